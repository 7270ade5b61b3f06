// Stand-in of the host: the type of a session, from its environment value SessionType (bit 1: portal session).
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

public class CATSessionManager
{
  private final CATSession _session;

  private CATSessionManager(CATSession iSession)
  {
    _session = iSession;
  }

  public static CATSessionManager getSessionManager(CATSession iSession)
  {
    return iSession == null ? null : new CATSessionManager(iSession);
  }

  public int getSessionType()
  {
    return Integer.parseInt(_session.getEnv().getValue("SessionType", "0"));
  }
}
