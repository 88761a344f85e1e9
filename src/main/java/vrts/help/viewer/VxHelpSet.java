/*
 * Loads a help set from a master file, which is either a plain file or an entry inside a ".vxa"
 * jar archive, and builds map, content, index and search data from the files that master names.
 * The constructor first calls processMasterFile to find the master and create a URLClassLoader
 * rooted at the archive or at the master's directory. Every later name lookup resolves through
 * that shared loader. It then picks the ".hs" parser or the other parser, which fill per-kind
 * vectors of resource URLs that the data loaders consume. Help sets named inside the master are
 * built recursively as child VxHelpSet objects, and their content trees are attached under this
 * one's.
 */
package vrts.help.viewer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

class VxHelpSet
{
    /**
     * The exact string given to the constructor; it is used as the identifying name in log
     * messages.
     */
    String m_helpset = null;
    String m_helpSetFileName = null;
    /**
     * Directory prefix of the master entry inside an archive, including its trailing slash (e.g.
     * "docs/help/"). It is set only in the archive branch and stays null otherwise, so every
     * lookup below skips the prefix for plain files.
     */
    String m_helpsetPath = null;
    /**
     * Root of all name lookups: the archive itself, or the directory holding the master file.
     */
    URLClassLoader m_resourceLoader = null;
    /**
     * Optional subdirectory for HTML pages, read from the base line and stored with a trailing
     * slash; null when the base line has no quoted value.
     */
    String m_htmlBase = null;
    VxHelpSet m_parent = null;
    String m_title = null;
    /**
     * Each of the four file-name vectors holds URL objects from findResource, not strings;
     * m_otherHelpSets instead holds file path strings.
     */
    Vector m_mapFileNames = null;
    Vector m_contentFileNames = null;
    Vector m_indexFileNames = null;
    Vector m_searchFileNames = null;
    Vector m_otherHelpSets = null;
    MapInfo m_mapData;
    ContentData m_contentData;
    IndexData m_indexData;
    SearchData m_searchData;
    /**
     * Direct children only; getSubHelpSets flattens the deeper levels.
     */
    Vector m_subHelpSets;
    /**
     * Chooses between the ".hs" parsing and loading path and the other path; it is set during
     * processMasterFile.
     */
    boolean m_isJavaHelpSet = false;


    /**
     * Builds the whole help set at once and throws a bare Exception when parsing or loading
     * reports failure, so callers cannot tell the stages apart by exception type.
     */
    public VxHelpSet( String helpset ) throws Exception
    {
        VxTrace.debug( "VxHelpSet::constructor("+helpset+")" );

        m_helpset = helpset;
        
        if( helpset == null )
            throw new NullPointerException();

        // The vectors must exist before parsing, because both parsers and addOtherHelpSet add to
        // them.
        m_mapFileNames = new Vector( 2 );
        m_contentFileNames = new Vector( 2 );
        m_indexFileNames = new Vector( 2 );
        m_searchFileNames = new Vector( 2 );
        m_otherHelpSets = new Vector( 2 );
        m_subHelpSets = new Vector( 2 );
        
        // This must run first: it sets m_isJavaHelpSet, m_helpSetFileName and m_resourceLoader,
        // and the branch below and both parsers depend on all three.
        this.processMasterFile( helpset );

        if( m_isJavaHelpSet )
        {
            if( !parseJavaMasterHelpSetFile() )
                throw new Exception();
            if( !loadDataFromJavaHelpSetFiles() )
                throw new Exception();
        }
        else
        {
            if( !parseMasterHelpSetFile() )
                throw new Exception();
            if( !loadDataFromFiles() )
                throw new Exception();
        }
        
    }
    

    /**
     * Resolves the master name into an entry name, an optional in-archive path and a class loader.
     * Archives are searched for their master entry, while plain names are split into directory and
     * file name.
     */
    private void processMasterFile( String masterFile ) throws IOException
    {
        VxTrace.debug( "VxHelpSet::processMasterFile("+masterFile+")" );
        
        String fileNameOfMaster = masterFile;
        
        if( fileNameOfMaster.endsWith( ".vxa" ) )
        {
            try
            {
                // A URL string such as "file:/x/y.vxa" becomes "/x/y.vxa" so JarFile can open it.
                // A plain path is not a valid URL, so the exception leaves it unchanged.
                fileNameOfMaster = (new URL( fileNameOfMaster )).getFile();
            }
            catch( MalformedURLException ex )
            {
            }
            JarFile jar = new JarFile( fileNameOfMaster );

            Enumeration entries = jar.entries();

            // The first entry in archive order that ends in ".vxh" or ".hs" becomes the master; a
            // ".hs" match also selects the ".hs" path.
            while( entries.hasMoreElements() )
            {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                String entryName = entry.getName();

                if( entryName.endsWith( ".vxh" ) )
                {
                    m_helpSetFileName = entryName;
                    break;
                }
                else
                    if( entryName.endsWith( ".hs" ) )
                    {
                        m_helpSetFileName = entryName;
                        m_isJavaHelpSet = true;
                        break;
                    }
            }
            int index = m_helpSetFileName.lastIndexOf( '/' );

            // For the entry "docs/help/main.vxh" the last '/' is at 9, giving "docs/help/". A
            // root-level entry gives -1 and therefore the empty prefix.
            m_helpsetPath = m_helpSetFileName.substring( 0, index + 1 );

            VxTrace.debug( "Master file is : "+fileNameOfMaster+" path is : "+m_helpsetPath );
            
            try
            {
                URL[] resourcePathURLs = new URL[1];
                // The loader URL points at the archive file itself, so findResource looks names up
                // as entries inside it.
                resourcePathURLs[0] = new URL( "file:" + fileNameOfMaster );

                VxTrace.debug( "VxHelpSet::constructor class loader url : " + resourcePathURLs[0] );
                m_resourceLoader = new URLClassLoader( resourcePathURLs );

            }
            catch( MalformedURLException ex )
            {
                throw new IOException();
            }
            
            // The directory handling below applies only to non-archive masters.
            return;
        }
        
        if( fileNameOfMaster.endsWith( ".hs" ) )
            m_isJavaHelpSet = true;

        // For "file:/opt/help/main.hs" the last '/' is at 14, so the entry name is "main.hs" and
        // the resource path is "file:/opt/help".
        int index = fileNameOfMaster.lastIndexOf( '/' );
        m_helpSetFileName = fileNameOfMaster.substring( index + 1 );

        // When there is no '/', index is -1 and Math.max keeps substring from getting a negative
        // end, giving an empty resource path.
        String resourcePath = fileNameOfMaster.substring( 0, Math.max( index, 0 ) );

        try
        {
            URL[] resourcePathURLs = new URL[1];
 
            try
            {
                // The trailing slash makes URLClassLoader treat the URL as a directory rather than
                // a jar. A path with no protocol, such as "/opt/help", is malformed here and falls
                // back to a "file:" URL.
                resourcePathURLs[0] = new URL( resourcePath + "/" );
            }
            catch( MalformedURLException ex )
            {
                resourcePathURLs[0] = new URL("file:" + resourcePath + "/" );
            }

            VxTrace.debug( "VxHelpSet::constructor class loader url : " + resourcePathURLs[0] );
            m_resourceLoader = new URLClassLoader( resourcePathURLs );

        }
        catch( MalformedURLException ex )
        {
            // Reached only when the "file:" fallback is also malformed.
            throw new IOException();
        }
    }

    
    /**
     * Parses the non-".hs" master with a fixed line layout. The first line is skipped, the second
     * must carry "master" as its first quoted value, then come an optional title line and a base
     * line. Tagged sections follow until "/vxhelp". File names are collected into the vectors and
     * nested help sets into m_otherHelpSets.
     */
    private boolean parseMasterHelpSetFile()
    {
        VxTrace.debug( "VxHelpSet::parseMasterHelpSetFile("+m_helpSetFileName+")" );
        VxFileParser parser = null;
        try
        {
            URL helpSetURL = m_resourceLoader.findResource( m_helpSetFileName );
            if( helpSetURL == null )
            {
                VxTrace.log ( "Master helpset file \"" + m_helpSetFileName + "\" not found", false );
                return( false );
            }
            
            parser = new VxFileParser( helpSetURL );
            if( !parser.ready() )
                return( false );
            
            String currentLine;

            // The first line's content is not examined.
            currentLine = parser.readLine(); //first line

            //second line
            currentLine = parser.readLine();

            //check for "master"
            StringTokenizer strTokenLine = new StringTokenizer( currentLine, "\"" );
            // Splitting on quotes gives the text before the first quote, then the first quoted
            // value; a line like type="master" yields "master" as the second token.
            strTokenLine.nextToken();
            String tempStr = strTokenLine.nextToken();

            if( tempStr.compareTo( "master" ) != 0 )
                throw new Exception();

            //read the title tag
            currentLine = parser.readLine();

            // A line "<title>My Help</title>" splits on "<>" into "title", "My Help" and "/title".
            strTokenLine = new StringTokenizer( currentLine, "<>" );

            String tagtitle = strTokenLine.nextToken();

            boolean titlepresent = false;
            if( tagtitle.compareTo( "title" ) == 0 )
            {
                //title is present, get the title
                m_title = strTokenLine.nextToken();
                titlepresent = true;
            }
           
            
            //read base attribute
            if( titlepresent == true )
                currentLine = parser.readLine();

            // When there is no title line, the line just read is reused as the base line. An empty
            // line makes nextToken throw, and control moves to the catch block.
            strTokenLine = new StringTokenizer( currentLine, "<> " );
            
            strTokenLine.nextToken();// the <base line

            strTokenLine = new StringTokenizer( currentLine, "\"" );

            // A line with one quoted value, e.g. base="html", splits on quotes into three tokens,
            // so m_htmlBase becomes "html/". Two or fewer tokens mean no quoted value.
            if( strTokenLine.countTokens() > 2 )
            {
                strTokenLine.nextToken();
                m_htmlBase = strTokenLine.nextToken();
                m_htmlBase = m_htmlBase + "/";
            }
            else
            {
                m_htmlBase = null;
            }

            // Tags other than the ones tested are skipped line by line. The loop leaves only on
            // "/vxhelp" or by an exception.
            while( true )
            {
                currentLine = parser.readLine();
                strTokenLine = new StringTokenizer( currentLine, "<> " );
                String tagToken = strTokenLine.nextToken();

                if( tagToken.compareTo( "map" ) == 0 )
                {
                    extractFileNames( parser, tagToken, m_mapFileNames );
                }
                else
                    if( tagToken.compareTo( "content" ) == 0 )
                    {
                        extractFileNames( parser, tagToken, m_contentFileNames );
                    }
                    else
                        if( tagToken.compareTo( "index" ) == 0 )
                        {
                            extractFileNames( parser, tagToken, m_indexFileNames );
                        }
                        else
                            if( tagToken.compareTo( "search" ) == 0 )
                            {
                                extractFileNames( parser, tagToken, m_searchFileNames );
                            }
                            else
                                if( tagToken.compareTo( "other_help_files" ) == 0 )
                                {
                                    // Each line up to the closing tag gives its first quoted value
                                    // as a nested help set name, resolved through addOtherHelpSet.
                                    String endTagToken = "/other_help_files";
                                    currentLine = parser.readLine();
                                    strTokenLine = new StringTokenizer( currentLine, "<> " );
                                    tagToken = strTokenLine.nextToken();
                                    do
                                    {
                                        if( tagToken.compareTo( endTagToken ) == 0 )
                                            break; //end of other_help_files tag 
                                        else
                                        {
                                            // the help file path is the first quoted value of the line
                                            VxTrace.debug( "other help file : " + currentLine );
                                            StringTokenizer token = new StringTokenizer(currentLine, "\"" );
                                            token.nextToken();
                                            String filename = token.nextToken();
                                            addOtherHelpSet( filename );
                                        }
                                        currentLine = parser.readLine();
                                        strTokenLine = new StringTokenizer( currentLine, "<> " );
                                        tagToken = strTokenLine.nextToken();
                                    }
                                    while( true );

                                }
                                else
                                    if( tagToken.compareTo( "/vxhelp" ) == 0 )
                                    {
                                        //end of helpset file
                                        break;
                                    }
            } //end of while loop
            
            parser.close();
        }
        catch( Exception ex )
        {
            // IOExceptions get a read-error note and other failures get the parser's current line
            // number. After logging, the method still reports success, so the constructor goes on
            // to load whatever names were gathered before the error.
            String msg = VxHelpUISettings.RESOURCE.getString( "e_invalid_masterhelp_file" );
            if( ex instanceof java.io.IOException )
                msg += "\n\n Error while reading file";
            else
                msg += "\n\n Error occure at line no : "+parser.getCurrentLineNumber();

            VxTrace.log( MessageFormat.format( msg, new Object[] { m_helpSetFileName } ), false );

            return( true );
        }
        
        return( true );
    }

    
    /**
     * Parses a ".hs" master line by line. It skips an optional multi-line DOCTYPE, requires a
     * helpset tag, then handles title, maps, TOC and Index views and subhelpset lines until
     * "/helpset". Any exception logs the invalid-master message and returns false, which makes the
     * constructor throw.
     */
    private boolean parseJavaMasterHelpSetFile()
    {
        VxTrace.debug( "VxHelpSet::parseJavaMasterHelpSetFile("+m_helpSetFileName+")" );
        VxFileParser parser = null;
        try
        {
            parser = new VxFileParser( m_resourceLoader.findResource( m_helpSetFileName ) );
            if( !parser.ready() )
                return( false );
            
            String currentLine;

            currentLine = parser.readLine(); //first line

            //second line
            currentLine = parser.readLine();
            // Only this line is trimmed, so the DOCTYPE check can match despite leading spaces.
            currentLine = currentLine.trim();

            //skip the DOCTYPE declaration
            if( currentLine.startsWith( "<!DOCTYPE" ) )
            {
                // The declaration may span several lines; lines are read until one ends in ">",
                // and the line after it must then be the helpset tag.
                while( !currentLine.endsWith( ">" ) )
                    currentLine = parser.readLine();

                currentLine = parser.readLine();
            }

            // Splitting on space and angle brackets makes "<helpset version=...>" yield "helpset".
            StringTokenizer strTokenLine = new StringTokenizer( currentLine, " <>" );
            if( strTokenLine.nextToken().compareTo( "helpset" ) != 0 )
                throw new Exception();

            while( true )
            {
                currentLine = parser.readLine();
                // Only angle brackets are delimiters here, so "<title>Guide</title>" yields
                // "title" then "Guide", while the tag names below compare as whole tokens.
                strTokenLine = new StringTokenizer( currentLine, "<>" );
                String tagToken = strTokenLine.nextToken();
                if( tagToken.compareTo( "title" ) == 0 )
                    m_title = strTokenLine.nextToken();
                else
                    if( tagToken.compareTo( "maps" ) == 0 )
                    {
                        String endTagToken = "/" + tagToken;
                        currentLine = parser.readLine();
                        // Every line of the maps block splits on "<>" and spaces, so a line like
                        // "<mapref location=...>" gives "mapref".
                        tagToken = (new StringTokenizer( currentLine, "<> " )).nextToken();
                        do
                        {
                            if( tagToken.compareTo( endTagToken ) == 0 ) //end of maps tag 
                                break; 
                            else
                                if( tagToken.compareTo( "mapref" ) == 0 )
                                {
                                    // The map file name is the first quoted value of the mapref
                                    // line, looked up under m_helpsetPath when that is set.
                                    StringTokenizer tempToken = new StringTokenizer( currentLine, "\"" );
                                    tempToken.nextToken();
                                    String str = tempToken.nextToken();
                                    URL resource;
                                   if( m_helpsetPath != null )
                                        resource = m_resourceLoader.findResource( m_helpsetPath + str );
                                    else
                                        resource = m_resourceLoader.findResource( str );
                                    VxTrace.debug("VxHelpSet::extractFileNames - " + resource + " " + str );

                                    m_mapFileNames.add( resource );
                                }
                            currentLine = parser.readLine();
                            tagToken = (new StringTokenizer( currentLine, "<> " )).nextToken();
                        }
                        while( true );

                    }
                    else
                        if( tagToken.compareTo( "view" ) == 0 )
                        {
                            // The line after the view tag must be a name tag. "TOC" routes the
                            // view's data files to content and "Index" routes them to index. Other
                            // views are not read here, and their remaining lines fall through the
                            // outer loop as unmatched tags.
                            currentLine = parser.readLine();
                            StringTokenizer tempToken = new StringTokenizer( currentLine, "<>" );
                            tagToken = tempToken.nextToken();
                            if( tagToken.compareTo( "name" ) == 0 )
                            {
                                String viewName = tempToken.nextToken();
                                if( viewName.compareTo( "TOC" ) == 0 ) //content
                                {
                                    extractJavaFileNames( parser, "view", m_contentFileNames );
                                }
                                else
                                    if( viewName.compareTo( "Index" ) == 0 )
                                    {
                                        extractJavaFileNames( parser, "view", m_indexFileNames );
                                    }
                            }
                            //if not content or index then ignore

                        }
                        else
                            if( tagToken.startsWith( "subhelpset" ) )
                            {
                                VxTrace.debug( "static merged help file : " + currentLine );
                                StringTokenizer token = new StringTokenizer(currentLine, "\"" );
                                token.nextToken();
                                String filename = token.nextToken();
                                addOtherHelpSet( filename );
                            }
                            else
                                if( tagToken.compareTo( "/helpset" ) == 0 )
                                {
                                    //end of helpset file
                                    break;
                                }
            } //end of while loop

            parser.close();
        }
        catch( Exception ex )
        {
            VxTrace.log( MessageFormat.format(VxHelpUISettings.RESOURCE.getString( "e_invalid_masterhelp_file" ),
                            new Object[] { m_helpSetFileName } ), false );
            return( false );
        }

        return( true );
    }

    
    /**
     * Adds a help set named in the master help set, or logs that the file is missing.
     */
    private void addOtherHelpSet( String filename )
    {
        // The name is resolved through the loader without m_helpsetPath, unlike map and data
        // files. Only the path part of the found URL is kept, e.g. "/opt/help/sub.vxh" from
        // "file:/opt/help/sub.vxh", and it later becomes a child constructor argument.
        URL url = m_resourceLoader.findResource( filename );
        if( url != null )
        {
            String filePath = url.getFile();
            m_otherHelpSets.add( filePath );
        }
        else
        {
            VxTrace.log ( "File \"" + filename + "\" not found, specified in helpset \"" + m_helpset + "\"", false );
        }
    }

    /**
     * Map data is required: an empty map list or a failed map load aborts the help set. Content,
     * index and search failures only null their field, which the is...Available methods then
     * report.
     */
    private boolean loadDataFromFiles()
    {
    
        if( m_mapFileNames.size() == 0 )
        {
            if( m_title == null )
            {
                VxTrace.log( MessageFormat.format( VxHelpUISettings.RESOURCE.getString( "e_missing_map_file" ),
                            new Object[] { m_helpset } ), false);
            }
            else
            {
                VxTrace.log( MessageFormat.format( VxHelpUISettings.RESOURCE.getString( "e_missing_map_file" ),
                            new Object[] { m_helpset } ), false );
            }

            return( false );
        }

        m_mapData = new MapInfo( m_mapFileNames );
        if( !m_mapData.loadMapData() )
        {
            // The message names only the first map URL, even when several map files were listed.
            VxTrace.log( MessageFormat.format( VxHelpUISettings.RESOURCE.getString( "e_invalid_map" ),
                            new Object[] {((URL)(m_mapFileNames.elementAt( 0 ))).toString(), m_helpset } ), false
                        );
            return( false );
        }

        m_contentData = new ContentData( m_contentFileNames, m_helpset );
        if( !m_contentData.loadContentData() )
            m_contentData = null; //set to null, dont return false

        m_indexData = new IndexData( m_indexFileNames, m_helpset );
        if( !m_indexData.loadIndexData() )
            m_indexData = null; // set to null, dont return false

        m_searchData = new SearchData( m_searchFileNames );
        if( !m_searchData.loadSearchData() )
        {
            m_searchData = null; //set to null, dont return false
            // A search error is logged only if search files were listed, so help sets without a
            // search section load quietly.
            if( m_searchFileNames.size() != 0 )
                VxTrace.log( MessageFormat.format( VxHelpUISettings.RESOURCE.getString( "e_invalid_search" ),
                                new Object[] {((URL)(m_searchFileNames.elementAt( 0 ))).toString(), m_helpset } ), false
                            );
        }    

        // Children are built only after this help set's own content data, because their content
        // roots are attached beneath it.
        loadOtherHelpSets();

        return( true );
    }


    /**
     * Builds each listed help set as a full VxHelpSet, which recursively loads that child's own
     * nested sets. Each child is linked to this parent, and its content root is added under this
     * help set's content root.
     */
    private void loadOtherHelpSets()
    {

        for( int i = 0; i < m_otherHelpSets.size(); i++ )
        {
            String filename = (String) m_otherHelpSets.elementAt( i );
            try
            {
                VxHelpSet helpset = new VxHelpSet( filename );
                m_subHelpSets.add( helpset );
                // The child is stored and given its parent before the content roots are joined, so
                // an exception while joining still leaves the child in m_subHelpSets.
                helpset.setParent( this );
                getContentData().getRootNode().add( helpset.getContentData().getRootNode() );
            }
            catch( Exception ex )
            {
                // Any failure skips only that child; the remaining entries are still tried.
                continue;
            }

        }
    }


    /**
     * Same sequence as loadDataFromFiles but using the ".hs" loaders. No search data is built
     * here, since the ".hs" parser never fills m_searchFileNames.
     */
    private boolean loadDataFromJavaHelpSetFiles()
    {
        if( m_mapFileNames.size() == 0 )
        {
            VxTrace.log( MessageFormat.format( (VxHelpUISettings.RESOURCE.getString( "e_missing_map_file" )),
                        new Object[] { m_helpset } ),false );
            return( false );
        }

        m_mapData = new MapInfo( m_mapFileNames );
        if( !m_mapData.loadJavaMapData() )
        {
            VxTrace.log( MessageFormat.format( VxHelpUISettings.RESOURCE.getString( "e_invalid_map" ),
                            new Object[] {((URL)(m_mapFileNames.elementAt( 0 ))).toString(), m_helpset } ), false
                        );
            return( false );
        }

        m_contentData = new ContentData( m_contentFileNames, m_helpset );
        if( !m_contentData.loadJavaContentData() )
            m_contentData = null; //set to null, dont return false

        m_indexData = new IndexData( m_indexFileNames, m_helpset );
        if( !m_indexData.loadJavaIndexData() )
            m_indexData = null; // set to null, dont return false
        
        loadOtherHelpSets();
        
        return( true );
    }


    /**
     * Reads lines after an opening tag until the matching "/"+tag line. Each line in between gives
     * its first quoted value as a file name. With m_helpsetPath "docs/" and a quoted "a.map", it
     * looks up "docs/a.map".
     */
    private void extractFileNames( VxFileParser parser, String tagToken, Vector fileNames ) throws Exception
    {
        String helpSetFileName = null, currentLine;
        String endTagToken = "/" + tagToken;
        currentLine = parser.readLine();
        StringTokenizer strTokenLine = new StringTokenizer(currentLine, "<> " );
        String tempStr = strTokenLine.nextToken();
        URL resource;
        do
        {
            if( tempStr.compareTo( endTagToken ) == 0 ) //end of the section tag 
                break; 
            else
            {
                strTokenLine = new StringTokenizer( currentLine, "\"" );
                strTokenLine.nextToken();
                helpSetFileName = strTokenLine.nextToken();

                
                if( m_helpsetPath != null )
                {
                    helpSetFileName = m_helpsetPath + helpSetFileName;
                }

                resource = m_resourceLoader.findResource( helpSetFileName );
                
                VxTrace.debug("VxHelpSet::extractFileNames - "+resource+" "+helpSetFileName);
                
                // Missing files are logged and left out, so the vector can hold fewer URLs than
                // the section lists.
                if( resource != null )
                {
                    fileNames.add( resource );
                }
                else
                {
                    VxTrace.log ( "File \"" + helpSetFileName + "\" not found, specified in helpset \"" + m_helpset + "\"", false );
                }
       
                currentLine = parser.readLine();
                strTokenLine = new StringTokenizer( currentLine, "<> " );
                tempStr = strTokenLine.nextToken();
            }
        }
        while( true );
    }


    /**
     * Same loop as extractFileNames, but only lines whose first token is "data" count. The file
     * name is the next token after splitting on angle brackets and space, so
     * "<data>toc.xml</data>" gives "toc.xml".
     */
    private void extractJavaFileNames( VxFileParser parser, String tagToken, Vector fileNames ) throws Exception
    {
        String helpSetFileName = null, currentLine;
        String endTagToken = "/" + tagToken;
        currentLine = parser.readLine();
        StringTokenizer strTokenLine = new StringTokenizer( currentLine, "<> " );
        String tempStr = strTokenLine.nextToken();
        URL resource;
        do
        {
            if( tempStr.compareTo( endTagToken ) == 0 ) //end of the section tag 
                break; 
            else
            {
                if( tempStr.compareTo( "data" ) == 0 )
                {
                    helpSetFileName = strTokenLine.nextToken();

                    if( m_helpsetPath != null )
                    {
                        helpSetFileName = m_helpsetPath + helpSetFileName;
                    }

                    resource = m_resourceLoader.findResource( helpSetFileName );
                    
                    VxTrace.debug("VxHelpSet::extractFileNames - " + resource + " " + helpSetFileName);
                    
                    if( resource != null )
                    {
                        fileNames.add( resource );
                    }
                    else
                    {
                        VxTrace.log ( "File \"" + helpSetFileName + "\" not found, specified in helpset \"" + m_helpset + "\"", false );
                    }
                }
                currentLine = parser.readLine();
                strTokenLine = new StringTokenizer( currentLine, "<> " );
                tempStr = strTokenLine.nextToken();
            }
        }
        while( true );
    }


    /**
     * The loaders null the data field when its data could not be loaded, so these checks tell
     * callers which views to offer.
     */
    public boolean isContentDataAvailable()
    {
        if( m_contentData == null )
            return( false );

        return( true );
    }


    public boolean isIndexDataAvailable()
    {
        if( m_indexData == null )
            return( false );
        else
            return( true );
    }


    public boolean isSearchDataAvailable()
    {
        if( m_searchData == null )
            return( false );
        else
            return( true );
    }


    public MapInfo getMapData()
    {
        return( m_mapData );
    }


    public ContentData getContentData()
    {
        return( m_contentData );
    }


    public IndexData getIndexData()
    {
        return( m_indexData );
    }


    public SearchData getSearchData()
    {
        return( m_searchData );
    }


    public String getName()
    {
        return( m_helpSetFileName );
    }


    public String getTitle()
    {
        VxTrace.debug("VxHelpSet::getTitle - "+m_title);
        return( m_title );
    }


    public void setParent( VxHelpSet parent )
    {
        m_parent = parent;
    }


    public VxHelpSet getParent()
    {
        return( m_parent );
    }


    /**
     * Returns a new flat vector of all descendants in depth-first order, each child followed by
     * its own descendants. If A has children B and C and B has child D, the result is B, D, C.
     */
    public Vector getSubHelpSets()
    {
        Vector tempList = new Vector();
        for( int i = 0; i < m_subHelpSets.size(); i++ )
        {
            VxHelpSet sub = (VxHelpSet) m_subHelpSets.elementAt( i );
            tempList.add( sub );
            Vector subSubs = sub.getSubHelpSets();
            for( int j = 0; j < subSubs.size(); j++ )
            {
                tempList.add( subSubs.elementAt( j ) );
            }
        }
        return( tempList );
    }


    /**
     * Returns 0 when the given path names this help set's master and -1 otherwise; it is an
     * equality test, not an ordering. Backslashes are turned into slashes first.
     */
    public int compareTo( String path )
    {
        String normalizedPath = path.replace( '\\', '/' );

        // For an archive, the resource is a jar URL whose file part reads like
        // "file:/x/y.vxa!/docs/main.vxh". The text before '!' is reduced to "/x/y.vxa", so callers
        // compare against the archive path.
        String helpSetPath = m_resourceLoader.findResource( m_helpSetFileName ).getFile();
        int bangIndex = helpSetPath.indexOf( "!" );
        if( bangIndex != -1 )
        {
            String tempfile = helpSetPath.substring( 0, bangIndex );
            if( tempfile.endsWith( ".vxa" ) )
            {
                try
                {
                    tempfile = (new URL( tempfile )).getFile();
                }
                catch( MalformedURLException ex )
                {
                }

                helpSetPath = tempfile;
            }
        }
        
        // The match is exact and case-sensitive, so the caller's path must use the same form as
        // the file part of the loader's URL.
        if( normalizedPath.compareTo( helpSetPath ) == 0 )
        {
            VxTrace.debug("VxHelpSet::compareTo - TRUE - "+normalizedPath+" , "+helpSetPath);
            return( 0 );
        }
        VxTrace.debug("VxHelpSet::compareTo - FALSE - "+normalizedPath+" , "+helpSetPath);

        return( -1 );
    }


    public String getPath()
    {
        // The loader has exactly one URL, either the archive file or the master's directory with
        // its trailing slash.
        return( m_resourceLoader.getURLs()[0].getPath() );
    }


    /**
     * Maps a topic id to a page name, splits off any '#' fragment, and resolves the page under
     * m_helpsetPath and then m_htmlBase. The fragment is added back afterwards. For "intro.htm#s2"
     * with path "docs/" and base "html/", it finds "docs/html/intro.htm" and appends "#s2". It
     * returns null when the id is unmapped or the page is not found.
     */
    public URL getURL( String id ) 	
    {
        VxTrace.debug("VxHelpSet::getURL("+id+")");
        URL url = null;

        String urlName = m_mapData.get( id );

VxTrace.debug("page found : "+urlName);

        if( urlName != null )
        {
            int index = urlName.indexOf( '#' );
            String refPartOfURL = null;
            if( index != -1 )
            {
    
                // The fragment is removed before lookup because findResource matches names only,
                // and a fragment would prevent the match.
                refPartOfURL = urlName.substring( index );
                urlName = urlName.substring( 0, index ); //urlName without ref part
            }

            if( m_helpsetPath != null )
            {
                if( m_htmlBase != null )
                {
                    url = m_resourceLoader.findResource( m_helpsetPath + m_htmlBase + urlName );
                }
                else
                {
                    url = m_resourceLoader.findResource( m_helpsetPath + urlName );
                }

            }
            else
                if( m_htmlBase != null )
                {
                    url = m_resourceLoader.findResource( m_htmlBase + urlName );
                }
                else
                {
                    url = m_resourceLoader.findResource( urlName );
                }

            try
            {
                if( (refPartOfURL != null) && (url != null) )
                    url = new URL( url.toString() + refPartOfURL );
            }
            catch( MalformedURLException ex )
            {
                // If the fragment cannot be rebuilt into a URL, the page URL is returned without
                // it.
                ;
            }
        }
        return( url );
    }


    /**
     * Tests whether a shown document belongs to this help set. Only the last path segment of its
     * file part is kept, resolved with the same prefixes as getURL, and compared by sameFile,
     * which ignores fragments. For "file:/opt/help/html/a.htm#x", only "a.htm" is looked up.
     */
    public boolean isValidURL( URL currentDocumentURL )
    {
        String tempFileName = currentDocumentURL.getFile();

        String baseName = tempFileName.substring( tempFileName.lastIndexOf( '/' ) + 1 );
        URL resolvedURL = null;
        if( m_helpsetPath != null )
        {
            if( m_htmlBase != null )
            {
                resolvedURL = m_resourceLoader.findResource( m_helpsetPath + m_htmlBase + baseName );
            }
            else
            {
                resolvedURL = m_resourceLoader.findResource( m_helpsetPath + baseName );
            }

        }
        else
            if( m_htmlBase != null )
            {
                resolvedURL = m_resourceLoader.findResource( m_htmlBase + baseName );
            }
            else
            {
                resolvedURL = m_resourceLoader.findResource( baseName );
            }

VxTrace.debug("#1 >>> "+currentDocumentURL);
VxTrace.debug("#2 >>> "+resolvedURL);

        // A null result means the name is not found in this help set, so it is reported as not
        // belonging.
        if( resolvedURL == null )
            return( false );

        if( currentDocumentURL.sameFile( resolvedURL ) )
            return( true );
        return( false );
    }


    /**
     * Drops references and empties the vectors when the object is collected; child help sets in
     * m_subHelpSets are only removed from the list.
     */
    protected void finalize()
    {
        m_helpset = null;
        m_helpSetFileName = null;
        m_helpsetPath = null;
        m_resourceLoader = null;
        m_htmlBase = null;
        m_parent = null;
        m_title = null;
        m_mapFileNames.removeAllElements();
        m_mapFileNames = null;
        m_contentFileNames.removeAllElements();
        m_contentFileNames = null;
        m_indexFileNames.removeAllElements();
        m_indexFileNames = null;
        m_searchFileNames.removeAllElements();
        m_searchFileNames = null;
        m_otherHelpSets.removeAllElements();
        m_otherHelpSets = null;
        m_mapData = null;
        m_contentData = null;
        m_indexData = null;
        m_searchData = null;
        m_subHelpSets.removeAllElements();
        m_subHelpSets = null;
    }
    
}
