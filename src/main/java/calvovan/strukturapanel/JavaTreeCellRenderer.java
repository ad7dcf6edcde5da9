/*
 * Renders nodes of a JTree whose user objects are Osztaly, Metodus, Valtozo and Mezo elements. The
 * label text is the element's toString, and the icon is one of the static icons on JavaElemzo,
 * picked by the element's type and the flags its getModositok() reports. The same JLabel is
 * returned for every cell, so each call sets text, colours, icon, font and border again; anything
 * left unset would carry over from the cell painted before.
 */
package calvovan.strukturapanel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class JavaTreeCellRenderer extends JLabel implements TreeCellRenderer {

  /**
   * One-pixel empty padding used whenever the cell lacks focus, both at construction and on every
   * render call.
   */
  private static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

  public JavaTreeCellRenderer() {
    super();
    // JLabel is transparent by default, and opacity is needed for the per-cell background colours
    // to be painted.
    setOpaque(true);
    setBorder(noFocusBorder);
  }

  /**
   * Colours come from the look and feel's Tree keys and the focus border from its List key. The
   * value must be a DefaultMutableTreeNode with a non-null user object, or the cast or the
   * toString call throws.
   */
  public Component getTreeCellRendererComponent(JTree jtree, Object obj, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)obj;
    Object elem = node.getUserObject();
    setText(elem.toString());
    if (isSelected) {
      setBackground(UIManager.getColor("Tree.selectionBackground"));
      setForeground(UIManager.getColor("Tree.selectionForeground"));
    } else {
      setBackground(UIManager.getColor("Tree.textBackground"));
      setForeground(UIManager.getColor("Tree.textForeground"));
    }
    // The three subclass checks come before the final Mezo branch, so that branch only sees other
    // elements. Within a kind, visibility is tested package, private, protected, public, and the
    // first flag set wins. With none set the icon is cleared, so no stale icon remains.
    if (elem instanceof Osztaly) {
      if (((Mezo)elem).getModositok().isInterface()) {
        if (((Mezo)elem).getModositok().isPackage()) {
          setIcon(JavaElemzo.iJavaElemzoInterfeszPackage);
        } else if (((Mezo)elem).getModositok().isPrivate()) {
          setIcon(JavaElemzo.iJavaElemzoInterfeszPrivate);
        } else if (((Mezo)elem).getModositok().isProtected()) {
          setIcon(JavaElemzo.iJavaElemzoInterfeszProtected);
        } else if (((Mezo)elem).getModositok().isPublic()) {
          setIcon(JavaElemzo.iJavaElemzoInterfeszPublic);
        } else {
          setIcon(null);
        }
      } else {
            // For a class that is not an interface, the implements and extends flags outrank
            // visibility, so such a node shows that icon whatever its access flags.
            if (((Mezo)elem).getModositok().isImplements()) {
              setIcon(JavaElemzo.iJavaElemzoImplements);
            }
            else if (((Mezo)elem).getModositok().isExtends()) {
              setIcon(JavaElemzo.iJavaElemzoExtends);
            }
            else {
              if (((Mezo)elem).getModositok().isPackage()) {
                setIcon(JavaElemzo.iJavaElemzoOsztalyPackage);
              } else if (((Mezo)elem).getModositok().isPrivate()) {
                setIcon(JavaElemzo.iJavaElemzoOsztalyPrivate);
              } else if (((Mezo)elem).getModositok().isProtected()) {
                setIcon(JavaElemzo.iJavaElemzoOsztalyProtected);
              } else if (((Mezo)elem).getModositok().isPublic()) {
                setIcon(JavaElemzo.iJavaElemzoOsztalyPublic);
              } else {
                setIcon(null);
              }
            }
      }
    } else if (elem instanceof Metodus) {
      // The constructor flag is tested before static, so a public constructor gets
      // iJavaElemzoKonstruktorPublic even if isStatic is also true.
      if (((Mezo)elem).getModositok().isKonstruktor()) {
        if (((Mezo)elem).getModositok().isPackage()) {
          setIcon(JavaElemzo.iJavaElemzoKonstruktorPackage);
        } else if (((Mezo)elem).getModositok().isPrivate()) {
          setIcon(JavaElemzo.iJavaElemzoKonstruktorPrivate);
        } else if (((Mezo)elem).getModositok().isProtected()) {
          setIcon(JavaElemzo.iJavaElemzoKonstruktorProtected);
        } else if (((Mezo)elem).getModositok().isPublic()) {
          setIcon(JavaElemzo.iJavaElemzoKonstruktorPublic);
        } else {
          setIcon(null);
        }
      } else if (((Mezo)elem).getModositok().isStatic()) {
        if (((Mezo)elem).getModositok().isPackage()) {
          setIcon(JavaElemzo.iJavaElemzoMetodusStaticPackage);
        } else if (((Mezo)elem).getModositok().isPrivate()) {
          setIcon(JavaElemzo.iJavaElemzoMetodusStaticPrivate);
        } else if (((Mezo)elem).getModositok().isProtected()) {
          setIcon(JavaElemzo.iJavaElemzoMetodusStaticProtected);
        } else if (((Mezo)elem).getModositok().isPublic()) {
          setIcon(JavaElemzo.iJavaElemzoMetodusStaticPublic);
        } else {
          setIcon(null);
        }
      } else {
            if (((Mezo)elem).getModositok().isPackage()) {
              setIcon(JavaElemzo.iJavaElemzoMetodusPackage);
            } else if (((Mezo)elem).getModositok().isPrivate()) {
              setIcon(JavaElemzo.iJavaElemzoMetodusPrivate);
            } else if (((Mezo)elem).getModositok().isProtected()) {
              setIcon(JavaElemzo.iJavaElemzoMetodusProtected);
            } else if (((Mezo)elem).getModositok().isPublic()) {
              setIcon(JavaElemzo.iJavaElemzoMetodusPublic);
            } else {
              setIcon(null);
            }
      }
    } else if (elem instanceof Valtozo) {
      if (((Mezo)elem).getModositok().isStatic()) {
        if (((Mezo)elem).getModositok().isPackage()) {
          setIcon(JavaElemzo.iJavaElemzoValtozoStaticPackage);
        } else if (((Mezo)elem).getModositok().isPrivate()) {
          setIcon(JavaElemzo.iJavaElemzoValtozoStaticPrivate);
        } else if (((Mezo)elem).getModositok().isProtected()) {
          setIcon(JavaElemzo.iJavaElemzoValtozoStaticProtected);
        } else if (((Mezo)elem).getModositok().isPublic()) {
          setIcon(JavaElemzo.iJavaElemzoValtozoStaticPublic);
        } else {
          setIcon(null);
        }
      } else {
            if (((Mezo)elem).getModositok().isPackage()) {
              setIcon(JavaElemzo.iJavaElemzoValtozoPackage);
            } else if (((Mezo)elem).getModositok().isPrivate()) {
              setIcon(JavaElemzo.iJavaElemzoValtozoPrivate);
            } else if (((Mezo)elem).getModositok().isProtected()) {
              setIcon(JavaElemzo.iJavaElemzoValtozoProtected);
            } else if (((Mezo)elem).getModositok().isPublic()) {
              setIcon(JavaElemzo.iJavaElemzoValtozoPublic);
            } else {
              setIcon(null);
            }
      }
    } else if (elem instanceof Mezo) {
      // For plain Mezo elements isHibak is checked first, then isHiba, isPackage and isImport;
      // only the first match sets the icon.
      if (((Mezo)elem).getModositok().isHibak()) {
        setIcon(JavaElemzo.iJavaElemzoHibak);
      } else if (((Mezo)elem).getModositok().isHiba()) {
        setIcon(JavaElemzo.iJavaElemzoHiba);
      } else if (((Mezo)elem).getModositok().isPackage()) {
        setIcon(JavaElemzo.iJavaElemzoPackage);
      } else if (((Mezo)elem).getModositok().isImport()) {
        setIcon(JavaElemzo.iJavaElemzoImport);
      } else {
        setIcon(null);
      }
    } else {
      setIcon(null);
    }
    // Enabled state and font follow the tree on each call, so a change to either shows on the next
    // repaint.
    setEnabled(jtree.isEnabled());
    setFont(jtree.getFont());
    setBorder(hasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
    return this;
  }
}
