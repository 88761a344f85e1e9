package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.IDataType;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;

/**
 * This class represents a Property. It contains a key, a value and
 * the type of the value. The value can be a single value or a multi
 * value.
 */

public class Property implements DOMSerializable, Cloneable {

	/*
	 * Constructor for Property.
	 */

	public Property() {
	  m_type = 0;
	  m_flags = 0;
      m_key = "";
	}

	/**
	 * Constructor for Property.
	 * 
	 * @param type
	 * @param flags
	 */

	public Property(int type, long flags) {
	  m_type = type;
	  m_flags = flags;
      m_key = "";
	}

	/**
	 * Constructor for Property.
	 * 
	 * @param type
	 * @param flags
	 * @param key
	 * @param value
	 */

	public Property(int type, long flags, String key, Object value) {
	  m_type = type;
	  m_flags = flags;
      m_key = key;
      m_value = value;
	}

	/**
	 * Sets the propertyValue.
	 * 
	 * @param value
	 *            The propertyValue to set
	 */

	public void setValue(Object value) {
      m_value = value;
	}

    public void setKey(String key) {
      m_key = key;  
    }

    public java.lang.String getKey() {
      return m_key;
    }

    public long getFlags() {
      return m_flags;
    }

    /**
     * @param flags The flags to set
     */
     
    public void setFlags(long flags) {
      m_flags = flags;
    }
    /**
     * Returns the propertyType.
     * 
     * @return int
     */

    public int getPropertyType() {
    
      return m_type;
    }

    /**
     * Sets the propertyType.
     * 
     * @param type
     *            The propertyType to set
     */

    public void setPropertyType(int type) {
      m_type = type;
    }

    /**
     * Returns the propertyValue.
     * 
     * @return Object
     */

    public Object getValue() {
      return m_value;
    }

    /**
     * Set the Most Significant Bit of a 32-bit type indicating 
     * that it is an array.
     * 
     */

    private void setTypeMSB() {

      // Sets bit 31, which makes m_type negative; element type 6 becomes 0x80000006. Only
      // toOutputStream uses this, to mark an array on the wire.
      m_type = m_type | 0x80000000;
    }

    /**
     * unset the Most Significant Bit.
     * 
     */

    private void unsetTypeMSB() {

      m_type = m_type & 0x7fffffff;
    }
    
    /**
     * Returns true if the object stored is an array.
     * 
     * @return boolean true, if object is an array, false otherwise.
     */

    public boolean isArray() {

      // True for either marker: bit 31 set in the type, or a Vector value. So a Property built
      // with a Vector reports an array even when its type has no array bit.
      if ((m_type & 0x80000000) == 0x80000000) {
        return true;
      }

      if (m_value != null) {
        if (m_value instanceof Vector)
          return true;
      }

      return false;
    }

    /**
     * This method creates a Property object from binary data passed in.
     * 
     * @param str Open Binary data to read from.
     */

    public void fromInputStream(DOMInputStream str) throws DataMarshallException {
        
        try {
            
            // The wire order is type, key, flags, then the value or the count and elements. It
            // must match toOutputStream exactly.
            m_type = str.readUint32().intValue();    
            m_key = str.readSimpleString().toString();
            m_flags = str.readUint32().longValue();

            if (Debug.debug)
                Debug.write(this, "Property: Type:" + m_type + " ");

            // A set bit 31 in the type just read marks an array. It is cleared first so that
            // m_type, and each element read, carry the plain element type.
            if (isArray()) {
                unsetTypeMSB();
                int type = m_type;
                int count = str.readUint32().intValue();
                Vector valueVect = new Vector();
                Object obj;
                for (int i = 0; i < count; i++) {
                    obj = PropertyTypeFactory.readObject(type, str);
                    valueVect.addElement(obj);
                }
                m_value = valueVect;
            } else {
                m_value = PropertyTypeFactory.readObject(m_type, str);
            }
            
            if (Debug.debug) {
                // binary values (type 8) are not written out
                if (m_type == 8)
                    Debug.write(this, "Property Name: " + m_key);
                else
                    Debug.write(this, "Property Name: " + m_key + " Value:" + m_value);
            }
         
        } catch(Exception e) {
            if (Debug.debug)
                Debug.write(this, e);
            // Any failure, including one from PropertyTypeFactory, surfaces only as this
            // exception. The cause is visible only through Debug output.
            throw new DataMarshallException("Exception while un-marshalling of" + " property");
        }
    }

    /**
     * This method writes the property object in to an open BinaryOutputStream.
     * 
     * @param str The BinaryOutputStream to write to.
     *
     */

    public void toOutputStream(DOMOutputStream str) 
                                             throws DataMarshallException {
        try {
            // Only a Vector value is written as an array. A set bit 31 in m_type does not cause
            // array output by itself.
            if (m_value instanceof Vector) {
                Vector valueVect = (Vector) m_value;
                int origType = m_type;
                if (Debug.debug)
                    Debug.write(this,
                                "Property type before marshalling "+origType);
                // The array bit is set just for the type written and then removed. The object
                // keeps the plain element type, and every element is written with origType.
                setTypeMSB();
                str.writeUint32(m_type);
                if (Debug.debug)
                    Debug.write(this,
                                "Property type after marshalling " + m_type);
                m_type = origType;
                if (Debug.debug)
                    Debug.write(this,
                                "Property type restored " + m_type);
                str.writeSimpleString(new SimpleString(m_key));
                // Only the low 32 bits of the flags go on the wire.
                str.writeUint32((int)m_flags);
                int size = valueVect.size();
                // The count comes before the elements. An empty Vector writes a count of 0 and
                // nothing after it.
                str.writeUint32(size);
                for (int i = 0; i < size; i++) {
                    Object obj = valueVect.get(i);
                    PropertyTypeFactory.writeObject(origType, obj, str);
                }                    
            } else {            
                str.writeUint32(m_type);
                str.writeSimpleString(new SimpleString(m_key));
                str.writeUint32((int)m_flags);
                PropertyTypeFactory.writeObject(m_type, m_value, str);
            }
        } catch(Exception e) {
            if (Debug.debug)
                Debug.write(this, e);
            throw new DataMarshallException("Exception while marshalling property.");
        }
    }

    public Object clone() throws CloneNotSupportedException {
        
        // super.clone already copies all four fields. m_value is not duplicated, so the clone and
        // the original share the same value object, including a Vector.
        Property retVal = (Property) super.clone();
        retVal.m_type = this.m_type;
        retVal.m_flags = this.m_flags;        
        retVal.m_key = this.m_key;
        retVal.m_value = this.m_value;

        return retVal;

    }

    public int getDOMObjectType() {
        return DOMConstants.PROPERTY_OBJECT;
    }

    /**
     * Checks the vailidity of the  Property.
     * A property object of type X should have an value that is
     * of type X.
     *
     */
    protected boolean isValid() {

        // A null value or type 0 is never valid. A type still carrying bit 31 reaches the default
        // case and fails too, so m_type must hold the element type.
        if( (m_value == null) ||
           (m_type == 0))
          return false;

        Object tempValue = null;
        // if this is a vector then check the value of the type
        if (m_value instanceof Vector) {

          // Only the first element of a Vector is checked against the type. An empty Vector falls
          // back to the Vector itself, which passes every known type below.
          if (!((Vector)m_value).isEmpty()) {

            // A null first element makes the property invalid.
            tempValue = ((Vector)m_value).elementAt(0);

            if (tempValue == null)
                return false;
          }
          else
            tempValue = m_value;
        }
        else
           tempValue = m_value;


        switch (m_type) {

        case 1:

            return ((tempValue instanceof Bool) || (tempValue instanceof Vector));

        case 2:

            return ((tempValue instanceof Int32) || (tempValue instanceof Vector));

        case 3:

            return ((tempValue instanceof Uint32) || (tempValue instanceof Vector));

        case 4:
            return ((tempValue instanceof Int64) || (tempValue instanceof Vector));

        case 5:
            return ((tempValue instanceof Uint64) || (tempValue instanceof Vector));

        case 6:
            return ((tempValue instanceof SimpleString) || (tempValue instanceof Vector));

        case 7:
            return ((tempValue instanceof UnicodeString) || (tempValue instanceof Vector));

        case 8:
            return ((tempValue instanceof Binary) || (tempValue instanceof Vector));

        case 9:
            return ((tempValue instanceof GUID) || (tempValue instanceof Vector));

        case 10:
            return ((tempValue instanceof PropertySet) || (tempValue instanceof Vector));

        case 11:            
            return ((tempValue instanceof VxObjID) || (tempValue instanceof Vector));

        case 12:
            return ((tempValue instanceof CIObject) || (tempValue instanceof Vector));

        case 13:
            return ((tempValue instanceof Provider) || (tempValue instanceof Vector));

        case 14:
            return ((tempValue instanceof Database) || (tempValue instanceof Vector));

        case 15:
            return ((tempValue instanceof TypeObject) || (tempValue instanceof Vector));

        case 16:
            return ((tempValue instanceof I18N) || (tempValue instanceof Vector));

        case 17:
            return ((tempValue instanceof I18NFormattedString) || (tempValue instanceof Vector));

        case 65541:
            return ((tempValue instanceof TimeTicks) || (tempValue instanceof Vector));

        default:
       
            return false;
        }
    }

    /**
     * This method determines the type of the object.
     * 
     * @param obj for which the type is determined.
     * @returns The type of the object. If type can not be determined -1 is
     *          returned.
     *
     */

    public static int findType(Object obj) {

        // Returns -1 for null, for an empty Vector, for a Vector whose first element is null, and
        // for any unknown class. Callers reject -1 as unmarshallable.
        if (obj == null)
            return -1;

        Object tempValue = null;

        

        // if this is a vector then check the value of the type
        if (obj instanceof Vector) {

          if (!((Vector)obj).isEmpty()) {

            tempValue = ((Vector)obj).elementAt(0);

            if(tempValue == null)
                    return -1;
          }
          else
            return -1;
        }
        else
           tempValue = obj;
       
        // Data types report their own code; the DOM classes below are mapped to the codes isValid
        // expects for them.
        if (tempValue instanceof IDataType)
            return ((IDataType)tempValue).getType();

        if (tempValue instanceof PropertySet)
            return 10;

        if (tempValue instanceof CIObject)
            return 12;

        if (tempValue instanceof Provider)
            return 13;

        if (tempValue instanceof TypeObject)
            return 15;

        if (tempValue instanceof Database)
            return 14;
        
        return -1;
    }

    /**
     * This returns a string representation of the Property object. It will be
     * the key value string pair.
     */

    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("[Property:{");
        // A null key or null value is left out of the text; a property with only a value prints as
        // "[Property:{,Value=...}]".
        if( m_key != null){
            sb.append("Key=");
            sb.append(m_key.toString());
        }
        if(m_value != null){
            sb.append(",Value=");
            sb.append(m_value.toString());
        }
        sb.append("}]");
        return sb.toString();
    }
    	///////////////////////////////////////////////////////////////////////////
	//                             Private members
	///////////////////////////////////////////////////////////////////////////
    
    private int m_type;
	private long m_flags;
    private String m_key;
    private Object m_value;
}
