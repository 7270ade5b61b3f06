// Stand-in of the host: the model of one object.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

public interface PPRObjectModelIF
{
  boolean isObjectValid();

  Object getObjectAttributeValue(String attrName);

  PPRAttributesDefinitionIF getAttributesDefinition(CATSession session, String mode) throws CATPPRAccessError;
}
