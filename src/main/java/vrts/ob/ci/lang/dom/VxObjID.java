package vrts.ob.ci.lang.dom;

/**
 * Identifier of an object in the database. It is exactly a GUID: 16 bytes on the wire, and the
 * GUID's string form as text.
 */
public class VxObjID implements Cloneable, IDataType
{
  /**
   * Fixed byte length used by getSize and toByteArray.
   */
  public static final int size = GUID.size;

  private GUID m_guid;

  /**
   * Constructs the null id (all-zero GUID).
   */
  public VxObjID()
  {
    m_guid = new GUID();
  }

  /**
   * Constructs the id of the given GUID.
   *
   * @param guid the GUID of the object
   */
  public VxObjID(GUID guid)
  {
    // A null GUID becomes the zero GUID. A given GUID is kept rather than copied, so later changes
    // to it change this id.
    m_guid = (guid == null) ? new GUID() : guid;
  }

  /** @return the GUID of this id */
  public GUID getGUID()
  {
    // Returns the held GUID itself, so calling fromByteArray on it changes this id.
    return m_guid;
  }

  /** @return the size of an id in bytes, 16 */
  public int getSize()
  {
    return size;
  }

  /**
   * Sets the value from its 16-byte form.
   *
   * @param bytes the 16 bytes
   */
  public void fromByteArray(byte[] bytes)
  {
    // Filled in a fresh GUID, so a wrong-length array throws and leaves the current id untouched.
    GUID guid = new GUID();
    guid.fromByteArray(bytes);
    m_guid = guid;
  }

  /** @return the 16 bytes of this id */
  public byte[] toByteArray()
  {
    return m_guid.toByteArray();
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_OBJECTID;
  }

  public Object clone() throws CloneNotSupportedException
  {
    VxObjID cloneObject = (VxObjID) super.clone();
    // Deep copy: the clone gets its own GUID.
    cloneObject.m_guid = (GUID) m_guid.clone();
    return cloneObject;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof VxObjID))
      return false;
    return m_guid.equals(((VxObjID) other).m_guid);
  }

  public int hashCode()
  {
    return m_guid.hashCode();
  }

  public int compareTo(Object o)
  {
    if (o == null)
      return NULL_ARGUMENT;
    if (!(o instanceof VxObjID))
      return DATATYPE_MISMATCH;
    return m_guid.compareTo(((VxObjID) o).m_guid);
  }

  /** @return the GUID string of this id */
  public String toString()
  {
    return m_guid.toString();
  }
}
