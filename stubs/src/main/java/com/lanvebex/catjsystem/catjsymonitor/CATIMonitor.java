// Stand-in of the host: the trace monitor interface.
package com.lanvebex.catjsystem.catjsymonitor;

public interface CATIMonitor
{
  boolean isTracing(int iLevel);

  void traceText(String iText);

  void traceException(String iText, Throwable iError);
}
