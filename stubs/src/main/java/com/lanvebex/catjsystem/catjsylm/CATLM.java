// Stand-in of the host: the licence manager; it authorises no product, ever.
package com.lanvebex.catjsystem.catjsylm;

public class CATLM
{
  public boolean isProductAuthorized(CATLMContext iContext, String iProduct)
  {
    return false;
  }
}
