/*
 * Holds a running program's output and turns the user's typing into events for a single listener.
 * append and setText move kimenetVege to the end of the document, so everything after it is the
 * user's own input. Enter sends that input and a double click sends the clicked line, both to the
 * ActionListener given to setFigyelo. The area starts read-only, and setSzerkesztheto opens it for
 * input.
 */
package caltetro;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * A futó program kimenete. Szerkeszthető állapotban az Enter a legutóbbi kimenet óta beírt
 * szöveget ("\n"-nel) 1-es azonosítójú eseményként küldi a figyelőnek, a dupla kattintás pedig a
 * kattintott sort HIBABEALLITASA azonosítóval.
 */
public class JavaThreadTextArea extends JTextArea {

    private ActionListener figyelo;

    /** A program (append, setText) által kiírt szöveg vége: a beírt szöveg innen kezdődik */
    private int kimenetVege = 0;

    public JavaThreadTextArea() {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        // These masks route key and mouse events to the overridden processKeyEvent and
        // processMouseEvent.
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
        setEditable(false);
        // A kimenetet a JavaThread a saját szálán írja: a kurzor akkor is a végére kerül.
        ((DefaultCaret) getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
    }

    public void setSzerkesztheto(boolean szerkesztheto) {
        setEditable(szerkesztheto);
    }

    public void setFigyelo(ActionListener figyelo) {
        this.figyelo = figyelo;
    }

    public void append(String s) {
        super.append(s);
        kimenetVege = getDocument().getLength();
    }

    public void setText(String s) {
        super.setText(s);
        kimenetVege = getDocument().getLength();
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER && isEditable()) {
            // Consuming the key stops the default Enter handling from inserting a line break; the
            // break is added through append instead, which also moves kimenetVege past the input.
            e.consume();
            String szoveg = getText();
            // Example: the output "Name? " sets kimenetVege to 6, the user types Bob, and the
            // event text is "Bob\n". Math.min covers input that deleted part of the output, which
            // leaves kimenetVege past the end.
            String beirt = szoveg.substring(Math.min(kimenetVege, szoveg.length())) + "\n";
            append("\n");
            figyelo.actionPerformed(new ActionEvent(this, 1, beirt));
        } else {
            super.processKeyEvent(e);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        // The default handling runs first, so a double click still selects as usual before the
        // line is sent.
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2) {
            try {
                // Any failure while locating the line means the click sends no event.
                int sor = getLineOfOffset(viewToModel2D(e.getPoint()));
                int eleje = getLineStartOffset(sor);
                String sorSzoveg = getText(eleje, getLineEndOffset(sor) - eleje);
                if (sorSzoveg.endsWith("\n")) {
                    sorSzoveg = sorSzoveg.substring(0, sorSzoveg.length() - 1);
                }
                figyelo.actionPerformed(new ActionEvent(this, JavaThread.HIBABEALLITASA, sorSzoveg));
            } catch (Exception ex) {
            }
        }
    }
}
