/*
 * Tests the class analysis window's reflection report for a nested sample class, for an interface
 * submitted from the name field, and for a name that cannot be loaded.
 */
package eltetra;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import tellanex.TellaNex;

public class OsztalyElemzoFrameTest {

    /**
     * Gives the report one of each section: a Vector superclass chain, an interface, an inner
     * class, a package-private String constructor, a public field and a method. The expected text
     * lists only these declared members, not Vector's inherited ones.
     */
    public static class Minta extends Vector implements Runnable {
        public int szam;
        Minta(String s) {}
        public void run() {}
        class Belso {}
    }

    @Test
    public void osztalyInterfeszEsHianyzoNev() {
        // Nested classes load only by their binary name with "$".
        String nev = "eltetra.OsztalyElemzoFrameTest$Minta";
        OsztalyElemzoFrame f = new OsztalyElemzoFrame(new TellaNex(), nev);
        assertEquals("Az osztály csomagja:\n\teltetra\n\n"
                + "Az osztály láthatósága: public static\n\n"
                + "Az osztály közvetlen őse:\n\tjava.util.Vector\n\n"
                + "Az osztály összes őse:\n\tjava.util.Vector\n\tjava.util.AbstractList\n"
                + "\tjava.util.AbstractCollection\n\tjava.lang.Object\n\n"
                + "Az osztály az alábbi interfészeket valósitja meg:\n\tinterface java.lang.Runnable\n\n"
                + "Az osztály az alábbi belső osztályokat tartalmazza:\n\tclass " + nev + "$Belso\n\n"
                + "Az osztály az alábbi konstruktorokat tartalmazza:\n\t" + nev + "(java.lang.String)\n\n"
                + "Az osztály az alábbi mezőket tartalmazza:\n\tpublic int " + nev + ".szam\n\n"
                + "Az osztály az alábbi metódusokat tartalmazza:\n\tpublic void " + nev + ".run()\n\n",
                f.taElemzes.getText());
        // Enter a mezőben
        f.tfOsztaly.setText("java.lang.Runnable");
        f.tfOsztaly.postActionEvent();
        // An interface gets interface wording and an empty direct superclass section.
        assertTrue(f.taElemzes.getText().startsWith("Az interfész csomagja:\n\tjava.lang\n\n"
                + "Az interfész láthatósága: public abstract interface\n\nAz interfész közvetlen őse:\n\n"));
        f.tfOsztaly.setText("nincs.Ilyen");
        f.btElemez.doClick();
        // An unknown name yields a fixed message followed by the exception's simple class name.
        assertEquals("Nem lehet az osztályt betölteni!\nValószínüleg rossz a név, vagy a Futtató környezet\n"
                + "nem tartalmazza a megadott osztályt.\n********* ClassNotFoundException Exception *********\n",
                f.taElemzes.getText());
        f.dispose();
    }
}
