/*
 * Holds a type name whose equality needs the same runtime class and ignores case; hashCode folds
 * each character's case so "Disk" and "DISK" hash alike.
 */
package vrts.common.util;

public class VTypeBaseClass
{
    private String m_typeName;
    public VTypeBaseClass(String s)
    {
        // A null name becomes a placeholder, so toString and hashCode never see null.
        if (s == null) s = "name not specified";
        m_typeName = s;
    }
    public String toString()
    { 
        return m_typeName;
    }
    public boolean equals(Object anotherObj)
    {
        if (anotherObj.getClass().equals(this.getClass()) == false)
            return false;

	return (anotherObj.toString().equalsIgnoreCase(m_typeName));
    }
    public int hashCode()
    {
        int h = 0;
        for (int i = 0; i < m_typeName.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(m_typeName.charAt(i)));
        return h;
    }
}
