// Stand-in of the host: starts the adapters of documents by logging in at their web services, then calls the dialog back.
package com.lanvebex.PPRNBregistry.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjwsinfra.CATServiceManager;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.pprgenericws.FileWebService;

public class AdapterServices
{
  public void checkAndInitAdapters(CATDialog iDialog, PortalUID[] iUIDs, String iOKMethod, String iKOMethod)
  {
    WSRegisterManager register = WSRegisterManager.getRegisterManager(iDialog.getSession());
    try
    {
      for (PortalUID uid : iUIDs)
        if (!register.isAdapterStarted(uid.getAdapter()))
        {
          String url = register.getWebServiceForAdapter(uid.getAdapter());
          SessionToken token = null;
          if (url != null)
          {
            Object service = CATServiceManager.getInstance().findService(url);
            if (!(service instanceof FileWebService))
            {
              CATPPRCtrlError error = new CATPPRCtrlError(new Exception("No web service at " + url), "PPRNBregistry", "adapter_start_error");
              error.setParameter(1, uid.getAdapter());
              throw error;
            }
            token = ((FileWebService) service).login();
          }
          register.setSessionToken(uid.getAdapter(), token);
        }
    }
    catch (CATPPRCtrlError e)
    {
      call(iDialog, iKOMethod, new Class[] { PortalUID[].class, CATPPRCtrlError.class }, new Object[] { iUIDs, e });
      return;
    }
    call(iDialog, iOKMethod, new Class[] { PortalUID[].class }, new Object[] { iUIDs });
  }

  private static void call(Object iTarget, String iMethod, Class[] iTypes, Object[] iArguments)
  {
    try
    {
      iTarget.getClass().getMethod(iMethod, iTypes).invoke(iTarget, iArguments);
    }
    catch (ReflectiveOperationException e)
    {
      throw new CATError(e, "PPRNBregistry", "callback_error");
    }
  }
}
