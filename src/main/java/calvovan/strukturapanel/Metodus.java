/*
 * Marks a Mezo node as a method, constructor or initializer; it adds no data.
 */
package calvovan.strukturapanel;

/** Metódus, konstruktor vagy inicializátor blokk. */
public class Metodus extends Mezo {
  public Metodus(Modositok modositok, String szoveg, int sor) {
    super(modositok, szoveg, sor);
  }
}
