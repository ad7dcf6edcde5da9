/*
 * Shows the structure of source text as a tree in a scroll pane whose root is hidden. elemzes
 * passes the characters and this panel to a JavaElemzo, which can fill the tree through getTree,
 * getTreeModel and getTreeRootNode. JavaTreeCellRenderer is installed only by setStrukturaElemzo,
 * so until then the tree uses its default renderer.
 */
package calvovan.strukturapanel;

import tellanex.Nyelv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class StrukturaPanel extends JPanel {
  BorderLayout borderLayout = new BorderLayout();
  JScrollPane spStruktura = new JScrollPane();
  JTree trFa = new StrukturaFa();
  Point location = new Point(0, 0);
  private DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
  private DefaultTreeModel model = new DefaultTreeModel(root);
  private JavaElemzo strukturaElemzo = new JavaElemzo();

  public StrukturaPanel() {
    super(new BorderLayout());
    try {
      jbInit();
    }
    catch (Exception e) {
      // Setup errors are printed and swallowed, so construction never fails on them.
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    setLayout(borderLayout);
    add(spStruktura, BorderLayout.CENTER);
    spStruktura.getViewport().add(trFa, null);
    trFa.setRootVisible(false);
    trFa.setLargeModel(true);
    trFa.setModel(model);
    // With the root hidden, handles let the top-level nodes be expanded.
    trFa.setShowsRootHandles(true);
    trFa.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    root.setAllowsChildren(true);
    model.reload();
  }

  public void modelReload() {
    model.reload();
  }

  public void nyelvReset() {
  }

  public void elemzes(char[] karakterek) {
    // Without an analyser the tree holds one node flagged Modositok.HIBA with a localised text and
    // -1 as its third argument.
    if (strukturaElemzo == null) {
      root.removeAllChildren();
      root.add(new DefaultMutableTreeNode(new Mezo(new Modositok(Modositok.HIBA), Nyelv.get("StructurePanel.Unknown"), -1)));
      model.reload();
    } else {
      // The tree loses its selection and stays hidden while the analyser rebuilds it. The viewport
      // position saved before the rebuild is put back afterwards, so the view stays where the user
      // had scrolled.
      trFa.removeSelectionPath(trFa.getSelectionPath());
      trFa.setVisible(false);
      location = spStruktura.getViewport().getViewPosition();
      strukturaElemzo.elemzes(karakterek, this);
      spStruktura.getViewport().setViewPosition(location);
      trFa.setVisible(true);
    }
  }

  public JavaElemzo getStrukturaElemzo() {
    return strukturaElemzo;
  }

  public void setStrukturaElemzo(JavaElemzo strukturaElemzo) {
    this.strukturaElemzo = strukturaElemzo;
    trFa.setCellRenderer(new JavaTreeCellRenderer());
    modelReload();
  }

  public JTree getTree() {
    return trFa;
  }
  
  public DefaultTreeModel getTreeModel() {
    return model;
  }
  
  public DefaultMutableTreeNode getTreeRootNode() {
    return root;
  }

  public Dimension getMinimumSize() {
    // Zero width lets layouts shrink the panel away sideways while keeping 80 pixels of height.
    return new Dimension(0, 80);
  }
}
