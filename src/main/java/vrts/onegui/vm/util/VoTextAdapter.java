package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import vrts.onegui.vm.dialogs.VDialog;

/**
 * Supplies the document model of a text field and listens to its keys and document. This base
 * adapter accepts any text; Enter fires the default action of the enclosing VDialog. Subclasses
 * restrict the input through their model and keyPressed.
 */
public class VoTextAdapter implements KeyListener, DocumentListener {

    /** The text component this adapter serves; null until one is given. */
    protected JTextComponent comp;

    /**
     * Without a component, createDefaultModel returns an empty document until setTextComponent is
     * called.
     */
    public VoTextAdapter() {
    }

    public VoTextAdapter(JTextComponent comp) {
        this.comp = comp;
    }

    public void setTextComponent(JTextComponent comp) {
        this.comp = comp;
    }

    /**
     * Creates the document model for the text component. The text the component already shows is
     * carried into the new model.
     */
    public Document createDefaultModel() {
        // Copying the text keeps what the field shows when its model is replaced.
        PlainDocument doc = new PlainDocument();
        if (comp != null) {
            try {
                doc.insertString(0, comp.getText(), null);
            } catch (BadLocationException e) {
                // cannot happen at offset 0
            }
        }
        return doc;
    }

    public void keyPressed(KeyEvent e) {
        // Alt combinations are left alone, so mnemonics still reach their target.
        if (e.isAltDown())
            return;
        // Enter is consumed only when a VDialog encloses the field. Otherwise it goes on to the
        // other listeners.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            VDialog vdialog = VGuiUtil.getVDialogParent((Component) e.getSource());
            if (vdialog != null) {
                vdialog.activateDefault();
                e.consume();
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * The document callbacks do nothing here. Subclasses override the ones they need.
     */
    public void insertUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
