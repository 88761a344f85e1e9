package vrts.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes preference maps as ini text: one "key=value" line per entry, split at the
 * first '=' only (keys have the form "name:alias"). A value that is itself a Map is written as a
 * "[section]" holding its entries; nested sections are named by their path joined with '/'.
 * Blank lines and lines starting with '#' or ';' are skipped.
 */
public class IniFile
{
    private static final String ENCODING = "UTF-8";

    public static void load( InputStream in, Map map ) throws IOException
    {
        // Reading and writing both use UTF-8, so non-ASCII keys and values survive a save and
        // load.
        BufferedReader reader = new BufferedReader( new InputStreamReader( in, ENCODING ));
        // Entries before the first header go into the root map. Each header starts again from the
        // root, because its name is the full path.
        Map section = map;
        String line;
        while ( (line = reader.readLine()) != null )
        {
            String trimmed = line.trim();
            if ( trimmed.length() == 0 || trimmed.startsWith( "#" ) || trimmed.startsWith( ";" ))
                continue;
            if ( trimmed.startsWith( "[" ) && trimmed.endsWith( "]" ))
            {
                // Walk (and create) the nested maps along the section path.
                section = map;
                String[] path = trimmed.substring( 1, trimmed.length() - 1 ).split( "/" );
                for ( int i = 0; i < path.length; i++ )
                {
                    Object sub = section.get( path[i] );
                    // A plain value with the same name as a section is replaced by a new map.
                    if ( !(sub instanceof Map) )
                    {
                        sub = new HashMap();
                        section.put( path[i], sub );
                    }
                    section = (Map) sub;
                }
                continue;
            }
            int eq = line.indexOf( '=' );
            if ( eq < 0 )
                continue;
            // Only the key is trimmed. The value keeps any spaces after '=' and may itself contain
            // '='.
            section.put( line.substring( 0, eq ).trim(), line.substring( eq + 1 ));
        }
    }

    public static void save( OutputStream out, Map map ) throws IOException
    {
        PrintWriter writer = new PrintWriter( new OutputStreamWriter( out, ENCODING ));
        // Values are written with toString, so every value comes back from load as a String.
        write( writer, null, map );
        writer.flush();
        // PrintWriter does not throw on write errors, so checkError is the only way to see one.
        // The stream is flushed but left open for the caller.
        if ( writer.checkError() )
            throw new IOException( "Unable to write the ini file." );
    }

    private static void write( PrintWriter writer, String path, Map map )
    {
        // Plain entries first, so that they belong to this section and not to a nested one.
        for ( Iterator it = map.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            if ( !(e.getValue() instanceof Map) )
                writer.println( e.getKey() + "=" + e.getValue() );
        }
        for ( Iterator it = map.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            if ( e.getValue() instanceof Map )
            {
                // Headers carry the full path, so load finds a nested section from the root
                // whatever order the sections come in. An empty map still writes its header.
                String sub = (path == null) ? e.getKey().toString() : path + "/" + e.getKey();
                writer.println( "[" + sub + "]" );
                write( writer, sub, (Map) e.getValue() );
            }
        }
    }
}
