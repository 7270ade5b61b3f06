// Stand-in of the file web service: the ModeClause argument of a call, a text.
package com.lanvebex.pprgenericws;

public class ModeClause
{
  private final String _text;

  public ModeClause(String iText)
  {
    _text = iText;
  }
}
