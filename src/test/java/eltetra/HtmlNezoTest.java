/*
 * Tests the HTML viewer's back/forward history and its help mode. Small pages are written to a
 * temporary directory and reached through link events, setPage and the arrow buttons, and each
 * step checks the shown page and which arrows are enabled. Pages load in the background, so every
 * check polls the document first. The second test toggles the show-help-at-start setting, checks
 * that closing the window saves it, and restores the original value on disk.
 */
package eltetra;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.text.Document;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import tellanex.Beallitasok;
import tellanex.Nyelv;

public class HtmlNezoTest {

    /**
     * Each page shows its own name and links to b.html, so its URL and content tell pages apart.
     * Returns the file URL.
     */
    static URL oldal(File konyvtar, String nev) throws Exception {
        File f = new File(konyvtar, nev);
        FileWriter w = new FileWriter(f);
        w.write("<html><body>" + nev + " <a href=\"b.html\">b</a></body></html>");
        w.close();
        return f.toURI().toURL();
    }

    /** A html oldal a háttérben töltődik be: megvárjuk, amíg a dokumentuma is az lesz */
    static void allapot(HtmlNezo n, Object oldal, boolean balra, boolean jobbra) throws Exception {
        // Polls at most 100 times at 50 ms, about five seconds. Concatenating with "" turns a null
        // property into "null" instead of throwing; if time runs out, the next assertion fails and
        // shows the current page.
        for (int i = 0; i < 100 && !("" + n.epHtmlNezo.getDocument().getProperty(Document.StreamDescriptionProperty)).endsWith("" + oldal); i++) {
            Thread.sleep(50);
        }
        assertTrue("" + n.epHtmlNezo.getPage(), ("" + n.epHtmlNezo.getPage()).endsWith("" + oldal));
        assertEquals(balra, n.btBalra.isEnabled());
        assertEquals(jobbra, n.btJobbra.isEnabled());
    }

    @Test
    public void elozmenyekVisszaEloreReset() throws Exception {
        File k = Files.createTempDirectory("htmlnezo").toFile();
        URL a = oldal(k, "a.html"), b = oldal(k, "b.html"), c = oldal(k, "c.html"), d = oldal(k, "d.html");
        HtmlNezoFrame f = new HtmlNezoFrame(new JFrame(), new File(a.toURI()).getPath(), null);
        HtmlNezo n = f.htmlNezo;
        allapot(n, a, false, false);
        assertTrue(f.getTitle().endsWith(a.toString()));
        // An activated link event navigates like a user click, leaving a and b in history with b
        // current.
        n.hyperlinkUpdate(new HyperlinkEvent(n.epHtmlNezo, HyperlinkEvent.EventType.ACTIVATED, b));
        allapot(n, b, true, false);
        // History is now a, b, c with c current and no forward page.
        n.setPage(c, true);
        allapot(n, c, true, false);
        n.btBalra.doClick();
        allapot(n, b, true, true);
        n.btBalra.doClick();
        allapot(n, a, false, true);
        n.btJobbra.doClick();
        allapot(n, b, true, true);
        // b után új oldal: c kiesik
        n.setPage(d, true);
        // History is a, b, d; going back from d reaches b, not c.
        allapot(n, d, true, false);
        n.btBalra.doClick();
        allapot(n, b, true, true);
        n.btJobbra.doClick();
        allapot(n, d, true, false);
        n.btBalra.doClick();
        allapot(n, b, true, true);
        n.btBalra.doClick();
        allapot(n, a, false, true);
        // A null page only sets the error label; the shown page and both arrow states stay as they
        // were.
        n.setPage(null, true);
        assertEquals(Nyelv.get("HtmlView.Error", "null"), n.lbUtvonal.getText());
        allapot(n, a, false, true);
        // Reset leaves page a shown but disables both arrows.
        n.btReset.doClick();
        allapot(n, a, false, false);
        n.btOk.doClick();
        // Not displayable means OK disposed the frame.
        assertFalse(f.isDisplayable());
    }

    @Test
    public void segitsegOldalEsInditasiBeallitasMentese() throws Exception {
        // The global setting is saved here and restored in finally, then written out, so the
        // persisted value ends as it began.
        boolean regi = Beallitasok.inditasnalSegitseg;
        try {
            // sehol sincs meg az oldal: a néző gombokkal és a hibával nyílik meg
            HtmlNezoFrame h = new HtmlNezoFrame(new JFrame(), HtmlNezo.HELP, "nincs.html");
            assertTrue(h.htmlNezo.btOk.isShowing());
            assertTrue(h.htmlNezo.lbUtvonal.getText().startsWith(Nyelv.get("HtmlView.Error", "")));
            h.htmlNezo.btOk.doClick();
            // Back is enabled right after opening htmlnezo.html and leads to index.html, so
            // opening a help page puts the index before it in history.
            HtmlNezoFrame f = new HtmlNezoFrame(new JFrame(), HtmlNezo.HELP, "htmlnezo.html");
            HtmlNezo n = f.htmlNezo;
            allapot(n, "tellanex/html/htmlnezo.html", true, false);
            n.btBalra.doClick();
            allapot(n, "tellanex/html/index.html", false, true);
            n.cbHelpIndulas.setSelected(!regi);
            f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            assertFalse(f.isDisplayable());
            // The field is set back to the old value first, so reloading can only yield !regi if
            // closing the window wrote the checkbox state to disk.
            Beallitasok.inditasnalSegitseg = regi;
            Beallitasok.betoltes();
            assertEquals(!regi, Beallitasok.inditasnalSegitseg);
        } finally {
            Beallitasok.inditasnalSegitseg = regi;
            Beallitasok.kimentes();
        }
    }
}
