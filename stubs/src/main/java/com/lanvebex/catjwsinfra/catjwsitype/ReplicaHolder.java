// Stand-in of the host: an out-parameter that a web service fills with a replica.
package com.lanvebex.catjwsinfra.catjwsitype;

import com.lanvebex.catjsystem.catjsyreplica.Replica;

public class ReplicaHolder
{
  private Replica _value;

  public Replica getValue()
  {
    return _value;
  }

  public void setValue(Replica iValue)
  {
    _value = iValue;
  }
}
