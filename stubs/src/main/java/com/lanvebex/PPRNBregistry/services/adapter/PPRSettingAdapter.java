// Stand-in of the host: an adapter's settings, its layout /settings/<adapter>.xml with the values saved in the store.
package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class PPRSettingAdapter
{
  private final String _name;
  private final CATXmlDefaultNode _layout;

  private PPRSettingAdapter(String iName, CATXmlDefaultNode iLayout)
  {
    _name = iName;
    _layout = iLayout;
  }

  public static PPRSettingAdapter loadSettingAdapter(String iAdapter)
  {
    CATSession session = CATSession.getCurrentSession();
    if (session == null)
      throw new CATPPRAccessError(new Exception("No current session"), "PPRNBregistry", "settings_error");
    return loadSettingAdapter(session, iAdapter, new CATSetting(session.getEnv(), true));
  }

  public static PPRSettingAdapter loadSettingAdapter(CATSession iSession, String iAdapter, CATSetting iSetting)
  {
    return loadSettingAdapter(iSession, iAdapter, iSetting, false);
  }

  public static PPRSettingAdapter loadSettingAdapter(CATSession iSession, String iAdapter, CATSetting iSetting, boolean iReset)
  {
    PPRSettingAdapter adapter;
    try (InputStream in = PPRSettingAdapter.class.getResourceAsStream("/settings/" + iAdapter + ".xml"))
    {
      adapter = new PPRSettingAdapter(iAdapter, new CATXmlDefaultNode(CATXmlDefaultNode.parse(in)));
    }
    catch (Exception e)
    {
      CATPPRAccessError error = new CATPPRAccessError(e, "PPRNBregistry", "settings_error");
      error.setParameter(1, iAdapter);
      throw error;
    }
    for (Object node : adapter.getSettings())
    {
      String saved = iSetting.get(iAdapter + "." + ((CATXmlDefaultNode) node).getAttributeValue("name"));
      if (saved != null && !iReset)
        ((CATXmlDefaultNode) node).setAttr("value", saved);
    }
    return adapter;
  }

  private Vector getSettings()
  {
    Vector settings = new Vector();
    for (Enumeration e = _layout.getChildren(); e.hasMoreElements(); )
    {
      CATXmlDefaultNode node = (CATXmlDefaultNode) e.nextElement();
      if ("Setting".equals(node.getTag()))
        settings.addElement(node);
      else if ("SettingsGroup".equals(node.getTag()))
        for (Enumeration g = node.getChildren(); g.hasMoreElements(); )
          settings.addElement(g.nextElement());
    }
    return settings;
  }

  public String getName()
  {
    return _name;
  }

  public Object getSettingsLayout()
  {
    return _layout;
  }

  public String getValue(String iName)
  {
    for (Object node : getSettings())
      if (iName.equals(((CATXmlDefaultNode) node).getAttributeValue("name")))
        return ((CATXmlDefaultNode) node).getAttr("value", ((CATXmlDefaultNode) node).getAttributeValue("default"));
    return null;
  }

  public String getParameterValue(String iName)
  {
    return getValue(iName);
  }

  public String getOS()
  {
    return getValue("OS");
  }

  public void saveSettingAdapter(CATSession iSession, CATSetting iSetting, boolean iBackup)
  {
    try
    {
      for (Object node : getSettings())
      {
        String value = ((CATXmlDefaultNode) node).getAttributeValue("value");
        if (value != null)
          iSetting.set(_name + "." + ((CATXmlDefaultNode) node).getAttributeValue("name"), value);
      }
    }
    catch (CATError e)
    {
      throw new CATPPRAccessError(e, "PPRNBregistry", "settings_error");
    }
  }
}
