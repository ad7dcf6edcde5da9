/*
 * Marks a Mezo node as a field; it adds no data.
 */
package calvovan.strukturapanel;

/** Mezőváltozó (deklarált nevenként egy). */
public class Valtozo extends Mezo {
  public Valtozo(Modositok modositok, String szoveg, int sor) {
    super(modositok, szoveg, sor);
  }
}
