/*
 * Paints a narrow gutter beside a text view that scrolls with the given vertical scroll bar. It
 * draws the background, a numbered cyan marker for each bookmark of this file, a separator at the
 * right edge and a bracket over the selected block of lines. Row positions come from the shared
 * TextErtelmezo metrics. setKonyvjelzok must be called before the first paint, which reads the
 * array unchecked.
 */
package calvovan.szoveg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

public class BalMargo extends JComponent implements AdjustmentListener {
  static int szelesseg = 10;
  JScrollBar sbVertical;
  int blokk1 = -1, blokk2 = -1;
  private Konyvjelzo[] konyvjelzok;
  private static int konyvjelzoMag = 12;
  private Font font = new Font(TextErtelmezo.fontName, Font.PLAIN, konyvjelzoMag);
  private FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
  private String file;
  
  public BalMargo(String file,JScrollBar sbVertical) {
    this.file = file;
    this.sbVertical = sbVertical;
    sbVertical.addAdjustmentListener(this);
  }

  public void paint(Graphics gr) {
    // After the translation everything uses document coordinates, so the background fill starts at
    // the scroll value to cover the visible area.
    gr.translate(0,-sbVertical.getValue());
    gr.setColor(TextErtelmezo.hatterColor);
    gr.fillRect(0,sbVertical.getValue(),szelesseg, getHeight());
    for(int i = 0; i < konyvjelzok.length; i++) {
      if(konyvjelzok[i].file.equals(file) && konyvjelzok[i].y != 0) {
        gr.setColor(Color.cyan);
        gr.fillRect(1,TextErtelmezo.kurzorGrafYEltolas + (TextErtelmezo.sorMag + TextErtelmezo.sorTav) * (konyvjelzok[i].y-1) + Math.abs(TextErtelmezo.sorMag - konyvjelzoMag) / 2, 7, konyvjelzoMag);
        gr.setColor(Color.black);
        gr.setFont(font);
        gr.drawString(String.valueOf(i),1,TextErtelmezo.kurzorGrafYEltolas + (TextErtelmezo.sorMag + TextErtelmezo.sorTav) * (konyvjelzok[i].y-1) + Math.abs(TextErtelmezo.sorMag - konyvjelzoMag) / 2 + fontMetrics.getAscent());
        }
    }
    gr.setColor(TextErtelmezo.szovegColor);
    gr.drawLine(szelesseg - 1,sbVertical.getValue(), szelesseg - 1,sbVertical.getValue() + getHeight());
    if(blokk1 != -1) {
      int x = 3;
      // With a row height of 18, dy is 8, so rows 3 to 5 give a bracket from y 46 to 82.
      int dy = (int)((TextErtelmezo.sorMag + TextErtelmezo.sorTav) / 2.2);
      int y1 = (TextErtelmezo.sorMag + TextErtelmezo.sorTav) * blokk1 - dy;
      int y2 = (TextErtelmezo.sorMag + TextErtelmezo.sorTav) * blokk2 - dy;
      gr.drawLine(x,y1,x,y2);
      gr.drawLine(x + 1,y1,x + 1,y2);
      gr.drawLine(x + 2,y1, szelesseg - 4, y1);
      gr.drawLine(x + 2,y2, szelesseg - 4, y2);
    }
  }

  public void setKonyvjelzok(Konyvjelzo[] aKonyvjelzok) {
    konyvjelzok = aKonyvjelzok;
  }
  
  public void setBlokk(int x1,int x2) {
    // The XOR swap keeps blokk1 no greater than blokk2, so (7, 3) is stored as 3 and 7.
    if(x2 < x1) {x1 ^= x2; x2 ^= x1; x1 ^= x2;}
    blokk1 = x1;
    blokk2 = x2;
    repaint();
  }
  
  public boolean isBlokk() {
    return blokk1 != -1;
  }
  
  public void blokkTorol() {
    // Only blokk1 marks the block as absent, since isBlokk and paint test nothing else.
    blokk1 = -1;
    repaint();
  }
  
  public void adjustmentValueChanged(AdjustmentEvent e) {
    repaint();
  }

  public Dimension getPreferredSize() {
    return new Dimension(szelesseg,getHeight());
  }
}
