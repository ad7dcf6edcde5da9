/*
 * Holds one compiler message as read-only data. toString returns only the description, which is
 * what a list shows, and the file and line let a double click open the place of the error.
 */
package calvovan.szoveg;

/**
 * A fordító egy hibaüzenete: leírás, fájl, oszlop és sor.
 */
public class Hiba {
    private String leiras;
    private String utvonal;
    private int oszlop;
    private int sor;
    private boolean figyelmeztetes;

    public Hiba(String leiras, String utvonal, int oszlop, int sor, boolean figyelmeztetes){
        this.leiras = leiras;
        this.utvonal = utvonal;
        this.oszlop = oszlop;
        this.sor = sor;
        this.figyelmeztetes = figyelmeztetes;
    }

    public String getUtvonal(){ return utvonal; }

    public int getOszlop(){ return oszlop; }

    public int getSor(){ return sor; }

    public boolean isFigyelmeztetes(){ return figyelmeztetes; }

    public String toString(){ return leiras; }
}
