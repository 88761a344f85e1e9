/*
 * Keeps listeners in a tree keyed by the dot-separated tokens of event names, and finds which
 * listeners an event reaches. registerListenerFor walks or creates one node per token under a root
 * node and attaches the listener to the last node reached; unregisterListenerFor walks the same
 * path without creating nodes. getListenersFor matches an event's tokens against the tree: a "*"
 * node matches any token, and at the fifth token a node also matches when the owning Database's
 * typeIsA accepts the event token against it. The static helpers split names and test one event
 * name against one pattern without using the tree.
 */
package vrts.ob.ci.dom.notify;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.utils.Debug;

public class EventTreeModel {
    public static final String TOKEN_STRING = ".";
    public static final String WILDCHAR_STRING = "*";
    /**
     * One-based position of the token tested with typeIsA; getAllListeners compares it with pos +
     * 1 and eventMatch with its own counter starting at 1, so both test the fifth token.
     */
    private static final int OBJECT_TYPE_TOKEN_POSITION = 5;
    /**
     * Its own token is never compared, since matching starts at its children, and listeners on it
     * are added to every getListenersFor result.
     */
    private EventNode m_root;
    private Database m_parent;

    public EventTreeModel(Database aparent) {
        this.m_parent = aparent;
        this.m_root = new EventNode("ci");
    }

    /**
     * A name with no tokens attaches the listener to the root. Because getAllListeners adds the
     * listeners of every matched node, a listener on node b of "a.b" also receives "a.b.c".
     */
    public void registerListenerFor(String eventName, IDatabaseListener listener) {
        EventStringTokenizer tokenizer = new EventStringTokenizer(eventName, TOKEN_STRING);
        EventNode current = m_root;
        EventNode temp = null;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // A trailing "*" only stops the walk, so "a.b.*" and "a.b" attach to the same node b;
            // a "*" anywhere else becomes a child named "*" that matches any token on lookup.
            if (!tokenizer.hasMoreTokens() && token.equals("*")) {
                // last token is a wildcard. append this listener to the
                // current
                // eventnode's listeners list.
                break;
            } else {
                // check if this token already exists.
                temp = current.getChildNode(token);
                if (temp != null) {
                    current = temp;
                } else {
                    temp = new EventNode(token);
                    current.addChildNode(temp);
                    current = temp;
                }
            }
        }
        // only add the listener to the last eventnode in the tree.
        current.addListener(listener);
        if (Debug.debug) {
            Debug.write(this, listener + " registered for " + eventName);
        }

    }

    /**
     * Follows the same path as registerListenerFor, including the trailing-wildcard stop, but
     * returns quietly when a token has no node; nodes left without listeners stay in the tree.
     */
    public void unregisterListenerFor(String eventName, IDatabaseListener listener) {
        EventStringTokenizer tokenizer = new EventStringTokenizer(eventName, TOKEN_STRING);
        EventNode current = m_root;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (!tokenizer.hasMoreTokens() && token.equals("*")) {
                // last token is a wildcard. remove this listener from the current
                // eventnode's listeners list.
                break;
            } else {
                // check if this token already exists.
                current = current.getChildNode(token);
                if (current == null) {
                    // nothing to do, let's return.
                    return;
                }
            }
        }
        current.removeListener(listener);
        if (Debug.debug) {
            Debug.write(this, listener + " un-registered for " + eventName);
        }
    }

    public Vector getListenersFor(String eventPath) {
        EventStringTokenizer tokenizer = new EventStringTokenizer(eventPath, TOKEN_STRING);
        // countTokens is read before any token is taken, so the array holds all of them.
        String[] tokens = new String[tokenizer.countTokens()];
        int pos = 0;
        while (tokenizer.hasMoreTokens()) {
            tokens[pos++] = tokenizer.nextToken();
        }
        Vector result = getAllListeners(tokens, 0, m_root);

        // add the listeners registered on the root node
        Vector tempListeners = m_root.getListeners();
        Enumeration e = tempListeners.elements();
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            // contains uses equals, so a listener reached through several paths, or also held by
            // the root, appears once.
            if (!result.contains(obj)) {
                result.addElement(obj);
            }
        }
        return result;
    }

    /**
     * Asks the owning Database whether type is a kind of superType; the debug branches only log
     * the answer.
     */
    private boolean isSuperTypeToken(String type, String superType) {
        boolean temp = m_parent.typeIsA(type, superType);
        if (Debug.debug) {
            if (temp) {
                Debug.write(this, "typeIsA succeeded for type " + type + " against its super type " + superType + ".");
            } else {
                Debug.write(this, "typeIsA failed for type " + type + " against its super type " + superType + ".");
            }
        }
        return temp;
    }

    /**
     * Returns the listeners of nodes matched from depth pos down: for each child matching
     * tokens[pos] it merges the child's subtree result first, then the child's own listeners,
     * skipping duplicates. Several children can match one token, such as "*" and the exact name,
     * and each is followed. E.g. tokens {"a","b"} with a listener only on node a: child a matches,
     * its subtree adds nothing, then a's listener is added.
     */
    private Vector getAllListeners(String[] tokens, int pos, EventNode root) {
        Vector result = new Vector();
        Vector children = root.getChildNodes();
        // When tokens run out the node's listeners are returned even if it has children; when
        // children run out the remaining tokens are ignored, so a listener on "a.b" receives
        // "a.b.c.d".
        if (pos == tokens.length || children.isEmpty()) {
            // we've reached the bottom of the tree, no more tokens or children
            return root.getListeners();
        } else {
            String curToken = tokens[pos];
            EventNode child = null;
            Vector tempResult = null;
            Vector tempListeners = null;
            Enumeration e1 = children.elements();
            while (e1.hasMoreElements()) {
                // The super type test runs only when pos is 4, the fifth token, and only if
                // neither "*" nor the exact name matched, since || stops at the first true
                // operand.
                child = (EventNode)e1.nextElement();
                // if there is a wildcard in the child list
                // or there's a child with a token equal to the given
                // token or the child's token represents a super class of
                // the given token.
                if (child.getEventToken().equals("*")
                     || child.getEventToken().equals(curToken)
                     || (((pos + 1) == OBJECT_TYPE_TOKEN_POSITION)
                        && isSuperTypeToken(tokens[pos], child.
                          getEventToken()))) {
                    tempResult = getAllListeners(tokens, pos + 1, child);
                    tempListeners = child.getListeners();
                    Enumeration e = tempResult.elements();
                    while (e.hasMoreElements()) {
                        Object obj = e.nextElement();
                        if (!result.contains(obj)) {
                            result.addElement(obj);
                        }
                    }
                    e = tempListeners.elements();
                    while (e.hasMoreElements()) {
                        Object obj = e.nextElement();
                        if (!result.contains(obj)) {
                            result.addElement(obj);
                        }
                    }
                }
            }
        }
        return result;
    }

    public void traverse() {
        traverse(m_root, 0);
    }

    /**
     * Prints the subtree to standard output in pre-order, four spaces of indent per level, each
     * node followed by its listeners.
     */
    protected void traverse(EventNode node, int level) {
        for (int i = 1; i <= level; i++) {
            System.out.print("    ");
        }
        System.out.println(node + ": " + node.getListeners());
        Vector children = node.getChildNodes();
        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            EventNode childNode = (EventNode)e.nextElement();
            traverse(childNode, level + 1);
        }
    }

    /**
     * A null name gives null rather than an empty array.
     */
    public static String[] eventTokenize(String eventName) {
        String[] result = null;
        if (eventName == null) {
            return result;
        }
        EventStringTokenizer tokenizer = new EventStringTokenizer(eventName, TOKEN_STRING);
        result = new String[tokenizer.countTokens()];
        int pos = 0;
        while (tokenizer.hasMoreTokens()) {
            result[pos++] = tokenizer.nextToken();
        }
        return result;
    }

    /**
     * Any null argument gives false, and identical strings give true before tokenizing. The event
     * may have more tokens than the pattern and the extras are not checked. E.g. pattern "a.*"
     * against "a.b.c": 3 tokens is at least 2, "a" equals "a", "*" matches "b", so true.
     */
    public static boolean eventMatch(IContainer src, String eventName, String eventPattern) {
        boolean result = true;
        if (src == null || eventName == null || eventPattern == null) {
            return false;
        }
        if (eventName.equals(eventPattern)) {
            return true;
        }
        EventStringTokenizer t1 = new EventStringTokenizer(eventName, TOKEN_STRING);
        EventStringTokenizer t2 = new EventStringTokenizer(eventPattern, TOKEN_STRING);
        // A pattern with more tokens than the event can never have all its tokens matched.
        if (t1.countTokens() < t2.countTokens()) {
            return false;
        }
        int pos = 1;
        String t1Token = null;
        String t2Token = null;
        // each pattern token must be a wildcard, equal to the event token,
        // or at the object type position a super type of it
        while (t2.hasMoreElements()) {
            // t1Token holds the pattern token and t2Token the event token, the reverse of the
            // tokenizer names.
            t1Token = t2.nextToken();
            t2Token = t1.nextToken();

            if (t1Token.equals("*") || t1Token.equals(t2Token)) {
                pos++;
            } else if (pos == OBJECT_TYPE_TOKEN_POSITION && ((Database)src).typeIsA(t2Token, t1Token)) { // test for the type
                pos++;
            } else {
                return false;
            }
        }
        return result;
    }
}
