package com.lanvebex.PPRNPEWSImpl.settings.model;

import com.lanvebex.PPRNBbase.server.CATPPRNavServer;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Single-column table of the portals an adapter supports. Row keys are row indices written as
 * decimal strings.
 */
public class PPRAdapterSecurityModel extends CATKeyTableModel {

	private CATTable _table;
	private String _adapterId;
	private String[] _portals = null;
	
	/** constructor */
	public PPRAdapterSecurityModel(CATTable table, String adapterId) {
		super();
		_table = table;
		_adapterId = adapterId;
		init();
	}

	/**
	 * After init, _portals is never null. No server, a null adapterId or a null enumeration give
	 * an empty table. An empty enumeration gives a single "all portals" row.
	 */
	private void init() {
		// init array of supported portals for adapterId. 
		CATPPRNavServer pprserv = getPPRNavServer(_table.getSession());	
		if (pprserv != null && _adapterId != null) {
			Enumeration enu = pprserv.getSupportedPortals(_table.getSession(), _adapterId);
			if (enu != null) {
				// prepare vector
				Vector v = new Vector();
				while (enu.hasMoreElements()) {
					v.addElement(enu.nextElement());
				}
				if (v.size() == 0) {
					// no portal explicitely allowed. 
					// consider that it is available for all portals
					String allPortals = _table.getSession().getMessageCatalog().get(
							"PPRAdapterSettings", "AllPortals");
					// Uses "ALL" when the message catalog has no AllPortals entry.
					if (allPortals == null)
						allPortals="ALL";
					v.addElement(allPortals);
				}				
				_portals = new String[v.size()];
				v.copyInto(_portals);
			}
		}
		if (_portals == null)
			_portals = new String[0];		
	}
	
	private static final CATPPRNavServer getPPRNavServer(CATSession iSession)
	{    	
		CATPPRNavServer server = null;
		if (iSession != null)
		{
			server = (CATPPRNavServer) CATServerManager.getServer(iSession.getEnv(), "CATPPRNavigator");
		}
		return server;
	}
	
	/** compute cell text based on key/column index*/
	public String getCell(String key, int column) {
		// Keys come from getKeys, so key "2" returns the third portal. A non-numeric key throws
		// NumberFormatException. The column is ignored because there is only one.
		int index = Integer.parseInt(key);
		return _portals[index];
	}

	/** return number of columns */
	public int getColumnCount() {
		return(1);
	}

	/** return label for columns
	 * @param column  0-based index to specify the column
	 */
	public String getColumnTitle(int column) {
		String title= _table.getSession().getMessageCatalog().get(
			"PPRAdapterSettings", "PortalName");
		if (title == null)
			title="PortalName";
		return(title);
	}

	/** return number of keys i.e. number of rows */
	public int getKeyCount() {

		return(_portals.length);
	}
	
	/** return keys
	* keys are mapped with 0-based row index
	*  ex : key[i] maps to ith row where i = 0,..keyCount-1
	* @param uIndex 0-based index to specify first required key value
	* @param ioKeys all the required keys
	*/
	public void getKeys(int uIndex, String[] ioKeys) {
	
		// Fills keys consecutively from uIndex: uIndex 3 with a two-slot array gives "3" and "4".
		// The caller sizes ioKeys.
		for (int i = 0; i < ioKeys.length; i++) {
			ioKeys[i] = Integer.toString(i + uIndex);
		}
	}
}
