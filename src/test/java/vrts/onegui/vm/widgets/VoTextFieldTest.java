package vrts.onegui.vm.widgets;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A text field keeps the text it is made with when it installs the model of its text adapter
 * (dialogs show e.g. the current name this way).
 */
public class VoTextFieldTest {

    @Test
    public void keepsItsStartingText() throws Exception {
        final String[] text = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VContentPanel panel = new VContentPanel();
                // "dg1" is the field's starting text. It must still be there after the field has
                // installed its text adapter's model.
                VoTextField field = panel.placeCaption("Name:", 0, 0, 1, 0, 20, "dg1", null);
                text[0] = field.getText();
            }
        });
        assertEquals("dg1", text[0]);
    }

    @Test
    public void sizeFieldTakesTheSectorsUnitWord() throws Exception {
        // With the unit word "Sectors" the number is taken as is, so "10 Sectors" is 10 whatever
        // the block size.
        VSizeTextField field = new VSizeTextField("10 Sectors", 512);
        assertEquals(10, field.valueOf());
    }
}
