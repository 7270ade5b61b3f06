// Stand-in of the host: a criteria model that tells whether it can count results.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

public interface PPRCriteriaModelCountIF
{
  boolean supportsCount(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError;
}
