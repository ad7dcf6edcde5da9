/*
 * Holds one language file's info entries and sorts by the language's own-language name. The
 * no-argument constructor keeps the defaults: empty strings, x and y of -1, and an empty info
 * Vector.
 */
package tellanex;

import java.util.Vector;

/**
 * Egy nyelvi fájl "info." kulcsainak adatai (Nyelv.getNyelvInfok).
 */
public class NyelvInfo implements Comparable {
    public String keszitoNeve = "";
    public String email = "";
    public String nyelvAngolul = "";
    public String nyelvSajatNyelven = "";
    public String verzio = "";
    public String scrollText = "";
    public int x = -1;
    public int y = -1;
    public Vector info = new Vector();
    public String fajlNeve = "";

    public NyelvInfo() {
    }

    public NyelvInfo(String keszitoNeve, String email, String nyelvAngolul, String nyelvSajatNyelven, String verzio,
            String scrollText, int x, int y, Vector info, String fajlNeve) {
        this.keszitoNeve = keszitoNeve;
        this.email = email;
        this.nyelvAngolul = nyelvAngolul;
        this.nyelvSajatNyelven = nyelvSajatNyelven;
        this.verzio = verzio;
        this.scrollText = scrollText;
        this.x = x;
        this.y = y;
        // The given Vector is stored as is, so the caller and this object share it.
        this.info = info;
        this.fajlNeve = fajlNeve;
    }

    /** A saját nyelvén írt neve szerint rendez. */
    public int compareTo(Object o) {
        // String.compareTo is case-sensitive, so names with an uppercase initial sort before names
        // with a lowercase one.
        return nyelvSajatNyelven.compareTo(((NyelvInfo) o).nyelvSajatNyelven);
    }
}
