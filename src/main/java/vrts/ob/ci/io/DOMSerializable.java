/*
 * Contract for objects read from a DOMInputStream, written to a DOMOutputStream, and identified by
 * an integer type code.
 */
package vrts.ob.ci.io;

public interface DOMSerializable {

    public void fromInputStream(DOMInputStream istream) throws DataMarshallException;

    public void toOutputStream(DOMOutputStream ostream) throws DataMarshallException;

    public int getDOMObjectType();

}
