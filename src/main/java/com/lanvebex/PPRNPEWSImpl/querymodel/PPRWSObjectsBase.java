package com.lanvebex.PPRNPEWSImpl.querymodel;

import com.lanvebex.PPRNPEWS.utils.PPRReplicaServices;
import com.lanvebex.catjsystem.catjsyreplica.InstanceSet;

import java.util.Hashtable;

/**
 * Objects read from the instance set of a replica. An index counts from the first wanted result
 * and is read at index + _objectsOffset in the instance set.
 */
public class PPRWSObjectsBase
{
  /** The type of the objects, the class of the replica */
  protected String _typeName;

  /** Object id to its position in _objects */
  protected Hashtable _id2index;

  /** The instances, null when the replica has none */
  protected InstanceSet _objects;

  /** Position in _objects of the first wanted result */
  protected int _objectsOffset = 0;

  /**
   * To get the number of objects from the first wanted result on.
   */
  public int getObjectCount()
  {
    return (_objects == null) ? 0 : _objects.getCount() - _objectsOffset;
  }

  /**
   * To get the id of the object at an index, which is recorded in _id2index.
   */
  public String getObjectID(int iIndex)
  {
    int position = iIndex + _objectsOffset;
    String id = _objects.getItem(position).getId();
    _id2index.put(id, new Integer(position));
    return id;
  }

  /**
   * To get the value of an attribute of an object, null for an unknown id.
   */
  public Object getObjectAttributeValue(String iId, String iAttribute)
  {
    Integer position = (iId == null) ? null : (Integer) _id2index.get(iId);
    if (position == null || _objects == null)
      return null;
    return PPRReplicaServices.getInstanceValue(_objects.getItem(position.intValue()), iAttribute);
  }
}
