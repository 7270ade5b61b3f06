package com.lanvebex.PPRNPEWSImpl.driver.http.querymodel;

import com.lanvebex.PPRNPEWSImpl.querymodel.PPRQueryResultWSModel;

/**
 * Query results for the "DeclarativeFile" adapter, from its file web service.
 */
public class PPRQueryResultDeclarativeFileWSModel extends PPRQueryResultWSModel
{

	public PPRQueryResultDeclarativeFileWSModel()
	{ super();
	}

	/**
	 * Returns the adapter whose web service answers the queries.
	 * @return name of the adapter, the same string that PPRCriteriaDeclarativeFileWSModel.getAdapter returns.
	 */
    public String getAdapter()
    {
       return "DeclarativeFile";
    }

}
