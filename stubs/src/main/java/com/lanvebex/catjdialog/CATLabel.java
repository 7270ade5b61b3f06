// Stand-in of the host: a label with a title and an image.
package com.lanvebex.catjdialog;

public class CATLabel extends CATDialog
{
  private String _image;

  public CATLabel(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public String getImage()
  {
    return _image;
  }

  public void setImage(String iImage)
  {
    _image = iImage;
  }

  public void requestAsyncRefresh()
  {
  }
}
