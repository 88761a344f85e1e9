// Stand-in for the storage host's management agent: answers the search window's query over the in-memory host.
package vrts.ob.agent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.agent.Operations.Refused;
import vrts.ob.agent.Operations.Reply;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

/**
 * The search query (interface {D092496A-1DD1-11B2-BE85-080020A6B427}, 0/1, input "querystring"):
 * {@code type TYPE ("and" condition)*}, a condition being {@code "NAME" op value},
 * {@code "NAME" & N (==|!=) N} or {@code (parent|child) in ( query )}; op is matches (a full
 * regular-expression match), ==, !=, >= or <=, a value a quoted string, a number, true or false. A
 * type takes in its subtypes. The ids of the matching objects go in "results" (none: no "results");
 * a query that cannot be read gets an error result.
 */
class SearchQuery {

    static final String INTERFACE = "{D092496A-1DD1-11B2-BE85-080020A6B427}";

    private final HostModel m;
    private List<String> t;
    private int pos;

    SearchQuery(HostModel model) {
        m = model;
    }

    void answer(Reply r, PropertySet in) throws Refused {
        Property p = in == null ? null : in.getProperty("querystring");
        if (p == null || p.getValue() == null)
            throw new Refused(Operations.E_FAILED, "The search lacks its \"querystring\" parameter.");
        t = tokens(p.getValue().toString());
        pos = 0;
        List<Obj> matches = select();
        if (pos != t.size())
            throw new Refused(Operations.E_FAILED, "The query is not understood near \"" + t.get(pos) + "\".");
        Vector ids = new Vector();
        for (Obj o : matches)
            ids.add(o.id);
        if (!ids.isEmpty())
            r.data.put("results", 11, ids);
    }

    /** query := "type" TYPE ("and" condition)*, evaluated against the host's objects. */
    private List<Obj> select() throws Refused {
        expect("type");
        List<Obj> result = m.objectsOf(next());
        while (pos < t.size() && t.get(pos).equals("and")) {
            pos++;
            String first = next();
            List<Obj> kept = new ArrayList<Obj>();
            if (first.equals("parent") || first.equals("child")) {
                expect("in");
                expect("(");
                List<Obj> related = select();
                expect(")");
                for (Obj o : result)
                    for (Obj k : first.equals("parent") ? o.parents : o.children)
                        if (related.contains(k)) {
                            kept.add(o);
                            break;
                        }
            } else {
                if (!quoted(first))
                    throw new Refused(Operations.E_FAILED, "A property name in quotes is expected, not " + first + ".");
                Condition c = condition(unquote(first));
                for (Obj o : result)
                    if (c.holds(o.text(c.property)))
                        kept.add(o);
            }
            result = kept;
        }
        return result;
    }

    /** One comparison of a property, its value checked as it is read. */
    private static class Condition {
        String property;
        String op;
        Long mask;
        Long maskValue;
        Pattern pattern;
        String text;
        BigDecimal number;

        boolean holds(String actual) {
            if (actual == null)
                return false;
            if (pattern != null)
                return pattern.matcher(actual).matches();
            if (text != null)
                return op.equals("==") == actual.equals(text);
            try {
                if (mask != null)
                    return op.equals("==") == ((Long.parseLong(actual) & mask.longValue()) == maskValue.longValue());
                int cmp = new BigDecimal(actual).compareTo(number);
                return op.equals(">=") ? cmp >= 0 : op.equals("<=") ? cmp <= 0 : op.equals("==") == (cmp == 0);
            } catch (NumberFormatException e) {
                return false; // not a number: no numeric comparison holds
            }
        }
    }

    private Condition condition(String property) throws Refused {
        Condition c = new Condition();
        c.property = property;
        c.op = next();
        if (c.op.equals("&")) {
            c.mask = Long.valueOf(integer(next()));
            c.op = next();
            c.maskValue = Long.valueOf(integer(next()));
            if (!c.op.equals("==") && !c.op.equals("!="))
                throw new Refused(Operations.E_FAILED, "A bit mask is compared with == or !=, not " + c.op + ".");
            return c;
        }
        String value = next();
        if (c.op.equals("matches")) {
            if (!quoted(value))
                throw new Refused(Operations.E_FAILED, "A pattern in quotes is expected, not " + value + ".");
            try {
                c.pattern = Pattern.compile(unquote(value));
            } catch (PatternSyntaxException e) {
                throw new Refused(Operations.E_FAILED, "The pattern " + value + " is not valid.");
            }
        } else if (c.op.equals("==") || c.op.equals("!=")) {
            if (quoted(value))
                c.text = unquote(value);
            else if (value.equals("true") || value.equals("false"))
                c.text = value;
            else
                c.number = number(value);
        } else if (c.op.equals(">=") || c.op.equals("<=")) {
            c.number = number(value);
        } else {
            throw new Refused(Operations.E_FAILED, "The comparison " + c.op + " is not understood.");
        }
        return c;
    }

    private static long integer(String s) throws Refused {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Refused(Operations.E_FAILED, s + " is not a whole number.");
        }
    }

    private static BigDecimal number(String s) throws Refused {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new Refused(Operations.E_FAILED, s + " is not a number.");
        }
    }

    private static boolean quoted(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"");
    }

    private static String unquote(String s) {
        return s.substring(1, s.length() - 1);
    }

    /** Words, quoted strings (with their quotes), "(", ")", "&" and comparison signs; spaces only part them. */
    private static List<String> tokens(String q) throws Refused {
        List<String> l = new ArrayList<String>();
        int i = 0;
        while (i < q.length()) {
            char c = q.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            } else if (c == '"') {
                j = q.indexOf('"', i + 1) + 1;
                if (j == 0)
                    throw new Refused(Operations.E_FAILED, "A quote of the query is not closed.");
            } else if ("=!<>".indexOf(c) >= 0) {
                while (j < q.length() && "=!<>".indexOf(q.charAt(j)) >= 0)
                    j++;
            } else if ("()&".indexOf(c) < 0) {
                while (j < q.length() && !Character.isWhitespace(q.charAt(j)) && "()&\"=!<>".indexOf(q.charAt(j)) < 0)
                    j++;
            }
            l.add(q.substring(i, j));
            i = j;
        }
        return l;
    }

    private String next() throws Refused {
        if (pos >= t.size())
            throw new Refused(Operations.E_FAILED, "The query ends too early.");
        return t.get(pos++);
    }

    private void expect(String word) throws Refused {
        String w = next();
        if (!w.equals(word))
            throw new Refused(Operations.E_FAILED, "\"" + word + "\" is expected in the query, not " + w + ".");
    }
}
