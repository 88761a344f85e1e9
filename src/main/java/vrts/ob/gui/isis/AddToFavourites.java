/*
 * Swing action that adds one server to the current ISIS skin's favourites. It runs only when the
 * skin has favourites enabled. If the server is not already a favourite, it takes the user name,
 * password and remember-password flag from the skin's connection history and stores a new
 * favourite. If the server is already a favourite, it adds nothing and shows an error dialog,
 * listing the two clashing host names when the favourites node reports them.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ImageLoader;

public class AddToFavourites extends AbstractAction {
    FavouriteInformation m_favInformation;
    IData m_data;
    String m_serverName;

    /**
     * Leaves m_serverName null until setServerName is called.
     */
    public AddToFavourites() {
        super(ISISUtility.getLocalString("FAVOURITES.ADD"));
        putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(),
                "VIP_addtofavorite_16.gif"));
    }

    public AddToFavourites(String sname) {
        super(ISISUtility.getLocalString("FAVOURITES.ADD"));
        putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(),
                "VIP_addtofavorite_16.gif"));
        m_serverName = sname;
    }

    public void setServerName(String sname) {
        m_serverName = sname;
    }

    /**
     * Does nothing when favourites are disabled on the current skin.
     */
    public void actionPerformed(ActionEvent evnt) {
        String uName = "";
        String pass = "";
        boolean remPass = false;
        ISISSkin iss = (ISISSkin) (Environment.getCurrentSkinObject());
        if (iss.isFavouritesEnabled()) {
            Enumeration items = iss.getConnectionHistory().getHistoryItems();
            if (!iss.getFavouritesNode().isDuplicate(m_serverName)) {
                // there is no host name same as the selected one in Favourite
                // tree
                while (items.hasMoreElements()) {
                    HistoryInformation hi = (HistoryInformation) items
                            .nextElement();
                    // The match is case-sensitive, and the loop keeps scanning, so the last
                    // matching history entry supplies the user name and password. remPass is only
                    // ever set to true, so it is true if any matching entry stored its password.
                    if (hi.getHostName().equals(m_serverName)) {
                        uName = hi.getUserName();
                        pass = hi.getPassword();
                        if (hi.passwordStored())
                            remPass = true;
                    }
                }
                // With no matching history entry, the favourite gets empty user name and password
                // and remPass false.
                FavouriteInformation fav = new FavouriteInformation(
                        m_serverName, uName, pass, remPass);
                iss.getFavouritesNode().addInFavouriteDatabase(fav);
                return;
            }

            else {
                String hostNames[] = iss.getFavouritesNode()
                        .getIdenticalHostNames();
                if (hostNames != null) {
                    // Reads two entries, so the array must hold at least two. The message becomes
                    // the error text, a newline, the first name, " , ", the second name, a space,
                    // then the identical-host text.
                    String hostName1 = hostNames[0];
                    String hostName2 = hostNames[1];
                    if ((hostName1 != null) && (hostName2 != null)) {
                        hostName1 = "\n" + hostName1;
                        String message = ISISUtility
                                .getLocalString("FAVOURITES.ADD.ERROR");
                        hostName1 = message + hostName1 + " , "
                                + hostName2;
                        message = ISISUtility
                                .getLocalString("FAVOURITES.ADD.IDENTICAL");
                        hostName1 += (" " + message);
                        JOptionPane
                                .showMessageDialog(
                                        Environment.parentFrame,
                                        hostName1,
                                        ISISUtility.getLocalString("FAVOURITES"),
                                        JOptionPane.ERROR_MESSAGE);
                    } else {
                        // Either name is null, so only the bare error text is shown.
                        String message = ISISUtility
                                .getLocalString("FAVOURITES.ADD.ERROR");
                        JOptionPane.showMessageDialog(Environment.parentFrame,
                                message,
                                ISISUtility.getLocalString("FAVOURITES"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    String message = ISISUtility
                            .getLocalString("FAVOURITES.ADD.ERROR");
                    JOptionPane.showMessageDialog(Environment.parentFrame,
                            message, ISISUtility.getLocalString("FAVOURITES"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }

        }

    }
}
