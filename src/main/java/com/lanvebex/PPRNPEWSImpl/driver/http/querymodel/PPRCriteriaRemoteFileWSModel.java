package com.lanvebex.PPRNPEWSImpl.driver.http.querymodel;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNPEWSImpl.querymodel.PPRCriteriaWSModel;
import com.lanvebex.catjsystem.CATSession;

/**
 * Search criteria for the "RemoteFile" adapter. Count is never supported, and case sensitivity
 * follows the adapter's OS setting.
 */
public class PPRCriteriaRemoteFileWSModel extends PPRCriteriaWSModel
{

	public PPRCriteriaRemoteFileWSModel()
	{ super();
	}

	/**
	 * Returns the adapter used to manage search.
	 * @return name of the adapter used to manage search.
	 */
    public String getAdapter()
    {
       return "RemoteFile";
    }

    /**
	 * Returns whether the search is case sensitive.
	 * @param iSession          the session
	 * @param iEnvironment  the environment
     * @param iType                the datatype
     * @param iMode                the mode
     * @return                     a boolean, true if case sensitivity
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
     * @param iSession          the session
     * @param iEnvironment  the environment
     * @param iType                the datatype
     * @param iMode                the mode
     * @return                     a boolean, true if the count criterion is supported with this type, false else.
     **/
    public boolean supportsCount(CATSession iSession, String iEnvironment, String iType, String iMode) throws CATPPRAccessError
    { 
       // Overrides the base class, which answers true.
       return false;
    }

}
