// Stand-in of the host: the attributes of an XML node.
package com.lanvebex.catjsystem;

public interface CATXMLNode
{
  String getAttr(String iName, String iDefault);

  void setAttr(String iName, String iValue);
}
