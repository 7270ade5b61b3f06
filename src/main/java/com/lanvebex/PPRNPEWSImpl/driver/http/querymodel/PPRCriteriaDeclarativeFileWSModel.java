package com.lanvebex.PPRNPEWSImpl.driver.http.querymodel;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNPEWSImpl.querymodel.PPRCriteriaWSModel;
import com.lanvebex.catjsystem.CATSession;

/**
 * Search criteria for the "DeclarativeFile" adapter. Count is never supported, and case
 * sensitivity follows the adapter's OS setting.
 */
public class PPRCriteriaDeclarativeFileWSModel extends PPRCriteriaWSModel
{

	public PPRCriteriaDeclarativeFileWSModel()
	{ super();
	}


	/**
	 * Returns the adapter used to manage search.
	 *
	 * @return name of the adapter used to manage search.
	 */
    public String getAdapter()
    {
       return "DeclarativeFile";
    }

    /**
	 * Returns whether the search is case sensitive.
	 *
	 * @param iSession
	 *        Session
	 * @param iEnvironment
	 *        Environment name
	 * @param iType
	 *        Type name
	 * @param iMode
	 *        Mode name
	 * @return true if the adapter runs on UNIX, or if its settings cannot be loaded; else false.
	 */
    public boolean isCaseSensitive(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError
	{
		boolean caseSensitive = true; // Do not foutdre this a false, xor case should NOT be the default

        try
		{
			String OS = null;
			
			PPRSettingAdapter settingAdapter = PPRSettingAdapter.loadSettingAdapter(getAdapter());
			if (settingAdapter != null){
        		OS = settingAdapter.getOS();
        	}
			// This overwrites the default. A null setting adapter or any OS other than "UNIX" (in
			// any case) gives false, so true is kept only when loading the settings throws.
			caseSensitive = "UNIX".equalsIgnoreCase(OS);

		}
        catch (CATPPRAccessError e)
        {
           _trace.traceException("PPRCriteriaRemoteFileWSModel.isCaseSensitive",e);
           System.err.println("PPRCriteriaRemoteFileWSModel.isCaseSensitive:"+ e.getMessage());
        }

		return caseSensitive;
	}


	/**
     * Tells whether the count feature is supported or not.
     * @param iSession          The session
     * @param iEnvironment      Environment name
     * @param iType             Type name
     * @param iMode             Mode name
     * @return true if the count criterion is supported with this type, false else.
     **/
    public boolean supportsCount(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError
    { 
       // Overrides the base class, which answers true.
       return false;
    }

}
