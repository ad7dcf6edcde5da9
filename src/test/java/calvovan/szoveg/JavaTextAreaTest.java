/*
 * Tests the editor text area by calling its first key listener directly and sending mouse events,
 * then checking the zero-based cursor row and column it reports. It also checks the render model
 * and preferred size, the block bounds in the left margin, jumps from the structure tree, and the
 * bookmark table. The bookmark table is static and shared by every instance, so the @Before method
 * empties it before each test. The last test opens temporary files in a full TellaNex window to
 * show that a bookmark in one file can be reached from another file's tab.
 */
package calvovan.szoveg;

import static org.junit.Assert.*;

import calvovan.strukturapanel.Mezo;
import calvovan.strukturapanel.Modositok;
import calvovan.strukturapanel.StrukturaPanel;
import calvovan.tabpanel.FileTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import tellanex.TellaNex;

public class JavaTextAreaTest {
  /**
   * Modifier masks combined with | in the bookmark tests: CTRL|SHIFT with a digit key sets or
   * toggles that digit's bookmark, and CTRL alone with the digit jumps to it.
   */
  static final int CTRL = InputEvent.CTRL_DOWN_MASK, SHIFT = InputEvent.SHIFT_DOWN_MASK;

  @Before
  public void konyvjelzokTorlese() {
    // Slots 0–9 are cleared to file "" and y 0 because the static array would otherwise carry
    // bookmarks from one test into the next; this assumes at least ten non-null entries.
    for(int i = 0; i < 10; i++) {
      JavaTextArea.konyvjelzok[i].file = "";
      JavaTextArea.konyvjelzok[i].y = 0;
    }
  }

  static void billentyu(JavaTextArea ta, int mod, int kod) {
    // Calls keyPressed directly instead of posting to the event queue, so the effect is
    // synchronous and visible to the next assertion. The key char is CHAR_UNDEFINED, so only the
    // key code and modifiers count. Assumes szovegPanel has a key listener.
    ta.szovegPanel.getKeyListeners()[0].keyPressed(new KeyEvent(ta.szovegPanel, KeyEvent.KEY_PRESSED, 0, mod, kod, KeyEvent.CHAR_UNDEFINED));
  }

  static void kurzor(JavaTextArea ta, int sor, int oszlop) {
    assertEquals(sor, ta.kurzorSor);
    assertEquals(oszlop, ta.kurzorOszlop);
  }

  @Test
  public void modellEsMeret() {
    // "ab\tc" expands to "ab  c" (two spaces from column 2 to column 4) and "\tx{" to four spaces.
    // The trailing newline yields an empty third line.
    JavaTextArea ta = new JavaTextArea(null, "a.txt", "ab\tc\n\tx{\n");
    Vector model = ta.textErtelmezo.getModel();
    // Three entries: the font, the text color, then a single text element holding all lines.
    assertEquals(3, model.size());
    assertSame(TextErtelmezo.szovegFont, model.get(0));
    // a szöveg betűmérete a sormagasság, különben semmi sem látszik
    assertEquals(TextErtelmezo.sorMag, ((Font)model.get(0)).getSize());
    assertSame(TextErtelmezo.szovegColor, model.get(1));
    Elem elem = (Elem)model.get(2);
    assertEquals(Elem.SZOVEG, elem.tipus);
    assertArrayEquals(new String[] {"ab  c", "    x{", ""}, elem.sorok);
    int h = TextErtelmezo.sorMag + TextErtelmezo.sorTav;
    // Width is seven character widths plus the border, with six characters on the longest line.
    // Height is one line height, then two more lines each with spacing, then half a line, for
    // three lines.
    assertEquals(new Dimension(7 * TextErtelmezo.betuSzel + TextErtelmezo.szegely, TextErtelmezo.sorMag + 2 * h + TextErtelmezo.sorMag / 2),
                 ta.szovegPanel.getPreferredSize());
  }

  @Test
  public void nyomtatandoModell() {
    JavaTextArea ta = new JavaTextArea(null, "A.java", "class A {\n}");
    // The printable model uses the print font and color. The check on getModel afterward shows
    // that building it leaves the screen model's font in place.
    Vector model = ta.textErtelmezo.getNyomtatandoModel();
    assertEquals(3, model.size());
    assertSame(TextErtelmezo.getNyomtatandoFont(), model.get(0));
    assertEquals(TextErtelmezo.nySorMag, ((Font)model.get(0)).getSize());
    assertSame(TextErtelmezo.nySzovegColor, model.get(1));
    assertArrayEquals(new String[] {"class A {", "}"}, ((Elem)model.get(2)).sorok);
    assertSame(TextErtelmezo.getFont(), ta.textErtelmezo.getModel().get(0));
  }

  @Test
  public void kurzorMozgatas() {
    JavaTextArea ta = new JavaTextArea(null, "a.txt", "abc\nd\nefgh");
    // Trace on "abc","d","efgh": END → (0,3). DOWN clamps the column to the short line → (1,1).
    // RIGHT at line end wraps → (2,0). LEFT wraps back → (1,1). ALT+RIGHT changes nothing.
    // CTRL+END → (2,4). PAGE_DOWN on the last line stays. CTRL+HOME → (0,0).
    billentyu(ta, 0, KeyEvent.VK_END);
    kurzor(ta, 0, 3);
    billentyu(ta, 0, KeyEvent.VK_DOWN);
    kurzor(ta, 1, 1);
    billentyu(ta, 0, KeyEvent.VK_RIGHT);
    kurzor(ta, 2, 0);
    billentyu(ta, 0, KeyEvent.VK_LEFT);
    kurzor(ta, 1, 1);
    billentyu(ta, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_RIGHT);
    kurzor(ta, 1, 1);
    billentyu(ta, CTRL, KeyEvent.VK_END);
    kurzor(ta, 2, 4);
    billentyu(ta, 0, KeyEvent.VK_PAGE_DOWN);
    kurzor(ta, 2, 4);
    billentyu(ta, CTRL, KeyEvent.VK_HOME);
    kurzor(ta, 0, 0);
    int h = TextErtelmezo.sorMag + TextErtelmezo.sorTav;
    // The press lands one pixel past the left edge of column 2 and one pixel below the top of row
    // 2 (after the cursor y offset), so it maps to (2,2).
    ta.szovegPanel.dispatchEvent(new MouseEvent(ta.szovegPanel, MouseEvent.MOUSE_PRESSED, 0, 0,
        2 * TextErtelmezo.betuSzel + 1, TextErtelmezo.kurzorGrafYEltolas + 2 * h + 1, 1, false, MouseEvent.BUTTON1));
    kurzor(ta, 2, 2);
  }

  @Test
  public void blokk() {
    JavaTextArea ta = new JavaTextArea(null, "a.txt", "a {\n  b {}\n}\n}");
    // Rows are "a {", "  b {}", "}", "}". A cursor directly before or after a bracket selects that
    // bracket's pair: (1,5) sits between "{" and "}" and gives 2..2. The final unmatched "}" and
    // positions with no adjacent bracket give -1.
    int[][] esetek = {
      // kurzor sor, oszlop; a blokk első és utolsó sora (1-től), -1: nincs blokk
      {0, 2, 1, 3}, {0, 3, 1, 3}, {1, 5, 2, 2}, {2, 0, 1, 3}, {2, 1, 1, 3},
      {1, 0, -1, 0}, {0, 1, -1, 0}, {3, 0, -1, 0}};
    for(int i = 0; i < esetek.length; i++) {
      ta.setKurzor(esetek[i][0], esetek[i][1]);
      assertEquals("eset " + i, esetek[i][2], ta.balMargo.blokk1);
      // blokk2 is only checked when a block exists, because its value is not asserted in the -1
      // cases.
      if(esetek[i][2] != -1) assertEquals("eset " + i, esetek[i][3], ta.balMargo.blokk2);
    }
  }

  @Test
  public void konyvjelzoEgyFajlban() {
    JavaTextArea ta = new JavaTextArea(null, "a.txt", "1\n2\n3\n4");
    // DOWN to row 1, then set slot 3, which stores the file name and the one-based row 2. Pressing
    // again on the same row clears y to 0. Setting it on row 1 and then on row 2 overwrites it
    // with 3 instead of toggling.
    billentyu(ta, 0, KeyEvent.VK_DOWN);
    billentyu(ta, CTRL | SHIFT, KeyEvent.VK_3);
    assertEquals("a.txt", JavaTextArea.konyvjelzok[3].file);
    assertEquals(2, JavaTextArea.konyvjelzok[3].y);
    billentyu(ta, CTRL | SHIFT, KeyEvent.VK_3);
    assertEquals(0, JavaTextArea.konyvjelzok[3].y);
    billentyu(ta, CTRL | SHIFT, KeyEvent.VK_3);
    billentyu(ta, 0, KeyEvent.VK_DOWN);
    billentyu(ta, CTRL | SHIFT, KeyEvent.VK_3);
    assertEquals(3, JavaTextArea.konyvjelzok[3].y);
    billentyu(ta, CTRL, KeyEvent.VK_HOME);
    // The jump converts one-based y 3 back to row 2. The empty slot 4 leaves the cursor where it
    // is.
    billentyu(ta, CTRL, KeyEvent.VK_3);
    kurzor(ta, 2, 0);
    billentyu(ta, CTRL, KeyEvent.VK_4);
    kurzor(ta, 2, 0);
  }

  @Test
  public void strukturaFa() throws Exception {
    JavaTextArea ta = new JavaTextArea(null, "a.txt", "1\n2\n3\n4");
    StrukturaPanel sp = ta.getStrukturaPanel();
    // az elemző szál az "ismeretlen formátum" bejegyzést teszi be, sora -1
    while(sp.getTree().getRowCount() == 0) Thread.sleep(10);
    ta.setKurzor(1, 0);
    sp.getTree().setSelectionRow(0);
    // The row-0 entry carries -1, so selecting it leaves the cursor at (1,0).
    kurzor(ta, 1, 0);
    // The Mezo carries 3, and selecting it moves the cursor to zero-based row 2, so the stored
    // number is one-based.
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(new Mezo(new Modositok(0), "f", 3));
    sp.getTreeRootNode().add(n);
    sp.modelReload();
    sp.getTree().setSelectionPath(new TreePath(n.getPath()));
    kurzor(ta, 2, 0);
  }

  /**
   * Depth-first search that tests each child before descending into it and returns the first
   * instance of the class, or null.
   */
  static Component keres(Container c, Class osztaly) {
    for(int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      if(osztaly.isInstance(k)) return k;
      if(k instanceof Container && (k = keres((Container)k, osztaly)) != null) return k;
    }
    return null;
  }

  @Test
  public void konyvjelzoMasikFajlban() throws Exception {
    File a = File.createTempFile("konyvjelzo", ".java"), b = File.createTempFile("konyvjelzo", ".txt");
    // The trailing "\n\n" gives four rows, so CTRL+END later lands on row 3, which is stored in
    // slot 5.
    Files.writeString(a.toPath(), "class A {\n}\n\n");
    Files.writeString(b.toPath(), "b\n");
    TellaNex tellaNex = new TellaNex();
    try {
      FileTabbedPane tp = (FileTabbedPane)keres(tellaNex.getContentPane(), FileTabbedPane.class);
      tellaNex.fileMegnyit(a.getPath(), -1);
      JavaTextArea ta = (JavaTextArea)tp.getSelectedComponent();
      billentyu(ta, CTRL, KeyEvent.VK_END);
      billentyu(ta, CTRL | SHIFT, KeyEvent.VK_5);
      tellaNex.fileMegnyit(b.getPath(), -1);
      JavaTextArea tb = (JavaTextArea)tp.getSelectedComponent();
      assertNotSame(ta, tb);
      // Moving ta's cursor away first shows that the later jump really repositions it.
      ta.setKurzor(0, 0);
      billentyu(tb, CTRL, KeyEvent.VK_5);
      assertSame(ta, tp.getSelectedComponent());
      // Only two tabs: the jump reselected the existing tab of the bookmarked file rather than
      // opening it again.
      assertEquals(2, tp.getTabCount());
      kurzor(ta, 3, 0);
    } finally {
      // Runs even on failure, so the window is disposed and the temporary files are removed.
      tellaNex.dispose();
      a.delete();
      b.delete();
    }
  }
}
