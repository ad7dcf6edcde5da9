/*
 * Tests the Unicode character picker: clicking character buttons, appending the chosen character
 * to the collected text, switching ranges, copying to the system clipboard, and opening without a
 * main window.
 */
package eltetra.kiegeszitok;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.junit.Test;

import tellanex.TellaNex;

public class UniCodeFrameTest {

    @Test
    public void kijelolesEsMasolas() throws Exception {
        UniCodeFrame f = new UniCodeFrame(new TellaNex());
        ((UniCodeKarakter) f.pnKarakterek.getComponent('A')).doClick();
        f.btKijeloles.doClick();
        // a második tartomány 0x1000-tól kezdődik
        f.cboxTartomany.setSelectedIndex(1);
        ((UniCodeKarakter) f.pnKarakterek.getComponent(0x10)).doClick();
        assertEquals("1010", f.lbKarHexa.getText());
        f.btKijeloles.doClick();
        assertEquals("A\u1010", f.tfMasKar.getText());
        f.btMasolas.doClick();
        // Reads the real system clipboard, so this needs a desktop session.
        assertEquals("A\u1010", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        f.btMegsem.doClick();
        // főablak nélkül is megnyílik
        new UniCodeFrame().btMegsem.doClick();
    }
}
