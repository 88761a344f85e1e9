/*
 * Describes one searchable property: the name shown to the user, the parameter written into query
 * clauses, a type code, and optional unit data, array values and a query template, all of which
 * SearchStatement reads. getComparators maps the type code to the comparators that the property
 * allows. toString returns the name, so the object appears as its name wherever it is shown as
 * text.
 */
package vrts.search;

import java.util.Vector;

public class SearchProperty
{
    /**
     * Type codes for the type field. SearchStatement fills in the query template only for the
     * CUSTOM_ types and builds a bitwise clause for BITMASK_ARRAY.
     */
    public static final int STRING = 0;
    public static final int SIZE = 1;
    public static final int INTEGER = 2;
    public static final int BOOLEAN = 3;
    public static final int BITMASK_ARRAY = 4;
    public static final int STRING_ARRAY = 5;
    public static final int CUSTOM_STRING = 6;
    public static final int CUSTOM_STRING_ARRAY = 7;
    public static final int CUSTOM_SIZE = 8;
    /**
     * Template used by custom types. SearchStatement replaces its first REPLACE_STATEMENT marker
     * with the generated clause.
     */
    private String query;
    private String name;
    /**
     * Written in double quotes as the left-hand side of every clause that SearchStatement builds.
     */
    private String param;
    private int type;
    /**
     * Unit size and name belong to size types. Constructors that do not take them leave 0.0 and
     * null.
     */
    private double unitSize;
    private String unitName;
    /**
     * Allowed values for array types. Constructors that do not take them leave this field null.
     */
    private Vector arrayValues;
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setUnitName(final String unitName) {
        this.unitName = unitName;
    }
    
    public String getUnitName() {
        return this.unitName;
    }
    
    public void setUnitSize(final double unitSize) {
        this.unitSize = unitSize;
    }
    
    public double getUnitSize() {
        return this.unitSize;
    }
    
    public void setParam(final String param) {
        this.param = param;
    }
    
    public String getParam() {
        return this.param;
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
    
    public Vector getArrayValues() {
        return this.arrayValues;
    }
    
    public void setArrayValues(final Vector arrayValues) {
        this.arrayValues = arrayValues;
    }
    
    public String getQuery() {
        return this.query;
    }
    
    public void setQuery(final String query) {
        this.query = query;
    }
    
    public String toString() {
        return this.name;
    }
    
    /**
     * Builds a new Vector on each call, holding the comparators for this type in the order they
     * are added. String types allow any, contains, is and is not. Sizes allow any, greater and
     * less, and INTEGER adds equal to those. BOOLEAN allows any, true and false. Array types get
     * only is and is not, with no any. A type code outside 0 to 8 gets an empty Vector.
     */
    public Vector getComparators() {
        final Vector comparators = new Vector();
        if (this.type == STRING || this.type == CUSTOM_STRING) {
            comparators.addElement(ComparatorFactory.ANY);
            comparators.addElement(ComparatorFactory.CONTAINS);
            comparators.addElement(ComparatorFactory.IS);
            comparators.addElement(ComparatorFactory.IS_NOT);
        }
        if (this.type == SIZE || this.type == CUSTOM_SIZE) {
            comparators.addElement(ComparatorFactory.ANY);
            comparators.addElement(ComparatorFactory.GREATER);
            comparators.addElement(ComparatorFactory.LESS);
        }
        if (this.type == INTEGER) {
            comparators.addElement(ComparatorFactory.ANY);
            comparators.addElement(ComparatorFactory.GREATER);
            comparators.addElement(ComparatorFactory.LESS);
            comparators.addElement(ComparatorFactory.EQUAL);
        }
        if (this.type == BOOLEAN) {
            comparators.addElement(ComparatorFactory.ANY);
            comparators.addElement(ComparatorFactory.TRUE);
            comparators.addElement(ComparatorFactory.FALSE);
        }
        if (this.type == CUSTOM_STRING_ARRAY || this.type == BITMASK_ARRAY || this.type == STRING_ARRAY) {
            comparators.addElement(ComparatorFactory.IS);
            comparators.addElement(ComparatorFactory.IS_NOT);
        }
        return comparators;
    }
    
    /**
     * The constructors differ only in which optional fields they set. Any field not passed keeps
     * its default of null or 0.0.
     */
    public SearchProperty(final String name, final String param, final int type) {
        this.name = name;
        this.param = param;
        this.type = type;
    }
    
    public SearchProperty(final String name, final String param, final double unitSize, final String unitName, final int type) {
        this.name = name;
        this.param = param;
        this.type = type;
        this.unitSize = unitSize;
        this.unitName = unitName;
    }
    
    public SearchProperty(final String name, final String param, final double unitSize, final String unitName, final String query, final int type) {
        this.name = name;
        this.param = param;
        this.type = type;
        this.query = query;
        this.unitSize = unitSize;
        this.unitName = unitName;
    }
    
    public SearchProperty(final String name, final String param, final Vector arrayValues, final int type) {
        this.name = name;
        this.param = param;
        this.arrayValues = arrayValues;
        this.type = type;
    }
    
    public SearchProperty(final String name, final String param, final String query, final int type) {
        this.name = name;
        this.param = param;
        this.query = query;
        this.type = type;
    }
    
    public SearchProperty(final String name, final String param, final Vector arrayValues, final String query, final int type) {
        this.name = name;
        this.param = param;
        this.arrayValues = arrayValues;
        this.query = query;
        this.type = type;
    }
}
