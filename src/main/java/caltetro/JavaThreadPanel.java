/*
 * Shows one run's output in a scrolling JavaThreadTextArea, with a right-click menu to close this
 * tab, close all tabs or stop the program. The constructor stores the JavaThread and the
 * KimenetTabbedPane, builds the layout in jbInit and then sets the menu texts through nyelvReset,
 * which can be called again to relabel them. The running state, the file path and the stop action
 * are all read from the current JavaThread, which setJavaThread may replace.
 */
package caltetro;

import tellanex.Nyelv;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calvovan.FelpattanoMenu;
import calvovan.tabpanel.KimenetTabbedPane;
import calvovan.tabpanel.TellaNexKimenet;

/**
 * Egy futtatás kimeneti füle: a JavaThreadTextArea görgethetően, jobb kattintásra a fül
 * bezárása, az összes fül bezárása és a futó program leállítása.
 */
public class JavaThreadPanel extends JPanel implements TellaNexKimenet, ActionListener {

    BorderLayout borderLayout = new BorderLayout();
    JScrollPane spKimenet = new JScrollPane();
    JavaThreadTextArea taKimenet = new JavaThreadTextArea();
    FelpattanoMenu pMenu = new FelpattanoMenu();
    JMenuItem miRemove = new JMenuItem();
    JMenuItem miRemoveAll = new JMenuItem();
    JMenuItem miStop = new JMenuItem();

    /**
     * Read on every call rather than cached, so a thread set through setJavaThread takes effect at
     * once for isFut, getFileUtvonal and Stop.
     */
    private JavaThread javaThread;
    private KimenetTabbedPane tpKimenetek;

    public JavaThreadPanel(JavaThread javaThread, KimenetTabbedPane tpKimenetek) {
        this.javaThread = javaThread;
        this.tpKimenetek = tpKimenetek;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        nyelvReset();
    }

    void jbInit() throws Exception {
        setLayout(borderLayout);
        add(spKimenet, BorderLayout.CENTER);
        spKimenet.getViewport().add(taKimenet, null);
        miRemove.addActionListener(this);
        miRemoveAll.addActionListener(this);
        miStop.addActionListener(this);
        pMenu.add(miRemove);
        pMenu.add(miRemoveAll);
        pMenu.addSeparator();
        pMenu.add(miStop);
        // The menu is attached to the text area, which fills the panel through the scroll pane, so
        // the right click works over the output itself.
        taKimenet.setComponentPopupMenu(pMenu);
        // Stop stays disabled until setKillMenu(true) is called.
        setKillMenu(false);
    }

    public void nyelvReset() {
        miRemove.setText(Nyelv.get("JavaThreadPanel.Remove"));
        miRemoveAll.setText(Nyelv.get("JavaThreadPanel.RemoveAll"));
        miStop.setText(Nyelv.get("JavaThreadPanel.Stop"));
    }

    public boolean isFut() {
        return javaThread.isFut();
    }

    public void setJavaThread(JavaThread javaThread) {
        this.javaThread = javaThread;
    }

    public JavaThread getJavaThread() {
        return javaThread;
    }

    public JavaThreadTextArea getTextAreaKimenet() {
        return taKimenet;
    }

    /** A leállítás menüpont csak a program futása alatt engedélyezett */
    public void setKillMenu(boolean engedelyezett) {
        miStop.setEnabled(engedelyezett);
    }

    public String getFileUtvonal() {
        return javaThread.getFileUtvonal();
    }

    public void torles() {
        taKimenet.setText("");
    }

    /** A fül kiválasztásakor a beírás a kimenetbe kerül */
    public void requestFocus() {
        taKimenet.requestFocus();
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o == miRemove) {
            // This panel is made the selected tab before bezar is called, so the tab whose menu
            // was used is the one that gets closed.
            tpKimenetek.setSelectedComponent(this);
            tpKimenetek.bezar();
        } else if (o == miRemoveAll) {
            tpKimenetek.bezarOsszes();
        } else if (o == miStop) {
            // Stopping goes to whichever JavaThread is stored at the moment of the click.
            javaThread.megol();
        }
    }
}
