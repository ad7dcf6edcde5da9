/*
 * Marks a Mezo node as a type or a supertype entry; it adds no data.
 */
package calvovan.strukturapanel;

/** Osztály vagy interfész, illetve egy extends / implements bejegyzés. */
public class Osztaly extends Mezo {
  public Osztaly(Modositok modositok, String szoveg, int sor) {
    super(modositok, szoveg, sor);
  }
}
