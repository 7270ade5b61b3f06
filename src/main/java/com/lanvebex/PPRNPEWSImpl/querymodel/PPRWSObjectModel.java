package com.lanvebex.PPRNPEWSImpl.querymodel;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;

import java.util.Hashtable;

/**
 * <br>
 * This is the implementation of the model for PPR elements.
 */
public class PPRWSObjectModel extends PPRWSObjectsBase
		implements com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF {
	/** Trace */
	static public com.lanvebex.catjsystem.catjsymonitor.CATIMonitor _trace = com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager
			.get("PPRNUIQuery");

	/** The portal UID */
	protected String _uid;

	/** The portal UID as PortalUID */
	protected com.lanvebex.PPRNBbase.uid.PortalUID _portalUID;

	/**
	 * For Construction
	 * 
	 * @param result
	 *            The replica holder which contains the object
	 * @param uid
	 *            Object UID
	 * 
	 */
	public PPRWSObjectModel(com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder result, String uid) {
		if (_trace.isTracing(1)) {
			_trace.traceText("PPRWSObjectModel(" + uid + ")");
		}

		_uid = uid;
		// The type comes from the UID, not from the replica. The replica's class is then looked up
		// by type name alone, with no environment prefix.
		_portalUID = com.lanvebex.PPRNBbase.uid.PortalUIDServices.convertToUID(uid);
		_typeName = _portalUID.getType();
		_id2index = new Hashtable();

		if (result != null && _typeName != null) {
			com.lanvebex.PPRNPEWS.utils.PPRReplicaServices.checkReplicaModels(result, _typeName);

			com.lanvebex.catjsystem.catjsyreplica.Replica replicaValue = result.getValue();
			if (replicaValue != null) {
				com.lanvebex.catjsystem.catjsyreplica.ClassDefSet classes = replicaValue.getClasses();
				if (classes != null) {
					com.lanvebex.catjsystem.catjsyreplica.ClassDef classdef = classes.getItem(_typeName);
					if (classdef != null) {
						_objects = classdef.getInstances();
					}
				}
			}
		}
		// An empty instance set is turned into null, so "no object" has a single state.
		if (_objects == null || _objects.getCount() == 0) {
			_objects = null;
			System.err.println("PPRWSObjectModel(" + uid + ") InstanceSet Not found !");
			if (_trace.isTracing(1)) {
				_trace.traceText("PPRWSObjectModel(" + uid + ") InstanceSet Not found !");
			}
		} else {
			// Only the requested uid is mapped, and always to the first instance. Other instances
			// in the set get no entry.
			_id2index.put(uid, new Integer(0));
		}

	}

	/**
	 * To assert the type of the model
	 * @return true if model type has at least one instance
	 */
	public boolean isObjectValid() {
		return _objects != null && _objects.getCount() > 0;
	}

	/**
	 * To get the object ID of the model. The Object ID of the model define the
	 * object in the data base.
	 * 
	 * @return The object ID of the designated object.
	 */
	public String getObjectID() {
		return _uid;
	}

	/**
	 * To get the PortalUID associated to the object model
	 * 
	 * @return the portal UID
	 */
	public com.lanvebex.PPRNBbase.uid.PortalUID getPortalUID() {
		// A new PortalUID is built from _uid on each call; the _portalUID field is not returned.
		return com.lanvebex.PPRNBbase.uid.PortalUIDServices.convertToUID(_uid);
	}

	/**
	 * To access to attributes definition of all attributes of the object,
	 * through the query result model of the object's adapter.
	 * 
	 * @param session
	 *            the session to use
	 * @param mode
	 *            the access mode (READ, UPDATE).
	 * @return PPRAttributesDefinitionIF
	 * @exception CATPPRAccessError
	 *                when the attributes definition cannot be retrieved.
	 */
	public com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF getAttributesDefinition(
			com.lanvebex.catjsystem.CATSession session, String mode)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		// Adapter, environment and type all come from the UID. The registry picks the query result
		// model by adapter.
		return com.lanvebex.PPRNBregistry.services.query.PPRQueryServices
				.getQueryResultModel(session, _portalUID.getAdapter())
				.getAttributesDefinition(session, _portalUID.getEnvironment(),
						_portalUID.getType(), mode);
	}

	/**
	 * To gets the value of an object attribute.
	 * 
	 * @param attrName
	 *            The name of the attribute
	 * @return The attribute value, or null if the value is undefined.
	 */
	public Object getObjectAttributeInternalValue(String attrName) {
		// Internal and display values are read the same way here.
		return getObjectAttributeValue(_uid, attrName);
	}

	/**
	 * To gets the value of an object attribute.
	 * 
	 * @param attrName
	 *            The name of the attribute
	 * @return The attribute value, or null if the value is undefined.
	 */
	public Object getObjectAttributeValue(String attrName) {
		return getObjectAttributeValue(_uid, attrName);
	}

	/**
	 * To get the tab menu for a model.
	 * 
	 * @return always null.
	 */
	public com.lanvebex.PPRNBbase.interfaces.PPRTabRenderingIF getTabRendering(
			com.lanvebex.catjsystem.CATSession session) {
		// This model never provides tab rendering.
		return null;
	}

}
