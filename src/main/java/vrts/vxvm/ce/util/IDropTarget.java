/*
 * Drop side used by IDNDMain: receives drops and mouse listeners.
 */
package vrts.vxvm.ce.util;

import java.awt.event.MouseListener;

public interface IDropTarget  {

    public abstract void onDrop(IDNDMain idndmain);

        public abstract void addMouseListener(MouseListener mouselistener);


}
