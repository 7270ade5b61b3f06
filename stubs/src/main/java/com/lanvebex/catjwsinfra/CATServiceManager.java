// Stand-in of the host: the web services of this process by URL.
package com.lanvebex.catjwsinfra;

import java.util.Hashtable;

public class CATServiceManager
{
  private static final CATServiceManager _instance = new CATServiceManager();
  private final Hashtable _services = new Hashtable();

  public static CATServiceManager getInstance()
  {
    return _instance;
  }

  public Object findService(String iURL)
  {
    return iURL == null ? null : _services.get(iURL);
  }

  public void registerService(String iURL, Object iService)
  {
    if (iService == null)
      _services.remove(iURL);
    else
      _services.put(iURL, iService);
  }
}
