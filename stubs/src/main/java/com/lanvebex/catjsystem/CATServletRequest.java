// Stand-in of the host: one servlet request, its query parameters and its buffered answer.
package com.lanvebex.catjsystem;

import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public class CATServletRequest
{
  private final Hashtable _parameters;
  private final ByteArrayOutputStream _output = new ByteArrayOutputStream();
  private String _contentType;
  private String _redirect;

  public CATServletRequest(Hashtable iParameters)
  {
    _parameters = iParameters;
  }

  /** The parameters of a raw query a=b&c=d, URL-decoded. */
  public static Hashtable parseQuery(String iRawQuery)
  {
    Hashtable parameters = new Hashtable();
    for (String pair : iRawQuery == null ? new String[0] : iRawQuery.split("&"))
      if (pair.indexOf('=') > 0)
        parameters.put(pair.substring(0, pair.indexOf('=')), EncodeDecodeString.decode(pair.substring(pair.indexOf('=') + 1)));
    return parameters;
  }

  public String getParameter(String iName)
  {
    return (String) _parameters.get(iName);
  }

  public void sendRedirect(String iURL)
  {
    _redirect = iURL;
  }

  public String getRedirect()
  {
    return _redirect;
  }

  /** The portal sends the length of the buffered answer. */
  public void setContentLength(int iLength)
  {
  }

  public void setContentType(String iType)
  {
    _contentType = iType;
  }

  public String getContentType()
  {
    return _contentType;
  }

  public OutputStream getOutput()
  {
    return _output;
  }

  public byte[] getBytes()
  {
    return _output.toByteArray();
  }
}
