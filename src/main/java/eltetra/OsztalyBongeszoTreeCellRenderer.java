/*
 * A tree cell renderer: one JLabel instance is returned for every row of the class browser tree.
 * getTreeCellRendererComponent sets the node text, picks an icon and stores the selection and
 * focus flags for that row. paint then uses those flags to fill the background behind the text
 * only and to outline it when focused.
 */
package eltetra;

import tellanex.TellaNex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class OsztalyBongeszoTreeCellRenderer extends JLabel implements TreeCellRenderer
{
   static final Color selectedBackgroundColor  = new Color(207, 207, 255),
                      focusRectColor           = new Color(159, 152, 207);
   private boolean selected;
   private boolean hasFocus;

   public OsztalyBongeszoTreeCellRenderer()
   {
      // Plain version of the default label font at the same size.
      setFont(new Font(getFont().getName(), Font.PLAIN, getFont().getSize()));
      // Not opaque, so JLabel does not paint its own background; paint fills only the text area
      // itself.
      setOpaque(false);
      setForeground(Color.black);
      setIconTextGap(7);
   }
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) 
   {
      String fn = ((DefaultMutableTreeNode) value).getUserObject().toString();

      setText(fn);

      // Every node with children gets the directory icon; a leaf is matched by its lowercased
      // extension, so "A.JAVA" counts as Java.
      if(!leaf)
      {
         setIcon(TellaNex.iFilePanelCsomagDir);
      }
      else
      {
         String s = fn.toLowerCase();

         if (s.endsWith(".java") || s.endsWith(".jav"))
            setIcon(TellaNex.iFilePanelJava);
         else if(s.endsWith(".html") || s.endsWith(".htm"))
            setIcon(TellaNex.iFilePanelHtml);
         else if(s.endsWith(".txt") || s.endsWith(".bat") || s.endsWith(".ini"))
            setIcon(TellaNex.iFilePanelTxt);
         else if(s.endsWith(".jar") || s.endsWith(".zip"))
            setIcon(TellaNex.iFilePanelCsomagDir);
         else if(s.endsWith(".class"))
            setIcon(TellaNex.iFilePanelClass);
         else if(s.endsWith(".au") || s.endsWith(".rmf")
            || s.endsWith(".aif") || s.endsWith(".aiff") 
            || s.endsWith(".wav") || s.endsWith(".mid"))
            setIcon(TellaNex.iFilePanelHang);
         else if(s.endsWith(".gif") || s.endsWith(".png") || s.endsWith(".jpg")
            || s.endsWith(".jpe") || s.endsWith(".jpeg"))
            setIcon(TellaNex.iFilePanelKep);
         else
            setIcon(TellaNex.iFilePanelFile);
      }
      // Kept in fields because paint runs later on the same reused label and must know the state
      // of the row it is drawing.
      this.selected = selected;
      this.hasFocus = hasFocus;

      return this;
   }
   public void paint(Graphics gr) 
   {
      Icon icon = getIcon();
      Color bgColor;

      if (selected)
         bgColor = selectedBackgroundColor;
      else if (getParent() != null)
         bgColor = getParent().getBackground();
      else
         bgColor = getBackground();
      gr.setColor(bgColor);

      // The fill skips the icon and starts 3 pixels into the gap before the text. With a 16-pixel
      // icon and a gap of 7, offset is 23, so the fill starts at x 20 and is getWidth()-24 wide.
      if (icon != null && this.getText() != null)
      {   
         final int offset = icon.getIconWidth()+getIconTextGap();
         gr.fillRect(offset-3, 0, getWidth()-1-offset, getHeight()-1);
      }
      else
      {
         gr.fillRect(-3, 0, getWidth()-1, getHeight()-1);
      }
      // The label text and icon are drawn over the background just filled; the focus rectangle
      // comes after so it stays on top.
      super.paint(gr);

      if (hasFocus)
      {
         gr.setColor(OsztalyBongeszoTreeCellRenderer.focusRectColor);

         if(icon != null && this.getText() != null)
         {   
            final int offset = icon.getIconWidth()+getIconTextGap();
            gr.drawRect(offset-3, 0, getWidth()-1-offset, getHeight()-1);   
         }
         else
         {
            gr.drawRect(-3, 0, getWidth()-1, getHeight()-1);
         }
      }
   }
   /**
    * Adds 6 pixels to the width the label would need, giving room for the filled and outlined area
    * that paint draws around the text.
    */
   public Dimension getPreferredSize()
   {
      Dimension prefSize = super.getPreferredSize();

      prefSize.width += 6;

      return prefSize;
   }
}
