// Stand-in of the host: reads the plug-in's registration file, PPRPlugin.properties, and creates what it names.
package com.lanvebex.PPRNBregistry;

import com.lanvebex.catjsystem.CATError;

import java.io.InputStream;
import java.util.Properties;

public class PPRRegistry
{
  private static Properties _entries;

  public static synchronized String get(String iKey)
  {
    if (_entries == null)
    {
      Properties entries = new Properties();
      try (InputStream in = PPRRegistry.class.getResourceAsStream("/PPRPlugin.properties"))
      {
        entries.load(in);
      }
      catch (Exception e)
      {
        throw new CATError(e, "PPRNBregistry", "registry_error");
      }
      _entries = entries;
    }
    return _entries.getProperty(iKey);
  }

  public static String[] list(String iKey)
  {
    String value = get(iKey);
    return (value == null || value.trim().isEmpty()) ? new String[0] : value.trim().split("\\s*,\\s*");
  }

  public static Class getClass(String iKey)
  {
    String name = get(iKey);
    try
    {
      return name == null ? null : Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new CATError(e, "PPRNBregistry", "registry_error");
    }
  }

  /** Creates the class registered under the key, then calls set<Name>(value) for each entry <key>.<name>. */
  public static Object create(String iKey)
  {
    Class type = getClass(iKey);
    if (type == null)
      return null;
    try
    {
      Object created = type.getConstructor().newInstance();
      for (String name : _entries.stringPropertyNames())
        if (name.startsWith(iKey + "."))
        {
          String property = name.substring(iKey.length() + 1);
          type.getMethod("set" + Character.toUpperCase(property.charAt(0)) + property.substring(1), String.class)
              .invoke(created, get(name));
        }
      return created;
    }
    catch (ReflectiveOperationException e)
    {
      throw new CATError(e, "PPRNBregistry", "registry_error");
    }
  }
}
