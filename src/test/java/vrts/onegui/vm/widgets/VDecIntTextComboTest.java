package vrts.onegui.vm.widgets;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The size field with its unit combo: sectors take whole numbers only, and switching the unit
 * switches the input rules.
 */
public class VDecIntTextComboTest {

    @Test
    public void sectorsTakeWholeNumbersAndUnitSwitchRounds() throws Exception {
        // Results are copied out of the event-thread job and asserted afterwards on the test
        // thread.
        final long[] result = new long[4];
        final String[] text = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // starts in sectors
                VDecIntTextCombo combo = new VDecIntTextCombo("", 8, VDecIntTextCombo.SECTORS);
                VoTextField field = combo.getTextfield();
                // setText goes around key filtering, so the letter and the separator reach the
                // field. In sectors both are dropped when the value is read: "12a3.5" reads as
                // 1235.
                field.setText("12a3.5");
                result[0] = combo.getLongValue();

                // a typed letter is consumed in sectors
                KeyEvent letter = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0,
                                               KeyEvent.VK_X, 'x');
                field.getTextAdapter().keyPressed(letter);
                // Stored as 1 or 0 so the flag fits in the long array.
                result[1] = letter.isConsumed() ? 1 : 0;

                // megabytes take decimals
                combo.getCombobox().setSelectedIndex(VDecIntTextCombo.MB);
                field.setText("2.6");
                // In megabytes the decimal text is accepted, and 2.6 is read back as the whole
                // number 3.
                result[2] = combo.getLongValue();

                // back to sectors: the value is rounded to a whole number
                combo.getCombobox().setSelectedIndex(VDecIntTextCombo.SECTORS);
                // The number is not converted between units. The 3 read in megabytes stays 3 after
                // the switch to sectors, and the text is rewritten to "3".
                result[3] = combo.getLongValue();
                text[0] = field.getText();
            }
        });
        assertEquals(1235, result[0]);
        assertEquals(1, result[1]);
        assertEquals(3, result[2]);
        assertEquals(3, result[3]);
        assertEquals("3", text[0]);
    }

    @Test
    public void blockSizeScalesTheSectorTextAndKeepsATypedValue() throws Exception {
        final String[] text = new String[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // 2048 sectors shown in the best unit, as the property pages do
                VDecIntTextCombo combo = new VDecIntTextCombo("2048", 8,
                        VDecIntTextCombo.SECTORS, VDecIntTextCombo.BEST);
                // 2048 sectors at block size 1024 is 2048 × 1024 bytes = 2 MB, so the best unit
                // shows "2".
                combo.setBlockSize(1024);
                text[0] = combo.getText();

                // the user types 5 (megabytes), then the block size is set again
                VoTextField field = combo.getTextfield();
                field.setText("5");
                // The key release is what tells the combo the user typed. Setting the block size
                // again afterwards must leave the typed "5" as it is.
                field.getTextAdapter().keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED,
                                                                0, 0, KeyEvent.VK_5, '5'));
                combo.setBlockSize(1024);
                text[1] = combo.getText();
            }
        });
        assertEquals("2", text[0]);
        assertEquals("5", text[1]);
    }

    @Test
    public void pastedTextKeepsOneDecimalSeparator() throws Exception {
        final String[] text = new String[1];
        // The separator comes from the default locale, so the test holds whether it is '.' or ','.
        final char sep = new DecimalFormatSymbols().getDecimalSeparator();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VDecIntTextCombo combo = new VDecIntTextCombo("", 8, VDecIntTextCombo.MB);
                // Text with two separators keeps the first one and drops the later ones: "1.2.5"
                // becomes "1.25".
                combo.getTextfield().setText("1" + sep + "2" + sep + "5");
                text[0] = combo.getText();
            }
        });
        assertEquals("1" + sep + "25", text[0]);
    }
}
