// Stand-in of the host: a check box.
package com.lanvebex.catjdialog;

public class CATCheckBox extends CATDialog
{
  private final CATNotification _stateChanged = new CATNotification();
  private boolean _state;

  public CATCheckBox(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public boolean getState()
  {
    return _state;
  }

  public void setState(boolean iState)
  {
    _state = iState;
  }

  public CATNotification getStateChangedNotification()
  {
    return _stateChanged;
  }
}
