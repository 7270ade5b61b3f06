// Stand-in of the host: a servlet that the portal calls at /<name>/start.
package com.lanvebex.catjsystem;

import java.io.IOException;

public abstract class CATServlet
{
  public abstract void request(String iURI, CATSession iSession, CATServletRequest iRequest) throws IOException;
}
