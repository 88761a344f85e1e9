/*
 * Shows the license state of the system object reached through the given VmObject and lets the
 * user add or replace a license key. The constructor builds three stacked sections (current keys,
 * license details, key entry with Add and Replace), registers for the license-change event, then
 * calls getLicenseData, which queries the first vrts_system object and fills the list, labels and
 * button states. Both buttons go through actionPerformed, which sets the shared bReplace flag
 * before performOperation confirms with the user and sends one upgrade request. A matching license
 * event reruns getLicenseData on a new thread through run.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.PlatformType;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmSystemLicenseGet;
import vrts.vxvm.util.objects2.VmSystemLicenseUpgrade;

/**
 * Acts as its own listener for button clicks and container events, and as the Runnable that
 * onEvent hands to a new thread; each path ends in getLicenseData or performOperation.
 */
public class VmSystemLicenseDialog extends VmConfigDialog implements
                                       ActionListener,
                                       IDatabaseListener,
                                       Runnable
{
    /**
     * Event name used for registration in the constructor, matching in onEvent and removal in
     * unRegisterEvent.
     */
    public static final String LicenseEvent = "event.vrts.sysprov.license.change";

    /**
     * Object passed to the constructor; its IData is the starting point of each vrts_system
     * lookup, and it gives the context for the localized title.
     */
    private VmObject        object;
    VBaseFrame             frame = null;
    /**
     * Set to true when a decoded status carried the permanent bit; together with bValidnentLicense
     * it gates the Add button.
     */
    private boolean        bPermanentLicense = false;    
    /**
     * Set to true when the status is valid and not flagged as network-duplicated.
     */
    private boolean        bValidnentLicense = false;

    private long           licenseKeyStatus = 0;
    /**
     * License category captured just before an upgrade, so performOperation can compare it with
     * the category afterwards.
     */
    private long           oldLicenseType = 0;
    /**
     * Category derived from a status: demo, extended demo and NFR all map to LICKEY_DEMO and a
     * permanent license to LICKEY_PERMANENT; it keeps its previous value when neither applies.
     */
    private long           newLicenseType = 0;

    private VLabel lblCurrentLicenseKeys = 
        new VLabel(VxVmCommon.resource.getText("VmSystemLicense_CURRENT_LICENSE_KEY"));
    private VLabel lblLicenseType =
        new VLabel(VxVmCommon.resource.getText("VmSystemLicense_LICENSE_TYPE"));
    private VLabel lblLicenseStatus =
        new VLabel(VxVmCommon.resource.getText("VmSystemLicense_LICENSE_STATUS"));
    private VLabel lblLicensePlatform =
        new VLabel(VxVmCommon.resource.getText("VmSystemLicense_LICENSE_PLATFORM"));
    private VLabel lblEnterLicenseKey =
        new VLabel(VxVmCommon.resource.getText("VmSystemLicense_ENTER_LICENSE_KEY"));

    private JList licenseKeysList;
    /**
     * Model behind licenseKeysList; UpdateKeyList clears and refills it from the
     * semicolon-separated key string.
     */
    private DefaultListModel licenseKeys;
    /**
     * Value labels paired with the type, status and third-row captions; the third row is reused
     * for demo day counts, so its caption changes too.
     */
    private VLabel lblTypeValue = new VLabel();
    private VLabel lblStatusValue = new VLabel();
    private VLabel lblPlatformValue = new VLabel();

    private VoTextField txtEnterLicenseKey = new VoTextField(40);
    private VButton addButton =
        new VButton(VxVmCommon.resource.getText("VmSystemLicense_ADD_BTN"));
    private VButton replaceButton =
        new VButton(VxVmCommon.resource.getText("VmSystemLicense_REPLACE_BTN"));
    private GridBagLayout gbl;

    private int    nTolalKeyNum = 0;
    /**
     * Raw key string from the last LICENSE KEY property, keys separated by semicolons.
     */
    private String sKeys = "";
    /**
     * Set by actionPerformed before performOperation runs: false for Add, true for Replace.
     */
    private boolean bReplace = false;

    /**
     * Bit flags tested against the LICENSE STATUS LL value; one status can carry several, for
     * example 0x06 is valid and permanent.
     */
    public int LICKEY_UNKNOWN            = 0x00000000;
    public int LICKEY_LICENSED           = 0x00000001;
    public int LICKEY_VALID              = 0x00000002;
    public int LICKEY_PERMANENT          = 0x00000004;
    public int LICKEY_NODELOCK           = 0x00000008;
    public int LICKEY_NODELOCK_MAC       = 0x00000010;
    public int LICKEY_DEMO               = 0x00000020;
    public int LICKEY_DEMO_EXTENSION     = 0x00000040;
    public int LICKEY_NFR                = 0x00000080;
    public int LICKEY_NETWORK_DUPLICATED = 0x00008000;

    /**
     * Tested after an upgrade against the status narrowed to int; this bit lies within the int
     * range, so the mask test still sees it.
     */
    public long LICKEY_INSTALLATION_REQUIRED = 0x01000000;
    
    /**
     * Container from the constructor's object; events are registered and unregistered on it and
     * matched against it in onEvent.
     */
    private IContainer m_Container;

/** Get License Key Data and Status
 */
    private final void getLicenseData()
    {
        // Queries the server once and pushes every result into the widgets; it runs from the
        // constructor and from run, so it may execute on the constructing thread or on a thread
        // started by onEvent.
        OperationResponse response = null;
        int status = 0;
        String statusString;
        String typeString = "";
        String description = "";
        VmObject domainObject = null;

        // Finds the vrts_system objects reachable from the dialog's object and wraps them; only
        // the first is used, and a missing result ends the method with the widgets unchanged.
        Vector objs = VmObjectFactory.getObjects(object.getIData(),
                    "vrts_system");
        Vector ov2 = null;    
        if( objs != null )
        {
            ov2 = VmObjectFactory.createVmObjects(objs);
        }
        if( ov2 != null ) 
        {
            domainObject = (VmObject) (ov2.elementAt(0));
        }
        if( domainObject == null )
            return;
        try
        {
            // Targets the same interface identifier as the upgrade in performOperation; an XError
            // is only logged and leaves response null, so nothing is updated.
            VmOperation op = new VmSystemLicenseGet(domainObject);
            op.setInterface("{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}");
            response = op.doOperation();
        }
        catch (XError error)
        {
            Bug.warn("VmSystemLicenseGet XError");
        }
        if( response != null )
        {
            PropertySet propertySet = new PropertySet();
            propertySet = response.getPropertySet();
            // Each property is optional: a missing one leaves the matching field or widget as it
            // was.
            Property propertyField = propertySet.getProperty("LICENSE TOTAL LICENSE");
            if( propertyField != null )
            {
                nTolalKeyNum = ((Uint32)propertyField.getValue()).intValue();
            }
            propertyField = propertySet.getProperty("LICENSE KEY");
            if( propertyField != null )
            {
                sKeys = (propertyField.getValue()).toString();
                // Refills the key list; for "K1; K2" the model ends up holding K1 and K2.
                UpdateKeyList(licenseKeys, sKeys);
            }
            propertyField = propertySet.getProperty("LICENSE STATUS LL");
            if( propertyField != null )
            {
                // The 64-bit status is narrowed to int; every flag tested below lies in the low 32
                // bits.
                status = (int)((Uint64)propertyField.getValue()).intValue();
                // A valid status shows the duplicated message if LICKEY_NETWORK_DUPLICATED is also
                // set, otherwise the valid message, and only the latter marks the license valid;
                // any status without LICKEY_VALID shows the error text.
                if( (status & LICKEY_VALID) != 0 ) 
                {
                    if( (status & LICKEY_NETWORK_DUPLICATED) != 0 )
                        statusString = VxVmCommon.resource.getText(
                           "VmSystemLicense_NETWORK_DUPLICATED");
                    else 
                    {
                        statusString = VxVmCommon.resource.getText(
                          "VmSystemLicense_VALID_LICENSE");
                        bValidnentLicense = true;
                    }
                } else
                    statusString = VxVmCommon.resource.getText(
                        "VmSystemLicense_ERROR_LICENSE");
                lblStatusValue.setText(statusString);
                // A zero status means unknown type and blanks the third-row caption; nonzero
                // statuses go on to the demo and permanent checks.
                if( status == this.LICKEY_UNKNOWN )
                {
                  typeString = VxVmCommon.resource.getText(
                      "VmSystemLicense_LICKEY_UNKNOWN");
                  lblLicensePlatform.setText(" ");
                } else 
                {
                 // Demo-like bits win over the permanent bit, and among them the label prefers
                 // extended demo, then demo, then NFR. For status 0x22 (valid and demo) the type
                 // reads as demo and the third row shows days left.
                 if((status & LICKEY_DEMO) != 0 ||
                     (status & LICKEY_DEMO_EXTENSION) != 0 ||
                     (status & LICKEY_NFR) != 0 )
                 {
                     newLicenseType = LICKEY_DEMO;
                     if((status & LICKEY_DEMO_EXTENSION) != 0 )
                       typeString = VxVmCommon.resource.getText(
                        "VmSystemLicense_EXT_DEMO_LICENSE");
                     else if((status & LICKEY_DEMO) != 0 )
                       typeString = VxVmCommon.resource.getText(
                        "VmSystemLicense_DEMO_LICENSE");
                     else
                       typeString = VxVmCommon.resource.getText(
                        "VmSystemLicense_NFR_LICENSE");
                     Property propertyField3 = null;
                     // The third row shows days left while the license is valid and days past
                     // expiry once it is not, each read from its own property.
                     if( (status & LICKEY_VALID) != 0 )
                     { 
                       description = VxVmCommon.resource.getText(
                       "VmSystemLicense_DEMO_DAYS_LEFT");
                       propertyField3 = propertySet.getProperty(
                             "LICENSE DAYS ALLOWED UL");
                     } else {

                       description = VxVmCommon.resource.getText(
                       "VmSystemLicense_DEMO_DAYS_OVERUSED");
                       propertyField3 = propertySet.getProperty(
                             "LICENSE EXPIRED OVER DAYS UL");
                     }
                     lblLicensePlatform.setText(description);
                     if( propertyField3 != null )
                     {
                      String digitString = 
                           Integer.toString((int)((Uint32)propertyField3.getValue()).intValue());
                      lblPlatformValue.setText(digitString);
                     }

                 } else if((status & LICKEY_PERMANENT) != 0 )
                 {
                     // Reached only when no demo-like bit is set; for 0x0E (valid, permanent,
                     // node-locked) the type reads permanent plus the node-lock text and the third
                     // row shows the platform name.
                     newLicenseType = LICKEY_PERMANENT;
                     typeString = VxVmCommon.resource.getText(
                       "VmSystemLicense_PERMANENT_LICENSE");
                     bPermanentLicense = true;
                     if((status & LICKEY_NODELOCK) != 0 )
                     {
                       description = VxVmCommon.resource.getText(
                       "VmSystemLicense_NODELOCK_LICENSE");         
                       typeString += ", " + description;
                     }

                     description = VxVmCommon.resource.getText(
                       "VmSystemLicense_LICENSE_PLATFORM");
                     lblLicensePlatform.setText(description);
                     propertyField = propertySet.getProperty("LICENSE PLATFORM UL");
                     if( propertyField != null )
                     {
                      String platString = 
                        PlatformType.toString((int)((Uint32)propertyField.getValue()).intValue());
                      lblPlatformValue.setText(platString);
                     }

                 } 
               }
              // Type text stays empty when the status is nonzero but has neither demo-like nor
              // permanent bits.
              lblTypeValue.setText(typeString);
              boolean replaceFlag = false;
              boolean addFlag = false;
              // Replace follows the server's replaceable flag directly, while Add needs the
              // addable flag plus a valid permanent license: addable with status 0x06 enables Add,
              // addable with 0x22 does not. A missing flag counts as false.
              propertyField = propertySet.getProperty("LICENSE REPLACEABLE BOOL");
              Property propertyField2 = propertySet.getProperty("LICENSE ADDABLE BOOL");
              if( propertyField != null )
              {
                replaceFlag = ((Bool)propertyField.getValue()).booleanValue();
              }
              if( propertyField2 != null )
              {
                addFlag = ((Bool)propertyField2.getValue()).booleanValue();
              }
              replaceButton.setEnabled(replaceFlag);
              if( addFlag ) 
              {
                if( bPermanentLicense && bValidnentLicense )
                  addButton.setEnabled(true);
                else
                  addButton.setEnabled(false);
              } else
                  addButton.setEnabled(false);
            }
        }
    }

    /**
     * Clears the model, then splits KeyString at each semicolon, trimming each piece before
     * appending it; for "A; B;" the model gets A and B, and an empty string leaves it empty. A
     * null model makes it a no-op.
     */
    private final void UpdateKeyList(DefaultListModel keywords, String KeyString)
    {
       int j = 0;
       String license;

       if( keywords == null )
           return;
       if( !keywords.isEmpty() )
           keywords.removeAllElements();
       String lk = KeyString;
       while( true )
       {
         if(lk.length() <= 0 )
           break;
         // Each pass cuts off the text before the next semicolon and trims the rest, so the loop
         // ends when the rest is empty or has no more semicolons.
         if( (j = lk.indexOf(';')) != -1 )
         {
           license = lk.substring(0, j).trim();
           keywords.addElement(license);
           lk = lk.substring(j+1, lk.length()).trim();
         } else
         {
           license = lk;
           if( license.length() > 0 )
              keywords.addElement(license);
           break;
         }
       }
    }

/** This is the ActionListener interface.
 */
    public void actionPerformed(ActionEvent evt)
    {
        // Only the Add and Replace buttons lead to performOperation, and the bReplace flag set
        // here is how performOperation learns which one was pressed. Any exception from the
        // operation is logged rather than shown.
        boolean bValue = false;
        if(evt.getSource().equals(addButton))
        {
            bReplace = false;
            bValue = true;
            
        } else if(evt.getSource().equals(replaceButton))
        {
            bReplace = true;
            bValue = true;
        }
        if(bValue)
        try
        {
            performOperation();
        } catch(Exception ue)
        {
            Bug.warn(ue);
        }
    }

    protected void cancelAction(ActionEvent e)
    {
        super.cancelAction(e);
    }

    /**
     * Opens the help topic keyed by SystemLicenseDialog.
     */
    public void helpAction(ActionEvent e) 
    {
        showHelpDocument("SystemLicenseDialog");
    }
    
/** Process user input and add or replace a license key.
 */
    private final void performOperation() throws Exception
    {
        // Validates the typed key, confirms with the user, locates the vrts_system object, sends
        // one upgrade request and reports the outcome; every early return leaves the server
        // untouched.
        String nkey = txtEnterLicenseKey.getText();
        String rkey = "";
        boolean bConfirm = true;
            
        // An empty entry only shows a warning.
        if( nkey.length() < 1)
        {
            JOptionPane.showMessageDialog(this, 
                  VxVmCommon.resource.getText("VmSystemLicense_ERROR_ENTER"), 
                      VxVmCommon.resource.getText("ERROR_ID"),
                      JOptionPane.WARNING_MESSAGE);
            return;
        }
        String confMsg = "";
        String title = VxVmCommon.getLocalizedDialogTitle(
                "VmSystemLicense_TITLE", object);
        if(!bReplace)
        {

          // For Add the confirmation names only the new key, which fills the {0} slot of the
          // message.
          Object[] arguments = { nkey };
          confMsg = MessageFormat.
               format(VxVmCommon.resource.getText( "VmSystemLicense_ADD_CONFIRM"),
                      arguments);
        } else 
        {
            // With exactly one listed key the selection is optional: if nothing is selected the
            // replaced key stays empty and confirmation is skipped. With zero or several keys a
            // selection is required, otherwise an info dialog is shown and the method returns.
            if(licenseKeysList.getModel().getSize() == 1)  {
              if (licenseKeysList.isSelectionEmpty())
                  rkey = "";
              else {
                  rkey = (String)licenseKeysList.getSelectedValue();
                  rkey.trim();
              }
              if(rkey.length() == 0) {
                  rkey = "";
                  bConfirm = false;
              } 
            } else 
            {
                if (licenseKeysList.isSelectionEmpty()) 
                {
                  // rkey is still empty here, so only the new key adds content to this message.
                  Object[] arguments2 = { rkey, nkey  };
                  String msgNID = MessageFormat.format(
                  VxVmCommon.resource.getText("VmSystemLicense_LICENSE_NOT_SELECTED"), 
                                 arguments2 );
                  VOptionPane.showInfoDialog(this, title, msgNID, true);
                  return;
                } else
                  rkey = (String) licenseKeysList.getSelectedValue();
            }    
          Object[] arguments = { rkey, nkey  };
          confMsg = MessageFormat.
               format(VxVmCommon.resource.getText("VmSystemLicense_REPLACE_CONFIRM"),
                      arguments);
        }
        // Answering No (return value 1) cancels the operation.
        if( bConfirm ) 
        if (JOptionPane.showConfirmDialog(this, confMsg, title,  
               JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == 1)
            return;


        VmOperation op = null;
        VmObject    domainObject = null;
        // Same lookup as in getLicenseData; without a vrts_system object nothing is sent.
        Vector objs = VmObjectFactory.getObjects(object.getIData(),
                    "vrts_system");
        Vector ov2 = null;    
        if( objs != null )
        {
            ov2 = VmObjectFactory.createVmObjects(objs);
        }
        if( ov2 != null ) 
        {
            domainObject = (VmObject) (ov2.elementAt(0));
        }
        if( domainObject == null )
            return;
        OperationResponse response = null;
        // Keeps the category from the last refresh for the downgrade check after the call.
        oldLicenseType = newLicenseType;
        try {
//invoke license update operation
          op = new VmSystemLicenseUpgrade(domainObject); 
          op.setInterface("{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}");
          ((VmSystemLicenseUpgrade)op).setReplaceable(bReplace);
          ((VmSystemLicenseUpgrade)op).setNewLicense(nkey);
          // The replaced key is passed only for Replace; with a single unselected key it is the
          // empty string.
          if(bReplace)
          {
             ((VmSystemLicenseUpgrade)op).setReplacedLicense(rkey);
          }
          // An XError is swallowed and leaves response null, so no result message appears.
          response = op.doOperation();
        } catch(XError error)
        {
        }
        if(response != null)
        {
            PropertySet propertySet = new PropertySet();
            Property propertyField = null;
            int status = 0;
            String ms = "";
            propertySet = response.getPropertySet();
             // Without a status property the method returns silently, with no message.
             propertyField = propertySet.getProperty("LICENSE STATUS LL");
             if (propertyField != null)
               status = (int)((Uint64)propertyField.getValue()).intValue();
           else
               return;
             // Only the permanent bit updates newLicenseType here; without it the category from
             // the last refresh is kept.
             if( (status & LICKEY_PERMANENT) != 0 ) {
                newLicenseType = LICKEY_PERMANENT;
             }
             if(bReplace)
             {
              ms = VxVmCommon.resource.getText(
                      "VmSystemLicense_LICENSE_REPLACE_OK");
             } else {
                 ms = VxVmCommon.resource.getText(
                      "VmSystemLicense_LICENSE_ADD_OK");
         
             }

      
             // The installation-required note takes precedence; the downgrade note is added only
             // without it and only on a demo-to-permanent change. For example, a demo license
             // before and a response status of 0x06 give old LICKEY_DEMO and new LICKEY_PERMANENT,
             // so the downgrade text is appended.
             if( (status & LICKEY_INSTALLATION_REQUIRED) != 0L)
             {
                 ms += "  " + VxVmCommon.resource.getText("VmSystemLicense_ISTALL_REQIRED");

             } else
                 if(oldLicenseType == LICKEY_DEMO && 
                          newLicenseType == LICKEY_PERMANENT)
                 {
                   ms += " " + VxVmCommon.resource.getText(
                       "VmSystemLicense_FEATURE_DOWNGRADE");
                 }    
             // The widgets are not refreshed here; they change only when getLicenseData runs
             // again.
             VOptionPane.showInfoDialog(this, title, ms, true);
        }
    }

    /**
     * Body of the thread started by onEvent; refreshes all displayed license data.
     */
    public void run()
    {
      getLicenseData();
    }

/**
 * Change notifications are ignored; only the license event drives refreshes.
 */
public void onChange(ChangeNotification notification)
    {
    }

    /**
     * Starts a new thread for each matching event, so the callback returns without waiting for the
     * server query.
     */
    public void onEvent(EventNotification eventInfo)
    {
      if (EventTreeModel.eventMatch(m_Container, eventInfo.getNotificationId(), 
                    LicenseEvent)) {
          Thread th = new Thread(this);
          th.start();
      }
    }

    /**
     * Undoes the registration made in the constructor; a failure is only logged.
     */
    public void unRegisterEvent()
    {
      try {
        m_Container.unRegisterForEvent(this, LicenseEvent);
      } catch (XError e) {
        Bug.warn("Unable to de-register license listening event.");
      }
    }

    /**
     * Returns a fixed identifier for this listener.
     */
    public long getId()
    {
        return 8921236L;
    }
    public void onConnectionBreak(IContainer container) {
    }


    /**
     * Registers for license events first, and a failed registration is only logged, so the dialog
     * is still built. The final getLicenseData call must come after the list model, labels and
     * buttons exist, since it fills and enables them.
     */
    public VmSystemLicenseDialog(VBaseFrame frame, VmObject inObject)
    {
        super(frame, false,"VmSystemLicense_TITLE",inObject);
	    m_Container = inObject.getIContainer();
	    try {
		    m_Container.registerForEvent(this, LicenseEvent);
		} catch (XError e) {
		    Bug.warn("Unable to register license listening event.");
		}

        this.frame = frame;
        VContentPanel mainPanel =  new VContentPanel();
        object = inObject;
        addButton.addActionListener (this);
        replaceButton.addActionListener (this);
        // Starting states: Add off and Replace on, until getLicenseData applies the server's
        // flags.
        addButton.setEnabled(false);
        replaceButton.setEnabled(true);

        // Currnet LicenseKey panel.
        VContentPanel systemLicensePanel = new VContentPanel();
        systemLicensePanel.setConstraints(0, 0, 1, 1,0.0, 0.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.NONE,
                                 VGuiGlobals.emptyInsets,
                                 0, 0);
        systemLicensePanel.add(lblCurrentLicenseKeys);
        licenseKeys = new DefaultListModel();
        licenseKeysList = new JList(licenseKeys);
        // Single selection matches performOperation, which reads one selected key to replace.
        licenseKeysList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        licenseKeysList.setBorder(new EmptyBorder (0,4,0,0));
        JScrollPane scrollPane = new JScrollPane(licenseKeysList);
        systemLicensePanel.setConstraints(0, 1, 1, 1, 0.0, 0.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.NONE,
                                 VGuiGlobals.emptyInsets,
                                 0, 0);
        systemLicensePanel.add(scrollPane);

         
        // Current License Type panel
        VContentPanel licenseTypePanel = new VContentPanel();
        
        // Titled border plus inner padding; the entry panel below uses the same pattern.
        Border curLimiteBorder =  new CompoundBorder(
                   new TitledBorder( VxVmCommon.resource.getText( 
                                        "VmSystemLicense_SYSTEM_LICENSE_PNL" ) ),
                      new EmptyBorder ( VGuiGlobals.insets_10_10_10_10 ) );
        
        licenseTypePanel.setBorder(curLimiteBorder);

        // Three caption/value rows: type, status, and a third row whose caption getLicenseData
        // rewrites for platform or demo days.
        licenseTypePanel.placeComponentCaption(lblLicenseType, lblTypeValue,0, 0, 1, 1,
                VGuiGlobals.insets_1_1_1_1);
         
        licenseTypePanel.placeComponentCaption(lblLicenseStatus, lblStatusValue,0, 1, 1, 1,
                VGuiGlobals.insets_1_1_1_1);
        licenseTypePanel.placeComponentCaption(lblLicensePlatform, lblPlatformValue,0, 2, 1, 1,
                VGuiGlobals.insets_1_1_1_1);

        // Enter license Key panel
        VContentPanel enterLicensrPanel = new VContentPanel();

        Border sumBorder =  new CompoundBorder(
                   new TitledBorder( VxVmCommon.resource.getText(
                   "VmSystemLicense_UPDATE_LICENSE_PNL" ) ),
                      new EmptyBorder ( VGuiGlobals.insets_10_10_10_10 ) );
       
        enterLicensrPanel.setBorder(sumBorder);
        enterLicensrPanel.setConstraints(0,0,1,1,0.0,0.0,
                  GridBagConstraints.WEST,
                  GridBagConstraints.NONE,
                  VGuiGlobals.emptyInsets,
                  0,0);
        enterLicensrPanel.add(lblEnterLicenseKey);
        enterLicensrPanel.setConstraints(0,1,1,1,0.0,0.0,
                  GridBagConstraints.WEST,
                  GridBagConstraints.NONE,
                  VGuiGlobals.insets_1_0_1_0,
                  0,0);
        enterLicensrPanel.add(txtEnterLicenseKey);
        // Add and Replace sit side by side in their own panel, placed as the third row of the
        // entry panel.
        VContentPanel btnPanel = new VContentPanel();
        btnPanel.setConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            VGuiGlobals.insets_1_0_1_0,
            0,0);
        btnPanel.add(addButton);
        btnPanel.setConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            VGuiGlobals.insets_1_0_1_0,
            0,0);
        btnPanel.add(replaceButton);
        enterLicensrPanel.setConstraints(0,2,1,1,0.0,0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    VGuiGlobals.insets_1_0_1_0,
                    0, 0);
        enterLicensrPanel.add(btnPanel);

        // The entry panel's preferred size is copied to the details panel and the key list's
        // scroll pane, so the three sections line up at one size.
        java.awt.Dimension dim = enterLicensrPanel.getPreferredSize();
        licenseTypePanel.setPreferredSize(dim);
        scrollPane.setPreferredSize(dim);
        int i = 0;

        // Stacks the key list, details and entry sections top to bottom with spacing above each.
        mainPanel.setConstraints(0, 0, 1, 1,0.0,0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    VGuiGlobals.insets_10_0_0_0,
                    0,0);

        mainPanel.add(systemLicensePanel);

        mainPanel.setConstraints(0, 1, 1, 1,0.0,0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    VGuiGlobals.insets_10_0_0_0,
                    0,0);

        mainPanel.add(licenseTypePanel);
        mainPanel.setConstraints(0, 2, 1, 1,0.0,0.0,
                           GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           VGuiGlobals.insets_10_0_0_0,
                           0,0);

        mainPanel.add(enterLicensrPanel);

        // Associate the Labels with their widgets.
        lblCurrentLicenseKeys.setLabelFor( licenseKeysList );
        // Mnemonics and accessible descriptions come from resource keys matching the label and
        // button texts.
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic(
            "VmSystemLicense_CURRENT_LICENSE_KEY") ,
            lblCurrentLicenseKeys);
        lblCurrentLicenseKeys.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmSystemLicense_LICENSE_KEY_DESCR") );
        lblEnterLicenseKey.setLabelFor( txtEnterLicenseKey );
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic(
            "VmSystemLicense_ENTER_LICENSE_KEY") ,
            lblEnterLicenseKey);
        lblEnterLicenseKey.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmSystemLicense_ENTER_LICENSE_KEY_DESCR") );
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic(
            "VmSystemLicense_ADD_BTN") , addButton);
        addButton.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmSystemLicense_ADD_DESCR") );

        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic(
            "VmSystemLicense_REPLACE_BTN") , replaceButton);
        replaceButton.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmSystemLicense_REPLACE_DESCR") );

        // Replace contents panel of superclass with our panel.
        setVContentPanel(mainPanel);

        // Cancel is shown with the Close label, since Add and Replace send their requests
        // immediately.
        getVActionPanel().setCancelLabel(
                VxVmCommon.resource.getText("CLOSE_BTN_ID"));

       // Runs last so the list model, labels and buttons all exist when the first results are
       // applied.
       getLicenseData();
    }
}
