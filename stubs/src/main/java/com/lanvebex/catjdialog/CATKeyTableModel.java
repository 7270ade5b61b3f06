// Stand-in of the host: the rows of a table, by key.
package com.lanvebex.catjdialog;

public abstract class CATKeyTableModel
{
  public abstract String getCell(String key, int column);

  public abstract int getColumnCount();

  public abstract String getColumnTitle(int column);

  public abstract int getKeyCount();

  public abstract void getKeys(int uIndex, String[] ioKeys);
}
