/*
 * Shows one file's text read-only in a tab, with a BalMargo on the left, a caret moved by keys and
 * clicks, brace-block marking and ten bookmarks shared by all tabs. The constructor expands tabs
 * into szoveg, splits it into sorok, builds the UI, has textErtelmezo build its drawing model from
 * szoveg and starts the structure analysis. rajzolas walks that model. Every caret move, whether
 * from keys, clicks, bookmarks or the structure tree, ends in setKurzor, which clamps the
 * position, refreshes the block and scrolls. szoveg and sorok must describe the same text, because
 * parSor turns a row and column of sorok into an offset into szoveg.
 */
package calvovan.szoveg;

import calvovan.strukturapanel.JavaElemzo;
import calvovan.strukturapanel.Mezo;
import calvovan.strukturapanel.StrukturaPanel;
import calvovan.strukturapanel.StrukturaPanelElemzoThread;
import calvovan.tabpanel.TellaNexFile;

import tellanex.TellaNex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Egy fájl szerkesztő füle: balra a BalMargo, középen a görgethető szöveg, melyet a TextErtelmezo
 * modelljéből rajzol. A szöveg csak megjelenik, a kurzor mozgatható rajta.
 */
public class JavaTextArea extends JPanel implements TellaNexFile, JavaTextMeretListener, TreeSelectionListener {
  /**
   * A könyvjelzők közösek minden fülnél; az index a könyvjelző száma.
   */
  public static Konyvjelzo[] konyvjelzok = new Konyvjelzo[10];

  static {
    // Every slot starts with its own empty Konyvjelzo, so the bookmark methods read file and y
    // without null checks; the digit pressed with Ctrl is the index.
    for(int i = 0; i < konyvjelzok.length; i++) konyvjelzok[i] = new Konyvjelzo();
  }

  private TellaNex tellaNex;
  private String utvonal;
  private char[] szoveg;
  private String[] sorok;
  private StrukturaPanel strukturaPanel = new StrukturaPanel();
  private StrukturaPanelElemzoThread elemzoThread;
  TextErtelmezo textErtelmezo = new TextErtelmezo(this);

  JScrollPane spSzoveg = new JScrollPane();
  JComponent szovegPanel = new JComponent() {
    public void paint(Graphics g) {
      rajzolas(g);
    }
  };
  BalMargo balMargo;

  /**
   * A kurzor 0-tól számolt sora és oszlopa.
   */
  int kurzorSor, kurzorOszlop;
  private boolean fokusz;

  public JavaTextArea(TellaNex tellaNex, String utvonal, String szoveg) {
    super(new BorderLayout());
    this.tellaNex = tellaNex;
    this.utvonal = utvonal;
    this.szoveg = tabokAtalakitasa(szoveg);
    // The -1 limit keeps trailing empty strings, so a text ending in a newline gets a last empty
    // row. The row count is then always the newline count plus one, the same rows parSor walks in
    // szoveg.
    sorok = new String(this.szoveg).split("\n", -1);
    balMargo = new BalMargo(utvonal, spSzoveg.getVerticalScrollBar());
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    textErtelmezo.ertelmezes(this.szoveg);
    // Only paths ending in .java get a JavaElemzo; any other file gives the panel null.
    strukturaPanel.setStrukturaElemzo(utvonal.endsWith(".java") ? new JavaElemzo() : null);
    strukturaElemzoValodiInditas();
  }

  void jbInit() throws Exception {
    balMargo.setKonyvjelzok(konyvjelzok);
    spSzoveg.setBorder(null);
    spSzoveg.getViewport().setBackground(TextErtelmezo.hatterColor);
    spSzoveg.getViewport().add(szovegPanel, null);
    add(balMargo, BorderLayout.WEST);
    add(spSzoveg, BorderLayout.CENTER);
    szovegPanel.setFocusable(true);
    szovegPanel.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        billentyu(e);
      }
    });
    szovegPanel.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        requestFocus();
        // The row is the click height below the caret offset, divided by the row height. The
        // column rounds to the nearest character gap by adding half a character width: with
        // betuSzel 8, a click at x 13 gives (13 + 4) / 8 = 2. setKurzor clamps both.
        setKurzor((e.getY() - TextErtelmezo.kurzorGrafYEltolas) / sorMagassag(), (e.getX() + TextErtelmezo.betuSzel / 2) / TextErtelmezo.betuSzel);
      }
    });
    szovegPanel.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        // focusLost leaves fokusz set; the caret still disappears because rajzolas also asks
        // isFocusOwner, and only fokuszEldobas clears the flag.
        fokusz = true;
        szovegPanel.repaint();
      }
      public void focusLost(FocusEvent e) {
        szovegPanel.repaint();
      }
    });
    strukturaPanel.getTree().addTreeSelectionListener(this);
  }

  /**
   * A tabulátorok helyére szóközök kerülnek a következő 4-gyel osztható oszlopig.
   */
  static char[] tabokAtalakitasa(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    int sorKezdet = 0;
    for(int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if(c == '\t') {
        // The do-while adds at least one space, and columns count from sorKezdet in the expanded
        // text: "ab\tc" gets two spaces before c, and a tab already at column 4 gets four.
        do sb.append(' '); while((sb.length() - sorKezdet) % 4 != 0);
      } else {
        sb.append(c);
        if(c == '\n') sorKezdet = sb.length();
      }
    }
    char[] karakterek = new char[sb.length()];
    sb.getChars(0, sb.length(), karakterek, 0);
    return karakterek;
  }

  private static int sorMagassag() {
    return TextErtelmezo.sorMag + TextErtelmezo.sorTav;
  }

  /**
   * A modellben a Font és Color bejegyzések a rajzolás beállításai, az Elem sorai 0-tól kezdődnek;
   * a modell egyetlen SZOVEG elemből áll. Csak a látható sorok rajzolódnak ki.
   */
  private void rajzolas(Graphics g) {
    Rectangle r = g.getClipBounds();
    g.setColor(TextErtelmezo.hatterColor);
    g.fillRect(r.x, r.y, r.width, r.height);
    // These are the first and last rows touching the clip, plus one row at the bottom for a partly
    // visible row. With a row height of 16 and a clip from y 40 with height 50, rows 2 to 6 are
    // drawn.
    int elso = r.y / sorMagassag(), utolso = (r.y + r.height) / sorMagassag() + 1;
    Vector model = textErtelmezo.getModel();
    // Font and Color entries change g for the Elem entries after them, so the model's order
    // decides how each part looks.
    for(int i = 0; i < model.size(); i++) {
      Object o = model.get(i);
      if(o instanceof Font) g.setFont((Font)o);
      else if(o instanceof Color) g.setColor((Color)o);
      else if(o instanceof Elem) {
        String[] elemSorok = ((Elem)o).sorok;
        for(int s = elso; s <= utolso && s < elemSorok.length; s++)
          g.drawString(elemSorok[s], 0, TextErtelmezo.sorMag + s * sorMagassag());
      }
    }
    if(fokusz && szovegPanel.isFocusOwner()) {
      g.setColor(TextErtelmezo.szovegColor);
      int x = kurzorOszlop * TextErtelmezo.betuSzel, y = TextErtelmezo.kurzorGrafYEltolas + kurzorSor * sorMagassag();
      g.fillRect(x, y, 2, TextErtelmezo.sorMag);
    }
  }

  private void billentyu(KeyEvent e) {
    // Az Alt-os billentyűket a TellaNex kezeli (Alt+balra, Alt+jobbra: fülváltás).
    if(e.isAltDown()) return;
    // s and o are working copies and may leave the valid range, e.g. Up on row 0 gives -1;
    // setKurzor clamps them afterwards.
    int kod = e.getKeyCode(), s = kurzorSor, o = kurzorOszlop;
    if(e.isControlDown() && kod >= KeyEvent.VK_0 && kod <= KeyEvent.VK_9) {
      if(e.isShiftDown()) konyvjelzoAllitas(kod - KeyEvent.VK_0);
      else konyvjelzoUgras(kod - KeyEvent.VK_0);
      e.consume();
      return;
    }
    // One page is the number of whole rows the viewport shows, at least 1: a 480-pixel viewport
    // with 16-pixel rows gives 30.
    int lap = Math.max(1, spSzoveg.getViewport().getExtentSize().height / sorMagassag());
    switch(kod) {
      case KeyEvent.VK_LEFT:
        if(o > 0) o--;
        else if(s > 0) o = sorok[--s].length();
        break;
      case KeyEvent.VK_RIGHT:
        if(o < sorok[s].length()) o++;
        else if(s < sorok.length - 1) { s++; o = 0; }
        break;
      case KeyEvent.VK_UP: s--; break;
      case KeyEvent.VK_DOWN: s++; break;
      case KeyEvent.VK_PAGE_UP: s -= lap; break;
      case KeyEvent.VK_PAGE_DOWN: s += lap; break;
      case KeyEvent.VK_HOME:
        if(e.isControlDown()) s = 0;
        o = 0;
        break;
      case KeyEvent.VK_END:
        if(e.isControlDown()) s = sorok.length - 1;
        // setKurzor cuts Integer.MAX_VALUE to the row length, which puts the caret after the last
        // character.
        o = Integer.MAX_VALUE;
        break;
      default: return;
    }
    // A JScrollPane saját billentyűi (pl. Ctrl+Home) ne görgessenek még egyszer.
    e.consume();
    setKurzor(s, o);
  }

  /**
   * A kurzort a szövegen belülre igazítja, majd frissíti a blokkot és a láthatóságát.
   */
  void setKurzor(int sor, int oszlop) {
    // The row is clamped first because the column's range depends on that row's length; the column
    // may equal the length, after the last character.
    kurzorSor = Math.max(0, Math.min(sor, sorok.length - 1));
    kurzorOszlop = Math.max(0, Math.min(oszlop, sorok[kurzorSor].length()));
    blokkFrissites();
    kurzorPozicioFrissitese();
  }

  /**
   * A kurzor (1-től számolt) sorának elejére.
   */
  public void setKurzorSor(int sor) {
    setKurzor(sor - 1, 0);
  }

  /**
   * Ha a kurzor alatti vagy előtti karakter kapcsos zárójel, a BalMargo a párjáig jelöli a blokkot
   * (1-től számolt sorokkal); különben nincs blokk.
   */
  void blokkFrissites() {
    String sor = sorok[kurzorSor];
    int o = kurzorOszlop;
    // The character under the caret is tried first. If it is not a brace, or the caret is at the
    // row end, the character before the caret is tried: for row "if(x) {" with the caret at 7, o
    // becomes 6 and the '{' is used.
    if(o >= sor.length() || (sor.charAt(o) != '{' && sor.charAt(o) != '}')) o--;
    if(o >= 0 && (sor.charAt(o) == '{' || sor.charAt(o) == '}')) {
      int par = parSor(kurzorSor, o);
      if(par > -1) {
        balMargo.setBlokk(kurzorSor + 1, par + 1);
        return;
      }
    }
    balMargo.blokkTorol();
  }

  /**
   * A (sor, oszlop) helyen álló zárójel párjának 0-tól számolt sora, vagy -1, ha nincs párja.
   * A nyitótól előre, a zárótól visszafelé keres.
   */
  private int parSor(int sor, int oszlop) {
    int p = oszlop;
    // Gives the brace's offset in szoveg: each earlier row's length plus its newline. Rows "a{"
    // and "}" with sor 1 and oszlop 0 give p = 2 + 1 + 0 = 3.
    for(int i = 0; i < sor; i++) p += sorok[i].length() + 1;
    char nyito = szoveg[p], zaro = nyito == '{' ? '}' : '{';
    int irany = nyito == '{' ? 1 : -1, melyseg = 0;
    // The scan runs forward from '{' or backward from '}'. The starting brace sets the depth to 1,
    // braces of the same kind raise it and the other kind lowers it; the row where it drops back
    // to 0 is returned. Each newline passed moves sor one row in the scan direction, and reaching
    // either end of szoveg gives -1.
    for(; p >= 0 && p < szoveg.length; p += irany) {
      if(szoveg[p] == '\n') sor += irany;
      else if(szoveg[p] == nyito) melyseg++;
      else if(szoveg[p] == zaro && --melyseg == 0) return sor;
    }
    return -1;
  }

  /**
   * Ctrl+Shift+szám: a könyvjelző a kurzor sorára kerül; ha már ott van, törlődik.
   */
  void konyvjelzoAllitas(int n) {
    Konyvjelzo k = konyvjelzok[n];
    // Bookmarks hold the row 1-based, so kurzorSor + 1 is both compared and stored; y 0 frees the
    // slot.
    if(k.file.equals(utvonal) && k.y == kurzorSor + 1) k.y = 0;
    else {
      k.file = utvonal;
      k.y = kurzorSor + 1;
    }
    balMargo.repaint();
  }

  /**
   * Ctrl+szám: a könyvjelzőre ugrik; más fájlnál a TellaNex nyitja meg (vagy választja ki) a fület.
   */
  void konyvjelzoUgras(int n) {
    Konyvjelzo k = konyvjelzok[n];
    if(k.y == 0) return;
    if(k.file.equals(utvonal)) setKurzorSor(k.y);
    else tellaNex.fileMegnyit(k.file, k.y);
  }

  public void valueChanged(TreeSelectionEvent e) {
    if(e.getNewLeadSelectionPath() == null) return;
    Object o = ((DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
    if(o instanceof Mezo && ((Mezo)o).getSor() >= 1) setKurzorSor(((Mezo)o).getSor());
  }

  public String getFileUtvonal() {
    return utvonal;
  }

  public void nyelvReset() {
    strukturaElemzoValodiInditas();
  }

  public void ujraRajzolas(boolean ujraErtelmez) {
    if(ujraErtelmez) textErtelmezo.ertelmezes(szoveg);
    repaint();
  }

  public void setMeret(int szelesseg, int magassag) {
    szovegPanel.setPreferredSize(new Dimension(szelesseg, magassag));
    spSzoveg.getVerticalScrollBar().setUnitIncrement(sorMagassag());
    szovegPanel.revalidate();
  }

  public void kurzorPozicioFrissitese() {
    // The rectangle covers the caret cell plus half a row below, so scrolling leaves some room
    // under the caret row.
    szovegPanel.scrollRectToVisible(new Rectangle(kurzorOszlop * TextErtelmezo.betuSzel, kurzorSor * sorMagassag(), TextErtelmezo.betuSzel, sorMagassag() + TextErtelmezo.sorMag / 2));
    szovegPanel.repaint();
  }

  /**
   * Elrejti a kurzort, amíg a fül újra meg nem kapja a fókuszt.
   */
  public void fokuszEldobas() {
    fokusz = false;
    szovegPanel.repaint();
  }

  /**
   * Focus requests to the tab go on to szovegPanel, and fokusz is set so that rajzolas draws the
   * caret.
   */
  public void requestFocus() {
    fokusz = true;
    szovegPanel.requestFocus();
  }

  /**
   * A még futó elemzést megszakítja, és újat indít (a szál magát indítja el).
   */
  public void strukturaElemzoValodiInditas() {
    if(elemzoThread != null && elemzoThread.isAlive()) elemzoThread.interrupt();
    elemzoThread = new StrukturaPanelElemzoThread(strukturaPanel, szoveg);
  }

  public StrukturaPanel getStrukturaPanel() {
    return strukturaPanel;
  }

  /**
   * Equality compares the path with o's toString, so a TellaNexFileHasonlito with the same path
   * equals this tab.
   */
  public boolean equals(Object o) {
    return o != null && utvonal.equals(o.toString());
  }

  public String toString() {
    return utvonal;
  }
}
