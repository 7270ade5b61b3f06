// Stand-in of the host: the criteria model that the search calls for an adapter.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

public interface PPRCriteriaModelIF
{
  PPRNLSStringArrayIF getEnvironmentList(CATSession iSession) throws CATPPRAccessError;

  PPRNLSStringArrayIF getTypeList(CATSession iSession, String iEnvironment) throws CATPPRAccessError;

  PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError;

  PPRNLSStringArrayIF getQuickSearchTypeList(CATSession iSession) throws CATPPRAccessError;

  String[] getQuickSearchEnvironmentAndType(CATSession iSession, String iType) throws CATPPRAccessError;
}
