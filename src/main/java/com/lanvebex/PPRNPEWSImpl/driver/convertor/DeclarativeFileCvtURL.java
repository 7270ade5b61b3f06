/*
 * Turns PortalUIDs for declarative files into strings. When system property DeclarativeURLFormat
 * equals "true" in any case, every UID becomes a download URL: server + root URI +
 * "pprwsdownload/start?PortalUID=" + encoded UID. Otherwise only UIDs of type cgr get that URL,
 * and the rest keep their plain toString. A null array gives null, and an empty array gives an
 * empty array.
 */
package com.lanvebex.PPRNPEWSImpl.driver.convertor;

import com.lanvebex.PPRNBbase.convertor.ConvertorIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.catjsystem.CATSession;

public class DeclarativeFileCvtURL implements ConvertorIF
{
  public String[] convertTo(CATSession iSession, PortalUID[] iPUIDs)
  {
    String[] converted = null;

    if(iPUIDs!=null)
    {
      boolean urlfmt = false;

      String urlfmtprop = System.getProperty("DeclarativeURLFormat");

      if(urlfmtprop!=null && urlfmtprop.toLowerCase().equals("true"))
        urlfmt = true;

      if(urlfmt==true)
      {
        String rooturi = "/";

        if(iSession!=null)
        {
          // The root URI is "/" without a session or when CATServletRootURI is unset; for example,
          // server S with root "/app/" gives "S/app/pprwsdownload/start?PortalUID=<encoded UID>".
          rooturi = iSession.getEnv().getValue("CATServletRootURI", "/");
        }

        // Without a session the server part is empty, so the URL is relative to the root.
        String server  = (iSession!=null) ? (String)iSession.getProperty("HTTP.Server") : "";

        int le = iPUIDs.length;

        converted = new String[le];

        for(int u=0;u<le;u++)
          converted[u] = server+rooturi+"pprwsdownload/start?PortalUID="+EncodeDecodeString.encode(iPUIDs[u].toString());

        return converted;
      }

      int le = iPUIDs.length;

      String rooturi = "/";

      if(iSession!=null)
      {
        rooturi = iSession.getEnv().getValue("CATServletRootURI", "/");
      }

      converted = new String[le];

      for(int u=0;u<le;u++)
      {
        // The type test ignores case, so CGR and cgr both get the URL; a null type keeps the plain
        // UID string.
        if(iPUIDs[u].getType()!=null&&(iPUIDs[u].getType().toLowerCase()).equals("cgr"))
        {
          String server = (iSession!=null) ? (String)iSession.getProperty("HTTP.Server") : "";
          converted[u] = server+rooturi+"pprwsdownload/start?PortalUID="+EncodeDecodeString.encode(iPUIDs[u].toString());
        }
        else
          converted[u] = iPUIDs[u].toString();
      }
    }

    return converted;
  }

}
