// Stand-in of the host: the document open model of an adapter.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public interface PPRDocumentFileOpenIF
{
  boolean useURL(CATSession iSession, PortalUID iPUID);

  String getDocumentURL(CATSession iSession, PortalUID iPUID) throws CATPPRAccessError;

  byte[] getDocumentStream(CATSession iSession, PortalUID iPUID, String oFileName) throws CATPPRAccessError;
}
