/*
 * The main window. jbInit builds the menus and split panes, and nyelvReset then sets every text
 * through the key each menu item carries as a client property. Every file opening goes through
 * fileMegnyit, whether it comes from the dialog, a drop, the command line, a bookmark or a clicked
 * output line; it reuses a tab with the same path or reads the file as UTF-8 into a new
 * JavaTextArea. The Run menu starts javac on a background thread, and java or javadoc as a
 * JavaThread whose events return to actionPerformed by ID. Exit always passes through kilepes.
 */
package tellanex;

import caltetro.JavaThread;
import caltetro.JavacThread;

import calvovan.FelpattanoMenu;
import calvovan.szoveg.JavaTextArea;
import calvovan.tabpanel.FileTabbedPane;
import calvovan.tabpanel.KimenetTabbedPane;
import calvovan.tabpanel.TellaNexFile;
import calvovan.tabpanel.TellaNexFileHasonlito;

import eltetra.HtmlNezo;
import eltetra.HtmlNezoFrame;
import eltetra.OsztalyBongeszoDialog;
import eltetra.OsztalyElemzoFrame;
import eltetra.kiegeszitok.UniCodeFrame;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * A TellaNex főablaka: menük, struktúra panel, fájl fülek, kimenetek és az állapotsor.
 */
public class TellaNex extends JFrame implements ActionListener, DropTargetListener {

    /**
     * Each icon is read once, when the class loads, from a resource named after it plus ".png" and
     * resolved next to this class.
     */
    public static ImageIcon iFut = ikon("Fut"), iAll = ikon("All"), iMadSmiley = ikon("MadSmiley"),
            iSmiley = ikon("Smiley"), iIdea = ikon("Idea"), iFilePanelJava = ikon("FilePanelJava"),
            iFilePanelHtml = ikon("FilePanelHtml"), iFilePanelTxt = ikon("FilePanelTxt"),
            iFilePanelClass = ikon("FilePanelClass"), iFilePanelHang = ikon("FilePanelHang"),
            iFilePanelKep = ikon("FilePanelKep"), iFilePanelFile = ikon("FilePanelFile"),
            iFilePanelCsomagDir = ikon("FilePanelCsomagDir");
    /**
     * Other windows, such as HtmlNezoFrame and OsztalyElemzoFrame, use this image as their icon as
     * well.
     */
    public static Image iTellaNex = ikon("TellaNex").getImage();

    /** A language/<ország>/index.html útvonala, ha induláskor létezik, különben null */
    public static String localSegitseg;

    static {
        // The path is built from the ISO3 country code of Nyelv.locale and checked once at class
        // load, so a later language change does not update it.
        File f = new File("language" + File.separator + Nyelv.locale.getISO3Country() + File.separator + "index.html");
        localSegitseg = f.exists() ? f.getAbsolutePath() : null;
    }

    /** A menüpontok nyelvi kulcsa ezen a néven áll a menüpont kliens tulajdonságai között */
    private static final String KULCS = "kulcs";

    JPanel pnStrukturaPanel = new JPanel(new BorderLayout());
    /**
     * The same pnStrukturaPanel is the left part of spVizszintes, so FileTabbedPane receives the
     * panel shown beside the tabs.
     */
    FileTabbedPane tpFileok = new FileTabbedPane(this, pnStrukturaPanel);
    KimenetTabbedPane tpKimenetek = new KimenetTabbedPane(this);
    JSplitPane spFuggoleges = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    JSplitPane spVizszintes = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JLabel lbInfo = new JLabel(" ");

    JMenuBar menuBar = new JMenuBar();
    JMenu mFile = new JMenu();
    JMenuItem miFileOpen = new JMenuItem();
    JMenuItem miFileClose = new JMenuItem();
    JMenuItem miFileExit = new JMenuItem();
    JMenu mSearch = new JMenu();
    JMenuItem miJavaClassBrowser = new JMenuItem();
    JMenuItem miJavaClassAnalytic = new JMenuItem();
    JMenu mView = new JMenu();
    JCheckBoxMenuItem cbmiOutputs = new JCheckBoxMenuItem();
    JMenu mRun = new JMenu();
    JMenuItem miJavac = new JMenuItem();
    JMenuItem miJava = new JMenuItem();
    JMenuItem miJavacJava = new JMenuItem();
    JMenuItem miJavadocHtml = new JMenuItem();
    JMenuItem miHtmlview = new JMenuItem();
    JMenu mRunStop = new JMenu();
    JMenuItem miAllRunStop = new JMenuItem();
    JMenu mOptions = new JMenu();
    JCheckBoxMenuItem cbmiEditIcon = new JCheckBoxMenuItem();
    JCheckBoxMenuItem cbmiEditExtension = new JCheckBoxMenuItem();
    JMenuItem miJavaStructureRefresh = new JMenuItem();
    JMenu mLanguage = new JMenu();
    JMenu mTools = new JMenu();
    JMenuItem miUniCode = new JMenuItem();
    JMenu mHelp = new JMenu();
    JMenuItem miHelp = new JMenuItem();
    JMenuItem miJDKHelp = new JMenuItem();
    /**
     * This item belongs to the editor popup, not the menu bar, so nyelvReset sets its text
     * separately and jbInit attaches its listener directly. The item fields up to here must stay
     * above fileMenupontok, because instance initializers run in text order and an earlier array
     * would store nulls.
     */
    JMenuItem miPopupClose = new JMenuItem();

    /** A fájlhoz kötött menüpontok: követik a menuJavaEnabled és menuJavaSzinkronizacio hívásokat */
    private JMenuItem[] fileMenupontok = {miFileClose, miJavac, miJava, miJavacJava, miJavadocHtml, miHtmlview};
    /**
     * Holds the current language items so that actionPerformed can tell them apart from other
     * sources.
     */
    private Vector miNyelvek = new Vector();

    private boolean kimenetLathato = false;
    /**
     * The divider location saved for the outputs; it is -1 until a location has been saved.
     */
    private int kimenetPozicio = -1;
    /** Az éppen futó fordítás, amíg tart */
    private JavacThread javacThread = null;

    public TellaNex() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Texts are set only here, after jbInit has attached a key to every menu and item.
        nyelvReset();
    }

    private static ImageIcon ikon(String nev) {
        return new ImageIcon(TellaNex.class.getResource(nev + ".png"));
    }

    void jbInit() throws Exception {
        setIconImage(iTellaNex);
        setTitle("TellaNex");
        // Closing does nothing by itself; processWindowEvent routes WINDOW_CLOSING to kilepes.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setJMenuBar(menuBar);
        menu(menuBar, mFile, "File");
        menupont(mFile, miFileOpen, "File.Open");
        menupont(mFile, miFileClose, "File.Close");
        mFile.addSeparator();
        menupont(mFile, miFileExit, "File.Exit");
        menu(menuBar, mSearch, "Search");
        menupont(mSearch, miJavaClassBrowser, "Search.JavaClassBrowser");
        menupont(mSearch, miJavaClassAnalytic, "Search.JavaClassAnalytic");
        menu(menuBar, mView, "View");
        menupont(mView, cbmiOutputs, "View.Outputs");
        menu(menuBar, mRun, "Run");
        menupont(mRun, miJavac, "Run.Javac");
        menupont(mRun, miJava, "Run.Java");
        menupont(mRun, miJavacJava, "Run.JavacJava");
        menupont(mRun, miJavadocHtml, "Run.JavadocHtml");
        menupont(mRun, miHtmlview, "Run.Htmlview");
        mRun.addSeparator();
        // mRunStop sits inside Run as a submenu and is handed to each JavaThread; its item count
        // later decides whether AllRunStop stays enabled.
        menu(mRun, mRunStop, "Run.RunStop");
        menupont(mRun, miAllRunStop, "Run.AllRunStop");
        menu(menuBar, mOptions, "Options");
        menupont(mOptions, cbmiEditIcon, "OptionsDialog.EditIcon");
        menupont(mOptions, cbmiEditExtension, "OptionsDialog.EditExtension");
        menupont(mOptions, miJavaStructureRefresh, "OptionsDialog.JavaStructureRefresh");
        menu(mOptions, mLanguage, "LanguageOptionsDialog.Title");
        menu(menuBar, mTools, "Tools");
        menupont(mTools, miUniCode, "Tools.UNICODECharTable");
        menu(menuBar, mHelp, "Help");
        menupont(mHelp, miHelp, "Help.Help");
        menupont(mHelp, miJDKHelp, "Help.JDKHelp");
        miPopupClose.addActionListener(this);

        cbmiEditIcon.setSelected(Beallitasok.fileIkon);
        cbmiEditExtension.setSelected(Beallitasok.fileKiterjesztes);
        // No tab is open yet, so the file-bound items and AllRunStop start disabled.
        menuJavaEnabled(false);
        setOsszesCaltetroMegolMenuEnabled(false);

        // WHEN_IN_FOCUSED_WINDOW makes Alt+Left and Alt+Right work whichever component has focus;
        // actionPerformed checks these command strings.
        getRootPane().registerKeyboardAction(this, "elozoFile", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(this, "kovetkezoFile", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

        spVizszintes.setLeftComponent(pnStrukturaPanel);
        spVizszintes.setRightComponent(tpFileok);
        spVizszintes.setDividerLocation(220);
        spFuggoleges.setTopComponent(spVizszintes);
        // There is no bottom part until setKimenetLathato(true); a resize weight of 1.0 gives all
        // extra height to the top.
        spFuggoleges.setBottomComponent(null);
        spFuggoleges.setResizeWeight(1.0);
        getContentPane().add(spFuggoleges, BorderLayout.CENTER);
        getContentPane().add(lbInfo, BorderLayout.SOUTH);
        setSize(900, 650);
        setLocationRelativeTo(null);
    }

    private void menu(JComponent szulo, JMenu menu, String kulcs) {
        // The key is kept on the component so that nyelvReset can relabel it later.
        menu.putClientProperty(KULCS, kulcs);
        szulo.add(menu);
    }

    private void menupont(JMenu menu, JMenuItem menupont, String kulcs) {
        menupont.putClientProperty(KULCS, kulcs);
        menupont.addActionListener(this);
        menu.add(menupont);
    }

    /** A menük szövegei újra, a nyelvi menü újratöltése, majd a panelek nyelvReset()-je */
    public void nyelvReset() {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuNyelvReset(menuBar.getMenu(i));
        }
        Nyelv.set(miPopupClose, "JavaTextArea.Close");
        nyelviMenuFeltoltese();
        tpFileok.nyelvReset();
        tpKimenetek.nyelvReset();
        // With no tab selected, a probe with an empty path is passed, which empties the quoted
        // names and removes the tooltips.
        menuJavaSzinkronizacio(tpFileok.getSelectedComponent() != null
                ? (TellaNexFile) tpFileok.getSelectedComponent() : new TellaNexFileHasonlito(""));
    }

    private void menuNyelvReset(JMenuItem menupont) {
        // Items without a key, such as the language items, keep their text.
        if (menupont.getClientProperty(KULCS) != null) {
            Nyelv.set(menupont, (String) menupont.getClientProperty(KULCS));
        }
        if (menupont instanceof JMenu) {
            for (int i = 0; i < ((JMenu) menupont).getItemCount(); i++) {
                // getItem returns null for separators, which are skipped.
                if (((JMenu) menupont).getItem(i) != null) {
                    menuNyelvReset(((JMenu) menupont).getItem(i));
                }
            }
        }
    }

    private void nyelviMenuFeltoltese() {
        // The menu is rebuilt from scratch on every reset. An item starts selected when its file
        // name equals Beallitasok.nyelviFile, and its action command carries that name to
        // nyelvValtas.
        mLanguage.removeAll();
        miNyelvek.clear();
        Vector nyelvInfok = Nyelv.getNyelvInfok();
        for (int i = 0; i < nyelvInfok.size(); i++) {
            NyelvInfo nf = (NyelvInfo) nyelvInfok.get(i);
            JMenuItem mi = new JRadioButtonMenuItem(nf.nyelvSajatNyelven + " (" + nf.fajlNeve + ")",
                    nf.fajlNeve.equals(Beallitasok.nyelviFile));
            mi.setActionCommand(nf.fajlNeve);
            mi.addActionListener(this);
            miNyelvek.add(mi);
            mLanguage.add(mi);
        }
    }

    /** Betölti a nyelvi fájlt; a benne hiányzó kulcsokat üzenetben mutatja. */
    private void nyelvValtas(String fajlNeve) {
        Nyelv.betoltes(fajlNeve);
        // ellenorzes runs after loading and returns null when nothing is missing. nyelvReset comes
        // before the message, so the window already shows the new language.
        String hianyzo = Nyelv.ellenorzes(fajlNeve);
        nyelvReset();
        if (hianyzo != null) {
            JOptionPane.showMessageDialog(this, new JScrollPane(new JTextArea(hianyzo, 15, 50)),
                    Nyelv.get("LanguageOptionsDialog.Title"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Megnyitja a fájlt (vagy URL-t) egy szerkesztő fülön; a már megnyitottat csak kiválasztja.
     * A .jar és .zip fájlt a tömörített fájl böngésző nyitja meg. A pozicio 1-től számolt sor,
     * ahova a kurzor kerül; -1: nincs.
     */
    public void fileMegnyit(String utvonal, int pozicio) {
        String kisbetus = utvonal.toLowerCase();
        // The lowercase copy makes ".JAR" or ".Zip" match as well; such files never get a text
        // tab.
        if (kisbetus.endsWith(".jar") || kisbetus.endsWith(".zip")) {
            new OsztalyBongeszoDialog(this, OsztalyBongeszoDialog.JARZIPFILENEZO, utvonal).setVisible(true);
            return;
        }
        int index = tpFileok.indexOfComponent(new TellaNexFileHasonlito(utvonal));
        if (index > -1) {
            tpFileok.setSelectedIndex(index);
            lbInfo.setText(Nyelv.get("TellaNex.NoFileOpen", utvonal));
        } else {
            JavaTextArea javaTextArea;
            try {
                // Text with a protocol is read as a URL and anything else as a local file; the
                // bytes are decoded as UTF-8.
                InputStream be = Mindenes.isURL(utvonal) ? new URL(utvonal).openStream() : new FileInputStream(utvonal);
                String szoveg = new String(be.readAllBytes(), StandardCharsets.UTF_8);
                be.close();
                javaTextArea = new JavaTextArea(this, utvonal, szoveg);
            } catch (Exception e) {
                lbInfo.setText(Nyelv.get("TellaNex.ErrorOpen", utvonal));
                return;
            }
            tpFileok.add(javaTextArea);
            tpFileok.setSelectedComponent(javaTextArea);
            lbInfo.setText(Nyelv.get("TellaNex.Open", utvonal));
        }
        // Applies to the selected tab, so the caret moves both in a reused tab and in a new one.
        if (pozicio >= 1) {
            ((JavaTextArea) tpFileok.getSelectedComponent()).setKurzorSor(pozicio);
            tpFileok.requestFocus();
        }
    }

    private void fileMegnyitas() {
        // The chooser opens in the folder of the selected tab's file, or in its default folder
        // when no tab is open.
        JFileChooser fc = new JFileChooser(aktualisUtvonal() != null ? new File(aktualisUtvonal()).getParent() : null);
        fc.setDialogTitle(Nyelv.get("TellaNex.FileOpen"));
        fc.setMultiSelectionEnabled(true);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File[] fajlok = fc.getSelectedFiles();
            for (int i = 0; i < fajlok.length; i++) {
                fileMegnyit(fajlok[i].getAbsolutePath(), -1);
            }
        }
    }

    private void fileBezar() {
        int index = tpFileok.getSelectedIndex();
        if (index > -1) {
            // The message is set before removal because aktualisUtvonal reads the selected tab.
            lbInfo.setText(Nyelv.get("TellaNex.Close", aktualisUtvonal()));
            tpFileok.removeTabAt(index);
        }
    }

    /** A kiválasztott szerkesztő fül útvonala, vagy null */
    private String aktualisUtvonal() {
        return tpFileok.getSelectedComponent() == null ? null : ((TellaNexFile) tpFileok.getSelectedComponent()).getFileUtvonal();
    }

    public FelpattanoMenu createSzerkesztokPopupMenu() {
        FelpattanoMenu pMenu = new FelpattanoMenu();
        pMenu.add(miPopupClose);
        return pMenu;
    }

    public void menuJavaEnabled(boolean engedelyezett) {
        for (int i = 0; i < fileMenupontok.length; i++) {
            fileMenupontok[i].setEnabled(engedelyezett);
        }
    }

    /** A fájlhoz kötött menüpontok "" jelei közé a fájl neve kerül */
    public void menuJavaSzinkronizacio(TellaNexFile file) {
        String utvonal = file.getFileUtvonal();
        // The name is what follows the last '/' or platform separator, whichever comes later:
        // "src/p/A.java" gives "A.java", and an empty path gives "".
        String nev = utvonal.substring(Math.max(utvonal.lastIndexOf('/'), utvonal.lastIndexOf(File.separatorChar)) + 1);
        for (int i = 0; i < fileMenupontok.length; i++) {
            fileMenupontok[i].setText(Mindenes.menuIdezojelAtalakit(fileMenupontok[i].getText(), nev));
            // An empty path sets the tooltip to null, which removes it.
            fileMenupontok[i].setToolTipText(utvonal.length() > 0 ? utvonal : null);
        }
    }

    public boolean isKimenetLathato() {
        return kimenetLathato;
    }

    /** A kimenetek a függőleges osztott panel alsó részén látszanak; a View menü jelölője követi. */
    public void setKimenetLathato(boolean lathato) {
        // The panels change only when visibility really changes; the check box is set in both
        // cases.
        if (lathato != kimenetLathato) {
            kimenetLathato = lathato;
            if (lathato) {
                spFuggoleges.setBottomComponent(tpKimenetek);
                // Uses the saved location, otherwise 200 pixels above the bottom: a 600-pixel
                // split gives 400. The value is never below -1.
                spFuggoleges.setDividerLocation(kimenetPozicio > 0 ? kimenetPozicio : Math.max(spFuggoleges.getHeight() - 200, -1));
            } else {
                // Saved before the bottom part is removed, while the divider still reflects the
                // outputs' size.
                kimenetPozicio = spFuggoleges.getDividerLocation();
                spFuggoleges.setBottomComponent(null);
            }
        }
        cbmiOutputs.setSelected(lathato);
    }

    /** Megjegyzi az osztó helyét, amíg a kimenetek látszanak */
    public void setKimenetPozicio() {
        // Only counts while the outputs are showing, so a hidden pane does not overwrite the saved
        // location.
        if (kimenetLathato && tpKimenetek.isShowing()) {
            kimenetPozicio = spFuggoleges.getDividerLocation();
        }
    }

    public void setOsszesCaltetroMegolMenuEnabled(boolean engedelyezett) {
        miAllRunStop.setEnabled(engedelyezett);
    }

    /** javac a háttérben; utanaJava esetén sikeres fordítás után futtat is */
    private void javacInditas(final String utvonal, final boolean utanaJava) {
        // javac runs on its own thread so the window keeps working during compilation. javacThread
        // is set and cleared on that thread and read by the AllRunStop handler. java starts only
        // after a successful compile, and only when utanaJava is set.
        new Thread() {
            public void run() {
                javacThread = new JavacThread(TellaNex.this, utvonal, tpKimenetek, lbInfo);
                setOsszesCaltetroMegolMenuEnabled(true);
                boolean sikerult = javacThread.javacFuttat();
                javacThread = null;
                // After compiling, AllRunStop stays enabled only while mRunStop still has items.
                setOsszesCaltetroMegolMenuEnabled(mRunStop.getMenuComponentCount() > 0);
                if (sikerult && utanaJava) {
                    javaInditas(utvonal);
                }
            }
        }.start();
    }

    private String[] getEnvp() {
        // CPOS true passes null; otherwise the environment is the single CLASSPATH entry built
        // from CP.
        return Beallitasok.CPOS ? null : new String[] {"CLASSPATH=" + Beallitasok.CP};
    }

    /**
     * Az osztály neve a forrás package-e és a fájl neve kiterjesztés nélkül; a munkakönyvtár az,
     * ahova a javac az osztályokat tette, csomagrészenként egy szinttel feljebb.
     */
    private void javaInditas(String utvonal) {
        File file = new File(utvonal);
        String nev = file.getName();
        String osztaly = nev.lastIndexOf('.') > 0 ? nev.substring(0, nev.lastIndexOf('.')) : nev;
        String csomag = "";
        try {
            // The multiline ^ finds the first line that starts with a package declaration, so
            // "package a.b;" gives "a.b". A read error leaves csomag empty, and the class then
            // runs without a package.
            Matcher m = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;").matcher(new String(Files.readAllBytes(file.toPath())));
            if (m.find()) {
                csomag = m.group(1);
            }
        } catch (Exception e) {
        }
        File konyvtar = null;
        if (Beallitasok.parameterForditFoOsztalyKonyvtar) {
            konyvtar = new File(Beallitasok.parameterFoFile).getParentFile();
        } else if (Beallitasok.parameterForditSajatKonyvtar) {
            konyvtar = new File(Beallitasok.parameterForditSajatKonyvtarString);
        }
        // Without a usable configured directory, the code starts from the source's folder and
        // climbs one level per package part: src/a/b/C.java with package a.b runs from src as
        // a.b.C.
        if (konyvtar == null || !konyvtar.isDirectory()) {
            konyvtar = file.getAbsoluteFile().getParentFile();
            for (int i = 0; csomag.length() > 0 && i < csomag.split("\\.").length; i++) {
                konyvtar = konyvtar.getParentFile();
            }
        }
        if (csomag.length() > 0) {
            osztaly = csomag + "." + osztaly;
        }
        // The command is the java executable followed by the qualified class name, run in
        // konyvtar.
        new JavaThread(new String[] {Beallitasok.java, osztaly}, getEnvp(), nev, konyvtar.getPath(), utvonal, utvonal,
                mRunStop, lbInfo, tpKimenetek, this);
    }

    /** javadoc a fájl melletti doc könyvtárba; utána a HTMLNEZOBETOLTES esemény nyitja meg */
    private void javadocInditas(String utvonal) {
        // doc is created next to the source, and javadoc runs inside it with "-d .", so the pages
        // land in doc.
        File doc = new File(new File(utvonal).getAbsoluteFile().getParentFile(), "doc");
        doc.mkdirs();
        new JavaThread(new String[] {Beallitasok.javadoc, "-d", ".", utvonal}, getEnvp(), new File(utvonal).getName(), doc.getPath(),
                utvonal, utvonal, mRunStop, lbInfo, tpKimenetek, this).setFutasUtanActionID(JavaThread.HTMLNEZOBETOLTES);
    }

    /**
     * A kimenetben kétszer kattintott sor és az eredeti fájl útvonala ("sor\nútvonal"): a sorban
     * álló (Nev.java:N) az eredeti fájl könyvtárának Nev.java fájlját nyitja meg az N. sorban.
     */
    private void hibaBeallitasa(String parancs) {
        int sorVege = parancs.lastIndexOf('\n');
        // Without a newline, sorVege is -1, the searched text is empty and nothing opens. "at
        // p.C.m(C.java:12)\nsrc/p/D.java" matches "C.java" and 12, and opens src/p/C.java at row
        // 12.
        Matcher m = Pattern.compile("\\(([^():]+\\.java):(\\d+)\\)").matcher(parancs.substring(0, Math.max(sorVege, 0)));
        if (m.find()) {
            File eredeti = new File(parancs.substring(sorVege + 1)).getAbsoluteFile();
            fileMegnyit(new File(eredeti.getParentFile(), m.group(1)).getPath(), Integer.parseInt(m.group(2)));
        }
    }

    private void kilepes() {
        // Threads are stopped and settings saved before System.exit ends the JVM.
        JavaThread.futoSzalakMegolese();
        Beallitasok.kimentes();
        System.exit(0);
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            kilepes();
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // JavaThread events are told apart by ID, before any command or menu check.
        if (o instanceof JavaThread) {
            if (e.getID() == JavaThread.HTMLNEZOBETOLTES) {
                // The action command carries a folder, and the index.html inside it is opened.
                new HtmlNezoFrame(this, e.getActionCommand() + File.separator + "index.html", null);
            } else if (e.getID() == JavaThread.HIBABEALLITASA) {
                hibaBeallitasa(e.getActionCommand());
            }
        } else if ("elozoFile".equals(e.getActionCommand())) {
            tpFileok.elozoFile();
        } else if ("kovetkezoFile".equals(e.getActionCommand())) {
            tpFileok.kovetkezoFile();
        } else if (o == miFileOpen) {
            fileMegnyitas();
        } else if (o == miFileClose || o == miPopupClose) {
            fileBezar();
        } else if (o == miFileExit) {
            kilepes();
        } else if (o == miJavaClassBrowser) {
            new OsztalyBongeszoDialog(this, OsztalyBongeszoDialog.JAVASRCJARBONGESZO, null).setVisible(true);
        } else if (o == miJavaClassAnalytic) {
            // A null result opens no frame.
            String osztaly = new OsztalyBongeszoDialog(this, OsztalyBongeszoDialog.JAVASRCJAR, null).showGetItem(false, "");
            if (osztaly != null) {
                new OsztalyElemzoFrame(this, osztaly);
            }
        } else if (o == cbmiOutputs) {
            setKimenetLathato(cbmiOutputs.isSelected());
        } else if (o == miJavac || o == miJavacJava) {
            // Both compile items start javac; only JavacJava asks for a run after it.
            javacInditas(aktualisUtvonal(), o == miJavacJava);
        } else if (o == miJava) {
            javaInditas(aktualisUtvonal());
        } else if (o == miJavadocHtml) {
            javadocInditas(aktualisUtvonal());
        } else if (o == miHtmlview) {
            new HtmlNezoFrame(this, aktualisUtvonal(), null);
        } else if (o == miAllRunStop) {
            // Stops the running JavaThreads and any compile in progress.
            JavaThread.futoSzalakMegolese();
            if (javacThread != null) {
                javacThread.megol();
            }
        } else if (o == cbmiEditIcon || o == cbmiEditExtension) {
            // Both options are read back from the boxes, saved at once, and every tab is redrawn.
            Beallitasok.fileIkon = cbmiEditIcon.isSelected();
            Beallitasok.fileKiterjesztes = cbmiEditExtension.isSelected();
            Beallitasok.kimentes();
            tpFileok.komponensekUjraRajzolasa();
        } else if (o == miJavaStructureRefresh) {
            tpFileok.strukturaPanelokUjraElemzese();
        } else if (o == miUniCode) {
            new UniCodeFrame(this);
        } else if (o == miHelp) {
            new HtmlNezoFrame(this, HtmlNezo.HELP, null);
        } else if (o == miJDKHelp) {
            new HtmlNezoFrame(this, HtmlNezo.JDKHELP, null);
        } else if (miNyelvek.contains(o)) {
            // Language items are rebuilt on each reset and recognised only through miNyelvek, so
            // this check comes last.
            nyelvValtas(e.getActionCommand());
        }
    }

    /** A szerkesztő fülekre dobott fájlokat megnyitja */
    public void drop(DropTargetDropEvent e) {
        try {
            // The drop must be accepted before its data is read; any failure completes it as
            // unsuccessful.
            e.acceptDrop(DnDConstants.ACTION_COPY);
            List fajlok = (List) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            for (int i = 0; i < fajlok.size(); i++) {
                fileMegnyit(((File) fajlok.get(i)).getAbsolutePath(), -1);
            }
            e.dropComplete(true);
        } catch (Exception ex) {
            e.dropComplete(false);
        }
    }

    /**
     * No drag feedback is given; only the drop itself is handled.
     */
    public void dragEnter(DropTargetDragEvent e) {}

    public void dragOver(DropTargetDragEvent e) {}

    public void dropActionChanged(DropTargetDragEvent e) {}

    public void dragExit(DropTargetEvent e) {}

    public static void main(String[] args) {
        TellaNex tellaNex = new TellaNex();
        tellaNex.setVisible(true);
        // The status text is set after the window is visible, and files named in the arguments
        // open next.
        tellaNex.lbInfo.setText(Nyelv.get(args.length > 0 ? "TellaNex.SetFileLoad" : "TellaNex.SetLoad"));
        for (int i = 0; i < args.length; i++) {
            // Absolute paths make a file named twice, or already open, match the same tab.
            tellaNex.fileMegnyit(new File(args[i]).getAbsolutePath(), -1);
        }
        if (Beallitasok.inditasnalSegitseg) {
            new HtmlNezoFrame(tellaNex, HtmlNezo.HELP, null);
        }
    }
}
