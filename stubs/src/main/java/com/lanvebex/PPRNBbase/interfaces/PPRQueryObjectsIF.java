// Stand-in of the host: the objects that a query found.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRQueryObjectsIF
{
  int getObjectCount();

  String getObjectID(int iIndex);

  Object getObjectAttributeValue(String iId, String iAttribute);
}
