package com.lanvebex.PPRNPEWSImpl.querymodel;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;

/**
 * This abstract class is the basic structure of the adapters for this kind of
 * web service.
 */
abstract public class PPRQueryResultWSModel implements PPRQueryResultModelIF {
	/** Trace */
	static public com.lanvebex.catjsystem.catjsymonitor.CATIMonitor _trace = com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager
			.get("PPRNUIQuery");

	/**
	 * To get the adapter name.
	 * 
	 * @return The adapter name
	 */
	public abstract String getAdapter();

	/**
	 * To assert Adapter value does not contain null string.
	 * 
	 * @exception CATPPRAccessError
	 *                when adapter name is null
	 */
	private void assertAdapter() throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (getAdapter() == null) {
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					new Exception("PPRQueryResultWSModel.assertAdapter"), "PPRNUIQuery", "no_adapter_error");
			// The error is traced before it is thrown, so it shows under PPRNUIQuery even if a
			// caller discards it.
			_trace.traceException("PPRQueryResultWSModel.assertAdapter", error);
			throw error;
		}
	}

	/**
	 * To assert environment parameter does not contain null string value
	 * 
	 * @param environment
	 *            Name of environment.
	 * @exception CATPPRAccessError
	 *                when environment name is null
	 */
	private void assertEnvironment(java.lang.String environment)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (environment == null) {
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					new Exception("PPRQueryResultWSModel.assertEnvironment"), "PPRNUIQuery", "no_env_error");
			_trace.traceException("PPRQueryResultWSModel.assertEnvironment", error);
			throw error;
		}
	}

	/**
	 * To assert Type does not contain null string value
	 * 
	 * @param type
	 *            Name of type
	 * @exception CATPPRAccessError
	 *                when type is null
	 */
	private void assertType(java.lang.String type) throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (type == null) {
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					new Exception("PPRQueryResultWSModel.assertType"), "PPRNUIQuery", "no_type_error");
			_trace.traceException("PPRQueryResultWSModel.assertType", error);
			throw error;
		}
	}

	/**
	 * To assert Criteria does not contain null value
	 * 
	 * @param criteria
	 *            Criteria instance to assert
	 * @exception CATPPRAccessError
	 *                when criteria is null
	 */
	private void assertCriteria(com.lanvebex.PPRNBbase.query.PPRCriteria criteria)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (criteria == null) {
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					new Exception("PPRQueryResultWSModel.assertCriteria"), "PPRNUIQuery", "no_criteria_error");
			_trace.traceException("PPRQueryResultWSModel.assertCriteria", error);
			throw error;
		}
	}

	/**
	 * To assert that the web service url is not null and the session token is
	 * not null
	 * 
	 * @param ws
	 *            web service URL
	 * @param st
	 *            SessionToken
	 * @exception CATPPRAccessError
	 *                when ws is null or st is null
	 */
	private void assertWebServices(String ws, com.lanvebex.catjwsinfra.SessionToken st)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		// The URL is checked before the token, so when both are missing only the unknown
		// WebService error is raised. Both cases use key "query_error"; the wrapped message names
		// the adapter.
		if (ws == null) {
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					new Exception("PPRQueryResultWSModel.assertWebServices - Unknown WebService adapter=" + getAdapter()),
					"PPRNUIQuery", "query_error");
			_trace.traceException("PPRQueryResultWSModel.assertWebServices", error);
			throw error;
		} else if (st == null) {
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					new Exception("PPRQueryResultWSModel.assertWebServices - Unknown SessionToken adapter="
							+ getAdapter()),
					"PPRNUIQuery", "query_error");
			_trace.traceException("PPRQueryResultWSModel.assertWebServices", error);
			throw error;
		}
	}

	/**
	 * To assert that a proxy is not null
	 * 
	 * @param proxy
	 *            the proxy to assert
	 * @exception CATPPRAccessError
	 *                when proxy is null
	 */
	private void assertProxy(com.lanvebex.pprgenericws.IPPRGenericServices2 proxy)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		// findService may give null for an unregistered URL. A non-null service of another type
		// fails earlier, at the cast, with ClassCastException.
		if (proxy == null) {
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					new Exception("PPRQueryResultWSModel.assertProxy - No proxy adapter=" + getAdapter()), "PPRNUIQuery",
					"query_error");
			_trace.traceException("PPRQueryResultWSModel.assertProxy", error);

			throw error;
		}
	}

	/**
	 * to assert a status
	 * 
	 * @param status
	 *            the status to assert
	 * @throws CATPPRAccessError
	 *             if the status contains an error
	 */
	private void assertStatus(com.lanvebex.pprgenericws.Status status)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		// A null status, or a null status text, counts as success. The check is case-insensitive
		// and matches anywhere in the text, so "Query FAILED" and "partiallyFailed" both raise.
		if (status != null) {
			String userStatus = status.getStatus();
			if (userStatus != null && userStatus.toLowerCase().indexOf("failed") != -1) {
				// This error is thrown without tracing. The callers' catch blocks only handle
				// CATServiceException, so it reaches their caller unchanged, with key
				// "query_error".
				com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
						new Exception("WebService error:" + userStatus), "PPRNUIQuery", "query_error");
				throw error;
			}
		}
	}

	/**
	 * To access to attributes definition of all attributes
	 * 
	 * @return PPRAttributesDefinitionIF
	 * @param environment
	 *            the environment name
	 * @param typeName
	 *            the type name
	 * @param mode
	 *            the access mode (READ, UPDATE), READ when null.
	 * @exception CATPPRAccessError
	 *                when environment or type is null, or when the definition
	 *                cannot be retrieved
	 */
	public PPRAttributesDefinitionIF getAttributesDefinition(com.lanvebex.catjsystem.CATSession session,
			java.lang.String environment, java.lang.String typeName, java.lang.String mode)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (_trace.isTracing(1)) {
			_trace.traceText("PPRQueryResultWSModel.getAttributesDefinition(" + environment + ", " + typeName + ", "
					+ mode + ")");
		}

		// Checks run in this order: adapter, then environment, then type. Only the first null
		// found is reported.
		assertAdapter();
		assertEnvironment(environment);
		assertType(typeName);

		com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder result = new com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder();
		com.lanvebex.pprgenericws.ModeClause modeClause = null;
		// A null mode is sent as "READ". Any other value is passed through unchecked.
		if (mode == null) {
			modeClause = new com.lanvebex.pprgenericws.ModeClause("READ");
		} else {
			modeClause = new com.lanvebex.pprgenericws.ModeClause(mode);
		}

		try {
			// The engine fills result in place. The holder is read afterwards by
			// getAttributesDefImpl.
			com.lanvebex.PPRNBregistry.controler.PPREngineControler.getPPRWSEngine()
					.getAttributesDefinition(session, getAdapter(), environment, typeName, modeClause, result);
		} catch (com.lanvebex.PPRNBbase.exception.CATPPRCtrlError e) {
			_trace.traceException("PPRQueryResultWSModel.getAttributesDefinition(" + environment + "," + typeName + ")",
					e);
			// An engine CATPPRCtrlError is re-raised as an access error with key
			// "attributes_error". Parameters 1 to 3 carry the adapter, environment and type.
			com.lanvebex.PPRNBbase.exception.CATPPRAccessError error = new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(
					e, "PPRNUIQuery", "attributes_error");
			error.setParameter(1, getAdapter());
			error.setParameter(2, environment);
			error.setParameter(3, typeName);
			throw error;
		}

		// This is an overridable hook, so a subclass can build its own definition from the same
		// replica.
		return getAttributesDefImpl(result, environment, typeName);
	}

	/**
	 * To build the attributes definition from the web service result
	 * 
	 * @return PPRAttributesDefinitionIF
	 * @param result
	 *            the replica holder returned by the web service
	 * @param environment
	 *            the environment name
	 * @param typeName
	 *            the type name
	 */
	protected PPRAttributesDefinitionIF getAttributesDefImpl(
			com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder result, String environment, String typeName) {
		return new PPRWSAttributesDefinition(result, environment, typeName);
	}

	/**
	 * To translate a PPRCriteria into a web service select expression
	 * 
	 * @param criteria
	 *            the criteria to translates
	 * @return the associated select expression
	 */
	protected com.lanvebex.pprgenericws.SelectExpression getSelectionExpression(
			com.lanvebex.PPRNBbase.query.PPRCriteria criteria) {
		// The criteria reach the service only as this XML string. Anything getXml leaves out is
		// not part of the query.
		java.lang.String xmlStr = com.lanvebex.PPRNBbase.query.PPRCriteria.getXmlApplication()
				.getXml(criteria, false);
		return new com.lanvebex.pprgenericws.SelectExpression(xmlStr);
	}

	/**
	 * To get the count of objects verifying the specified request criteria
	 * 
	 * @param criteria
	 *            the request criteria
	 * @return total number of objects verifying requested criteria
	 * @exception CATPPRAccessError
	 *                when criteria is null
	 */
	public int getQueryObjectsCount(com.lanvebex.catjsystem.CATSession session,
			com.lanvebex.PPRNBbase.query.PPRCriteria criteria)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (_trace.isTracing(1)) {
			_trace.traceText("PPRQueryResultWSModel.getQueryObjectsCount(" + criteria + ")");
		}

		// Both checks run before any registry lookup, so a null adapter name never reaches
		// WSRegisterManager.
		assertAdapter();
		assertCriteria(criteria);

		// step 1: Get the web service url for the adapter
		String webService = com.lanvebex.PPRNBregistry.services.register.WSRegisterManager
				.getRegisterManager(session).getWebServiceForAdapter(getAdapter());

		// step 2: Get session token
		com.lanvebex.catjwsinfra.SessionToken st = com.lanvebex.PPRNBregistry.services.register.WSRegisterManager
				.getRegisterManager(session).getSessionToken(getAdapter());

		// step 3: Assert service & token
		assertWebServices(webService, st);

		// step 4: Get service proxy
		com.lanvebex.catjwsinfra.CATServiceManager sm = com.lanvebex.catjwsinfra.CATServiceManager
				.getInstance();
		// The cast requires the registered service to implement IPPRGenericServices2. A null
		// result passes the cast and is caught by assertProxy.
		com.lanvebex.pprgenericws.IPPRGenericServices2 proxy = (com.lanvebex.pprgenericws.IPPRGenericServices2) sm
				.findService(webService);
		assertProxy(proxy);

		// step 5: Get select expression

		com.lanvebex.pprgenericws.SelectExpression selectExpr = getSelectionExpression(criteria);

		// step 6: Call web service

		int count = -1;

		com.lanvebex.catjwsinfra.catjwsitype.IntHolder resultHolder = new com.lanvebex.catjwsinfra.catjwsitype.IntHolder();
		try {
			// Both a thrown CATServiceException and a "failed" status stop here, so the holder is
			// read only after a call that did not report failure.
			com.lanvebex.pprgenericws.Status status = proxy.queryObjectsCount(st, selectExpr, resultHolder);
			assertStatus(status);
		} catch (com.lanvebex.catjwsinfra.CATServiceException e) {
			_trace.traceException("PPRQueryResultWSModel.getQueryObjectsCount(" + criteria + ")", e);
			throw new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(e, "PPRNUIQuery", "query_error");
		}

		// A count of -1 is traced as "not supported" and returned unchanged. Callers must treat -1
		// as unknown, not as empty.
		count = resultHolder == null ? -1 : resultHolder.getValue();

		if (_trace.isTracing(1)) {
			if (count == -1)
				_trace.traceText(
						"PPRQueryResultWSModel.getQueryObjectsCount(" + criteria + ") not supported !");
			else
				_trace.traceText("PPRQueryResultWSModel.getQueryObjectsCount(" + criteria + ")=" + count);
		}

		return count;
	}

	/**
	 * To iterate on objects verifying the specified request criteria.
	 * 
	 * @param criteria
	 *            the request criteria
	 * @param first
	 *            index of the first wanted item
	 * @param rowCount
	 *            number of wanted items
	 * @return PPRQueryObjectsIF The query result model.
	 * @exception CATPPRAccessError
	 *                when criteria is null or the query fails.
	 */
	public PPRQueryObjectsIF getQueryObjects(com.lanvebex.catjsystem.CATSession session,
			com.lanvebex.PPRNBbase.query.PPRCriteria criteria, int first, int rowCount)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		// The raw replica comes from the overridable getQueryObjectsRH. The same criteria and
		// paging values are handed to the result wrapper.
		com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder queryResult = getQueryObjectsRH(session, criteria, first,
				rowCount);
		return new PPRWSQueryObjects(queryResult, criteria, first, rowCount);
	}

	/**
	 * To iterate on objects verifying the specified request criteria.
	 * 
	 * @param criteria
	 *            the request criteria
	 * @param first
	 *            index of the first wanted item
	 * @param rowCount
	 *            number of wanted items
	 * @return Replica: The query result
	 * @exception CATPPRAccessError
	 *                when criteria is null or the query fails.
	 */
	protected com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder getQueryObjectsRH(
			com.lanvebex.catjsystem.CATSession session,
			com.lanvebex.PPRNBbase.query.PPRCriteria criteria, int first, int rowCount)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (_trace.isTracing(1)) {
			_trace.traceText("PPRQueryResultWSModel.getQueryObjectsRH(" + criteria + ", " + first + ", "
					+ rowCount + ")");
		}

		assertAdapter();
		assertCriteria(criteria);

		// step 1: Get the web service url for the adapter
		String webService = com.lanvebex.PPRNBregistry.services.register.WSRegisterManager
				.getRegisterManager(session).getWebServiceForAdapter(getAdapter());

		// step 2: Get session token
		com.lanvebex.catjwsinfra.SessionToken st = com.lanvebex.PPRNBregistry.services.register.WSRegisterManager
				.getRegisterManager(session).getSessionToken(getAdapter());

		// step 3: Assert service & token
		assertWebServices(webService, st);

		// step 4: Get service proxy
		com.lanvebex.catjwsinfra.CATServiceManager sm = com.lanvebex.catjwsinfra.CATServiceManager
				.getInstance();
		com.lanvebex.pprgenericws.IPPRGenericServices2 proxy = (com.lanvebex.pprgenericws.IPPRGenericServices2) sm
				.findService(webService);
		assertProxy(proxy);

		// step 5: Get select expression

		com.lanvebex.pprgenericws.SelectExpression selectExpr = getSelectionExpression(criteria);

		// step 6: Call web service

		com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder result = new com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder();

		try {
			// first and rowCount go to the service as given, with no range check. Paging semantics
			// are the service's.
			com.lanvebex.pprgenericws.Status status = proxy.queryObjects(st, selectExpr, first, rowCount,
					result);
			assertStatus(status);
		} catch (com.lanvebex.catjwsinfra.CATServiceException e) {
			_trace.traceException("PPRQueryResultWSModel.getQueryObjectsRH(" + criteria + ")", e);
			throw new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(e, "PPRNUIQuery", "query_error");
		}

		return result;
	}

	/**
	 * To create a select clause given the root ID
	 * 
	 * @param rootId
	 *            The root of the wanted tree.
	 * @return SelectClause
	 */
	public com.lanvebex.pprgenericws.SelectClause getObjectSelectClause(
			com.lanvebex.catjsystem.CATSession session, String rootId) {
		// The clause names the adapter's mask, whatever the session or root:
		// "<MaskName><adapter>_QUERYMASK</MaskName>". Overriding this method is the way to make it
		// depend on the root.
		java.lang.String buffer = "<MaskName>" + getAdapter() + "_QUERYMASK" + "</MaskName>";
		return new com.lanvebex.pprgenericws.SelectClause(buffer);
	}

	/**
	 * To get a PPRWSObjectModel for the replica.
	 * 
	 * @param result
	 *            The replica holder which contains requested objects.
	 * @param objectId
	 *            the object to get model for
	 * @return PPRWSObjectModel
	 * @exception CATPPRAccessError
	 *                When error
	 */
	protected PPRObjectModelIF getObject(com.lanvebex.catjsystem.CATSession session,
			com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder result, String objectId)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		// This is an overridable hook. The public getObject always builds its model through it.
		return new PPRWSObjectModel(result, objectId);
	}

	/**
	 * To get a model for a given object or tree.
	 * 
	 * @param objectId
	 *            the of the tree root which is the wanted object
	 * @exception CATPPRAccessError
	 *                In case of error : the exception is monitored and a
	 *                CATPPRAccessError is rejected
	 * @return PPRObjectModelIF The model that represent the object.
	 */
	public PPRObjectModelIF getObject(com.lanvebex.catjsystem.CATSession session, String objectId)
			throws com.lanvebex.PPRNBbase.exception.CATPPRAccessError {
		if (_trace.isTracing(1)) {
			_trace.traceText("PPRQueryResultWSModel.getObject(" + objectId + ")");
		}

		// Only the adapter is checked. A null objectId fails later with NullPointerException at
		// getBytes, after the registry lookups and proxy resolution.
		assertAdapter();

		// step 1: Get the web service url for the adapter
		String webService = com.lanvebex.PPRNBregistry.services.register.WSRegisterManager
				.getRegisterManager(session).getWebServiceForAdapter(getAdapter());

		// step 2: Get session token
		com.lanvebex.catjwsinfra.SessionToken st = com.lanvebex.PPRNBregistry.services.register.WSRegisterManager
				.getRegisterManager(session).getSessionToken(getAdapter());

		// step 3: Assert service & token
		assertWebServices(webService, st);

		// step 4: Get service proxy
		com.lanvebex.catjwsinfra.CATServiceManager sm = com.lanvebex.catjwsinfra.CATServiceManager
				.getInstance();
		com.lanvebex.pprgenericws.IPPRGenericServices2 proxy = (com.lanvebex.pprgenericws.IPPRGenericServices2) sm
				.findService(webService);
		assertProxy(proxy);

		// step 5: Get select clause
		com.lanvebex.pprgenericws.SelectClause selectClause = getObjectSelectClause(session, objectId);

		// step 6: Call web service
		com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder result = new com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder();
		com.lanvebex.pprgenericws.Identifier id = new com.lanvebex.pprgenericws.Identifier();
		// getBytes uses the platform default charset, so ids with non-ASCII characters are sent as
		// bytes that depend on the JVM's encoding.
		id.setIdentifier(objectId.getBytes());
		try {
			com.lanvebex.pprgenericws.Status status = proxy.getObject(st, id, selectClause, result);
			assertStatus(status);
		} catch (com.lanvebex.catjwsinfra.CATServiceException e) {
			_trace.traceException("PPRQueryResultWSModel.getObject(" + objectId + ")", e);
			// Retrieval failures use key "object_retrieval_error", so they can be told apart from
			// query failures ("query_error").
			throw new com.lanvebex.PPRNBbase.exception.CATPPRAccessError(e, "PPRNUIQuery", "object_retrieval_error");
		}

		return getObject(session, result, objectId);
	}

}
