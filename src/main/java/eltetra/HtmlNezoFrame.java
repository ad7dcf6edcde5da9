/*
 * Wraps an HtmlNezo in a top-level frame that carries the TellaNex icon and is sized from any
 * Component. The constructor builds the viewer with this frame as its owner, lays out and sizes
 * the window, then shows it. Closing is set to do nothing, so a close request only calls
 * htmlNezo.kilepes, and the frame stays until kilepes disposes it.
 */
package eltetra;

import tellanex.TellaNex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A Html nézőt tartalmazó ablak. A szülő komponens méretének nagy részét kapja, és a szülő
 * közepére kerül.
 */
public class HtmlNezoFrame extends JFrame
{
    HtmlNezo htmlNezo;

    /**
     * Konstruktor
     * @param szulo A szülő komponens, ehhez igazodik az ablak mérete és helye
     * @param ut A megnyitandó oldal útvonala, vagy HtmlNezo.HELP, HtmlNezo.JDKHELP
     * @param helpUt A html könyvtárbeli segítség oldal neve, vagy null
     */
    public HtmlNezoFrame(Component szulo, String ut, String helpUt) {
	htmlNezo = new HtmlNezo(this, ut, helpUt);
	try {
	    jbInit(szulo);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	setVisible(true);
    }

    private void jbInit(Component szulo) throws Exception {
	setIconImage(TellaNex.iTellaNex);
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
