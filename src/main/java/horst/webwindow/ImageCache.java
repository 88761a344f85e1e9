/*
 * Keeps a most-recently-used list of images keyed by source string, matched without regard to
 * case. A hit in getImage moves that entry to the front, and cacheImage also inserts at the front.
 * When the list is full, the entry at index m_cacheSize-1 is dropped, so the least recently used
 * image goes first.
 */
package horst.webwindow;

import java.awt.Image;
import java.util.Vector;

public class ImageCache
{
    Vector m_cache = new Vector();
    int m_cacheSize = 30;
    
    public void setCacheSize(int size)
    {
        m_cacheSize = size;
    }
    
    public Image getImage(String src)
    {
        int nSize = m_cache.size();
        
        for( int x = 0; x < nSize; ++x ) {
            ImageInfo info = (ImageInfo)m_cache.elementAt(x);
            if( info.m_src.equalsIgnoreCase(src) ) {
                m_cache.removeElement(info);
                m_cache.insertElementAt(info, 0);
                return info.m_img;
            }
        }

        return null;
    }

    public void cacheImage(String src, Image img)
    {
        if( m_cacheSize <= 0 )
            return;

        ImageInfo info = new ImageInfo();
        info.m_img = img;
        info.m_src = src;

        // Example: with size 30 and 30 entries, index 29 (the oldest) is removed before the new
        // entry goes in at index 0. A zero or negative size stops caching at the check above.
        if( m_cache.size() >= m_cacheSize )
            m_cache.removeElementAt(m_cacheSize-1);

        m_cache.insertElementAt(info, 0);
    }
    
    public boolean containsImage(String src)
    {
        int nSize = m_cache.size();
        
        for( int x = 0; x < nSize; ++x ) {
            ImageInfo info = (ImageInfo)m_cache.elementAt(x);
            if( info.m_src.equalsIgnoreCase(src) ) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Flushes each image's pixel data before dropping all entries.
     */
    public void clear()
    {
        for( int x = 0; x < m_cache.size(); ++x )
            ((ImageInfo)m_cache.elementAt(x)).m_img.flush();
            
        m_cache.removeAllElements();
    }

    class ImageInfo
    {
        Image m_img;
        String m_src;
    }
}
