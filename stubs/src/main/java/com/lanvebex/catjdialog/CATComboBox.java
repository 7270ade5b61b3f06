// Stand-in of the host: a combo box whose selection is one of its items.
package com.lanvebex.catjdialog;

public class CATComboBox extends CATDialog
{
  private String[] _items = new String[0];
  private int _selection = -1;

  public CATComboBox(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void setItemList(String[] iItems)
  {
    _items = iItems;
  }

  public void setSelection(int iIndex)
  {
    _selection = iIndex;
  }

  public void setSelection(String iItem)
  {
    _selection = java.util.Arrays.asList(_items).indexOf(iItem);
  }

  public String getSelection()
  {
    return (_selection < 0 || _selection >= _items.length) ? null : _items[_selection];
  }
}
