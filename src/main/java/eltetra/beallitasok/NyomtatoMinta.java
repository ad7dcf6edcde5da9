/*
 * Draws a small fixed code sample whose colors and fonts follow two switches: szines (color on or
 * off) and szintakszis (bold keyword font on or off). The model array is a flat token stream that
 * paint walks in order. Font and Color entries change the Graphics state, a String is drawn at the
 * current position, and null starts a new line. Each setter stores its flag and repaints, so the
 * preview updates as soon as a setting changes.
 */
package eltetra.beallitasok;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A szerkesztöablak nyomtatás beállítások komponense.
 * 
 */
public class NyomtatoMinta extends JComponent {

   private boolean szines = true;
   private boolean szintakszis = true;
   private int sorMag = 12;
   private int betuSzel = 12;
   /**
    * sorMag is used twice: as the font point size and as the vertical step between lines.
    */
   private Font font = new Font("Courier New", Font.PLAIN, sorMag);
   private Font fontBold = new Font("Courier New", Font.BOLD, sorMag);
   private Color hatter = Color.white;
   private Color betu = Color.black;
   private Color kulcsSzo = new Color(0,0,125);
   private Color megjegyzes = new Color(0, 135, 0); 
   private Color kek = Color.blue;
   
   /**
    * A minta objektum modell je.
    */
   private Object[] model = {
	         fontBold, kulcsSzo, "import", font, betu, " tellanex.*;", null,
	         megjegyzes, "// Kovacs Janos", null,
	         fontBold, kulcsSzo, "public class", font, betu, " TellaNex {", null,
	         fontBold, kulcsSzo, "  int", font, betu, " i = ", kek, "2", betu, ";", null,
	         "  String s = ", kek, "\"Kovacs\"", betu, ";", null,
	         "}"
           };
   
   public NyomtatoMinta(boolean szines, boolean szintakszis) {
	 this.szines = szines;
	 this.szintakszis = szintakszis;
	 // The width of "W" is measured once and used as a fixed advance for every character, since
	 // the monospaced font gives all glyphs the same width.
	 betuSzel = getFontMetrics(font).stringWidth("W");
	 setPreferredSize(new Dimension(170, 80));
	 repaint();
   }
   
   /**
    * Színes változás.
    * 
    * @param szines
    */
   public void setSzines(boolean szines) {
	 this.szines = szines;
	 repaint();
   }
   
   /**
    * Szintaxis változás.
    * 
    * @param szintakszis
    */
   public void setSzintakszis(boolean szintakszis) {
	 this.szintakszis = szintakszis;
	 repaint();
   }
   
   /**
    * Kirajzolás.
    */
   @Override
   public void paint(Graphics g) {
	 // 1. Háttér
	 g.setColor(hatter);
	 g.fillRect(0, 0, getWidth(), getHeight());
	 g.setColor(Color.darkGray);
	 g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
	 
	 // Rajzolást végrehajtjuk.
	 g.translate(4, 0);
	 // With colors off, the text color is set once here, and the Color tokens in the loop are
	 // skipped, so all text stays in betu.
	 if (!szines) {
	   g.setColor(betu);
	 }
	 // With syntax off, the plain font is set once, and the bold/plain Font tokens are skipped.
	 if (!szintakszis) {
	   g.setFont(font);
	 }
	 
	 // y starts at one line height because drawString places text by its baseline.
	 int x = 0, y = sorMag;
	 for (int i = 0; i < model.length; i++) {
	   if (model[i] == null) { // Új sor
		 x = 0; y += sorMag;
	   }
	   else if (model[i] instanceof Font && szintakszis) {
	     g.setFont((Font)model[i]);
	   }
	   else if (model[i] instanceof Color && szines) {
	     g.setColor((Color)model[i]);
	   }
	   else if (model[i] instanceof String) {
		 g.drawString((String)model[i], x, y);
	     // The pen moves by the character count times the fixed width, so "import" moves x by 6 *
	     // betuSzel.
	     x += betuSzel * ((String)model[i]).length();
	   }
	 }
   }
   
}
