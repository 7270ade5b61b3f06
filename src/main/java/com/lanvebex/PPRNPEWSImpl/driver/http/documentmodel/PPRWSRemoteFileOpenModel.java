/*
 * Opens documents through the "RemoteFile" adapter, reusing the inherited web-service file-open
 * model: the constructor sets the adapter name, and useURL answers true whatever uid it is given.
 */
package com.lanvebex.PPRNPEWSImpl.driver.http.documentmodel;

import com.lanvebex.PPRNBbase.interfaces.implementation.PPRDocumentFileOpen;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNPEWSImpl.documentmodel.PPRWSDocumentFileOpenModel;
import com.lanvebex.catjsystem.CATSession;

public class PPRWSRemoteFileOpenModel extends PPRWSDocumentFileOpenModel
{

	public PPRWSRemoteFileOpenModel()
	{ super();
		setAdapter("RemoteFile");
	}

	public boolean useURL(CATSession iSession, PortalUID iUid)
	{
		if (PPRDocumentFileOpen._trace.isTracing(1))
		{
			PPRDocumentFileOpen._trace.traceText("PPRWSRemoteFileOpenModel.useUrl(" + iUid + ")");
		}
		// The result is fixed, so tracing is the only effect of the arguments here.
		return true;
	}
}
