/*
 * Builds the Security tab of an adapter's settings as a titled web-part frame that holds one inner
 * frame. For a portal session, init adds a Portal List label at row 0 and, at row 1, a table whose
 * key model is a PPRAdapterSecurityModel for this adapter. Otherwise it adds one label saying that
 * no portal security is available. Titles come from the PPRAdapterSettings message catalog, with
 * English fallbacks.
 */
package com.lanvebex.PPRNPEWSImpl.settings.view;

import com.lanvebex.PPRNPEWSImpl.settings.model.PPRAdapterSecurityModel;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATMessageCatalog;

@SuppressWarnings("serial")
public class PPRAdapterSecurityView extends CATWebPartFrame implements PPRAdapterView
{

	private CATFrame _frame;
	private String _adapterId;
    private CATLabel _label;
    private CATTable _table;
    
	private CATMessageCatalog msgCat = null;

	public PPRAdapterSecurityView(CATFrame father, String adapterId)
	{
		super(father, "securityWPF");
		msgCat = getSession().getMessageCatalog();
		String message = msgCat.get("PPRAdapterSettings", "Security");
		if (message==null) message = "Security";
		setTitle(message);
		_frame = new CATFrame(this, "Security");
		// _adapterId has to be set before init runs, because init passes it to the security model.
		_adapterId = adapterId;

	    init();
	}
	
	private void init()
    {
		int row = 0;
		// When no session manager is found, the test below fails and only the no-security label is
		// shown.
		CATSessionManager sessionMngr = CATSessionManager.getSessionManager(getSession());
		// bit 1 of the session type marks a portal session
		if (sessionMngr!=null && (sessionMngr.getSessionType() & 1) != 0) 
		{
        _label = new CATLabel(_frame,"PortalListLbl");
		String message = msgCat.get("PPRAdapterSettings", "PortalListLbl");
		if (message==null) message = "Portal List";
		_label.setTitle(message);
		_frame.setConstraints(_label, new GC(0, row++, 1, 1, 1, 0));

		_table = new CATTable(_frame,"portals"); 
		PPRAdapterSecurityModel model = new PPRAdapterSecurityModel(_table, _adapterId);
		_table.setKeyModel(model);
		_table.setSelectionMode(0);
		_frame.setConstraints(_table, new GC(0, row++, 1, 1, 1, 0));
        
		} else {
		_label = new CATLabel(_frame, "NoPortalSecurity");
		String message = msgCat.get("PPRAdapterSettings", "NoPortalSecurity");
		if (message==null) message = "No Portal security is available.";
		_label.setTitle(message);
		_frame.setConstraints(_label, new GC(0, row++, 1, 1, 1, 0));        	
		
		}
    }
	

	public void setEnable(boolean ena)
	{
		// nothing to enable or disable
	}

}
