package com.lanvebex.PPRNPEWS.utils;

import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;

/**
 * Reads the replicas that the web services send back.
 */
public class PPRReplicaServices
{
  private static CATIMonitor _trace = CATMonitorManager.get("PPRNUIQuery");

  /**
   * Gets the value of an attribute of an instance, null when the instance has no such value.
   */
  public static Object getInstanceValue(Instance iInstance, String iAttribute)
  {
    return (iInstance == null) ? null : iInstance.getValue(iAttribute);
  }

  /**
   * Checks that the replica holds the class of the type, and says so on the trace when it does not.
   *
   * @return true when the class is there.
   */
  public static boolean checkReplicaModels(ReplicaHolder iHolder, String iTypeName)
  {
    Replica replica = iHolder.getValue();
    boolean found = (replica != null) && (replica.getClasses() != null) && (replica.getClasses().getItem(iTypeName) != null);
    if (!found)
      _trace.traceText("PPRReplicaServices.checkReplicaModels(" + iTypeName + ") class not found in the replica");
    return found;
  }
}
