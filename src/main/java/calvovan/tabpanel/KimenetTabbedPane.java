/*
 * Holds the output tabs at the bottom of the window, each of which must be a TellaNexKimenet, and
 * shows or hides the output area through tellaNex as tabs come and go. A right-click opens a menu
 * to close, clear or close all, acting on the selected tab. Closing a tab whose JavaThread is
 * still running asks first and stops the thread. With no tabs it paints a message, and a click in
 * the top-left corner switches to another text. Each selection change rewrites the close item's
 * text and tooltip for the selected tab.
 */
package calvovan.tabpanel;

import tellanex.TellaNex;
import tellanex.Mindenes;
import tellanex.Nyelv;

import caltetro.JavaThread;
import caltetro.JavaThreadPanel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calvovan.FelpattanoMenu;

public class KimenetTabbedPane extends JTabbedPane implements ActionListener, ChangeListener  {

    TellaNex tellaNex;
    JPopupMenu pMenu;

    JMenuItem miBezar = new JMenuItem();
    JMenuItem miTorles = new JMenuItem();
    JMenuItem miBezarOsszes = new JMenuItem();

    /**
     * Toggled by left clicks in the corner marker while there are no tabs; it picks which text
     * paint draws.
     */
    boolean plusz;

    public KimenetTabbedPane(TellaNex tellaNex){
        super();
        this.tellaNex = tellaNex;
        plusz = false;

        // Enabling these masks makes processMouseEvent and processComponentEvent receive mouse and
        // resize events without registered listeners.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);

        setTabPlacement(BOTTOM);
        setMinimumSize(new Dimension(0, 0));
        addChangeListener(this);

        miBezar.addActionListener(this);
        miTorles.addActionListener(this);
        miBezarOsszes.addActionListener(this);

        nyelvReset();
    }

    public void nyelvReset(){
        miBezar.setText(Nyelv.get("OutputsTabbedPane.Close"));
        miTorles.setText(Nyelv.get("OutputsTabbedPane.Clear"));
        miBezarOsszes.setText(Nyelv.get("OutputsTabbedPane.CloseAll"));
        for(int i = 0; i < getComponentCount(); i++)
            if(getComponentAt(i) instanceof TellaNexKimenet)
                ((TellaNexKimenet)getComponentAt(i)).nyelvReset();
        // After the close item's text is reset above, this reapplies the selected tab's title to
        // it; stateChanged ignores the event source.
        stateChanged(new ChangeEvent(new Object()));
    }

    public void processMouseEvent(MouseEvent e){
        super.processMouseEvent(e);
        if(e.getID() == MouseEvent.MOUSE_CLICKED){
            if(e.getModifiers() == MouseEvent.BUTTON1_MASK){
                // Only a plain left click with no tabs, inside the 5 by 5 area covering the 4 by 4
                // marker painted in paint, toggles the text.
                if(getTabCount() == 0 && e.getX() < 5 && e.getY() < 5){
                    plusz = !plusz;
                    repaint();
                }
            }
            else if(e.getModifiers() == MouseEvent.BUTTON3_MASK && getComponentCount() > 0){
                // The menu is rebuilt on each right-click, and updateComponentTreeUI gives it the
                // current look and feel.
                createPopupMenu();
                pMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    public void processComponentEvent(ComponentEvent e){
        super.processComponentEvent(e);
        if(e.getID() == ComponentEvent.COMPONENT_RESIZED)
            tellaNex.setKimenetPozicio();
    }

    public boolean isRequestFocusEnabled(){ return true; }

    public void paint(Graphics graphics){
        super.paint(graphics);

        // With no tabs, the painting done by super is covered in white, then the small marker
        // square is drawn.
        if(getTabCount() == 0){
            graphics.setColor(Color.white);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setColor(new Color(200, 200, 255));
            graphics.fillRect(0, 0, 4, 4);

            if(plusz){
                Font font;
                graphics.setFont(font = new Font(getFont().getName(), Font.BOLD, 46));
                String szoveg = "Minta Elek program";
                int hossz = getFontMetrics(font).stringWidth(szoveg);
                // The text is centered across the width, and its baseline sits one descent above
                // the bottom so descenders stay visible.
                graphics.drawString(szoveg, getWidth() / 2 - hossz / 2, getHeight() - getFontMetrics(font).getDescent());
            } else {
                graphics.setColor(Color.black);
                graphics.setFont(getFont());
                String szoveg = Nyelv.get("OutputsTabbedPane.NoMessages");
                int hossz = getFontMetrics(getFont()).stringWidth(szoveg);
                // The baseline sits half a font size below the middle, which roughly centers the
                // text vertically.
                graphics.drawString(szoveg, getWidth() / 2 - hossz / 2, getHeight() / 2 + getFont().getSize() / 2);
            }
        }
    }

    /**
     * The component must be a TellaNexKimenet; the first added output makes the output area
     * visible if it is hidden.
     */
    public Component add(String cim, Component component){
        super.add(cim, component);
        
        setToolTipTextAt(indexOfComponent(component), ((TellaNexKimenet)component).getFileUtvonal());

        if(getTabCount() > 0 && !tellaNex.isKimenetLathato())
            tellaNex.setKimenetLathato(true);

        return component;
    }

    /**
     * Removing the last tab hides the output area; bezar closes tabs through this method.
     */
    public void remove(Component component){
        super.remove(component);
        if(getTabCount() == 0)
            tellaNex.setKimenetLathato(false);
    }

    public boolean isKimenetLathato(){ return tellaNex.isKimenetLathato(); }

    public void setKimenetLathato(boolean lathato){ tellaNex.setKimenetLathato(lathato); }

    private void createPopupMenu(){
        pMenu = new FelpattanoMenu();
        pMenu.add(miBezar);
        pMenu.add(miTorles);
        pMenu.add(miBezarOsszes);
        SwingUtilities.updateComponentTreeUI(pMenu);
        pMenu.pack();
    }

    /**
     * The close item's text is rebuilt from its current text and the tab title by
     * Mindenes.menuIdezojelAtalakit, and its tooltip shows the output's path.
     */
    private void menuSzinkronizacio(String cim, TellaNexKimenet lap){
        miBezar.setText(Mindenes.menuIdezojelAtalakit(miBezar.getText(), cim));
        miBezar.setToolTipText(lap.getFileUtvonal());
    }

    private boolean javaThreadBezar(JavaThread jt, Component component){
        String[] buttons = {Nyelv.get("Yes"), Nyelv.get("No")};
        JComponent jp = new JPanel();
        // A screen-sized panel is passed as the dialog's parent component.
        jp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
        int valasz = JOptionPane.showOptionDialog(jp, Nyelv.get("OutputsTabbedPane.WarningCloseText", jt.getFileUtvonal()),
                                            Nyelv.get("OutputsTabbedPane.WarningCloseTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[0]);
        // "No" (index 1) and a closed dialog both keep the tab and its thread.
        // "Yes" stops the thread first and then removes the tab.
        if(valasz == JOptionPane.NO_OPTION || valasz == JOptionPane.CLOSED_OPTION){ return false; }
        else {
            jt.megol();
            remove(component);
        }
        return true;
    }

    /**
     * Returns false only when the user keeps a running thread. A finished thread, or no thread at
     * all, means the tab is removed at once.
     */
    public boolean bezar(){
        // The selected tab must be a TellaNexKimenet.
        TellaNexKimenet lap = (TellaNexKimenet)getSelectedComponent();
        Component component = getSelectedComponent();
        if(lap.getJavaThread() != null){
            if(lap.getJavaThread().isFut()) return javaThreadBezar(lap.getJavaThread(), component);
            else remove(component);
        } else remove(component);
        
        return true;
    }
    
    public void bezarOsszes(){
        // Runs from the highest index down so that each removal does not shift the tabs still to
        // be visited; each tab is selected so that bezar acts on it, and a tab whose running
        // thread the user keeps stays open.
        for(int i = getTabCount() - 1; i >= 0; i--){
            setSelectedIndex(i);
            bezar();
        }
    }

    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if(source == miBezar) bezar();
        else
        if(source == miTorles) ((TellaNexKimenet)getSelectedComponent()).torles();
        else
        if(source == miBezarOsszes) bezarOsszes();
    }

    public void stateChanged(ChangeEvent ce){
        int index = getSelectedIndex();
        // The index is -1 when there are no tabs, and then the menu is left as it is.
        if(index == -1) return;

        // Every tab must be a TellaNexKimenet.
        menuSzinkronizacio(getTitleAt(index), (TellaNexKimenet)getComponentAt(index));

        Component component = getSelectedComponent();
        // A running JavaThreadPanel takes the focus when it is selected.
        if(component instanceof JavaThreadPanel && ((JavaThreadPanel)component).isFut())
            ((JavaThreadPanel)component).requestFocus();
    }

}
