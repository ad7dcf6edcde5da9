/*
 * Shows a reflection report on a class in a read-only text area. The constructor analyses the
 * given name at once. After that, the button and Enter in the field both reach actionPerformed,
 * which runs elemzes on the field text and replaces the report. elemzes loads the class by name
 * and writes its sections in a fixed order under headings looked up through Nyelv, each heading
 * taking the class-or-interface word; lista prints each array member through its toString.
 */
package eltetra;

import tellanex.TellaNex;
import tellanex.Nyelv;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Modifier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Java osztály elemző: reflexióval kiírja egy osztály csomagját, láthatóságát, őseit,
 * interfészeit, belső osztályait, konstruktorait, mezőit és metódusait.
 */
public class OsztalyElemzoFrame extends JFrame implements ActionListener
{
    JPanel pnEszak = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JTextField tfOsztaly = new JTextField();
    JButton btElemez = new JButton();
    JScrollPane spElemzes = new JScrollPane();
    JTextArea taElemzes = new JTextArea();

    /**
     * Konstruktor: felépíti az ablakot, és rögtön elemzi az osztályt.
     * @param tellaNex A főablak, ennek közepére kerül az ablak
     * @param osztaly Az osztály teljes neve, pl. java.util.Vector
     */
    public OsztalyElemzoFrame(TellaNex tellaNex, String osztaly) {
	super(Nyelv.get("ClassAnalyzeFrame.Title"));
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	tfOsztaly.setText(osztaly);
	taElemzes.setText(elemzes(osztaly));
	// Moving the caret to 0 shows the new report from its first line; actionPerformed does the
	// same.
	taElemzes.setCaretPosition(0);
	setSize(640, 560);
	setLocationRelativeTo(tellaNex);
	setVisible(true);
    }

    void jbInit() throws Exception {
	setIconImage(TellaNex.iTellaNex);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	pnEszak.setLayout(borderLayout1);
	Nyelv.set(btElemez, "ClassAnalyzeFrame.Analyze");
	taElemzes.setEditable(false);
	pnEszak.add(tfOsztaly, BorderLayout.CENTER);
	pnEszak.add(btElemez, BorderLayout.EAST);
	spElemzes.getViewport().add(taElemzes, null);
	getContentPane().add(pnEszak, BorderLayout.NORTH);
	getContentPane().add(spElemzes, BorderLayout.CENTER);
	btElemez.addActionListener(this);
	// Enter a mezőben: ugyanaz, mint az Elemez gomb
	tfOsztaly.addActionListener(this);
    }

    /**
     * Az osztály elemzése
     * @param osztaly Az osztály teljes neve
     * @return Az elemzés szövege, vagy ha az osztály nem tölthető be, a hibaüzenet
     */
    String elemzes(String osztaly) {
	StringBuffer sb = new StringBuffer();
	try {
	    // trim drops spaces around a typed name; forName also initialises the class, so its static
	    // initialisers run here.
	    Class c = Class.forName(osztaly.trim());
	    String fajta = Nyelv.get(c.isInterface() ? "ClassAnalyzeFrame.Interface" : "ClassAnalyzeFrame.Class");
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextPackage", fajta) + "\n");
	    // A class with no Package object gets an empty line in this section.
	    sb.append("\t" + (c.getPackage() == null ? "" : c.getPackage().getName()) + "\n\n");
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextVisibility", fajta) + Modifier.toString(c.getModifiers()) + "\n\n");
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextSuperClass", fajta) + "\n");
	    // Interfaces and Object have no superclass, so this section stays empty for them.
	    if (c.getSuperclass() != null) {
		sb.append("\t" + c.getSuperclass().getName() + "\n");
	    }
	    sb.append("\n" + Nyelv.get("ClassAnalyzeFrame.TextAllSuperClass", fajta) + "\n");
	    // Walks up the chain to Object; for java.util.Vector it lists AbstractList,
	    // AbstractCollection and Object.
	    for (Class s = c.getSuperclass(); s != null; s = s.getSuperclass()) {
		sb.append("\t" + s.getName() + "\n");
	    }
	    sb.append("\n" + Nyelv.get("ClassAnalyzeFrame.TextInterface", fajta) + "\n");
	    lista(sb, c.getInterfaces());
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextInnerClass", fajta) + "\n");
	    // The getDeclared calls list this class's own members of any access, not inherited ones.
	    lista(sb, c.getDeclaredClasses());
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextConstructor", fajta) + "\n");
	    lista(sb, c.getDeclaredConstructors());
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextField", fajta) + "\n");
	    lista(sb, c.getDeclaredFields());
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextMethod", fajta) + "\n");
	    lista(sb, c.getDeclaredMethods());
	} catch (Throwable e) {
	    // The catch takes Throwable, not just Exception, so load errors such as a missing
	    // dependency end here too. The partial report is dropped and replaced by three message
	    // lines, the last naming the error's simple class name.
	    sb = new StringBuffer(Nyelv.get("ClassAnalyzeFrame.TextException.1") + "\n");
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextException.2") + "\n");
	    sb.append(Nyelv.get("ClassAnalyzeFrame.TextException.3", e.getClass().getSimpleName()) + "\n");
	}
	return sb.toString();
    }

    /**
     * A tömb elemei soronként, behúzva, majd egy üres sor
     */
    private void lista(StringBuffer sb, Object[] elemek) {
	for (int i = 0; i < elemek.length; i++) {
	    // Entries are written with toString, which gives full signatures for constructors, fields
	    // and methods.
	    sb.append("\t" + elemek[i] + "\n");
	}
	sb.append("\n");
    }

    /**
     * Elemez gomb és Enter a mezőben
     */
    public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	// Both sources run the same analysis; any other source is ignored.
	if (o == btElemez || o == tfOsztaly) {
	    taElemzes.setText(elemzes(tfOsztaly.getText()));
	    taElemzes.setCaretPosition(0);
	}
    }
}
