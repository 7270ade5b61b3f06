package com.lanvebex.PPRNPEWSImpl.settings.view;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATMessageCatalog;

/**
 * Graphic frame containing a label and an Adapter Status icon. The label is "Status" 
 * automatically translated and an icon which may be OK or KO. To change the status, 
 * call "setStatus(...)" method.
 */
@SuppressWarnings("serial")
public class CATAdapterStatus extends CATFrame
{
    /**
     * Adapter is OK.
     */
    public static final int STATUS_OK        = 0;

    /**
     * Adapter is KO
     */
    public static final int STATUS_KO        = 1;

   /**
     * Adapter not tested
     */
    public static final int STATUS_NOT_TESTED        = 2;

    /**
     * Starts as not tested; the constructor applies this state again through setStatus so the icon
     * label gets its text.
     */
    private int status         = STATUS_NOT_TESTED;
    
    private CATLabel imageLabel;

    
    private CATMessageCatalog msgCat = null;
    
    /**
     * Construct a CATAdapterStatus with a CATDialog parent.
     * 
     * @param father
     *                   CATDialog parent.
     * @param nameID
     *                   Name to assign to the object 
     */
    public CATAdapterStatus(CATDialog father,String nameID)
    {
        super(father,nameID);
        
        // Must be set before setStatus runs, because updateLabel reads its texts from this
        // catalog.
        msgCat = getSession().getMessageCatalog();
        
        CATLabel label = new CATLabel(this,"label");
        String message = msgCat.get("PPRAdapterSettings", "Status");
        // Falls back to the built-in English text when the catalog has no "Status" entry.
        if (message==null) message = "Status :";
        label.setTitle(message);
        setConstraints(label,new GC(0,0,1,1,2,0));
        imageLabel = new CATLabel(this,"img");
        // Must come after imageLabel is created, because updateLabel writes to it.
        setStatus( STATUS_NOT_TESTED);
        setConstraints(imageLabel,new GC(1,0,1,1,2,0));
    }
    
    /**
     * Changes the Status. Status may be
     * <dl><dd> STATUS_OK </dd><dd> STATUS_KO </dd></dl>.
     * The status will change the value and color of the icon.
     * @param status
     *               The new Status     
     */
    public void setStatus(int status)
    {  
    	setStatus(status,null);
    }
    
    /**
     * Changes the Status. Status may be
     * <dl><dd> STATUS_OK </dd><dd> STATUS_KO </dd></dl>.
     * The status will change the value and color of the icon.
     * @param status
     *               The new Status     
     * @param titleKO
     *               Title to display instead of the default one, may be null
     */
    public void setStatus(int status,String titleKO)
    {  
        // Stored before updateLabel because updateLabel switches on the field, not on the
        // argument.
        this.status = status;
        updateLabel(titleKO);
        imageLabel.requestAsyncRefresh();
    }    
    
    /**
     * Any status other than STATUS_OK or STATUS_KO, including out-of-range values, takes the
     * not-tested branch and passes a null image. A non-null titleKO replaces the text in every
     * branch, not only for KO.
     */
    private void updateLabel(String titleKO)
    {
        String image = null;
        String message = "";
        switch (status)
        {
            case STATUS_OK:
                image = "icons/small/I_PNRResultOK.gif";
                if (titleKO!=null) message = titleKO ;
                else
                {
                	message = msgCat.get("PPRAdapterSettings", "StatusOK");    
                	if (message==null) message = "Status OK";         
                }
                break;
                
            case STATUS_KO:
                image = "icons/small/I_PNRResultKO.gif";  
                if (titleKO!=null) message = titleKO ;
                else
                {               
                	message = msgCat.get("PPRAdapterSettings", "StatusKO");
                	if (message==null) message = "Status KO";
                }
                break;
            default:
                if (titleKO!=null) message = titleKO ;
                else
                {
                	message = msgCat.get("PPRAdapterSettings", "StatusNotTested");
                	if (message==null) message = "Not Tested";
                }
                break;
        }
        imageLabel.setTitle(message);
        imageLabel.setImage(image);
    }

    
}
