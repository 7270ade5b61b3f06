// Stand-in of the host: a table whose rows come from a key model.
package com.lanvebex.catjdialog;

public class CATTable extends CATDialog
{
  private CATKeyTableModel _model;

  public CATTable(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public CATKeyTableModel getKeyModel()
  {
    return _model;
  }

  public void setKeyModel(CATKeyTableModel iModel)
  {
    _model = iModel;
  }

  public void setSelectionMode(int iMode)
  {
  }
}
