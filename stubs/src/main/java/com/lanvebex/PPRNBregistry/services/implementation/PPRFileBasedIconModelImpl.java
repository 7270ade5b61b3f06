// Stand-in of the host: the icon model that names an icon after the document's extension.
package com.lanvebex.PPRNBregistry.services.implementation;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public class PPRFileBasedIconModelImpl
{
  public String getIconName(CATSession iSession, PortalUID iUid, int iMaxDimension)
  {
    String extension = (iUid == null) ? null : iUid.getExtension();
    return "icons/small/I_" + (extension == null ? "Document" : extension.toLowerCase()) + ".gif";
  }
}
