// Stand-in of the host: an out-parameter that a web service fills with a number.
package com.lanvebex.catjwsinfra.catjwsitype;

public class IntHolder
{
  private int _value = -1;

  public int getValue()
  {
    return _value;
  }

  public void setValue(int iValue)
  {
    _value = iValue;
  }
}
