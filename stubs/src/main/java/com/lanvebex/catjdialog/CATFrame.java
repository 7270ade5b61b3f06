// Stand-in of the host: a frame that places its children on a grid; the stand-in renders nothing.
package com.lanvebex.catjdialog;

public class CATFrame extends CATDialog
{
  public CATFrame(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void setConstraints(CATDialog iChild, GC iConstraints)
  {
    iChild.setConstraints(iConstraints);
  }

  public void setColumnResizable(int iColumn, int iWeight)
  {
  }

  public void setRowResizable(int iRow, int iWeight)
  {
  }
}
