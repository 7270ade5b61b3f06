// Stand-in of the host: one object of a replica, its id and its attribute values.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Hashtable;

public class Instance
{
  private final String _id;
  private final Hashtable _values = new Hashtable();

  public Instance(String iId)
  {
    _id = iId;
  }

  public String getId()
  {
    return _id;
  }

  public Object getValue(String iAttribute)
  {
    return _values.get(iAttribute);
  }

  public void setValue(String iAttribute, Object iValue)
  {
    _values.put(iAttribute, iValue);
  }
}
