package calvovan.strukturapanel;

import javax.swing.JTree;

/** A szerkezeti panel fája; modelljét és megjelenítőjét a StrukturaPanel állítja be. */
public class StrukturaFa extends JTree {
}
