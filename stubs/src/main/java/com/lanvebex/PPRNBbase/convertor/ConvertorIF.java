// Stand-in of the host: turns identifiers into the strings that the client gets.
package com.lanvebex.PPRNBbase.convertor;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public interface ConvertorIF
{
  String[] convertTo(CATSession iSession, PortalUID[] iPUIDs);
}
