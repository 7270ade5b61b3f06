/*
 * Builds an options page with one tab per available adapter, each tab filled with an enable
 * checkbox, Defaults, Validate and Check buttons, a status indicator, the adapter's settings view
 * and its security view. onInit hands off to onCreate, which creates a PPRAdapterSettingsModel
 * from the option panel's session and setting, adds the tabs, records which adapter each tab shows
 * in tab2adapter, and renders only the first tab. onTabActivated rebuilds the selected tab through
 * renderAdapterTabContent, whose widgets call back into the handlers below, and these pass the
 * work to the model or the settings view. onCreate must run before any handler, because model,
 * tabPage and tab2adapter are assigned only there.
 */
package com.lanvebex.PPRNPEWSImpl.settings;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNPEWSImpl.settings.model.PPRAdapterSettingsModel;
import com.lanvebex.PPRNPEWSImpl.settings.view.CATAdapterStatus;
import com.lanvebex.PPRNPEWSImpl.settings.view.PPRAdapterSecurityView;
import com.lanvebex.PPRNPEWSImpl.settings.view.PPRAdapterSettingsView;
import com.lanvebex.PPRNPEWSImpl.settings.view.PPRAdapterView;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATOptionPanel;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;

import java.util.Enumeration;
import java.util.Hashtable;

public class PPRAdapterSettings extends CATUserDialog {

    private static final String COMPONENT_NAME = "PPRNPEWSImpl";

    /**
     * Hosting option panel; onCreate reads its session, setting and NLS texts, so it must be
     * assigned before onCreate runs.
     */
    public CATOptionPanel _option;
    /**
     * Created only when at least one adapter exists; renderAdapterTabContent takes its button and
     * checkbox titles from it.
     */
    public CATTabPage tabPage;
    private PPRAdapterSettingsModel model = null;
    /**
     * Maps the generated tab names "tab0", "tab1", ... to internal adapter names so a selected tab
     * can be traced back to its adapter; stays null when there are no adapters.
     */
    private Hashtable tab2adapter;

    /** constructor with given parent and name */
    public PPRAdapterSettings(CATDialog iParent, String iName) {
	super(iParent, iName, "PPRAdapterSettingsBis");
    }

    public PPRAdapterSettings() {

    }

    /**
     * Initialisation runs the same creation path, so both notifications build an identical page.
     */
    public void onInit (CATDialog iDialog, CATNotification iNotify, Object uData) {
	onCreate(iDialog,iNotify,uData);
    }

    /** called when the dialog is created. */
    public void onCreate (CATDialog iDialog, CATNotification iNotify, Object uData) {
	// Get the session of the option panel
	CATSession session = this._option.getSession();

	// Reuses the panel's setting; the model only makes its own setting when this one is null.
	model = new PPRAdapterSettingsModel(session, this._option.getSetting());

	PPRNLSStringArrayIF adapterlist = model.getAdapterList(session);

	// Count after the model has dropped inner adapters, so it can be smaller than what the server
	// reports.
	int length = adapterlist.getNameCount();

	// With no adapters only a label is shown and no tab page or map exists, so none of the tab or
	// button callbacks are ever registered.
	if (length==0)
	{

	    CATLabel lab = new CATLabel(this._option,"noAdapterLabel");
	    lab.setTitle(this._option.getNLS("NoAdapterLabel", "No adapter available."));

	}
	else
	{
	    tab2adapter=new Hashtable(length);

	    /** tab page */
	    tabPage = new CATTabPage(this._option, "TabPage");
	    tabPage.addCallback(tabPage.getTabActivatedNotification(),
		this, "onTabActivated", model);

	    /** Add tab pages */        
	    for (int i = 0; i < length; i++)
	    {
	        String key=adapterlist.getInternalName(i);
		// Tab names come from the index, not the adapter, e.g. the third adapter gets "tab2"; its
		// real key goes into tab2adapter.
		String tabName =  "tab"+i ;
		CATFrame frame = new CATFrame(tabPage, tabName);
		tab2adapter.put(tabName, key);
		tabPage.addTab(tabName);
		// The title is the localized name at the same index as the internal name, since the list
		// keeps both in parallel.
		tabPage.setTabTitle(tabName, adapterlist.getNLSName(session, i));

		// Only the first tab is selected and filled now; the other frames stay empty until
		// onTabActivated renders them.
		if (i==0)
		{
		    tabPage.setSelection(tabName);
		    renderAdapterTabContent(frame,key);
		}
	    }
	}
    }

    /** called when a tab is activated */
    public void onTabActivated(CATDialog iDialog, CATNotification iNotify, Object uData) {

	if (iDialog instanceof CATTabPage)
	{	
	    CATTabPage tab = (CATTabPage) iDialog;
	    String sel = tab.getSelection();
	    // The child has the tab name as its own name, because onCreate created each frame under
	    // that name.
	    CATDialog child = tab.getChild(sel);
	    
	    if (child!=null && child instanceof CATFrame)
	    {
	        // Every activation, including a return to a tab shown before, rebuilds that frame's
	        // content from the model.
	        String key= (String) tab2adapter.get(sel);
	        renderAdapterTabContent((CATFrame) child, key);
	    }
	}
    }

    /**
     * Clears the frame and stacks four blocks, the line counter giving them 0, 1, 2 and 3 in turn
     * as the second GC argument: the checkbox, the button bar, the adapter settings view and the
     * security view. It then sets their enabled state and wires each control to a handler, with
     * the user data that handler needs.
     */
    public void renderAdapterTabContent( CATFrame iFrame, String key)
    {
	// remove current children in the frame
	removeAllKids(iFrame);
	int line=0;
	
	// Add a checkbox to enable/disable the adapter
	boolean isConfigured= model.isAdapterConfigured(key);

	CATCheckBox activationCheckBox = new CATCheckBox(iFrame, "activationCheckBox");
	activationCheckBox.setTitle(this.tabPage.getNLS("Enabled", "Enabled"));
	iFrame.setConstraints(activationCheckBox, new GC(0, line++, 1, 1, 1, 0));
	activationCheckBox.setState(isConfigured);

	// add defaults, validate and check buttons
	CATFrame buttonFrame = new CATFrame (iFrame,"buttonFrame");

	CATButton defaultButton = new CATButton(buttonFrame, "defaultButton");
	defaultButton.setTitle(this.tabPage.getNLS("Defaults", "Defaults"));
	buttonFrame.setConstraints(defaultButton, new GC(0, 0, 1, 1, 1, 0));
	
        CATButton validateButton = new CATButton(buttonFrame, "validateButton");
        validateButton.setTitle(this.tabPage.getNLS("Validate", "Validate"));
        buttonFrame.setConstraints(validateButton, new GC(1, 0, 1, 1, 1, 0));

        CATButton  checkButton = new CATButton(buttonFrame, "checkButton");
        checkButton.setTitle(this.tabPage.getNLS("Check", "Check"));
        buttonFrame.setConstraints(checkButton, new GC(2, 0, 1, 1, 1, 0));


        CATAdapterStatus status = new CATAdapterStatus(buttonFrame,"adapterStatus");
        buttonFrame.setConstraints(status,new GC(3, 0, 1, 1, 1, 0));

        iFrame.setConstraints(buttonFrame,new GC(0, line++, 1, 1, 1, 0));

	// create adapter dependent UI via settings model
	PPRAdapterSettingsView tab = new PPRAdapterSettingsView(model,iFrame, key);
	iFrame.setConstraints(tab, new GC(0, line++, 1, 1, 1, 1));
	
	// add security view
	PPRAdapterSecurityView securityView = new PPRAdapterSecurityView(iFrame,key);

	iFrame.setConstraints(securityView, new GC(0, line++, 1, 1, 1, 1));
	
	// Must follow the creation of all children, since updateFrame walks whatever children the
	// frame holds at that moment.
	updateFrame(iFrame,isConfigured);

	// callbacks
        activationCheckBox.addCallback(activationCheckBox.getStateChangedNotification(),
	    this, "onAdapterStateChanged",
	    new Object[] {key, iFrame} );

        // Validate only saves, Check saves and then checks, and Defaults resets; each receives the
        // settings view of this tab as user data.
        validateButton.addCallback(validateButton.getButtonActivatedNotification(),
	    this, "saveAdapterSettings",
	    tab );

	checkButton.addCallback(checkButton.getButtonActivatedNotification(),
	    this, "saveAndCheckAdapterSettings",
	    new Object[] {tab, status} );

	defaultButton.addCallback(defaultButton.getButtonActivatedNotification(),
	    this, "resetAdapterSettings",
	    tab );

    }

    /**
     * Requests destruction of the direct children only; a null enumeration means there is nothing
     * to remove.
     */
    private static void	removeAllKids( CATDialog iParent )
    {
	Enumeration enume=iParent.getChildren();

	if (enume!=null) {
	    // destroy my direct children
	    while (enume.hasMoreElements()) {
	        CATDialog d = (CATDialog)enume.nextElement();
	        d.requestDestruction();
	    }
	}
    }

    /**
     * Unpacks the {key, frame} pair registered in renderAdapterTabContent, enables or disables
     * that frame to match the checkbox, and records the new status in the model, which writes the
     * adapter group at once.
     */
    public void onAdapterStateChanged (CATDialog iDialog, CATNotification iNotify, Object uData) {

	if (uData instanceof Object[])
	{
	    Object[] args = (Object[]) uData;

	    if (iDialog instanceof CATCheckBox) {

	        CATCheckBox check = (CATCheckBox) iDialog;
	        boolean status = check.getState();
	        
	        String adapter=null;
	        
	        if (args[0] instanceof String)
	            adapter=(String) args[0];

	        if (args[1] instanceof CATFrame)
	            updateFrame((CATFrame) args[1],status );

	        model.setAdapterCfgStatus(adapter,status);
	    }
	}
    }

    /**
     * Walks the children recursively: adapter views and buttons are toggled, and nested frames are
     * descended into, which is how the buttons inside buttonFrame are reached.
     */
    private void updateFrame (CATFrame iFrame, boolean iStatus)    {
	
	// enable or disable children
	Enumeration enume=iFrame.getChildren();
	
	while (enume.hasMoreElements()) {
	    CATDialog d=(CATDialog)enume.nextElement();
	    if (d instanceof PPRAdapterView)
	        ((PPRAdapterView) d).setEnable(iStatus);
	    else if (d instanceof CATButton)
	        ((CATButton) d).setEnable(iStatus);
	    else if (d instanceof CATFrame)
	        updateFrame((CATFrame) d,iStatus);
	}
    }
    
    public void saveAdapterSettings (CATDialog iDialog, CATNotification iNotify, Object uData) {

        if (uData instanceof PPRAdapterSettingsView)
        {
            PPRAdapterSettingsView view = (PPRAdapterSettingsView) uData;
            
            view.saveAdapterSettings (false);            
        }
    }

    /**
     * If the first element is not a settings view, checkOK stays false and the status shows
     * STATUS_KO.
     */
    public void saveAndCheckAdapterSettings (CATDialog iDialog, CATNotification iNotify, Object uData) {

	boolean checkOK=false;
	
        // Any other user data leaves the status indicator unchanged.
        if (!(uData instanceof Object[]))
            return;
        
        Object[] array =(Object[]) uData;
        
        if (array[0] instanceof PPRAdapterSettingsView)
        {
            PPRAdapterSettingsView view = (PPRAdapterSettingsView) array[0];                        
            // The check runs only after the view has saved.
            view.saveAdapterSettings (false);
            checkOK= view.checkAdapter();
       }
        
        if (array[1] instanceof CATAdapterStatus)
        {
            CATAdapterStatus status = (CATAdapterStatus) array[1];              
           
            if (checkOK)
                status.setStatus(CATAdapterStatus.STATUS_OK);
            else
                status.setStatus(CATAdapterStatus.STATUS_KO);
        }
    }
    
    public void resetAdapterSettings (CATDialog iDialog, CATNotification iNotify, Object uData) {

        if (uData instanceof PPRAdapterSettingsView)
        {
            PPRAdapterSettingsView view = (PPRAdapterSettingsView) uData;
            
            view.resetAdapterSettings();            
        }
    }

}
