/*
 * Checks the Java structure parser behind StrukturaPanel. It covers the tree built for a valid
 * source, the error nodes for malformed sources, the fallback node when no parser is set, and that
 * a tree built on the parser thread is published on the event dispatch thread. The fa helper
 * flattens the tree into one line per node, so a whole tree can be compared as a single string.
 */
package calvovan.strukturapanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class JavaElemzoTest {

  /** A panel fája soronként: behúzás, fajta, jelzők, szöveg, @sor. */
  private static String fa(String forras) {
    StrukturaPanel panel = new StrukturaPanel();
    panel.elemzes(forras.toCharArray());
    StringBuffer sb = new StringBuffer();
    Enumeration<?> e = panel.getTreeRootNode().preorderEnumeration();
    // Skips the root; the real nodes start at level 1 and are not indented.
    e.nextElement();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode csomo = (DefaultMutableTreeNode) e.nextElement();
      Mezo m = (Mezo) csomo.getUserObject();
      Modositok j = m.getModositok();
      // Two spaces per level above 1, so a class member at level 2 gets two spaces.
      for (int i = 1; i < csomo.getLevel(); i++) sb.append("  ");
      // Kind is '-' for a plain Mezo, otherwise the first letter of the subclass name. Flag
      // letters follow in a fixed order. For example, "  V RS priv" is a level-2 node whose class
      // starts with V, private and static.
      sb.append(m.getClass() == Mezo.class ? '-' : m.getClass().getSimpleName().charAt(0)).append(' ')
        .append(j.isPublic() ? "P" : "").append(j.isPrivate() ? "R" : "").append(j.isProtected() ? "T" : "")
        .append(j.isPackage() ? "K" : "").append(j.isStatic() ? "S" : "").append(j.isInterface() ? "I" : "")
        .append(j.isExtends() ? "E" : "").append(j.isImplements() ? "L" : "").append(j.isKonstruktor() ? "C" : "")
        .append(j.isHibak() ? "X" : "").append(j.isHiba() ? "H" : "").append(j.isImport() ? "M" : "")
        .append(' ').append(m).append(" @").append(m.getSor()).append('\n');
    }
    return sb.toString();
  }

  @Test
  public void forrasFaja() {
    String forras =
        "/* fejléc { */ package minta.csomag;\n" +                       // 1
        "import java.util.Vector;\n" +                                   // 2
        "import java.io.*; // }\n" +                                     // 3
        "@SuppressWarnings(\"x\")\n" +                                   // 4
        "public abstract class A<T> extends Base<T> implements Runnable, java.io.Serializable {\n" +
        "  interface Figyelo extends Cloneable { void jelez(String s); }\n" + // 6
        "  public A(int n, String... s) { String t = \"}{\"; char c = '\\''; }\n" +
        "  @Override public static <E> Vector<E> put(String k, Vector<String>[] v, int w[]) throws Exception {\n" +
        "    if (k == null) { return null; }\n" +                        // 9
        "  }\n" +                                                        // 10
        "  void fut() { }\n" +                                           // 11
        "  abstract Object m();\n" +                                     // 12
        "  public int pub = 1;\n" +                                      // 13
        "  private static java.util.Map<String, int[]> priv = new java.util.HashMap<String, int[]>();\n" +
        "  protected Runnable r = new Runnable() { public void run() { int q; } }, s;\n" +
        "  int a, b[] = {1, 2};\n" +                                     // 16
        "  static { int x = 0; }\n" +                                    // 17
        "  enum E { X(1) { }, Y; int e; }\n" +                            // 18
        "}\n";                                                           // 19
    // Extends and implements appear as E and L children. A constructor gets C, and w[] is shown as
    // int[]. Each declarator of one statement gets its own V node (r and s, a and b). The static
    // block becomes a KS inicializátor. Locals, the anonymous class body and enum constants
    // produce no nodes.
    assertEquals(
        "- K minta.csomag @1\n" +
        "- M Importok @2\n" +
        "  - M java.util.Vector @2\n" +
        "  - M java.io.* @3\n" +
        "O P A<T> @5\n" +
        "  O E Base<T> @5\n" +
        "  O L Runnable @5\n" +
        "  O L java.io.Serializable @5\n" +
        "  O KI Figyelo @6\n" +
        "    O E Cloneable @6\n" +
        "    M P jelez(String) : void @6\n" +
        "  M PC A(int, String...) @7\n" +
        "  M PS put(String, Vector<String>[], int[]) : Vector<E> @8\n" +
        "  M K fut() : void @11\n" +
        "  M K m() : Object @12\n" +
        "  V P pub : int @13\n" +
        "  V RS priv : java.util.Map<String, int[]> @14\n" +
        "  V T r : Runnable @15\n" +
        "  V T s : Runnable @15\n" +
        "  V K a : int @16\n" +
        "  V K b : int[] @16\n" +
        "  M KS inicializátor @17\n" +
        "  O K E @18\n" +
        "    V K e : int @18\n",
        fa(forras));
  }

  @Test
  public void hibak() {
    // package import után, második package, nyitva maradt osztály utáni import, a szöveg
    // végén nyitva maradt metódus és osztály (csak a belső jelezve)
    assertEquals(
        "- X Hibák @2\n" +
        "  - H Ide már nem írhat be package-t! @2\n" +
        "  - H Csak egy package lehet!  : b @3\n" +
        "  - H Nincs záró } @4\n" +
        "  - H Ide már nem írhat be import-ot! @7\n" +
        "  - H Nincs záró } @9\n" +
        "- K a @2\n" +
        "- M Importok @1\n" +
        "  - M x.Y @1\n" +
        "  - M z.W @7\n" +
        "O K A @4\n" +
        "  M K f() : void @5\n" +
        "O K C @8\n" +
        "  M K g() : void @9\n",
        fa("import x.Y;\npackage a;\npackage b;\nclass A {\n void f() {\n}\nimport z.W;\nclass C {\n void g() {\n"));
    // nyitó nélküli }, hiányzó ;, névtelen osztály és interfész, más szöveg a legfelső szinten
    assertEquals(
        "- X Hibák @1\n" +
        "  - H Nincs nyitó { @1\n" +
        "  - H Nincs záró ;  : p.q @2\n" +
        "  - H Nincs záró ;  : r.S @3\n" +
        "  - H Adja meg az osztály nevét! @4\n" +
        "  - H Adja meg az interfész nevét! @5\n" +
        "  - H class vagy interface-t írhat be! @6\n" +
        "- K p.q @2\n" +
        "- M Importok @3\n" +
        "  - M r.S @3\n" +
        "O K B @7\n",
        fa("}\npackage p.q\nimport r.S\nclass { int a; }\ninterface {}\nint x = { 1 }; void f() {}\nclass B {}"));
  }

  @Test
  public void ismeretlenFormatumHibaIkonnal() {
    StrukturaPanel panel = new StrukturaPanel();
    // Without a parser, the panel shows a single child rendered as "Ismeretlen formátum" with the
    // parser's 16-pixel error icon.
    panel.setStrukturaElemzo(null);
    panel.elemzes("x".toCharArray());
    DefaultMutableTreeNode csomo = (DefaultMutableTreeNode) panel.getTreeRootNode().getFirstChild();
    JLabel cimke = (JLabel) panel.getTree().getCellRenderer()
        .getTreeCellRendererComponent(panel.getTree(), csomo, false, false, true, 0, false);
    assertEquals("Ismeretlen formátum", cimke.getText());
    assertSame(JavaElemzo.iJavaElemzoHiba, cimke.getIcon());
    assertEquals(16, JavaElemzo.iJavaElemzoHiba.getIconWidth());
  }

  @Test
  public void elemzoSzalAzEsemenySzalonEpit() throws Exception {
    StrukturaPanel panel = new StrukturaPanel();
    final Vector esemenySzalon = new Vector();
    panel.getTreeModel().addTreeModelListener(new TreeModelListener() {
      // Records whether each structure change ran on the event thread; exactly one change on that
      // thread is expected.
      public void treeStructureChanged(TreeModelEvent e) { esemenySzalon.add(SwingUtilities.isEventDispatchThread()); }
      public void treeNodesChanged(TreeModelEvent e) {}
      public void treeNodesInserted(TreeModelEvent e) {}
      public void treeNodesRemoved(TreeModelEvent e) {}
    });
    // join returns once the parser thread has finished; the empty invokeAndWait then flushes any
    // update it queued onto the event thread, so the listener has run before the check.
    new StrukturaPanelElemzoThread(panel, "class A {}".toCharArray()).join();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    assertEquals("[true]", esemenySzalon.toString());
  }
}
