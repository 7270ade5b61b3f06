// Stand-in of the host: the instances of a class in order.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Vector;

public class InstanceSet
{
  private final Vector _instances = new Vector();

  public int getCount()
  {
    return _instances.size();
  }

  public Instance getItem(int iIndex)
  {
    return (Instance) _instances.elementAt(iIndex);
  }

  public Instance add(String iId)
  {
    Instance instance = new Instance(iId);
    _instances.addElement(instance);
    return instance;
  }
}
