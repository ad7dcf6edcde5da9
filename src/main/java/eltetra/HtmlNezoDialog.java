/*
 * Wraps an HtmlNezo in a dialog owned by another dialog. The constructor builds the viewer with
 * this dialog as its owner, lays out and sizes the window, then shows it. Closing is set to do
 * nothing, so a close request only calls htmlNezo.kilepes, and the window stays until kilepes
 * disposes it.
 */
package eltetra;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * A Html nézőt tartalmazó párbeszédablak, egy (akár modális) párbeszédablak segítségéhez. A szülő
 * méretének nagy részét kapja, és a szülő közepére kerül.
 */
public class HtmlNezoDialog extends JDialog
{
    HtmlNezo htmlNezo;

    /**
     * Konstruktor
     * @param szulo A szülő párbeszédablak
     * @param ut A megnyitandó oldal útvonala, vagy HtmlNezo.HELP, HtmlNezo.JDKHELP
     * @param helpUt A html könyvtárbeli segítség oldal neve, vagy null
     */
    public HtmlNezoDialog(Dialog szulo, String ut, String helpUt) {
	super(szulo);
	htmlNezo = new HtmlNezo(this, ut, helpUt);
	try {
	    jbInit(szulo);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	setVisible(true);
    }

    private void jbInit(Dialog szulo) throws Exception {
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	getContentPane().add(htmlNezo, BorderLayout.CENTER);
	// Four fifths of the parent in each direction, but at least 640 by 480: a 1000x700 parent
	// gives 800x560, a 600x500 parent gives 640x480.
	setSize(Math.max(szulo.getWidth() * 4 / 5, 640), Math.max(szulo.getHeight() * 4 / 5, 480));
	setLocationRelativeTo(szulo);
    }

    /**
     * Az ablak bezárásakor a néző kilépése ment, majd visszahívja a kilepes()-t
     */
    protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    htmlNezo.kilepes();
	}
    }

    /**
     * Az ablak bezárása
     */
    public void kilepes() {
	dispose();
    }
}
