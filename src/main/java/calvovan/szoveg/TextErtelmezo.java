/*
 * Finds an installed font from a list of preferred families, keeps static screen and print text
 * metrics, fonts and colors, and turns a char array into a model of elements while measuring how
 * large the text is. The static initializer sets the base sizes and colors and then calls init,
 * which builds both fonts and measures character widths. ertelmezes walks the text line by line,
 * hands each line to the ElemEpito that fills the shared model Vector, and reports the pixel size
 * to the listener, so the listener must be set before it runs. getNyomtatandoModel copies that
 * model with the print font and colors swapped in.
 */
package calvovan.szoveg;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.Vector;

public class TextErtelmezo {
    /**
     * Candidates are tried in array order and the first installed one wins; if none is installed,
     * fontName keeps the first entry set in the static block.
     */
    private static String fontJeloltek[] = {"Courier New", "Courier new", "courier new", "CourierNew", "Couriernew", "couriernew",
                                                   "Courier", "courier", "DialogInput", "Dialoginput", "dialoginput",
                                                   "Dialog Input", "Dialog input", "dialog input", "Dialog", "dialog",
                                                   "Monospaced", "MonoSpaced", "monospaced", "Mono spaced", "Mono Spaced", "mono spaced",
                                                   "Monotxt", "MonoTxt", "monotxt", "Lucida Console", "lucida console"};
    static String fontName;
    
    public static int sorMag,               // a sorok magassága
                      betuSzel,             // a betű szélessége
                      sorTav,               // a sorok közti távolság
                      kurzorGrafYEltolas,   // itt van az üres kurzor rajzolása Y irányban eltolva
                      szegely;              // a szöveg és a panel jobb oldalának a távolsága

    public static Font szovegFont;
    public static Color hatterColor,        // a szöveg hátterének a színe
                        oldalSzeleColor,    // a sorszám hátterének a színe
                        szovegColor,        // a szöveg színe
                        kijeloltColor;      // a kijelölt szöveg háttérszíne

    public static int nySorMag,             // a sorok magassága
                      nyBetuSzel,           // a betű szélessége
                      nySorTav;             // a sorok közti távolság
    public static Font nySzovegFont;
    public static Color nyHatterColor,      // a szöveg hátterének a színe
                        nySzovegColor;      // a szöveg színe

     /**
      * The last chosen styles are kept so init can rebuild both fonts with the same style.
      */
     static int fontStile, nyFontStile;

    Vector model; // a szöveges panel adatai
    ElemEpito elemEpito; // elemek felépítésére használható
    
    public static final int ID_TEXT = 0;
    public static final int ID_JAVA = 1;
    public static final int ID_HTML = 2;

    JavaTextMeretListener javaTextMeretListener;

    static{
        fontName = fontJeloltek[0];
        String telepitettFontok[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        boolean talalt = false;
        for(int i = 0; !talalt && i < fontJeloltek.length; i++){
            // telepitettFontok is ordered by the locale's collation, not by natural String order,
            // so it is searched from end to end.
            if(Arrays.asList(telepitettFontok).contains(fontJeloltek[i])){
                talalt = true;
                fontName = fontJeloltek[i];
            }
        }
        System.out.println("fontname: " + fontName);

        // sorMag also serves as the point size of the screen font in setFont; the betuSzel and
        // szegely values here are replaced once init measures the real font.
        sorMag = 13;
        betuSzel = 13;
        sorTav = 0;
        kurzorGrafYEltolas = 0;
        szegely = 3;
        hatterColor = Color.white;
        oldalSzeleColor = new Color(190, 190, 190);
        szovegColor = Color.black;
        kijeloltColor = new Color(207, 207, 255);

        nySorMag = 10;
        nyBetuSzel = 10;
        nySorTav = 0;
        nyHatterColor = Color.white;
        nySzovegColor = Color.black;

        fontStile = Font.PLAIN;
        nyFontStile = Font.PLAIN;
        // init must run last, because setFont reads fontName and sorMag, which are set above.
        init();
    }

    public static void init(){
        setFont(fontStile);
        setNyomtatandoFont(nyFontStile);
    }

    public TextErtelmezo(){
        model = new Vector(100, 50);
        elemEpito = new ElemEpito(model);
        javaTextMeretListener = null;
    }
    
    public TextErtelmezo(JavaTextMeretListener javaTextMeretListener){
        model = new Vector(100, 50);
        elemEpito = new ElemEpito(model);
        this.javaTextMeretListener = javaTextMeretListener;
    }
    
    public void setJavaTextMeretListener(JavaTextMeretListener javaTextMeretListener){
        this.javaTextMeretListener = javaTextMeretListener;
    }

    public int getID(){ return ID_TEXT; }


    /**
     * The glyph width of 'W' serves as the fixed cell width. With a descent of 4,
     * kurzorGrafYEltolas is (int)(4 / 1.3) = 3. szegely divides before it multiplies, so betuSzel
     * 8 gives 8 / 3 * 2 = 4, and 7 also gives 4.
     */
    public static void setFont(int stile){
        fontStile = stile;
        szovegFont = new Font(fontName, stile, sorMag);
        FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(szovegFont);
        betuSzel = fontMetrics.charWidth('W');
        kurzorGrafYEltolas = (int)(fontMetrics.getDescent() / 1.3);
        szegely = Math.abs(betuSzel / 3 * 2);
    }

    /**
     * Only the cell width is measured for the print font; the cursor offset and margin stay
     * screen-only.
     */
    public static void setNyomtatandoFont(int stile){
        nyFontStile = stile;
        nySzovegFont = new Font(fontName, stile, nySorMag);
        nyBetuSzel = Toolkit.getDefaultToolkit().getFontMetrics(nySzovegFont).charWidth('W');
    }

        // a panel méreteinek a beállításához a szöveg adatainak alapján
    public void ertelmezes(char[] szoveg){
        // maxMeret tracks the widest line in pixels, and y the bottom of the last line, starting
        // one line height down.
        int maxMeret = 0;
        int y = sorMag;
        int sorMeret = 0;

        elemEpito.reset();
        elemEpito.ujElem(Elem.SZOVEG);

        int hossz = szoveg.length;
            // soronként dolgozik
        int sorKezdet = 0;
        for(int i = 0; i < hossz; i++){
            if(szoveg[i] == '\n'){
                int aktualisHossz = i - sorKezdet;
                elemEpito.add(szoveg, sorKezdet, aktualisHossz);
                elemEpito.sorEmeles();
                // Each line counts as its characters plus one extra cell, so "abc" with betuSzel 8
                // gives 32; sorMeret is zero here, so += acts as a plain assignment.
                sorMeret += betuSzel * aktualisHossz + betuSzel;
                if(maxMeret < sorMeret)
                    maxMeret = sorMeret;
                sorMeret = 0;
                y += sorMag + sorTav;
                sorKezdet = i + 1;
            }
        }
        // Text after the last newline is added without sorEmeles and does not grow y; text ending
        // in '\n' leaves nothing here, and empty input reports width szegely and height sorMag +
        // sorMag / 2.
        int vegsoHossz = hossz - sorKezdet;
        if(vegsoHossz > 0){
            elemEpito.add(szoveg, sorKezdet, vegsoHossz);
            sorMeret += betuSzel * vegsoHossz + betuSzel;
            if(maxMeret < sorMeret) maxMeret = sorMeret;
        }

        elemEpito.vege();
    
        // For "ab\ncd" with sorMag 13, sorTav 0, betuSzel 8 and szegely 4, this reports (24 + 4,
        // 26 + 6) = (28, 32).
        javaTextMeretListener.setMeret(maxMeret + szegely, y + sorMag / 2);
    }

    public static Font getFont(){ return szovegFont; }

    public static Font getNyomtatandoFont(){ return nySzovegFont; }

    public Vector getModel(){ return model; }

    /**
     * Vector.clone is shallow, so the elements themselves are shared with the live model.
     */
    public Vector getModelClone(){ return (Vector)model.clone(); }

    /**
     * Matching is by reference, so only the current screen font and colors are swapped; a Font
     * left over from an earlier setFont call is copied unchanged.
     */
    public Vector getNyomtatandoModel(){
        Vector nyModel = new Vector(model.size(), 50);
        for(int i = 0; i < model.size(); i++){
            Object obj = model.get(i);
            if(obj == szovegFont) nyModel.add(nySzovegFont);
            else if(obj == hatterColor) nyModel.add(nyHatterColor);
            else if(obj == szovegColor) nyModel.add(nySzovegColor);
            else nyModel.add(obj);
        }
        return nyModel;
    }
}
