// Stand-in of the host: a push button.
package com.lanvebex.catjdialog;

public class CATButton extends CATDialog
{
  private final CATNotification _activated = new CATNotification();

  public CATButton(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public CATNotification getButtonActivatedNotification()
  {
    return _activated;
  }
}
