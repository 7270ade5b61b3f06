// Stand-in of the host: an adapter's document open model, icon model, convertor and translate services, from the registration file.
package com.lanvebex.PPRNBregistry.services.document;

import com.lanvebex.PPRNBbase.convertor.ConvertorIF;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.interfaces.PPRDocumentFileOpenIF;
import com.lanvebex.PPRNBregistry.PPRRegistry;
import com.lanvebex.PPRNBregistry.services.implementation.PPRFileBasedIconModelImpl;
import com.lanvebex.catjsystem.CATSession;

public class PPRDocumentServices
{
  public static PPRDocumentFileOpenIF getDocumentFileOpenModel(CATSession iSession, String iAdapter)
  {
    return (PPRDocumentFileOpenIF) PPRRegistry.create("adapter." + iAdapter + ".documentOpenModel");
  }

  public static PPRFileBasedIconModelImpl getIconModel(CATSession iSession, String iAdapter)
  {
    return (PPRFileBasedIconModelImpl) PPRRegistry.create("adapter." + iAdapter + ".iconModel");
  }

  public static ConvertorIF getConvertor(CATSession iSession, String iAdapter)
  {
    return (ConvertorIF) PPRRegistry.create("adapter." + iAdapter + ".convertor");
  }

  public static ITranslateService getTranslateService(CATSession iSession, String iAdapter, String iName)
  {
    return (ITranslateService) PPRRegistry.create("adapter." + iAdapter + ".translateService." + iName);
  }
}
