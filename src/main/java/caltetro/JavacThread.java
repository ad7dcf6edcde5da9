/*
 * Compiles one source file by running the configured javac on the calling thread and turns its
 * stderr into a list of Hiba entries. javacFuttat() builds the argument vector from the
 * Beallitasok flags, runs the process, and reads stderr. If stderr is empty, the compiler tab is
 * removed and success is reported. Otherwise the text goes into a JavacThreadPanel and
 * hibaListaOsszeallit() parses it into errors and warnings, counted into hibaSzam and
 * figyelmeztetesSzam. megol() destroys the process and sets megolve, which turns an empty result
 * into failure.
 */
package caltetro;

import tellanex.Beallitasok;
import tellanex.TellaNex;
import tellanex.Nyelv;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import calvovan.szoveg.Hiba;
import calvovan.tabpanel.TellaNexKimenetHasonlito;
import calvovan.tabpanel.KimenetTabbedPane;

public class JavacThread {

    KimenetTabbedPane tpKimenetek;
    TellaNex tellaNex;
    JavacThreadPanel javacThreadPanel = null;

    /**
     * Null until exec succeeds, which is why megol() checks it.
     */
    Process p = null;

    String fileUtvonal;
    JLabel lbInfo;

    int hibaSzam = 0;
    int figyelmeztetesSzam = 0;
    
    boolean megolve = false;

    /**
     * Only stores its arguments; nothing runs until javacFuttat() is called.
     */
    public JavacThread(TellaNex tellaNex, String fileUtvonal, KimenetTabbedPane tpKimenetek, JLabel lbInfo) {
        this.tellaNex = tellaNex;
        this.fileUtvonal = fileUtvonal;
        this.tpKimenetek = tpKimenetek;
        this.lbInfo = lbInfo;
        tellaNex.requestFocus();
    }

    /**
     * Resolves a message path that does not exist as written. One leading dot is cut, so
     * "./Foo.java" becomes "/Foo.java", which File(parent, child) joins under the parent. It tries
     * the source file's folder, then Beallitasok.homeDir, and returns null if neither holds the
     * file.
     */
    private File getLehetsegesUtvonal(String hiba) {
        if (hiba.startsWith(".")) {
            hiba = hiba.substring(1, hiba.length());
        }
        File forras = new File(fileUtvonal);
        if (forras.isFile()) {
            File forrasMellett = new File(forras.getParentFile(), hiba);
            if (forrasMellett.exists()) {
                return forrasMellett;
            }
        }
        File home = new File(Beallitasok.homeDir);
        if (home.exists() && home.isDirectory()) {
            File homeBan = new File(home, hiba);
            if (homeBan.exists()) {
                return homeBan;
            }
        }
        return null;
    }

    /**
     * Parses the text area rather than the stream, so the two header lines are skipped first; the
     * "\n" tokenizer also drops blank lines. For "Foo.java:12: error: ';' expected" followed by a
     * caret line "        ^", the path is "Foo.java", the line is 12, the caret index 8 gives
     * column 9, and the text is "Foo.java (12:9) : error: ';' expected".
     */
    private boolean hibaListaOsszeallit() {
        StringTokenizer st = new StringTokenizer(javacThreadPanel.getTaHibaKimenet().getText(), "\n");
        DefaultListModel hibaListModel = javacThreadPanel.getHibaListModel();
        hibaListModel.removeAllElements();
        int fejlecSorok = 2;
        // az elso ket sor a parancs es a CLASSPATH
        while (fejlecSorok-- > 0 && st.hasMoreTokens()) {
            st.nextToken();
        }
        while (st.hasMoreTokens()) {
            String hiba = st.nextToken();
            // Skips bracketed lines such as those printed with -verbose.
            if (hiba.startsWith("[") && hiba.endsWith("]")) {
                continue; // [...] sorok atugrasa
            }

            int javaPos;
            String hibaUtvonal;
            int startPos;

            // Lines without ".java", such as the "1 error" summary, give no entry.
            if ((javaPos = hiba.indexOf(".java")) == -1) {
                continue;
            }
            javaPos += 5;
            // hibaUtvonal
            hibaUtvonal = hiba.substring(0, javaPos);
            // A path that exists relative to the JVM's working directory is kept; otherwise the
            // resolved file is used, or the text as written if none is found.
            if ((new File(hibaUtvonal)).exists()) {
                // ok
            } else {
                File f = getLehetsegesUtvonal(hibaUtvonal);
                if (f != null) {
                    hibaUtvonal = f.getPath();
                }
            }

            // a sorszam elejenek keresese
            while (javaPos < hiba.length() &&
                    !Character.isDigit(hiba.charAt(javaPos))) {
                javaPos++;
            }

            // nincs sorszam
            if (javaPos >= hiba.length()) {
                hibaListModel.addElement(new Hiba(hiba, hibaUtvonal, 0, 0, hiba.startsWith("Note:")));
                continue;
            }

            // hibaSor
            startPos = javaPos;
            while (javaPos < hiba.length() &&
                    Character.isDigit(hiba.charAt(javaPos))) {
                javaPos++;
            }
            // More digits than fit an int throw NumberFormatException, which reaches the catch in
            // javacFuttat().
            int hibaSor = Integer.parseInt(hiba.substring(startPos, javaPos));

            // hibaOszlop: a kovetkezo ^ jel pozicioja
            int hibaOszlop = 0;
            // Lines consumed while looking for the caret are not parsed as messages; with no caret
            // left, the column stays 0 and the rest of the output is used up.
            while (hibaOszlop == 0 && st.hasMoreTokens()) {
                String kovetkezoSor = st.nextToken();
                int index;
                if ((index = kovetkezoSor.indexOf("^")) != -1) {
                    hibaOszlop = index + 1;
                }
            }

            // hibaLeiras: a sorszam utani szoveg
            int hibaStart = javaPos;
            String hibaLeiras = hibaUtvonal + " (" + hibaSor + ":" + hibaOszlop + ") " + hiba.substring(hibaStart);

            // Szoveg hozzaadasa a listahoz
            hibaListModel.addElement(new Hiba(hibaLeiras, hibaUtvonal, hibaOszlop, hibaSor, hiba.startsWith(": warning:", hibaStart)));
        }

        if (hibaListModel.getSize()>0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used when exec or reading fails. It shows the compiler tab with only the command and
     * CLASSPATH header, the mad icon and no error list, then an error dialog.
     */
    private void javacFuttatHiba(String parancs, String[] envp) {
        TellaNexKimenetHasonlito kim = new TellaNexKimenetHasonlito(JavacThreadPanel.utvonal);
        int indexOfKimenet = tpKimenetek.indexOfComponent(kim);

        if (indexOfKimenet == -1) {
            javacThreadPanel = new JavacThreadPanel(tellaNex, tpKimenetek);
            tpKimenetek.add(Nyelv.get("JavacThread.Compiler"), javacThreadPanel);
            tpKimenetek.setSelectedComponent(javacThreadPanel);
            // Looked up again after adding, so setIconAt gets the new tab's index.
            indexOfKimenet = tpKimenetek.indexOfComponent(kim);
        } else {
            javacThreadPanel = (JavacThreadPanel) tpKimenetek.getComponentAt(indexOfKimenet);
            tpKimenetek.setSelectedIndex(indexOfKimenet);
            javacThreadPanel.requestFocus();
        }
        if (!tpKimenetek.isKimenetLathato()) {
            tpKimenetek.setKimenetLathato(true);
        }
        tpKimenetek.setIconAt(indexOfKimenet, TellaNex.iMadSmiley);
        javacThreadPanel.setKimenet(false);
        javacThreadPanel.getTaHibaKimenet().setText(">>" + parancs + "\n");
        if (envp != null) {
            javacThreadPanel.getTaHibaKimenet().append(">>" + envp[0]);
        } else {
            javacThreadPanel.getTaHibaKimenet().append(">>CLASSPATH= Operating System default settings" + "\n");
        }
        javacThreadPanel.getTaHibaKimenet().setCaretPosition(0);

        JOptionPane.showConfirmDialog(tellaNex, Nyelv.get("JavacThread.ErrorText"), Nyelv.get("JavacThread.ErrorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns true only when stderr is empty and the run was not stopped, or when no entry is an
     * error and waitFor() returns 0.
     */
    public boolean javacFuttat() {
        lbInfo.setText(Nyelv.get("JavacThread.Start", fileUtvonal));

        Vector argumentumok = new Vector();
        argumentumok.add(Beallitasok.javac);

        // a forditas munkakonyvtara
        String mappa=fileUtvonal.substring(0, fileUtvonal.lastIndexOf(File.separatorChar) + 1);
        // The extra parameters are split on whitespace, so none of them can contain a space.
        if (Beallitasok.parameterForditSajat) {
            StringTokenizer st = new StringTokenizer(Beallitasok.parameterForditSajatString);
            while (st.hasMoreTokens()) {
                argumentumok.add(st.nextToken());
            }
        }
        // The main file's folder wins over the user's own folder. Either adds -d with that folder
        // and -sourcepath with the source folder, and makes the output folder the working
        // directory. The folder must exist; otherwise the compile runs in the source folder with
        // neither option.
        if (Beallitasok.parameterForditFoOsztalyKonyvtar) {
            File f = new File(Beallitasok.parameterFoFile);
            f = f.getParentFile();

            if (f.exists()&&f.isDirectory()) {
                argumentumok.add("-d");
                argumentumok.add(f.getPath());

                // Mapper setting must also written
                argumentumok.add("-sourcepath");
                argumentumok.add(mappa);
                mappa=f.getPath();
            }
        } else if (Beallitasok.parameterForditSajatKonyvtar) {
            File f = new File(Beallitasok.parameterForditSajatKonyvtarString);
            if (f.exists()&&f.isDirectory()) {
                argumentumok.add("-d");
                argumentumok.add(f.getPath());

                // Mapper setting must also written
                argumentumok.add("-sourcepath");
                argumentumok.add(mappa);
                mappa=f.getPath();
            }
        }
        if (Beallitasok.parameterForditG) {
            argumentumok.add("-g");
        }
        if (Beallitasok.parameterForditGNone) {
            argumentumok.add("-g:none");
        }
        if (Beallitasok.parameterForditO) {
            argumentumok.add("-O");
        }
        if (Beallitasok.parameterForditNowarn) {
            argumentumok.add("-nowarn");
        }
        if (Beallitasok.parameterForditVerbose) {
            argumentumok.add("-verbose");
        }
        if (Beallitasok.parameterForditDeprecation) {
            argumentumok.add("-deprecation");
        }
        argumentumok.add(fileUtvonal);
        // Used only for the displayed header; exec gets the array, so paths with spaces stay
        // single arguments.
        String parancs = String.join(" ", argumentumok);

        String[] envp = {"CLASSPATH=" + Beallitasok.CP};
        // A null envp makes javac inherit this JVM's environment instead of the configured
        // CLASSPATH.
        if (Beallitasok.CPOS) {
            envp = null;
        }

        Runtime r = Runtime.getRuntime();
        try {
            p = r.exec((String[]) argumentumok.toArray(new String[argumentumok.size()]), envp, new File(mappa));

            BufferedReader brHiba = new BufferedReader(new InputStreamReader(p.getErrorStream()));

            TellaNexKimenetHasonlito kim = new TellaNexKimenetHasonlito(JavacThreadPanel.utvonal);
            int indexOfKimenet = tpKimenetek.indexOfComponent(kim);
            if (indexOfKimenet != -1) {
                javacThreadPanel = (JavacThreadPanel) tpKimenetek.getComponentAt(indexOfKimenet);
                tpKimenetek.setSelectedIndex(indexOfKimenet);
                javacThreadPanel.requestFocus();
            }

            String s;
            // readLine() blocks until javac writes or closes stderr. This empty-output path
            // returns without checking the exit code.
            if ((s = brHiba.readLine()) == null) {
                brHiba.close();
                if (javacThreadPanel!=null) {
                   tpKimenetek.remove(javacThreadPanel);
                }
                if (!megolve) {
                    lbInfo.setText(Nyelv.get("JavacThread.Ok", fileUtvonal));

                    return true;
                } else {
                    return false;
                }
            }

            // The tab is created only now that there is output to show.
            if (indexOfKimenet == -1) {
                javacThreadPanel = new JavacThreadPanel(tellaNex, tpKimenetek);
                tpKimenetek.add(Nyelv.get("JavacThread.Compiler"), javacThreadPanel);
                tpKimenetek.setSelectedComponent(javacThreadPanel);
                javacThreadPanel.requestFocus();
            }

            if (!tpKimenetek.isKimenetLathato()) {
                tpKimenetek.setKimenetLathato(true);
            }

            javacThreadPanel.getTaHibaKimenet().setText(">>" + parancs + "\n");
            if (envp != null) {
                javacThreadPanel.getTaHibaKimenet().append(">>" + envp[0] + "\n");
            } else {
                javacThreadPanel.getTaHibaKimenet().append(">>CLASSPATH= Operating System default settings" + "\n");
            }

            // The first line was already read above, so it is appended before reading further,
            // until the stream closes.
            do {
                javacThreadPanel.getTaHibaKimenet().append(s + "\n");
            } while ((s = brHiba.readLine()) != null);

            brHiba.close();

            hibaListaOsszeallit();

            Object[] hibak = javacThreadPanel.getHibaListModel().toArray();
            // Only non-warning entries raise hibaSzam, so a warning-only result still shows
            // iSmiley below.
            for (int i = 0; i < hibak.length; i++) {
                if (((Hiba) hibak[i]).isFigyelmeztetes()) {
                    figyelmeztetesSzam++;
                } else {
                    hibaSzam++;
                }
            }
            if (hibak.length != 0) {
                javacThreadPanel.setKimenet(true);
            } else {
                javacThreadPanel.setKimenet(false);
            }

            lbInfo.setText(Nyelv.get("JavacThread.End", fileUtvonal, "" + hibaSzam, "" + figyelmeztetesSzam));

            if (hibaSzam == 0 || (hibak.length == 0 && Beallitasok.parameterForditVerbose)) {
                tpKimenetek.setIconAt(tpKimenetek.indexOfComponent(javacThreadPanel), TellaNex.iSmiley);
            } else {
                tpKimenetek.setIconAt(tpKimenetek.indexOfComponent(javacThreadPanel), TellaNex.iMadSmiley);
            }
            // The && stops evaluation when hibaSzam is nonzero, so waitFor() runs only after an
            // error-free parse; a destroyed or failing process gives false. For example, 2
            // warnings with exit code 0 return true.
            return hibaSzam == 0 && p.waitFor() == 0; // ekkor nem ir ki hibat vagyis siker!
        } catch (Exception e) {
            lbInfo.setText(fileUtvonal + " " + Nyelv.get("JavacThread.ErrorTitle") + " " + "Free Java" + " Exception");

            javacFuttatHiba(parancs, envp);

            return false;
        }
    }

    public int getHibaSzam() {
        return hibaSzam;
    }

    public int getFigyelmeztetesSzam() {
        return figyelmeztetesSzam;
    }

    /**
     * Destroys the process only if it was started; megolve is set either way.
     */
    public void megol() {
        if (p!=null) {
        p.destroy();
        }
        megolve = true;
    }
}
