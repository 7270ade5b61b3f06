// Stand-in of the host: URL encoding of a string, both ways.
package com.lanvebex.PPRNBbase.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class EncodeDecodeString
{
  public static String encode(String iText)
  {
    return iText == null ? null : URLEncoder.encode(iText, StandardCharsets.UTF_8);
  }

  public static String decode(String iText)
  {
    if (iText == null)
      return null;
    try
    {
      return URLDecoder.decode(iText, StandardCharsets.UTF_8);
    }
    catch (IllegalArgumentException e)
    {
      return iText;
    }
  }
}
