// Stand-in of the host: the licence server, whose manager authorises no product.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;

public class CATLicenseServer
{
  public static CATLM getLM(CATSession iSession)
  {
    return new CATLM();
  }

  public static CATLMContext getContext(CATSession iSession)
  {
    return new CATLMContext();
  }
}
