// Stand-in of the host: internal names with their NLS names.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

public interface PPRNLSStringArrayIF
{
  int getNameCount();

  String getInternalName(int iIndex);

  String getNLSName(CATSession iSession, int iIndex);
}
