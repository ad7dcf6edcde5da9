package eltetra;

import tellanex.Beallitasok;
import tellanex.TellaNex;
import tellanex.Nyelv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Html nézõ calvovan
 */
public class HtmlNezo extends JComponent implements ActionListener, HyperlinkListener, ItemListener
{
    // Az osztály betöltésekor egyszer beolvassa a help index tartalmát
    static {
	// Runs once when the class loads. If the index resource is missing or unreadable, the catch
	// only prints the stack trace.
	byte titkositas1[] = new byte[] {12,13,14};
	try {
	    URL utvonal = TellaNex.class.getResource(HtmlNezo.HELP);
	    BufferedInputStream bis = new BufferedInputStream(utvonal.openStream());
	    byte b[] = new byte[bis.available()];
	    bis.read(b, 0, b.length);
	    bis.close();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
    
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane spHtmlNezo = new JScrollPane();
    JEditorPane epHtmlNezo = new JEditorPane();
    JPanel pnAlso = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton btReset = new JButton();
    JButton btBalra = new JButton();
    JButton btOk = new JButton();
    JPanel pnGombok = new JPanel();
    JButton btJobbra = new JButton();
    // A single space is used instead of an empty text, so the label keeps its row height. It is set
    // here, not in jbInit, so that jbInit does not clear an error shown while the first pages load.
    JLabel lbUtvonal = new JLabel(" ");
    JPanel pnHelpIndulas = new JPanel();
    JCheckBox cbHelpIndulas = new JCheckBox();
    FlowLayout flowLayout1 = new FlowLayout();
    private URL utvonal;
    private String nev;
    /**
     * A help utvonala
     */
    public static final String HELP = "html/index.html";
    /**
     * A beépített help index megnyitása
     */
    public static final String MAGYARHELP = "MAGYARHELP";
    /**
     * Dokumentáció a JDK Help könyvtárára
     */
    public static final String JDKHELP = "JDKHELP";
    private boolean help = false;
    private static Vector eltetra = new Vector(4,2);
    /**
     * Oldal útvonalai.
     * Balra, jobbra nyilak esetén használatos
     */
    private Vector utvonalak = new Vector();
    /**
     * Az aktuális oldal indexe, a balra ill. jobbra navigáláshoz szolgál
     */
    private int utvonalakPoz = -1;
    /**
     * Ha a "help beállítás" checkbox átvált
     */
    private boolean helpBeallitasMegvaltozott = false;
    JButton btSegitseg = new JButton();
    // A nézõ nyitó komponense
    private Component comp;
    private String ut;
    private String helpUt;
    
    
    /**
     * Konstruktor
     * @param comp Az ablak komponense
     */
    public HtmlNezo(Component comp, String ut) {
	this(comp, ut, null);
    }
    
    /**
     * Konstruktor
     * @param comp Az ablak komponense
     */
    public HtmlNezo(Component comp, String ut, String helpUt) {
	this.comp = comp;
	this.ut = ut;
	this.helpUt = helpUt;
	try {
	    // HELP esetén a help indexet nyitjuk meg,
	    // MAGYARHELP esetén a beépített help indexet,
	    // JDKHELP esetén a JDK dokumentációt, egyébként a megadott útvonalon lévõ fájlt
	    if (this.ut.equals(HtmlNezo.HELP)) {
		this.help = true;
		// Ha van helyi segítség, azt nyitjuk meg, különben a beépített indexet
		if (TellaNex.localSegitseg != null) {
		    // The local help path is turned into a file URL.
		    this.utvonal = new File(TellaNex.localSegitseg).toURI().toURL();
		} else {
		    this.utvonal = TellaNex.class.getResource(HtmlNezo.HELP);
		}
		this.nev = Nyelv.get("HtmlView.Help") + " ";
	    } else if (this.ut.equals(HtmlNezo.MAGYARHELP)) {
		this.utvonal = TellaNex.class.getResource(HtmlNezo.HELP);
		this.nev = Nyelv.get("HtmlView.Help") + " ";
	    } else if (this.ut.equals(HtmlNezo.JDKHELP)) {
		this.utvonal = new File(Beallitasok.JDKHelp).toURI().toURL();
		nev = Nyelv.get("HtmlView.JDKHelp") + " ";
	    } else {
		this.utvonal = new File(this.ut).toURI().toURL();
		nev = Nyelv.get("HtmlView.HtmlView") + " ";
	    }
	    // The start page becomes history entry 0.
	    setPage(this.utvonal, true);
	    if (this.helpUt != null) {
		// A page named by helpUt replaces the start page and becomes a second history entry. It is
		// looked up in the locale's country folder, then in the GIB folder unless the locale is
		// HUN, and last among the built-in html resources.
		File forrasHelp = new File("language" + File.separatorChar + Nyelv.locale.getISO3Country() + File.separatorChar + this.helpUt);
		if (forrasHelp.exists()) {
		    setPage(forrasHelp.toURI().toURL(), true);
		} else if (!Nyelv.locale.getISO3Country().equals("HUN") && (forrasHelp = new File("language"+File.separatorChar+"GIB"+File.separatorChar+this.helpUt)).exists()) {
		    setPage(forrasHelp.toURI().toURL(), true);
		} else {
		    setPage(TellaNex.class.getResource("html/" + this.helpUt), true);
		}
	    }
	} catch(Exception ex) {
	    // The viewer is still built below, and the error is shown under it.
	    this.lbUtvonal.setText(Nyelv.get("HtmlView.Error", ex));
	}
	try {
	    jbInit();
	} catch(Exception ex) { }
    }


    /**
     * Az ablak komponenseinek felrakása
     */
    private void jbInit() throws Exception {
	setLayout(borderLayout1);
	add(spHtmlNezo, BorderLayout.CENTER);
	add(pnAlso, BorderLayout.SOUTH);
	if (this.comp instanceof JFrame) {
	    ((JFrame)this.comp).setTitle(nev + utvonal);
	} else if (this.comp instanceof JDialog) {
	    ((JDialog)this.comp).setTitle(nev + utvonal);
	}
	epHtmlNezo.setEditable(false);
	pnAlso.setLayout(borderLayout2);
	Nyelv.set(btReset, "Reset");
	btBalra.setText("<<");
	Nyelv.set(btOk, "Ok");
	btJobbra.setText(">>");
	btBalra.setMnemonic('<');
	btJobbra.setMnemonic('>');
	btSegitseg.setIcon(TellaNex.iIdea);
	btSegitseg.setMargin(new Insets(0, 0, 0, 0));
	cbHelpIndulas.setMargin(new Insets(0, 0, 0, 0));
	cbHelpIndulas.setSelected(Beallitasok.inditasnalSegitseg);
	cbHelpIndulas.setText(Nyelv.get("HtmlView.StartUp"));
	cbHelpIndulas.addItemListener(this);
	pnHelpIndulas.setLayout(flowLayout1);
	flowLayout1.setAlignment(FlowLayout.LEFT);
	pnAlso.add(pnGombok, BorderLayout.CENTER);
	pnGombok.add(btBalra, null);
	pnGombok.add(btJobbra, null);
	pnGombok.add(btReset, null);
	pnGombok.add(btOk, null);
	pnGombok.add(btSegitseg, null);
	pnAlso.add(lbUtvonal, BorderLayout.SOUTH);
	// Help esetén kitesszük az indításkori help jelölõt
	if (this.help) {
		// The start-up checkbox panel is shown only in HELP mode. The checkbox is still added to
		// it either way.
		pnAlso.add(pnHelpIndulas, BorderLayout.NORTH);
	}
	pnHelpIndulas.add(cbHelpIndulas, null);
	spHtmlNezo.getViewport().add(epHtmlNezo, null);

	btOk.addActionListener(this);
	btReset.addActionListener(this);
	btBalra.addActionListener(this);
	btJobbra.addActionListener(this);
	btSegitseg.addActionListener(this);
	epHtmlNezo.addHyperlinkListener(this);
    }

    /**
     * Az oldal beállítása a böngészõnek
     * @param o Az oldal
	 * @param elallit Kell a megadott oldalt eltárolni, vagy a már meglévõ oldal kiválasztása eseténk
     */
    public void setPage(URL o, boolean elallit) {
	// If the page fails to load, the history and position stay as they were and only the error
	// text is shown, but the button states below are still recomputed.
	try {
	    this.epHtmlNezo.setPage(o);
	    this.epHtmlNezo.requestFocus();
	    if (this.comp instanceof JFrame) {
		((JFrame)this.comp).setTitle(nev + o.toString());
	    } else if (this.comp instanceof JDialog) {
		((JDialog)this.comp).setTitle(nev + o.toString());
	    }
	    this.lbUtvonal.setText(" ");
	    // Jobbra ill. balra navigálás esetén nem tároljuk el az oldalt
	    if (elallit) {
		// New pages go in just after the current position, and every later entry is then dropped.
		// With history [A,B,C] at position 0, opening D gives [A,D,B,C], then B and C are removed,
		// leaving [A,D] at position 1.
		this.utvonalak.add(++this.utvonalakPoz, o);
		if (this.utvonalakPoz < this.utvonalak.size() - 1) {
		    // Removal runs from the end downward so the indexes still to be removed stay valid.
		    for (int i = this.utvonalak.size() - 1; i > this.utvonalakPoz; i--) {
			this.utvonalak.remove(i);
		    }
		}
	    }
	} catch (Exception ex) {
	    this.lbUtvonal.setText(Nyelv.get("HtmlView.Error", "" + o));
	}
	// Ha nincs a balra és jobbra navigálásnak értelme
	if (this.utvonalakPoz == 0) {
	    this.btBalra.setEnabled(false);
	} else {
	    this.btBalra.setEnabled(true);
	}
	// At the last entry there is nothing to step forward to. With an empty history this also
	// holds, since -1 equals size()-1.
	if (this.utvonalakPoz == this.utvonalak.size()-1) {
	    this.btJobbra.setEnabled(false);
	} else {
	    this.btJobbra.setEnabled(true);
	}
    }
    
    /**
     * Összehasonlítás az útvonal szövege alapján
     */
    public boolean equals(Object o) {
	// Any object whose text equals the start URL compares equal, including another viewer opened
	// on the same path.
	return this.utvonal.toString().equals(o.toString());
    }
    
    /**
     * Az útvonal szövegként
     */
    public String toString() {
	return this.utvonal.toString();
    }

    /**
     * Az aktív linkek eseménykezelõje
     * @param e Az esemény
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
	if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
	    try {
		setPage(e.getURL(), true);
	    } catch (Exception ex) { }
	} else if (e.getEventType().equals(HyperlinkEvent.EventType.ENTERED)) {
	    // A link that does not resolve to a URL shows its text as written.
	    this.lbUtvonal.setText(e.getURL() != null ? e.getURL().toString() : e.getDescription());
	} else if (e.getEventType().equals(HyperlinkEvent.EventType.EXITED)) {
	    this.lbUtvonal.setText(" ");
	}
    }

    /**
     * A Reset gomb megnyomásakor történik
     */
    public void reset() {
	this.utvonalak.removeAllElements();
	// Clearing first makes the start URL history entry 0 again.
	this.utvonalakPoz = -1;
	setPage(this.utvonal, true);
    }
    
    /**
     * Az ablak bezárása
     */
    public void kilepes() {
	// Settings are written only if the checkbox was toggled at least once. The saved value is its
	// current state, so toggling twice saves the unchanged value.
	if (this.helpBeallitasMegvaltozott) {
	    Beallitasok.inditasnalSegitseg = cbHelpIndulas.isSelected();
	    Beallitasok.kimentes();
	}
	if (this.comp instanceof HtmlNezoFrame) {
	    ((HtmlNezoFrame)this.comp).kilepes();
	} else if (this.comp instanceof HtmlNezoDialog) {
	    ((HtmlNezoDialog)this.comp).kilepes();
	}
    }

    /**
     * A "Help beállítás" checkbox váltásakor jelezzük, hogy a beállítás megváltozott
     */
    public void itemStateChanged(ItemEvent e) {
	this.helpBeallitasMegvaltozott = true;
    }
    
    /**
     * Gombok mûködése
     * @param e Az esemény
     */
    public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	if (o == this.btOk) {
	    this.kilepes();
	} else if (o == this.btReset) {
	    this.reset();
	} else if (o == this.btBalra) {
	    if (this.utvonalakPoz > 0) {
		// The position moves before the lookup. Passing false keeps back and forward from
		// rewriting the history.
		setPage((URL)this.utvonalak.get(--this.utvonalakPoz), false);
	    }
	} else if (o == this.btJobbra) {
	    if (this.utvonalakPoz < this.utvonalak.size()-1) {
		setPage((URL)this.utvonalak.get(++this.utvonalakPoz), false);
	    }
	} else if (o == this.btSegitseg) {
	    File f = new File("language" + File.separatorChar + Nyelv.locale.getISO3Country() + File.separatorChar + "htmlnezo.html");
	    // Help esetén a nyelvi könyvtárban lévõ leírást nyitjuk meg, ha van,
		// egyébként a beépített leírást
		if (this.ut.equals(HtmlNezo.HELP) && f.exists()) {
			try {
			setPage(f.toURI().toURL(), true);
			} catch (Exception ex) {}
		} else {
			 setPage(TellaNex.class.getResource("html/htmlnezo.html"), true);
		}
	}
    }
    
}
