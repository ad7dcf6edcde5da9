/*
 * Collects one element's text line by line into the shared model Vector. Calls must go ujElem,
 * then add for each piece of text, sorEmeles at each line break, and vege to finish; sor and sorok
 * are reused for the next element.
 */
package calvovan.szoveg;

import java.util.Vector;

/**
 * A TextErtelmezo ezzel építi fel a modellt: minden Elem elé bekerül a típusához tartozó betűtípus
 * és szín, majd maga az Elem a soraival. Pl. "ab\ncd" modellje: szovegFont, szovegColor,
 * Elem(SZOVEG, {"ab", "cd"}).
 */
public class ElemEpito {
  /**
   * Belongs to the caller; reset empties it in place instead of replacing it.
   */
  private Vector model;
  private int tipus;
  private Vector sorok = new Vector();
  private StringBuffer sor = new StringBuffer();

  public ElemEpito(Vector model) {
    this.model = model;
  }

  public void reset() {
    model.clear();
  }

  /**
   * Csak a SZOVEG típusnak van saját betűtípusa és színe a TextErtelmezoben, így minden elem
   * ezekkel kerül a modellbe.
   */
  public void ujElem(int tipus) {
    this.tipus = tipus;
    sorok.clear();
    sor.setLength(0);
    model.add(TextErtelmezo.szovegFont);
    model.add(TextErtelmezo.szovegColor);
  }

  public void add(char[] szoveg, int kezdet, int hossz) {
    sor.append(szoveg, kezdet, hossz);
  }

  public void sorEmeles() {
    sorok.add(sor.toString());
    sor.setLength(0);
  }

  /**
   * Az utolsó sor akkor is bekerül, ha üres: "ab\n" sorai {"ab", ""}.
   */
  public void vege() {
    sorEmeles();
    // toArray copies the lines into a new array, so clearing sorok in the next ujElem leaves this
    // Elem unchanged.
    model.add(new Elem(tipus, (String[])sorok.toArray(new String[sorok.size()])));
  }
}
