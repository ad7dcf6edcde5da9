package calvovan;

import javax.swing.JPopupMenu;

/**
 * A program felbukkanó menüi.
 */
public class FelpattanoMenu extends JPopupMenu {
}
