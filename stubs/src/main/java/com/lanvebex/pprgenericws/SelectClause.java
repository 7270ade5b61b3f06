// Stand-in of the file web service: the SelectClause argument of a call, a text.
package com.lanvebex.pprgenericws;

public class SelectClause
{
  private final String _text;

  public SelectClause(String iText)
  {
    _text = iText;
  }
}
