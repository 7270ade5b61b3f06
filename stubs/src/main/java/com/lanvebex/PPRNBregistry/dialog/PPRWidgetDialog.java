// Stand-in of the host: a dialog of the portal's registry.
package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.catjdialog.CATDialog;

public class PPRWidgetDialog extends CATDialog
{
  public PPRWidgetDialog(CATDialog iParent, String iName, String iLayout)
  {
    super(iParent, iName);
  }

  public PPRWidgetDialog()
  {
    super(null, null);
  }
}
