// Stand-in of the host: a criteria model that tells whether its search is case sensitive.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

public interface PPRCriteriaModelCaseSensitiveIF
{
  boolean isCaseSensitive(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError;
}
