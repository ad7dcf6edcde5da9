/*
 * Runs an external command on its own thread and ties it to an output tab, a menu entry and a
 * status label. The constructor stores the command, environment and working directory and starts
 * the thread. run() picks or creates a JavaThreadPanel, launches the process, and polls stdout and
 * stderr every 10 ms into the text area until the process exits. Text typed into the text area
 * comes back through actionPerformed and is written to the process's stdin. The menu item calls
 * megol(), which destroys the process and closes the streams through leallitas(). The static
 * szalak list lets futoSzalakMegolese() stop every run still in it.
 */
package caltetro;

import tellanex.TellaNex;
import tellanex.Nyelv;

import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import calvovan.tabpanel.KimenetTabbedPane;

public class JavaThread extends Thread implements ActionListener {

    private Process p;
    /**
     * Set to false only by leallitas(); the poll loop, isFut() and the stdin path in
     * actionPerformed all read it.
     */
    private boolean futhat = true;
    private boolean hiba = false;

    private BufferedReader brHiba;
    private BufferedReader br;
    private BufferedWriter bw;

    /** A puffer-be egyszerre olvasott karakterek száma. */
    private int hibaKar;
    private int kar;
    /**
     * Shared by the stdout and stderr reads; each read is copied into a new String before the next
     * read overwrites it, so at most 8192 chars move per read.
     */
    private char[] puffer = new char[8192];

    private String parancs[];
    private String nev;
    private String envp[];
    private String konyvtar;
    private String teljesUtvonal;
    private String eredetiTeljesUtvonal;

    private JMenu menu;
    private JLabel lbInfo;
    private JavaThreadTextArea taKimenet;

    private KimenetTabbedPane tpKimenetek;
    private JavaThreadPanel javaThreadPanel = null;
    private JMenuItem miMenupont;

    private TellaNex tellaNex;

    /**
     * 0 means nothing follows the run; with HTMLNEZOBETOLTES, a zero exit code forwards an
     * ActionEvent carrying konyvtar to tellaNex.
     */
    private int actionID = 0;

    /**
     * Raw Vector with initial capacity 6, growing by 2; each instance adds itself when run()
     * starts and removes itself in run()'s finally block.
     */
    private static Vector szalak = new Vector(6, 2);

    public final static int HTMLNEZOBETOLTES = 1;
    public final static int HIBABEALLITASA = 2;

    /**
     * Every argument is stored before start(), because run() reads them on the new thread; callers
     * must not call start() again.
     */
    public JavaThread(String parancs[], String envp[],
            String nev, String konyvtar, String teljesUtvonal,
            String eredetiTeljesUtvonal,
            JMenu menu, JLabel lbInfo,
            KimenetTabbedPane tpKimenetek,
            TellaNex tellaNex) {

        this.parancs = parancs;
        this.envp = envp;
        this.nev = nev;
        this.konyvtar = konyvtar;
        this.teljesUtvonal = teljesUtvonal;
        this.eredetiTeljesUtvonal = eredetiTeljesUtvonal;

        this.menu = menu;
        this.lbInfo = lbInfo;
        this.tpKimenetek = tpKimenetek;

        this.tellaNex = tellaNex;

        start();
    }

    public static void futoSzalakMegolese() {
        // A stopped thread removes itself from szalak, so the loop walks a copy of it.
        Object[] futoSzalak = szalak.toArray();
        for (int i = 0; i < futoSzalak.length; i++) {
            if (((JavaThread) futoSzalak[i]).isFut()) {
                ((JavaThread) futoSzalak[i]).megol();
            }
        }
    }

    public void run() {
        szalak.add(this);

        lbInfo.setText(Nyelv.get("JavaThread.Start", teljesUtvonal));

        miMenupont = new JMenuItem(nev);
        miMenupont.setToolTipText(teljesUtvonal);
        miMenupont.addActionListener(this);

        // Reuses a tab with the same title whose panel has stopped, so rerunning a program writes
        // into its old tab; the loop ends once one is found.
        for (int i=0;i<tpKimenetek.getTabCount()&&javaThreadPanel == null;i++) {
            if (tpKimenetek.getComponentAt(i) instanceof JavaThreadPanel) {
                JavaThreadPanel compPanel = ((JavaThreadPanel) tpKimenetek.getComponentAt(i));
                if (tpKimenetek.getTitleAt(i).equals(nev)&&
                        compPanel.isFut() == false) {
                    javaThreadPanel = compPanel;
                    javaThreadPanel.setJavaThread(this);
                    tpKimenetek.setSelectedIndex(i);
                }
            }
        }
        if (javaThreadPanel == null) {
            javaThreadPanel = new JavaThreadPanel(this, tpKimenetek);
            tpKimenetek.add(nev, javaThreadPanel);
            tpKimenetek.setSelectedComponent(javaThreadPanel);
        }

        if (!tpKimenetek.isKimenetLathato()) {
            tpKimenetek.setKimenetLathato(true);
        }
        // The selected index is the tab just reused or added, so the running icon lands on this
        // run's tab.
        tpKimenetek.setIconAt(tpKimenetek.getSelectedIndex(), TellaNex.iFut);

        taKimenet = javaThreadPanel.getTextAreaKimenet();
        taKimenet.setSzerkesztheto(true);
        taKimenet.setFigyelo(this);
        taKimenet.requestFocus();
        taKimenet.grabFocus();

        javaThreadPanel.setKillMenu(true);

        menu.add(miMenupont);

        // A count of 1 means this is the only entry, so the stop-all menu is enabled; the finally
        // block disables it again at 0.
        if (menu.getMenuComponentCount() == 1) {
            tellaNex.setOsszesCaltetroMegolMenuEnabled(true);
        }

        Runtime r = Runtime.getRuntime();
        int exitValue;
        try {
            torles();
            // A null envp makes the child inherit this JVM's environment.
            p = r.exec(parancs, envp, new File(konyvtar));
            brHiba = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            bw = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));

            // exitValue() throws IllegalThreadStateException while the process runs; the empty
            // catch swallows it and the loop polls again.
            while (futhat) {
                streamLekerdez();
                sleep(10);
                try {
                    exitValue = p.exitValue();
                    // Output written between the last poll and exit is drained here before the
                    // exit code is shown, e.g. exit code 1 appends "\n>>1".
                    streamLekerdez();
                    appendString("\n>>" + exitValue);
                    leallitas();
                    if (actionID == HTMLNEZOBETOLTES && exitValue == 0) {
                        tellaNex.actionPerformed(new ActionEvent(this, actionID, konyvtar));
                    }
                } catch (Exception e) {
                }
            }

            if (hiba) {
                lbInfo.setText(Nyelv.get("JavaThread.Error", teljesUtvonal));
            } else {
                lbInfo.setText(Nyelv.get("JavaThread.End", teljesUtvonal));
            }
        } catch (Exception e) {
            // megol() closed the streams while this loop read them: the run was stopped, not failed.
            if (!futhat) {
                lbInfo.setText(Nyelv.get("JavaThread.End", teljesUtvonal));
                return;
            }
            // If exec itself failed, the streams are still null; leallitas() catches each close
            // failure, and the label set next overwrites whatever those catches wrote.
            leallitas();
            lbInfo.setText(Nyelv.get("JavaThread.Error", teljesUtvonal) + " " + "Free Java" + " Exception");
            Panel panel = new Panel();
            panel.setSize(Toolkit.getDefaultToolkit().getScreenSize());
            JOptionPane.showConfirmDialog(panel, Nyelv.get("JavaThread.ErrorText"), Nyelv.get("JavaThread.ErrorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        } finally {
            // Runs on every exit path, including the early return above, so the menu item and the
            // szalak entry are always removed.
            menu.remove(miMenupont);
            szalak.remove(this);

            if (menu.getMenuComponentCount() == 0) {
                tellaNex.setOsszesCaltetroMegolMenuEnabled(false);
            }
        }
    }

    private void appendString(String c) {
        taKimenet.append(c);
    }

    /**
     * Flushed at once so the process sees each line as it is sent, instead of when the writer's
     * buffer fills.
     */
    private void writeProcessOutput(String s) {
        try {
            bw.write(s);
            bw.flush();
        } catch (IOException e) {
            lbInfo.setText(Nyelv.get("JavaThread.ErrorInput", teljesUtvonal));
        }
    }

    /**
     * ready() keeps the poll from blocking on a stream that has nothing to read. All of stdout is
     * drained before stderr, so the order between the two streams is not preserved. What is
     * ready is appended at once, not a character at a time, so a program that prints without
     * end does not flood the event thread with caret updates.
     */
    private void streamLekerdez() throws Exception {
        while (br.ready()) {
            kar = br.read(puffer);
            if (kar != -1) {
                appendString(new String(puffer, 0, kar));
            }
        }
        while (brHiba.ready()) {
            hibaKar = brHiba.read(puffer);
            if (hibaKar != -1) {
                appendString(new String(puffer, 0, hibaKar));
            }
        }
    }

    public boolean isFut() {
        return futhat;
    }

    /**
     * Selects this run's tab first so the stopped icon is set on the right index. Each stream is
     * closed in its own try, so one failure does not skip the rest. Closing br while run() is
     * reading it makes that read throw, which run() treats as a stop.
     */
    private void leallitas() {
        futhat = false;
        tpKimenetek.setSelectedComponent(javaThreadPanel);
        tpKimenetek.setIconAt(tpKimenetek.getSelectedIndex(), TellaNex.iAll);
        taKimenet.setSzerkesztheto(false);
        javaThreadPanel.setKillMenu(false);
        try {
            bw.close();
        } catch (Exception e) {
            lbInfo.setText(Nyelv.get("JavaThread.ErrorInputEnd", teljesUtvonal));
        }
        try {
            br.close();
        } catch (Exception e) {
            lbInfo.setText(Nyelv.get("JavaThread.ErrorOutputEnd", teljesUtvonal));
        }
        try {
            brHiba.close();
        } catch (Exception e) {
            lbInfo.setText(Nyelv.get("JavaThread.ErrorErrorEnd", teljesUtvonal));
        }
    }

    /**
     * Destroys the process before closing the streams, so the child is not left writing into
     * closed pipes.
     */
    public void megol() {
        p.destroy();
        leallitas();
    }

    public String getFileUtvonal() {
        return teljesUtvonal;
    }

    /**
     * Writes the header the run's output follows: the command joined by spaces, then only the
     * first environment entry.
     */
    public void torles() {
        taKimenet.setText(">>" + String.join(" ", parancs) + "\n");
        if (envp != null) {
            taKimenet.append(">>" + envp[0] + "\n");
        } else {
            taKimenet.append(">>CLASSPATH= Operating System default settings" + "\n");
        }
    }

    public void setFutasUtanActionID(int ID) {
        actionID = ID;
    }

    /**
     * The menu item stops the run. From the text area, ID 1 carries typed input, written only
     * while futhat is true; HIBABEALLITASA is forwarded to tellaNex with the source path appended
     * after a newline.
     */
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o == miMenupont) {
            megol();
        } else
            // Szovegbeolvasasbol esemenykezelo
            if (o == taKimenet) {
                if (e.getID() == 1&&futhat) {
                    writeProcessOutput(e.getActionCommand());
                } else if (e.getID() == HIBABEALLITASA) {
                    tellaNex.actionPerformed(new ActionEvent(this, HIBABEALLITASA, e.getActionCommand() + "\n" + eredetiTeljesUtvonal));
                }
            }
    }
}
