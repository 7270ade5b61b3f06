/*
 * Builds the viewer translate message, an XML stream from UIDTranslateUtils01, for a declarative
 * 2D document. translate resolves the display name and viewer type, reads OS and DirectAccessDatas
 * from the RemoteFile setting adapter, and asks PPRViewerServices whether the format is native and
 * what format type it has. It then produces one of three results: a download URL from
 * DeclarativeFileTranslate3DService.buildUrl, a DMU Utility definition that carries the document
 * id, or an error message. A failure while reading settings or the viewer format only prints a
 * stack trace and keeps the defaults.
 */
package com.lanvebex.PPRNPEWSImpl.driver.convertor;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.UIDTranslateUtils01;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;

import java.util.Hashtable;

public class DeclarativeFileTranslate2DService implements ITranslateService
{
  /**
   * Uses the same trace name as the sibling declarative translate services.
   */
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
    String OS = "NONE";

    String DirectAccessDatas = "YES";
    
    // A missing UID or type gives a message filled with "NULL" and error ErrorRemoteFile_01
    // instead of an exception.
    if(iPUID==null||iPUID.getType()==null)
    {
    	UIDTranslateUtils01 utils = new UIDTranslateUtils01("NULL","NULL","NULL");
        utils.errorMessage("ErrorRemoteFile_01","Invalid document identifier");
        return utils.getXMLStream();
    }
    else
    {
       // Nickname of the file
      Hashtable parameters = iPUID.extractParameters(); //may return null !!?!
      
      String name = null;
      
      // The name is the Nickname parameter when the UID carries parameters, and otherwise the UID
      // text without parameters; a parameter table that lacks Nickname gives a null name.
      if(parameters!=null)
      	name = (String)parameters.get("Nickname");
      else
      	name = iPUID.toStringWithoutParameters();
      
      String uid = iPUID.toString();
      
      CATSession session = CATSession.getCurrentSession();
      
      String strType = RemoteFileTranslate2DService.getViewerType(session,iPUID.getType());
      
      // Building the translate structure
      UIDTranslateUtils01 utils = new UIDTranslateUtils01(name,uid,strType);
      
      try
      {
        // Settings come from the RemoteFile adapter; OS is upper-cased and DirectAccessDatas
        // defaults to YES when unset, so a configured "no" becomes "NO".
        PPRSettingAdapter settingAdapter = PPRSettingAdapter.loadSettingAdapter("RemoteFile");
        
        if(settingAdapter.getOS()!=null)
        	OS = settingAdapter.getOS().toUpperCase();
 
        DirectAccessDatas = settingAdapter.getParameterValue("DirectAccessDatas");

        if(DirectAccessDatas == null)
          DirectAccessDatas = "YES";
        else
        	DirectAccessDatas = DirectAccessDatas.toUpperCase();
      }
      catch(CATPPRAccessError err)
      {
        err.printStackTrace();
      }
 
	  String os_name = System.getProperty("os.name");
	  System.out.println("os.name="+os_name);
	  
	  boolean nativedata = false;

      int formattype = 0;
      
      try
      {
        PPRViewerServices.getViewerFormatOS(session,strType);
        nativedata = PPRViewerServices.isViewerFormatNative(session,strType);
        // These lookups share one try block, so a throw leaves nativedata false and formattype 0.
        formattype = PPRViewerServices.getViewerFormatType(session,strType);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      // Format type 0, which is also the fallback after a failed lookup, returns the bare message
      // with no URL, DMU or error set.
      if(formattype==0)
      {
		return utils.getXMLStream();
      }

      // No direct access when the configured OS differs from the local one
      if( OS!=null&&os_name!=null )
      {
      	String os_name_upp = os_name.toUpperCase();
        if(OS.equals("UNIX")&&os_name_upp.indexOf("WINDOWS")!=-1)
        	DirectAccessDatas="NO";
        else if(OS.equals("WINDOWS")&&os_name_upp.indexOf("WINDOWS")==-1)
        	DirectAccessDatas="NO";
      }
      
      System.out.println("****DirectAccessDatas="+DirectAccessDatas);

      // When direct access is refused, only native formats can be served, through the download
      // URL; any other format gets ErrorRemoteFile_02.
      if(DirectAccessDatas.equals("NO"))
	{
      if(nativedata==false)
       {
         utils.errorMessage("ErrorRemoteFile_02","Impossible to access to the document");
         return utils.getXMLStream();
       }
      else
       {
         String tmpUrl = DeclarativeFileTranslate3DService.buildUrl(CATSession.getCurrentSession(), iPUID);
         utils.initWithDefTypeUrl(tmpUrl);
       }
	}
        else
        {
          if(nativedata==true) 
          {
            String tmpUrl = DeclarativeFileTranslate3DService.buildUrl(CATSession.getCurrentSession(), iPUID);
            utils.initWithDefTypeUrl(tmpUrl);
          }
          else
          {
            // Non-native data with direct access must be a 2D format type; otherwise the result is
            // ErrorRemoteFile_03.
            if(PPRViewerServices.isViewerFormatType2D(formattype)==false)
            {
            	utils.errorMessage("ErrorRemoteFile_03","Document type is not a 2D document");

				return utils.getXMLStream();
            }

            String strenv = iPUID.getEnvironment();

            String strid = iPUID.getID();
            
            // Removes a leading "environment:" prefix; for example, environment E with id "E:/a/b"
            // gives "/a/b", which is then quoted as the id for the Utility definition.
            if(strid.startsWith(strenv+":"))
            	strid = strid.substring(strenv.length()+1);
            
			Hashtable hashid = new Hashtable(1);
			hashid.put("id",'"'+strid+'"');
			
			utils.initWithDefTypeDMU(OS,"Utility",hashid);
       
        }
      }
      
      return utils.getXMLStream();
    }
  }

}
