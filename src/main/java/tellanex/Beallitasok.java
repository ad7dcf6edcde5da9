/*
 * Holds the program settings as public static fields whose names are the keys. Loading and saving
 * both go over the public fields by reflection. Only boolean and String fields are read back,
 * every non-null non-Vector value is written with toString, and the osztalyBongeszo list is kept
 * under numbered keys. Loading runs when the class is initialised and can be called again.
 */
package tellanex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.Vector;

/**
 * A program beállításai. Az osztály betöltésekor a munkakönyvtár TellaNex.ini fájljából töltődnek
 * be, a kimentes() oda írja vissza őket, kulcs=érték soronként; a kulcs a mező neve.
 */
public class Beallitasok {
    /**
     * This field is private, so getFields leaves it out of the saved keys; the name is relative,
     * so the file lives in the working directory.
     */
    private static final String INIFILE = "TellaNex.ini";

    public static String homeDir = "";
    public static String javac = "javac";
    public static String java = "java";
    public static String javadoc = "javadoc";
    public static String CP = ".";
    public static boolean CPOS = false;
    public static boolean parameterForditSajat = false;
    public static String parameterForditSajatString = "";
    public static boolean parameterForditFoOsztalyKonyvtar = false;
    public static String parameterFoFile = "";
    public static boolean parameterForditSajatKonyvtar = false;
    public static String parameterForditSajatKonyvtarString = "";
    public static boolean parameterForditG = false;
    public static boolean parameterForditGNone = false;
    public static boolean parameterForditO = false;
    public static boolean parameterForditNowarn = false;
    public static boolean parameterForditVerbose = false;
    public static boolean parameterForditDeprecation = false;
    public static boolean fileIkon = false;
    public static boolean fileKiterjesztes = false;
    public static String JDKHelp = "";
    public static boolean inditasnalSegitseg = false;
    /** Az osztályböngésző legutóbbi osztálynevei, a legfrissebb elöl */
    public static Vector osztalyBongeszo = new Vector();
    /**
     * The default is src.zip under lib in java.home; a saved value replaces it.
     */
    public static String javaSrcJar = System.getProperty("java.home") + File.separator + "lib" + File.separator + "src.zip";
    public static String nyelviFile = null;

    static {
        // The static block comes after all field initializers, so the defaults are set first and
        // loaded values overwrite them. Placed earlier, the later initializers would reset the
        // loaded values.
        betoltes();
    }

    /** Beolvassa a TellaNex.ini-t; a hiányzó kulcsok az alapértéken maradnak. */
    public static void betoltes() {
        Properties p = new Properties();
        try {
            FileInputStream be = new FileInputStream(INIFILE);
            p.load(be);
            be.close();
        } catch (Exception e) {
            // Without a readable file, every field keeps its default and osztalyBongeszo stays as
            // it was.
            return;
        }
        Field[] mezok = Beallitasok.class.getFields();
        for (int i = 0; i < mezok.length; i++) {
            String ertek = p.getProperty(mezok[i].getName());
            try {
                if (mezok[i].getType() == boolean.class && ertek != null) {
                    // Boolean.valueOf gives true only for "true" in any letter case; any other
                    // text loads false.
                    mezok[i].setBoolean(null, Boolean.valueOf(ertek).booleanValue());
                } else if (mezok[i].getType() == String.class && ertek != null) {
                    mezok[i].set(null, ertek);
                }
            } catch (Exception e) {
            }
        }
        osztalyBongeszo = new Vector();
        // Numbered keys are read from 0 until the first missing number, so a gap ends the list:
        // with .0, .1 and .3, only two entries load.
        for (int i = 0; p.getProperty("osztalyBongeszo." + i) != null; i++) {
            osztalyBongeszo.add(p.getProperty("osztalyBongeszo." + i));
        }
    }

    /** Kiírja a beállításokat a TellaNex.ini-be. A null értékű kulcs kimarad. */
    public static void kimentes() {
        Properties p = new Properties();
        Field[] mezok = Beallitasok.class.getFields();
        for (int i = 0; i < mezok.length; i++) {
            try {
                Object ertek = mezok[i].get(null);
                // The Vector field is written below as numbered keys rather than as one value.
                if (ertek != null && !(ertek instanceof Vector)) {
                    p.setProperty(mezok[i].getName(), ertek.toString());
                }
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < osztalyBongeszo.size(); i++) {
            p.setProperty("osztalyBongeszo." + i, osztalyBongeszo.get(i).toString());
        }
        try {
            // The file is rebuilt from the fields alone, so saved keys that match no field are
            // dropped; write errors are ignored.
            FileOutputStream ki = new FileOutputStream(INIFILE);
            p.store(ki, "TellaNex");
            ki.close();
        } catch (Exception e) {
        }
    }
}
