// Stand-in of the host: builds the URI of a servlet path under the session's servlet root.
package com.lanvebex.catjsystem;

public class CATServletManager
{
  public static String getURI(CATSession iSession, String iPath)
  {
    String root = (iSession != null) ? iSession.getEnv().getValue("CATServletRootURI", "/") : "/";
    return root + iPath;
  }
}
