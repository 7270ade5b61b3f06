// Stand-in of the file web service: serves a folder on localhost; environments are its subfolders, objects their files.
package com.lanvebex.pprgenericws;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.CATServiceManager;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.IntHolder;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FileWebService implements IPPRGenericServices2
{
  private static final Integer STRING_TYPE = Integer.valueOf(1);
  private static final Integer INTEGER_TYPE = Integer.valueOf(2);
  private static final String OPERATORS = "=,!=,<,>";
  private final File _root;
  private final HttpServer _server;
  private final String _url;
  private final Set _sessions = Collections.synchronizedSet(new HashSet());

  public FileWebService(File iRoot, int iPort) throws IOException
  {
    _root = iRoot.getCanonicalFile();
    _server = HttpServer.create(new InetSocketAddress("localhost", iPort), 0);
    _server.createContext("/GetDocument", exchange -> send(exchange, ""));
    _server.createContext("/GetPreview", exchange -> send(exchange, ".jpg"));
    _server.start();
    _url = "http://localhost:" + _server.getAddress().getPort() + "/";
    CATServiceManager.getInstance().registerService(_url, this);
  }

  public String getURL()
  {
    return _url;
  }

  public void stop()
  {
    CATServiceManager.getInstance().registerService(_url, null);
    _server.stop(0);
  }

  public SessionToken login()
  {
    String id = UUID.randomUUID().toString();
    _sessions.add(id);
    return new SessionToken(id);
  }

  private void check(SessionToken iToken) throws CATServiceException
  {
    if (iToken == null || !_sessions.contains(iToken.getSessionId()))
      throw new CATServiceException("Unknown session");
  }

  private File getFolder(String iEnvironment) throws CATServiceException
  {
    File folder = new File(_root, iEnvironment);
    if (iEnvironment.startsWith(".") || iEnvironment.indexOf('/') >= 0 || !folder.isDirectory())
      throw new CATServiceException("No environment " + iEnvironment);
    return folder;
  }

  /** The file of an id <environment>:<path inside it>. */
  private File getFile(String iId) throws CATServiceException
  {
    int colon = iId.indexOf(':');
    try
    {
      File folder = getFolder(colon < 0 ? iId : iId.substring(0, colon));
      File file = new File(folder, iId.substring(colon + 1)).getCanonicalFile();
      if (file.isFile() && file.getPath().startsWith(folder.getCanonicalPath() + File.separator))
        return file;
    }
    catch (IOException e)
    {
    }
    throw new CATServiceException("No document " + iId);
  }

  private static String getType(File iFile)
  {
    int dot = iFile.getName().lastIndexOf('.');
    return dot < 0 ? "" : iFile.getName().substring(dot + 1);
  }

  /** The ids of the files of an environment and type, in the order of their paths. */
  private Vector getIds(String iEnvironment, String iType) throws CATServiceException
  {
    File folder = getFolder(iEnvironment);
    Vector ids = new Vector();
    try
    {
      Files.walk(folder.toPath()).sorted().map(path -> path.toFile()).filter(file -> file.isFile())
          .filter(file -> iType == null || iType.equals(getType(file)))
          .forEach(file -> ids.addElement(iEnvironment + ":" + folder.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/')));
    }
    catch (IOException e)
    {
      throw new CATServiceException(e.toString());
    }
    return ids;
  }

  public String[] getEnvironments(SessionToken iToken) throws CATServiceException
  {
    check(iToken);
    TreeSet environments = new TreeSet();
    for (File folder : _root.listFiles())
      if (folder.isDirectory() && !folder.getName().startsWith("."))
        environments.add(folder.getName());
    return (String[]) environments.toArray(new String[0]);
  }

  public String[] getTypes(SessionToken iToken, String iEnvironment) throws CATServiceException
  {
    check(iToken);
    TreeSet types = new TreeSet();
    for (Object id : getIds(iEnvironment, null))
      types.add(getType(getFile((String) id)));
    types.remove("");
    return (String[]) types.toArray(new String[0]);
  }

  /** Fills the class <environment><type> with one instance per attribute that a query can filter on. */
  public void getAttributesDefinition(SessionToken iToken, String iEnvironment, String iType, ReplicaHolder oResult) throws CATServiceException
  {
    check(iToken);
    Vector names = new Vector();
    for (Object id : getIds(iEnvironment, iType))
      names.addElement(getFile((String) id).getName());
    Replica replica = new Replica();
    ClassDef classDef = replica.getClasses().add(iEnvironment + iType);
    addAttribute(classDef, "Name", "Name", STRING_TYPE, "=").setValue("HelpValues", names.toArray(new String[0]));
    addAttribute(classDef, "Size", "Size (bytes)", INTEGER_TYPE, ">");
    oResult.setValue(replica);
  }

  private static Instance addAttribute(ClassDef iClass, String iName, String iAlias, Integer iType, String iDefaultOperator)
  {
    Instance attribute = iClass.getInstances().add(iName);
    attribute.setValue("Name", iName);
    attribute.setValue("Alias", iAlias);
    attribute.setValue("Type", iType);
    attribute.setValue("Operators", OPERATORS);
    attribute.setValue("DefaultOperator", iDefaultOperator);
    return attribute;
  }

  private static Object getValue(File iFile, String iAttribute)
  {
    if ("Name".equals(iAttribute))
      return iFile.getName();
    return "Size".equals(iAttribute) ? Integer.valueOf((int) iFile.length()) : null;
  }

  private static void setValues(Instance iInstance, File iFile)
  {
    iInstance.setValue("Name", getValue(iFile, "Name"));
    iInstance.setValue("Size", getValue(iFile, "Size"));
  }

  /** The ids of the files that the criteria XML selects: its environment, its type and its conditions. */
  private Vector select(Element iCriteria) throws CATServiceException
  {
    Vector ids = new Vector();
    NodeList conditions = iCriteria.getElementsByTagName("Condition");
    for (Object id : getIds(iCriteria.getAttribute("environment"), iCriteria.getAttribute("type")))
    {
      File file = getFile((String) id);
      boolean match = true;
      for (int i = 0; i < conditions.getLength(); i++)
      {
        Element condition = (Element) conditions.item(i);
        Object value = getValue(file, condition.getAttribute("attribute"));
        String operator = condition.getAttribute("operator");
        if (value == null || operator.isEmpty() || OPERATORS.indexOf(operator) < 0)
          throw new CATServiceException("bad condition on " + condition.getAttribute("attribute"));
        String wanted = condition.getAttribute("value");
        int order = (value instanceof Integer) ? Long.compare(((Integer) value).longValue(), Long.parseLong(wanted))
            : ((String) value).compareTo(wanted);
        match &= operator.equals("=") ? order == 0 : operator.equals("!=") ? order != 0 : operator.equals("<") ? order < 0 : order > 0;
      }
      if (match)
        ids.addElement(id);
    }
    return ids;
  }

  private static Element parse(SelectExpression iSelect) throws Exception
  {
    return CATXmlDefaultNode.parse(new ByteArrayInputStream(iSelect.getText().getBytes(StandardCharsets.UTF_8)));
  }

  public Status queryObjectsCount(SessionToken iToken, SelectExpression iSelect, IntHolder oCount) throws CATServiceException
  {
    check(iToken);
    try
    {
      oCount.setValue(select(parse(iSelect)).size());
    }
    catch (Exception e)
    {
      return new Status("Query failed: " + e.getMessage());
    }
    return new Status("OK");
  }

  /** The objects from index iFirst to index iLast, both included, in a class named after the criteria's type. */
  public Status queryObjects(SessionToken iToken, SelectExpression iSelect, int iFirst, int iLast, ReplicaHolder oResult) throws CATServiceException
  {
    check(iToken);
    Replica replica = new Replica();
    try
    {
      Element criteria = parse(iSelect);
      Vector ids = select(criteria);
      ClassDef classDef = replica.getClasses().add(criteria.getAttribute("type"));
      for (int i = Math.max(iFirst, 0); i <= iLast && i < ids.size(); i++)
        setValues(classDef.getInstances().add((String) ids.elementAt(i)), getFile((String) ids.elementAt(i)));
    }
    catch (Exception e)
    {
      return new Status("Query failed: " + e.getMessage());
    }
    oResult.setValue(replica);
    return new Status("OK");
  }

  /** The object of an identifier's text, in a class named after its type. */
  public Status getObject(SessionToken iToken, Identifier iId, SelectClause iSelect, ReplicaHolder oResult) throws CATServiceException
  {
    check(iToken);
    String text = new String(iId.getIdentifier(), StandardCharsets.UTF_8);
    PortalUID uid = PortalUID.getPortalUID(text);
    if (uid == null)
      return new Status("Object failed: bad identifier " + text);
    File file;
    try
    {
      file = getFile(uid.getID());
    }
    catch (CATServiceException e)
    {
      return new Status("Object failed: " + e.getMessage());
    }
    Replica replica = new Replica();
    setValues(replica.getClasses().add(uid.getType()).getInstances().add(text), file);
    oResult.setValue(replica);
    return new Status("OK");
  }

  public String getDocumentURL(SessionToken iToken, String iId) throws CATServiceException
  {
    check(iToken);
    getFile(iId);
    return _url + "GetDocument?SessionID=" + iToken.getSessionId() + "&Path=" + EncodeDecodeString.encode(iId);
  }

  /** Answers GetDocument and GetPreview; a document's preview is the image <file name>.jpg beside it. */
  private void send(HttpExchange iExchange, String iSuffix) throws IOException
  {
    Hashtable query = CATServletRequest.parseQuery(iExchange.getRequestURI().getRawQuery());
    byte[] body;
    int code = 200;
    String type = "text/plain";
    if (!_sessions.contains(query.get("SessionID")))
    {
      code = 403;
      body = "Unknown session".getBytes(StandardCharsets.UTF_8);
    }
    else
    {
      try
      {
        File file = new File(getFile(String.valueOf(query.get("Path"))).getPath() + iSuffix);
        body = Files.readAllBytes(file.toPath());
        type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null)
          type = "application/octet-stream";
      }
      catch (CATServiceException | IOException e)
      {
        code = 404;
        body = ("No " + (iSuffix.isEmpty() ? "document " : "preview ") + query.get("Path")).getBytes(StandardCharsets.UTF_8);
      }
    }
    iExchange.getResponseHeaders().set("Content-Type", type);
    iExchange.sendResponseHeaders(code, body.length);
    try (OutputStream out = iExchange.getResponseBody())
    {
      out.write(body);
    }
  }
}
