// Stand-in of the file web service: the calls that the plug-in makes on it.
package com.lanvebex.pprgenericws;

import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.IntHolder;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;

public interface IPPRGenericServices2
{
  Status queryObjectsCount(SessionToken iToken, SelectExpression iSelect, IntHolder oCount) throws CATServiceException;

  Status queryObjects(SessionToken iToken, SelectExpression iSelect, int iFirst, int iLast, ReplicaHolder oResult) throws CATServiceException;

  Status getObject(SessionToken iToken, Identifier iId, SelectClause iSelect, ReplicaHolder oResult) throws CATServiceException;
}
