// Stand-in of the host: a tab page, its tabs with their titles and the selected tab.
package com.lanvebex.catjdialog;

import java.util.Hashtable;

public class CATTabPage extends CATDialog
{
  private final CATNotification _tabActivated = new CATNotification();
  private final Hashtable _titles = new Hashtable();
  private String _selection;

  public CATTabPage(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void addTab(String iName)
  {
    _titles.put(iName, iName);
  }

  public String getTabTitle(String iName)
  {
    return (String) _titles.get(iName);
  }

  public void setTabTitle(String iName, String iTitle)
  {
    _titles.put(iName, iTitle);
  }

  public String getSelection()
  {
    return _selection;
  }

  public void setSelection(String iName)
  {
    _selection = iName;
  }

  public CATNotification getTabActivatedNotification()
  {
    return _tabActivated;
  }
}
