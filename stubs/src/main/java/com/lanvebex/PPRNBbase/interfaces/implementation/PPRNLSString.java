// Stand-in of the host: an internal name with its NLS name, the internal name where none is given.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;

public class PPRNLSString implements PPRNLSStringIF
{
  private final String _name;
  private final String _nlsName;

  public PPRNLSString(String iName, String iNLSName)
  {
    _name = iName;
    _nlsName = iNLSName;
  }

  public PPRNLSString(String iName)
  {
    this(iName, null);
  }

  public String getNLSName()
  {
    return _nlsName == null ? _name : _nlsName;
  }
}
