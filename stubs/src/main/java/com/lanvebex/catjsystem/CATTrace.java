// Stand-in of the host: a named trace, silent unless a trace level is set.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

public class CATTrace
{
  private final CATIMonitor _monitor;

  private CATTrace(String iName)
  {
    _monitor = CATMonitorManager.get(iName);
  }

  public static CATTrace getTrace(String iName)
  {
    return new CATTrace(iName);
  }

  public void println(String iText)
  {
    if (_monitor.isTracing(1))
      _monitor.traceText(iText);
  }
}
