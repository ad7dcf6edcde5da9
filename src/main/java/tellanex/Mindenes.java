/*
 * Stateless static helpers: menu-text and hex checks, syncing a JComboBox with a Vector, and
 * turning separator-delimited paths into DefaultMutableTreeNode chains. getNodeDarab and getNode
 * split a path, getNodePath builds nodes from the pieces, and setNodeUtvonal follows such a chain
 * down a JTree by name.
 */
package tellanex;

import java.net.URL;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Mindenféle segédfüggvény.
 */
public class Mindenes {

    /** Igaz, ha a szöveg protokollal kezdődő URL (pl. file:, jar:, http:). */
    public static boolean isURL(String s) {
        try {
            // The URL constructor throws for text with no protocol or an unknown one, so plain
            // file paths give false.
            new URL(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A szöveg első és utolsó idézőjele közé a nevet teszi: Fájl bezárása "" -> Fájl bezárása "A.java" */
    public static String menuIdezojelAtalakit(String szoveg, String nev) {
        int eleje = szoveg.indexOf('"');
        int vege = szoveg.lastIndexOf('"');
        if (eleje < 0 || vege <= eleje) {
            return szoveg;
        }
        // Both quotes are kept and only the text between them is replaced, so a later call with a
        // new name swaps the old one. Text with fewer than two quotes comes back unchanged.
        return szoveg.substring(0, eleje + 1) + nev + szoveg.substring(vege);
    }

    public static boolean isHexa(char c) {
        // Character.digit also accepts some non-ASCII digits and letters, so c < 128 limits the
        // test to 0-9, a-f and A-F.
        return Character.digit(c, 16) != -1 && c < 128;
    }

    /** A lenyíló lista elemei a vektor elemei lesznek. */
    public static void setComboBoxLista(JComboBox cbox, Vector lista) {
        // The box is emptied first, so afterwards it holds exactly the vector's elements.
        cbox.removeAllItems();
        for (int i = 0; i < lista.size(); i++) {
            cbox.addItem(lista.get(i));
        }
    }

    public static Vector getComboBoxLista(JComboBox cbox) {
        // Builds a new Vector; later changes to the box do not affect it.
        Vector lista = new Vector(cbox.getItemCount());
        for (int i = 0; i < cbox.getItemCount(); i++) {
            lista.add(cbox.getItemAt(i));
        }
        return lista;
    }

    /** A szerkesztett szöveg a lista elejére kerül, ismétlés nélkül, és ez lesz a kiválasztott. */
    public static void comboBoxListaSzinkronizalas(JComboBox cbox) {
        String szoveg = getItem(cbox);
        if (szoveg.length() > 0) {
            // Removing and then inserting at 0 moves an existing entry to the front, so it appears
            // once. Empty text is not added but is still selected.
            cbox.removeItem(szoveg);
            cbox.insertItemAt(szoveg, 0);
        }
        cbox.setSelectedItem(szoveg);
    }

    /** A lenyíló lista szerkesztőjében álló szöveg. */
    public static String getItem(JComboBox cbox) {
        Object o = cbox.getEditor().getItem();
        return o == null ? "" : o.toString();
    }

    /** Az elválasztók száma; a záró elválasztó nem számít. "java/util/" -> 1 */
    public static int getNodeDarab(String utvonal, char elvalaszto) {
        int darab = 0;
        for (int i = 0; i < utvonal.length(); i++) {
            if (utvonal.charAt(i) == elvalaszto) {
                darab++;
            }
        }
        // A trailing separator is not counted, so "java/util" and "java/util/" both give 1, and ""
        // gives 0.
        if (utvonal.length() > 0 && utvonal.charAt(utvonal.length() - 1) == elvalaszto) {
            darab--;
        }
        return darab;
    }

    /** Az útvonal i. (0-tól számolt) része. */
    public static String getNode(String utvonal, char elvalaszto, int i) {
        int eleje = 0;
        for (; i > 0; i--) {
            // Each pass jumps just past the next separator: getNode("java/util/Vector", '/', 1)
            // starts at 5 and returns "util"; the last part runs to the end of the string.
            eleje = utvonal.indexOf(elvalaszto, eleje) + 1;
        }
        int vege = utvonal.indexOf(elvalaszto, eleje);
        return vege < 0 ? utvonal.substring(eleje) : utvonal.substring(eleje, vege);
    }

    /**
     * A node adott nevű gyereke, vagy null. Ha konyvtar igaz, csak a gyereket fogadni képes
     * gyerekek között keres.
     */
    public static DefaultMutableTreeNode getNodeGyerek(DefaultMutableTreeNode node, String nev, boolean konyvtar) {
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode gyerek = (DefaultMutableTreeNode) node.getChildAt(i);
            // User objects are compared through toString.
            if ((!konyvtar || gyerek.getAllowsChildren()) && gyerek.getUserObject().toString().equals(nev)) {
                return gyerek;
            }
        }
        return null;
    }

    /** Az útvonal részeiből egy-egy új node; az utolsó csak akkor fogad gyereket, ha konyvtar igaz. */
    public static Vector getNodePath(String utvonal, char elvalaszto, boolean konyvtar) {
        int darab = getNodeDarab(utvonal, elvalaszto);
        Vector nodok = new Vector(darab + 1);
        for (int i = 0; i <= darab; i++) {
            // "java/util/" gives the nodes "java" and "util"; only the last one refuses children,
            // and only when konyvtar is false.
            nodok.add(new DefaultMutableTreeNode(getNode(utvonal, elvalaszto, i), i < darab || konyvtar));
        }
        return nodok;
    }

    /**
     * A fa gyökerétől indulva név szerint követi az útvonal (a gyökér utáni) elemeit, és a
     * legmélyebb megtalált node-ot kijelöli és láthatóvá teszi.
     */
    public static void setNodeUtvonal(JTree fa, Vector nodePath) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) fa.getModel().getRoot();
        TreePath ut = new TreePath(node);
        // Element 0 matches the root and is not compared. The walk stops at the first name with no
        // matching child, and the path found so far is selected: the root alone if nothing
        // matched.
        for (int i = 1; i < nodePath.size(); i++) {
            node = getNodeGyerek(node, nodePath.get(i).toString(), false);
            if (node == null) {
                break;
            }
            ut = ut.pathByAddingChild(node);
        }
        fa.setSelectionPath(ut);
        fa.scrollPathToVisible(ut);
    }
}
