/*
 * Turns one criterion, made of a type, a property, a comparator and a value, into a query fragment
 * and into display text. getStatement chooses a clause by the comparator's type code and, for
 * custom property types, splices it into the property's query template. Every non-empty result
 * starts with " and ", so fragments can be appended one after another. getDisplay fills a resource
 * string with the type, the property and the quoted display value, and statements compare equal by
 * that text.
 */
package vrts.search;

import java.text.MessageFormat;

public class SearchStatement
{
    private SearchType type;
    private SearchProperty property;
    private Comparator comparator;
    /**
     * strvalue goes into the query, while strdisplay is the value shown to the user, wrapped in
     * single quotes by the constructor.
     */
    private String strvalue;
    private String strdisplay;
    
    /**
     * Comparator codes map to clauses as follows: 1 gives matches .*v.*, 2 gives matches v.*, 3
     * gives matches .*v, 4 and 5 give == and != against a quoted value, 6 gives >=, 7 gives <=, 8
     * gives == against an unquoted value, 9 gives == true and 10 gives == false. Code 0 and any
     * other code leave the clause empty. For example, param name with code 2 and value ab gives "
     * and "name" matches "ab.*"".
     */
    public String getStatement() {
        String clause = "";
        // For a bitmask, the value is ANDed with the property and compared with itself. For
        // example, a value of 4 gives "p" & 4 == 4. Any other comparator gives no condition.
        if (this.property.getType() == SearchProperty.BITMASK_ARRAY) {
            if (this.comparator.getType() == 4) {
                clause = '\"' + this.property.getParam() + "\" & " + this.strvalue + " == " + this.strvalue;
            }
            if (this.comparator.getType() == 5) {
                clause = '\"' + this.property.getParam() + "\" & " + this.strvalue + " != " + this.strvalue;
            }
            // Bitmask statements return here and never reach the custom template step.
            return (clause.length() > 0) ? new StringBuffer(" and ").append(clause).toString() : "";
        }
        if (this.comparator.getType() == 9) {
            clause = '\"' + this.property.getParam() + "\" == true";
        }
        if (this.comparator.getType() == 10) {
            clause = '\"' + this.property.getParam() + "\" == false";
        }
        if (this.comparator.getType() == 1) {
            clause = '\"' + this.property.getParam() + "\" matches \".*" + this.strvalue + ".*\"";
        }
        if (this.comparator.getType() == 2) {
            clause = '\"' + this.property.getParam() + "\" matches \"" + this.strvalue + ".*\"";
        }
        if (this.comparator.getType() == 3) {
            clause = '\"' + this.property.getParam() + "\" matches \".*" + this.strvalue + "\"";
        }
        if (this.comparator.getType() == 4) {
            // Codes 4 and 5 quote the value as a string, while codes 6 to 8 write it without
            // quotes.
            clause = '\"' + this.property.getParam() + "\" == \"" + this.strvalue + '\"';
        }
        if (this.comparator.getType() == 5) {
            clause = '\"' + this.property.getParam() + "\" != \"" + this.strvalue + '\"';
        }
        if (this.comparator.getType() == 6) {
            clause = '\"' + this.property.getParam() + "\" >= " + this.strvalue;
        }
        if (this.comparator.getType() == 7) {
            clause = '\"' + this.property.getParam() + "\" <= " + this.strvalue;
        }
        if (this.comparator.getType() == 8) {
            clause = '\"' + this.property.getParam() + "\" == " + this.strvalue;
        }
        // For custom types, the first REPLACE_STATEMENT in the template is removed and the clause
        // is inserted in its place. With a template of the form A REPLACE_STATEMENT B, code 8,
        // param p and value 3, the marker becomes " and "p" == 3".
        if (this.property.getType() == SearchProperty.CUSTOM_STRING || this.property.getType() == SearchProperty.CUSTOM_STRING_ARRAY || this.property.getType() == SearchProperty.CUSTOM_SIZE) {
            final StringBuffer sb = new StringBuffer(this.property.getQuery());
            final int index = sb.toString().indexOf("REPLACE_STATEMENT");
            sb.delete(index, index + "REPLACE_STATEMENT".length());
            // For "any" (0), clause is empty and the template is put in without an added " and ".
            if (this.comparator.getType() != 0) {
                sb.insert(index, new StringBuffer(" and ").append(clause).toString());
            }
            else {
                sb.insert(index, clause);
            }
            clause = sb.toString();
        }
        // A custom result is prefixed like any other non-empty clause. A plain type with code 0
        // yields an empty string and adds nothing.
        if (clause.length() > 0) {
            return new StringBuffer(" and ").append(clause).toString();
        }
        return "";
    }
    
    /**
     * Picks a resource key by comparator code and fills it with MessageFormat. {0} is the type,
     * {1} is the property shown through its toString, and {2} is the quoted display value for
     * codes that compare against a value. Codes 0, 9 and 10 pass no value, and an unknown code
     * returns an empty string.
     */
    public String getDisplay() {
        String displayText = "";
        if (this.comparator.getType() == 0) {
            final Object[] arguments = { this.type, this.property };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_ANY"), arguments);
        }
        else if (this.comparator.getType() == 9) {
            final Object[] arguments = { this.type, this.property };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_TRUE"), arguments);
        }
        else if (this.comparator.getType() == 10) {
            final Object[] arguments = { this.type, this.property };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_FALSE"), arguments);
        }
        else if (this.comparator.getType() == 6) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_GREATER"), arguments);
        }
        else if (this.comparator.getType() == 7) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_LESS"), arguments);
        }
        else if (this.comparator.getType() == 8) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_EQUAL"), arguments);
        }
        else if (this.comparator.getType() == 1) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_CONTAINS"), arguments);
        }
        else if (this.comparator.getType() == 2) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_STARTS_WITH"), arguments);
        }
        else if (this.comparator.getType() == 3) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_ENDS_WITH"), arguments);
        }
        else if (this.comparator.getType() == 4) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_IS"), arguments);
        }
        else if (this.comparator.getType() == 5) {
            final Object[] arguments = { this.type, this.property, this.strdisplay };
            displayText = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_IS_NOT"), arguments);
        }
        return displayText;
    }
    
    /**
     * Two statements count as equal when their display texts match, even if the values they put
     * into the query differ.
     */
    public boolean equals(final SearchStatement searchStatement) {
        if (this.getDisplay().equals(searchStatement.getDisplay())) {
            return true;
        }
        return false;
    }
    
    public String toString() {
        return this.getDisplay();
    }
    
    /**
     * The same value is used both in the query and in the display.
     */
    public SearchStatement(final SearchType type, final SearchProperty property, final Comparator comparator, final String value) {
        this(type, property, comparator, value, value);
    }
    
    /**
     * Lets the shown value differ from the one written into the query. For example, strvalue 1024
     * with displayValue 1 KB queries 1024 but displays '1 KB'.
     */
    public SearchStatement(final SearchType type, final SearchProperty property, final Comparator comparator, final String strvalue, final String displayValue) {
        this.type = type;
        this.property = property;
        this.comparator = comparator;
        this.strvalue = strvalue;
        this.strdisplay = new StringBuffer().append("'").append(displayValue).append("'").toString();
    }
}
