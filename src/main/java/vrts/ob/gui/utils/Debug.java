/*
 * Collects trace output: the static initializer sends System.err into an in-memory buffer, and
 * write(Throwable) prints a stack trace there before displayFrame copies the buffer into the
 * shared error console. Plain messages are printed to System.out, and log also appends them to a
 * text area, but only while debug mode is on.
 */
package vrts.ob.gui.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import vrts.common.ui.VScrollPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.VIPErrorConsole;

/**
 *  Tracing utility helper class. All trace messages should be directed
 *  through this class.
 *  <p>
 */
public class Debug {
    
    private static ByteArrayOutputStream errorDevice;
    private static ByteArrayOutputStream outputDevice;
    private static PrintStream errorStream;
    private static PrintStream outputStream;
    private static VIPErrorConsole m_traceFrame;
    private final static JTextArea debugMsg = new JTextArea(3, 50);
    private static int no_debugs = 5;
 

    
    static {
        // Runs once at class load, so anything printed to System.err afterwards, including stack
        // traces from write(Throwable), is captured for displayFrame.
        setError(); 
    }
    
    public static void setError() {
        errorDevice = new ByteArrayOutputStream();
        errorStream = new PrintStream(errorDevice,true);
        System.setErr(errorStream);
    }
    
    private static void displayFrame(Throwable t) {
        //<TODO> A hook if the frame is null..then setErr should be done again...
        m_traceFrame = VIPErrorConsole.getInstance();
        if(t instanceof XError) {
            XError err = (XError)t;
            // Only XErrors with this code reach the console; the buffer is cleared first so only
            // the base exception's trace is shown, while other XErrors just clear the buffer.
            if(err.getErrorCode() == -805306369) {
                errorDevice.reset(); 
                err.getBaseException().printStackTrace();
                m_traceFrame.addText("--------------Error/Exception Trace------------\n");
                m_traceFrame.addText(errorDevice.toString());
                m_traceFrame.addText("\n");
                errorDevice.reset();
                m_traceFrame.setErrorIcon();
            }else
                errorDevice.reset();
        }else {
            // Non-XError throwables show everything in the buffer, including the trace
            // write(Throwable) just printed.
            m_traceFrame.addText("--------------Error/Exception Trace------------\n");
            m_traceFrame.addText(errorDevice.toString());
            m_traceFrame.addText("\n");
            errorDevice.reset();
            m_traceFrame.setErrorIcon();
        }
    }
    
    public final static void configureDebugDump (final int component_id) {
    }
    
    public static void dumpExceptions(Exception e) {
    }
    
    public static final void write (Object objectToPrint) {
        if (Environment.getDebug() == false) {
            return;
        }
        System.out.println(objectToPrint);
    }
    
    public static final void log(Object msg) {
        if(Environment.getDebug() == false) {
            return;
        }
        Debug.debugMsg.append("Log: "+msg.toString()+"\n");
        System.out.println(msg);
    }
    
    /**
     * The stack trace always goes to System.err and the console whatever the debug flag says;
     * debug mode only adds a copy on System.out.
     */
    public static final void write (Throwable objectToPrint) {
        if (Environment.getDebug() == true)
            objectToPrint.printStackTrace(System.out);
            
        objectToPrint.printStackTrace();
        Debug.displayFrame(objectToPrint);
        
        if (Environment.getDebug() == false)
            return;
        
    }

    public static void setDebug(boolean value) {
    }

    public static JComponent getDebugComponent() {
        Debug.debugMsg.setEditable (false);
        return new VScrollPane(Debug.debugMsg);

    
}
}
