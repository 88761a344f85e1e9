/*
 * Checks the search rules through public calls: the kind given to a SearchProperty fixes the
 * ordered list that getComparators returns, and a SearchStatement made from a search type, a
 * property, a comparator and a value renders a query fragment through getStatement. The
 * class-level setup has to run before any test, because every test reads the localized resource
 * and the ComparatorFactory constants. Each non-empty fragment expected here begins with " and ",
 * and ANY on a plain property gives the empty string.
 */
package vrts.search;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.util.resource.VLocalizedResource;

/**
 * The comparators each kind of property offers, and the query condition each comparator makes.
 */
public class SearchRulesTest {

    /**
     * Every statement built here shares this search type. No test reads its third argument, an
     * empty Vector.
     */
    private static final SearchType VOLUMES = new SearchType("Volumes", "vrts_vxvm_volume", new Vector());

    @BeforeClass
    public static void resources() {
        // as SearchEntryPoint.init sets them up
        SearchCommon.resource = new VLocalizedResource(Locale.getDefault(), "SearchResourceBundle", SearchRulesTest.class.getClassLoader());
        // The instance is thrown away. The call only has to run before any test reads
        // ComparatorFactory constants such as ANY, IS or GREATER.
        new ComparatorFactory();
    }

    /**
     * Renders the condition fragment for property p under the shared VOLUMES type.
     */
    private static String condition(SearchProperty p, Comparator c, String value) {
        return new SearchStatement(VOLUMES, p, c, value).getStatement();
    }

    @Test
    public void eachKindOfPropertyOffersItsComparators() {
        // assertEquals on lists also compares order, so the comparators must come back exactly in
        // this sequence: ANY, substring match, then equality and inequality.
        assertEquals(Arrays.asList(ComparatorFactory.ANY, ComparatorFactory.CONTAINS, ComparatorFactory.IS, ComparatorFactory.IS_NOT),
                new SearchProperty("Name", "Name", SearchProperty.STRING).getComparators());
        // A SIZE property, with 512 and "sectors" as extra constructor arguments, gets only the
        // range comparators. It has no equality, unlike INTEGER below.
        assertEquals(Arrays.asList(ComparatorFactory.ANY, ComparatorFactory.GREATER, ComparatorFactory.LESS),
                new SearchProperty("Size", "size", 512, "sectors", SearchProperty.SIZE).getComparators());
        assertEquals(Arrays.asList(ComparatorFactory.ANY, ComparatorFactory.GREATER, ComparatorFactory.LESS, ComparatorFactory.EQUAL),
                new SearchProperty("Columns", "ncol", SearchProperty.INTEGER).getComparators());
        assertEquals(Arrays.asList(ComparatorFactory.ANY, ComparatorFactory.TRUE, ComparatorFactory.FALSE),
                new SearchProperty("Imported", "imported", SearchProperty.BOOLEAN).getComparators());
        // BITMASK_ARRAY offers no ANY entry, so its list holds only IS and IS_NOT.
        assertEquals(Arrays.asList(ComparatorFactory.IS, ComparatorFactory.IS_NOT),
                new SearchProperty("Status", "vxvmstate", new Vector(), SearchProperty.BITMASK_ARRAY).getComparators());
    }

    @Test
    public void eachComparatorMakesItsCondition() {
        SearchProperty name = new SearchProperty("Name", "Name", SearchProperty.STRING);
        // ANY adds nothing to the query, and the value it is given is ignored.
        assertEquals("", condition(name, ComparatorFactory.ANY, ""));
        // CONTAINS turns the value into a regular expression with .* on both sides, so vol becomes
        // ".*vol.*" under matches.
        assertEquals(" and \"Name\" matches \".*vol.*\"", condition(name, ComparatorFactory.CONTAINS, "vol"));
        assertEquals(" and \"Name\" == \"vol01\"", condition(name, ComparatorFactory.IS, "vol01"));
        assertEquals(" and \"Name\" != \"vol01\"", condition(name, ComparatorFactory.IS_NOT, "vol01"));
        SearchProperty ncol = new SearchProperty("Columns", "ncol", SearchProperty.INTEGER);
        // GREATER and LESS include the bound (>= and <=). Integer values are written bare, while
        // string values are quoted.
        assertEquals(" and \"ncol\" >= 2", condition(ncol, ComparatorFactory.GREATER, "2"));
        assertEquals(" and \"ncol\" <= 2", condition(ncol, ComparatorFactory.LESS, "2"));
        assertEquals(" and \"ncol\" == 2", condition(ncol, ComparatorFactory.EQUAL, "2"));
        SearchProperty imported = new SearchProperty("Imported", "imported", SearchProperty.BOOLEAN);
        // The boolean comparators ignore the value argument; the literal true or false comes from
        // the comparator itself.
        assertEquals(" and \"imported\" == true", condition(imported, ComparatorFactory.TRUE, ""));
        assertEquals(" and \"imported\" == false", condition(imported, ComparatorFactory.FALSE, ""));
        // a bit of a state mask
        SearchProperty state = new SearchProperty("Status", "vxvmstate", new Vector(), SearchProperty.BITMASK_ARRAY);
        // The value is the bit itself. IS checks that vxvmstate & 4 equals 4, and IS_NOT checks
        // the same masked value with !=.
        assertEquals(" and \"vxvmstate\" & 4 == 4", condition(state, ComparatorFactory.IS, "4"));
        assertEquals(" and \"vxvmstate\" & 4 != 4", condition(state, ComparatorFactory.IS_NOT, "4"));
        // a property of a related object: the condition goes into the template
        SearchProperty group = new SearchProperty("Disk group", "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",
                SearchProperty.CUSTOM_STRING);
        // For CUSTOM_STRING, the comparator's condition takes the place of REPLACE_STATEMENT in
        // the template. The space before the marker in the template plus the leading space of the
        // condition give the double space in "diskgroup  and".
        assertEquals(" and  parent in (type vrts_vxvm_diskgroup  and \"Name\" == \"datadg\")", condition(group, ComparatorFactory.IS, "datadg"));
        // Under ANY the marker becomes empty, so only the template's own space is left before the
        // closing parenthesis.
        assertEquals(" and  parent in (type vrts_vxvm_diskgroup )", condition(group, ComparatorFactory.ANY, ""));
    }

    @Test
    public void statementsWithTheSameTextAreTheSameCriterion() {
        SearchProperty name = new SearchProperty("Name", "Name", SearchProperty.STRING);
        SearchStatement a = new SearchStatement(VOLUMES, name, ComparatorFactory.CONTAINS, "vol");
        // The display text uses the type's name, the property label and the comparator word, with
        // the value in single quotes.
        assertEquals("Volumes where Name contains 'vol'", a.getDisplay());
        // equals compares the criterion, not object identity: a new statement with the same parts
        // is equal, and one that differs only in its comparator is not.
        assertEquals(true, a.equals(new SearchStatement(VOLUMES, name, ComparatorFactory.CONTAINS, "vol")));
        assertEquals(false, a.equals(new SearchStatement(VOLUMES, name, ComparatorFactory.IS, "vol")));
    }
}
