// Stand-in of the host: the portal, the program's start; serves a folder through the file web service, and the registered servlets and dialogs, on localhost.
package com.lanvebex.catjsystem;

import com.lanvebex.PPRNBbase.server.CATPPRNavServer;
import com.lanvebex.PPRNBregistry.PPRRegistry;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjwsinfra.CATServiceManager;
import com.lanvebex.pprgenericws.FileWebService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

public class CATPortal
{
  private final CATSession _session;
  private final HttpServer _server;
  private final Vector _services = new Vector();

  /** Starts one file web service on the folder for each adapter's web-service URL, then the portal on the port. */
  public CATPortal(File iFolder, int iPort, File iSettings) throws IOException
  {
    CATEnv env = new CATEnv();
    env.setValue("CATServletRootURI", "/");
    env.setValue("LocalFileRoot", iFolder.getPath());
    if (iSettings != null)
      env.setValue("CATUserSettingPath", iSettings.getPath());
    _session = new CATSession(env);
    CATSession.setCurrentSession(_session);
    CATServerManager.setServer(env, "CATPPRNavigator", new CATPPRNavServer());
    for (String adapter : PPRRegistry.list("adapters"))
    {
      String url = WSRegisterManager.getRegisterManager(_session).getWebServiceForAdapter(adapter);
      if (url != null && CATServiceManager.getInstance().findService(url) == null)
        _services.addElement(new FileWebService(iFolder, new URL(url).getPort()));
    }
    _server = HttpServer.create(new InetSocketAddress("localhost", iPort), 0);
    _session.setProperty("HTTP.Server", "http://localhost:" + _server.getAddress().getPort());
    _server.createContext("/", this::handle);
    _server.start();
  }

  public CATSession getSession()
  {
    return _session;
  }

  public void stop()
  {
    _server.stop(0);
    for (Object service : _services)
      ((FileWebService) service).stop();
  }

  /** /<servlet>/start runs a registered servlet; /<dialog>?document=... opens a registered dialog and redirects to the URL that it submitted. */
  private void handle(HttpExchange iExchange) throws IOException
  {
    String name = iExchange.getRequestURI().getPath().substring(1);
    Hashtable query = CATServletRequest.parseQuery(iExchange.getRequestURI().getRawQuery());
    int code = 200;
    String type = "text/plain";
    String location = null;
    byte[] body;
    try
    {
      if (name.endsWith("/start") && PPRRegistry.get("servlet." + name.substring(0, name.length() - 6)) != null)
      {
        CATServletRequest request = new CATServletRequest(query);
        ((CATServlet) PPRRegistry.create("servlet." + name.substring(0, name.length() - 6))).request(name, _session, request);
        location = request.getRedirect();
        body = request.getBytes();
        if (request.getContentType() != null)
          type = request.getContentType();
      }
      else if (PPRRegistry.get("dialog." + name) != null)
      {
        CATDocumentManager manager = new CATDocumentManager(_session);
        manager.open(name, (String) query.get("document"));
        location = manager.getSubmittedURL();
        body = ("Dialog " + name + " submitted no URL").getBytes(StandardCharsets.UTF_8);
      }
      else
      {
        code = 404;
        body = ("No servlet or dialog " + name).getBytes(StandardCharsets.UTF_8);
      }
    }
    catch (Exception e)
    {
      code = 500;
      body = e.toString().getBytes(StandardCharsets.UTF_8);
    }
    if (location != null)
    {
      code = 302;
      body = new byte[0];
      iExchange.getResponseHeaders().set("Location", location);
    }
    iExchange.getResponseHeaders().set("Content-Type", type);
    iExchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    try (OutputStream out = iExchange.getResponseBody())
    {
      out.write(body);
    }
  }

  /** Arguments: the folder to serve, then optionally the portal's port (8080) and the settings folder. */
  public static void main(String[] iArgs) throws IOException
  {
    if (iArgs.length < 1)
    {
      System.err.println("Usage: CATPortal <folder> [port] [settings folder]");
      System.exit(2);
    }
    CATPortal portal = new CATPortal(new File(iArgs[0]), iArgs.length > 1 ? Integer.parseInt(iArgs[1]) : 8080,
        iArgs.length > 2 ? new File(iArgs[2]) : null);
    System.out.println("Portal on " + portal.getSession().getProperty("HTTP.Server") + "/ serving " + iArgs[0]);
  }
}
