/*
 * Holds the adapter configuration for a CATSetting: it loads the group of enabled adapters when
 * built, lists the selectable adapters from the navigator server, and decides whether an adapter
 * is licensed and accepted by the server. The settings page reads isAdapterConfigured and calls
 * setAdapterCfgStatus, which writes the group immediately with the flag false. saveInSettings
 * writes the same group and lets the caller choose the flag.
 */
package com.lanvebex.PPRNPEWSImpl.settings.model;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.PPRNBbase.server.CATPPRNavServer;
import com.lanvebex.PPRNBregistry.services.adapter.PPRAdapterServices;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapterGroup;
import com.lanvebex.catjsystem.CATLicenseServer;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;

import java.util.Vector;

public class PPRAdapterSettingsModel {

	/**
	 * Both the source the group is loaded from and the target it is saved to.
	 */
	private CATSetting _settings;
	private PPRSettingAdapterGroup _enabledAdapters;

	/** constructor */
	public PPRAdapterSettingsModel(CATSession iSession)
	{
		this(iSession, null);
	}

	/** constructor */
	public PPRAdapterSettingsModel(CATSession iSession, CATSetting iSettings)
	{

		// The one-argument constructor always takes this path; iSession must then be non-null,
		// since its environment is read.
		if (iSettings == null) {
			iSettings = new CATSetting(iSession.getEnv(), true);
		}
		_settings = iSettings;

		try {
			_enabledAdapters = PPRSettingAdapterGroup.loadAdapterGroup(iSettings);
		} catch (CATPPRAccessError e) {
			// An unreadable group starts empty instead of failing construction, so every adapter
			// then reads as not configured.
			_enabledAdapters = PPRSettingAdapterGroup.createEmptyGroup();
		}
	}

	/** get settings (to avoid creating them several times)
	 * @return CATSetting
	 */
	public CATSetting getSettings() {
		return _settings;
	}

	/**
	 * Returns internal and localized names as parallel vectors, e.g. raw adapters {A, inner, B}
	 * give two entries, A and B, each paired with its NLS name.
	 */
	public PPRNLSStringArrayIF getAdapterList(CATSession iSession )
	{

		Vector rawAdapters=getAdapters(iSession);

		// create companion names array
		Vector nlsNames=new Vector();

		for (int i=0; i<rawAdapters.size(); i++)
		{
			String rawName= (String)rawAdapters.elementAt(i);
			nlsNames.addElement(PPRAdapterServices.getAdapterNLSName(iSession,rawName));
		}

		PPRNLSStringArrayIF nlsArray = new PPRNLSStringArray(rawAdapters, nlsNames);

		return(nlsArray);
	}

	/**
	 * A null session, a missing server or a null raw list all yield an empty vector, which makes
	 * the settings page show its no-adapter label.
	 */
	private Vector getAdapters(CATSession iSession )
	{
		Vector adapterlist=new Vector();

		if (iSession != null)
		{
			CATPPRNavServer server = getPPRNavServer(iSession);

			if (server!=null)
			{
				String[] raw=server.getRawAdapters(iSession);

				if (raw!=null)
				{
					for (int i=0; i<raw.length; i++)
					{
						if (!CATPPRNavServer.isInnerAdapter(raw[i]))
							adapterlist.addElement(raw[i]);

					}
				}
			}

		}
		return(adapterlist);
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

	/**
	 * True when any one of three products is authorized; a null license manager gives false and a
	 * message on standard error.
	 */
	private boolean checkLicensing(CATSession iSession)
	{
		boolean isLic=false;
		CATLM lm = CATLicenseServer.getLM(iSession);

		if (lm==null)
			System.err.println("checkLicensing LicenseManager is null");
		else
		{
			CATLMContext context = CATLicenseServer.getContext(iSession);

			isLic = (lm.isProductAuthorized(context,"W3N.prd") || 

					lm.isProductAuthorized(context,"LCN.prd") ||

					lm.isProductAuthorized(context,"InternalDS.prd"));
		}
		return isLic;
	}

	/**
	 * Licensing is checked first, and the server check replaces its result only when the server
	 * and the adapter are both non-null. For example, a licensed session with no server returns
	 * true, while an unlicensed session returns false without asking the server.
	 */
	public boolean checkAdapter( CATSession iSession, PPRSettingAdapter iAdapter)
	{

		// check that a valid license is available 
		boolean ok=checkLicensing(iSession);

		if (ok)
		{
			CATPPRNavServer server = getPPRNavServer(iSession);	

			if (server!=null  && iAdapter!=null)
				ok=server.checkAdapter(iSession,  iAdapter.getName());
		}

		return ok;
	}

	public boolean isAdapterConfigured(String iAdapter)
	{

		if (_enabledAdapters==null)
			return false;

		return(_enabledAdapters.isAdapterInGroup(iAdapter));
	}

	public void setAdapterCfgStatus( String iName, boolean iManaged)
	{
		if (_enabledAdapters==null)
			return;

		// The status change is written straight away, with the flag false.
		_enabledAdapters.setAdapterStatus(iName,iManaged);

		_enabledAdapters.saveAdapterGroup(_settings, false);
	}

	public PPRSettingAdapterGroup getConfiguredAdapters()
	{
		return _enabledAdapters;
	}

	public void saveInSettings(boolean iSaveAndActivate) {
	
		_enabledAdapters.saveAdapterGroup(_settings, iSaveAndActivate);
	}
}
