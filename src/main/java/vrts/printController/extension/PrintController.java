package vrts.printController.extension;

import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.themes.ThemeManager;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.ob.gui.views.table.ObTableView;
import vrts.obguiPrint.extension.IPrintable;
import vrts.obguiPrint.extension.table.TablePrinter;

/**
 * Class to define the Print Controller that can process
 * Print and PageSetup actions from the UI.
 * 
 */
public class PrintController extends VIPViewAdapter {

    /**
     * Lazily created singleton; getInstance has no synchronization, so it is expected to be called
     * on one thread.
     */
    static PrintController mController = null;

    private IView mView = null;

    TablePrinter mTablePrinter = null;

    PrintMenuCustomizer mMenuCustomizer = null;

    PrintAction mPrintAction = null;

    PageSetupAction mPageSetupAction = null;

    /**
     * Creates a new PrintController instance.
     */
    private PrintController() {
        mPrintAction = new PrintAction();
        mPageSetupAction = new PageSetupAction();
        mTablePrinter = new TablePrinter();
        // Registering here means every later viewShown call updates the shared actions.
        EventInfrastructure.getEventInfrastructure().
            addViewEventListener(this);

        // Process the currently active view to ensure
        // correct enabled/disabled state
        IView view = ThemeManager.getInstance().getActiveView(1);
        // With no active view at startup both actions start disabled, so nothing can be invoked
        // before a printable view appears.
        if (view == null) {
            mPrintAction.setEnabled(false);
            mPageSetupAction.setEnabled(false);
        }
        else
            processNewView(view);
    }

    /** 
     * Method to implement Singleton behavior.
     * There should be only one instance of the PrintController. 
     */
    public static PrintController getInstance() {
        if (mController == null) {
            mController = new PrintController();
        }
        return mController;
    }

    public void viewShown(VIPViewEvent e) {
        IView view = e.getView();
        processNewView(view);
    }

    /**
     * Returns the view that is currently printable, or null.
     */
    public IView getPrintableView() {
        return mView;
    }

    /**
     * Returns a reference to the default Print Action.
     */
    public Action getPrintAction() {
        return mPrintAction;
    }

    /**
     * Returns a reference to the default PageSetup Action. 
     */
    public Action getPageSetupAction() {
        return mPageSetupAction;
    }

    /**
     * Returns the ref to the active component, that implements IPrintable.
     * @return IPrintable Ref to the active component that implements IPrintable.
     */
    public IPrintable getPrintable() {
        IPrintable ipt = null;

            // IPrintable takes precedence over ObTableView when a view is both.
            if (mView instanceof IPrintable) {
                ipt = (IPrintable) mView;
            }
            else if (mView instanceof ObTableView) {
                ObTableView tbv = (ObTableView) mView;
                // The shared TablePrinter is reconfigured with the current table and title on
                // every call, so it always reflects the latest table view.
                mTablePrinter.setTitle(getObtablePrintTitle());
                mTablePrinter.setTable(tbv.getTable());
                ipt = mTablePrinter;
            }
        return ipt;
    }

    /**
     * Method to return the formatted Print Title for the OBTableView in OBGUI.
     * @return String Uses the formatted title to pass to the TablePrinter.
     */
    protected String getObtablePrintTitle() {
        IData dt =ObjectUtility.getSelectedObject();
        String displayName = Integrator.getInstance().getDisplayName(dt);
        // Format arguments: {0} is the view title, {1} the display name of the selected object.
        String[] args = { mView.getTitle(), displayName};
        return MessageFormat.format(PrintControllerResource
                        .getString("printTableTitle.msgFormat"), args);
    }

    /**
     * Method to process the newly shown view and update the print state.
     * @param view Reference to the newly invoked OBGUI view.
     */
    private void processNewView(IView view) {
        // A null view leaves the previous state unchanged.
        if (view == null)
            return;

        int loc = view.getLocationPreference();
        // Only views in the additional pane are processed
        if (loc == IView.ADDITIONAL_PANE) {
            if ((!(view instanceof IPrintable))
                    && (!(view instanceof ObTableView))) {
                // Clearing mView makes PrintAction return early even if its action is invoked.
                mView = null;
                mPrintAction.setEnabled(false);
                mPageSetupAction.setEnabled(false);
            }
            else {
                mView = view;
                enablePrintAction(mView);
            }
        }
    }

    /**
     * Method to initialize and enable/disable the Print Menu actions.
     * @param view Active IView.
     */
    private void enablePrintAction(IView view) {
        IPrintable ipt = null;

        if (view instanceof IPrintable) {
            ipt = (IPrintable) view;
        }
        else
            ipt = mTablePrinter;
        // May install a null listener, which turns page setup into a no-op.
        ActionListener a = ipt.getPageSetupActionListener();
        mPageSetupAction.setPageSetupAction(a);
        mPrintAction.setEnabled(ipt.enablePrint());
        mPageSetupAction.setEnabled(ipt.enablePageSetup());

    }

}
