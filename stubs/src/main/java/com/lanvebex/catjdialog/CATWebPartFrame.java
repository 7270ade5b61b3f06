// Stand-in of the host: a titled frame.
package com.lanvebex.catjdialog;

public class CATWebPartFrame extends CATFrame
{
  public CATWebPartFrame(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }
}
