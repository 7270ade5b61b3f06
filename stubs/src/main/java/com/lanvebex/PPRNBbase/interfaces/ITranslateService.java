// Stand-in of the host: a service that builds the viewer's translate message of a document.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.uid.PortalUID;

public interface ITranslateService
{
  String translate(PortalUID iPUID) throws TranslateServiceException;
}
