// Stand-in of the host: one class of a replica and its instances.
package com.lanvebex.catjsystem.catjsyreplica;

public class ClassDef
{
  private final InstanceSet _instances = new InstanceSet();

  public InstanceSet getInstances()
  {
    return _instances;
  }
}
