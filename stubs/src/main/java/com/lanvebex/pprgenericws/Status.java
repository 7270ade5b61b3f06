// Stand-in of the file web service: the status text of a call.
package com.lanvebex.pprgenericws;

public class Status
{
  private final String _status;

  public Status(String iStatus)
  {
    _status = iStatus;
  }

  public String getStatus()
  {
    return _status;
  }
}
