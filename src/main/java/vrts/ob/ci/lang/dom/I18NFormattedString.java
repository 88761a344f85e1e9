package vrts.ob.ci.lang.dom;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.XError;

/** Extends the I18N class for format specifications and insertion strings.
		Insertion Strings can be SimpleStrings, UnicodeStrings or I18N objects.
*/

public class I18NFormattedString extends I18N implements DOMSerializable, Cloneable, IDataType
 {
		/** the strings to be inserted into the template. The key will be a string which gives the
				insertion point, in the form of i1, i2, i3, ...
				When marshalled, the FormatSpec and the insert strings are referenced using the following keys:
				FormatSpec as a property set of type PROPERTYSET and key "FormatSpec"
				Insertions as a property set of type PROPERTYSET and key "Insertions"
		*/
		private PropertySet m_insertionStrings = new PropertySet();

		/** defalt constructor */
		public I18NFormattedString() {};

		/** constructor that takes in the I18N string values */
		public I18NFormattedString(GUID catalogId, Uint32 stringId, SimpleString insString)
		{
				super(catalogId, stringId, insString);
		}

		/** adds an insertion string. The insertion count starts at 1.
		@param insertionCount the number of the string that we are referencing, starting at 1.
		@param insertionString the value of the string that we want inserted into
		the template at the insertion point.
		@exception XError if the insertion count is less than 1*/
		public void addInsertionString(int insertionCount,
				SimpleString insertionString) throws XError {

				// Insertion numbers are 1-based. Each is stored under the key "i" plus the number,
				// so 3 becomes "i3"; zero and negative numbers are rejected.
				if (insertionCount <= 0) {

						throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

					}

				String index = String.valueOf(insertionCount);
				String index2 = "i".concat(index);
				Property newInsertionString = new Property(
						PropertyTypeConstants.TYPE_SIMPLE_STRING,
						0L, index2, insertionString);

				// The entry is stored with property type TYPE_SIMPLE_STRING. The UnicodeString and
				// I18N overloads differ only in the type they record.
				m_insertionStrings.insert(newInsertionString);

			}

		/** adds an insertion string. The insertion count starts at 1.
		@param insertionCount the number of the string that we are referencing, starting at 1.
		@param insertionString the value of the string that we want inserted into
		the template at the insertion point.
		@exception XError if the insertion count is less than 1*/
		public void addInsertionString(int insertionCount,
				UnicodeString insertionString) throws XError {

				if (insertionCount <= 0) {

						throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

					}

				String index = String.valueOf(insertionCount);
				String index2 = "i".concat(index);
				Property newInsertionString = new Property(
						PropertyTypeConstants.TYPE_UNICODE_STRING,
						0L, index2, insertionString);

				m_insertionStrings.insert(newInsertionString);

			}

		/** adds an insertion string. The insertion count starts at 1.
		@param insertionCount the number of the string that we are referencing, starting at 1.
		@param insertionString the value of the string that we want inserted into
		the template at the insertion point.
		@exception XError if the insertion count is less than 1*/
		public void addInsertionString(int insertionCount,
				I18N insertionString) throws XError {

				if (insertionCount <= 0) {

						throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

					}

				String index = String.valueOf(insertionCount);
				String index2 = "i".concat(index);
				Property newInsertionString = new Property(
						PropertyTypeConstants.TYPE_I18N,
						0L, index2, insertionString);

				m_insertionStrings.insert(newInsertionString);

			}
		/** adds an insertion string property.
		@param insertionString the insertion string property
		@exception XError if the property is null*/
		private void addInsertionString(Property insertionString) throws XError {

				// A null property is rejected before it reaches the set.
				if (insertionString == null) {

						throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

					}

				m_insertionStrings.insert(insertionString);

			}

		/** sets an insertion string property.
		@param insertionString the insertion string property
		@exception XError if the property is null*/
		private void setInsertionString(Property insertionString) throws XError {

				if (insertionString == null) {

						throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

					}

				// The setter uses merge and the adder uses insert; the two private paths differ
				// only in this call.
				m_insertionStrings.merge(insertionString);

			}

		/** gets the insertion string. The insertion count starts at 1.
		@param insertionCount the number of the string that we are referencing, starting at 1.
		@exception XError if the insertion count is less than 1*/
		public Property getInsertionString(int insertionCount) throws XError {

				if (insertionCount <= 0) {

						throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

					}

				String index = String.valueOf(insertionCount);
				String index2 = "i".concat(index);
				// Looks up the same "i<n>" key that addInsertionString produced.
				return m_insertionStrings.getProperty(index2);

			}

		/** gets the insertion strings as a propoerty set of k = "i<n>", v = String
		@return a copy of the PropertySet containing the insertion strings. */
		public PropertySet getInsertionStrings() {

				// A clone of the set is returned, so callers cannot change this object's
				// insertions through it.
				return (PropertySet)m_insertionStrings.clone();

			}

		/** gets the number of insertion strings contained in the object.
		@return the number of insertion strigns contained */
		public int getInsertionStringCount() {

				return m_insertionStrings.getPropertyCount();

			}
		/** deletes the insertion string. The insertion count starts at 1.
		@param insertionCount the number of the string that we are referencing, starting at 1.
		@exception XError if the insertion count is less than 1*/
		public void deleteInsertionString(int insertionCount) throws XError {

				if (insertionCount <= 0) {

						throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

					}

				String index = String.valueOf(insertionCount);
				String index2 = "i".concat(index);
				m_insertionStrings.remove(index2);

			}

		/** unmarshall the entire object
		@param kv property set to be unmarshalled
		@exception DataMarshallException thrown in case of any unmarshalling errors*/
		public void unmarshall(PropertySet kv) throws DataMarshallException {
				try 
				{
						// Expects a "FormatSpec" property whose value is a PropertySet. A missing
						// key, a wrong type or a failure in the base class is reported as a single
						// DataMarshallException.
						super.unmarshall((PropertySet)kv.getProperty("FormatSpec").getValue());
						// The unmarshalled set is stored by reference, replacing the previous
						// insertions.
						m_insertionStrings = (PropertySet)kv.getProperty("Insertions").getValue();
				}
				catch (Exception e) 
				{
						throw new DataMarshallException("Failed un-marshall of I18N Formatted String.");
				}
		}
		/** marshalls the entire object
		@param kv property set the object is marshalled into
		@exception DataMarshallException thrown in case of any marshalling errors	*/
		public void marshall(PropertySet kv) throws DataMarshallException {
				try 
				{
						PropertySet theFormatSpec = new PropertySet();
						super.marshall(theFormatSpec);
						// The base I18N fields are nested under "FormatSpec" so they cannot
						// collide with the "Insertions" entry.
						Property theFS = new Property(PropertyTypeConstants.TYPE_PROPERTYSET, 0L, "FormatSpec", theFormatSpec);
						kv.insert(theFS);
						Property theIS = new Property(PropertyTypeConstants.TYPE_PROPERTYSET, 0L, "Insertions", m_insertionStrings);
						kv.insert(theIS);
				} 
				catch (Exception e) 
				{
						throw new DataMarshallException("Failed to marshall I18N Formatted String.");
				}
		}
		/** reads the data from input stream and sets it to this object
		@param in input stream
		@exception DataMarshallException failure reading from the input stream or unmarshalling */

		public void fromInputStream(DOMInputStream in) throws DataMarshallException {

				PropertySet kv = null;
				try {

						// Any read failure is wrapped. unmarshall is called outside the try
						// because it already throws DataMarshallException.
						kv = in.readPropertySet();

					}
				catch (Exception ex)
				{

						throw new DataMarshallException("Failed to read property set for I18N Formatted String.");
				}
				unmarshall(kv);
			}

		/** writes data in this object to a stream. The stream may not have normal
		format because this will be used by DOMOutputStream
		@param out output stream to write to
		@exception DataMarshallException failure marshalling or writing to the output stream */

		public void toOutputStream(DOMOutputStream out) throws DataMarshallException {

				PropertySet kv = new PropertySet();
				// marshall runs first, so its own failure surfaces with its own message, before
				// anything is written.
				marshall(kv);

				try 
				{
						out.writePropertySet(kv);
				} 
				catch (Exception e) 
				{
						throw new DataMarshallException("Failed to write property set for I18N Formatted String.");
				}
			}
		/** returns type of this object
		@return type of the object */

		public int getDOMObjectType() {

				// 17 is the same value as PropertyTypeConstants.TYPE_I18NFS; getType returns that
				// constant.
				return 17;

			}
		/** checks for equality of this class with another object.
		Returns false if o is null.
		@param o object to be compared for equality with this class
		@return true if this class is same as o, false otherwise */

		public boolean equals(Object o) {

				if (o != null && o instanceof I18NFormattedString) {

						// Equality compares rendered strings, so it depends on the order in which
						// the property set enumerates its entries.
						return this.toString().equals(o.toString());

					}

				return false;

			}

		/**
		 * The hash comes from the same string as equals, which keeps the two consistent.
		 */
		public int hashCode() {

				return this.toString().hashCode();

			}
		/** gets the string value of this object.
		@return the string value of this object */
		public String toString() {

				Vector props = m_insertionStrings.getProperties();
				StringBuffer theSB = new StringBuffer();
				// The format is: base string, then "@", then "key:value@" for each insertion. For
				// example, with one entry it reads base@i1:abc@.
				theSB.append(super.toString());
				theSB.append("@");
				for (Enumeration e = props.elements();e.hasMoreElements();) {

						Property theProp = (Property)e.nextElement();
						theSB.append(theProp.getKey());
						theSB.append(":");
						// Every insertion property must have a non-null value, or this throws
						// NullPointerException.
						theSB.append(theProp.getValue().toString());
						theSB.append("@");

					}

				return theSB.toString();

			}
		/** cloning is not supported.
		@exception CloneNotSupportedException always */

		public Object clone() throws CloneNotSupportedException {

				// Throws every time, even though the class declares Cloneable; getInsertionStrings
				// is the way to get a copy of the insertions.
				throw new CloneNotSupportedException("Clone not supported.");
			}
		/** compares this object to another by comparing their string values
		@param o the object with which this object is to be compared
		@return -ve if this object <  o
		0 if the two objects match
		+ve if this object > o
		NULL_ARGUMENT if o is null
		DATATYPE_MISMATCH if o is not of this class */

		public int compareTo(Object o) {

				if (o == null) {

						return NULL_ARGUMENT;

					}

				// Subclass instances pass this test, but the reverse comparison from a subclass
				// does not.
				if (!(this.getClass().isAssignableFrom(o.getClass()))) {

						return DATATYPE_MISMATCH;

					}

				return this.toString().compareTo(o.toString());

			}

		public int getType() {

				return PropertyTypeConstants.TYPE_I18NFS;

			}

	}
