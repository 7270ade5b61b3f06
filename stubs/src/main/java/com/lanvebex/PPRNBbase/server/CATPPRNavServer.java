// Stand-in of the host: the navigator server, which knows the adapters of the registration file.
package com.lanvebex.PPRNBbase.server;

import com.lanvebex.PPRNBregistry.PPRRegistry;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.CATServiceManager;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class CATPPRNavServer
{
  public String[] getRawAdapters(CATSession iSession)
  {
    return PPRRegistry.list("adapters");
  }

  public static boolean isInnerAdapter(String iAdapter)
  {
    return "true".equals(PPRRegistry.get("adapter." + iAdapter + ".inner"));
  }

  public Enumeration getSupportedPortals(CATSession iSession, String iAdapter)
  {
    return new Vector(Arrays.asList(PPRRegistry.list("adapter." + iAdapter + ".portals"))).elements();
  }

  public boolean checkAdapter(CATSession iSession, String iAdapter)
  {
    String url = WSRegisterManager.getRegisterManager(iSession).getWebServiceForAdapter(iAdapter);
    return url == null || CATServiceManager.getInstance().findService(url) != null;
  }
}
