// Stand-in of the host: the grid constraints of a widget in its frame.
package com.lanvebex.catjdialog;

public class GC
{
  public final int column;
  public final int row;

  public GC(int iColumn, int iRow, int iWidth, int iHeight, int iHorizontalWeight, int iVerticalWeight)
  {
    column = iColumn;
    row = iRow;
  }
}
