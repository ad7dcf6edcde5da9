/*
 * Tests the main window and its helpers: saving and reloading settings, loading language files
 * with fallback text and mnemonics, the Mindenes tree and combo utilities, opening files into tabs
 * with titles and icons, showing and hiding the output pane, and startup with a missing file.
 * Settings in Beallitasok are static and kimentes writes them to disk, so tests that change them
 * restore old values and save again in finally. Language and test files are created under the
 * working directory.
 */
package tellanex;

import static org.junit.Assert.*;

import caltetro.JavacThreadPanel;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class TellaNexTest {

    /**
     * Creates any missing parent directories before writing, so files can go into a new directory.
     */
    static File fajl(File konyvtar, String nev, String szoveg) throws Exception {
        File f = new File(konyvtar, nev);
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(szoveg);
        w.close();
        return f;
    }

    @Test
    public void beallitasokKimentveVisszatoltodnek() {
        String regiCP = Beallitasok.CP;
        Vector regiLista = Beallitasok.osztalyBongeszo;
        try {
            // Set, save, overwrite in memory, reload: matching values prove that a string, a
            // boolean and a list all survive the round trip.
            Beallitasok.CP = "lib/a.jar:.";
            Beallitasok.parameterForditG = true;
            Beallitasok.osztalyBongeszo = new Vector();
            Beallitasok.osztalyBongeszo.add("java.util.Vector");
            Beallitasok.osztalyBongeszo.add("java.io.File");
            Beallitasok.kimentes();
            Beallitasok.CP = "x";
            Beallitasok.parameterForditG = false;
            Beallitasok.osztalyBongeszo = new Vector();
            Beallitasok.betoltes();
            assertEquals("lib/a.jar:.", Beallitasok.CP);
            assertTrue(Beallitasok.parameterForditG);
            assertEquals("[java.util.Vector, java.io.File]", Beallitasok.osztalyBongeszo.toString());
        } finally {
            Beallitasok.CP = regiCP;
            Beallitasok.parameterForditG = false;
            Beallitasok.osztalyBongeszo = regiLista;
            Beallitasok.kimentes();
        }
    }

    @Test
    public void nyelviFajlAngolTartalekkalEsGyorsbillentyuvel() throws Exception {
        File language = new File("language");
        // An underscore marks the mnemonic letter: "Fi_le" shows "File" with mnemonic L. TST has
        // no File.Open, so its text comes from the GIB file, and the Exit item gets text found in
        // neither file.
        File gib = fajl(language, "TellaNex_GIB.properties", "File.Open=_Open file...\nFile=_File\n");
        File tst = fajl(language, "TellaNex_TST.properties", "info.language=Teszt\ninfo.version=0.9\nFile=Fi_le\n");
        try {
            TellaNex tellaNex = new TellaNex();
            boolean listazva = false;
            for (int i = 0; i < tellaNex.mLanguage.getItemCount(); i++) {
                listazva |= "TellaNex_TST.properties".equals(tellaNex.mLanguage.getItem(i).getActionCommand());
            }
            assertTrue(listazva);
            Nyelv.betoltes("TellaNex_TST.properties");
            tellaNex.nyelvReset();
            assertEquals("File", tellaNex.mFile.getText());
            assertEquals(KeyEvent.VK_L, tellaNex.mFile.getMnemonic());
            // No mnemonic is set here, so the value stays 0.
            assertEquals(0, tellaNex.cbmiEditIcon.getMnemonic());
            assertEquals("Open file...", tellaNex.miFileOpen.getText());
            assertEquals("Kilépés", tellaNex.miFileExit.getText());
            // The check lists keys missing from TST with their fallback text stripped of
            // underscores, and leaves out File because TST defines it.
            String hianyzo = Nyelv.ellenorzes("TellaNex_TST.properties");
            assertTrue(hianyzo.contains("File.Open=Open file...\n"));
            assertFalse(hianyzo.contains("\nFile="));
            // Loading a language also records that file as the chosen setting.
            assertEquals("TellaNex_TST.properties", Beallitasok.nyelviFile);
        } finally {
            gib.delete();
            tst.delete();
            Nyelv.betoltes("TellaNex_HUN.properties");
        }
        // Checked after finally to show that reloading the Hungarian file restored the normal
        // texts.
        assertEquals("Fájl", Nyelv.get("File"));
    }

    @Test
    public void mindenesFaEsElozmenySzabalyok() {
        // A trailing separator is not counted, so "java/util/" gives 1 while
        // "java/util/Vector.java" gives 2. getNode indexes from zero.
        assertEquals(2, Mindenes.getNodeDarab("java/util/Vector.java", '/'));
        assertEquals(1, Mindenes.getNodeDarab("java/util/", '/'));
        assertEquals("util", Mindenes.getNode("java/util/", '/', 1));
        assertEquals("Vector.java", Mindenes.getNode("java/util/Vector.java", '/', 2));
        DefaultMutableTreeNode gyoker = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode level = new DefaultMutableTreeNode("src", false);
        gyoker.add(level);
        // A child matches only by both name and its allows-children flag, so the leaf "src" is not
        // found as a directory until a directory node with that name is added.
        assertSame(level, Mindenes.getNodeGyerek(gyoker, "src", false));
        assertNull(Mindenes.getNodeGyerek(gyoker, "src", true));
        DefaultMutableTreeNode konyvtar = new DefaultMutableTreeNode("src", true);
        gyoker.add(konyvtar);
        assertSame(konyvtar, Mindenes.getNodeGyerek(gyoker, "src", true));

        JComboBox cbox = new JComboBox();
        cbox.setEditable(true);
        Vector lista = new Vector();
        lista.add("a.A");
        lista.add("b.B");
        Mindenes.setComboBoxLista(cbox, lista);
        cbox.getEditor().setItem("b.B");
        // Synchronizing moves the edited text to the front of the list and selects it: [a.A, b.B]
        // becomes [b.B, a.A].
        Mindenes.comboBoxListaSzinkronizalas(cbox);
        assertEquals("[b.B, a.A]", Mindenes.getComboBoxLista(cbox).toString());
        assertEquals("b.B", cbox.getSelectedItem());

        // Only the quoted file name in the menu text is replaced.
        assertEquals("Fájl bezárása \"A.java\"", Mindenes.menuIdezojelAtalakit("Fájl bezárása \"B.txt\"", "A.java"));
        assertTrue(Mindenes.isURL("jar:file:/a.jar!/A.java"));
        assertFalse(Mindenes.isURL("/tmp/A.java"));
    }

    @Test
    public void fileMegnyitasEsFulCimek() throws Exception {
        File dir = new File("tellanexteszt").getAbsoluteFile();
        String a = fajl(dir, "A.java", "class A {}\n").getPath();
        String b = fajl(dir, "b.txt", "szoveg\n").getPath();
        boolean regiIkon = Beallitasok.fileIkon, regiKiterjesztes = Beallitasok.fileKiterjesztes;
        TellaNex tellaNex = new TellaNex();
        tellaNex.fileMegnyit(a, -1);
        tellaNex.fileMegnyit(b, -1);
        // Reopening a file adds no tab and selects its existing tab at index 0.
        tellaNex.fileMegnyit(a, -1);
        assertEquals(2, tellaNex.tpFileok.getTabCount());
        assertEquals(0, tellaNex.tpFileok.getSelectedIndex());
        assertEquals(Nyelv.get("TellaNex.NoFileOpen", a), tellaNex.lbInfo.getText());
        assertEquals("Fájl bezárása \"A.java\"", tellaNex.miFileClose.getText());
        // A missing file adds no tab; the info label ends with the open-error text instead.
        tellaNex.fileMegnyit(new File(dir, "nincs.java").getPath(), -1);
        assertEquals(2, tellaNex.tpFileok.getTabCount());
        assertTrue(tellaNex.lbInfo.getText().endsWith("hiba a megnyitáskor"));
        try {
            // Each box is set off before doClick, so the click turns it on and runs its listener.
            tellaNex.cbmiEditIcon.setSelected(false);
            tellaNex.cbmiEditExtension.setSelected(false);
            tellaNex.cbmiEditIcon.doClick();
            tellaNex.cbmiEditExtension.doClick();
            assertEquals("A.java", tellaNex.tpFileok.getTitleAt(0));
            assertSame(TellaNex.iFilePanelTxt, tellaNex.tpFileok.getIconAt(1));
            Beallitasok.fileKiterjesztes = false;
            // The fields were changed only in memory, so reloading true proves the clicks saved
            // the settings.
            Beallitasok.betoltes();
            assertTrue(Beallitasok.fileKiterjesztes && Beallitasok.fileIkon);
            // Clicking again turns both off: the title loses its extension and the icon is
            // removed.
            tellaNex.cbmiEditExtension.doClick();
            tellaNex.cbmiEditIcon.doClick();
            assertEquals("b", tellaNex.tpFileok.getTitleAt(1));
            assertNull(tellaNex.tpFileok.getIconAt(1));
        } finally {
            Beallitasok.fileIkon = regiIkon;
            Beallitasok.fileKiterjesztes = regiKiterjesztes;
            Beallitasok.kimentes();
        }
        tellaNex.miFileClose.doClick();
        // Each click closes the selected tab; with none left the close item is disabled.
        tellaNex.miFileClose.doClick();
        assertEquals(0, tellaNex.tpFileok.getTabCount());
        assertFalse(tellaNex.miFileClose.isEnabled());
    }

    @Test
    public void kimenetekMegjeleniteseEsElrejtese() {
        TellaNex tellaNex = new TellaNex();
        // The first click shows the output pane under the vertical split and the second removes
        // it, so this assumes the box starts off.
        tellaNex.cbmiOutputs.doClick();
        assertSame(tellaNex.tpKimenetek, tellaNex.spFuggoleges.getBottomComponent());
        tellaNex.cbmiOutputs.doClick();
        assertNull(tellaNex.spFuggoleges.getBottomComponent());
        // Adding an output panel shows the pane and ticks the box by itself; closing all panels
        // hides it and unticks the box.
        tellaNex.tpKimenetek.add("javac", new JavacThreadPanel(tellaNex, tellaNex.tpKimenetek));
        assertTrue(tellaNex.cbmiOutputs.isSelected());
        assertSame(tellaNex.tpKimenetek, tellaNex.spFuggoleges.getBottomComponent());
        tellaNex.tpKimenetek.bezarOsszes();
        assertNull(tellaNex.spFuggoleges.getBottomComponent());
        assertFalse(tellaNex.cbmiOutputs.isSelected());
        tellaNex.dispose();
    }

    @Test
    public void inditasHianyzoFajllal() {
        String nincs = new File("Nincs.java").getAbsolutePath();
        // main is expected to build its window before returning. The loop finds the TellaNex frame
        // that shows the open-error message for this path and disposes it.
        TellaNex.main(new String[] {nincs});
        boolean hiba = false;
        Frame[] ablakok = Frame.getFrames();
        for (int i = 0; i < ablakok.length; i++) {
            if (ablakok[i] instanceof TellaNex && Nyelv.get("TellaNex.ErrorOpen", nincs).equals(((TellaNex) ablakok[i]).lbInfo.getText())) {
                hiba = true;
                ablakok[i].dispose();
            }
        }
        assertTrue(hiba);
    }
}
