// Stand-in of the host: the servers that the host started for an environment, by name.
package com.lanvebex.catjsystem;

import java.util.Hashtable;

public class CATServerManager
{
  private static final Hashtable _servers = new Hashtable();

  public static synchronized Object getServer(CATEnv iEnv, String iName)
  {
    Hashtable servers = (Hashtable) _servers.get(iEnv);
    return servers == null ? null : servers.get(iName);
  }

  public static synchronized void setServer(CATEnv iEnv, String iName, Object iServer)
  {
    Hashtable servers = (Hashtable) _servers.get(iEnv);
    if (servers == null)
      _servers.put(iEnv, servers = new Hashtable());
    servers.put(iName, iServer);
  }
}
