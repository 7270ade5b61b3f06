/*
 * Finds the replica instance set for a query criterion's type and computes where a paged result
 * starts in it. The constructor takes only the type name from the criterion, checks the replica
 * models for that type, then walks from the replica to its class set, to the class definition and
 * to its instances. A missing holder, type name or link leaves _objects null, and only an error
 * message and a trace are produced.
 */
package com.lanvebex.PPRNPEWSImpl.querymodel;

import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNPEWS.utils.PPRReplicaServices;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.ClassDefSet;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;

import java.util.Hashtable;

public class PPRWSQueryObjects extends PPRWSObjectsBase implements PPRQueryObjectsIF
{
  public PPRWSQueryObjects(ReplicaHolder ctrlReplica,PPRCriteria criteria,int iFirstResult,int iMaxResults)
  {
		if (_trace.isTracing(1)) _trace.traceText("PPRWSQueryObjects("+criteria+")");
    if (criteria!=null)
      _typeName = criteria.getTypeName();
    _id2index   = new Hashtable();
    if ((ctrlReplica!=null) && (_typeName != null))
    {
      PPRReplicaServices.checkReplicaModels(ctrlReplica, _typeName);
      Replica replica = ctrlReplica.getValue();
      if (replica != null)
      {
        ClassDefSet classes = replica.getClasses();
        if (classes != null)
        {
          ClassDef classDef = classes.getItem(_typeName);
          if (classDef != null)
            _objects = classDef.getInstances();
        }
      }
    }
    if (_objects==null){
			System.err.println("PPRWSQueryObjects("+criteria+") InstanceSet Not found !");
			if (_trace.isTracing(1))
				_trace.traceText("PPRWSQueryObjects("+criteria+") InstanceSet Not found !");
    }
    else {
      
      int numObjects = _objects.getCount();
      // Both bounds count inclusively, so first 10 and max 19 give a range of 10. With 8 instances
      // the offset set below is 0, and with 50 instances it is 10.
      int rangeLength = iMaxResults - iFirstResult+1;
      
      // the offset only applies when the instance set is larger than the requested range
      _objectsOffset    = (numObjects<=rangeLength)?0:iFirstResult;
      
      if (_trace.isTracing(1)) 
        _trace.traceText("PPRWSQueryObjects numObjects/rangeLength="+ numObjects+"/"+rangeLength+" offset="+ _objectsOffset );
    
    }

  }

  /**
   * A static monitor shared by all instances, so every trace call here is guarded by its level-1
   * check.
   */
  public static CATIMonitor _trace = CATMonitorManager.get("PPRNUIQuery");

}
