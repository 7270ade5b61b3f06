// Stand-in of the host: internal names with their NLS names, the internal name where none is given.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.catjsystem.CATSession;

import java.util.Vector;

public class PPRNLSStringArray implements PPRNLSStringArrayIF
{
  private final String[] _names;
  private final String[] _nlsNames;

  public PPRNLSStringArray(String[] iNames, String[] iNLSNames, boolean iSort)
  {
    _names = iNames;
    _nlsNames = iNLSNames;
  }

  public PPRNLSStringArray(Vector iNames, Vector iNLSNames)
  {
    this((String[]) iNames.toArray(new String[0]), (String[]) iNLSNames.toArray(new String[0]), false);
  }

  public PPRNLSStringArray(Vector iNames)
  {
    this((String[]) iNames.toArray(new String[0]), null, false);
  }

  public int getNameCount()
  {
    return _names.length;
  }

  public String getInternalName(int iIndex)
  {
    return _names[iIndex];
  }

  public String getNLSName(CATSession iSession, int iIndex)
  {
    String nls = (_nlsNames != null && iIndex < _nlsNames.length) ? _nlsNames[iIndex] : null;
    return nls == null ? _names[iIndex] : nls;
  }
}
