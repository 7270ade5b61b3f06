// Stand-in of the host: the widget through which a dialog submits the URL that the browser goes to.
package com.lanvebex.PPRNBJdialog.component;

import com.lanvebex.catjdialog.CATDialog;

public class CATSubmitURL extends CATDialog
{
  private String _url;

  public CATSubmitURL(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public String getURL()
  {
    return _url;
  }

  public void setURL(String iURL)
  {
    _url = iURL;
  }
}
