/*
 * Turns PortalUIDs for remote files into strings. When system property URLFormatActivated equals
 * "true" in any case, each UID becomes the download URL server + root URI +
 * "pprwsdownload/start?PortalUID=" + encoded UID. Otherwise each UID keeps its plain toString. A
 * null array gives null, and an empty one gives an empty array.
 */
package com.lanvebex.PPRNPEWSImpl.driver.convertor;

import com.lanvebex.PPRNBbase.convertor.ConvertorIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.catjsystem.CATSession;

public class RemoteFileCvtURL implements ConvertorIF
{
  public String[] convertTo(CATSession iSession, PortalUID[] iPUIDs)
  {

    String[] converted = null;

    if(iPUIDs!=null)
    {
      boolean urlfmt = false;

      String urlfmtprop = System.getProperty("URLFormatActivated");

      if(urlfmtprop!=null && urlfmtprop.toLowerCase().equals("true"))
        urlfmt = true ;

      if(urlfmt==true)
      {
        String rooturi = "/";

        if(iSession!=null)
        {
          rooturi = iSession.getEnv().getValue("CATServletRootURI", "/");
        }

        // Without a session the server is empty and the root is "/", so the result starts with
        // "/pprwsdownload/start".
        String server  = (iSession!=null) ? (String)iSession.getProperty("HTTP.Server") : "";

        int le = iPUIDs.length;

        converted = new String[le];

        for(int u=0;u<le;u++)
          converted[u] = server+rooturi+"pprwsdownload/start?PortalUID="+EncodeDecodeString.encode(iPUIDs[u].toString());

        return converted;
      }

      int le = iPUIDs.length;

      converted = new String[le];

      // Entries keep the input order, one string per UID.
      for(int u=0;u<le;u++)
        converted[u] = iPUIDs[u].toString();
    }

    return converted;
  }

}
