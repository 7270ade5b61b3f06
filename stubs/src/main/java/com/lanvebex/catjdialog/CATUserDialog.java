// Stand-in of the host: a dialog built on a named layout.
package com.lanvebex.catjdialog;

public class CATUserDialog extends CATDialog
{
  public CATUserDialog(CATDialog iParent, String iName, String iLayout)
  {
    super(iParent, iName);
  }

  public CATUserDialog()
  {
    super(null, null);
  }
}
