// Stand-in of the host: hands out the host's servers by name.
package com.lanvebex.catjsystem;

import com.lanvebex.PPRNBbase.server.CATPPRNavServer;

public class CATServerManager
{
  private static final CATPPRNavServer _navigator = new CATPPRNavServer();

  public static Object getServer(CATEnv iEnv, String iName)
  {
    return "CATPPRNavigator".equals(iName) ? _navigator : null;
  }
}
