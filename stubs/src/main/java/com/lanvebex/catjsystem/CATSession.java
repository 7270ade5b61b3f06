// Stand-in of the host: a session with its environment, its properties and its message catalog.
package com.lanvebex.catjsystem;

import java.util.Hashtable;

public class CATSession
{
  private static CATSession _current;
  private final CATEnv _env;
  private final Hashtable _properties = new Hashtable();

  public CATSession(CATEnv iEnv)
  {
    _env = iEnv;
  }

  public static CATSession getCurrentSession()
  {
    return _current;
  }

  public static void setCurrentSession(CATSession iSession)
  {
    _current = iSession;
  }

  public CATEnv getEnv()
  {
    return _env;
  }

  public Object getProperty(String iName)
  {
    return _properties.get(iName);
  }

  public void setProperty(String iName, Object iValue)
  {
    _properties.put(iName, iValue);
  }

  public CATMessageCatalog getMessageCatalog()
  {
    return CATMessageCatalog.getDefaultCatalog();
  }
}
