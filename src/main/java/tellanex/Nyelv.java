/*
 * Keeps the program's user-interface texts in one static map from key to string: reset fills it
 * with built-in Hungarian texts, and betoltes then layers "key=value" lines from a file in the
 * language directory over them. Every value passes through add, which removes the first single
 * underscore and stores the next character under the underscore-prefixed key, so set can give a
 * button its text and its mnemonic together. get turns {n} into newlines, and its overloads fill
 * {0} to {4}. The static initializer creates the directory and performs the first load, recording
 * the chosen file in Beallitasok; getNyelvInfok and ellenorzes inspect the available files.
 */
package tellanex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Ez az osztály betölti a program szövegeit egy adott nyelvi fájlból.
 * A nyelvi fájlok a "language" könyvtárban találhatók és ".properties" kiterjesztésűek.
 */
public class Nyelv {
    /**
     * Read once when the class is initialized, so a later change of the default locale does not
     * affect it. betoltes uses its ISO3 country code for the fallback file name: en_GB gives GBR
     * and so TellaNex_GBR.properties, which is used only if such a file exists.
     */
    public static final java.util.Locale locale = java.util.Locale.getDefault();
    /**
     * Holds two kinds of entries side by side: text values under their own key, and one-character
     * mnemonic strings under the key prefixed with MENUJEL, both written by add. 1500 is only the
     * initial capacity, and the map grows past it. All methods share this single static instance,
     * and every load clears it before filling it again.
     */
    private static final HashMap kulcsok = new HashMap(1500);
    /**
     * The platform line separator, or "\n" when the property is missing. get and ellenorzes build
     * their line breaks with a plain "\n" rather than with this value.
     */
    public static final String SORVEG;
    /**
     * The file readers skip only lines whose very first character is this one. The test runs
     * before trim, so a line with spaces before the '#' is still parsed as a key line.
     */
    public static final char MEGJEGYZES = '#';
    /**
     * Only its first occurrence in a line counts, so a value may itself contain '=': "a=b=c" gives
     * the key "a" and the value "b=c".
     */
    public static final char SEP = '=';
    /**
     * Marks the mnemonic character inside a value and also prefixes the key under which add stores
     * that character. A doubled marker is stepped over when searching and stays doubled in the
     * stored text.
     */
    private static final char MENUJEL = '_';

    static {
        // Console diagnostic showing the country code that the fallback file name will be built
        // from.
        System.out.println("locale.getISO3Country(): " + locale.getISO3Country());

        /** Ha a "language" nevű fájl nem létezik, akkor készít belőle könyvtárat... */
        try {
            // The directory is made before the first load so that getNyelvInfok, which lists it,
            // and the File lookups in betoltes have a directory to work with. Any exception here
            // is swallowed, and loading goes ahead anyway.
            java.io.File fajl = new java.io.File("language");
            if (!fajl.exists() || fajl.isFile()) {
                fajl.mkdir();
            }
        } catch (Exception e) {
        }
        // The first load runs when the class is initialized. It takes the file name stored in the
        // settings, and betoltes replaces a missing or null name with one derived from the locale.
        betoltes(Beallitasok.nyelviFile);
        // Assigned only after the first load has finished, as the last step of initialization.
        SORVEG = System.getProperty("line.separator", "\n");
    }

    /** Törli a kulcsokat, majd a beépített magyar szövegeket tölti be alapértelmezésként */
    public static void reset() {
        // Without this clear, keys read from a previously loaded file would survive into the new
        // set of defaults.
        kulcsok.clear();
        // add stores keys that start with "info." exactly as given, so underscores in these values
        // are never taken as mnemonics.
        add("info.name", "Minta Szerzo");
        add("info.email", "szerzo@mail.example");
        add("info.englishLanguage", "Hungary");
        add("info.language", "Magyar");
        add("info.version", "1.01_T2003.08.28");
        add("info.scrollText", "Hello világ!!! ;-) Boldog vagyok, hogy elérkeztem ahhoz a ponthoz amikor már " +
            "érdemes egy programot többnyelvűsíteni. <= (Pont :-) Ha ennek ellenére Te mégsem a saját " +
            "anyanyelveden olvasod most ezt a szöveget, akkor a Free Java program language könyvtárában " +
            "található angol(TellaNex_GIB.properties) nyelvi fájl csak arra vár, hogy lefordítsd! És persze " +
            "visszaküld nekem, hogy mások már azzal használhassák a Free Java-t! Sok sikert! És programhibáktól " +
            "mentes munkát kívánok mindenkinek!");
        // The defaults here are -1. In language files, nyelvErtelmezes parses info.x and info.y
        // with Integer.parseInt.
        add("info.x", "-1");
        add("info.y", "-1");
        // An empty value is stored, but get treats an empty value like a missing key: it returns
        // the text "null" and prints a console warning.
        add("info.toolTip.1", "");
        add("info.toolTip.2", "");
        add("info.toolTip.3", "");
        add("info.toolTip.4", "");

        // add stores "_Fájl" as "Fájl" and puts "F" under the key "_File"; set later passes that
        // character to setMnemonic.
        add("File", "_Fájl");
        add("File.New", "Ú_j fájl létrehozása...");
        add("File.Open", "Fájl _megnyitása...");
        add("File.Reopen", "Fájl _újra megnyitása");
        // The pair of escaped quotes stays in the value as literal text, because add only looks at
        // underscores. The stored text is Fájl mentése "" and its mnemonic is 'e'.
        add("File.Save", "Fájl m_entése \"\"");
        add("File.SaveAll", "Ö_sszes fájl mentése");
        add("File.SaveAs", "F_ájl mentése másként \"\"...");
        add("File.Print", "Fájl _nyomtatása \"\"...");
        add("File.PrintPreview", "Fáj_l nyomtatási képe \"\"...");
        add("File.PrintSet", "Nyomtató _beállítása...");
        add("File.Close", "Fájl bezá_rása \"\"");
        add("File.Closes", "Fájlok be_zárása...");
        add("File.Exit", "K_ilépés");

        add("Edit", "_Szerkesztés");
        add("Edit.Undo", "_Előző");
        add("Edit.Redo", "Kö_vetkező");
        add("Edit.Cut", "K_ivág");
        add("Edit.Copy", "M_ásol");
        add("Edit.Paste", "Bei_lleszt");
        add("Edit.SelectAll", "Teljes _kijelölés");
        add("Edit.MethodInsert", "Me_tódus beillesztő...");
        add("Edit.InterfaceInsert", "I_nterfész beillesztő...");

        add("Search", "_Keresés");
        add("Search.Find", "Szöv_eg keresése/cseréje...");
        add("Search.GotoLine", "U_grás a sorra...");
        add("Search.JavaClassBrowser", "Java osztály _böngésző...");
        add("Search.JavaClassAnalytic", "Java osztály ele_mző...");

        add("View", "_Nézet");
        add("View.Toolbar", "_Eszközsor");
        add("View.Toolbars", "Eszközso_r részei");
        add("View.Toolbars.File", "_Fájl");
        add("View.Toolbars.Recantation", "_Visszavonás");
        add("View.Toolbars.Clipboard", "Vá_gólap");
        add("View.Toolbars.Insert", "_Beillesztő");
        add("View.Toolbars.Search", "_Keresés");
        add("View.Toolbars.Outputs", "Ki_menetek");
        add("View.Toolbars.Runs", "Fájl f_uttatás");
        add("View.Toolbars.MainRuns", "Fő fájl futt_atás");
        add("View.Toolbars.AllVisible", "_Mind látszik");
        add("View.Toolbars.NoneVisible", "Egyik _se látszik");
        add("View.FileBrowser", "_Fájlböngésző");
        add("View.Structure", "Struktúra _panel");
        add("View.Outputs", "_Kimenetek");
        add("View.Statusbar", "S_tátuszsor");
        add("View.AllVisible", "_Mind látszik");
        add("View.NoneVisible", "Egyik _se látszik");
        add("View.LookAndFeel", "Kiné_zet");

        add("Run", "F_uttatás");
        // The marker can sit inside a word: "java_c" becomes "javac" with the mnemonic 'c'.
        add("Run.Javac", "java_c \"\"");
        add("Run.Java", "_java \"\"");
        add("Run.JavacJava", "javac_+java \"\"");
        add("Run.JavadocHtml", "java_doc+html \"\"");
        add("Run.Appletviewer", "_appletviewer \"\"");
        add("Run.Htmlview", "_Html néző \"\"");
        add("Run.MainJavac", "javac f_ő fájl \"\"");
        add("Run.MainJava", "java fő fáj_l \"\"");
        add("Run.MainJavacJava", "ja_vac+java fő fájl \"\"");
        add("Run.RunStop", "Futó program leállítá_sa");
        add("Run.AllRunStop", "Ö_sszes futó program leállítása");

        add("Options", "_Beállítások");
        add("Options.Options", "B_eállítások...");
        add("Options.AltInsert", "_Alt beillesztő...");
        add("Options.JDKOptions", "_JDK beállítások...");
        add("Options.RunCompilerOptions", "F_utási/fordítási paraméterek...");

        add("Tools", "K_iegészítők");
        add("Tools.JarFileCreator", "_Jar fájl készítő");
        add("Tools.UNICODECharTable", "_UNICODE karakter táblázat...");

        add("Help", "S_egítség");
        add("Help.Help", "Se_gítség");
        add("Help.JDKHelp", "_JDK segítség");
        add("Help.About", "A _programról");

        add("Yes", "_Igen");
        add("No", "_Nem");
        add("Ok", "_Ok");
        add("Cancel", "_Mégsem");
        add("All", "Ö_sszes");
        add("None", "_Egy sem");
        add("Unknown", "Ismeretlen");
        add("Reset", "_Reset");
        add("Default", "_Alap");

        add("FileSaveDialog.Title", "Módosított fájlok mentése");
        add("FileSaveDialog.CloseTitle", "Fájlok bezárása");
        add("FileSaveDialog.CloseSaveTitle", "A bezárandó fájlok nincsenek elmentve. Elmenti?");
        add("FileSaveDialog.All", "Ö_sszes");
        add("FileSaveDialog.None", "_Egy sem");

        // Markers such as {0} stay in the stored text. A get overload that takes arguments fills
        // them, one occurrence per marker.
        add("ErrorDialog.Title", "Hiba keletkezett a {0} betöltésekor!");
        add("ErrorDialog.Okay", "Megértettem");
        add("ErrorDialog.Exit", "Kilépés");
        add("ErrorDialog.StartUpWarning", "Legközelebb is legyen figyelmeztetés");
        add("ErrorDialog.Warning", "Figyelmeztetés lehetséges hibaforrásokra");
        add("ErrorDialog.Error", " Az észlelt hiba leírása:");
        // get turns each {n} into "\n", so this text comes out as four lines and ends with two
        // line breaks.
        add("ErrorDialog.Warning.1", "A {0} JDK {1} alatt lett fejlesztve!{n}" +
            "Ha más verziójú JRE-vel futtatja, az a program hibás{n}" +
            "működését okozhatja!{n}" +
            "A jelenleg észlelt JRE verziószáma: {2}{n}{n}");
        add("ErrorDialog.Warning.2", "A Rendszert Windows alatt fejlesztettem és teszteltem.{n}" +
            "Ha más operációs rendszer alatt próbálja futtatni, az hibák okozója lehet.{n}" +
            "A jelenleg észlelt operációs rendszer: {0}{n}{n}");

        add("HtmlView.HtmlView", "Html néző :");
        add("HtmlView.Help", "Segítség :");
        add("HtmlView.JDKHelp", "JDK Segítség :");
        add("HtmlView.StartUp", "Minden induláskor látható legyen");
        add("HtmlView.Error", "Hiba a betöltéskor: {0}");

        add("MethodInsertDialog.Insert", "_Beillesztés");
        add("MethodInsertDialog.Warning", "A beillesztés az aktuális kurzorpozicióban lesz.");

        add("ClassBrowserDialog.JarTitle", "Java osztály böngésző");
        add("ClassBrowserDialog.ZipTitle", "Tömörített fájl böngésző");
        add("ClassBrowserDialog.Open", "Meg_nyit");
        add("ClassBrowserDialog.Analyze", "_Elemez");
        add("ClassBrowserDialog.ClassName", "Osztály neve:");

        add("ClassAnalyzeFrame.Title", "Java osztály elemző");
        add("ClassAnalyzeFrame.Package", "Csomagja");
        add("ClassAnalyzeFrame.Visibility", "Láthatósága");
        add("ClassAnalyzeFrame.SuperClass", "Közvetlen őse");
        add("ClassAnalyzeFrame.AllSuperClass", "Összes őse");
        add("ClassAnalyzeFrame.Interface", "Interfészei");
        add("ClassAnalyzeFrame.InnerClass", "Belső osztályok");
        add("ClassAnalyzeFrame.Constructor", "Konstruktorok");
        add("ClassAnalyzeFrame.AllPublicConstructor", "Összes publikus konstruktora");
        add("ClassAnalyzeFrame.AllPublicField", "Összes publikus mezője");
        add("ClassAnalyzeFrame.Field", "Mezői");
        add("ClassAnalyzeFrame.AllPublicMethod", "Összes publikus metódusa");
        add("ClassAnalyzeFrame.Method", "Metódusai");
        add("ClassAnalyzeFrame.Analyze", "Ele_mez");
        add("ClassAnalyzeFrame.SelectedAnalyze", "Ha van kijelölve szöveg, akkor azt elemzi.");
        add("ClassAnalyzeFrame.Class", "osztály");
        // This key was already added a few lines above. put replaces the earlier value, so
        // ClassAnalyzeFrame.Interface ends up as "interfész".
        add("ClassAnalyzeFrame.Interface", "interfész");
        add("ClassAnalyzeFrame.TextPackage", "Az {0} csomagja:");
        add("ClassAnalyzeFrame.TextVisibility", "Az {0} láthatósága: ");
        add("ClassAnalyzeFrame.TextSuperClass", "Az {0} közvetlen őse:");
        add("ClassAnalyzeFrame.TextAllSuperClass", "Az {0} összes őse:");
        add("ClassAnalyzeFrame.TextInterface", "Az {0} az alábbi interfészeket valósitja meg:");
        add("ClassAnalyzeFrame.TextInnerClass", "Az osztály az alábbi belső osztályokat tartalmazza:");
        add("ClassAnalyzeFrame.TextConstructor", "Az {0} az alábbi konstruktorokat tartalmazza:");
        add("ClassAnalyzeFrame.TextField", "Az {0} az alábbi mezőket tartalmazza:");
        add("ClassAnalyzeFrame.TextMethod", "Az {0} az alábbi metódusokat tartalmazza:");
        add("ClassAnalyzeFrame.TextException.1", "Nem lehet az osztályt betölteni!");
        add("ClassAnalyzeFrame.TextException.2", "Valószínüleg rossz a név, vagy a Futtató környezet{n}" +
            "nem tartalmazza a megadott osztályt.");
        add("ClassAnalyzeFrame.TextException.3", "********* {0} Exception *********");

        add("GotoLineDialog.Title", "Ugrás a sorra");
        add("GotoLineDialog.NewLine", "A kurzor új sora :");
        add("GotoLineDialog.ErrorTitle", "Nem lehet a sort beállítani");
        add("GotoLineDialog.ErrorText", "Ilyen sor: \"{0}\" Nem létezik!{n}Adjon meg egy létező sorszámot.");

        add("NewFileDialog.Title", "Új fájl létrehozása");
        add("NewFileDialog.Name", "Új fájl neve :");
        add("NewFileDialog.Dir", "Új fájl helye :");
        add("NewFileDialog.FileSample", "Létező fájl mint minta :");
        add("NewFileDialog.Create", "_Létrehozás");
        add("NewFileDialog.ClassSample", "Osztály minták");
        add("NewFileDialog.ClassGenerate", "Osztály generálása");
        add("NewFileDialog.HtmlSample", "Html minták");
        add("NewFileDialog.HtmlGenerate", "Html generálása");
        add("NewFileDialog.NameTooltip", "A mintában kicserélésre kerül a {0} azonositóval");
        add("NewFileDialog.WorkDir", "Munka könyvtár");
        add("NewFileDialog.FileBrowserDir", "Fájl böngésző aktuális könyvtára");
        add("NewFileDialog.ErrorNameTitle", "Névnek nincs megadva semmi.");
        add("NewFileDialog.ErrorNameText", "Nem nevezte el az új fájlt!{n}");
        add("NewFileDialog.ErrorExistTitle", "Van már ilyen nevü fájl.");
        add("NewFileDialog.ErrorExistText", "Ez a fájl {0}{n}{1} útvonalon{n}Már létezik! Adjon neki új nevet vagy{n}" +
            "rakja át egy másik könyvtárba!");
        add("NewFileDialog.ErrorCreateTitle", "Hiba a létrehozáskor.");
        add("NewFileDialog.ErrorCreateText", "Nem lehet a fájlt létrehozni!{n}Változtassa meg az új fájl útvonalát.");
        add("NewFileDialog.OuterFileTitle", "Minta fájl útvonala");
        add("NewFileDialog.OuterFile", "Külső fájl");
        add("NewFileDialog.ErrorOuterFile", "Hiba a betöltéskor.");
        add("NewFileDialog.DirTitle", "Új fájl helye");

        add("AboutDialog.Title", "A programról");
        add("AboutDialog.Mem", "Java memória:");
        add("AboutDialog.MemAllocated", "Teljes:");
        add("AboutDialog.MemFree", "Ebből szabad:");
        add("AboutDialog.GC", "_Takarítás");
        add("AboutDialog.GCTooltip", "Szemétgyüjtő elindítása");
        add("AboutDialog.About", "Névjegy");
        add("AboutDialog.SystemInfo", "Rendszer információk");
        add("AboutDialog.Key", "Kulcs");
        add("AboutDialog.Value", "Érték");
        add("AboutDialog.Please", "Ha bármi észrevétele, javaslata lenne kérem jelezze:");

        add("AltInsertDialog.Title", "Alt beillesztő");
        add("AltInsertDialog.New", "Ú_j...");
        add("AltInsertDialog.Edit", "_Szerkesztés...");
        add("AltInsertDialog.Delete", "_Törlés...");
        add("AltInsertDialog.Insert", "_Beilleszt");
        add("AltInsertDialog.Text", " Szöveg:");
        add("AltInsertDialog.DeleteText", "Biztos, hogy törölni akarja a bejegyzést?{n}'{0}'  \"{1}\"");
        add("AltInsertDialog.DeleteTitle", "Bejegyzés törlése");
        add("AltInsertDialog.Description", "Leírás");

        add("AltLineDialog.Title", "Új bejegyzés");
        add("AltLineDialog.EditTitle", "Bejegyzés módosítása");

        add("OptionsDialog.Title", "Beállítások");
        add("OptionsDialog.JavaStructureRefresh", "Java struktúra frissítése");
        add("OptionsDialog.JavaStructureSettling", "Java struktúra rendezése");
        add("OptionsDialog.HtmlViewRefresh", "Html nézet frissítése");
        add("OptionsDialog.Default", "Alapértelmezett értékek");
        add("OptionsDialog.Reset", "Jelenlegi értékek");
        add("OptionsDialog.EditTab", "Tabulátor mérete:");
        add("OptionsDialog.EditSpace", "Betöltéskor törölje a sorvégi szóközöket");
        add("OptionsDialog.EditSaveBak", "Legyen biztonsági mentés {0}");
        add("OptionsDialog.ColorElement", "Szerkesztő elemek:");
        add("OptionsDialog.DispMargin", "Látható a jobb oldali margó");
        add("OptionsDialog.DispMarginSize", "Mérete:");
        add("OptionsDialog.EditSyntax", "Betöltéskor legyen szintakszis kiemelés");
        add("OptionsDialog.PrintColor", "Szines nyomtatás");
        add("OptionsDialog.PrintSyntax", "Szintakszis kiemeléses nyomtatás");
        add("OptionsDialog.DispFont", "Betű méret:");
        add("OptionsDialog.DispFontOffset", "Sortávolság:");
        add("OptionsDialog.ColorColor", "Szín:");
        add("OptionsDialog.ColorReset", "Jelenlegi érték");
        add("OptionsDialog.ColorDefault", "Alapértelmezett érték");
        add("OptionsDialog.ColorFont", "Betű:");
        add("OptionsDialog.ColorItalic", "dölt");
        add("OptionsDialog.ColorBold", "kövér");
        add("OptionsDialog.EditIcon", "Legyen ikon a fájl neve előtt");
        add("OptionsDialog.EditExtension", "Látszódjon a fájl kiterjesztése is");
        add("OptionsDialog.EditRedoUndo", "Mentéskor törlődjön a visszavonó tartalma");
        add("OptionsDialog.EditLineEnd", "Mentéskor használt sorvégjel:");
        add("OptionsDialog.JavaDelay", "Késleltetés:");
        add("OptionsDialog.JavaVisible", "Láthatóság szerint (public / protected / package / private)");
        add("OptionsDialog.JavaType", "Osztály / metódus / változó szerint");
        add("OptionsDialog.JavaAbc", "Abc sorrend szerint");
        add("OptionsDialog.JavaLeftMargin", "{blokk} jel pár jelzése a bal margón");
        add("OptionsDialog.JavaEdit", "(zárójel) és {blokk} jel pár jelzése a szövegszerkesztőben");
        add("OptionsDialog.HtmlStartUp", "Betöltéskor legyen bekapcsolva a Html nézet");
        add("OptionsDialog.OtherSave", "Csak kilépéskor mentse el a változtatásokat");
        add("OptionsDialog.OtherFileBrowser", "A Fájlböngészőn legyen segítség tipp szöveg a fájl nevével");
        add("OptionsDialog.MultiuserMode", "Több felhasználós üzemmód");
        add("OptionsDialog.Edit", "Szerkesztő");
        add("OptionsDialog.Display", "Képernyő");
        add("OptionsDialog.Color", "Színek");
        add("OptionsDialog.Print", "Nyomtatás");
        add("OptionsDialog.Othet", "Egyéb");
        add("OptionsDialog.EditLineEndAutomatic", "Automatikus");
        add("OptionsDialog.ColorBackground", "Háttér");
        add("OptionsDialog.ColorMargin", "Jobb oldali margó");
        add("OptionsDialog.ColorText", "Szöveg");
        add("OptionsDialog.ColorTextHighlight", "Szöveg kijelölés");
        add("OptionsDialog.ColorKeyText", "Kulcsszó");
        add("OptionsDialog.ColorString", "Sztring");
        add("OptionsDialog.ColorNumber", "Szám");
        add("OptionsDialog.ColorRem", "Megjegyzés");
        add("OptionsDialog.ColorJavadocRem", "Javadoc megjegyzés");
        add("OptionsDialog.ColorError", "Hiba");
        add("OptionsDialog.ColorRunError", "Futási hiba");
        add("OptionsDialog.ColorStructure", "Struktúra kiemelés");
        add("OptionsDialog.ColorHtmlParameter", "Html paraméter");
        add("OptionsDialog.ErrorTabTitle", "Hibás a tabulátor mérete");
        add("OptionsDialog.ErrorTabText", "A tabulátornak csak pozitív egész{n}szám {0} és {1} közötti érték adható meg.");
        add("OptionsDialog.ErrorWidthTitle", "Hibás az oldal szélesség értéke");
        add("OptionsDialog.ErrorWidthText", "Az oldal szélességének csak pozitív egész{n}szám {0} és {1} közötti érték adható meg.");
        add("OptionsDialog.ColorChooser", "Szín kiválasztása");

        add("JDKOptionsDialog.Title", "JDK beállítások");
        add("JDKOptionsDialog.AllSet", "Mind _beállít");
        add("JDKOptionsDialog.WorkDir", "Munka könyvtár");
        add("JDKOptionsDialog.Java", "Java futtató (java)");
        add("JDKOptionsDialog.Javac", "Java forditó (javac)");
        add("JDKOptionsDialog.CPOS", "Használd az Operációs Rendszer CLASSPATH beállítását");
        add("JDKOptionsDialog.CP", "Java környezeti változó");
        add("JDKOptionsDialog.AppletViewer", "Applet néző (appletviewer)");
        add("JDKOptionsDialog.Javadoc", "Java kód dokumentáló");
        add("JDKOptionsDialog.JavaSrc", "Java forráskód állomány (src.jar)");
        add("JDKOptionsDialog.JDKHelp", "JDK html help állomány (index.html)");
        // Each doubled backslash in the Java literal stores a single backslash, so the text shows
        // C:\jdk1.3\ .
        add("JDKOptionsDialog.AllSetTitle", "Telepített JDK könyvtár útvonala (Pl.: C:\\jdk1.3\\)");
        add("JDKOptionsDialog.Path", "útvonala");

        add("LanguageOptionsDialog.Title", "Nyelvi beállítások");

        add("ParameterOptionsDialog.Title", "Futási / fordítási paraméterek");
        add("ParameterOptionsDialog.Run", "Futtatási paraméterek :");
        add("ParameterOptionsDialog.Deprecation", "Elavult utasítások pontos jelzése");
        add("ParameterOptionsDialog.Nowarn", "Ne legyen figyelmeztetés");
        add("ParameterOptionsDialog.Verbose", "Fordítás menetének kiírása a konzolra");
        add("ParameterOptionsDialog.G", "Debug informáciok fordítása (lassit)");
        add("ParameterOptionsDialog.GNone", "Nem fordít debug informáciokat a kódba");
        add("ParameterOptionsDialog.O", "Optimalizálja a kódot (lassit)");
        add("ParameterOptionsDialog.OtherComp", "Egyéni fordítási paraméterek :");
        add("ParameterOptionsDialog.ClassOutput", "Class fájlok kimenete:");
        add("ParameterOptionsDialog.FileDir", "A fájl könyvtárába");
        add("ParameterOptionsDialog.MainFileDir", "A fő fájl (osztály) könyvtárába");
        add("ParameterOptionsDialog.OthetDir", "Egyéni:");
        add("ParameterOptionsDialog.MainFile", "Fő fájl megnevezése");
        add("ParameterOptionsDialog.Javac", "Java compiler opciói");
        add("ParameterOptionsDialog.MainFileTitle", "Fő fájl útvonala");
        add("ParameterOptionsDialog.OtherDirTitle", "Az osztályok kimeneti könyvtára");

        add("UniCodeFrame.Title", "UNICODE karakter táblázat");
        add("UniCodeFrame.Select", "_Kijelölés");
        add("UniCodeFrame.Copy", "Má_solás");
        add("UniCodeFrame.Character", "Karakter:");
        add("UniCodeFrame.Decimal", "Decimális:");
        add("UniCodeFrame.Hexa", "Hexa:");
        add("UniCodeFrame.CopyChars", "Másolandó karakterek:");
        add("UniCodeFrame.Range", "Tartomány:");

        add("FileFilter.Sound", "Hang fájlok");
        add("FileFilter.Html", "Html fájlok");
        add("FileFilter.JarZip", "Tömörített fájlok");
        add("FileFilter.JavaBak", "Java biztonsági mentések");
        add("FileFilter.Java", "Java forráskódok");
        add("FileFilter.Image", "Kép fájlok");
        add("FileFilter.AllFile", "Összes fájl");
        add("FileFilter.AllKnownFile", "Összes ismert fájl formátum");

        add("TellaNex.SetLoad", "Környezet betöltve");
        add("TellaNex.SetFileLoad", "Környezet és a kijelölt fájl betöltve");
        add("TellaNex.FileOpen", "Fájl megnyitása");
        add("TellaNex.WarningFileOpenTitle", "\"{0}\" fájl megnyitása");
        add("TellaNex.WarningFileOpenText", "Már van ilyen nevü fájl betöltve.{n}"
                + "{0} útvonalon{n}Felül akarja ezt írni?");
        add("TellaNex.NoFileOpen", "{0} már régebben betöltöttük");
        add("TellaNex.Open", "{0} megnyitása");
        add("TellaNex.ErrorOpen", "{0} hiba a megnyitáskor");
        add("TellaNex.FileSave", "{0} mentése");
        add("TellaNex.ErrorSave", "{0} hiba a mentéskor");
        add("TellaNex.SaveAll", "{0} fájl mentve");
        add("TellaNex.FileSaveAs", "Fájl mentése másként \"{0}\"");
        add("TellaNex.WarningFileSaveAsTitle", "\"{0}\" fájl mentése másként");
        add("TellaNex.WarningFileSaveAsText", "Már van egy ilyen nevü fájl!{n}{0} útvonalon{n}Felül akarja ezt írni?");
        add("TellaNex.WarningFileCloseTitle", "Fájl bezárása");
        add("TellaNex.WarningFileCloseText", "A fájl nincs elmentve.{n}{0} útvonalon{n}El akarja menteni?");
        add("TellaNex.Close", "{0} bezárása");
        add("TellaNex.MethodInsert", "Metódus beillesztő");
        add("TellaNex.InterfaceInsert", "Interfész beillesztő");

        add("JavacThread.Compiler", "Fordító");
        add("JavacThread.ErrorTitle", "Hiba a fordításkor");
        add("JavacThread.ErrorText", "Valószínűleg rossz elérési utat{n}adott meg a javac fordítonak.{n}");
        add("JavacThread.Start", "{0} fordítása folyamatban van");
        add("JavacThread.Ok", "{0} fordítása sikerült");
        add("JavacThread.End", "{0} {1} hiba és {2} figyelmeztetés a fordításkor");

        add("JavacThreadDialog.Compiling", "Fordítás");
        add("JavacThreadDialog.Working", "Dolgozom...");
        add("JavacThreadDialog.FileCompiling", "{0} osztály fordítása");
        add("JavacThreadDialog.Time", "Eltelt másodperc :");
        add("JavacThreadDialog.Break", "Megszakítva!");

        add("JavacThreadPanel.Output", "Kimenet");
        add("JavacThreadPanel.List", "Lista");
        add("JavacThreadPanel.Text", "Szöveg");

        add("JavaThread.Start", "{0} futtatása");
        add("JavaThread.Error", "{0} hiba a futtatáskor");
        add("JavaThread.End", "{0} futása befejeződött");
        add("JavaThread.ErrorTitle", "Hiba a futtatáskor");
        add("JavaThread.ErrorText", "Valószínűleg rossz elérési utat{n}adott meg a JDK beállításoknál.{n}");
        add("JavaThread.ErrorInput", "{0} hiba a bemenetre való íráskor");
        add("JavaThread.ErrorInputEnd", "{0} hiba a bemeneti adatfolyam lezárásakor");
        add("JavaThread.ErrorOutputEnd", "{0} hiba a kimeneti adatfolyam lezárásakor");
        add("JavaThread.ErrorErrorEnd", "{0} hiba a hiba kimeneti adatfolyam lezárásakor");

        add("JavaThreadPanel.Remove", "Üzenet eltávolítása");
        add("JavaThreadPanel.RemoveAll", "Összes üzenet eltávolítása");
        add("JavaThreadPanel.Stop", "Futó program leállítása");

        add("SearchDialog.Next", "Köv_etkező");
        add("SearchDialog.Onwards", "_Tovább");
        add("SearchDialog.Options", "_Beállítások...");
        add("SearchDialog.All", "Ö_sszest");
        add("SearchDialog.FindTitle", "Szó keresése");
        add("SearchDialog.FindText", "\"{0}\" keresése a szövegben");
        add("SearchDialog.ReplaceTitle", "Szó cseréje");
        add("SearchDialog.ReplaceText", "\"{0}\" kicserélése erre: \"{1}\" a szövegben");
        add("SearchDialog.Replace", "Csere");
        add("SearchDialog.ReplaceEndTitle", "Csere befejeződött");
        add("SearchDialog.FindEndTitle", "Keresés befejeződött");
        add("SearchDialog.FindEndText", "A megadott paraméterekkel a \"{0}\" szóból{n}nem található már több a szövegben.");

        add("SearchParameterDialog.Title", "Szöveg keresése/cseréje");
        add("SearchParameterDialog.Find", "Szöveg _keresése...");
        add("SearchParameterDialog.Replace", "Szöveg _cseréje...");
        add("SearchParameterDialog.FindAll", "Össz_es keresése");
        add("SearchParameterDialog.ReplaceAll", "Össze_s cseréje");
        add("SearchParameterDialog.FindText", "Keresett szöveg :");
        add("SearchParameterDialog.ReplaceText", "Erre cseréljem :");
        add("SearchParameterDialog.LittleBigSensitive", "Kis / nagybetű megkülönböztetése");
        add("SearchParameterDialog.FindCursor", "Keresés a kurzortól");
        add("SearchParameterDialog.FindWord", "Keresés csak teljes szóra");
        add("SearchParameterDialog.FindDown", "Keresés lefelé");
        add("SearchParameterDialog.FindUp", "Keresés felfelé");
        add("SearchParameterDialog.SearchPanelTitle", "Keresés");
        add("SearchParameterDialog.ErrorFindTitle", "A keresés eredménytelen");
        add("SearchParameterDialog.ErrorFindText", "A megadott paraméterekkel a \"{0}\" szó{n}nem található a szövegben.");

        add("SearchPanel.Path", "Keresések végeredménye");
        add("SearchPanel.Find", "\"{0}\" keresése a fájlban: {1}");

        add("FileViewPanel.Empty", "<üres>");
        add("FileViewPanel.New", "Új fájl létrehozása");
        add("FileViewPanel.Edit", "Fájl szerkesztése");
        add("FileViewPanel.Delete", "Fájl törlése");
        add("FileViewPanel.NewTitle", "Új fájl létrehozása");
        add("FileViewPanel.NewText", "A fájl neve :");
        add("FileViewPanel.WarningNewTitle", "Van már ilyen nevü fájl");
        add("FileViewPanel.WarningNewText", "Ez a fájl {0}{n}{1} útvonalon{n}" +
            "Már létezik! Ezért nem lehet létrehozni.");
        add("FileViewPanel.ErrorNewTitle", "Hiba a létrehozáskor");
        add("FileViewPanel.ErrorNewText", "Nem lehet a fájlt létrehozni!");
        add("FileViewPanel.WarningDeleteTitle", "{0} törlése");
        add("FileViewPanel.WarningDeleteText", "Biztos, hogy törölni akarja a fájlt?{n}{0} útvonalon");

        add("FileViewEditDialog.Title", "Fájl szerkesztése: {0}");

        add("FileTree.None", "Nem tartalmaz fájlt");

        add("FileList.ErrorRead", "[{0}] nem olvasható");
        add("FileList.ErrorDir", "{0} a könyvtár nem listázható");

        add("FileBrowser.JarZipView", "Tömörített fájl böngészése...");
        add("FileBrowser.Property", "Tulajdonságok...");
        add("FileBrowser.NewDir", "Új könyvtár létrehozása...");
        add("FileBrowser.SetMainFile", "Ez legyen a fő fájl");
        add("FileBrowser.SetWorkDir", "Ez legyen a munka könyvtár");
        add("FileBrowser.Filter", "Fájl szűrő...");
        add("FileBrowser.Output", "Kinézet");
        add("FileBrowser.List", "Lista");
        add("FileBrowser.Tree", "Fa");
        add("FileBrowser.Up", "Egy szinttel fel");
        add("FileBrowser.WorkDir", "Ugrás a munka könyvtárba");
        add("FileBrowser.TreeView", "Fa megjelenítés");
        add("FileBrowser.Reload", "Könyvtár újraolvasása");
        add("FileBrowser.FileDel", "Fájl törlése...");
        add("FileBrowser.DirDel", "Könyvtár törlése...");
        add("FileBrowser.NewDirTitle", "Új könyvtár létrehozása");
        add("FileBrowser.NewDirText", "A könyvtár neve :");
        add("FileBrowser.WarningNewDirTitle", "Van már ilyen nevű könyvtár");
        add("FileBrowser.WarningNewDirText", "Ez a könyvtár {0}{n}" +
            "{1} útvonalon{n}Már létezik! Ezért nem lehet létrehozni.");
        add("FileBrowser.SetMainFileOk", "{0} Fő fájl megjegyezve");
        add("FileBrowser.SetWorkDirOk", "{0} Munka könyvtár megjegyezve");
        add("FileBrowser.Unknown", "{0} a fájl nem létezik");
        add("FileBrowser.WarningUnknownTitle", "A fájl nem létezik");
        add("FileBrowser.WarningUnknownText", "A fájlt nem lehet elérni.{n}Az {0} útvonalon{n}" +
            "Valaki más letörölhette.");
        add("FileBrowser.file", "fájl");
        add("FileBrowser.dir", "könyvtár");
        add("FileBrowser.DeleteTitle", "{0} törlése");
        add("FileBrowser.DeleteText", "Biztos, hogy törölni akarja a {0}t?{n}{1} útvonalon");
        add("FileBrowser.WarningDeleteTitle", "Betöltött fájl nem törölhető");
        add("FileBrowser.WarningDeleteText", "A törlendő fájl be van töltve szerkesztésre{n}" +
            "Az {0} útvonalon{n}Ha törölni akarja, előtte zárja be a fájlt.");
        add("FileBrowser.WarningDirDeleteTitle", "Könyvtár törlése");
        add("FileBrowser.WarningDirDeleteText", "A könyvtár nem üres.{n}{0} útvonalon{n}" +
            "Töröljem le a benne található adatokkal együtt?");

        add("FileFilterDialog.Title", "Fájl szűrő");
        add("FileFilterDialog.Individual", "Egyéni");
        add("FileFilterDialog.AllKnownFile", "Minden ismert fájl formátum");
        add("FileFilterDialog.AllFile", "Minden fájl (*.*)");
        add("FileFilterDialog.Own", "Saját:");

        add("FilePropertyDialog.Title", "{0} tulajdonságai");
        add("FilePropertyDialog.file", "fájl");
        add("FilePropertyDialog.dir", "könyvtár");
        add("FilePropertyDialog.Content", "Tartalom :");
        add("FilePropertyDialog.byte", "bájt");
        add("FilePropertyDialog.Attributes", "Jellemzők");
        add("FilePropertyDialog.Type", "Típus :");
        add("FilePropertyDialog.Modify", "Módósítva :");
        add("FilePropertyDialog.Size", "Méret :");
        add("FilePropertyDialog.Location", "Hely :");
        add("FilePropertyDialog.Read", "Olvasható");
        add("FilePropertyDialog.Hidden", "Rejtett");
        add("FilePropertyDialog.Write", "Írható");

        add("SoundPanel.Play", "Lejátszás");
        add("SoundPanel.Stop", "Állj");
        add("SoundPanel.Loop", "Folyamatos lejátszás");

        add("ImagePanel.Size", "Méret pixelben: {0}  Nagyítás:");
        add("ImagePanel.Color", "Háttér szín...");
        add("ImagePanel.ColorTitle", "Háttér szín kiválasztása");

        add("StructurePanel.Unknown", "Ismeretlen formátum");

        add("JavaAnalytic.Errors", "Hibák");
        add("JavaAnalytic.Imports", "Importok");
        // Keys are ordinary map strings and may contain ';'. Only '=' cannot be part of a key read
        // from a file, because the first '=' ends the key.
        add("JavaAnalytic.WantEnd;", "Nincs záró ;  : {0}");
        add("JavaAnalytic.InvalidModifies", "Érvénytelen modósito(k)!");
        add("JavaAnalytic.Only1Package", "Csak egy package lehet!  : {0}");
        add("JavaAnalytic.FaultSeparate", "Kimaradt egy elválasztó karakter! {0}");
        add("JavaAnalytic.NoDefine", "Értelmezhetetlen!");
        add("JavaAnalytic.WantPointAfore", "Nincs pont elötte!");
        add("JavaAnalytic.WantEnd", "Nincs záró {0}");
        add("JavaAnalytic.WantClassName", "Adja meg az osztály nevét!");
        add("JavaAnalytic.NotImplements", "Ez nem implements!");
        add("JavaAnalytic.WantFront", "Nincs nyitó {0}");
        add("JavaAnalytic.WantInterfaceName", "Adja meg az interfész nevét!");
        add("JavaAnalytic.NotExtends", "Ez nem extends!");
        add("JavaAnalytic.NotThrows", "Ez nem throws!");
        add("JavaAnalytic.WantEndMethod", "Nincs lezárva a metódus!");
        add("JavaAnalytic.initializer", "inicializátor");
        add("JavaAnalytic.NoDefineText", "Nem értelmezhető {0}");
        add("JavaAnalytic.NoWritePackage", "Ide már nem írhat be package-t!");
        add("JavaAnalytic.NoWriteImport", "Ide már nem írhat be import-ot!");
        add("JavaAnalytic.WriteClassInterface", "class vagy interface-t írhat be!");

        add("JavaTextArea.TabLeft", "{0} Tab balra");
        add("JavaTextArea.TabRight", "{0} Tab jobbra");
        add("JavaTextArea.Syntax", "Szintakszis");
        add("JavaTextArea.Close", "Fájl bezárása");
        add("JavaTextArea.HtmlView", "Html nézet");
        add("JavaTextArea.HtmlViewEnd", "Html nézetnél a végére");
        add("JavaTextArea.HtmlBrowser", "Html megjelenítése");
        add("JavaTextArea.SelectAllTooltip", "Teljes szöveg kijelölése");
        add("JavaTextArea.TabLeftTooltip", "Kijelölt szöveg mozgatása balra");
        add("JavaTextArea.TabRightTooltip", "Kijelölt szöveg mozgatása jobbra");
        add("JavaTextArea.HtmlViewTooltip", "Html nézetnél a dokumentum végére ugrik");
        add("JavaTextArea.HtmlBrowserTooltip", "Megjelenités a {0}-nel");

        add("OutputsTabbedPane.Close", "Üzenet eltávolítása \"\"");
        add("OutputsTabbedPane.Clear", "Üzenet letörlése");
        add("OutputsTabbedPane.CloseAll", "Összes üzenet eltávolítása");
        add("OutputsTabbedPane.NoMessages", "Nincs üzenet");
        add("OutputsTabbedPane.WarningCloseTitle", "Üzenet eltávolítása");
        add("OutputsTabbedPane.WarningCloseText", "Az üzenet panelt még használja egy program{n}" +
            "{0} útvonalon{n}Leállítsam a futó programot?");

        add("PrintPreviewDialog.Title", "Fájl nyomtatási képe");
        add("PrintPreviewDialog.Print", "_Nyomtatás...");
        add("PrintPreviewDialog.Magnification", "Nagyítás:");
    }

    /** Bejegyez egy kulcs-érték párt.
     * Az értékben az első nem duplázott '_' jel utáni karakter lesz a gyorsbillentyű,
     * ezt "_"+kulcs néven tárolja, magát a jelet pedig törli az értékből.
     * Az "info." kezdetű kulcsok értéke változatlanul kerül be.
     */
    private static void add(String kulcs, String ertek) {
        // Holds the search position. After the loop it is -1 when there is no single marker, the
        // index of a marker in the last position, or the index of the first single marker.
        int i = 0;
        /* Megkeresi az első nem duplázott '_' jel helyét, ha van egyáltalán...*/
        while ((i = ertek.indexOf(MENUJEL, i)) >= 0 && i + 1 < ertek.length()
                && ertek.charAt(i + 1) == MENUJEL) {
            // A doubled marker is stepped over as a pair. For "a__b_c" the search finds index 1,
            // sees '_' at 2 and moves to 3, then finds index 4 followed by 'c'. The value becomes
            // "a__bc" and the mnemonic is 'c'.
            i += 2;
        }
        // Three cases keep the value unchanged and store no mnemonic entry: an "info." key, a
        // value with no single marker (the empty string included), and a marker in the last
        // position, which has no character after it.
        if (kulcs.startsWith("info.") || i<0 || i+1>=ertek.length()) {
            kulcsok.put(kulcs, ertek);
        } else {
            // Only the marker itself is removed, and any doubled markers before it stay doubled in
            // the stored text.
            StringBuffer s = new StringBuffer(ertek);
            s.deleteCharAt(i);
            kulcsok.put(kulcs, s.toString());
            // The character right after the removed marker becomes the mnemonic, stored as a
            // one-character string under a key built from MENUJEL, which matches the "_" + key
            // lookup in _get. If the same key is added again later without a marker, the earlier
            // mnemonic entry remains, because nothing removes it.
            kulcsok.put("" + MENUJEL + kulcs, "" + ertek.charAt(i + 1));
        }
    }

    /**
     * Needs a loaded map. The text comes from get, so {n} markers are already newlines and a
     * missing key shows as "null". When no mnemonic was stored, the fallback character from _get
     * is passed to setMnemonic.
     */
    public static void set(javax.swing.AbstractButton o, String kulcs) {
        o.setText(get(kulcs));
        o.setMnemonic(_get(kulcs));
    }

    /**
     * Returns the literal string "null", never Java null, for a missing or empty value, and prints
     * the key so that undefined keys show up on the console.
     */
    public static String get(String kulcs) {
        StringBuffer sb = new StringBuffer();
        try {
            String s = (String) kulcsok.get(kulcs);
            // An empty value counts as undefined, for example the empty info.toolTip entries from
            // reset.
            if (s == null || s.equals("")) {
                sb.append("null");
                System.out.println("Undefined lingual keyword: " + kulcs);
            } else {
                sb.append(s);
            }
        } catch (Exception e) {
            // Gives the same fallback as a missing key when the lookup or the cast throws.
            sb = new StringBuffer("null");
            System.out.println("Undefined lingual keyword: " + kulcs);
        }
        // Each pass searches again from the start and replaces one {n} with a single "\n" until
        // none is left, so "a{n}b{n}" becomes a, newline, b, newline.
        int h = 0;
        while ((h = sb.toString().indexOf("{n}")) != -1) {
            sb.replace(h, h + 3, "\n");
        }
        return sb.toString();
    }

    /**
     * These overloads pass null for the arguments they lack. A null argument stops substitution at
     * its marker, as in the five-argument form.
     */
    public static String get(String kulcs, Object o0) {
        return get(kulcs, o0, null, null, null, null);
    }

    public static String get(String kulcs, Object o0, Object o1) {
        return get(kulcs, o0, o1, null, null, null);
    }

    public static String get(String kulcs, Object o0, Object o1, Object o2) {
        return get(kulcs, o0, o1, o2, null, null);
    }

    public static String get(String kulcs, Object o0, Object o1, Object o2, Object o3) {
        return get(kulcs, o0, o1, o2, o3, null);
    }

    /**
     * Fills the markers strictly in the order {0}, {1}, {2}, {3}, {4}, replacing only the first
     * occurrence of each. As soon as one marker is absent, indexOf yields -1, replace throws, and
     * the catch keeps what has been filled so far. A null argument throws in the same way at its
     * toString. Example: "{0} {1} hiba és {2} figyelmeztetés" with "A.java", 3 and 1 gives "A.java
     * 3 hiba és 1 figyelmeztetés", and then the search for {3} ends the run.
     */
    public static String get(String kulcs, Object o0, Object o1, Object o2, Object o3, Object o4) {
        // get(kulcs) has already turned {n} into newlines, so an argument containing "{n}" is
        // inserted unchanged.
        StringBuffer sb = new StringBuffer(get(kulcs));
        try {
            // Each search starts at index 0 of the current buffer, so text inserted for an earlier
            // marker is searched too. An o0 of "{1}" could itself be replaced by o1 instead of the
            // template's own {1}.
            int o = sb.toString().indexOf("{0}");
            sb.replace(o, o + 3, o0.toString());
            o = sb.toString().indexOf("{1}");
            sb.replace(o, o + 3, o1.toString());
            o = sb.toString().indexOf("{2}");
            sb.replace(o, o + 3, o2.toString());
            o = sb.toString().indexOf("{3}");
            sb.replace(o, o + 3, o3.toString());
            o = sb.toString().indexOf("{4}");
            sb.replace(o, o + 3, o4.toString());
        } catch (Exception e) {

        }
        // The catch only ends the substitution, and the partly filled text is still returned.
        return sb.toString();
    }

    /**
     * Returns '\0' (no mnemonic) when the key has no mnemonic entry.
     */
    private static char _get(String kulcs) {
        try {
            // For a key with no stored mnemonic the map returns null. The exception that follows
            // leads to the fallback below.
            return ((String) kulcsok.get("_" + kulcs)).charAt(0);
        } catch (Exception e) {
            return '\0';
        }
    }

    /** A paraméterben (nyelvi fájl egy sora) csak az "info." kulcsok értékeit értelmezi... */
    private static void nyelvErtelmezes(String sor, NyelvInfo nf) {
        // The whole body sits in one try, so a bad number in info.x or info.y drops only that line
        // and leaves the other fields as they were already set.
        try {
            // Uses a literal '=', which is the same character as SEP. The caller has already
            // trimmed the line.
            int h = sor.indexOf('=');
            // h > 0 rejects both a line without '=' and a line that starts with it, because a key
            // needs at least one character.
            if (h > 0) {
                // Keys are compared exactly and case-sensitively. The value is everything after
                // the first '=', taken raw: unlike ertelmezes, there is no escape decoding and no
                // mnemonic handling. A later line with the same key overwrites the field.
                if (sor.substring(0, h).equals("info.name")) {
                    nf.keszitoNeve = sor.substring(h + 1, sor.length());
                }
                if (sor.substring(0, h).equals("info.email")) {
                    nf.email = sor.substring(h + 1, sor.length());
                }
                if (sor.substring(0, h).equals("info.englishLanguage")) {
                    nf.nyelvAngolul = sor.substring(h + 1, sor.length());
                }
                if (sor.substring(0, h).equals("info.language")) {
                    nf.nyelvSajatNyelven = sor.substring(h + 1, sor.length());
                }
                if (sor.substring(0, h).equals("info.version")) {
                    nf.verzio = sor.substring(h + 1, sor.length());
                }
                if (sor.substring(0, h).equals("info.scrollText")) {
                    nf.scrollText = sor.substring(h + 1, sor.length());
                }
                if (sor.substring(0, h).equals("info.x")) {
                    // Integer.parseInt throws on a non-number such as "abc", and the catch below
                    // then ignores the line.
                    nf.x = Integer.parseInt(sor.substring(h + 1, sor.length()));
                }
                if (sor.substring(0, h).equals("info.y")) {
                    nf.y = Integer.parseInt(sor.substring(h + 1, sor.length()));
                }
                // Every key with this prefix appends its value, so tooltips collect in the order
                // they appear in the file, whatever number follows the prefix.
                if (sor.substring(0, h).startsWith("info.toolTip.")) {
                    nf.info.add(sor.substring(h + 1, sor.length()));
                }
            }
        } catch (Exception ee) {
        }
    }

    /** Beolvassa az összes nyelvi fájlból a "Nyelvi beállítások" információit... */
    public static Vector getNyelvInfok() {
        // Gathers one NyelvInfo per language file, adds the built-in Hungarian entry at the end,
        // and then sorts the whole list.
        Vector v;
        /** "language" fájljai... */
        java.io.File[] fajlok = new java.io.File("language").listFiles();
        /** "language" fájljai közül a ".properties" kiterjesztésüek... */
        Vector propertiek = new Vector(fajlok.length);
        // Relies on language being a listable directory. For any other path listFiles returns
        // null, and this loop then throws a NullPointerException to the caller; betoltes calls
        // this method inside a try that catches it.
        for (int i = 0; i < fajlok.length; i++) {
            // The extension test is case-sensitive on the full path, while the Hungarian name is
            // compared case-insensitively. The Hungarian file is left out because its entry is
            // built from fixed values below.
            if (fajlok[i].toString().endsWith(".properties")) {
                if (!fajlok[i].getName().equalsIgnoreCase("TellaNex_HUN.properties")) {
                    propertiek.add(fajlok[i]);
                }
            }
        }
        // Sized to the file count, so adding the extra Hungarian entry makes the Vector grow by
        // one.
        v = new Vector(propertiek.size());
        /** Végigmegy az összes fájlon, ahol az információs adatok vannak... */
        for (int i = 0; i < propertiek.size(); i++) {
            /** Az összegyűjtött infók üres példánya... */
            NyelvInfo nf = new NyelvInfo();
            // A file that cannot be opened or read still produces an entry. The catch swallows the
            // error, and the NyelvInfo keeps whatever fields were filled before the failure.
            try {
                // FileReader decodes with the platform default charset. The info values read here
                // never go through text2Unicode, so backslash-u escapes in them stay as written.
                BufferedReader br = new BufferedReader(new FileReader((java.io.File) propertiek.get(i)));
                /** Beolvassa a nyelvi fájlt, de csak az információs paramétereket elemzi... */
                String sor;
                while ((sor = br.readLine()) != null) {
                    // The comment test runs on the untrimmed line, and trimming only happens on
                    // the way into nyelvErtelmezes.
                    if (!sor.startsWith("" + MEGJEGYZES)) {
                        nyelvErtelmezes(sor.trim(), nf);
                    }
                }
                /** Az információk utolsó eleme az általa definiált fájl neve... */
                nf.fajlNeve = ((java.io.File) propertiek.get(i)).getName();
                // fajlNeve is set just above only after the whole file was read. An entry from a
                // failed read is therefore not given this file's name and cannot be matched by
                // betoltes.
                br.close();
            } catch (Exception e) {
            }
            // The entry is added whether or not reading succeeded.
            v.add(nf);
        }
        /** A HUN nyelvi fájl adatainak hozzácsapása... */
        v.add(new NyelvInfo("Minta Szerzo", "szerzo@mail.example", "Hungary", "Magyar", "1.01_T2004.01.06", "", -1, -1, new Vector(0), "TellaNex_HUN.properties"));
        // Sorts by NyelvInfo's natural ordering, so NyelvInfo must be Comparable or
        // Collections.sort throws ClassCastException.
        java.util.Collections.sort(v);
        // Every call builds a fresh Vector. betoltes calls this method to check a file's version,
        // so each such load reads every language file once more.
        return v;
    }

    /** Megvizsgálja, hogy a sor kulcsa (az első '=' jel előtti rész)
     * kis/nagybetűtől függetlenül megegyezik-e a paraméterrel.
     */
    public static boolean isKulcs(String sor, String p) {
        // Example: ("File.Open=Megnyit", "file.open") gives true, while "=x" or a line without '='
        // gives false, because h must be greater than 0.
        int h = sor.indexOf(SEP);
        if (h > 0) {
            return sor.substring(0, h).equalsIgnoreCase(p);
        }
        return false;
    }

    /** A szövegben levő négyjegyű hexadecimális unicode escape-eket karakterekre cseréli */
    private static String text2Unicode(String s) {
        // Escapes are decoded in place in this buffer, and each six-character sequence shrinks to
        // one character.
        StringBuffer sb = new StringBuffer(s);
        int i = 0;
        // The search restarts at index 0 on every pass. If a decoded character is itself a
        // backslash and is followed by u and four hex digits, that new escape is decoded as well.
        // The i < length test is what ends the loop after the else branch.
        while (i < sb.toString().length() && (i = sb.toString().indexOf("\\u")) != -1) {
            // All four hex digits must lie inside the buffer, and i + 5 is the index of the last
            // one. A backslash-u with only three characters left before the end fails this test.
            if (i + 5 < sb.toString().length() &&
                    Mindenes.isHexa(sb.charAt(i + 2)) && Mindenes.isHexa(sb.charAt(i + 3)) &&
                    Mindenes.isHexa(sb.charAt(i + 4)) && Mindenes.isHexa(sb.charAt(i + 5))) {
                // The four digits are parsed in base 16 and cast to char, so only characters up to
                // U+FFFF can be written this way.
                String c = sb.substring(i + 2, i + 6);
                sb.delete(i, i + 6);
                sb.insert(i, (char) Integer.parseInt(c, 16));
            } else {
                // i is set to the original length, which is never less than the buffer's current
                // length because decoding only shortens it, so the loop stops. The first malformed
                // escape ends decoding, and any valid escapes after it stay as written.
                i = s.length();
            }
        }
        return sb.toString();
    }

    /** A paraméterben (nyelvi fájl egy sora) értelmezi a "kulcs" utáni értéket... */
    private static void ertelmezes(String sor) {
        // Any exception from splitting, decoding or add drops only this line.
        try {
            // Only the first '=' splits the line, and the key is not trimmed. "File = Fájl"
            // therefore stores the key "File " with the value " Fájl", which get("File") will not
            // find.
            int h = sor.indexOf(SEP);
            if (h > 0) {
                // Decoding happens before add, so an escaped underscore becomes a real marker and
                // is treated as a mnemonic.
                add(sor.substring(0, h), text2Unicode(sor.substring(h + 1, sor.length())));
            }
        } catch (Exception ee) {
        }
    }

    public static void betoltes(String forras) {
        // The public entry point always starts from the built-in texts, so keys the file lacks
        // keep their Hungarian defaults.
        betoltes(forras, true);
    }

    /**
     *  Beolvassa a paraméter fájlt, de előtte törli a régi adatokat
     *  A paraméter tartalmazza a teljes fájlnevet...
     *  A betöltött fájl neve a Beallitasok.nyelviFile-ba kerül...
     */
    private static void betoltes(String nyelv, boolean frissites) {
        // With frissites the map is refilled with the built-in texts before the file is layered
        // over them. Without it, the map ends up holding only what the file defines, and
        // ellenorzes relies on that to find missing keys.
        if (frissites) {
            reset();
        } else {
            kulcsok.clear();
        }
        java.io.File nyelviFajl = null;
        if (nyelv != null) {
            nyelviFajl = new java.io.File("language", nyelv);
        }
        /** Ha a beállítás üres, vagy nem is létezik, akkor a locale szerintit választja... */
        if (nyelviFajl != null && !nyelviFajl.exists() || nyelv == null) {
            // && binds before ||, so this runs when nyelv is null or names no existing file.
            // Example: with default locale hu_HU this gives TellaNex_HUN.properties.
            nyelv = "TellaNex_" + locale.getISO3Country() + ".properties";
        }
        // Rebuilt because nyelv may just have been replaced by the locale-derived name.
        nyelviFajl = new java.io.File("language", nyelv);
        /** Ha a locale alapján elnevezett fájl nem létezik, akkor az angol (GIB) fájlt választja... */
        if (!nyelviFajl.exists() && !nyelv.equals("TellaNex_HUN.properties")) {
            // Reached when the chosen or locale-derived file is missing. The Hungarian name is
            // exempt because the built-in texts are already Hungarian, so with frissites a missing
            // Hungarian file just leaves the built-ins in place. Example: en_US gives
            // TellaNex_USA.properties, and if that file is absent, GIB is used.
            nyelv = "TellaNex_GIB.properties";
            // The GIB file is not checked for existence. If it is missing, opening it below fails,
            // the exception is swallowed, and the map stays as reset or clear left it.
            nyelviFajl = new java.io.File("language", "TellaNex_GIB.properties");
        }

        /** Ha nem a magyar vagy az angol fájl, akkor megnézi, hogy régebbi verziójú-e... */
        if (nyelviFajl.exists() && !nyelv.equals("TellaNex_HUN.properties") &&
                !nyelv.equals("TellaNex_GIB.properties")) {
            // The whole version check is inside one try. When frissites is set and the file's name
            // is not found among the infos, nf stays null and reading its version throws, so the
            // GIB layer is skipped and loading continues.
            try {
                /** Kikeresi a fájl nyelvi információit */
                Vector nyelvek = getNyelvInfok();
                // The search uses the exact, case-sensitive file name and stops at the first
                // match.
                NyelvInfo nf = null;
                for (int i = 0; nf == null && i < nyelvek.size(); i++) {
                    if (((NyelvInfo) nyelvek.get(i)).fajlNeve.equals(nyelv)) {
                        nf = (NyelvInfo) nyelvek.get(i);
                    }
                }
                /** Eltérő verziónál előbb az angol fájl töltődik be, hogy a le nem fordított kulcsok is meglegyenek. */
                if (frissites && nf.verzio.compareTo("1.01_T2004.01.06") != 0) {
                    // The GIB lines go on top of the built-in Hungarian texts, and the chosen file
                    // is read afterwards. Each key therefore comes from the chosen file first,
                    // then from GIB, then from the built-ins. With frissites false the && stops
                    // before nf is used, and GIB is not loaded.
                    BufferedReader br = new BufferedReader(new FileReader(new java.io.File("language", "TellaNex_GIB.properties")));
                    /** Beolvassa az angol nyelvi fájl összes kulcsát... */
                    String sor;
                    // Uses the same comment skip and trim as the main read below.
                    while ((sor = br.readLine()) != null) {
                        if (!sor.startsWith("" + MEGJEGYZES)) {
                            ertelmezes(sor.trim());
                        }
                    }
                    br.close();
                }
            } catch (Exception hiba) {
            }
        }

        // Records the resolved name, which can differ from the argument after the locale or GIB
        // fallback, so the settings hold the file actually used.
        Beallitasok.nyelviFile = nyelv;

        /** Elmenti a beállításokat... */
        Beallitasok.kimentes();
        // The settings were saved just above, before this read, so the name is recorded even if
        // the file then fails to open. Any read error is swallowed, and keys read before the error
        // remain.
        try {
            // FileReader uses the platform default charset. Characters that charset cannot carry
            // can be written as backslash-u escapes, which ertelmezes decodes through
            // text2Unicode.
            BufferedReader br = new BufferedReader(new FileReader(nyelviFajl));
            /** Beolvassa a nyelvi fájl összes kulcsát... */
            String sor;
            // Lines are applied in order, so a key repeated in the file keeps its last value.
            while ((sor = br.readLine()) != null) {
                if (!sor.startsWith("" + MEGJEGYZES)) {
                    ertelmezes(sor.trim());
                }
            }
            br.close();
        } catch (Exception hiba) {
        }
    }

    /** Visszaadja azokat a kulcsokat ábécérendben, "kulcs=angol érték" soronként,
     * amelyek a beépített szövegek között szerepelnek, de a paraméterben megadott
     * nyelvi fájlból hiányoznak. Magyar fájlnál, vagy ha nincs hiányzó kulcs, null.
     */
    public static String ellenorzes(String mellekNev) {
        // mellekNev must not be null. Every load below writes its resolved name into
        // Beallitasok.nyelviFile and saves the settings; the final load of eddigiFile restores
        // the name that was set on entry.
        if (!mellekNev.equals("TellaNex_HUN.properties")) {
            // Collects one "key=value" line per missing key. betoltes resolves the name as in any
            // load, so for a name with no file the comparison is made against the locale-derived
            // or GIB file instead.
            StringBuffer sb = new StringBuffer();
            /** Letárolja az eddigi fájl nevét... */
            String eddigiFile = Beallitasok.nyelviFile;
            /** Törli, majd elő inicializálja az értékeket... */
            reset();
            // Takes a snapshot of exactly the built-in keys, mnemonic entries included, before the
            // file load clears the map.
            HashMap regi = (HashMap) kulcsok.clone();
            /** Betölti a mellék fájl adatait az alapértékek nélkül... */
            betoltes(mellekNev, false);
            /** A régi kulcsok közül kiveszi a mellék fájlban szereplőket... */
            java.util.Set ujak = ((HashMap) kulcsok.clone()).keySet();
            // Every key the file defined, mnemonic keys included, is removed from the snapshot.
            // Keys the file has beyond the built-in set play no part.
            for (Iterator i = ujak.iterator(); i.hasNext();) {
                // Mnemonic keys count separately. If the file has Edit=Edition without a marker,
                // "_Edit" stays in regi and is reported with the GIB mnemonic, or with 'S' from
                // the built-in text, even though Edit itself is defined.
                regi.remove(i.next());
            }
            /** Betölti az angol (GIB) fájlt */
            betoltes("TellaNex_GIB.properties");
            // Copied because the final reload below clears kulcsok.
            HashMap angolSzovegek = (HashMap) kulcsok.clone();
            /** A hiányzó kulcsokat rendezi, és az angol értékükkel együtt kiírja */
            Iterator i = regi.keySet().iterator();
            // TreeSet gives String order, so mnemonic keys starting with '_' sort after keys
            // starting with capital letters and before lowercase ones.
            TreeSet rendezettKulcsok = new TreeSet();
            while (i.hasNext()) {
                Object o = i.next();
                // Missing info. keys are never reported.
                if (!o.toString().startsWith("info.")) {
                    rendezettKulcsok.add(o.toString());
                }
            }
            for (i = rendezettKulcsok.iterator(); i.hasNext();) {
                Object o = i.next();
                // Values come from angolSzovegek, which was built on top of reset(). So every key
                // left in regi has a value here: the English text where the GIB file defines it,
                // otherwise the built-in Hungarian text. Each value is printed as stored, which means its
                // '_' marker is already removed and backslash-u escapes are already decoded.
                sb.append(new StringBuffer(o.toString()).append(SEP).append(angolSzovegek.get(o).toString()).append("\n"));
            }
            /** Visszatölti az eredeti nyelvi fájlt */
            betoltes(eddigiFile);
            // An empty buffer means the file defined every built-in key other than the info. ones.
            if (sb.length() <= 0) {
                return null;
            } else {
                return sb.toString();
            }
        }
        // Also reached for the Hungarian file, for which nothing is compared or loaded.
        return null;
    }
}
