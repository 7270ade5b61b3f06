// Stand-in of the host: monitors that print to stderr up to the level of the system property CATTraceLevel.
package com.lanvebex.catjsystem.catjsymonitor;

public class CATMonitorManager
{
  public static CATIMonitor get(final String iName)
  {
    return new CATIMonitor()
    {
      public boolean isTracing(int iLevel)
      {
        return Integer.getInteger("CATTraceLevel", 0).intValue() >= iLevel;
      }

      public void traceText(String iText)
      {
        if (isTracing(1))
          System.err.println("[" + iName + "] " + iText);
      }

      public void traceException(String iText, Throwable iError)
      {
        if (isTracing(1))
          System.err.println("[" + iName + "] " + iText + ": " + iError);
      }
    };
  }
}
