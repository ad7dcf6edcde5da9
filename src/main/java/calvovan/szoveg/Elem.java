/*
 * Holds one piece of text as an array of lines, tagged with one of the type codes below.
 */
package calvovan.szoveg;

public class Elem {
  public static int SZOVEG = 0;
  public static int KULCSSZO = 1;
  public static int STRING = 2;
  public static int SZAM = 3;
  public static int MEGJEGYZES = 4;
  public static int DOKUMENTUMMEGJEGYZES = 5;
  public static int HTMLPARAMETER = 6;
  public static int KIEMELENDO = 7;
  public static int HIBA = 8;
  public static int BESZURT = 9;
  int tipus;
  String[] sorok;
  public Elem(int t,String[] s) {
    tipus = t;
    sorok = s;
  }
  
  public int getHossz() {
    int l = 0;
    for(int i = 0; i < sorok.length; i++) {
      l += sorok[i].length();
    }
    // One separator is counted between lines: {"ab", "c"} gives 3 + 1 = 4, and an empty array
    // gives -1.
    return l + sorok.length - 1;
  }
}
