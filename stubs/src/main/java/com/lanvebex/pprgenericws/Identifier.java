// Stand-in of the file web service: the identifier of an object, as bytes.
package com.lanvebex.pprgenericws;

public class Identifier
{
  private byte[] _identifier;

  public byte[] getIdentifier()
  {
    return _identifier;
  }

  public void setIdentifier(byte[] iIdentifier)
  {
    _identifier = iIdentifier;
  }
}
