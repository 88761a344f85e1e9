package vrts.ob.ci.lang.dom;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;

/** A localisable message: the id of a message catalog, the id of the message in it and the
		default text (a template that may hold insertion points %1, %2, ...) used when the catalog has
		no text for it.
		When marshalled, the fields are kept in a property set under the keys
		"CatalogId" (GUID), "MessageId" (Uint32) and "MessageString" (SimpleString). */

public class I18N implements DOMSerializable, Cloneable, IDataType
 {
		/**
		 * The three-argument constructor stores its arguments as given. equals and hashCode need
		 * both ids to be non-null.
		 */
		private GUID m_catalogId = new GUID();
		private Uint32 m_messageId = new Uint32();
		private SimpleString m_messageString = new SimpleString("");

		/** default constructor */
		public I18N() {}

		/** constructor that takes in the I18N string values
		@param catalogId id of the message catalog
		@param messageId id of the message in the catalog
		@param messageString the default text of the message */
		public I18N(GUID catalogId, Uint32 messageId, SimpleString messageString)
		{
				m_catalogId = catalogId;
				m_messageId = messageId;
				m_messageString = messageString;
		}

		/** @return id of the message catalog */
		public GUID getCatalogId() {
				return m_catalogId;
			}

		/** @return id of the message in the catalog */
		public Uint32 getMessageId() {
				return m_messageId;
			}

		/** @return the default text of the message */
		public String getMessageString() {
				// A null text reads as empty, and equals, hashCode and compareTo all rely on that.
				return (m_messageString == null) ? "" : m_messageString.toString();
			}

		/** unmarshall the entire object
		@param kv property set to be unmarshalled
		@exception DataMarshallException thrown in case of any unmarshalling errors*/
		public void unmarshall(PropertySet kv) throws DataMarshallException {
				try
				{
						// Fields are replaced one at a time, so a failure on a later key leaves
						// the earlier fields already changed.
						m_catalogId = (GUID)kv.getProperty("CatalogId").getValue();
						m_messageId = (Uint32)kv.getProperty("MessageId").getValue();
						// A message text of any other type is stored as a SimpleString of its
						// toString.
						Object text = kv.getProperty("MessageString").getValue();
						m_messageString = (text instanceof SimpleString) ? (SimpleString)text
								: new SimpleString(text.toString());
				}
				catch (Exception e)
				{
						// Any failure, including a failed cast, is reported as
						// DataMarshallException.
						throw new DataMarshallException("Failed un-marshall of I18N.");
				}
		}

		/** marshalls the entire object
		@param kv property set the object is marshalled into
		@exception DataMarshallException thrown in case of any marshalling errors	*/
		public void marshall(PropertySet kv) throws DataMarshallException {
				try
				{
						kv.insert(new Property(PropertyTypeConstants.TYPE_GUID, 0L, "CatalogId", m_catalogId));
						kv.insert(new Property(PropertyTypeConstants.TYPE_UINT32, 0L, "MessageId", m_messageId));
						kv.insert(new Property(PropertyTypeConstants.TYPE_SIMPLE_STRING, 0L, "MessageString", m_messageString));
				}
				catch (Exception e)
				{
						throw new DataMarshallException("Failed to marshall I18N.");
				}
		}

		/** reads the data from input stream and sets it to this object
		@param in input stream
		@exception DataMarshallException failure reading from the input stream or unmarshalling */
		public void fromInputStream(DOMInputStream in) throws DataMarshallException {
				PropertySet kv = null;
				try {
						kv = in.readPropertySet();
					}
				catch (Exception ex)
				{
						throw new DataMarshallException("Failed to read property set for I18N.");
				}
				unmarshall(kv);
			}

		/** writes data in this object to a stream
		@param out output stream to write to
		@exception DataMarshallException failure marshalling or writing to the output stream */
		public void toOutputStream(DOMOutputStream out) throws DataMarshallException {
				PropertySet kv = new PropertySet();
				// Marshalled before writing, so a marshall failure writes nothing to the stream.
				marshall(kv);
				try
				{
						out.writePropertySet(kv);
				}
				catch (Exception e)
				{
						throw new DataMarshallException("Failed to write property set for I18N.");
				}
			}

		/** @return type of this object */
		public int getDOMObjectType() {
				return PropertyTypeConstants.TYPE_I18N;
			}

		public int getType() {
				return PropertyTypeConstants.TYPE_I18N;
			}

		public Object clone() throws CloneNotSupportedException {
				// Shallow copy: the clone shares the GUID, Uint32 and SimpleString objects with
				// this one.
				return super.clone();
			}

		/** two messages are equal when catalog, message id and default text are equal */
		public boolean equals(Object o) {
				// Uses getClass rather than instanceof, so an instance of a subclass never equals
				// an I18N.
				if (o == null || o.getClass() != getClass())
						return false;
				I18N other = (I18N)o;
				return m_catalogId.equals(other.m_catalogId)
						&& m_messageId.equals(other.m_messageId)
						&& getMessageString().equals(other.getMessageString());
			}

		public int hashCode() {
				return m_catalogId.hashCode() ^ m_messageId.hashCode() ^ getMessageString().hashCode();
			}

		/** compares this object to another by comparing their string values
		@return NULL_ARGUMENT if o is null, DATATYPE_MISMATCH if o is not an I18N */
		public int compareTo(Object o) {
				if (o == null)
						return NULL_ARGUMENT;
				if (!(o instanceof I18N))
						return DATATYPE_MISMATCH;
				// Orders by default text only, so two messages that equals calls different can
				// still compare as 0.
				return this.toString().compareTo(o.toString());
			}

		/** @return the default text of the message */
		public String toString() {
				return getMessageString();
			}
	}
