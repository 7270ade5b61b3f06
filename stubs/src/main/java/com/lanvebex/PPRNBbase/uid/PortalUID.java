// Stand-in of the host: a document identifier, written PUID(adapter;environment;id;type[;key=value]...).
package com.lanvebex.PPRNBbase.uid;

import java.util.Hashtable;

public class PortalUID
{
  private static final String PREFIX = "PUID(";
  private final String _adapter;
  private final String _environment;
  private final String _id;
  private final String _type;
  private final String _parameters;

  private PortalUID(String iAdapter, String iEnvironment, String iId, String iType, String iParameters)
  {
    _adapter = iAdapter;
    _environment = iEnvironment;
    _id = iId;
    _type = iType;
    _parameters = iParameters;
  }

  public static PortalUID getPortalUID(String iAdapter, String iEnvironment, String iId, String iType)
  {
    return new PortalUID(iAdapter, iEnvironment, iId, iType, "");
  }

  public static PortalUID getPortalUID(String iText)
  {
    if (iText == null || !iText.startsWith(PREFIX) || !iText.endsWith(")"))
      return null;
    String[] parts = iText.substring(PREFIX.length(), iText.length() - 1).split(";", -1);
    if (parts.length < 4 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty())
      return null;
    StringBuffer parameters = new StringBuffer();
    for (int i = 4; i < parts.length; i++)
    {
      if (parts[i].indexOf('=') < 1)
        return null;
      parameters.append(';').append(parts[i]);
    }
    return new PortalUID(parts[0], parts[1], parts[2], parts[3].isEmpty() ? null : parts[3], parameters.toString());
  }

  public static boolean isUIDFormat(String iText)
  {
    return getPortalUID(iText) != null;
  }

  public String getAdapter()
  {
    return _adapter;
  }

  public String getEnvironment()
  {
    return _environment;
  }

  public String getID()
  {
    return _id;
  }

  public String getType()
  {
    return _type;
  }

  public String getExtension()
  {
    int dot = _id.lastIndexOf('.');
    return dot < 0 ? null : _id.substring(dot + 1);
  }

  public Hashtable extractParameters()
  {
    if (_parameters.isEmpty())
      return null;
    Hashtable parameters = new Hashtable();
    for (String parameter : _parameters.substring(1).split(";"))
    {
      int equal = parameter.indexOf('=');
      parameters.put(parameter.substring(0, equal), parameter.substring(equal + 1));
    }
    return parameters;
  }

  public String toStringWithoutParameters()
  {
    return PREFIX + _adapter + ";" + _environment + ";" + _id + ";" + (_type == null ? "" : _type) + ")";
  }

  public String toString()
  {
    String text = toStringWithoutParameters();
    return text.substring(0, text.length() - 1) + _parameters + ")";
  }
}
