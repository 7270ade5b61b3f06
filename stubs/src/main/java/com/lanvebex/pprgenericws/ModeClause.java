// Stand-in of the file web service: the ModeClause argument of a call; the stand-in service serves every object alike, so it keeps nothing of it.
package com.lanvebex.pprgenericws;

public class ModeClause
{
  public ModeClause(String iText)
  {
  }
}
