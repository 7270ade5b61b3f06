// Stand-in of the host: an unchecked error with a father error, numbered parameters and a catalog message.
package com.lanvebex.catjsystem;

import java.util.TreeMap;

public class CATError extends RuntimeException
{
  private Throwable _father;
  private String _catalog;
  private String _key;
  private TreeMap _parameters = new TreeMap();

  public CATError(Throwable iFather, String iCatalog, String iKey)
  {
    super(iKey, iFather);
    _father = iFather;
    _catalog = iCatalog;
    _key = iKey;
  }

  public void setParameter(int iIndex, String iValue)
  {
    _parameters.put(Integer.valueOf(iIndex), String.valueOf(iValue));
  }

  public Throwable getFatherError()
  {
    return _father;
  }

  public String getMessage()
  {
    String text = CATMessageCatalog.getDefaultCatalog().get(_catalog, _key);
    if (text == null)
      return _parameters.isEmpty() ? _key : _key + " " + _parameters.values();
    for (Object index : _parameters.keySet())
      text = text.replace("{" + index + "}", (String) _parameters.get(index));
    return text;
  }
}
