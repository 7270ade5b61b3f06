// Stand-in of the host: the CATPPRAccessError error, a CATError.
package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

public class CATPPRAccessError extends CATError
{
  public CATPPRAccessError(Throwable iFather, String iCatalog, String iKey)
  {
    super(iFather, iCatalog, iKey);
  }
}
