// Stand-in of the host: an internal name with its NLS name.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRNLSStringIF
{
  String getNLSName();
}
