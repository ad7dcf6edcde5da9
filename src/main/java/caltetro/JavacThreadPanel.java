/*
 * Shows the compiler's result in one tab, either as a list of Hiba entries or as raw text,
 * switched by two radio buttons over a CardLayout. Callers fill the text through getTaHibaKimenet
 * and the list through getHibaListModel, and torles empties both. A double click on a list entry
 * asks TellaNex to open that entry's file at its line. The tab is identified by the fixed key
 * javac through getFileUtvonal, toString and equals, and it has no JavaThread.
 */
package caltetro;

import tellanex.Nyelv;
import tellanex.TellaNex;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import calvovan.szoveg.Hiba;
import calvovan.tabpanel.KimenetTabbedPane;
import calvovan.tabpanel.TellaNexKimenet;

/**
 * A fordító kimeneti füle: a hibák listája vagy a javac nyers szövege. A lista egy hibáján a
 * dupla kattintás megnyitja a hibás fájlt a hiba sorában.
 */
public class JavacThreadPanel extends JPanel implements TellaNexKimenet, ActionListener {

    /** A fordító fül rögzített kulcsa: a TellaNexKimenetHasonlito ezzel találja meg */
    public static String utvonal = "javac";

    /**
     * Card names in pnNezetek: setKimenet shows a card by these keys, so they must match the names
     * used when the cards are added in jbInit.
     */
    private static final String LISTA = "lista";
    private static final String SZOVEG = "szoveg";

    BorderLayout borderLayout = new BorderLayout();
    JPanel pnValaszto = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    JLabel lbKimenet = new JLabel();
    JRadioButton rbLista = new JRadioButton();
    JRadioButton rbSzoveg = new JRadioButton();
    ButtonGroup bgKimenet = new ButtonGroup();
    CardLayout clNezetek = new CardLayout();
    JPanel pnNezetek = new JPanel(clNezetek);
    /**
     * Must hold Hiba objects, because the double-click handler casts the selected value to Hiba;
     * the list displays each one by its toString, which is the description.
     */
    DefaultListModel hibaListModel = new DefaultListModel();
    JList lsHibak = new JList(hibaListModel);
    JTextArea taHibaKimenet = new JTextArea();

    /**
     * Used only to open files from the error list.
     */
    private TellaNex tellaNex;

    public JavacThreadPanel(TellaNex tellaNex, KimenetTabbedPane tpKimenetek) {
        this.tellaNex = tellaNex;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        nyelvReset();
    }

    void jbInit() throws Exception {
        setLayout(borderLayout);
        add(pnValaszto, BorderLayout.NORTH);
        add(pnNezetek, BorderLayout.CENTER);
        pnValaszto.add(lbKimenet);
        pnValaszto.add(rbLista);
        pnValaszto.add(rbSzoveg);
        bgKimenet.add(rbLista);
        bgKimenet.add(rbSzoveg);
        rbLista.addActionListener(this);
        rbSzoveg.addActionListener(this);
        pnNezetek.add(new JScrollPane(lsHibak), LISTA);
        pnNezetek.add(new JScrollPane(taHibaKimenet), SZOVEG);
        // Single selection ensures a double click refers to exactly one Hiba.
        lsHibak.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lsHibak.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The null check ignores a double click when nothing is selected, for example on
                // an empty list.
                if (e.getClickCount() == 2 && lsHibak.getSelectedValue() != null) {
                    Hiba hiba = (Hiba) lsHibak.getSelectedValue();
                    tellaNex.fileMegnyit(hiba.getUtvonal(), hiba.getSor());
                }
            }
        });
        taHibaKimenet.setEditable(false);
        // The raw text view is the one shown first.
        setKimenet(false);
    }

    public void nyelvReset() {
        lbKimenet.setText(Nyelv.get("JavacThreadPanel.Output"));
        rbLista.setText(Nyelv.get("JavacThreadPanel.List"));
        rbSzoveg.setText(Nyelv.get("JavacThreadPanel.Text"));
    }

    /** true: a hibák listája, false: a javac szövege látszik */
    public void setKimenet(boolean lista) {
        // Both buttons are set explicitly, so the radio state also follows calls made from code,
        // not only clicks.
        rbLista.setSelected(lista);
        rbSzoveg.setSelected(!lista);
        clNezetek.show(pnNezetek, lista ? LISTA : SZOVEG);
    }

    public JTextArea getTaHibaKimenet() {
        return taHibaKimenet;
    }

    public DefaultListModel getHibaListModel() {
        return hibaListModel;
    }

    public String getFileUtvonal() {
        return utvonal;
    }

    public JavaThread getJavaThread() {
        // The compiler tab has no running program behind it, so it returns null.
        return null;
    }

    public void torles() {
        taHibaKimenet.setText("");
        hibaListModel.removeAllElements();
    }

    public void actionPerformed(ActionEvent e) {
        // Both radio buttons report here; the list view is shown exactly when the source is
        // rbLista.
        setKimenet(e.getSource() == rbLista);
    }

    /** A fül a kulcsával egyezik: így a TellaNexKimenetHasonlito és önmaga is megtalálja */
    public boolean equals(Object o) {
        // Any object whose toString is javac counts as equal, including the plain String "javac".
        return o != null && utvonal.equals(o.toString());
    }

    public String toString() {
        return utvonal;
    }
}
