// Stand-in of the host: turns the text of an identifier into a PortalUID.
package com.lanvebex.PPRNBbase.uid;

public class PortalUIDServices
{
  public static PortalUID convertToUID(String iText)
  {
    return PortalUID.getPortalUID(iText);
  }
}
