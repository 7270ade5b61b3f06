/*
 * Handles dialog creation by reading the dialog's document parameter and turning it into a
 * redirect or a launch step. A "URL=" value that is not a portal UID is submitted only when the
 * download servlet accepts it as a portal URL. A UID, from "URL=" or "PortalUID=", goes to the
 * pprwsdownload/start path when its adapter is already started. Otherwise the PPRLaunchStarter
 * dialog is stacked with the encoded UID.
 */
package com.lanvebex.PPRNPEWSImpl.servlet;

import com.lanvebex.PPRNBJdialog.component.CATSubmitURL;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;

public class PPROpenNativeApps {
	/**
	 * Must be assigned before onCreate runs, because both redirect branches call it.
	 */
	public CATSubmitURL submit;
  public void onCreate(final CATDialog iDialog, CATNotification iNotification, Object userData) {
		String param = CATDocumentManager.getDocument(iDialog);
		System.out.println("PPROpenNativeApps document="+param);
		CATSession session = iDialog.getSession();
		String contextURI="/";
		if(session!=null){
   		contextURI=session.getEnv().getValue("CATServletRootURI","/");
  	}
		if(param!=null){
  		String s_portalUID = null;
			// The whole parameter is decoded once here, and the value after the prefix is decoded
			// a second time.
			String tmpparam =  EncodeDecodeString.decode(param);
  		if(tmpparam.startsWith("URL=")){
  			String lurl =  EncodeDecodeString.decode(tmpparam.substring(4)); 
  			System.out.println(">>param[1.1]<<="+ lurl);
				if(!PortalUID.isUIDFormat(lurl)){
					if(PPRWSDownloadServlet.isPortalURL(session, lurl))
						submit.setURL(lurl);
					return;
				}
				else
					s_portalUID=lurl;
  		}
  		else if(tmpparam.startsWith("PortalUID=")){
				s_portalUID =  EncodeDecodeString.decode(tmpparam.substring(10));
  			System.out.println(">>param[1.2]<<="+ s_portalUID);
    	}
  		System.out.println(">>param[2]<<="+ s_portalUID);
			PortalUID portalUID = PortalUID.getPortalUID(s_portalUID);
			if(portalUID==null){
				System.out.println("UID Bad Format");
				return;
			}
  		try{
				if(WSRegisterManager.getRegisterManager(session).isAdapterStarted(portalUID.getAdapter())){

					// The UID is encoded again because it travels as a query parameter; contextURI
					// is "/" unless the session supplies CATServletRootURI.
					String url = contextURI +"pprwsdownload/start?PortalUID="+EncodeDecodeString.encode(portalUID.toString());
					submit.setURL(url);
				}
				else{
    			CATDocumentManager.getDocumentManager(iDialog).stack("PPRLaunchStarter", EncodeDecodeString.encode(portalUID.toString()));
  			}
			} catch (CATPPRCtrlError e) {
				e.printStackTrace();
  		}
		}
  }
 
}
