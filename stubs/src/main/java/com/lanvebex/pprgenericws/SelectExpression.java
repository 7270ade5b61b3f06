// Stand-in of the file web service: the SelectExpression argument of a call, a text.
package com.lanvebex.pprgenericws;

public class SelectExpression
{
  private final String _text;

  public SelectExpression(String iText)
  {
    _text = iText;
  }

  public String getText()
  {
    return _text;
  }
}
