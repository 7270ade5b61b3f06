// Stand-in of the host: the options panel, with the session's settings store.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSetting;

public class CATOptionPanel extends CATDialog
{
  private CATSetting _setting;

  public CATOptionPanel(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public CATSetting getSetting()
  {
    if (_setting == null)
      _setting = new CATSetting(getSession().getEnv(), true);
    return _setting;
  }
}
