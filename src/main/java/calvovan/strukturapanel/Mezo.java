/*
 * Holds one outline node's data. The tree shows the node by toString, which returns the display
 * text, and getSor gives the source line to jump to.
 */
package calvovan.strukturapanel;

/**
 * A szerkezeti fa egy eleme: jelzőbitek, a megjelenő szöveg és a forrás 1-től számolt sora
 * (1-nél kisebb sor: nincs hova ugrani).
 */
public class Mezo {
  private Modositok modositok;
  private String szoveg;
  private int sor;

  public Mezo(Modositok modositok, String szoveg, int sor) {
    this.modositok = modositok;
    this.szoveg = szoveg;
    this.sor = sor;
  }

  public Modositok getModositok() {
    return modositok;
  }

  public int getSor() {
    return sor;
  }

  public String toString() {
    return szoveg;
  }
}
