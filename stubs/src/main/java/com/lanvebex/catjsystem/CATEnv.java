// Stand-in of the host: the environment values of a session.
package com.lanvebex.catjsystem;

import java.util.Hashtable;

public class CATEnv
{
  private final Hashtable _values = new Hashtable();

  public String getValue(String iName, String iDefault)
  {
    String value = (String) _values.get(iName);
    return value == null ? iDefault : value;
  }

  public void setValue(String iName, String iValue)
  {
    _values.put(iName, iValue);
  }
}
