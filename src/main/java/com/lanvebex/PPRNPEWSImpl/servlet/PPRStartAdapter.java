/*
 * Dialog that starts the portal adapter for a UID passed as its document and, on success, embeds a
 * URL submitter aimed at the pprwsdownload/start path. activate reads the document and passes it
 * to StartPerformed, which strips an optional prefix, decodes the UID and asks AdapterServices to
 * check and initialise the adapter, naming OKActivateAdapter and KOActivateAdapter as callbacks.
 * Both callbacks and a malformed UID end in close, which either adds the submitter to myContainer
 * or unstacks the dialog.
 */
package com.lanvebex.PPRNPEWSImpl.servlet;

import com.lanvebex.PPRNBJdialog.component.CATSubmitURL;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRActivateIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.PPRNBregistry.adapter.AdapterServices;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.GC;

public class PPRStartAdapter extends PPRWidgetDialog   
			implements PPRActivateIF
				{

      public PPRStartAdapter(CATDialog iParent, String iName)
      {
        super(iParent, iName, "PPRStartAdapter");
      }
			/**
			 * Must be set before a successful close, since the new submitter is placed into it.
			 */
			public CATFrame myContainer;
	    public PPRStartAdapter()
	      {
	      }

			public String getCtrlName()
		    {
	        return "PPRWPPRStartAdapter";
		    }   
			
      public ActionDescription [] getSupportedActions() {
				return null;
      }
      


  public void OKActivateAdapter(PortalUID[] portalAdapters){
  	// Only the first UID is used; StartPerformed always sends a one-element array.
  	close(portalAdapters[0],true);
  }
  public void KOActivateAdapter(PortalUID[] portalAdapter,CATPPRCtrlError errorLog){
  	close(null,false);
  }
	public void activate() {
		String iParameter = CATDocumentManager.getDocument(this);
    // A null or empty document does nothing and leaves the dialog as it is.
    if((iParameter!=null)&&(iParameter.length()>0)){
  		StartPerformed(iParameter);
    }
  }
	private void close(PortalUID portalAdapter,boolean valid){
		if(valid){
  		String contextURI="/";
  		if(getSession()!=null){
     		contextURI=getSession().getEnv().getValue("CATServletRootURI","/");
    	}
	    String myIUrl = contextURI +"pprwsdownload/start?PortalUID="+
  										EncodeDecodeString.encode(portalAdapter.toString());
	    CATSubmitURL myURL = new CATSubmitURL(myContainer, "MyURL");
	    myContainer.setConstraints(myURL, new GC(0, 0, 1, 1, 5, 3));
	    myURL.setURL(myIUrl);
		}
		else
			CATDocumentManager.getDocumentManager(this).unstack();
	}
  public void StartPerformed(String iParameter) {
		String s_portalUID = null;
		String tmpparam =  EncodeDecodeString.decode(iParameter);
		// strip the optional "URL=" or "PortalUID=" prefix before decoding the UID itself
  	if(tmpparam.startsWith("URL=")){
			// The text after the prefix is not decoded here, because the single decode below
			// covers all three forms.
			s_portalUID =  tmpparam.substring(4);
  	}
  	else if(tmpparam.startsWith("PortalUID=")){
			s_portalUID =  tmpparam.substring(10);
    }
  	else {
			s_portalUID =  tmpparam;
  	}
		s_portalUID = EncodeDecodeString.decode(s_portalUID);
		System.out.println("noEncodedDocument="+s_portalUID);
    AdapterServices aServ = new AdapterServices();
    // A one-element array, because the adapter check takes an array of UIDs.
    PortalUID []portalAdapters = new PortalUID[1];
    portalAdapters[0]=PortalUID.getPortalUID(s_portalUID);
    if(portalAdapters[0]!=null)
			aServ.checkAndInitAdapters(this,portalAdapters,"OKActivateAdapter","KOActivateAdapter");
    else {
      System.out.println("UID Bad Format");
  		close(null,false);
    }
  }


}
