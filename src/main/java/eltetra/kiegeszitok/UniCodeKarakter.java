/*
 * A compact button labelled with one character; the shared zero margin and fixed 22 by 24
 * preferred size keep many of them small.
 */
package eltetra.kiegeszitok;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * Egy UNICODE karaktert mutató gomb. A táblázat 4096 ilyet rak ki, ezért kicsi és egyszerű.
 */
public class UniCodeKarakter extends JButton
{
    private static final Insets MARGO = new Insets(0, 0, 0, 0);
    private static final Dimension MERET = new Dimension(22, 24);
    // A karakter kódja
    private int karakter;

    /**
     * Konstruktor
     * @param karakter A mutatott karakter kódja
     */
    public UniCodeKarakter(int karakter) {
	setMargin(MARGO);
	setPreferredSize(MERET);
	setKarakter(karakter);
    }

    public int getKarakter() {
	return karakter;
    }

    /**
     * A karakter beállítása, a gomb felirata is ez lesz
     */
    public void setKarakter(int karakter) {
	this.karakter = karakter;
	// The label is the code cast to char, a single UTF-16 unit, while getKarakter returns the int
	// as given.
	setText(String.valueOf((char) karakter));
    }
}
