// Stand-in of the host: a settings store, one properties file in the folder that the environment names.
package com.lanvebex.catjsystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class CATSetting
{
  private final File _file;
  private final Properties _values = new Properties();

  public CATSetting(CATEnv iEnv, boolean iCreate)
  {
    File folder = new File(iEnv.getValue("CATUserSettingPath", System.getProperty("user.home") + "/.pprsettings"));
    _file = new File(folder, "PPRAdapters.CATSettings");
    try
    {
      if (iCreate)
        folder.mkdirs();
      if (_file.exists())
        try (FileInputStream in = new FileInputStream(_file))
        {
          _values.load(in);
        }
    }
    catch (IOException e)
    {
      throw new CATError(e, "CATSetting", "setting_read_error");
    }
  }

  public String get(String iName)
  {
    return _values.getProperty(iName);
  }

  public void set(String iName, String iValue)
  {
    _values.setProperty(iName, iValue);
    try (FileOutputStream out = new FileOutputStream(_file))
    {
      _values.store(out, null);
    }
    catch (IOException e)
    {
      throw new CATError(e, "CATSetting", "setting_write_error");
    }
  }
}
