// Stand-in of the host: the session that a login at a web service gave.
package com.lanvebex.catjwsinfra;

public class SessionToken
{
  private final String _sessionId;

  public SessionToken(String iSessionId)
  {
    _sessionId = iSessionId;
  }

  public String getSessionId()
  {
    return _sessionId;
  }
}
