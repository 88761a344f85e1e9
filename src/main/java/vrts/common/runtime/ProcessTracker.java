package vrts.common.runtime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Thread that copies a process's output and error streams line by line to two PrintStreams, one
 * reader thread per stream.
 */
public class ProcessTracker extends Thread
{

    private String m_description;
    /**
     * Read by the reader threads on every line, so a change takes effect from the next line read
     * rather than for the whole run.
     */
    private boolean         m_prefixDump        = true;

    private ReadThread      m_outputThread;
    private ReadThread      m_errorThread;
    
    private InputStream     m_processOutputStream;
    private InputStream     m_processErrorStream;
    
    private PrintStream     m_outputStream;
    private PrintStream     m_errorStream;
    
    /**
     * Constructor
     * @param description           The process description
     * @param outputStream          The stream wich the process output will be dispatched
     * @param errorStream           The stream wich the process error output will be dispatched
     * @param processOutputStream   The process output stream
     * @param processErrorStream    The process error output stream
     */
    public ProcessTracker (

       /* The process description of type java.lang.String*/
       String                   description,
       
       /* The output stream of type java.io.PrintStream*/
       PrintStream              outputStream,
              
       /* The error stream of type java.io.PrintStream*/
       PrintStream              errorStream,
       
       /* The process output stream of type java.io.InputStream*/
       InputStream              processOutputStream,
       
       /* The process error stream of type java.io.InputStream*/
       InputStream              processErrorStream
    )
    {
        m_description           = description;
        
        m_processOutputStream   = processOutputStream;
        m_processErrorStream    = processErrorStream;
        
        m_outputStream          = outputStream;
        m_errorStream           = errorStream;
    }
    
    /**
     * Set the description dumping
     * @param prefixDump    Set to <code>true</code> if the description has to be dumped for every output line.
     *                      Set to <code>false</code> if the description as not to be dumped
     *                      as prefix each output line 
     */
    public void setDescriptionDumping(boolean prefixDump)
    {
    	// May be called after start; lines already printed keep the prefix setting they were
    	// printed with.
    	m_prefixDump = prefixDump;
    }

    /**
     * Both streams are drained at the same time, because reading one to the end first could stall
     * a process blocked writing the other.
     */
    public void run()
    {
        try
        {

            m_outputThread      = new ReadThread (
               this, m_outputStream, 
               m_description, m_processOutputStream
            );
            m_errorThread       = new ReadThread (
               this, m_errorStream,  
               m_description, m_processErrorStream
            );

            m_outputThread.start();
            m_errorThread.start();
            
            // The tracker ends only after both streams reach end of file, so joining the tracker
            // waits for all output to be copied.
            m_outputThread.join();
            m_errorThread.join();

            // Cleared so finished reader threads are not kept reachable through this tracker.
            m_outputThread      =   null;
            m_errorThread       =   null;
            
        }
        catch (Throwable t)
        {
            System.err.println ("Error while tracking the process "+m_description);
            t.printStackTrace();
        }
    }
    
    public String getDescription()
    {
        return m_description;
    }
    
    /**
     * The inner class used to read from the process and dump the contents to the PrintStream
     * @see PrintStream
     */

    static class ReadThread extends Thread
    {
        // PrintStream associated with this process stream
        PrintStream m_ps;
        // The stream to read from
        InputStream m_is;
        // the process description
        String      m_desc;
        // The tracker owning this thread
        private final ProcessTracker m_tracker;

        
        /**
         * Package constructor
         * @param tracker The tracker owning this thread
         * @param ps    The PrintStream associated with this thread
         * @param desc  The process description
         * @param is    The stream to read from
         */
        ReadThread (ProcessTracker tracker, PrintStream ps, String desc, InputStream is)
        {
            m_tracker = tracker;
            m_ps    = ps;
            m_desc  = desc;
            m_is    = is;
        }
        
        public void run()
        {
            // Uses the platform default charset to decode the process output.
            InputStreamReader isr = new InputStreamReader(m_is);
            BufferedReader br = new BufferedReader (isr);
            while (true)
            {
                try
                {
                    // Returns null at end of stream, which happens once the process closes its
                    // side of the pipe.
                    String line = br.readLine();
                    if (line == null)
                        break;
                        
                    // Dump the process decription if we need it
                    if (m_tracker.m_prefixDump)
                        m_ps.print (m_desc+": ");
                    
                    // Dump the line read from the process stream
                    m_ps.println (line);
                }
                catch (IOException ioExc)
                {
                    ioExc.printStackTrace();
                    // Any read error ends the copy for this stream only; the other reader thread
                    // keeps running.
                    break;
                }
            }
        }
        
    }
}
