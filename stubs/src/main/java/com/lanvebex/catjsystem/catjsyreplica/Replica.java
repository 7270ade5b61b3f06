// Stand-in of the host: a replica, the classes of objects that a web service sends back.
package com.lanvebex.catjsystem.catjsyreplica;

public class Replica
{
  private final ClassDefSet _classes = new ClassDefSet();

  public ClassDefSet getClasses()
  {
    return _classes;
  }
}
