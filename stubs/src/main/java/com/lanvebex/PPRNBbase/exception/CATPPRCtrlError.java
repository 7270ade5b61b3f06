// Stand-in of the host: the CATPPRCtrlError error, a CATError.
package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

public class CATPPRCtrlError extends CATError
{
  public CATPPRCtrlError(Throwable iFather, String iCatalog, String iKey)
  {
    super(iFather, iCatalog, iKey);
  }
}
