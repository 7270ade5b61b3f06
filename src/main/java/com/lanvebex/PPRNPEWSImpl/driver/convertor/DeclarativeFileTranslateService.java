/*
 * Builds a viewer translate message for a declarative document without splitting 2D from 3D. OS
 * comes from the DeclarativeFile setting adapter, and then the PortalUID type alone decides the
 * output. Native viewer formats get a download URL. catproduct documents get a DMU Builder
 * definition addressed to the File adapter. Every other type gets a path definition holding the id
 * with its environment prefix removed. The XML is traced before it is returned.
 */
package com.lanvebex.PPRNPEWSImpl.driver.convertor;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBbase.utils.UIDTranslateUtils01;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;

import java.util.Hashtable;

public class DeclarativeFileTranslateService implements ITranslateService
{
  private static CATTrace _trace = CATTrace.getTrace("DeclarativeFileTranslateService");
  
  public String getName()
  {
    return "DeclarativeFileTranslateService";
  }

  public int getVersion()
  {
    return 0;
  }

  public String translate(PortalUID iPUID) throws TranslateServiceException
  {
  	// OS stays NONE if the adapter has no OS or fails to load, and that value is passed on to the
  	// DMU and path definitions.
  	String OS = "NONE";
  	String mode = "url";

  	try
    {
    	PPRSettingAdapter settingAdapter = PPRSettingAdapter.loadSettingAdapter("DeclarativeFile");
    	if(settingAdapter.getOS()!=null)
      		OS = settingAdapter.getOS().toUpperCase();
        mode = settingAdapter.getParameterValue("Mode");
        if(mode==null)
			mode="url";
    }
    catch(CATPPRAccessError err)
    {
    	err.printStackTrace();
    }
    
    // Nickname of the file 
	Hashtable parameters = iPUID.extractParameters(); //may return null !!?!
	// NoName is kept only when the UID has no parameters; a parameter table without Nickname gives
	// null.
	String name = "NoName";
	if(parameters!=null)
		name = (String)parameters.get("Nickname");
	
	String uid = iPUID.toString(); 
	
  	// Building the translate structure 
  	UIDTranslateUtils01 utils = new UIDTranslateUtils01(name,uid,iPUID.getType());
	_trace.println(getName()+" called");
  	
    CATSession session = CATSession.getCurrentSession();

    String type = iPUID.getType();
    
    // Unlike the 2D and 3D services, this passes the raw UID type to PPRViewerServices rather than
    // a mapped viewer type.
    boolean nativedata = PPRViewerServices.isViewerFormatNative(session,type);
  	_trace.println("nativeData="+nativedata);
    if(nativedata) {
  		String rooturi = "/";
  		if(session!=null) {
  			rooturi = session.getEnv().getValue("CATServletRootURI", "/");
  		}
  		// Same URL shape as DeclarativeFileTranslate3DService.buildUrl: server + root URI +
  		// "pprwsdownload/start?PortalUID=" + encoded UID.
  		String server  = (session!=null) ? (String)session.getProperty("HTTP.Server") : ""; 
  		utils.initWithDefTypeUrl(server+rooturi+"pprwsdownload/start?PortalUID="+EncodeDecodeString.encode(iPUID.toString()));
  	} else {
		// Lower-casing lets CATProduct and catproduct both take the Builder branch.
		String strtype = type.toLowerCase();
	    _trace.println("type="+strtype);
  		if(strtype.equals("catproduct")) {
  			Hashtable hashelement = new Hashtable(3);
  			// The Builder receives the UID addressed to the File adapter, with the original
  			// adapter as source and the environment as origin.
  			PortalUID newPUID = PortalUID.getPortalUID("File",iPUID.getEnvironment(),iPUID.getID(),iPUID.getType());
  			
  			hashelement.put("source",iPUID.getAdapter());
  			hashelement.put("origin",iPUID.getEnvironment());
  			hashelement.put("UId",newPUID.toString());
  			
  			utils.initWithDefTypeDMU(OS,"Builder",hashelement);
       	
  		} else {
       		String strid = iPUID.getID();
       		String strenv = iPUID.getEnvironment();
       		// For example, environment E with id "E:dir/x" gives "dir/x"; an id without that
       		// prefix is used as is.
       		if(strid.startsWith(strenv+":")) {
       			strid = strid.substring(strenv.length()+1);
       			}
       		utils.initWithDefTypePath(OS,strid);
  		}
  	}
  	
  	String strtranslate = utils.getXMLStream();
  	_trace.println("TranslateMessage="+strtranslate);
  	return strtranslate;
  }
}
