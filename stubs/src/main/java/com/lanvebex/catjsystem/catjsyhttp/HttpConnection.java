// Stand-in of the host: an HTTP GET client that keeps the status, type and length of the last answer.
package com.lanvebex.catjsystem.catjsyhttp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection
{
  private HttpURLConnection _connection;

  public InputStream getURLInputStream(String iURL) throws IOException
  {
    _connection = (HttpURLConnection) new URL(iURL).openConnection();
    return _connection.getInputStream();
  }

  public String getResponseStatusText() throws IOException
  {
    return _connection == null ? null : _connection.getResponseMessage();
  }

  public long getResponseContentLength()
  {
    return _connection.getContentLengthLong();
  }

  public String getResponseContentType()
  {
    return _connection.getContentType();
  }
}
