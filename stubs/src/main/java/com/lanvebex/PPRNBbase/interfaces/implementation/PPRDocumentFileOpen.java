// Stand-in of the host: the base of document open models, with the trace that they share.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRDocumentFileOpenIF;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

public abstract class PPRDocumentFileOpen implements PPRDocumentFileOpenIF
{
  public static CATIMonitor _trace = CATMonitorManager.get("PPRDocumentFileOpen");
}
