/*
 * Servlet that sends a portal document to the HTTP response, identified by a PortalUID or a URL
 * parameter. request decodes the parameter; a UID goes to extractFromPortalUID, while a plain URL
 * is redirected only when isPortalURL accepts it and is otherwise traced and refused.
 * extractFromPortalUID gets the adapter's document model and then either writes the document bytes
 * itself, with a content type chosen from the UID extension, or copies the body fetched from the
 * model's document URL. A CATError is returned as plain text listing the message of each error in
 * its father chain.
 */
package com.lanvebex.PPRNPEWSImpl.servlet;

import com.lanvebex.PPRNBbase.interfaces.PPRDocumentFileOpenIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.services.document.PPRDocumentServices;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATServlet;
import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyhttp.HttpConnection;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class PPRWSDownloadServlet extends CATServlet {	
	
    /**
     * Shared by all instances and set once in the static block below.
     */
    private static CATIMonitor _trace;

  static
  {
    _trace = CATMonitorManager.get("PPRNPEWSImpl");
  }
  
  public PPRWSDownloadServlet() {
  }

  public void request(String iURI, CATSession iSession, CATServletRequest iRequest) throws IOException {

	String s_portalUID = iRequest.getParameter("PortalUID");
	if (_trace.isTracing(1)) _trace.traceText("PPRWSDownloadServlet s_portalUID="+s_portalUID);
	// PortalUID takes precedence, and URL is read only when PortalUID is absent. With neither
	// parameter the response is left untouched.
	if (s_portalUID == null)
	{
		String s_url = iRequest.getParameter("URL");
	    if (null != s_url)
	    {
	        s_url = EncodeDecodeString.decode(s_url);
	    	if (_trace.isTracing(1)) _trace.traceText(">>>>>>>>>>><<<<<<<<<, PPRWSDownloadServlet s_url="+s_url);
	      // A URL value may itself hold a UID, which is served exactly as if it had come in as
	      // PortalUID.
	      if(PortalUID.isUIDFormat(s_url)){
	      	PortalUID pUID = PortalUID.getPortalUID(s_url);
	    	  extractFromPortalUID(iSession,pUID, iRequest);
	      }
	      else if (isPortalURL(iSession, s_url))
	    	  iRequest.sendRedirect(s_url);
	      else
	    	  _trace.traceText("PPRWSDownloadServlet refused URL="+s_url);
	    }
	}
	else
	{
	  	s_portalUID = EncodeDecodeString.decode(s_portalUID);
	    PortalUID pUID = PortalUID.getPortalUID(s_portalUID);
	    extractFromPortalUID(iSession,pUID, iRequest);
	}
  }

  /** A plain URL is followed only when it stays on the portal: a path of it, or a URL under its own address. */
  static boolean isPortalURL(CATSession iSession, String iURL) {

	String server = ((iSession!=null) ? iSession.getProperty("HTTP.Server") : null) + "/";
	try {
		return new URI(server).resolve(iURL).toString().startsWith(server);
	}
	catch (URISyntaxException | IllegalArgumentException e) {
		// A malformed base or URL counts as not a portal URL.
		return false;
	}
  }

  private void extractFromPortalUID(CATSession iSession, PortalUID pUID, CATServletRequest iRequest) throws IOException {

	if(pUID==null){
		_trace.traceText("PPRWSDownloadServlet error uid is null");
		return;
	}

	byte[] datas = null;
	try {
		    String documentAdapter = pUID.getAdapter();
            PPRDocumentFileOpenIF docModel = PPRDocumentServices.getDocumentFileOpenModel(iSession,documentAdapter);

			if (_trace.isTracing(1)) _trace.traceText("PPRWSDownloadServlet docModel=" + docModel);
            if (docModel != null)
            {
                  // Bytes are written here unless the model asks for a URL or the adapter name
                  // equals the literal checked here; both of those cases take the URL branch.
                  if(!docModel.useURL(iSession,pUID) && !"ENOVIA".equals(documentAdapter))
                  {
                    datas = docModel.getDocumentStream(iSession, pUID, null);
                    if (datas != null)
                    {
        				if (_trace.isTracing(1)) _trace.traceText("PPRWSDownloadServlet size=" + datas.length);
        				iRequest.setContentLength(datas.length);
        				String ext = pUID.getExtension();
        				// The extension is compared in lower case, so "PDF" maps like "pdf". xml
        				// and txt match any extension that starts with them, and an unlisted or
        				// null extension sets no content type.
        				if(ext!=null){
        					ext = ext.toLowerCase();
        					if(ext.equals("xls"))
        						iRequest.setContentType("application/vnd.ms-excel");
        					else if(ext.equals("ppt"))
        						iRequest.setContentType("application/vnd.ms-powerpoint");
        					else if(ext.equals("doc"))
        						iRequest.setContentType("application/msword");
        					else if(ext.equals("gif"))
        						iRequest.setContentType("image/gif");
        					else if(ext.equals("pdf"))
        						iRequest.setContentType("application/pdf");
        					else if(ext.equals("html"))
        						iRequest.setContentType("text/html");
        					else if(ext.equals("htm"))
        						iRequest.setContentType("text/html");
        					else if(ext.equals("mht"))
        						iRequest.setContentType("message/rfc822");
        					else if(ext.equals("tiff"))
        						iRequest.setContentType("image/tiff");
        					else if(ext.equals("tif"))
        						iRequest.setContentType("image/tiff");
        					else if(ext.equals("bmp"))
        						iRequest.setContentType("image/bmp");
        					else if(ext.equals("jpg"))
        						iRequest.setContentType("image/jpeg");
        					else if(ext.startsWith("xml"))
        						iRequest.setContentType("text/xml");
        					else if(ext.startsWith("txt"))
        						iRequest.setContentType("text/plain");
        				}
            			iRequest.getOutput().write(datas);
                    }
                    else
        				_trace.traceText("PPRWSDownloadServlet error datas is null for "+pUID);
                    
                  }
                  else
                  {
                    // A null URL writes nothing to the response.
                    String url = docModel.getDocumentURL(iSession,pUID);
      				if (_trace.isTracing(1)) _trace.traceText("PPRWSDownloadServlet by URL="+url);
                    if(url!=null){
                    	HttpConnection connection = new HttpConnection();
        				if (_trace.isTracing(1)) _trace.traceText("connection.getResponseCode()="+connection.getResponseStatusText());
                    	InputStream is = connection.getURLInputStream(url);
        				// The upstream length is cast to int and passed on together with the
        				// upstream content type.
        				iRequest.setContentLength((int)connection.getResponseContentLength());
        				iRequest.setContentType(connection.getResponseContentType());
            			OutputStream out = iRequest.getOutput();
            			
            			try {
            				byte[] buffer = new byte[16384];
            				int num = 0;
            				// Copies in 16 KB chunks until a read returns 0 or -1; both streams
            				// are closed even when a write throws.
            				while ((num = is.read(buffer)) > 0)
            				{
            					out.write(buffer, 0, num);
            				}
            			}
            			finally {
            				is.close();
            				out.close();
            			}
                    }
                  }

            }
	}
	 catch (CATError err) {
		iRequest.setContentType("text/plain");
		Throwable tmp = err;
		String message ="";
		// Only a CATError has a father, so a CATError whose father has a father yields three
		// message lines.
		while(tmp!=null){
			message += tmp.getMessage()+"\n";
			if(tmp instanceof CATError)
				tmp = ((CATError)tmp).getFatherError();
			else
				tmp = null;
		}
		iRequest.getOutput().write(message.getBytes());
		_trace.traceException("PPRWSDownloadServlet.extractFromPortalUID("+pUID+")",err);
    }

  }

}
