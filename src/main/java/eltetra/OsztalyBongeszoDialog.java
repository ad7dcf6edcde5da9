/*
 * A modal Swing dialog that shows the entries of a jar or zip archive as a tree and lets the user
 * pick a class or file. The constructor loads the combo box history and then builds the UI in
 * jbInit, which fills the tree through faFeltoltese, turning each entry path into nodes with
 * fahozAdas. Scanned tree models are kept in static fields keyed by the archive path, so a later
 * dialog for the same archive reuses the model without reading the file again. Selecting a leaf
 * writes its dotted path into the combo box. The buttons then either hand the name back to
 * showGetItem, open the entry in the editor through megnyitas, or start class analysis, and Ok,
 * Open and Analyze first save the combo box history to the settings.
 */
package eltetra;

import tellanex.Beallitasok;
import tellanex.TellaNex;
import tellanex.Mindenes;
import tellanex.Nyelv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class OsztalyBongeszoDialog extends JDialog implements ActionListener, TreeSelectionListener, KeyListener, ItemListener
{
   // osztaly- javaSrcJar-bongeszo vagy jar-zip fajl böngésző

   public static final int JAVASRCJARBONGESZO = 1;
   /**
    * JAVASRCJARBONGESZO shows Open and Analyze and JAVASRCJAR shows only Ok, both reading the jar
    * in Beallitasok.javaSrcJar; JARZIPFILENEZO shows only Open, hides the class-name row and reads
    * the path given to the constructor.
    */
   public static final int JAVASRCJAR         = 2;
   public static final int JARZIPFILENEZO     = 3;

   /**
    * Path whose tree is held in javaSrcJarModel, shared by every dialog instance; it is null after
    * a failed scan, so the next dialog reads the jar again.
    */
   private static String           javaSrcJar              = null;          // egyelore ide cache-elek
   private static DefaultTreeModel javaSrcJarModel         = null;

   /**
    * jarFileNezo names the archive cached in jarFileNezoModel; jarFileNezoUjUtvonal is the archive
    * the latest viewer dialog asked for, read by setJarFile and faFeltoltese.
    */
   private static String           jarFileNezo             = null;
   private static String           jarFileNezoUjUtvonal    = null;
   private static DefaultTreeModel jarFileNezoModel        = null;

   private int uzemmod = JAVASRCJARBONGESZO;

   /**
    * Dotted path of the last selected leaf, for example "java.util.Vector.java"; megnyitas uses it
    * in viewer mode.
    */
   private String kivalasztottUtvonal = "";

   JPanel panel = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel pnGombok = new JPanel();
   JButton btOk = new JButton();
   JButton btMegnyit = new JButton();
   JButton btElemez = new JButton();
   JButton btMegsem = new JButton();

   JScrollPane spOsztaly = new JScrollPane();
   JTree trFa = new JTree();
   /**
    * faFeltoltese may replace both with a cached model or with a new model rooted at an inner
    * node.
    */
   DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
   DefaultTreeModel trModel    = new DefaultTreeModel(root);

   private TellaNex tellaNex;
   private JarFile jarFile = null;
   /**
    * Set to true only by the Ok action; showGetItem reads it after the modal setVisible call
    * returns.
    */
   private boolean ok = false;
   JPanel pnEszak = new JPanel();
   JPanel pnComboBox = new JPanel();
   JComboBox cboxOsztaly = new JComboBox();
   JLabel lbOsztaly = new JLabel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   BorderLayout borderLayout2 = new BorderLayout();
   JButton btSegitseg = new JButton();

   /**
    * Static and set only when a source jar is scanned, so a dialog that reuses the cached model
    * still sees the value found when that model was built.
    */
   private static String src = "";    // ha tartlamazza a jar az src konyvtarat akkor csupán 'src/' az értéke

   public OsztalyBongeszoDialog(TellaNex tellaNex, int uzemmod, String jarFileNezoUjUtvonal)
   {
      this(tellaNex, uzemmod, tellaNex, jarFileNezoUjUtvonal);
   }
   public OsztalyBongeszoDialog(TellaNex tellaNex, int uzemmod, JFrame parent, String jarFileNezoUjUtvonal) 
   {
      // Modal, so setVisible(true) in showGetItem blocks until one of the actions hides the
      // dialog.
      super(parent, true);

      this.tellaNex = tellaNex;
      this.uzemmod = uzemmod;
      if (tellaNex != null)
         tellaNex.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      osztalyBongeszoBetoltes();

      if (uzemmod == JAVASRCJARBONGESZO || uzemmod == JAVASRCJAR)
      {
         setTitle(Nyelv.get("ClassBrowserDialog.JarTitle"));
      }
      else if (uzemmod == JARZIPFILENEZO)
      {
         setTitle(Nyelv.get("ClassBrowserDialog.ZipTitle"));
         // Must be stored before jbInit, because the tree is filled there and setJarFile opens
         // this path.
         OsztalyBongeszoDialog.jarFileNezoUjUtvonal = jarFileNezoUjUtvonal;
      }
      
      try
      {
         jbInit();

         pack();

         // Keeps the packed height but fixes the width at 380 pixels.
         Dimension meret = getSize();
         meret.width = 380;
         setSize(meret);

         setLocationRelativeTo(tellaNex);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         if (tellaNex != null)
            tellaNex.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
   }
   public OsztalyBongeszoDialog()
   {
      this(null, JAVASRCJARBONGESZO, null);
   }

   void jbInit() throws Exception
   {
      panel.setLayout(borderLayout1);

      Nyelv.set(btOk, "Ok");
      Nyelv.set(btMegnyit, "ClassBrowserDialog.Open");
      Nyelv.set(btElemez, "ClassBrowserDialog.Analyze");
      Nyelv.set(btMegsem, "Cancel");

      btSegitseg.setIcon(TellaNex.iIdea);
      btSegitseg.setMargin(new Insets(0, 0, 0, 0));
      btSegitseg.addActionListener(this);
      
      btOk.addActionListener(this);
      btMegnyit.addActionListener(this);
      btElemez.addActionListener(this);
      btMegsem.addActionListener(this);
      // Escape acts as Megsem wherever the focus is in the dialog.
      btMegsem.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
   
      cboxOsztaly.setEditable(true);
      // The listener sits on the editor component because key presses in an editable combo box go
      // to its text editor, not to the combo itself.
      cboxOsztaly.getEditor().getEditorComponent().addKeyListener(this);
      cboxOsztaly.addItemListener(this);

      lbOsztaly.setText(Nyelv.get("ClassBrowserDialog.ClassName"));

      pnComboBox.setLayout(gridBagLayout1);
      pnEszak.setLayout(borderLayout2);
      
      getContentPane().add(panel);                

      panel.add(pnGombok, BorderLayout.SOUTH);

      // The mode decides the buttons; the class-name row is added only in the two source-jar
      // modes.
      if (uzemmod == JAVASRCJAR)
      {
         pnGombok.add(btOk, null);

         panel.add(pnEszak, BorderLayout.NORTH);
      }
      else if (uzemmod == JAVASRCJARBONGESZO)
      {
         pnGombok.add(btMegnyit, null);
         pnGombok.add(btElemez, null);

         panel.add(pnEszak, BorderLayout.NORTH);
      }
      else if (uzemmod == JARZIPFILENEZO)
      {
         pnGombok.add(btMegnyit, null);
      }
      pnGombok.add(btMegsem, null);
      pnGombok.add(btSegitseg, null);

      panel.add(spOsztaly, BorderLayout.CENTER);

      pnEszak.add(lbOsztaly, BorderLayout.WEST);
      pnEszak.add(pnComboBox, BorderLayout.CENTER);
      pnComboBox.add(cboxOsztaly, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

      // tree hozzaadasa

      spOsztaly.getViewport().add(trFa, null);

      trFa.setCellRenderer(new OsztalyBongeszoTreeCellRenderer());
      trFa.setLargeModel(true);
      trFa.setModel(trModel);
      trFa.setScrollsOnExpand(true);
      // The root is hidden and expanded, so its children appear as the top level.
      trFa.setRootVisible(false);
      trFa.expandPath(new TreePath(new Object[]{root}));
      trFa.setShowsRootHandles(true);

      trFa.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      trFa.addTreeSelectionListener(this);

      root.setAllowsChildren(true);

      // Filled last, after the model, renderer and selection listener are in place.
      faFeltoltese();
   }
   private void osztalyBongeszoBetoltes()
   {
      Mindenes.setComboBoxLista(cboxOsztaly, Beallitasok.osztalyBongeszo);
   }
   private void osztalyBongeszoKimentes()
   {
      Mindenes.comboBoxListaSzinkronizalas(cboxOsztaly);

      Beallitasok.osztalyBongeszo = Mindenes.getComboBoxLista(cboxOsztaly);
      Beallitasok.kimentes();
   }
   /**
    * Preselects utvonal, a dotted class name without extension, by appending ".java" to the text
    * of the last node on its path so it matches the file entry. It then shows the dialog and
    * returns the combo text only when it was closed with Ok, otherwise null. For example, with
    * kiterjesztesMarad false, "java.util.Vector.java" is returned as "java.util.Vector".
    */
   public String showGetItem(boolean kiterjesztesMarad, String utvonal)
   {
      ok = false;

      if (!utvonal.equals(""))
      {
         Vector nodePath = Mindenes.getNodePath(utvonal, '.', false);
         nodePath.insertElementAt(root, 0);

         DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodePath.lastElement();
         node.setUserObject(node.getUserObject().toString() + ".java");

         Mindenes.setNodeUtvonal(trFa, nodePath);

         comboBoxToolTip();
      }
      setVisible(true);

      String st = Mindenes.getItem(cboxOsztaly);

      if (ok)
      {
         if (!kiterjesztesMarad && st.toLowerCase().endsWith(".java"))
            st = st.substring(0, st.length() - 5);
         return st;
      }

      return null;
   }

   /**
    * Walks the '/'-separated pieces of an entry name. For each of the first darab pieces it reuses
    * the child that getNodeGyerek finds or adds a new node, then adds the piece at index darab as
    * a new node whose allowsChildren is konyvtar.
    */
   private void fahozAdas(String utvonal, boolean konyvtar)
   {
      DefaultMutableTreeNode aktNode = root;

      final int darab = Mindenes.getNodeDarab(utvonal, '/');

      int i = 0;
      DefaultMutableTreeNode child = null;
      String nevUtvonal = "";

      for( ; i < darab; i++)
      {
         nevUtvonal = Mindenes.getNode(utvonal, '/', i);

         if ((child = Mindenes.getNodeGyerek(aktNode, nevUtvonal, konyvtar)) == null)
         {
            child = new DefaultMutableTreeNode(nevUtvonal, true);
            aktNode.add(child);
         }
         aktNode = child;
      }
      if (i == darab)
      {
         if (aktNode != null)
         {
            child = new DefaultMutableTreeNode(Mindenes.getNode(utvonal, '/', i), konyvtar);
            aktNode.add(child);
         }
      }
   }

   /**
    * Opens with signature verification on; every caller must close jarFile itself.
    */
   private void setJarFile() throws Exception
   {
      if (uzemmod == JAVASRCJARBONGESZO || uzemmod == JAVASRCJAR)
      {
         jarFile = new JarFile(Beallitasok.javaSrcJar, true);   // verify = true
      }
      else if (uzemmod == JARZIPFILENEZO)
      {
         jarFile = new JarFile(jarFileNezoUjUtvonal, true);     // verify = true
      }
   }
   /**
    * Uses the cached model when the cache is keyed by the same path, and otherwise scans the
    * archive. Nodes are added straight to root without model events, which is why reload is called
    * at the end.
    */
   private void faFeltoltese()
   {
      ZipEntry zipF = null;
      Enumeration bejegyzesek;

      if ((uzemmod == JAVASRCJARBONGESZO || uzemmod == JAVASRCJAR)
         && javaSrcJar != null && javaSrcJar.equals(Beallitasok.javaSrcJar))
      {
         trFa.setModel(trModel = javaSrcJarModel);

         root = (DefaultMutableTreeNode) trModel.getRoot();

         if (root != null)
            trFa.expandPath(new TreePath(new Object[]{root}));
      }
      else if (uzemmod == JARZIPFILENEZO && jarFileNezo != null && jarFileNezo.equals(jarFileNezoUjUtvonal))
      {
         trFa.setModel(trModel = jarFileNezoModel);

         root = (DefaultMutableTreeNode) trModel.getRoot();

         if (root != null)
            trFa.expandPath(new TreePath(new Object[]{root}));
      }
      else
      {
         // Any exception during the scan is ignored. The tree keeps the entries added until then,
         // but such a tree is not cached, so the next dialog scans the file again.
         boolean beolvasva = false;
         try
         {
            setJarFile();

            for (bejegyzesek = jarFile.entries() ; bejegyzesek.hasMoreElements(); )
            {
               zipF = jarFile.getJarEntry(bejegyzesek.nextElement().toString());

               fahozAdas(zipF.getName(), zipF.isDirectory());
            }
            jarFile.close();
            beolvasva = true;
         }
         catch (Exception e) {}
         finally
         {
            if (uzemmod == JAVASRCJAR || uzemmod == JAVASRCJARBONGESZO)
            {
               // src konyvtar van-e !!! rogzitve keres

               src = "";
               DefaultMutableTreeNode gyerek;

               // If the source jar has a top-level "src" directory, that node becomes the new
               // root. An entry "src/java/util/Vector.java" then shows as java > util >
               // Vector.java, and megnyitas puts "src/" back in front.
               if ((gyerek = Mindenes.getNodeGyerek(root, "src", true)) != null)
               {
                  root = gyerek;
                  src = "src/";
               }

               // The model is always replaced, but its path is recorded only after a full read, so
               // a partial tree is never matched by a later dialog.
               javaSrcJar = beolvasva ? Beallitasok.javaSrcJar : null;
               javaSrcJarModel = trModel = new DefaultTreeModel(root);
               trFa.setModel(trModel);      
            }
            else
            {
               // mintha egy ZIP-t böngésznénk!!! Lol szinte

               if (root != null && beolvasva)
               {
                  jarFileNezo        = jarFileNezoUjUtvonal;
                  jarFileNezoModel   = trModel;
               }
            }
            // Read again because in source-jar mode the new model's root may be the src node
            // rather than the original root.
            root = (DefaultMutableTreeNode) trModel.getRoot();

            if (root != null)
               trFa.expandPath(new TreePath(new Object[]{root}));
         }
         trModel.reload();
      }
   }
   /**
    * Turns the dotted name back into an entry path. It first replaces every '.' with '/', then
    * changes '/' back to '.' from the right until the jar has such an entry. For example,
    * "java/util/Vector/java" is not found, so it becomes "java/util/Vector.java". When no '/' is
    * left, i becomes -1 and the loop stops.
    */
   private void megnyitas()
   {
      try
      {
         setJarFile();

         StringBuffer st;

         if (uzemmod == JAVASRCJARBONGESZO || uzemmod == JAVASRCJAR)
            st = new StringBuffer(src + cboxOsztaly.getSelectedItem().toString().replace('.', '/'));
         else
            st = new StringBuffer(kivalasztottUtvonal.replace('.', '/'));

         int i = st.length();

         while (i >= 0 && jarFile.getEntry(st.toString()) == null)
         {
            // hátulról sorban a '/' jeleket '.'-ra cseréli, amíg a bejegyzés meg nem található

            if ((i = st.toString().lastIndexOf('/', i)) > -1)
               st.replace(i, i+1, ".");
         }
         // The jar file's URI gives a valid jar: URL on any system.
         tellaNex.fileMegnyit("jar:" + new File(jarFile.getName()).toURI() 
                              + "!/" + st.toString(), -1);
      }
      catch (Exception e) {}
      finally
      {
         try { jarFile.close(); } catch (Exception e) {}
      }
   }
   /**
    * Only leaves are taken. The components after the hidden root are joined with dots, so root >
    * java > util > Vector.java gives "java.util.Vector.java".
    */
   public void valueChanged(TreeSelectionEvent e)
   {
      TreePath path = trFa.getSelectionPath();

      if (path == null)
         return;

      if (!((DefaultMutableTreeNode) path.getLastPathComponent()).isLeaf())
         return;

      Object[] elemek = path.getPath();

      String nev = "";
      int i = 1;

      for (; i < elemek.length; i++)
         nev += "." + elemek[i].toString();
      if (nev.startsWith("."))
         nev = nev.substring(1);

      kivalasztottUtvonal = nev;

      // The combo box is shown only in the source-jar modes, so only those modes copy the
      // selection into it.
      if (uzemmod == JAVASRCJARBONGESZO || uzemmod == JAVASRCJAR)
      {
         cboxOsztaly.getEditor().setItem(nev);
         comboBoxToolTip();
      }
   }
   public void itemStateChanged(ItemEvent e)
   {
      comboBoxToolTip();
   }
   private void comboBoxToolTip()
   {
      cboxOsztaly.setToolTipText(cboxOsztaly.getEditor().getItem().toString());
   }
   /**
    * Enter triggers the Ok action even in modes where the Ok button is not shown, so the dialog
    * closes with ok set to true.
    */
   public void keyPressed(KeyEvent e)
   {
      // Enter: ugyanaz, mint az Ok gomb

      if (e.getKeyCode() == KeyEvent.VK_ENTER)
         actionPerformed(new ActionEvent(btOk, 0, ""));
      else
         comboBoxToolTip();
   }
   public void keyTyped(KeyEvent e)    {}
   public void keyReleased(KeyEvent e) {}

   /**
    * Open and Analyze leave ok false, so a pending showGetItem returns null. Each hides the dialog
    * before acting, so the editor or analysis window opens after the modal dialog is gone.
    */
   public void actionPerformed(ActionEvent e)
   {
      final Object source = e.getSource();

      if (source == btOk)
      {
         osztalyBongeszoKimentes();

         ok = true;
         setVisible(false);
      }
      else if (source == btMegnyit)
      {
         osztalyBongeszoKimentes();

         setVisible(false);
         megnyitas();
      }
      else if (source == btElemez)
      {
         osztalyBongeszoKimentes();

         setVisible(false);

         String osztaly = cboxOsztaly.getSelectedItem().toString();

         // Analysis takes the class name without its extension, so "java.util.Vector.java" is
         // passed as "java.util.Vector".
         if (osztaly.toLowerCase().endsWith(".java"))
            osztaly = osztaly.substring(0, osztaly.length() - 5);

         new OsztalyElemzoFrame(tellaNex, osztaly);
      }
      else if (source == btMegsem)
      {
         setVisible(false);
      }
      else if(source == btSegitseg)
      {
         new HtmlNezoDialog(this, HtmlNezo.HELP, "javaosztalybongeszo.html");
      }
   }
   /**
    * Escape also hides the dialog when the key event reaches the dialog itself rather than going
    * through the registered keyboard action.
    */
   protected void processKeyEvent(KeyEvent e)
   {
      super.processKeyEvent(e);

      if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE)
         setVisible(false);
   }
}
