package vrts.help.viewer;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>
 * Class <code>ContentData</code> is used for the creating internal data structure for the javaHelp's contents
 * view. We will be creating a hashmap which will help in the Tree manipulation for the contents Views. We will
 * be providing a TreeNode and also the Hashmap with the key Help-id which links to the TrreeNode. We will be
 * doing parsing a tags of contents file to build this data structure.
 *
 * @see vrts.help.viewer.ContentView
 */

public class ContentData {

	Vector m_contentFiles = null;
	DefaultMutableTreeNode m_root = null;
	VxFileParser m_contentData = null;
	HashMap m_mapId2TreeNode = null;
	String m_helpset = null;

	/**
	 * Constructor
	 */
	public ContentData(Vector contentFileUrl, String helpset) {
		m_root = null;
		m_contentData = null;
		m_mapId2TreeNode = new HashMap();
		m_helpset = null;
		m_contentFiles = contentFileUrl;
		m_helpset = helpset;
	}

	/**
	 * Parses each of the content files of the helpset for the tags and contents and loads the same for the
	 * contents view.
	 *
	 * @return boolean <code>true</code> one of the content file loaded succesfully, <code>false</code> no file
	 *         load succesfully.
	 */
	public boolean loadContentData() {
		VxTrace.debug("ContentData::load");
		if (m_contentFiles.size() == 0)
			return false;
		String invalidContentMsg = null;

		for (int i = 0, len = m_contentFiles.size(); i < len; i++) {
			try {
				m_contentData = new VxFileParser((URL) m_contentFiles.elementAt(i));

				if (!m_contentData.ready())
					throw (new IOException("File not ready"));

				// The first line is skipped; the second line must hold "contents" as its second
				// quote-delimited token.
				m_contentData.readLine();

				StringTokenizer lineIdentifier = new StringTokenizer(m_contentData.readLine(), "\"");
				lineIdentifier.nextToken();

				if (lineIdentifier.nextToken().compareTo("contents") != 0)
					throw (new Exception("Invalid content file"));

				if (m_root == null)
					m_root = new DefaultMutableTreeNode();
				loadContentTree(m_root);
				m_contentData.close();
			} catch (Exception ex) {
				if (VxTrace.DEBUG)
					ex.printStackTrace();
				invalidContentMsg = VxHelpUISettings.RESOURCE.getString("e_invalid_toc");

				// A null parser means the constructor itself failed, so there is no line number to
				// report.
				if (ex instanceof IOException || m_contentData == null) {
					invalidContentMsg = invalidContentMsg + new String("\n\n Error while reading file");

				} else { // This Exception happend while parsing the file
					invalidContentMsg = invalidContentMsg + new String("\n\n Error occure at line no : ")
							+ m_contentData.getCurrentLineNumber();
				}

				URL xfile = (URL) m_contentFiles.elementAt(i);
				if (xfile != null)
					VxTrace.log(MessageFormat.format(invalidContentMsg, xfile.toString(), m_helpset), false);
				else
					VxTrace.log(
							MessageFormat.format(invalidContentMsg, new String("...Unknown..."), m_helpset),
							false);
			}
		}
		if (m_root != null) {
			// True only if some branch set the root's user object; leaves alone never do.
			if (m_root.getUserObject() == null)
				return false;
			else
				return true;
		} else {
			return false;
		}
	}

	/**
	 * Used for the Resursive creation of the Tree model for the ContentView, here we will be creating a tree
	 * reflecting the hierarchy of branch and leaf's.
	 *
	 * @param parentNode
	 *            the tree node to which this branch is attached too.
	 * @return boolean <code>true</code> file parsed succesfully, <code>false</code> file not parsed
	 *         succesfully.
	 */
	private boolean loadContentTree(DefaultMutableTreeNode parentNode)
			throws IOException, NullPointerException, Exception {
		boolean retVal = true;

		DefaultMutableTreeNode newNode = null;
		String line = null;
		StringTokenizer breakToken = null;
		ContentTreeNode userObject = null;

		while (retVal) {
			if ((line = m_contentData.readLine()) == null)
				break;

			// The first token split on spaces, angle brackets and tabs is the tag name, such as
			// "branch", "leaf" or "/branch".
			breakToken = new StringTokenizer(line, " <>\t");
			// A blank line is skipped.
			if (!breakToken.hasMoreTokens()) {
				continue;
			}
			String tagValue = breakToken.nextToken();

			// Since each branch has only limited number of lines ending in
			// "</branch>"
			// we will end branch parsing with the notification of the same.
			if (tagValue.compareTo("/branch") == 0) {
				break;
			}

			// Since we coudl have a single file having no branch and a
			// single
			// line with
			// </vxhelp> we will interpret this as end of the file end we
			// will
			// leave the loop
			// even though a break is not found
			if (tagValue.compareTo("/vxhelp") == 0) {
				break;
			}

			// Split on quotes and tabs, the attribute values sit at the second and fourth tokens:
			// help id, then name.
			breakToken = new StringTokenizer(line, "\t\"");
			String helpId = "", name = "";

			// We will be checking for the invalid format of tag and if this
			// exists then we will be logging the same for the user.
			int sizeOfNode = breakToken.countTokens();
			if (sizeOfNode == 1) {
				userObject = new ContentTreeNode("", "");
				VxTrace.log(MessageFormat.format(
						"You have skipped a level in your table of contents, To locate the problem check for the blank entry in Contents tree or look for the \"<branch>\" line in your {0} file",
						(URL) m_contentFiles.elementAt(0)), true);
				continue;
			} else {
				breakToken.nextToken();
				helpId = breakToken.nextToken();

				breakToken.nextToken();
				name = breakToken.nextToken();
				userObject = new ContentTreeNode(name, helpId);
			}

			if (tagValue.compareTo("branch") == 0) { // Covering the case for
				// branch
				if (parentNode.getUserObject() == null) {
					parentNode.setUserObject(userObject);
					newNode = parentNode;
				} else {
					newNode = new DefaultMutableTreeNode(userObject);
					parentNode.add(newNode);
				}
				// A repeated help id replaces the earlier entry, so the map points to the node
				// seen last.
				m_mapId2TreeNode.put(userObject.getId(), newNode);
				if (!loadContentTree(newNode)) {
					return false;
				}
			} else if (tagValue.compareTo("leaf") == 0) {
				newNode = new DefaultMutableTreeNode(userObject);
				parentNode.add(newNode);
				m_mapId2TreeNode.put(userObject.getId(), newNode);
			}
		} // end while()
		return retVal;
	} // end loadContentTree

	public boolean loadJavaContentData() {
		VxTrace.debug("ContentData::loadJavaContentData");
		if (m_contentFiles.size() == 0)
			return false;

		String invalidContentMsg = null;

		for (int i = 0, len = m_contentFiles.size(); i < len; i++) {
			try {
				m_contentData = new VxFileParser((URL) m_contentFiles.elementAt(i));

				if (!m_contentData.ready())
					throw (new IOException("File not ready"));

				m_contentData.readLine();

				String javaHelp = m_contentData.readLine();

				javaHelp = javaHelp.trim();
				// A DOCTYPE spanning several lines is skipped up to its closing '>'; the line
				// after it must start with the toc tag.
				if (javaHelp.startsWith("<!DOCTYPE")) {
					while (!javaHelp.endsWith(">")) {
						javaHelp = m_contentData.readLine();
					}
					javaHelp = m_contentData.readLine();

				}
				StringTokenizer lineIdentifier = new StringTokenizer(javaHelp, " <>");
				if (lineIdentifier.nextToken().compareTo("toc") != 0) {
					throw (new Exception());
				}

				// Unlike the older format, each file makes a new root, so only the last file read
				// keeps its tree here.
				m_root = new DefaultMutableTreeNode();
				loadJavaContentTree(m_root);
				m_contentData.close();
			} catch (Exception ex) {
				if (VxTrace.DEBUG)
					ex.printStackTrace();
				invalidContentMsg = VxHelpUISettings.RESOURCE.getString("e_invalid_toc");

				if (ex instanceof IOException || m_contentData == null) {
					invalidContentMsg = invalidContentMsg + new String("\n\n Error while reading file");

				} else { // This Exception happend while parsing the file
					invalidContentMsg = invalidContentMsg + new String("\n\n Error occure at line no : ")
							+ m_contentData.getCurrentLineNumber();
				}

				URL xfile = (URL) m_contentFiles.elementAt(i);
				if (xfile != null)
					VxTrace.log(MessageFormat.format(invalidContentMsg, xfile.toString(), m_helpset), false);
				else
					VxTrace.log(
							MessageFormat.format(invalidContentMsg, new String("...Unknown..."), m_helpset),
							false);
			}
		}

		if (m_root != null) {
			if (m_root.getUserObject() == null)
				return false;
			else
				return true;
		} else {
			return false;
		}
	}

	private boolean loadJavaContentTree(DefaultMutableTreeNode currNode)
			throws IOException, NullPointerException, Exception {
		boolean retVal = true;

		DefaultMutableTreeNode newNode = null;
		String line = null;
		StringTokenizer breakToken = null;
		String endLine = null;
		ContentTreeNode userObject = null;
		while (retVal) {
			if ((line = m_contentData.readLine()) == null)
				break;

			breakToken = new StringTokenizer(line, " <>\t");
			// A blank line is skipped.
			if (!breakToken.hasMoreTokens()) {
				continue;
			}
			String tagValue = breakToken.nextToken();

			// Each tocitem with children ends in "</tocitem>",
			// we will end its parsing with the notification of the same.
			if (tagValue.compareTo("/tocitem") == 0) {
				break;
			}

			if (tagValue.compareTo("/toc") == 0) {
				break;
			}

			int hasChild = 1;
			endLine = line;
			endLine = endLine.trim();

			// A self-closing tocitem has no children and becomes a leaf; anything else opens a
			// nested level.
			if (endLine.endsWith("/>"))
				hasChild = 0;

			breakToken = new StringTokenizer(line, "\t\"");
			String text = null, target = null;
			while (breakToken.hasMoreTokens()) {
				String token = breakToken.nextToken();
				// A token holding "target" or "text" is taken as a name, and the next token as its
				// value; a missing attribute leaves "".
				if (token.indexOf("target") != -1) {
					target = breakToken.nextToken();
				} else if (token.indexOf("text") != -1) {
					text = breakToken.nextToken();
				}

			}
			if (target == null)
				target = "";
			if (text == null)
				text = "";
			userObject = new ContentTreeNode(text, target);
			if (hasChild != 0) {
				// As with branches, the first parent item fills the empty root.
				if (currNode.getUserObject() == null) {
					currNode.setUserObject(userObject);
					newNode = currNode;
				} else {
					newNode = new DefaultMutableTreeNode(userObject);
					currNode.add(newNode);
				}
				m_mapId2TreeNode.put(userObject.getId(), newNode);
				if (!loadJavaContentTree(newNode)) {
					return false;
				}
			} else {
				newNode = new DefaultMutableTreeNode(userObject);
				currNode.add(newNode);
				m_mapId2TreeNode.put(userObject.getId(), newNode);
			}
		} // end while()

		return retVal;
	} // end loadJavaContentTree()

	/**
	 * Returns the current m_contents Tree node for a given helpid reference
	 *
	 * @param mapId
	 *            the helpid
	 * @return the current Help view tree node
	 */
	public DefaultMutableTreeNode getTreeNodeForMapId(String mapId) {
		Object obj = null;
		obj = m_mapId2TreeNode.get(mapId); // returns null if not in the list
		return (DefaultMutableTreeNode) obj;
	}

	/**
	 * Returns the current tree root node for the Contents view tree.
	 *
	 * @return the tree root node.
	 */
	public DefaultMutableTreeNode getRootNode() {
		return m_root;
	}

	protected void finalize() {
		m_contentFiles = null;
		m_root = null;
		m_contentData = null;
		m_mapId2TreeNode = null;
	}
} // end Contentdata
