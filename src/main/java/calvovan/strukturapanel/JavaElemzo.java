/*
 * Builds the outline tree of a Java source text for StrukturaPanel without compiling it. elemzes
 * first has szetbontas cut the characters into words with line numbers, then walks them at the top
 * level, passing type declarations to tipus, which passes members to tag; tag reads signatures
 * with parameterek and skips bodies with metodusVege and atugras. All these methods share one
 * cursor p into szavak and only move it forward, and error recovery either advances it or stops on
 * a word the caller ends on. Problems become children of a single errors node, and the finished
 * nodes replace the panel root's children.
 */
package calvovan.strukturapanel;

import tellanex.Nyelv;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Java forrás szerkezeti elemzője: egy kis szétbontó (a megjegyzéseket, szövegeket és
 * karakter konstansokat kihagyja) és egy rekurzív olvasó, amely a StrukturaPanel fáját építi.
 * A metódusok és inicializátorok törzsét nem elemzi.
 */
public class JavaElemzo {
  public static ImageIcon iJavaElemzoInterfeszPackage = ikon("InterfeszPackage");
  public static ImageIcon iJavaElemzoInterfeszPrivate = ikon("InterfeszPrivate");
  public static ImageIcon iJavaElemzoInterfeszProtected = ikon("InterfeszProtected");
  public static ImageIcon iJavaElemzoInterfeszPublic = ikon("InterfeszPublic");
  public static ImageIcon iJavaElemzoImplements = ikon("Implements");
  public static ImageIcon iJavaElemzoExtends = ikon("Extends");
  public static ImageIcon iJavaElemzoOsztalyPackage = ikon("OsztalyPackage");
  public static ImageIcon iJavaElemzoOsztalyPrivate = ikon("OsztalyPrivate");
  public static ImageIcon iJavaElemzoOsztalyProtected = ikon("OsztalyProtected");
  public static ImageIcon iJavaElemzoOsztalyPublic = ikon("OsztalyPublic");
  public static ImageIcon iJavaElemzoKonstruktorPackage = ikon("KonstruktorPackage");
  public static ImageIcon iJavaElemzoKonstruktorPrivate = ikon("KonstruktorPrivate");
  public static ImageIcon iJavaElemzoKonstruktorProtected = ikon("KonstruktorProtected");
  public static ImageIcon iJavaElemzoKonstruktorPublic = ikon("KonstruktorPublic");
  public static ImageIcon iJavaElemzoMetodusStaticPackage = ikon("MetodusStaticPackage");
  public static ImageIcon iJavaElemzoMetodusStaticPrivate = ikon("MetodusStaticPrivate");
  public static ImageIcon iJavaElemzoMetodusStaticProtected = ikon("MetodusStaticProtected");
  public static ImageIcon iJavaElemzoMetodusStaticPublic = ikon("MetodusStaticPublic");
  public static ImageIcon iJavaElemzoMetodusPackage = ikon("MetodusPackage");
  public static ImageIcon iJavaElemzoMetodusPrivate = ikon("MetodusPrivate");
  public static ImageIcon iJavaElemzoMetodusProtected = ikon("MetodusProtected");
  public static ImageIcon iJavaElemzoMetodusPublic = ikon("MetodusPublic");
  public static ImageIcon iJavaElemzoValtozoStaticPackage = ikon("ValtozoStaticPackage");
  public static ImageIcon iJavaElemzoValtozoStaticPrivate = ikon("ValtozoStaticPrivate");
  public static ImageIcon iJavaElemzoValtozoStaticProtected = ikon("ValtozoStaticProtected");
  public static ImageIcon iJavaElemzoValtozoStaticPublic = ikon("ValtozoStaticPublic");
  public static ImageIcon iJavaElemzoValtozoPackage = ikon("ValtozoPackage");
  public static ImageIcon iJavaElemzoValtozoPrivate = ikon("ValtozoPrivate");
  public static ImageIcon iJavaElemzoValtozoProtected = ikon("ValtozoProtected");
  public static ImageIcon iJavaElemzoValtozoPublic = ikon("ValtozoPublic");
  public static ImageIcon iJavaElemzoHibak = ikon("Hibak");
  public static ImageIcon iJavaElemzoHiba = ikon("Hiba");
  public static ImageIcon iJavaElemzoPackage = ikon("Package");
  public static ImageIcon iJavaElemzoImport = ikon("Import");

  /**
   * Parallel to MODOSITO_BITEK: a word's index here picks its bit there, so both arrays must keep
   * the same order and length. default maps to 0, so it is skipped as a modifier without setting
   * any bit.
   */
  private static final String[] MODOSITO_SZAVAK = {"public", "private", "protected", "static", "final",
      "synchronized", "volatile", "transient", "native", "abstract", "strictfp", "default"};
  private static final int[] MODOSITO_BITEK = {Modositok.PUBLIC, Modositok.PRIVATE, Modositok.PROTECTED,
      Modositok.STATIC, Modositok.FINAL, Modositok.SYNCHRONIZED, Modositok.VOLATILE, Modositok.TRANSIENT,
      Modositok.NATIVE, Modositok.ABSTRACT, Modositok.STRICT, 0};
  /**
   * Mask of the explicit visibility bits; when none of them is set, the caller's default
   * visibility is added.
   */
  private static final int LATHATOSAG = Modositok.PUBLIC | Modositok.PRIVATE | Modositok.PROTECTED;

  /** A szétbontott szavak, soraik, az aktuális szó indexe és a szavak száma. */
  private Vector<String> szavak;
  private Vector<Integer> sorok;
  private int p, n;
  /**
   * hibak, csomag and importok stay null until first needed; tipusok only collects top-level types
   * until they move to the panel root.
   */
  private DefaultMutableTreeNode hibak, csomag, importok, tipusok;
  /**
   * Cleared by every elemzes, so each run reports a gap at the end of the text only once.
   */
  private boolean vegJelezve;

  /**
   * The path is relative to this class's package: ikon("Hiba") loads JavaElemzoHiba.png.
   */
  private static ImageIcon ikon(String nev) {
    return new ImageIcon(JavaElemzo.class.getResource("JavaElemzo" + nev + ".png"));
  }

  /** Újraépíti a panel fájának gyökér alatti elemeit a szövegből. */
  public synchronized void elemzes(char[] szoveg, StrukturaPanel panel) {
    // synchronized because every helper works on the same instance fields (szavak, p, n and the
    // nodes), and two overlapping runs would share one cursor. szetbontas also resets p to 0.
    szetbontas(szoveg);
    hibak = null;
    csomag = null;
    importok = null;
    tipusok = new DefaultMutableTreeNode();
    vegJelezve = false;
    boolean importVolt = false, tipusVolt = false;
    // Each branch consumes at least one word, so the loop always ends.
    while (p < n) {
      String s = szo(0);
      int sor = sor(0);
      if (s.equals("package")) {
        p++;
        String nev = nev();
        // A second package is reported and dropped; a first one that comes after an import or a
        // type is reported but still kept.
        if (csomag != null) {
          hiba(Nyelv.get("JavaAnalytic.Only1Package", nev), sor);
        } else {
          if (importVolt || tipusVolt) hiba(Nyelv.get("JavaAnalytic.NoWritePackage"), sor);
          csomag = csomo(new Mezo(new Modositok(Modositok.PACKAGE), nev, sor));
        }
        pontosvesszo(nev, sor);
      } else if (s.equals("import")) {
        p++;
        String elotag = "";
        if (szo(0).equals("static")) {
          p++;
          elotag = "static ";
        }
        String nev = elotag + nev();
        importVolt = true;
        if (tipusVolt) hiba(Nyelv.get("JavaAnalytic.NoWriteImport"), sor);
        if (importok == null) {
          importok = csomo(new Mezo(new Modositok(Modositok.IMPORT), Nyelv.get("JavaAnalytic.Imports"), sor));
        }
        importok.add(csomo(new Mezo(new Modositok(Modositok.IMPORT), nev, sor)));
        pontosvesszo(nev, sor);
      } else if (s.equals(";")) {
        p++;
      } else if (s.equals("}")) {
        hiba(Nyelv.get("JavaAnalytic.WantFront", "{"), sor);
        p++;
      } else {
        // Modifiers and annotations are read first, so both public class and an annotated class
        // reach tipus; at top level the default visibility is package.
        int m = modositok();
        if (tipusKezdet(szo(0))) {
          tipusVolt = true;
          tipus(tipusok, m, Modositok.PACKAGE);
        } else {
          // Anything else is reported once, then words are skipped until one where a top-level
          // item can start; brace blocks are skipped whole, so their contents cannot restart the
          // parse.
          hiba(Nyelv.get("JavaAnalytic.WriteClassInterface"), sor(0));
          do {
            if (szo(0).equals("{")) atugras(); else p++;
          } while (p < n && !kezdet(szo(0)));
        }
      }
    }
    DefaultMutableTreeNode gyoker = panel.getTreeRootNode();
    gyoker.removeAllChildren();
    if (hibak != null) gyoker.add(hibak);
    if (csomag != null) gyoker.add(csomag);
    if (importok != null) gyoker.add(importok);
    // DefaultMutableTreeNode.add detaches a node from its old parent, so taking the first child
    // each time empties tipusok and ends the loop.
    while (tipusok.getChildCount() > 0) {
      gyoker.add((DefaultMutableTreeNode) tipusok.getFirstChild());
    }
    panel.modelReload();
  }

  /** Szavakra bontja a szöveget; a szöveg és karakter konstansok helyére "" kerül. */
  private void szetbontas(char[] c) {
    szavak = new Vector<String>();
    sorok = new Vector<Integer>();
    p = 0;
    int sor = 1, i = 0;
    while (i < c.length) {
      char ch = c[i];
      int kezd = i;
      // Lines are counted only at '\n', here and inside block comments and text blocks, and each
      // word gets the line it starts on.
      if (ch == '\n') {
        sor++;
        i++;
      } else if (Character.isWhitespace(ch)) {
        i++;
      } else if (ch == '/' && i + 1 < c.length && c[i + 1] == '/') {
        while (i < c.length && c[i] != '\n') i++;
      } else if (ch == '/' && i + 1 < c.length && c[i + 1] == '*') {
        for (i += 2; i < c.length && !(c[i - 1] == '*' && c[i] == '/' && i - kezd > 2); i++) {
          if (c[i] == '\n') sor++;
        }
        i++;
      } else if (ch == '"' || ch == '\'') {
        // Three double quotes open a text block, which may span lines and ends only at three
        // quotes; a string or char literal ends at its quote or, if unclosed, at the end of the
        // line.
        boolean blokk = ch == '"' && i + 2 < c.length && c[i + 1] == '"' && c[i + 2] == '"';
        int kezdoSor = sor;
        i += blokk ? 3 : 1;
        while (i < c.length && !(c[i] == ch && (!blokk || i + 2 < c.length && c[i + 1] == ch && c[i + 2] == ch))) {
          // A backslash skips the next character, so an escaped quote does not end the literal.
          if (c[i] == '\\') i++;
          else if (c[i] == '\n' && !blokk) break;
          if (i < c.length && c[i] == '\n') sor++;
          i++;
        }
        if (i < c.length && c[i] == ch) i += blokk ? 3 : 1;
        // Every literal becomes the same two-quote word with its starting line, so its content can
        // never look like a keyword or a brace.
        szavak.add("\"\"");
        sorok.add(kezdoSor);
      } else {
        // A word that starts with a digit may contain dots, so 3.14 stays one word, while a.b
        // splits into a, . and b. Every other character is a word of its own, except that ... is
        // kept together.
        if (Character.isJavaIdentifierPart(ch)) {
          while (i < c.length && (Character.isJavaIdentifierPart(c[i]) || Character.isDigit(ch) && c[i] == '.')) i++;
        } else {
          i += ch == '.' && i + 2 < c.length && c[i + 1] == '.' && c[i + 2] == '.' ? 3 : 1;
        }
        szavak.add(new String(c, kezd, i - kezd));
        sorok.add(sor);
      }
    }
    n = szavak.size();
  }

  /** Az aktuális utáni i. szó, a szöveg végén "". */
  private String szo(int i) {
    return p + i < n ? szavak.get(p + i) : "";
  }

  private int sor(int i) {
    // Past the end the last word's line is used, or 1 for an empty text, so errors at the end
    // still point to a real line.
    return p + i < n ? sorok.get(p + i) : (n > 0 ? sorok.get(n - 1) : 1);
  }

  private static boolean azonosito(String s) {
    return s.length() > 0 && Character.isJavaIdentifierStart(s.charAt(0));
  }

  private static boolean tipusKezdet(String s) {
    return s.equals("class") || s.equals("interface") || s.equals("enum") || s.equals("@");
  }

  /** Legfelső szinten ennél a szónál kezdődhet újra az elemzés. */
  private static boolean kezdet(String s) {
    return tipusKezdet(s) || s.equals("package") || s.equals("import") || s.equals("}")
        || Arrays.asList(MODOSITO_SZAVAK).contains(s);
  }

  private static DefaultMutableTreeNode csomo(Mezo mezo) {
    return new DefaultMutableTreeNode(mezo);
  }

  private void hiba(String szoveg, int sor) {
    if (hibak == null) {
      hibak = csomo(new Mezo(new Modositok(Modositok.HIBAK), Nyelv.get("JavaAnalytic.Errors"), sor));
    }
    hibak.add(csomo(new Mezo(new Modositok(Modositok.HIBA), szoveg, sor)));
  }

  /** Pontokkal tagolt név (a.b.C, a.b.*). */
  private String nev() {
    StringBuffer sb = new StringBuffer();
    // Joins identifiers and * with dots and stops after a part that no dot follows; it returns an
    // empty string when no name comes.
    while (azonosito(szo(0)) || szo(0).equals("*")) {
      sb.append(szo(0));
      p++;
      if (!szo(0).equals(".")) break;
      sb.append('.');
      p++;
    }
    return sb.toString();
  }

  private void pontosvesszo(String nev, int sor) {
    if (szo(0).equals(";")) p++;
    else hiba(Nyelv.get("JavaAnalytic.WantEnd;", nev), sor);
  }

  /** Módosítók és annotációk; a módosítók bitjeivel tér vissza. */
  private int modositok() {
    int m = 0;
    while (true) {
      // An annotation's name and optional argument group are skipped; an @ followed by interface
      // is left for tipus as an annotation type.
      if (szo(0).equals("@") && !szo(1).equals("interface")) {
        p++;
        nev();
        if (szo(0).equals("(")) atugras();
        continue;
      }
      int i = Arrays.asList(MODOSITO_SZAVAK).indexOf(szo(0));
      // Returns at the first word that is neither a modifier nor an annotation, leaving the cursor
      // on it.
      if (i < 0) return m;
      m |= MODOSITO_BITEK[i];
      p++;
    }
  }

  /** Átugrik egy zárójelezett részt; ha a szöveg előbb véget ér, hiányzó záró hiba. */
  private void atugras() {
    // Starts on an opening word. Any of ( { [ raises the depth and any closer lowers it, without
    // matching kinds; nyito only picks the closer to report, so an unclosed { reports }.
    int nyito = "({[".indexOf(szo(0)), sor = sor(0), m = 0;
    do {
      String s = szo(0);
      if ("({[".contains(s)) m++;
      else if (")}]".contains(s)) m--;
      p++;
    } while (m > 0 && p < n);
    if (m > 0) zaroHiany(")}]".charAt(nyito), sor);
  }

  /**
   * Hiányzó záró jel. A szöveg végén csak a legbelső nyitott részt jelzi, mert a külsők nyitva
   * maradása ugyanabból a hiányból következik.
   */
  private void zaroHiany(char zaro, int sor) {
    // Inside the text every gap is reported; at the end only the first call reports, and that is
    // the innermost block because it returns first.
    if (p < n || !vegJelezve) hiba(Nyelv.get("JavaAnalytic.WantEnd", String.valueOf(zaro)), sor);
    if (p >= n) vegJelezve = true;
  }

  /** Egy típus olvasható alakban, pl. Map<String, Vector<String>>[]; üres, ha nem típus jön. */
  private String tipusNev() {
    StringBuffer sb = new StringBuffer();
    int m = 0;
    String elozo = "";
    while (p < n) {
      String s = szo(0);
      // Trace for Map<String, Vector<String>>[] x: Map starts the type, < and > change the depth
      // m, the comma becomes ", ", [ and ] pass at depth 0, and x breaks because at depth 0 an
      // identifier only continues after a dot. Inside < > an identifier after another one gets a
      // space, giving ? extends T.
      boolean szo = azonosito(s) || s.equals("?") || s.equals("&");
      if (s.equals("<")) m++;
      else if (s.equals(">")) m--;
      else if (m > 0 && s.equals(",")) s = ", ";
      else if (m > 0 && szo && (azonosito(elozo) || elozo.equals("?") || elozo.equals("&"))) s = " " + s;
      else if (m == 0 && !(s.equals(".") || s.equals("[") || s.equals("]") || s.equals("...")
          || szo && (sb.length() == 0 || elozo.equals(".")))) break;
      if (m < 0) break;
      sb.append(s);
      elozo = szo(0);
      p++;
    }
    return sb.toString();
  }

  /** class / interface / enum / @interface deklaráció a kulcsszótól, a szülő alá. */
  private void tipus(DefaultMutableTreeNode szulo, int m, int alap) {
    if (szo(0).equals("@")) p++;
    boolean interfesz = szo(0).equals("interface"), felsorolas = szo(0).equals("enum");
    p++;
    // Explicit visibility wins; otherwise alap is added, which is package at top level and the
    // enclosing type's member default inside another type.
    if ((m & LATHATOSAG) == 0) m |= alap;
    if (interfesz) m |= Modositok.INTERFACE;
    int sor = sor(0);
    // With no name the declaration is reported and skipped up to its body or ;, and no node is
    // created.
    if (!azonosito(szo(0)) || szo(0).equals("extends") || szo(0).equals("implements")) {
      hiba(Nyelv.get(interfesz ? "JavaAnalytic.WantInterfaceName" : "JavaAnalytic.WantClassName"), sor);
      while (p < n && !szo(0).equals("{") && !szo(0).equals(";")) p++;
      if (szo(0).equals("{")) atugras();
      return;
    }
    String nev = szo(0);
    p++;
    if (szo(0).equals("<")) nev += tipusNev();
    DefaultMutableTreeNode osztaly = csomo(new Osztaly(new Modositok(m), nev, sor));
    szulo.add(osztaly);
    // Each type after extends or implements, including every type in a comma list, becomes a child
    // node flagged EXTENDS or IMPLEMENTS.
    while (szo(0).equals("extends") || szo(0).equals("implements")) {
      int bit = szo(0).equals("extends") ? Modositok.EXTENDS : Modositok.IMPLEMENTS;
      do {
        p++;
        sor = sor(0);
        osztaly.add(csomo(new Osztaly(new Modositok(bit), tipusNev(), sor)));
      } while (szo(0).equals(","));
    }
    while (p < n && !szo(0).equals("{")) p++;
    sor = sor(0);
    p++;
    // Enum constants, with their arguments and bodies, are skipped up to the ; that starts the
    // members, or up to } when there are none.
    if (felsorolas) {
      while (p < n && !szo(0).equals(";") && !szo(0).equals("}")) {
        if ("({[".contains(szo(0))) atugras(); else p++;
      }
      if (szo(0).equals(";")) p++;
    }
    // egy package vagy import már a legfelső szinthez tartozik: itt hiányzik a záró }
    while (p < n && !szo(0).equals("}") && !szo(0).equals("package") && !szo(0).equals("import")) {
      tag(osztaly, interfesz ? Modositok.PUBLIC : Modositok.PACKAGE);
    }
    if (szo(0).equals("}")) p++;
    else zaroHiany('}', sor);
  }

  /** Egy osztálytag; alap a láthatóság, ha a forrás nem ad meg (interfészben public). */
  private void tag(DefaultMutableTreeNode osztaly, int alap) {
    int m = modositok();
    if ((m & LATHATOSAG) == 0) m |= alap;
    int sor = sor(0);
    // A lone ; is consumed, and a { after the modifiers is an initializer, shown as one node and
    // skipped whole.
    if (szo(0).equals(";")) {
      p++;
    } else if (szo(0).equals("{")) {
      osztaly.add(csomo(new Metodus(new Modositok(m), Nyelv.get("JavaAnalytic.initializer"), sor)));
      atugras();
    } else if (tipusKezdet(szo(0))) {
      tipus(osztaly, m, alap);
    } else {
      if (szo(0).equals("<")) tipusNev();
      sor = sor(0);
      // An identifier directly followed by ( has no return type, so it is taken as a constructor.
      if (azonosito(szo(0)) && szo(1).equals("(")) {
        String nev = szo(0);
        p++;
        osztaly.add(csomo(new Metodus(new Modositok(m | Modositok.KONSTRUKTOR), nev + parameterek(), sor)));
        metodusVege();
        return;
      }
      String tipus = tipusNev();
      sor = sor(0);
      String nev = szo(0);
      // This is not a member. With no type, one word is skipped so the loop in tipus advances, but
      // a } is left for tipus to close the body.
      if (tipus.length() == 0 || !azonosito(nev)) {
        if (tipus.length() == 0 && !szo(0).equals("}")) p++;
        return;
      }
      p++;
      if (szo(0).equals("(")) {
        osztaly.add(csomo(new Metodus(new Modositok(m), nev + parameterek() + " : " + tipus, sor)));
        metodusVege();
        return;
      }
      while (true) {
        String tomb = "";
        // Brackets after the name belong to this declarator only: int a[], b gives a : int[] and b
        // : int.
        for (; szo(0).equals("[") || szo(0).equals("]"); p++) tomb += szo(0);
        osztaly.add(csomo(new Valtozo(new Modositok(m), nev + " : " + tipus + tomb, sor)));
        // a kezdőérték átugrása a következő deklarált névig vagy a ;-ig; a < > közti vessző
        // típusargumentumokat választ el (new HashMap<String, int[]>())
        for (int kacsos = 0; p < n && !szo(0).equals(";") && !szo(0).equals("}")
            && !(szo(0).equals(",") && kacsos == 0); ) {
          if (szo(0).equals("<")) kacsos++;
          else if (szo(0).equals(">") && kacsos > 0) kacsos--;
          if ("({[".contains(szo(0))) atugras(); else p++;
        }
        // A comma at depth 0 starts the next declarator, whose name is read below; anything else
        // ends the declaration.
        if (!szo(0).equals(",")) break;
        p++;
        sor = sor(0);
        nev = szo(0);
        p++;
      }
      if (szo(0).equals(";")) p++;
    }
  }

  /** A paraméterlista típusai a ( szótól: (String, Vector<String>, int[]). */
  private String parameterek() {
    StringBuffer sb = new StringBuffer("(");
    // Steps past (. Each pass reads the modifiers, the type, the parameter name and any trailing
    // brackets, so (String[] a, int b[]) gives (String[], int[]). A word that is no type is
    // skipped, and the final p++ consumes ).
    p++;
    while (p < n && !szo(0).equals(")")) {
      modositok();
      String tipus = tipusNev();
      if (tipus.length() == 0) {
        p++;
        continue;
      }
      if (sb.length() > 1) sb.append(", ");
      sb.append(tipus);
      if (azonosito(szo(0))) p++;
      for (; szo(0).equals("[") || szo(0).equals("]"); p++) sb.append(szo(0));
      if (szo(0).equals(",")) p++;
    }
    p++;
    return sb.append(")").toString();
  }

  /** A paraméterlista utáni rész (throws, default) és a törzs átugrása. */
  private void metodusVege() {
    // Skips throws clauses and default values, jumping over ( and [ groups; a body is then skipped
    // whole, a ; ends a declaration without body, and a } is left for the caller.
    while (p < n && !szo(0).equals("{") && !szo(0).equals(";") && !szo(0).equals("}")) {
      if ("([".contains(szo(0))) atugras(); else p++;
    }
    if (szo(0).equals("{")) atugras();
    else if (szo(0).equals(";")) p++;
  }
}
