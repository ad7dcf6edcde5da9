/*
 * Tests the class browser dialog on archives built on the fly. It checks the tree built from their
 * entries, and that the open button passes a jar: URL to the main window whose content is the
 * expected entry. A TellaNex subclass records the requested path in a static field instead of
 * opening an editor, and the test reads that URL back. The source-jar path and browser list are
 * global and persisted, so they are restored and saved in finally.
 */
package eltetra;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import tellanex.Beallitasok;
import tellanex.TellaNex;

public class OsztalyBongeszoDialogTest {

    /**
     * Set to null before each open click, so a value left from an earlier click cannot satisfy the
     * check.
     */
    static String megnyitott;

    static class FelvevoTellaNex extends TellaNex {
        public void fileMegnyit(String utvonal, int pozicio) {
            megnyitott = utvonal;
        }
    }

    /**
     * Writes a tree as name(child,child,...), with leaves as bare names, e.g.
     * root(a(B.java),c.txt).
     */
    static String fa(DefaultMutableTreeNode n) {
        String s = n.toString();
        for (int i = 0; i < n.getChildCount(); i++) {
            s += (i == 0 ? "(" : ",") + fa((DefaultMutableTreeNode) n.getChildAt(i));
        }
        return n.getChildCount() > 0 ? s + ")" : s;
    }

    /** Egy új könyvtárban a tömörített fájl; minden bejegyzés tartalma "// " és a neve */
    static File tomoritett(String fajlNev, String... nevek) throws Exception {
        File jar = new File(Files.createTempDirectory("bongeszo").toFile(), fajlNev);
        JarOutputStream ki = new JarOutputStream(new FileOutputStream(jar));
        for (int i = 0; i < nevek.length; i++) {
            ki.putNextEntry(new ZipEntry(nevek[i]));
            ki.write(("// " + nevek[i]).getBytes());
        }
        ki.close();
        return jar;
    }

    /** Jar a bejegyzésekkel (nélkülük az előző), a böngésző fája és a "pkg.Sub.java" megnyitott tartalma */
    static String[] bongeszes(String... nevek) throws Exception {
        // The space in "a b.jar" becomes %20 in toURI, so the prefix check compares against the
        // URI form. With no names, the jar set by the previous call is reused.
        File jar = nevek.length > 0 ? tomoritett("a b.jar", nevek) : new File(Beallitasok.javaSrcJar);
        Beallitasok.javaSrcJar = jar.getPath();
        OsztalyBongeszoDialog d = new OsztalyBongeszoDialog(new FelvevoTellaNex(), OsztalyBongeszoDialog.JAVASRCJARBONGESZO, null);
        megnyitott = null;
        // The class name is typed into the editable combo; the dialog resolves "pkg.Sub.java" to
        // the entry path pkg/Sub.java.
        d.cboxOsztaly.getEditor().setItem("pkg.Sub.java");
        d.btMegnyit.doClick();
        // The recorded path is the failure message, so a wrong URL is shown; a null value fails
        // with an exception.
        assertTrue(megnyitott, megnyitott.startsWith("jar:" + jar.toURI() + "!/"));
        InputStream be = new URL(megnyitott).openStream();
        String tartalom = new String(be.readAllBytes());
        be.close();
        d.dispose();
        return new String[] {fa((DefaultMutableTreeNode) d.trFa.getModel().getRoot()), tartalom};
    }

    @Test
    public void faSrcNelkulEsSrcKonyvtarral() throws Exception {
        String regiJar = Beallitasok.javaSrcJar;
        Vector regiLista = Beallitasok.osztalyBongeszo;
        try {
            // The file Sub.java and the directory Sub appear as separate siblings, and opening
            // pkg.Sub.java picks the file, as its content shows.
            String[] e = bongeszes("pkg/", "pkg/A.java", "pkg/Sub.java", "pkg/Sub/x.txt", "b/c/D.java");
            assertEquals("root(pkg(A.java,Sub.java,Sub(x.txt)),b(c(D.java)))", e[0]);
            assertEquals("// pkg/Sub.java", e[1]);
            // With a top-level src/ directory the tree is rooted at src, README outside it is left
            // out, and the class name resolves under src.
            e = bongeszes("src/", "src/pkg/", "src/pkg/Sub.java", "README");
            assertEquals("src(pkg(Sub.java))", e[0]);
            assertEquals("// src/pkg/Sub.java", e[1]);
            // egy zip böngészése után a tárolt fából is az src alól nyit
            new OsztalyBongeszoDialog(new FelvevoTellaNex(), OsztalyBongeszoDialog.JARZIPFILENEZO, tomoritett("a.zip", "c.txt").getPath()).dispose();
            assertEquals("// src/pkg/Sub.java", bongeszes()[1]);
        } finally {
            Beallitasok.javaSrcJar = regiJar;
            Beallitasok.osztalyBongeszo = regiLista;
            Beallitasok.kimentes();
        }
    }

    @Test
    public void tomoritettFajlBejegyzesMegnyitasa() throws Exception {
        File zip = tomoritett("a.zip", "a/", "a/B.java", "c.txt");
        // In archive-view mode every entry is listed under root, including the top-level c.txt.
        OsztalyBongeszoDialog d = new OsztalyBongeszoDialog(new FelvevoTellaNex(), OsztalyBongeszoDialog.JARZIPFILENEZO, zip.getPath());
        DefaultMutableTreeNode gyoker = (DefaultMutableTreeNode) d.trFa.getModel().getRoot();
        assertEquals("root(a(B.java),c.txt)", fa(gyoker));
        megnyitott = null;
        // Selects a/B.java through its tree path, so the open button uses the selection instead of
        // a typed name.
        d.trFa.setSelectionPath(new TreePath(((DefaultMutableTreeNode) gyoker.getChildAt(0).getChildAt(0)).getPath()));
        d.btMegnyit.doClick();
        // The URL is the zip's URI, then !/ and the entry path.
        assertEquals("jar:" + zip.toURI() + "!/a/B.java", megnyitott);
        InputStream be = new URL(megnyitott).openStream();
        assertEquals("// a/B.java", new String(be.readAllBytes()));
        be.close();
        d.dispose();
    }
}
