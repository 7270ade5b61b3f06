// Stand-in of the host: message catalogs read from <catalog>.properties on the class path.
package com.lanvebex.catjsystem;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class CATMessageCatalog
{
  private static final CATMessageCatalog _default = new CATMessageCatalog();
  private final Hashtable _catalogs = new Hashtable();

  public static CATMessageCatalog getDefaultCatalog()
  {
    return _default;
  }

  public synchronized String get(String iCatalog, String iKey)
  {
    if (iCatalog == null || iKey == null)
      return null;
    Properties texts = (Properties) _catalogs.get(iCatalog);
    if (texts == null)
    {
      texts = new Properties();
      try (InputStream in = CATMessageCatalog.class.getResourceAsStream("/" + iCatalog + ".properties"))
      {
        if (in != null)
          texts.load(in);
      }
      catch (java.io.IOException e)
      {
        throw new CATError(e, "CATMessageCatalog", "catalog_error");
      }
      _catalogs.put(iCatalog, texts);
    }
    return texts.getProperty(iKey);
  }
}
