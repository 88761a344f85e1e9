/*
 * Runs SchedulableTask objects on the shared Scheduler and drives the busy feedback around them. A
 * helper builds a task, attaches its callback and hands it to the scheduler. When the task's
 * preExecute calls makeTaskActive, the frame is blocked, a wait cursor and status-bar icon appear,
 * and a new progress dialog is handed to the timer thread, which shows it only after a 200 ms
 * threshold. postStatus reaches updateProgress, and makeTaskPassive undoes all of this;
 * m_progressDialog is static, so one dialog is tracked at a time.
 */
package vrts.ob.gui.utils.task;

import java.awt.MediaTracker;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.utils.scheduler.Scheduler;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.StatusBar;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.WaitCursorUtility;

public class AsynchUtility {

    static Scheduler m_scheduler = Scheduler.getInstance();

    private static final int THRESHOLD_TIME = 200;
    private static ProgressDialogTimer m_waitTimer = new ProgressDialogTimer();

    static {
        // Daemon so the endless timer loop does not keep the JVM alive; it is started once, when
        // the class loads.
        m_waitTimer.setDaemon(true);
        m_waitTimer.start();
    }

    //Gets the objects on the specified IDS
    public static void getObjectsOnID(ITaskResultCallback dts, IContainer icDest, Vector objIDs) {
        GetObjectsOnId obtaskObjectsOnSpecifiedIDs = new GetObjectsOnId(icDest, objIDs);
        scheduleAsynchronousTask(dts, obtaskObjectsOnSpecifiedIDs);
    }

    public static void callDispatch(ITaskResultCallback dts, IData dataObj, IOperation op) {
        CallDispatch obtaskCallDispatch = new CallDispatch(dataObj, op);
        scheduleAsynchronousTask(dts, obtaskCallDispatch);
    }


    public static void updateViews(ITaskResultCallback dts, IViewStore views, IData selectedObject, IClientExtension ice) {
        ControllerUpdate obtaskControllerUpdate = new ControllerUpdate(views, selectedObject, ice);
        scheduleAsynchronousTask(dts, obtaskControllerUpdate);
    }


    /*
	 * 	Schedules a task with the given result callback.
	 */
    public static void scheduleAsynchronousTask(ITaskResultCallback resHandler, SchedulableTask task) {

        // An exception from setting the callback or attaching is only logged and is not passed to
        // resHandler.
        try {
            task.setCallbackHandler(resHandler);
            m_scheduler.attach(task, null);
        } catch (Exception ex) {
            Debug.write(ex);
        }
    }







    /**
     * 	This method is invoked to make a task active .
     */
    static void makeTaskActive(SchedulableTask obSchedule) {
        // Replaces m_progressDialog with a fresh dialog for this task and wakes the timer thread,
        // which shows it after the threshold.
        Controller.getController().waitQueue.blockFrame();
        m_progressDialog = new ProgressDialog();
        m_progressDialog.setTaskObject(obSchedule);
        m_waitTimer.startTimer(m_progressDialog);
        WaitCursorUtility.showWaitCursor(Environment.getParentFrame());
        ImageIcon icon = ImageLoader.getImageIcon(AsynchUtility.class, "VIP_asynch_status.gif");
        StatusBar.getStatusBar().setAsynchTaskImage(icon);
    }

    /**
     * 	This method is invoked to make a task passive .
     */
    static void makeTaskPassive(SchedulableTask t) {
        Controller.getController().waitQueue.unBlockFrame();
        WaitCursorUtility.hideWaitCursor(Environment.getParentFrame());
        // Stops the timer before disposing: if the dialog is not yet visible, the timer thread is
        // interrupted out of its timed wait, so it does not show a dialog for a task that has
        // already ended.
        m_waitTimer.stopTimer();
        StatusBar.getStatusBar().setAsynchTaskImage(null);
        StatusBar.getStatusBar().setAsynchTaskText("");
        m_progressDialog.dispose();
    }

    // Class ProgressDialog Object
    static ProgressDialog m_progressDialog;

    /**
     * 	This method is invoked to update the progress GUI
     */
    static void updateProgress(String statusText) {
        m_progressDialog.statusUpdated(statusText);
        StatusBar.getStatusBar().setAsynchTaskText(statusText);
    }

    /**
     * Timer class to decide whether to show the dialog or not
     */
    private static class ProgressDialogTimer extends Thread {
        /**
         * Dialog waiting to be shown; startTimer sets it, and stopTimer clears it only when it was
         * visible.
         */
        private ProgressDialog m_dialog;

        synchronized void startTimer(ProgressDialog dialog) {
            m_dialog = dialog;
            notify();
        }

        synchronized void stopTimer() {
            if (m_dialog == null)
                return;
            if (!m_dialog.isVisible()) {
                interrupt();
            } else {
                m_dialog.setVisible(false);
                m_dialog.dispose();
                m_dialog = null;
            }
        }

        /**
         * Holds the monitor, but wait releases it, which lets startTimer and stopTimer run. Each
         * pass waits for startTimer's notify and then up to 200 ms; an interrupt from stopTimer
         * breaks the timed wait, and the catch loops back to wait for the next task.
         */
        public synchronized void run() {
            while (true) {
                try {
                    wait();
                    wait(THRESHOLD_TIME);
                    m_dialog.showDialog();
                } catch (Exception ie) {}

            }
        }
    }


    /**
     * class giving the status of any concurrent activity
     */
    static class ProgressDialog
            extends JDialog {
        private JLabel m_label;

        public ProgressDialog() {
            super(Environment.getParentFrame(), false);
            if (OS.isLinux())
                setResizable(true);
            else
                setResizable(false);
            m_label = new JLabel();
            getContentPane().add(m_label);
            m_label.setHorizontalTextPosition(SwingConstants.CENTER);
            m_label.setVerticalTextPosition(SwingConstants.BOTTOM);
            // The user cannot close it; it goes away only through makeTaskPassive or stopTimer.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }

        public void showDialog() {
            // Tasks without a progress image never get a popup and report progress only in the
            // status bar.
            if (m_label.getIcon() == null) {
                return;
            } else {
                pack();
                setVisible(true);
                return;
            }
        }

        public void setTaskObject(SchedulableTask newObSchedule) {
            if (newObSchedule.getProgressImage() != null) {
                // Waits until the image is fully loaded so pack sizes the dialog around it; an
                // interruption is ignored.
                MediaTracker mt = new MediaTracker(this);
                mt.addImage(newObSchedule.getProgressImage().getImage(), 0);
                try {
                    mt.waitForID(0);
                } catch (Exception e) {}
                m_label.setIcon(newObSchedule.getProgressImage());
            } else {
                m_label.setIcon(null);
            }
            m_label.setText("Status");
            pack();
            setTitle(newObSchedule.getTaskName());
            setLocationRelativeTo(Environment.getParentFrame());
            DialogUtility.ensureFitToScreen(this);
        }

        public void statusUpdated(String s) {
            m_label.setText(s);
        }

    }

}
