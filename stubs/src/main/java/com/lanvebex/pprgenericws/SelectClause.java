// Stand-in of the file web service: the SelectClause argument of a call; the stand-in service serves every object alike, so it keeps nothing of it.
package com.lanvebex.pprgenericws;

public class SelectClause
{
  public SelectClause(String iText)
  {
  }
}
