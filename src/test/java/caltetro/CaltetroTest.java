/*
 * Drives the editor's compile, javadoc and run actions end to end against a live TellaNex window.
 * It checks the compiler error list, the output tabs, forwarding of typed input, stopping running
 * programs and jumping from an error or stack trace line to the source. One Rogzito instance,
 * created once for all tests, records which file and line the editor was asked to open, so double
 * clicks can be verified. Helpers write sources into one temporary directory and read private
 * TellaNex fields by reflection. Compilation runs synchronously through JavacThread, while run
 * output is polled with short sleeps until the expected text appears or a bounded wait ends.
 */
package caltetro;

import static org.junit.Assert.*;

import calvovan.szoveg.Hiba;
import calvovan.tabpanel.KimenetTabbedPane;
import calvovan.tabpanel.TellaNexKimenetHasonlito;

import eltetra.HtmlNezoFrame;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

import tellanex.Beallitasok;
import tellanex.TellaNex;

public class CaltetroTest {

    /** A TellaNex, amely feljegyzi, mit nyitott meg a fileMegnyit */
    static class Rogzito extends TellaNex {
        /**
         * Last path passed to fileMegnyit; veremSor sets it to null first, so a value left by an
         * earlier test cannot satisfy its check.
         */
        String ut;
        /**
         * Last position passed to fileMegnyit; the double-click checks expect the 1-based source
         * line, for example 3 for the second error in Bad.
         */
        int sor;

        public void fileMegnyit(String utvonal, int pozicio) {
            ut = utvonal;
            sor = pozicio;
            // Records before delegating, so the real editor still opens the file and later steps
            // see it as the current file.
            super.fileMegnyit(utvonal, pozicio);
        }
    }

    /**
     * Shared by every test; each test therefore uses its own class and file names so tabs and
     * files from other tests don't collide.
     */
    static Rogzito tn;
    static KimenetTabbedPane tp;
    static File dir;

    @BeforeClass
    public static void inditas() throws Exception {
        tn = new Rogzito();
        // The window is shown before any test, because the tests click its menu items and use its
        // output components.
        tn.setVisible(true);
        // The private tpKimenetek pane is where both the compiler panel and the run panels appear
        // as tabs.
        tp = (KimenetTabbedPane) mezo("tpKimenetek");
        dir = Files.createTempDirectory("caltetro").toFile();
    }

    static Object mezo(String nev) throws Exception {
        // Looks the field up on TellaNex itself, not on Rogzito, because getDeclaredField does not
        // search superclasses.
        Field f = TellaNex.class.getDeclaredField(nev);
        f.setAccessible(true);
        return f.get(tn);
    }

    static String forras(String nev, String szoveg) throws Exception {
        // nev may contain a subdirectory such as "a b/Szokoz", which must already exist. An
        // existing file is overwritten, which lets forditas turn Bad into a valid class under the
        // same path.
        File f = new File(dir, nev + ".java");
        Files.writeString(f.toPath(), szoveg);
        return f.getPath();
    }

    static boolean javac(String utvonal) throws Exception {
        // Runs javacFuttat on the calling thread and returns its result: false when there are
        // errors, true on success.
        return new JavacThread(tn, utvonal, tp, (JLabel) mezo("lbInfo")).javacFuttat();
    }

    /** Megnyitja és lefordítja a forrást, majd a Run menü Java pontjával elindítja */
    static JavaThreadPanel futtat(String nev, String szoveg) throws Exception {
        String utvonal = forras(nev, szoveg);
        tn.fileMegnyit(utvonal, -1);
        // The file is opened first so the Java menu item has a current file to run; compilation
        // must succeed or the run would have no class.
        assertTrue(javac(utvonal));
        ((JMenuItem) mezo("miJava")).doClick();
        // Polls for the tab named after the file for up to 200 × 50 ms = 10 s; if it never
        // appears, indexOfTab gives -1 and getComponentAt throws.
        for (int i = 0; i < 200 && tp.indexOfTab(nev + ".java") == -1; i++) Thread.sleep(50);
        return (JavaThreadPanel) tp.getComponentAt(tp.indexOfTab(nev + ".java"));
    }

    static void var(JavaThreadTextArea ta, String resz) throws Exception {
        // Waits up to 400 × 50 ms = 20 s, then fails with the whole output as the message.
        for (int i = 0; i < 400 && !ta.getText().contains(resz); i++) Thread.sleep(50);
        assertTrue(ta.getText(), ta.getText().contains(resz));
    }

    static void duplaKattintas(JavaThreadTextArea ta, int offset) throws Exception {
        // Clicks one pixel inside the character box at offset, with clickCount 2, dispatched
        // straight to the component.
        Rectangle r = ta.modelToView2D(offset).getBounds();
        ta.dispatchEvent(new MouseEvent(ta, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
    }

    @Test(timeout = 60000)
    public void forditas() throws Exception {
        String forras = "public class Bad {\n    void a() { int x = \"s\"; }\n    void b() { nincs(); }\n}\n";
        String utvonal = forras("Bad", forras);
        assertFalse(javac(utvonal));
        // The compiler panel is found by equality with a TellaNexKimenetHasonlito built from
        // JavacThreadPanel.utvonal, not by its tab title.
        int index = tp.indexOfComponent(new TellaNexKimenetHasonlito(JavacThreadPanel.utvonal));
        JavacThreadPanel panel = (JavacThreadPanel) tp.getComponentAt(index);
        DefaultListModel lm = panel.getHibaListModel();
        assertEquals(2, lm.size());
        Hiba h1 = (Hiba) lm.get(0), h2 = (Hiba) lm.get(1);
        assertEquals(utvonal, h1.getUtvonal());
        assertEquals(2, h1.getSor());
        assertEquals(forras.split("\n")[1].indexOf('"') + 1, h1.getOszlop());
        assertEquals(3, h2.getSor());
        assertEquals(forras.split("\n")[2].indexOf("nincs") + 1, h2.getOszlop());
        assertTrue(panel.rbLista.isSelected());

        // dupla kattintás a második hibán: a fájl a hiba sorában nyílik meg
        panel.lsHibak.setSelectedIndex(1);
        Rectangle r = panel.lsHibak.getCellBounds(1, 1);
        // A MOUSE_CLICKED with clickCount 2 on row 1 should open the file at the second error's
        // line.
        panel.lsHibak.dispatchEvent(new MouseEvent(panel.lsHibak, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
        assertEquals(utvonal, tn.ut);
        assertEquals(3, tn.sor);

        // hibátlan fordítás: true, és a fordító fül eltűnik
        forras("Bad", "public class Bad {}\n");
        assertTrue(javac(utvonal));
        // -1 means the compiler panel was removed after the clean compile.
        assertEquals(-1, tp.indexOfComponent(new TellaNexKimenetHasonlito(JavacThreadPanel.utvonal)));

        // -verbose: a hibátlan fordítás is ír a stderr-re, mégis sikeres
        boolean regi = Beallitasok.parameterForditVerbose;
        Beallitasok.parameterForditVerbose = true;
        try {
            assertTrue(javac(utvonal));
        } finally {
            Beallitasok.parameterForditVerbose = regi;
        }

        // csak figyelmeztetés (removal, deprecation): sikeres fordítás
        assertTrue(javac(forras("Regi", "class Regi { Object a = new Integer(1), b = new java.util.Date(1, 2, 3); }\n")));
        // szóközös könyvtárban levő forrás
        new File(dir, "a b").mkdir();
        assertTrue(javac(forras("a b/Szokoz", "class Szokoz {}\n")));
    }

    @Test(timeout = 60000)
    public void javadocHtml() throws Exception {
        // szóközös könyvtárban levő forrás
        new File(dir, "c d").mkdir();
        String utvonal = forras("c d/Leiras", "/** Leiras. */\npublic class Leiras {}\n");
        tn.fileMegnyit(utvonal, -1);
        ((JMenuItem) mezo("miJavadocHtml")).doClick();
        // The generated documentation is expected in a doc folder beside the source.
        File index = new File(dir, "c d" + File.separator + "doc" + File.separator + "index.html");
        HtmlNezoFrame nezo = null;
        // Polls the open frames until a viewer whose title ends with the index.html URL shows up;
        // only the 60 s test timeout bounds this loop.
        while (nezo == null) {
            Thread.sleep(50);
            Frame[] ablakok = Frame.getFrames();
            for (int i = 0; i < ablakok.length; i++) {
                if (ablakok[i] instanceof HtmlNezoFrame && String.valueOf(ablakok[i].getTitle()).endsWith(index.toURI().toURL().toString())) {
                    nezo = (HtmlNezoFrame) ablakok[i];
                }
            }
        }
        assertTrue(index.isFile());
        // The viewer is disposed so it does not stay open for later tests.
        nezo.dispose();
    }

    @Test(timeout = 60000)
    public void bemenet() throws Exception {
        // Echo prints "?", then reads one line and prints it back in angle brackets.
        JavaThreadPanel panel = futtat("Echo", "public class Echo { public static void main(String[] a) throws Exception {\n"
                + "System.out.println(\"?\");\n"
                + "System.out.println(\"<\" + new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine() + \">\"); } }\n");
        JavaThreadTextArea ta = panel.getTextAreaKimenet();
        var(ta, "?\n");
        // Clearing while the program waits for input must not break input forwarding: the final
        // text below no longer contains the "?" line.
        panel.torles(); // a futás közben törölt kimenet után is a beírt szöveg megy tovább
        ta.replaceSelection("hello");
        // Enter sends the typed line to the running program's standard input.
        ta.dispatchEvent(new KeyEvent(ta, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        // Waits for the ">>0" line that ends a run that returned normally; veremSor waits for
        // ">>1" after an uncaught exception.
        var(ta, ">>0");
        assertEquals("hello\n<hello>\n\n>>0", ta.getText());
        assertFalse(panel.isFut());
        // After the program ends, the output is no longer editable, so nothing can be typed into a
        // finished run.
        assertFalse(ta.isEditable());
    }

    @Test(timeout = 60000)
    public void leallitas() throws Exception {
        String ciklus = "public class Loop { public static void main(String[] a) throws Exception {\n"
                + "System.out.println(\"fut\"); while (true) Thread.sleep(10); } }\n";
        JavaThreadPanel panel = futtat("Loop", ciklus);
        var(panel.getTextAreaKimenet(), "fut");
        assertTrue(panel.isFut() && panel.miStop.isEnabled());
        panel.miStop.doClick();
        // Checked right after the click, so stopping via miStop must take effect before doClick
        // returns.
        assertFalse(panel.isFut() || panel.miStop.isEnabled());

        // újra futtatva ugyanabban a (törölt) fülben, majd az összes futó leállítása
        panel.torles();
        // Running the same file again reuses the existing tab's panel instead of opening a new
        // one.
        assertEquals(panel, futtat("Loop", ciklus));
        var(panel.getTextAreaKimenet(), "fut");
        assertTrue(panel.isFut());
        // Static call that stops every running program, not just this panel's.
        JavaThread.futoSzalakMegolese();
        assertFalse(panel.isFut());
    }

    @Test(timeout = 60000)
    public void veremSor() throws Exception {
        JavaThreadPanel panel = futtat("Dobo", "public class Dobo {\n public static void main(String[] a) {\n"
                + "  throw new RuntimeException(\"x\"); } }\n");
        JavaThreadTextArea ta = panel.getTextAreaKimenet();
        var(ta, ">>1");
        tn.ut = null;
        duplaKattintas(ta, ta.getText().indexOf("at Dobo.main") + 3);
        assertEquals(new File(dir, "Dobo.java").getPath(), tn.ut);
        assertEquals(3, tn.sor);
    }
}
