// Stand-in of the host: a session's register of started adapters, their web-service URLs and session tokens.
package com.lanvebex.PPRNBregistry.services.register;

import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjwsinfra.SessionToken;

import java.util.HashMap;

public class WSRegisterManager
{
  private final CATSession _session;
  private final HashMap _tokens = new HashMap();

  private WSRegisterManager(CATSession iSession)
  {
    _session = iSession;
  }

  public static synchronized WSRegisterManager getRegisterManager(CATSession iSession)
  {
    if (iSession == null)
      return new WSRegisterManager(null);
    WSRegisterManager manager = (WSRegisterManager) iSession.getProperty("WSRegisterManager");
    if (manager == null)
    {
      manager = new WSRegisterManager(iSession);
      iSession.setProperty("WSRegisterManager", manager);
    }
    return manager;
  }

  public String getWebServiceForAdapter(String iAdapter)
  {
    PPRSettingAdapter settings = (_session == null) ? PPRSettingAdapter.loadSettingAdapter(iAdapter)
        : PPRSettingAdapter.loadSettingAdapter(_session, iAdapter, new CATSetting(_session.getEnv(), true));
    String server = settings.getValue("Server");
    String port = settings.getValue("Port");
    return (server == null || port == null) ? null : "http://" + server + ":" + port + "/";
  }

  public synchronized boolean isAdapterStarted(String iAdapter)
  {
    return _tokens.containsKey(iAdapter);
  }

  public synchronized SessionToken getSessionToken(String iAdapter)
  {
    return (SessionToken) _tokens.get(iAdapter);
  }

  public synchronized void setSessionToken(String iAdapter, SessionToken iToken)
  {
    _tokens.put(iAdapter, iToken);
  }
}
