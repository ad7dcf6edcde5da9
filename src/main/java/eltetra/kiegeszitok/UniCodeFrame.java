/*
 * Shows a browsable Unicode character table and lets the user build up a string of chosen
 * characters and copy it to the system clipboard. A combo box picks one of sixteen 4096-code
 * blocks, and generalas fills a grid with a clickable UniCodeKarakter for each code. Clicking a
 * grid cell loads that code into the large preview and shows its decimal and hex values. The
 * preview or the Select button then appends the character to the text field. Only one window
 * exists at a time, held in the static ablak field, which kilepes clears.
 */
package eltetra.kiegeszitok;

import eltetra.HtmlNezo;
import eltetra.HtmlNezoFrame;

import tellanex.TellaNex;
import tellanex.Nyelv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * 
 * UNICODE karaketban jártas ablak.
 *
 */
public class UniCodeFrame extends JFrame implements ActionListener, ItemListener, ClipboardOwner {

   /**
    * Shared by every instance: while non-null, a new constructor call only brings this window
    * forward.
    */
   private static JFrame ablak = null; // Csak egy ablak lehet!
   TellaNex tellaNex;
   
   JScrollPane spKarakterek = new JScrollPane();
   JPanel pnKarakterek = new JPanel();
   GridLayout gridLayoutKarakterek = new GridLayout();
   JPanel pnDel = new JPanel();
   JButton btKijeloles = new JButton();
   BorderLayout borderLayout = new BorderLayout();
   JTextField tfMasKar = new JTextField();
   JPanel pnGombok = new JPanel();
   JPanel pnMasKar = new JPanel();
   JButton btMegsem = new JButton();
   JPanel pnDelAlso = new JPanel();
   JLabel lbMasKar = new JLabel();
   JButton btMasolas = new JButton();
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel pnKarakter = new JPanel();
   JLabel lbKarakter = new JLabel();
   // UniCode karakter
   UniCodeKarakter uniCodeKarakter = new UniCodeKarakter(0);
   // Decimális érték
   JLabel lbKarakterDec = new JLabel();
   JLabel lbKarDec = new JLabel();
   // Hexaérték
   JLabel lbKarakterHexa = new JLabel();
   JLabel lbKarHexa = new JLabel();
   // Tartomány
   JPanel pnTartomany = new JPanel();
   JLabel lbTartomany = new JLabel();
   JComboBox cboxTartomany = new JComboBox();
   // Segítség
   JButton btSegitseg = new JButton();

   /**
    * Konstruktor.
    * 
    * @param tellaNex
    */
   public UniCodeFrame(TellaNex tellaNex) {
	 // The early-return branch below brings the existing window back from minimized and shows it;
	 // this new instance is left unshown and not stored.
	 super(Nyelv.get("UniCodeFrame.Title"));
	 this.tellaNex = tellaNex;
	 // Ha már nyitva az ablak
	 if (ablak != null) {
	   if (ablak.getState() == Frame.ICONIFIED) { // minimalizálva
		 ablak.setState(Frame.NORMAL); // normalizaljuk
	   }
	   ablak.setVisible(true);
	   return;
	 }
	 
	 // The wait cursor on the parent covers the slow build of 4096 grid cells in jbInit.
	 if (tellaNex != null)
	   tellaNex.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	 setIconImage(TellaNex.iTellaNex);
	 try {
	   // A failure while building the components is only printed, and the window is still packed
	   // and shown.
	   jbInit();
	 }
	 catch (Exception ex) {
		 ex.printStackTrace();
	 }

	 pack();   
	 if (tellaNex != null) {
	   Dimension dim = tellaNex.getSize();
	   // Centers this window over the parent. For example, a parent 800 wide at x 100 and a window
	   // 600 wide gives x = (800-600)/2 + 100 = 200.
	   setLocation((dim.width - getWidth()) / 2 + tellaNex.getX(), 
			       (dim.height - getHeight()) / 2 + tellaNex.getY());      // A TellaNex középreállítása.
	 }
	 // Ne lógjon le az ablak a képernyőből?
	 if (getY() < 0) {
		 // Centering over a small parent can give a negative y, which would push the title bar off
		 // screen, so y is clamped to 0.
		 setLocation(getX(), 0);
	 }
	 setVisible(true);
	 // The static field is set only after the window is shown, so later constructor calls reuse
	 // this window.
	 ablak = this;
	 btMegsem.requestFocus();
	 if (tellaNex != null)
	   tellaNex.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * Paraaméter nélküli konstruktor.
    */
   public UniCodeFrame() {
	 // With no parent, the cursor changes and the centering are skipped.
	 this(null);
   }

   void jbInit() throws Exception{
	 pnKarakterek.setLayout(gridLayoutKarakterek);
	 // Because the row count is non-zero, GridLayout ignores the column count and derives it. 4096
	 // cells over 194 rows gives 22 columns.
	 gridLayoutKarakterek.setRows(194);
	 gridLayoutKarakterek.setColumns(20);
	 Nyelv.set(btMegsem, "Cancel");
	 Nyelv.set(btKijeloles, "UniCodeFrame.Select");
	 Nyelv.set(btMasolas, "UniCodeFrame.Copy");
	 lbKarakter.setText(Nyelv.get("UniCodeFrame.Character"));
	 lbKarakterDec.setText(Nyelv.get("UniCodeFrame.Decimal"));
	 lbKarakterHexa.setText(Nyelv.get("UniCodeFrame.Hexa"));
	 lbMasKar.setText(Nyelv.get("UniCodeFrame.CopyChars"));
	 lbTartomany.setText(Nyelv.get("UniCodeFrame.Range"));
	 btKijeloles.addActionListener(this);
	 tfMasKar.setColumns(10);   
	 btMegsem.addActionListener(this);
	 // Escape acts as Megsem wherever the focus is in the window.
	 btMegsem.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	 btSegitseg.setMargin(new Insets(0, 0, 0, 0));
	 btSegitseg.setIcon(TellaNex.iIdea);
	 btSegitseg.addActionListener(this);
	 pnDelAlso.setLayout(borderLayout);
	 btMasolas.addActionListener(this);
	 pnDel.setLayout(borderLayout1);
	 lbKarDec.setText("0");
	 lbKarHexa.setText("0");
	 spKarakterek.setMinimumSize(new Dimension(520, 340));
	 spKarakterek.setPreferredSize(new Dimension(520, 340));
	 getContentPane().add(spKarakterek, BorderLayout.CENTER);
	 getContentPane().add(pnDel, BorderLayout.SOUTH);
	 pnDel.add(pnDelAlso, BorderLayout.SOUTH);
	 pnDelAlso.add(pnMasKar, BorderLayout.NORTH);
	 pnMasKar.add(lbMasKar, null);
	 pnMasKar.add(tfMasKar, null);
	 pnDelAlso.add(pnGombok, BorderLayout.SOUTH);
	 pnGombok.add(btKijeloles, null);
	 pnGombok.add(btMasolas, null);
	 pnGombok.add(btMegsem, null);
	 pnGombok.add(btSegitseg, null);
	 pnDel.add(pnKarakter, BorderLayout.NORTH);
	 pnKarakter.add(lbKarakter, null);
	 pnKarakter.add(uniCodeKarakter, null);
	 pnKarakter.add(lbKarakterDec, null);
	 pnKarakter.add(lbKarDec, null);
	 pnKarakter.add(lbKarakterHexa, null);
	 pnKarakter.add(lbKarHexa, null);
	 getContentPane().add(pnTartomany, BorderLayout.NORTH);
	 pnTartomany.add(lbTartomany, null);
	 pnTartomany.add(cboxTartomany, null);
	 // The order of the items matters: generalas turns the selected index into the block start, so
	 // item n must describe codes n*4096 to n*4096+4095.
	 cboxTartomany.addItem("0000 - 0FFF | 0 - 4095");
	 cboxTartomany.addItem("1000 - 1FFF | 4096 - 8191");
	 cboxTartomany.addItem("2000 - 2FFF | 8192 - 12287");
	 cboxTartomany.addItem("3000 - 3FFF | 12288 - 16383");
	 cboxTartomany.addItem("4000 - 4FFF | 16384 - 20479");
	 cboxTartomany.addItem("5000 - 5FFF | 20480 - 24575");
	 cboxTartomany.addItem("6000 - 6FFF | 24576 - 28671");
	 cboxTartomany.addItem("7000 - 7FFF | 28672 - 32767");
	 cboxTartomany.addItem("8000 - 8FFF | 32768 - 36863");
	 cboxTartomany.addItem("9000 - 9FFF | 36864 - 40959");
	 cboxTartomany.addItem("A000 - AFFF | 40960 - 45055");
	 cboxTartomany.addItem("B000 - BFFF | 45056 - 49151");
	 cboxTartomany.addItem("C000 - CFFF | 49152 - 53247"); 
	 cboxTartomany.addItem("D000 - DFFF | 53248 - 57343");
	 cboxTartomany.addItem("E000 - EFFF | 57344 - 61439");
	 cboxTartomany.addItem("F000 - FFFF | 61440 - 65535");
	 cboxTartomany.setSelectedIndex(0);
	 // The listener is added after the initial selection so that setting index 0 does not trigger
	 // generalas early. The grid is built once explicitly at the end.
	 cboxTartomany.addItemListener(this);
	 spKarakterek.getViewport().add(pnKarakterek, null);
	 // The preview also sends actions to this frame. actionPerformed treats a click on it as an
	 // append, not as a selection.
	 uniCodeKarakter.addActionListener(this);
	 generalas();
   }

   /**
	* Másolás vágólapra.
	*/
   public void copy() {
	   // This frame is registered as the clipboard owner. Its lostOwnership callback does nothing.
	   getToolkit().getSystemClipboard().setContents(new StringSelection(tfMasKar.getText()), this);
   }
   
   /**
    * A karakterek generálása a kiválsztott tartományokkal.
    */
   private void generalas() {
	 int tartomany = cboxTartomany.getSelectedIndex();
	 // The old cells are removed before the new range is added, so the grid always holds exactly
	 // one block of 4096.
	 pnKarakterek.removeAll(); // karakterek törlése
	 
	 // Karakterek generálása
	 int kezd = tartomany * 4095 + tartomany; // kezdő  érték
	 int veg = kezd + 4095;                   // végző érték
	 
	 for (int i = kezd; i <= veg; i++) {
	   UniCodeKarakter unicode = new UniCodeKarakter(i);
	   unicode.addActionListener(this);
	   pnKarakterek.add(unicode);
	 }
	 
	 // Komponensek elrendezése.
	 spKarakterek.validate();
	 // Without the relayout, the viewport would keep showing the removed cells' layout until the
	 // next resize.
	 spKarakterek.doLayout();
   }
   
   /**
    * Események kezelése.
    */
   public void actionPerformed(ActionEvent event) {
	 Object obj = event.getSource();
	 
	 // Hozzáadás.
	 if (obj == btKijeloles || obj == uniCodeKarakter) {
	   // This branch must come before the instanceof check below, because the preview is itself a
	   // UniCodeKarakter and would otherwise be handled as a grid-cell selection.
	   tfMasKar.setText(tfMasKar.getText() + (char)uniCodeKarakter.getKarakter());
	 }
	 // Hozzáadás vágólapra.
	 else if (obj == btMasolas) {
	   copy();
	 }
	 // Kilépés.
	 else if (obj == btMegsem) {
	   kilepes();
	 }
	 // HTML-súgó.
	 else if (obj == btSegitseg) {
	   new HtmlNezoFrame(this, HtmlNezo.HELP, "unicodekaraktertablazat.html");
	 }
	 // Saját karakter kiválasztása.
	 else if (obj instanceof UniCodeKarakter) {
	   // The grid cell only selects. Appending to the text field happens later through the preview
	   // or the Select button. For example, code 65 shows "65" and "41".
	   uniCodeKarakter.setKarakter(((UniCodeKarakter)obj).getKarakter());
	   lbKarDec.setText("" + ((UniCodeKarakter)obj).getKarakter());
	   // toHexString gives lowercase digits without padding, so code 10 shows as "a".
	   lbKarHexa.setText(Integer.toHexString(((UniCodeKarakter)obj).getKarakter()));
	 }
   }

   /**
    * Tartomány válsazása.
    */
   public void itemStateChanged(ItemEvent event) {
	 // The grid is rebuilt from the combo's current index whatever the event's state change.
	 if (event.getSource() == cboxTartomany) {
	   generalas();
	 }
   }

   /**
    * Az ablak bezárása.
    */
   private void kilepes() {
	 // Clearing the static lets the next constructor build a new window. This one is disposed.
	 ablak = null;
	 dispose();
   }
   
   /**
	* Billentyű lekezelése:
	* 1. Esc -> Megse.
	*/
   @Override
   protected void processKeyEvent(KeyEvent e) {
	 // The superclass runs first so that registered key listeners still see the event before
	 // Escape closes the window.
	 super.processKeyEvent(e);
	 
	 if (e.getID() == KeyEvent.KEY_PRESSED) {
	   switch (e.getKeyCode()) {
	     case KeyEvent.VK_ESCAPE: // Kilépés így
	    	kilepes(); break;
	   }
	 }
   }
   
   /**
    * Esemény lekezelése, X gombra rakattintás...
    */
   @Override
   protected void processWindowEvent(WindowEvent e) {
	 // super is not called, so registered window listeners and the default close operation never
	 // see these events. Closing disposes the window through kilepes.
	 if (e.getID() == WindowEvent.WINDOW_OPENED) {
	   // Focus on Cancel lets Enter or Space close the window right after it opens.
	   btMegsem.requestFocus();
	 }
	 else if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	   kilepes();
	 }
   }
   
   /**
    * Nothing needs releasing when another application takes over the clipboard.
    */
   public void lostOwnership(Clipboard clipboard, Transferable contents) { }

}
