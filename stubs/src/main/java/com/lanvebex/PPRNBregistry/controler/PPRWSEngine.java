// Stand-in of the host: the engine that reaches the file web service of a started adapter, and reads LocalFile documents.
package com.lanvebex.PPRNBregistry.controler;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.CATServiceManager;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.pprgenericws.FileWebService;
import com.lanvebex.pprgenericws.ModeClause;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PPRWSEngine
{
  private static CATPPRCtrlError error(Exception iCause, String iKey, String iAdapter)
  {
    CATPPRCtrlError error = new CATPPRCtrlError(iCause, "PPRNBregistry", iKey);
    error.setParameter(1, iAdapter);
    return error;
  }

  private static SessionToken getToken(CATSession iSession, String iAdapter)
  {
    SessionToken token = WSRegisterManager.getRegisterManager(iSession).getSessionToken(iAdapter);
    if (token == null)
      throw error(new Exception("Adapter " + iAdapter + " is not started"), "adapter_not_started", iAdapter);
    return token;
  }

  private static FileWebService getService(CATSession iSession, String iAdapter)
  {
    String url = WSRegisterManager.getRegisterManager(iSession).getWebServiceForAdapter(iAdapter);
    Object service = CATServiceManager.getInstance().findService(url);
    if (!(service instanceof FileWebService))
      throw error(new Exception("No web service at " + url), "no_service_error", iAdapter);
    return (FileWebService) service;
  }

  public String getDocumentURL(CATSession iSession, PortalUID iPUID)
  {
    SessionToken token = getToken(iSession, iPUID.getAdapter());
    try
    {
      return getService(iSession, iPUID.getAdapter()).getDocumentURL(token, iPUID.getID());
    }
    catch (CATServiceException e)
    {
      throw error(e, "document_error", iPUID.getAdapter());
    }
  }

  public byte[] getDocumentStream(CATSession iSession, PortalUID iPUID)
  {
    String path = iPUID.getID().substring(iPUID.getID().indexOf(':') + 1);
    File folder = new File(iSession.getEnv().getValue("LocalFileRoot", "."), iPUID.getEnvironment());
    try
    {
      return Files.readAllBytes(new File(folder, path).toPath());
    }
    catch (IOException e)
    {
      throw error(e, "document_error", iPUID.getAdapter());
    }
  }

  public PPRNLSStringArrayIF getEnvironmentList(CATSession iSession, String iAdapter)
  {
    SessionToken token = getToken(iSession, iAdapter);
    try
    {
      return new PPRNLSStringArray(getService(iSession, iAdapter).getEnvironments(token), null, false);
    }
    catch (CATServiceException e)
    {
      throw error(e, "service_error", iAdapter);
    }
  }

  public PPRNLSStringArrayIF getTypeList(CATSession iSession, String iAdapter, String iEnvironment)
  {
    SessionToken token = getToken(iSession, iAdapter);
    try
    {
      return new PPRNLSStringArray(getService(iSession, iAdapter).getTypes(token, iEnvironment), null, false);
    }
    catch (CATServiceException e)
    {
      throw error(e, "service_error", iAdapter);
    }
  }

  public void getAttributesDefinition(CATSession iSession, String iAdapter, String iEnvironment, String iType, ModeClause iMode, ReplicaHolder oResult)
  {
    SessionToken token = getToken(iSession, iAdapter);
    try
    {
      getService(iSession, iAdapter).getAttributesDefinition(token, iEnvironment, iType, oResult);
    }
    catch (CATServiceException e)
    {
      throw error(e, "service_error", iAdapter);
    }
  }
}
