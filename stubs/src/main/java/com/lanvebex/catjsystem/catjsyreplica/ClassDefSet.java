// Stand-in of the host: the classes of a replica by name.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Hashtable;

public class ClassDefSet
{
  private final Hashtable _classes = new Hashtable();

  public ClassDef getItem(String iName)
  {
    return (ClassDef) _classes.get(iName);
  }

  public ClassDef add(String iName)
  {
    ClassDef classDef = new ClassDef();
    _classes.put(iName, classDef);
    return classDef;
  }
}
