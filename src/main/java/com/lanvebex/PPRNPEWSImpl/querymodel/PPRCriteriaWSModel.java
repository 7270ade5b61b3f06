package com.lanvebex.PPRNPEWSImpl.querymodel;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCaseSensitiveIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCountIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.PPRNBregistry.controler.PPREngineControler;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.pprgenericws.ModeClause;

import java.util.Vector;

/**
 * The Model role for the Query management.
 * <br><b>Role</b>: The Model role for the Query management.
 */

public abstract class PPRCriteriaWSModel implements PPRCriteriaModelIF, PPRCriteriaModelCaseSensitiveIF, PPRCriteriaModelCountIF
{
	//------------------------------------------------------
	// Variables section
	//------------------------------------------------------

	/** Reference to the trace system */
	public static CATIMonitor _trace = CATMonitorManager.get("PPRNUIQuery");

	//------------------------------------------------------
	// Methods section
	//------------------------------------------------------

	/**
	 * Returns the adapter used to manage search.
	 * 
	 * @return name of the adapter used to manage search.
	 */
    public abstract String getAdapter();

	/**
	 * Asserts that an adapter is set, to be used to manage the search.
	 * 
	 * @exception CATPPRAccessError
	 *                if no adapter is set.
	 */
    protected void assertAdapter() throws CATPPRAccessError
    {
       // The subclasses here return a constant, so this fails only for a subclass whose getAdapter
       // yields null. Every engine call below runs after it.
       if (getAdapter() == null)
       {
          CATPPRAccessError wException = new CATPPRAccessError(new Exception("PPRCriteriaWSModel.assertAdapter"),"PPRNUIQuery","no_adapter_error");
          _trace.traceException("PPRCriteriaWSModel.assertAdapter",wException);
          throw wException;
       }
    }

	/**
	 * Asserts that an environment is set, to be used.
     * 
     * @param iEnvironment
     *        environment used.
     * @exception CATPPRAccessError
     *                if no environment is set.
     */
    protected void assertEnvironment(String iEnvironment) throws CATPPRAccessError
    {
       // Only null is rejected; an empty environment name is passed on to the engine.
       if (iEnvironment == null)
       {
          CATPPRAccessError wException = new CATPPRAccessError(new Exception("PPRCriteriaWSModel.assertEnvironment"),"PPRNUIQuery","no_env_error");
          _trace.traceException("PPRCriteriaWSModel.assertEnvironment",wException);
          throw wException;
       }
    }

	/**
	 * Asserts that a type is set, to be used.
     * 
     * @param iType
     *        type used.
     * @exception CATPPRAccessError
     *                if no type is set.
     */
    protected void assertType(String iType) throws CATPPRAccessError
    {
       // As with environments, only null is rejected.
       if (iType == null)
       {
          CATPPRAccessError wException = new CATPPRAccessError(new Exception("PPRCriteriaWSModel.assertType"),"PPRNUIQuery","no_type_error");
          _trace.traceException("PPRCriteriaWSModel.assertType",wException);
          throw wException;
       }
    }

    /**
     * Gets the list of environments available.
     * 
     * @param iSession
     *        the session
     * @return
     *        the list of environments avavailable
     * @exception CATPPRAccessError
     *        if an error occurs.
     */
    public PPRNLSStringArrayIF getEnvironmentList(CATSession iSession) throws CATPPRAccessError
    {
       if (_trace.isTracing(1))
       {
          _trace.traceText("PPRCriteriaWSModel.getEnvironmentList()");
       }
       PPRNLSStringArrayIF wEnvironments = null;

       // Checked before the engine call, so a missing adapter fails with no_adapter_error and the
       // engine is never reached.
       assertAdapter();

       try{
          wEnvironments = PPREngineControler.getPPRWSEngine().getEnvironmentList(iSession, getAdapter());
       }
       catch (CATPPRCtrlError wCtrlError){
          _trace.traceException("PPRCriteriaWSModel.getEnvironmentList",wCtrlError);
          // Engine errors are rethrown as CATPPRAccessError with message key env_error and the
          // adapter name as parameter 1.
          CATError e = new CATPPRAccessError(wCtrlError,"PPRNUIQuery","env_error");
          e.setParameter(1,getAdapter());
          throw e;
       }
       // If the engine returns null, null is returned; no empty list is put in its place.
       return wEnvironments;
    }

    /**
     * Gets the list of types available for a specific environment.
     * 
     * @param iSession        the session
     * @param iEnvironment   name of the environment
     * @return                the list of type
     * @exception CATPPRAccessError
     *                if an error occurs.
     */
    public PPRNLSStringArrayIF getTypeList(CATSession iSession, String iEnvironment) throws CATPPRAccessError
    {
       if (_trace.isTracing(1))
       {
          _trace.traceText(new StringBuffer("PPRCriteriaWSModel.getTypeList(").append(iEnvironment).append(")").toString());
       }
       
       PPRNLSStringArrayIF wTypes = null;

       // The order decides which error the caller sees: when both adapter and environment are
       // missing, no_adapter_error is thrown.
       assertAdapter();
       assertEnvironment(iEnvironment);

       try{
    	  wTypes = PPREngineControler.getPPRWSEngine().getTypeList(iSession, getAdapter(), iEnvironment);
       }
       catch (CATPPRCtrlError wCtrlError){
          _trace.traceException(new StringBuffer("PPRCriteriaWSModel.getTypeList(").append(iEnvironment).append(")").toString(),wCtrlError);
          CATError e = new CATPPRAccessError(wCtrlError,"PPRNUIQuery","types_error");
          e.setParameter(1,getAdapter());
          e.setParameter(2,iEnvironment);
          throw e;
       }
       return wTypes;
    }

	/**
     * Gets all available attributes and their definitions of an environment
     * type.
     * 
     * @param iSession       the session
     * @param iEnvironment   the environment
     * @param iType         the data type
     * @param iMode       the mode  (QUERY, REPORT)... Null if use the default one
     * @return                  Array of environment type attributes and their definitions.
     * @exception CATPPRAccessError
     *                if an error occurs.
     */
    public PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError
    {
       if (_trace.isTracing(1))
       {
          _trace.traceText(new StringBuffer("PPRCriteriaWSModel.getAttributesDefinition(").append(iEnvironment).append(",").append(iType).append(",").append(iMode).append(")").toString());
       }
       
       // Adapter first, then environment, then type. The first missing one decides the error.
       assertAdapter();
       assertEnvironment(iEnvironment);
       assertType(iType);

       // Out-parameter that the engine fills; the returned definition is built from it.
       ReplicaHolder wReplicaBusinessType = new ReplicaHolder();

       // default to the QUERY mode when no mode is given
       ModeClause 	wMode		= (iMode == null )?  new ModeClause("QUERY")
	      							  	: new ModeClause(iMode);
       

       try{
    	  PPREngineControler.getPPRWSEngine().getAttributesDefinition(iSession, getAdapter(), iEnvironment, iType, wMode, wReplicaBusinessType);
       }
       catch (CATPPRCtrlError wCtrlError){
          _trace.traceException(new StringBuffer("PPRCriteriaWSModel.getAttributesDefinition(").append(iEnvironment).append(",").append(iType).append(")").toString(),wCtrlError);
          CATError e = new CATPPRAccessError(wCtrlError,"PPRNUIQuery","attributes_error");
          e.setParameter(1,getAdapter());
          e.setParameter(2,iEnvironment);
          e.setParameter(3,iType);
          throw e;
       }
       return new PPRWSAttributesDefinition(wReplicaBusinessType,iEnvironment,iType);
    }

    /**
     * Returns the specific query asked model type used in the quick search
     * criterion.
     * 
     * @param iEnvironment
     *        model name.
     * @param iType
     *        model type.
     * @return the specific query asked model type.
     */
    protected String getQuickSearchType(String iEnvironment, String iType)
    {
       // Builds the quick search internal name "environment#type". For example, "Env1" and "Part"
       // give "Env1#Part", which getQuickSearchEnvironmentAndType splits back.
       StringBuffer wName = new StringBuffer("");
       wName.append(iEnvironment).append("#").append(iType);
       return wName.toString();
    }

    /**
     * Returns the type nls attribute name of a specific modelType.
     * 
     * @param iHasCR
     *        true iff layout contains 2 NLSname line
     * @param iEnvironment
     *        model name.
     * @param iTypeNLSName
     *        type nls name.
     * @return the nls name of a specific modelType.
     */
    protected String getQuickSearchNLSType(boolean iHasCR, String iEnvironment, String iTypeNLSName)
    {
       // The internal environment name is used as its display name.
       return getQuickSearchNLSType(iHasCR, iEnvironment, iEnvironment, iTypeNLSName);
    }

    /**
     * Returns the type nls attribute name of a specific modelType.
     * 
     * @param iHasCR
     *        true iff layout contains 2 NLSname line
     * @param iEnvironment
     *        model name.
     * @param iEnvironmentNLS 
     *        model nls name
     * @param iTypeNLSName
     *        type nls name.
     * @return the nls name of a specific modelType.
     */
    protected String getQuickSearchNLSType(boolean iHasCR, String iEnvironment, String iEnvironmentNLS, String iTypeNLSName)
    {
       StringBuffer wName = new StringBuffer("");

       // The environment prefix is added only on two-line layouts, and never for the environment
       // named "default". For example, environment NLS "Environment 1" and type NLS "Part" give
       // "Environment 1 Part"; with iHasCR false the result is just "Part".
       if ((iHasCR) && (!("default".equals(iEnvironment))))
		{
			  wName.append(iEnvironmentNLS);
			  wName.append(" ");
		}

       wName.append(iTypeNLSName);
       return wName.toString();
    }

    
    /**
     * Gets the list of types which will be used in the quick search criterion.
     * By default, quick search is applied from other criterion.
     * 
     * @param iSession
     *        the session
     * @return type list available for the quick search criterion.
     * @exception CATPPRAccessError
     *                if an error occurs.
     *                
    **/
    public PPRNLSStringArrayIF getQuickSearchTypeList(CATSession iSession) throws CATPPRAccessError
    {
       String wType = null;
       Vector wNames = new Vector();
       Vector wNLSNames = new Vector();
       PPRNLSStringArrayIF wEnvironments = null;
       PPRNLSStringArrayIF wTypes = null;
       PPRNLSStringArrayIF wQuickSearchTypes = null;

       // Builds one entry for every type of every environment. wNames and wNLSNames grow at the
       // same index, so each internal name pairs with its NLS name in the result.
       assertAdapter();

       try{
          wEnvironments = PPREngineControler.getPPRWSEngine().getEnvironmentList(iSession, getAdapter());
       }
       catch (CATPPRCtrlError wCtrlError)
       {
          _trace.traceException("PPRCriteriaWSModel.getQuickSearchTypeList",wCtrlError);
          CATError e = new CATPPRAccessError(wCtrlError,"PPRNUIQuery","env_error");
          e.setParameter(1,getAdapter());
          throw e;
       }

       if (wEnvironments == null){
          // nothing return
       }else{
    	  
    	  String wEnvironment = null;
    	  boolean wHasCR = false;

    	  // With more than one environment, each entry must show which environment it comes from,
    	  // so the NLS names get the environment prefix.
    	  wHasCR = (wEnvironments.getNameCount() > 1);
    	  
          for (int wEnvironmentIndex = 0; wEnvironmentIndex < wEnvironments.getNameCount(); wEnvironmentIndex++)
          {
             wEnvironment = wEnvironments.getInternalName(wEnvironmentIndex);
             // Environments with a null internal name are skipped.
             if (wEnvironment != null)
             {
                try{
                   // A failure on any environment aborts the whole list, and the entries gathered
                   // so far are dropped.
                   wTypes = PPREngineControler.getPPRWSEngine().getTypeList(iSession, getAdapter(), wEnvironment);
                }
                catch (CATPPRCtrlError wCtrlError){
                   _trace.traceException(new StringBuffer("PPRCriteriaWSModel.getQuickSearchTypeList env=").append(wEnvironment).toString(),wCtrlError);
                   CATError e = new CATPPRAccessError(wCtrlError,"PPRNUIQuery","types_error");
                   e.setParameter(1,getAdapter());
                   e.setParameter(2,wEnvironment);
                   throw e;
                }
                if (wTypes == null){
                   // nothing returned
                }else{
                   for (int wTypeIndex = 0; wTypeIndex < wTypes.getNameCount(); wTypeIndex++)
                   {
                      // Add the type used for the query to know it
                      wType = wTypes.getInternalName(wTypeIndex);
                      
                      wNames.addElement(getQuickSearchType(wEnvironment, wType));
                      wNLSNames.addElement(getQuickSearchNLSType(wHasCR, wEnvironment, wEnvironments.getNLSName(iSession, wEnvironmentIndex), wTypes.getNLSName(iSession, wTypeIndex)));
                   }
                }
             }
          }
       }
       // With no environments or no types the result is an empty array, never null.
       wQuickSearchTypes = new PPRNLSStringArray(wNames,wNLSNames);
       return wQuickSearchTypes;
    }

    /**
     * Gets the query type corresponding to a quick search query type.
     * 
     * @param iSession
     *        the session
     * @param iType
     *        the query type used for the quick search criterion.
     * @return the type of the queries needed for the quick search.
     * @exception CATPPRAccessError
     *                if an error occurs.
     *                
     **/
    public String[] getQuickSearchEnvironmentAndType(CATSession iSession, String iType) throws CATPPRAccessError
    {
       String[] wEnvironmentAndType = null;

       if (iType != null)
       {
          // Splits at the first '#': "Env1#Part" gives {"Env1", "Part"}, and "A#B#C" gives {"A",
          // "B#C"}. A null type or one without '#' returns null.
          int wSeparatorIndex = iType.indexOf("#");
          if (wSeparatorIndex != -1)
          {
             wEnvironmentAndType = new String[2];
             wEnvironmentAndType[0] = iType.substring(0,wSeparatorIndex);
             wEnvironmentAndType[1] = iType.substring(wSeparatorIndex+1);
          }
       }
       return wEnvironmentAndType;
    }


	/**
	 * Returns whether the search is case sensitive.
	 * @param iSession          the session
	 * @param iEnvironment  the environment
     * @param iType                the datatype
     * @param iMode                the mode
     * @return                     a boolean, true if case sensitivity
	 */
    public boolean isCaseSensitive(CATSession iSession,  String iEnvironment, String iType, String iMode) throws CATPPRAccessError
    {
   	// Always false here; the DeclarativeFile and RemoteFile models override it.
   	boolean wResult = false;

   	// todo:  implement it

  	return wResult;
    }

    /**
	 * Returns if the user can modify the case sensitivity setting or not.
	 * @param iSession          the session
	 * @param iEnvironment  the environment
     * @param iType                the datatype
     * @param iMode                the mode
     * @return                     a boolean, true if the case sensitivity setting can be modified
	 */
    public boolean supportsCaseSensitivitySetting(CATSession iSession,  String iEnvironment, String iType, String iMode) throws CATPPRAccessError
    {
   	// Always false, whatever the arguments; neither file adapter model overrides it.
   	boolean wResult = false;

   	//FIXME: Currently not supported.  
   	
  	return wResult;
    }

    /**
     * Tells whether the count feature is supported or not.
     * @param iSession          the session
     * @param iEnvironment  the environment
     * @param iType                the datatype
     * @param iMode                the mode
     * @return                     a boolean, true if the count criterion is supported with this type, false else.
     **/
    public boolean supportsCount(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError
    { 
       // The default is true; the DeclarativeFile and RemoteFile models override it with false.
       return true;
    }

}
