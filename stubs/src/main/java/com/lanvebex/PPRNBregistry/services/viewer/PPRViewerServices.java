// Stand-in of the host: the viewer's table of formats (name, OS, native, type bits 1 = 2D, 2 = 3D, 4 = assembly).
package com.lanvebex.PPRNBregistry.services.viewer;

import com.lanvebex.catjsystem.CATSession;

public class PPRViewerServices
{
  private static final String[][] FORMATS = {
      { "CATPart", "Windows", "false", "2" },
      { "CATProduct", "Windows", "false", "6" },
      { "cgr", "All", "true", "2" },
      { "tif", "All", "false", "1" },
      { "pdf", "All", "true", "1" } };

  private static String[] getFormat(String iName)
  {
    for (String[] format : FORMATS)
      if (format[0].equals(iName))
        return format;
    return null;
  }

  public static String[] getViewerFormats(CATSession iSession)
  {
    String[] names = new String[FORMATS.length];
    for (int i = 0; i < FORMATS.length; i++)
      names[i] = FORMATS[i][0];
    return names;
  }

  public static String getViewerFormatOS(CATSession iSession, String iName)
  {
    String[] format = getFormat(iName);
    return format == null ? null : format[1];
  }

  public static boolean isViewerFormatNative(CATSession iSession, String iName)
  {
    String[] format = getFormat(iName);
    return format != null && Boolean.parseBoolean(format[2]);
  }

  public static int getViewerFormatType(CATSession iSession, String iName)
  {
    String[] format = getFormat(iName);
    return format == null ? 0 : Integer.parseInt(format[3]);
  }

  public static boolean isViewerFormatType2D(int iType)
  {
    return (iType & 1) != 0;
  }

  public static boolean isViewerFormatType3D(int iType)
  {
    return (iType & 2) != 0;
  }
}
