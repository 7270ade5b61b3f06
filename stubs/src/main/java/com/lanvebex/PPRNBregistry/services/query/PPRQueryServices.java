// Stand-in of the host: an adapter's query result model and criteria model, from the registration file.
package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBregistry.PPRRegistry;
import com.lanvebex.catjsystem.CATSession;

public class PPRQueryServices
{
  public static PPRQueryResultModelIF getQueryResultModel(CATSession iSession, String iAdapter)
  {
    return (PPRQueryResultModelIF) PPRRegistry.create("adapter." + iAdapter + ".queryResultModel");
  }

  public static PPRCriteriaModelIF getCriteriaModel(CATSession iSession, String iAdapter)
  {
    return (PPRCriteriaModelIF) PPRRegistry.create("adapter." + iAdapter + ".criteriaModel");
  }
}
