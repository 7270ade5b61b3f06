package com.lanvebex.PPRNPEWSImpl.driver.http.icon;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.services.implementation.PPRFileBasedIconModelImpl;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATSession;

/**
 * Icon model that serves a preview for CATPart and CATProduct objects and the image itself for JPG
 * and GIF objects. Every other object gets the inherited icon.
 */
public class PreviewFileBasedIconModel extends PPRFileBasedIconModelImpl
{
	public PreviewFileBasedIconModel()
	{ super();
	}

	/**
	 * Gets an icon from an objectid. 
	 * 
	 * @param iSession            the session
	 * @param iUid 		 the id of the object (portaluid)
	 * @param iMaxDimension       the icon max size
	 * @return                    the url of the icon
	 */
    public  String getIconName(CATSession iSession, PortalUID iUid, int iMaxDimension)
    {
       System.err.println("getIconName uid=" + iUid);

       if (iUid != null)
       {
      
          String wUidExtension = iUid.getExtension();

          if (wUidExtension != null)
          {
             // Lower-casing makes the match case-insensitive, so "CATPart" and "catpart" both
             // qualify.
             wUidExtension = wUidExtension.toLowerCase();

             if ( (wUidExtension.equals("catpart")) || (wUidExtension.equals("catproduct")) )
             {
                
            	//TODO ajouter la gestion de la size du preview    

                // without a session token for the adapter, fall back to the default icon
                if (WSRegisterManager.getRegisterManager(iSession).getSessionToken(iUid.getAdapter()) == null)
                   return super.getIconName(iSession, iUid, iMaxDimension);
                else
                {
                    // iMaxDimension is not passed to the preview servlet, so the preview comes at
                    // its own size.
                    return CATServletManager.getURI(iSession,"pprpreview/start?PortalUID=" + EncodeDecodeString.encode(iUid.toString()));
                }

             }else if ( (wUidExtension.equals("jpg")) || (wUidExtension.equals("gif")) )
             {
                  // The image itself serves as its icon, and iMaxDimension is ignored here too.
                  String wURI=CATServletManager.getURI(iSession,"pprwsdownload/start?PortalUID=" + EncodeDecodeString.encode(iUid.toString()));
                  System.err.println("uri=" + wURI);
                  return wURI;
             }

          }
       }
    
       return super.getIconName(iSession, iUid, iMaxDimension);
       
    }
}
