package calvovan.strukturapanel;

import java.awt.Point;

import javax.swing.SwingUtilities;

public class StrukturaPanelElemzoThread extends Thread {
  private StrukturaPanel strukturaPanel;
  private char[] karakterek;
  private static Point kezdoPozicio = new Point(0, 0);
  private Point point = kezdoPozicio;
  
  /**
   * The thread starts itself; callers must not call start again.
   */
  public StrukturaPanelElemzoThread(StrukturaPanel strukturaPanel,char[] forrasKodTomb) {
    this.strukturaPanel = strukturaPanel;
    karakterek = forrasKodTomb;
    start();
  }

  public void run() {
    try {
      // The panel location is restored after the analysis, 200 ms on, in case the rebuild moved
      // it. The tree and the panel are changed on the event thread, as Swing requires.
      point = strukturaPanel.getLocation();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() { strukturaPanel.elemzes(karakterek); }
      });
      try {
        sleep(200);
      } catch(Exception e1) {}
      SwingUtilities.invokeLater(new Runnable() {
        public void run() { pozicionalas(); }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * If interrupted before run stored the location, the panel is moved to (0,0).
   */
  public void interrupt() {
    pozicionalas();
    try {
      super.interrupt();
    } catch(Exception e) {}
  }
  
  private void pozicionalas() {
    strukturaPanel.setLocation(point);
  }

}
