/*
 * Servlet that relays a document preview from an adapter's remote server to the HTTP response. It
 * decodes and parses the PortalUID parameter, and only the RemoteFile and DeclarativeFile adapters
 * are served. For those, the Server and Port settings and the session token from the register
 * manager build a GetPreview URL that carries the session id and the encoded UID id as Path. The
 * length, type and body are copied from that connection. Other adapters get a plain-text refusal,
 * and a CATError is written out as its chained messages.
 */
package com.lanvebex.PPRNPEWSImpl.servlet;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATServlet;
import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjwsinfra.SessionToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PPRWSPreviewServlet extends CATServlet
{
  private static final String COMPONENT_NAME = "PPRWSPreviewServlet";
  /**
   * Named after the component and set once in the static block.
   */
  private static CATIMonitor _trace = null;
  
  static
  {
    _trace = CATMonitorManager.get(COMPONENT_NAME);
  }

  public PPRWSPreviewServlet()
  {
  }
  
  @Override
  public void request(String iURI, CATSession iSession, CATServletRequest iRequest) throws IOException
  {
    String s_portalUID = iRequest.getParameter("PortalUID");
    _trace.traceText(COMPONENT_NAME + " s_portalUID="+ s_portalUID);
    // There is no URL fallback here: the parameter is always decoded and parsed as a UID.
    s_portalUID = EncodeDecodeString.decode(s_portalUID);
    PortalUID pUID = PortalUID.getPortalUID(s_portalUID);
    extractFromPortalUID(iSession, pUID, iRequest);
  }


  private void extractFromPortalUID(CATSession iSession, PortalUID pUID,
      CATServletRequest iRequest) throws IOException
  {
    if (pUID == null)
    {
      System.out.println(COMPONENT_NAME + " error uid is null");
      return;
    }

    try
    {
      String adapterName = pUID.getAdapter();
      if("RemoteFile".equals(adapterName) || "DeclarativeFile".equals(adapterName)){
        PPRSettingAdapter adapterSetting = PPRSettingAdapter.loadSettingAdapter(pUID.getAdapter());
        String server = adapterSetting.getValue("Server");
        String port = adapterSetting.getValue("Port");
        WSRegisterManager pRegister = WSRegisterManager.getRegisterManager(iSession);
        SessionToken token = pRegister.getSessionToken(pUID.getAdapter());
        String url = "http://"+server+":"+port+"/GetPreview?SessionID="+token.getSessionId()+
                  "&Path="+ EncodeDecodeString.encode(pUID.getID());
        if (null != url)
        {
  
          // the session id is kept out of the trace
          _trace.traceText(COMPONENT_NAME + " by URL=http://" + server + ":" + port + "/GetPreview?Path=" + pUID.getID());
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          System.out.println("connection.getDefaultUseCaches()="+connection.getDefaultUseCaches());
          // Caching is turned off so each preview is fetched again from the server.
          connection.setUseCaches(false);
          connection.setRequestMethod("GET");
          connection.connect();
          System.out.println("connection.getResponseCode()="+connection.getResponseCode());
          // HttpURLConnection reports -1 when the length is unknown, and that value is passed on
          // as it is.
          iRequest.setContentLength(connection.getContentLength());
          iRequest.setContentType(connection.getContentType());
          // An error status makes getInputStream throw an IOException, which only the CATError
          // catch below does not handle, so it leaves request.
          InputStream is = connection.getInputStream();
          OutputStream out = iRequest.getOutput();
  
          try
          {
            byte[] buffer = new byte[16384];
            int num = 0;
            while ((num = is.read(buffer)) > 0)
            {
              out.write(buffer, 0, num);
            }
          }
          finally
          {
            is.close();
            out.close();
          }
        }
      }
      else{
          iRequest.setContentType("text/plain");
          iRequest.getOutput().write("Preview does not supported".getBytes());
        }
    }
    catch (CATError err)
    {
      iRequest.setContentType("text/plain");
      // Builds one line per error in the father chain, the same way the download servlet does.
      Throwable tmp = err;
      String message = "";
      while (tmp != null)
      {
        message += tmp.getMessage() + "\n";
        if (tmp instanceof CATError) tmp = ((CATError) tmp).getFatherError();
        else tmp = null;
      }
      iRequest.getOutput().write(message.getBytes());
    }
  }
}
