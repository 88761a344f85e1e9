/*
 * A dialog that walks the user through pages stacked in a CardLayout panel above a ControlBar of
 * buttons. Pages are registered under string IDs in a WizardPageList, and insertion order decides
 * what "next" and "previous" mean. The first page added is shown at once. Each navigation method
 * first asks the current page for a target ID through its actOn* hook and whether it may hide. It
 * then switches the current page and ID, calls showing() on the new page, notifies the
 * IPageShowing listeners and flips the card. The nested action classes route button presses into
 * these methods. The dialog size only grows, and show() applies the largest size recorded.
 */
package vrts.ob.gui.widgets.wizard;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.ObjectUtility;

public class Wizard extends JDialog {
    /**
     * Card panel that holds each page component under its ID string, so CardLayout.show can select
     * a page by that ID.
     */
    private JPanel m_wpc;
    private CardLayout m_cardLayout;
    /**
     * Registry of (ID, page) pairs whose order supplies the implicit next and previous steps.
     */
    private WizardPageList m_wpList;
    private ControlBar m_cb;
    /**
     * The current page and m_currentPageID are meant to move together, and both stay null until
     * the first page is shown, so the navigation methods need at least one page added.
     */
    private IWizardPage m_currentPage;
    private String m_currentPageID;
    private GridBagLayout m_gridBagLayout;
    private EtchedBorder m_etchedBorder;
    /**
     * IPageShowing listeners, called with the new page ID each time a page becomes current.
     */
    private Vector m_PageShowListeners = new Vector();
    private Frame m_parentFrame;
    /**
     * Largest width and height seen through setSize or addWizardPage, which adds 10 px of padding;
     * show() resizes the dialog to these.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;
    /**
     * One Escape handler shared by the dialog, the control bar and, during nextPage, the page
     * being shown.
     */
    private EscapeKeyListener m_escListener = new EscapeKeyListener(this);

    public Wizard(String title) {
        this(Environment.getParentFrame(), title, false);
    }

    public Wizard(String title, boolean modal) {
        this(Environment.getParentFrame(), title, modal);
    }

    public Wizard(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // JDialog's constructor set the raw title, so this call runs the override to add the
        // server-context prefix.
        setTitle(title);
        m_parentFrame = frame;
        if(OS.isLinux()) {
            setResizable(true);
        } else {
            setResizable(false);
        }
        m_etchedBorder = new EtchedBorder();
        m_cb = new ControlBar(this);
        m_currentPage = null;
        m_currentPageID = null;
        m_wpc = new JPanel();
        m_cardLayout = new CardLayout();
        m_wpc.setLayout(m_cardLayout);
        m_wpList = new WizardPageList();
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints.weightx = 1.0D;
        // Pages get weighty 6 against the control bar's 0.1, so spare vertical space goes to them
        // in a 60:1 ratio; the 6 px bottom inset separates them from the bar.
        gridbagconstraints.weighty = 6D;
        gridbagconstraints.insets = new Insets(0, 0, 6, 0);
        getContentPane().add(m_wpc, gridbagconstraints);
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 0.10000000000000001D;
        // gridwidth is still REMAINDER from the first add, so the control bar gets its own row
        // below the pages.
        getContentPane().add(m_cb, gridbagconstraints);
        // This goes through the overriding setSize, so maxWidth and maxHeight start at 500 x 400,
        // and show() never makes the dialog smaller than that.
        setSize(500, 400);
        addFocusListener(new WizardFocusListener());
        rectifyFocus();
        addKeyListener(m_escListener);
        m_cb.addKeyListener(m_escListener);
        setLocationRelativeTo(m_parentFrame);
        DialogUtility.ensureFitToScreen(this);
    }

    /**
     * Picks the button that Enter activates, in priority order Finish, Next, Previous, and counts
     * a button only if it is both visible and enabled; if none qualify, the earlier default button
     * is left in place.
     */
    private void rectifyFocus() {
        JButton nextButton = m_cb.getNextButton();
        JButton finishButton = m_cb.getFinishButton();
        JButton previousButton = m_cb.getPreviousButton();
        if(finishButton.isVisible() && finishButton.isEnabled())
            getRootPane().setDefaultButton(finishButton);
        else
        if(nextButton.isVisible() && nextButton.isEnabled())
            getRootPane().setDefaultButton(nextButton);
        else
        if(previousButton.isVisible() && previousButton.isEnabled())
            getRootPane().setDefaultButton(previousButton);
    }

    public void setTitle(String title) {
        // For example, a context of "host" and a title of "Backup" give "host - Backup"; a null or
        // empty context leaves the title unchanged.
        String context = getWizardContext();
        if(context != null && context.length() > 0)
            super.setTitle(getWizardContext() + " - " + title);
        else
            super.setTitle(title);
    }

    /**
     * True when any of the six control-bar buttons holds keyboard focus.
     */
    public boolean buttonHasFocus() {
        if(m_cb.getCancelButton().hasFocus())
            return true;
        if(m_cb.getNextButton().hasFocus())
            return true;
        if(m_cb.getPreviousButton().hasFocus())
            return true;
        if(m_cb.getSkipButton().hasFocus())
            return true;
        if(m_cb.getHelpButton().hasFocus())
            return true;
        return m_cb.getFinishButton().hasFocus();
    }

    public void show() {
        // Applies the largest recorded size, so a page added after construction that is larger
        // than 500 x 400 enlarges the dialog before it appears; it is then re-centred and clamped
        // to the screen.
        super.setSize(maxWidth, maxHeight);
        setLocationRelativeTo(m_parentFrame);
        DialogUtility.ensureFitToScreen(this);
        super.show();
    }

    public void addPageShowingListener(IPageShowing listener) {
        m_PageShowListeners.addElement(listener);
    }

    public void removePageShowingListener(IPageShowing listener) {
        m_PageShowListeners.removeElement(listener);
    }

    private void notifyPageShowListeners(String pageId) {
        // Listeners run in registration order on the calling thread, before the card is flipped.
        Enumeration enumeration = m_PageShowListeners.elements();
        while(enumeration.hasMoreElements())
            ((IPageShowing)enumeration.nextElement()).showingPage(pageId);
    }

    /**
     * The page must also be a Component and a Container, because it is cast to both. With a
     * duplicate ID both entries are kept, but lookups by ID find only the first.
     */
    public void addWizardPage(IWizardPage page, String pageId) {
        boolean isFirstPage = false;
        // The size is checked before the page is added, so only the very first page triggers
        // gotoPage.
        if(m_wpList.getSize() == 0)
            isFirstPage = true;
        m_wpList.addPage(pageId, page);
        m_wpc.add((Component)page, pageId);
        Container container = (Container)page;
        if(container instanceof DefaultWizardPage)
            ((DefaultWizardPage)container).layoutComponents();
        // The maximum grows only when a page is strictly larger, and then it becomes that size
        // plus 10; with a max of 500, a 520-wide page gives 530, while a 500-wide page changes
        // nothing.
        if(maxWidth < container.getPreferredSize().width)
            maxWidth = container.getPreferredSize().width + 10;
        if(maxHeight < container.getPreferredSize().height)
            maxHeight = container.getPreferredSize().height + 10;
        if(isFirstPage)
            try {
                gotoPage(page);
            }
            catch(Exception exception) { }
    }

    public void removeWizardPage(String pageId) throws Exception {
        // The page is looked up before it is removed from the list, because the panel removal
        // needs the component. An unknown ID throws here, before anything changes. The current
        // page and the size maxima are not touched.
        IWizardPage page = m_wpList.getWPForID(pageId);
        m_wpList.removePage(pageId);
        m_wpc.remove((Component)page);
    }

    public void removeWizardPage(IWizardPage page) throws Exception {
        // Throws if the page is not registered, before the panel is changed.
        m_wpList.removePage(page);
        m_wpc.remove((Component)page);
    }

    /**
     * Both lookups throw a plain Exception when the ID or page is not registered.
     */
    public IWizardPage getPage(String pageId) throws Exception {
        return m_wpList.getWPForID(pageId);
    }

    public String getPage(IWizardPage page) throws Exception {
        return m_wpList.getIDForWP(page);
    }

    public void gotoPage(String pageId) throws Exception {
        // The current page can veto leaving by returning false from hiding(); the method then
        // returns silently and nothing changes.
        if(m_currentPage != null && !m_currentPage.hiding())
            return;
        // An unknown ID throws here, before the current page or ID is changed.
        m_currentPage = m_wpList.getWPForID(pageId);
        m_currentPageID = pageId;
        // The order is the page's own showing() hook, then the listeners, then the visible card;
        // rectifyFocus is not called, unlike in nextPage.
        m_currentPage.showing();
        notifyPageShowListeners(m_currentPageID);
        m_cardLayout.show(m_wpc, m_currentPageID);
    }

    public void gotoPage(IWizardPage page) throws Exception {
        if(m_currentPage != null && !m_currentPage.hiding())
            return;
        m_currentPage = page;
        // The ID is resolved through the list, so a page that was never added makes the lookup
        // throw.
        m_currentPageID = m_wpList.getIDForWP(page);
        m_currentPage.showing();
        notifyPageShowListeners(m_currentPageID);
        m_cardLayout.show(m_wpc, m_currentPageID);
    }

    /**
     * actOnNext runs before hiding(), so the page can do its processing and then still refuse to
     * leave. A null return means the next page by index; a non-null return is a page ID.
     */
    public void nextPage() throws Exception {
        String targetId = m_currentPage.actOnNext();
        boolean mayHide = m_currentPage.hiding();
        ((Component)m_currentPage).removeKeyListener(m_escListener);
        if(!mayHide)
            return;
        // No explicit target page: advance to the following page in insertion order
        if(targetId == null) {
            // For example, from index 1 this moves to index 2; on the last page getIDForIndex
            // throws and NextAction logs the failure.
            int i = m_wpList.getIndexForWPID(m_currentPageID);
            i++;
            m_currentPageID = m_wpList.getIDForIndex(i);
        } else {
            m_currentPageID = targetId;
        }
        m_currentPage = m_wpList.getWPForID(m_currentPageID);
        m_currentPage.showing();
        ((Component)m_currentPage).addKeyListener(m_escListener);
        notifyPageShowListeners(m_currentPageID);
        m_cardLayout.show(m_wpc, m_currentPageID);
        // The new page's showing() may have changed which buttons are enabled, so the default
        // button is chosen again.
        rectifyFocus();
    }

    public void previousPage() throws Exception {
        // Mirrors nextPage but steps backward. From index 0 the lookup of index -1 throws. The
        // Escape listener and the default button are left as they are.
        String targetId = m_currentPage.actOnPrevious();
        if(!m_currentPage.hiding())
            return;
        if(targetId == null) {
            int i = m_wpList.getIndexForWPID(m_currentPageID);
            i--;
            m_currentPageID = m_wpList.getIDForIndex(i);
        } else {
            m_currentPageID = targetId;
        }
        m_currentPage = m_wpList.getWPForID(m_currentPageID);
        m_currentPage.showing();
        notifyPageShowListeners(m_currentPageID);
        m_cardLayout.show(m_wpc, m_currentPageID);
    }

    public void skipPage() throws Exception {
        // The page supplies the target, which then goes through gotoPage, so the same hiding()
        // veto applies; a null or unknown target makes the lookup throw.
        String targetId = m_currentPage.actOnSkip();
        gotoPage(targetId);
    }

    public void help() throws Exception {
        m_currentPage.actOnHelp();
    }

    public void cancel() throws Exception {
        // Cancel and Finish only delegate to the current page; the wizard does not close itself
        // here.
        m_currentPage.actOnCancel();
    }

    public void finish() throws Exception {
        m_currentPage.actOnFinish();
    }

    public void doCustomAction(Object obj) throws Exception {
        m_currentPage.actOnCustomAction(obj);
    }

    public ControlBar getControlBar() {
        return m_cb;
    }

    /**
     * Swaps the button bar in the content pane. Later calls such as rectifyFocus, buttonHasFocus
     * and doClick read their buttons from the new bar.
     */
    public void getControlBar(ControlBar controlbar) {
        getContentPane().remove(m_cb);
        m_cb = controlbar;
        getContentPane().add(m_cb);
    }

    public ActionListener getActionForNext() {
        // Each call returns a new listener bound to this wizard.
        return new NextAction(this);
    }

    public ActionListener getActionForPrevious() {
        return new PreviousAction(this);
    }

    public ActionListener getActionForSkip() {
        return new SkipAction(this);
    }

    public ActionListener getActionForHelp() {
        return new HelpAction(this);
    }

    public ActionListener getActionForCancel() {
        return new CancelAction(this);
    }

    public ActionListener getActionForFinish() {
        return new FinishAction(this);
    }

    // Disposal is deferred to the event dispatch thread
    public void dispose() {
        // Until the queued task runs, the dialog is still displayable after dispose() returns.
        SwingUtilities.invokeLater(new Disposer());
    }

    private class Disposer
        implements Runnable
    {

        public void run() {
            // Calls JDialog's dispose directly; going through the override would only queue
            // another Disposer.
            Wizard.super.dispose();
        }

        private Disposer() {
        }

    }


    /**
     * Presses Next if it is enabled, otherwise Finish if it is enabled, otherwise nothing. Unlike
     * rectifyFocus, it checks only enabled state and not visibility.
     */
    public void doClick() {
        JButton button = getControlBar().getNextButton();
        if(button.isEnabled()) {
            button.doClick();
            return;
        }
        button = getControlBar().getFinishButton();
        if(button.isEnabled())
            button.doClick();
    }

    public Dimension getTopPanelSize() {
        return m_wpc.getSize();
    }

    public Dimension getButtonPanelSize() {
        return m_cb.getSize();
    }

    /**
     * The recorded maximum only grows, while the actual size is applied as given. After 500 x 400,
     * setSize(600, 300) records 600 x 400 but sets 600 x 300 now; show() later applies 600 x 400.
     */
    public void setSize(Dimension dimension) {
        if(maxWidth < dimension.width)
            maxWidth = dimension.width;
        if(maxHeight < dimension.height)
            maxHeight = dimension.height;
        super.setSize(dimension);
    }

    public void setSize(int width, int height) {
        if(maxWidth < width)
            maxWidth = width;
        if(maxHeight < height)
            maxHeight = height;
        super.setSize(width, height);
    }

    static class FinishAction extends AbstractAction {

        /**
         * Any exception from finish() is caught and logged rather than passed to the event thread.
         * The message line is written only in debug mode, and the full exception is always
         * written.
         */
        public void actionPerformed(ActionEvent actionevent) {
            try {
                m_adaptee.finish();
            }
            catch(Exception exception) {
                if(Environment.debug)
                    Debug.write("Finish failed - " + exception.getMessage());
                Debug.write(exception);
            }
        }

        private final Wizard m_adaptee;

        FinishAction(Wizard wizard) {
            m_adaptee = wizard;
        }
    }


    static class CancelAction extends AbstractAction {

        /**
         * Same pattern as FinishAction: failures from cancel() are caught and logged.
         */
        public void actionPerformed(ActionEvent actionevent) {
            try {
                m_adaptee.cancel();
            }
            catch(Exception exception) {
                if(Environment.debug)
                    Debug.write("Cancel failed - " + exception.getMessage());
                Debug.write(exception);
            }
        }

        private final Wizard m_adaptee;

        CancelAction(Wizard wizard) {
            m_adaptee = wizard;
        }
    }


    static class HelpAction extends AbstractAction {

        /**
         * Same pattern: failures from help() are caught and logged.
         */
        public void actionPerformed(ActionEvent actionevent) {
            try {
                m_adaptee.help();
            }
            catch(Exception exception) {
                if(Environment.debug)
                    Debug.write("Help failed - " + exception.getMessage());
                Debug.write(exception);
            }
        }

        private final Wizard m_adaptee;

        HelpAction(Wizard wizard) {
            m_adaptee = wizard;
        }
    }


    static class SkipAction extends AbstractAction {

        /**
         * Same pattern: a failed skip, such as an unknown target, is only logged.
         */
        public void actionPerformed(ActionEvent actionevent) {
            try {
                m_adaptee.skipPage();
            }
            catch(Exception exception) {
                if(Environment.debug)
                    Debug.write("skipPage failed - " + exception.getMessage());
                Debug.write(exception);
            }
        }

        private final Wizard m_adaptee;

        SkipAction(Wizard wizard) {
            m_adaptee = wizard;
        }
    }


    static class PreviousAction extends AbstractAction {

        /**
         * Same pattern: for example, pressing Previous on the first page throws inside
         * previousPage and is logged here.
         */
        public void actionPerformed(ActionEvent actionevent) {
            try {
                m_adaptee.previousPage();
            }
            catch(Exception exception) {
                if(Environment.debug)
                    Debug.write("previousPage failed - " + exception.getMessage());
                Debug.write(exception);
            }
        }

        private final Wizard m_adaptee;

        PreviousAction(Wizard wizard) {
            m_adaptee = wizard;
        }
    }


    static class NextAction extends AbstractAction {

        /**
         * Same pattern: a failed advance, for example past the last page, is logged and the
         * current page stays.
         */
        public void actionPerformed(ActionEvent actionevent) {
            try {
                m_adaptee.nextPage();
            }
            catch(Exception exception) {
                if(Environment.debug)
                    Debug.write("nextPage failed - " + exception.getMessage());
                Debug.write(exception);
            }
        }

        private final Wizard m_adaptee;

        NextAction(Wizard wizard) {
            m_adaptee = wizard;
        }
    }


    private static class EscapeKeyListener extends KeyAdapter {

        public void keyTyped(KeyEvent keyevent) {
            // '\033' is the Escape character. The listener clicks the Cancel button so that Escape
            // follows the same CancelAction path, and it reads m_cb when the key is typed, so a
            // replaced bar's button is used.
            if(keyevent.getKeyChar() == '\033')
                m_adaptee.m_cb.getCancelButton().doClick();
        }

        private final Wizard m_adaptee;

        private EscapeKeyListener(Wizard wizard) {
            m_adaptee = wizard;
        }

    }


    /**
     * Returns the server name of the connection that owns the parent container of the globally
     * selected object. It is empty when nothing is selected or no connection is found, and
     * setTitle treats null and empty alike.
     */
    protected String getWizardContext() {
        IData selected = ObjectUtility.getSelectedObject();
        String serverName = "";
        if(selected != null) {
            IConnectionInfo connectionInfo = ISISUtility.getConnectionData(selected.getParentContainer());
            if(connectionInfo == null) {
                serverName = "";
            } else {
                serverName = connectionInfo.getServerName();
            }
        }
        return serverName;
    }

    /**
     * A Vector of entries in insertion order with linear lookups where the first match wins. Every
     * failure is rethrown as a new Exception that carries only a method-name message, so the
     * original cause is lost.
     */
    class WizardPageList {
        class WizardPageData {

            public String getID() {
                return m_ID;
            }

            public IWizardPage getPage() {
                return m_page;
            }

            String m_ID;
            IWizardPage m_page;

            public WizardPageData(String id, IWizardPage page) {
                m_ID = id;
                m_page = page;
            }
        }


        /**
         * Resolves the index by page identity or equality, then reads that entry's ID; a page that
         * is not registered throws.
         */
        private String getIDForWP(IWizardPage page) throws Exception {
            try {
                int i = getIndexForWPObj(page);
                return ((WizardPageData)m_pageList.elementAt(i)).getID();
            }
            catch(Exception exception) {
                throw new Exception("WizardPageList:getIDForWP");
            }
        }

        /**
         * Resolves the index by ID, then returns that entry's page; an unknown ID throws.
         */
        private IWizardPage getWPForID(String id) throws Exception {
            try {
                int i = getIndexForWPID(id);
                return ((WizardPageData)m_pageList.elementAt(i)).getPage();
            }
            catch(Exception exception) {
                throw new Exception("WizardPageList:getWPForID");
            }
        }

        public void removePage(IWizardPage page)
            throws Exception
        {
            try{
                int i = getIndexForWPObj(page);
                m_pageList.removeElementAt(i);
            }catch(Exception exception){
                throw new Exception("WizardPageList:removePage");
            }
        }

        public void removePage(String id) throws Exception {
            try{
                int i = getIndexForWPID(id);
                m_pageList.removeElementAt(i);
            }catch(Exception exception){
                throw new Exception("WizardPageList:removePage");
            }
        }

        public void removePage(int i) throws Exception {
            try{
                m_pageList.removeElementAt(i);
            }catch(Exception exception){
                throw new Exception("WizardPageList:removePage");
            }
        }

        public int getSize() {
            return m_pageList.size();
        }

        public void addPage(String id, IWizardPage page) {
            m_pageList.addElement(new WizardPageData(id, page));
        }

        public int getIndexForWPObj(IWizardPage page) throws Exception {
            for(Enumeration enumeration = m_pageList.elements(); enumeration.hasMoreElements();) {
                WizardPageData pageData = (WizardPageData)enumeration.nextElement();
                // WizardPageData does not override equals, so indexOf finds this exact entry.
                if(pageData.getPage().equals(page))
                    return m_pageList.indexOf(pageData);
            }
            // Reached when no entry matches, including when the list is empty.
            throw new Exception("WizardPageList:getIndexForWPObj");
        }

        public int getIndexForWPID(String id) throws Exception {
            for(Enumeration enumeration = m_pageList.elements(); enumeration.hasMoreElements();) {
                WizardPageData pageData = (WizardPageData)enumeration.nextElement();
                // A null id never matches, because equals is called on the stored ID, so a null
                // target ends in the exception below.
                if(pageData.getID().equals(id))
                    return m_pageList.indexOf(pageData);
            }
            throw new Exception("WizardPageList:getIndexForWPID");
        }

        /**
         * An out-of-range index such as -1 or size() throws; this is how nextPage and previousPage
         * fail at the ends of the list.
         */
        public String getIDForIndex(int i) throws Exception {
            try {
                return ((WizardPageData)m_pageList.elementAt(i)).getID();
            }
            catch(Exception exception) {
                throw new Exception("WizardPageList:getIDForIndex");
            }
        }

        private Vector m_pageList;

        public WizardPageList() {
            m_pageList = new Vector();
        }
    }


    class WizardFocusListener
        implements FocusListener
    {

        /**
         * Passes dialog focus to the current page's actOnFocus, and ignores it before any page has
         * been shown.
         */
        public void focusGained(FocusEvent focusevent) {
            if(m_currentPage != null)
                m_currentPage.actOnFocus();
        }

        public void focusLost(FocusEvent focusevent) {
        }

        WizardFocusListener() {
        }
    }

}
