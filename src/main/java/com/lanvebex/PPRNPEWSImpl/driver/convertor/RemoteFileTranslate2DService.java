package com.lanvebex.PPRNPEWSImpl.driver.convertor;

import com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices;
import com.lanvebex.catjsystem.CATSession;

/**
 * Viewer services shared by the 2D and 3D translate services.
 */
public class RemoteFileTranslate2DService
{
  /**
   * Returns the name under which the viewer declares the format of a document type, matched
   * without regard to case. A type that no viewer format declares comes back unchanged.
   */
  public static String getViewerType(CATSession iSession, String iType)
  {
    String[] formats = PPRViewerServices.getViewerFormats(iSession);

    for (int i = 0; formats != null && i < formats.length; i++)
    {
      if (formats[i].equalsIgnoreCase(iType))
        return formats[i];
    }
    return iType;
  }
}
