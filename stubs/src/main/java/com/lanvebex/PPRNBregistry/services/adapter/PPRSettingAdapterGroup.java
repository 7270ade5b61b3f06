// Stand-in of the host: the group of enabled adapters, one entry of the settings store.
package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSetting;

import java.util.Arrays;
import java.util.TreeSet;

public class PPRSettingAdapterGroup
{
  private static final String ENTRY = "EnabledAdapters";
  private final TreeSet _adapters = new TreeSet();

  public static PPRSettingAdapterGroup createEmptyGroup()
  {
    return new PPRSettingAdapterGroup();
  }

  public static PPRSettingAdapterGroup loadAdapterGroup(CATSetting iSetting)
  {
    PPRSettingAdapterGroup group = new PPRSettingAdapterGroup();
    String value = iSetting.get(ENTRY);
    if (value != null && !value.isEmpty())
      group._adapters.addAll(Arrays.asList(value.split(",")));
    return group;
  }

  public boolean isAdapterInGroup(String iAdapter)
  {
    return _adapters.contains(iAdapter);
  }

  public void setAdapterStatus(String iAdapter, boolean iEnabled)
  {
    if (iEnabled)
      _adapters.add(iAdapter);
    else
      _adapters.remove(iAdapter);
  }

  public void saveAdapterGroup(CATSetting iSetting, boolean iActivate)
  {
    try
    {
      iSetting.set(ENTRY, String.join(",", _adapters));
    }
    catch (CATError e)
    {
      throw new CATPPRAccessError(e, "PPRNBregistry", "settings_error");
    }
  }
}
