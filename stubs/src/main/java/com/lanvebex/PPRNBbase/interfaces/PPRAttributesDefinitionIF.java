// Stand-in of the host: the attributes that a search can use on a type.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRAttributesDefinitionIF
{
  int getAttributesCount();

  String getAttributeInternalName(int index);

  int getAttributeType(int index);

  PPRNLSStringArrayIF getAttributeOperators(int index);
}
