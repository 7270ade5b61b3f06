/*
 * Builds the Settings tab for one adapter from that adapter's settings layout and writes edited
 * values back to it. The constructor loads the setting adapter. init then walks the layout's
 * top-level nodes: each visible Setting takes its own row of _frame, and each SettingsGroup gets a
 * nested frame whose visible Settings sit side by side. processParam creates a label and an input
 * widget for each setting and records the widget under the setting name in _param2widget.
 * saveAdapterSettings reads that map to copy values into the layout before saving.
 * resetAdapterSettings reloads the adapter, destroys the widgets and runs init again.
 */
package com.lanvebex.PPRNPEWSImpl.settings.view;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBregistry.services.adapter.PPRAdapterServices;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNPEWSImpl.settings.model.PPRAdapterSettingsModel;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The PPRAdapterSettingsView builds the "Settings" tab page. when the object is built it reads the 
 * adapter settings layout and builds the associated settings widgets.
 */
@SuppressWarnings("serial")
public class PPRAdapterSettingsView extends CATWebPartFrame implements PPRAdapterView
{

    private PPRAdapterSettingsModel _model;
    private PPRSettingAdapter _settingAdapter;

    private String _catalogName;
    
    private String _adapterID;

    /**
     * Maps each setting name to its input widget. Two settings with the same name, including
     * nameless ones stored under "", share one entry, and the later widget wins. Saving then
     * writes that widget's value into both nodes.
     */
    private Hashtable _param2widget;

    private CATFrame _frame;
    
    private CATMessageCatalog msgCat = null;
    
	/**
	 * Items of the combo box built for settings of type OS. When no value is given, index 0 is
	 * selected.
	 */
	private static String [] OSName = { "Windows" , "Unix" };
    
    public PPRAdapterSettingsView(PPRAdapterSettingsModel model, CATFrame father, String adapterId)
    {
        super(father, "settingsWPF");
        _model = model;
        msgCat = getSession().getMessageCatalog();
		String title = msgCat.get("PPRAdapterSettings", "Settings");
		if (title==null) title = "Settings";
        setTitle(title);

        _frame = new CATFrame(this, "Settings");        

        _adapterID = adapterId;

        // If loading fails, the constructor returns before init. The frame stays empty, and
        // _param2widget and _catalogName remain null; save and reset then do nothing.
        try {
            _settingAdapter = PPRSettingAdapter.loadSettingAdapter(father.getSession(),
                                                                     _adapterID, model.getSettings());
        } catch (CATPPRAccessError se) {
            return;
        }        

        // Names the catalog that processParam uses for setting titles and tooltips.
        _catalogName = PPRAdapterServices.getMessageCatalogNameForAdapter(father.getSession(), adapterId);
        init();
    }

    private void init()
    {
    	_param2widget = new Hashtable();

    	CATXmlDefaultNode xNode = (CATXmlDefaultNode) _settingAdapter.getSettingsLayout();
        
        int row         = 0;
		int maxColumn = 0;
		int col;
		int gid = 0;
        // Only Setting and SettingsGroup children are handled; nodes with any other tag are
        // ignored.
        for (Enumeration e = xNode.getChildren(); e.hasMoreElements(); )
        {
        	CATXMLNode node = (CATXMLNode) e.nextElement();
            if (("Setting".equals(((CATXmlDefaultNode) node).getTag())) && ("visible".equals(node.getAttr("visibility","visible"))))
            {
    			// The row is passed twice: once as the grid row, and once as the suffix that keeps
    			// widget names unique.
    			col = processParam( node, _frame, row, 0 , row); 
    			// maxColumn keeps the widest column count seen. A top-level setting always returns
    			// 2: a label and a widget.
    			if (col>maxColumn) maxColumn = col;
			    row++;
            }
    		else if ("SettingsGroup".equals(((CATXmlDefaultNode) node).getTag()))
    		{
    			Enumeration en = ((CATXmlDefaultNode) node).getChildren();
    			col = 0;
                // gid counts groups, so each group frame gets a distinct name.
                CATFrame groupFrame = new CATFrame(_frame, "group"+gid);
       			while (en.hasMoreElements())
    			{
	            	CATXMLNode node2 = (CATXMLNode) en.nextElement();
	    			if ( ("Setting".equals(((CATXmlDefaultNode) node2).getTag())) && ("visible".equals(node2.getAttr("visibility","visible"))) )
    			    {
    					// col accumulates inside the group. The first setting uses columns 0 and 1
    					// and returns 2. The second gets a spacer at column 2, a label at 3 and a
    					// widget at 4, and returns 3, so col becomes 5.
    					col += processParam( node2, groupFrame, 0, col, row);
						// A group only raises maxColumn to 2, because the group frame spans two
						// columns of _frame whatever its own width.
						if ((2)>maxColumn) maxColumn = 2;
    			    }
    			}
    			_frame.setConstraints(groupFrame, new GC(0, row, 2, 1, 1, 0));
			    // The row advances even for a group with no visible settings. Such a group leaves
			    // an empty frame and also suppresses the placeholder label below.
			    row++;
                gid++;
    		}
    		
        }
		// With maxColumn 2, column 1, the input column, absorbs extra width.
		if (maxColumn>0) _frame.setColumnResizable(maxColumn-1, 1 );
		if (row>0) _frame.setRowResizable     (row-1, 1 );
		// Reached only when the layout has no visible Setting and no SettingsGroup.
		if (row==0)
		{
			CATLabel noSettingLabel = new CATLabel (_frame,  "NoSettingLabel");
			String title = getSession().getMessageCatalog().get("PPRAdapterSettings", "NoSettingLabel");
			if (title==null) title = "No settings for this adapter";
			noSettingLabel.setTitle(title);
			_frame.setConstraints(noSettingLabel, new GC(0, 0, 1, 1, 1, 0));
		}
    }
    
    private static void removeAllKids( CATDialog comp ) {
    	   Enumeration en = comp.getChildren();
    	    if (en==null) return;
    	    
    	    while (en.hasMoreElements()) {
    	        CATDialog kid = (CATDialog) en.nextElement();
    	        // Destruction is only requested here; this method does not clear _param2widget.
    	        kid.requestDestruction();
    	    }
    	}    

    /**
     * Adds one setting's label and input widget to frame, starting at col, and returns how many
     * grid columns it used: 2, or 3 when a spacer comes first. Widgets are named
     * "param-<sett>-<col>", and the name is rebuilt each time col advances. For sett 3 and col 2,
     * the spacer is param-3-2, the label param-3-3 and the input param-3-4.
     */
    private int processParam( CATXMLNode node, 
    		                      CATFrame frame, 
    		                      int row, 
    		                      int col, 
    		                      int sett)
    {
    	int nbc = 0;
    	CATDialog inputComp;
        String type = node.getAttr("type","String");
        // When the node has no value attribute, its default attribute is used instead.
        String value = node.getAttr("value",((CATXmlDefaultNode) node).getAttributeValue("default"));
        String name = node.getAttr("name","");
        String label = "param-"+sett+"-"+col;
        String nlsKey = node.getAttr("nlsKey",name);
        
		CATMessageCatalog msgCat = getSession().getMessageCatalog();
        // Keys are "Setting." plus nlsKey, and nlsKey falls back to the setting name. A missing
        // title shows the key itself; a missing tooltip is simply not set.
        String title = msgCat.get(_catalogName, "Setting."+nlsKey);
        String toolTip = msgCat.get(_catalogName, "Setting."+nlsKey+".Tooltip");
        
		if (title==null) title = nlsKey;



        // Any setting after the first in a group is preceded by a blank spacer label, for a gap
        // between pairs.
        if (col>0)
        {
			nbc++;
			CATLabel l = new CATLabel(frame, label);
			l.setTitle("    ");
			frame.setConstraints(l, new GC(col, row, 1, 1, 1, 0));        
			col += 1;
	        label = "param-"+sett+"-"+col;
        }
        if ("Boolean".equals(type))
        {
			nbc += 2;
            CATLabel l = new CATLabel(frame, label);
            l.setTitle(title);
			if (toolTip!=null) l.setTooltip(toolTip);
            frame.setConstraints(l, new GC(col, row, 1, 1, 1, 0));        
            col += 1;
            label = "param-"+sett+"-"+col;
            
            CATCheckBox box = new CATCheckBox(frame,label);
            box.setTitle("");
            // The comparison ignores case, so "TRUE" checks the box. A null or any other value
            // leaves it unchecked.
            if ((value!=null)&&(value.toLowerCase().equals("true"))) box.setState(true);
            else	box.setState(false);
            frame.setConstraints(box, new GC(col, row, 1, 1, 1, 0));        
            
            inputComp = box;            
        }
        else if ("OS".equals(type))
        {
			nbc += 2;
            CATLabel l = new CATLabel(frame, label);
            l.setTitle(title);
			if (toolTip!=null) l.setTooltip(toolTip);
            frame.setConstraints(l, new GC(col, row, 1, 1, 1, 0));        
            col += 1;
            label = "param-"+sett+"-"+col;
            
            CATComboBox box = new CATComboBox(frame,label);

            box.setItemList(OSName);
            if (value!=null) box.setSelection(value);
            else box.setSelection(0);
            frame.setConstraints(box, new GC(col, row, 1, 1, 1, 0));        
            
            inputComp = box;            
        }
        else
        {
			nbc += 2;
            CATLabel l = new CATLabel(frame, label);
            l.setTitle(title);
			if (toolTip!=null) l.setTooltip(toolTip);
            frame.setConstraints(l, new GC(col, row, 1, 1, 1, 0));        
            col += 1;
            label = "param-"+sett+"-"+col;
            
            CATTextField field = new CATTextField(frame,label);
            if ("Password".equals(type)) field.setPassword(true);
            else if ("Number".equals(type)) field.setExpectedFormat("^(\\d)*$");
            if (value!=null) field.setText(value);
			if (toolTip!=null) field.setTooltip(toolTip);

			frame.setConstraints(field, new GC(col, row, 1, 1, 1, 0));        
			inputComp = field;            
        }
        _param2widget.put( name, inputComp );

        return (nbc);
    }
    
    public boolean checkAdapter()
    {
    	return _model.checkAdapter(getSession(), _settingAdapter);
    }    

    /**
     * Copies widget values into the layout nodes by setting name, then saves. Settings without a
     * widget, such as hidden ones, keep their value. A CATPPRAccessError on save reaches the caller.
     */
    public void saveAdapterSettings(boolean backup)
    {    	
    	// Guards against a constructor that returned before loading the adapter.
    	if (_settingAdapter == null) return;
    	CATDialog inputComp;
		CATXmlDefaultNode xNode = (CATXmlDefaultNode) _settingAdapter.getSettingsLayout();
        
		String value;

        for (Enumeration e = xNode.getChildren(); e.hasMoreElements(); )
        {
        	CATXMLNode node = (CATXMLNode) e.nextElement();
            if ("Setting".equals(((CATXmlDefaultNode) node).getTag()))
            {
    			String name = node.getAttr("name","");
    		    
    			inputComp = (CATDialog) _param2widget.get( name );
    			
    			if (inputComp!=null)
    			{
    				value = getValueFromWidget(inputComp);
    				if (value!=null) 
    				{
    					node.setAttr("value", value);
    				}
    			}
            }
			else if ("SettingsGroup".equals(((CATXmlDefaultNode) node).getTag()))
			{
				Enumeration en = ((CATXmlDefaultNode) node).getChildren();
				while (en.hasMoreElements())
				{
					 // Reusing node is harmless here, because the outer loop advances through its
					 // own enumeration e.
					 node = (CATXMLNode) en.nextElement();
	    			if ( ("Setting".equals(((CATXmlDefaultNode) node).getTag())) )
				    {
	        			String name = node.getAttr("name","");
	    			    
	        			inputComp = (CATDialog) _param2widget.get( name );
	        			
	        			if (inputComp!=null)
	        			{
	        				value = getValueFromWidget(inputComp);
	        				if (value!=null) 
	        				{
	        					node.setAttr("value", value);
	        				}
	        			}
				    }
				}
			}
        	
        }    
        // Saving happens even when no widget value changed, and the backup flag is passed through
        // unchanged.
        _settingAdapter.saveSettingAdapter(getSession(), _model.getSettings(), backup);
    }

    public void resetAdapterSettings()
    {
    	try {
            // If this load throws, the assignment does not happen and the previous adapter is
            // kept, so the widgets are rebuilt from it.
            _settingAdapter = PPRSettingAdapter.loadSettingAdapter(getSession(),
                                                                     _adapterID, _model.getSettings(),
                                                                     true);
        } catch (CATPPRAccessError se) {
        }                    	
    	if (_settingAdapter == null) return;
    	removeAllKids(_frame);
        // The map is cleared so that, after init, it holds only the new widgets.
        _param2widget.clear();
        init();
    }
    
    private String getValueFromWidget( CATDialog inputComp )
    {
		if (inputComp instanceof CATTextField)
		{
			CATTextField field = (CATTextField) inputComp;
			return (field.getText());
		}
		else if (inputComp instanceof CATCheckBox)
		{
			CATCheckBox box = (CATCheckBox) inputComp;
			// Returns the same "true"/"false" text that processParam tests when it builds the box.
			if (box.getState()) return ("true");
			else 				return ("false");				
		} 
		else if (inputComp instanceof CATComboBox)
		{
			return ( (CATComboBox) inputComp).getSelection();
		}
		// For any other widget type, null makes saveAdapterSettings leave the node's value as it
		// was.
		return (null);   	
    }

    public void setEnable(boolean ena)
    {
    	setEnable( _frame, ena);
    }
    /**
     * Enables or disables only input widgets, leaving labels as they are, and recurses into nested
     * frames so that widgets inside group frames are reached as well.
     */
    private void setEnable(CATFrame frame, boolean ena)
    {
    	CATDialog inputComp;
    	
        Enumeration en = frame.getChildren();
        if (en==null) return;
        
        while (en.hasMoreElements()) 
        {
            inputComp = (CATDialog) en.nextElement();
            if (inputComp instanceof CATTextField)
    		{
    			( (CATTextField) inputComp).setEnable(ena);
    		}
    		else if (inputComp instanceof CATCheckBox)
    		{
    			( (CATCheckBox) inputComp).setEnable(ena);
    		}
    		else if (inputComp instanceof CATComboBox)
    		{
    			( (CATComboBox) inputComp).setEnable(ena);
    		}
    		else if (inputComp instanceof CATFrame)
    		{
    			setEnable( (CATFrame)inputComp,ena);
    		}
        }
    }

}
