// Stand-in of the host: the query result model of an adapter.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.catjsystem.CATSession;

public interface PPRQueryResultModelIF
{
  PPRAttributesDefinitionIF getAttributesDefinition(CATSession session, String environment, String typeName, String mode) throws CATPPRAccessError;

  int getQueryObjectsCount(CATSession session, PPRCriteria criteria) throws CATPPRAccessError;

  PPRQueryObjectsIF getQueryObjects(CATSession session, PPRCriteria criteria, int first, int rowCount) throws CATPPRAccessError;

  PPRObjectModelIF getObject(CATSession session, String objectId) throws CATPPRAccessError;
}
