package vrts.common.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;

import vrts.common.util.EnvHelper;

/**
 * Single-instance launcher that starts external processes and hands their output and error streams
 * to a ProcessTracker thread.
 */
public final class ProcessRepository
{

    
    /**
     * The only instance of {@link ProcessRepository}
     */
    static final ProcessRepository m_repository = new ProcessRepository();

    /**
     * Default constructor
     */
    private ProcessRepository() 
    {
    }
    
    /**
     * Retrieve the unique instace of {@link ProcessRepository}
     * @return  The {@link ProcessRepository}
     */
    public static ProcessRepository getInstance()
    {
        return m_repository;
    }
    
    /**
     * Fire a new command for execution
     * Arguments are packed in as an array of  <code>String</code>
     * @param  commandParts     The command with its arguments (first part is 
     *                          the executable, each following part 
     *                          represents a command's argument)
     * @param  envAdditions     The environment variables vector (<i>name=value</i>)
     *                          to be added to the default list
     * @param  outputStream     The stream wich the process output
     * @param  errorStream      The stream wich the process error output
     * @return The tracking thread for this process
     */
    public ProcessTracker fireCommand(
        
        /* The command to execute of type java.lang.String[]*/
        String   [] commandParts, 
        
         /* The environement vector for this process 
            of type java.lang.String[]*/
        String   [] envAdditions, 
        
        /* The output stream of type java.io.PrintStream*/
        PrintStream outputStream,
        
        /* The error stream of type java.io.PrintStream*/
        PrintStream errorStream
    )
    {
        
        // Stays null if exec throws, so the catch below only logs and the method returns null.
        Process jproc    = null;
        
        try
        {
            // Fire the new process
            String [] environment = EnvHelper.mergeEnv (
                EnvHelper.getEnvArray(), envAdditions);
            // Each array element is passed to exec as one argument, so arguments containing spaces
            // need no quoting.
            jproc = Runtime.getRuntime().exec(commandParts, environment);
            
            // The tracker is labelled with the whole command line, each part followed by a space,
            // as a one-string command of the same parts would be.
            return trackProcess(
                String.join(" ", commandParts) + " ", outputStream, errorStream, 
                jproc.getInputStream(), jproc.getErrorStream()
            );
        }
        catch (Exception exc)
        {
            // Catches every Exception, including a null or empty commandParts, so callers must
            // check for a null tracker.
            System.err.println ("Can't launch command "+Arrays.toString(commandParts));
            exc.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Fire a new command for execution
     * Command and its arguments are just one full qualified <code>String</code>
     * @param  command      The command of type java.lang.String
     * @param  envAdditions The environment variables to be added to the default
     *                      list
     * @param  outputStream The stream wich the process output
     * @param  errorStream  The stream wich the process error output
     * @return The tracking thread for this process
     */
    public ProcessTracker fireCommand(
        
        /* The command to execute of type java.lang.String*/
        String   command,
        
         /* The environement vector for this process 
            of type java.lang.String[]*/
        String   [] envAdditions,
        
        /* The output stream of type java.io.PrintStream*/
        PrintStream outputStream,
        
        /* The error stream of type java.io.PrintStream*/
        PrintStream errorStream
    )
    {
        // Stays null if exec throws; the catch below returns before it is dereferenced.
        Process jproc    = null;
        
        try
        {
            // Fire the new process
            String [] environment = EnvHelper.mergeEnv (
                EnvHelper.getEnvArray(), envAdditions);
            // The single-string form splits the command on whitespace, so quoted arguments
            // containing spaces are not kept together.
            jproc = Runtime.getRuntime().exec(command, environment);
        }
        catch (IOException ioExc)
        {
            System.err.println ("Unable to launch the process using command:");
            // The command is printed on standard output while the heading above goes to standard
            // error, so the two lines may be separated.
            System.out.println (command);
            ioExc.printStackTrace();
            return null;
        }
            
        // Here the whole command line, arguments included, becomes the description prefixed to
        // each output line.
        return trackProcess(
            command, outputStream, errorStream, 
            jproc.getInputStream(), jproc.getErrorStream()
        );
    }
    
    /**
     * Create and start process thread to track process behavior
     * @param description           The process description
     * @param outputStream          The stream wich the process output will 
     *                              be dispatched
     * @param errorStream           The stream wich the process error output 
     *                              will be dispatched
     * @param processOutputStream   The process output stream
     * @param processErrorStream    The process error output stream
     * @return A reference to the process tracking thread
     */
    protected ProcessTracker trackProcess(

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
        // Output pumping begins only when start is called, so a process that fills its pipes
        // before then can block.
        ProcessTracker processTracker = new ProcessTracker (
            description, outputStream, errorStream, 
            processOutputStream, processErrorStream
        );
        
        processTracker.start();
        
        return processTracker;
    }
    
   
}
