// Stand-in of the host: an adapter's NLS name and the name of its message catalog.
package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.catjsystem.CATSession;

public class PPRAdapterServices
{
  public static String getAdapterNLSName(CATSession iSession, String iAdapter)
  {
    String name = iSession.getMessageCatalog().get("PPRAdapters", iAdapter);
    return name == null ? iAdapter : name;
  }

  public static String getMessageCatalogNameForAdapter(CATSession iSession, String iAdapter)
  {
    return iAdapter + "Settings";
  }
}
