/*
 * Builds the viewer translate message for a declarative 3D document. translate prepares the name,
 * viewer type and format data the same way as the 2D service, but reads OS and DirectAccessDatas
 * from the DeclarativeFile setting adapter. Native formats get a download URL from buildUrl, and
 * non-native formats go to buildTranslateMessage in both DirectAccessDatas branches.
 * buildTranslateMessage chooses a DMU Builder, a DMU Utility or an error from the format type
 * bits. buildUrl is static, and the 2D service calls it for the same URL shape.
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

/** CATIA Class : DeclarativeFileTranslate3DService
 *	This is an implementation of the interface {@link ITranslateService}.
 *  It builds the translate message of a declarative 3D document for the viewer.
**/

public class DeclarativeFileTranslate3DService implements ITranslateService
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

  /**
   * Problems with the document are reported inside the returned XML through error codes rather
   * than thrown.
   */
  public String translate(PortalUID iPUID) throws TranslateServiceException
  {
    String OS = "NONE";

    String DirectAccessDatas = "YES";

    // A null UID or type gives a "NULL"-filled message with ErrorRemoteFile_01.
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
        // OS stays NONE when the adapter gives none or fails to load; DirectAccessDatas defaults
        // to YES and is otherwise upper-cased.
        PPRSettingAdapter settingAdapter = PPRSettingAdapter.loadSettingAdapter("DeclarativeFile");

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
          // These lookups share one try block, so any throw leaves nativedata false and formattype
          // 0.
          formattype = PPRViewerServices.getViewerFormatType(session,strType);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      // Format type 0, which is also the fallback after a failed lookup, returns the message with
      // no URL, DMU or error.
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


      System.out.println("****DirectAccessDatas 3D="+DirectAccessDatas);

      if(DirectAccessDatas.equals("NO"))
      {
      	if(nativedata==true) 
      	{
    	String tmpUrl = DeclarativeFileTranslate3DService.buildUrl(session, iPUID);
    	
    	utils.initWithDefTypeUrl(tmpUrl);
      	}
        else
        {
    		utils=buildTranslateMessage(utils, OS, formattype, iPUID);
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

        	String strenv = iPUID.getEnvironment();

            String strid = iPUID.getID();

            if(strid.startsWith(strenv+":"))
            	strid = strid.substring(strenv.length()+1);

    		System.out.println("****nativeData 3D="+nativedata);
    		utils=buildTranslateMessage(utils, OS, formattype, iPUID);
        }
      }

      return utils.getXMLStream();
    }
  }

    /**
     * Fills iUidUtils in place and returns the same object. Bit 4 is tested before the 3D check,
     * so format type 5 (4|1) becomes a Builder definition, while 1 goes to the 3D check.
     */
    private UIDTranslateUtils01 buildTranslateMessage(UIDTranslateUtils01 iUidUtils,
    													String iOS,
    													int iFormatType,
    													PortalUID iPUID)
    {
        String methode;
		System.out.println("buildTranslateMessage docType *"+iFormatType+"*");
    	if ((iFormatType & 4) == 4)    	
    	{
			System.out.println("buildTranslateMessage docType 4");
          	methode = "Builder";
			
			Hashtable hashelement = new Hashtable(3);
			
			// The Builder gets a copy of the UID addressed to the File adapter, keeping
			// environment, id and type, together with the original adapter as source and the
			// environment as origin.
			PortalUID newPUID = PortalUID.getPortalUID("File",iPUID.getEnvironment(),iPUID.getID(),iPUID.getType());
					        
			hashelement.put("source",iPUID.getAdapter());
			hashelement.put("origin",iPUID.getEnvironment());
			hashelement.put("UId",newPUID.toString());
					        		
			iUidUtils.initWithDefTypeDMU(iOS,methode,hashelement);
        }
    	else if (PPRViewerServices.isViewerFormatType3D(iFormatType))
    	{
          	methode = "Utility";
    		String strenv = iPUID.getEnvironment();

            String strid = iPUID.getID();

            // Strips an "environment:" prefix before the id is quoted as parameter f; for example,
            // environment E with id "E:part" gives "\"part\"".
            if(strid.startsWith(strenv+":"))
            	strid = strid.substring(strenv.length()+1);

			Hashtable hashid = new Hashtable(1);
			hashid.put("f",'"'+strid+'"');

    		iUidUtils.initWithDefTypeDMU(iOS,methode,hashid);
        }
      else
      {
		// Any format type that has neither bit 4 nor the 3D type ends in ErrorRemoteFile_03.
		iUidUtils.errorMessage("ErrorRemoteFile_03","Document type is not a 3D document");
      }
		
		return iUidUtils;
    }

    /**
     * Without a session the root is "/" and the server is empty, which gives
     * "/pprwsdownload/start?PortalUID=<encoded UID>"; with a session, CATServletRootURI (default
     * "/") and the HTTP.Server property fill those parts.
     */
    public static final String buildUrl(CATSession iSession, PortalUID iPUID) throws TranslateServiceException
    {
        String rooturi = "/";

        String server = "";
        if(iSession!=null)
        {
          rooturi = iSession.getEnv().getValue("CATServletRootURI", "/");
          server = (String)iSession.getProperty("HTTP.Server");
        }

        return server+rooturi+"pprwsdownload/start?PortalUID="+EncodeDecodeString.encode(iPUID.toString());
    }

}
