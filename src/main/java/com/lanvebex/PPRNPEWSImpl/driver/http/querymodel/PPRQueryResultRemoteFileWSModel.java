package com.lanvebex.PPRNPEWSImpl.driver.http.querymodel;

import com.lanvebex.PPRNPEWSImpl.querymodel.PPRQueryResultWSModel;

/**
 * Query results for the "RemoteFile" adapter, from its file web service.
 */
public class PPRQueryResultRemoteFileWSModel extends PPRQueryResultWSModel
{

	public PPRQueryResultRemoteFileWSModel()
	{ super();
	}

	/**
	 * Returns the adapter whose web service answers the queries.
	 * @return name of the adapter, the same string that PPRCriteriaRemoteFileWSModel.getAdapter returns.
	 */
    public String getAdapter()
    {
       return "RemoteFile";
    }

}
