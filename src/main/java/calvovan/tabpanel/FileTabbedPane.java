/*
 * Holds the open file editors as tabs, each of which must be a TellaNexFile. Every instance joins
 * a static weak set so the static frissit can push changed icon and extension settings to all
 * panes; the static fileIkon and fileKiterjesztes fields remember the last applied settings.
 * Adding a tab sets its title, tooltip, icon and drop target. Selecting or removing a tab keeps
 * the menus in sync and refills the structure panel given by the caller. frissit must update the
 * remembered values only after every pane has compared against them.
 */
package calvovan.tabpanel;

import tellanex.Beallitasok;
import tellanex.TellaNex;
import tellanex.Mindenes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calvovan.szoveg.JavaTextArea;

/**
 * Ez egy tabos tabulátor panel. Benne a különféle komponenseket jeleníthetünk meg, melyek TellaNexFile-Komponensek kell, hogy legyenek.
 */
public class FileTabbedPane extends JTabbedPane implements ChangeListener  {

    private TellaNex tellaNex;

    /**
     * These values are shared by all panes and record the settings last applied, so frissit and
     * nevIkonFrissit can detect a change.
     */
    private static boolean fileIkon = Beallitasok.fileIkon;
    private static boolean fileKiterjesztes = Beallitasok.fileKiterjesztes;
    /**
     * Every instance registers itself here so that frissit can update all panes. The references
     * are weak, so a discarded pane can still be freed.
     */
    private static Set tabPanelok = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));

    /**
     * A container owned by the caller; its content is replaced each time the selection changes.
     */
    private JPanel pnStrukturaPanel;

    public FileTabbedPane(TellaNex tellaNex, JPanel pnStrukturaPanel){
        super();
        tabPanelok.add(this);
        this.tellaNex = tellaNex;
        this.pnStrukturaPanel = pnStrukturaPanel;
        addChangeListener(this);
    }

    /**
     * Drops this pane from the shared set when the collector finalizes it.
     */
    protected void finalize() throws Throwable {
        tabPanelok.remove(this);
        super.finalize();
    }

    public void processMouseEvent(MouseEvent e){
        super.processMouseEvent(e);
        // The modifiers must equal BUTTON3_MASK exactly, so a right-click with Shift or Ctrl held
        // shows no menu.
        if(e.getID() == MouseEvent.MOUSE_CLICKED && e.getModifiers() == MouseEvent.BUTTON3_MASK && getComponentCount() > 0)
            tellaNex.createSzerkesztokPopupMenu().show(e.getComponent(), e.getX(), e.getY());
    }
    
    public boolean isRequestFocusEnabled(){ return true; }

    public void fileMegnyit(String utvonal, int pozicio){ tellaNex.fileMegnyit(utvonal, pozicio); }

    /**
     * Selection wraps around: with 3 tabs, index 0 goes to 2. With one tab or none, nothing
     * changes.
     */
    public void elozoFile(){
        if(getComponentCount() > 1){
            int index = getSelectedIndex();
            if(index == 0) index = getComponentCount() - 1;
            else index--;
            setSelectedIndex(index);
        }
    }

    /**
     * Wraps from the last tab back to index 0; needs at least two tabs.
     */
    public void kovetkezoFile(){
        if(getComponentCount() > 1){
            int index = getSelectedIndex();
            if(index == getComponentCount() - 1) index = 0;
            else index++;
            setSelectedIndex(index);
        }
    }

    public void setComponentIcon(int i){
        // Every tab must be a TellaNexFile. The path is lowercased, so extensions match in any
        // case, and the first matching group wins.
        String utvonal = ((TellaNexFile)getComponentAt(i)).getFileUtvonal().toLowerCase();
        if(utvonal.endsWith(".java") || utvonal.endsWith(".jav")) setIconAt(i, TellaNex.iFilePanelJava);
        else
        if(utvonal.endsWith(".html") || utvonal.endsWith(".htm")) setIconAt(i, TellaNex.iFilePanelHtml);
        else
        if(utvonal.endsWith(".txt") || utvonal.endsWith(".bat") || utvonal.endsWith(".ini")) setIconAt(i, TellaNex.iFilePanelTxt);
        else
        if(utvonal.endsWith(".class")) setIconAt(i, TellaNex.iFilePanelClass);
        else
        if(utvonal.endsWith(".au") || utvonal.endsWith(".rmf") || utvonal.endsWith(".aif") || utvonal.endsWith(".aiff") || utvonal.endsWith(".wav") || utvonal.endsWith(".mid")) setIconAt(i, TellaNex.iFilePanelHang);
        else
        if(utvonal.endsWith(".gif") || utvonal.endsWith(".png") || utvonal.endsWith(".jpg") || utvonal.endsWith(".jpe") || utvonal.endsWith(".jpeg")) setIconAt(i, TellaNex.iFilePanelKep);
        else setIconAt(i, TellaNex.iFilePanelFile);
    }

    /**
     * Casts every component, so each one must be a TellaNexFile.
     */
    public void setAllComponentIcon(){
        for(int i = 0; i < getComponentCount(); i++) setComponentIcon(i);
    }

    /**
     * Components that are not TellaNexFile are skipped, unlike in the icon and name methods.
     */
    public void nyelvReset(){
        for(int i = 0; i < getComponentCount(); i++)
            if(getComponentAt(i) instanceof TellaNexFile)
                ((TellaNexFile)getComponentAt(i)).nyelvReset();
    }

/*
 * Az Beallitasok.fileIkon, Beallitasok.fileKiterjesztes változók változásának az érzékelése, melyeket minden FileTabbedPaneben frissíteni kell.
 */
    public static void frissit(){
        // nevIkonFrissit compares against the still-old static values, so they are updated only
        // after the loop; updating them first would make every pane see no change. The loop runs
        // over a copied array rather than over the set itself.
        if(fileIkon != Beallitasok.fileIkon || fileKiterjesztes != Beallitasok.fileKiterjesztes){
            Object[] panelok = tabPanelok.toArray();
            for(int i = 0; i < panelok.length; i++)
                ((FileTabbedPane)panelok[i]).nevIkonFrissit();
            fileIkon = Beallitasok.fileIkon;
            fileKiterjesztes = Beallitasok.fileKiterjesztes;
        }
    }

/*
 * Ebben a panelban frissíti a fülek ikonjait, illetve neveit, ha a hozzájuk tartozó beállítás megváltozott.
 */
    public void nevIkonFrissit(){
        // Icons are rebuilt only when they have just been turned on, and cleared when turned off;
        // an unchanged setting leaves the tabs as they are.
        if(fileIkon != Beallitasok.fileIkon){
            if(Beallitasok.fileIkon){
                for(int i = 0; i < getTabCount(); i++) setComponentIcon(i);
            } else {
                for(int i = 0; i < getTabCount(); i++) setIconAt(i, null);
            }
        }
        if(fileKiterjesztes != Beallitasok.fileKiterjesztes)
            for(int i = 0; i < getTabCount(); i++) setComponentNev(i);
    }
    
    /**
     * The title is the text after the last '/' for URLs, or after the last file separator
     * otherwise. With extensions hidden, it is cut at the last dot, so "b.tar.gz" becomes "b.tar"
     * and ".ini" becomes an empty title.
     */
    private void setComponentNev(int i){
        String utvonal = ((TellaNexFile)getComponentAt(i)).getFileUtvonal(), nev;
        if(Mindenes.isURL(utvonal)) nev = utvonal.substring(utvonal.lastIndexOf('/') + 1);
        else nev = utvonal.substring(utvonal.lastIndexOf(File.separatorChar) + 1);
        if(!Beallitasok.fileKiterjesztes){
            int pont = nev.lastIndexOf('.');
            if(pont > -1) nev = nev.substring(0, pont);
        }
        setTitleAt(i, nev);
    }
    
    /**
     * The index is looked up after super.add has placed the tab. The component must be a
     * TellaNexFile. Each tab gets a DropTarget whose listener is tellaNex, and the first tab turns
     * the Java menu on.
     */
    public Component add(Component component){
        super.add(component);

        setComponentNev(indexOfComponent(component));
        setToolTipTextAt(indexOfComponent(component), ((TellaNexFile)component).getFileUtvonal());
        if(Beallitasok.fileIkon) setComponentIcon(indexOfComponent(component));
        
            // erre rá kell tenni a DropTargetet
        component.setDropTarget(new DropTarget(component, tellaNex));
        
        if(getTabCount() == 1)
            tellaNex.menuJavaEnabled(true);

        return component;
    }
    
    /**
     * Closing the last tab turns off the Java menu, syncs the menus against a new
     * TellaNexFileHasonlito and empties the structure panel. Otherwise the panel shows the tab now
     * selected.
     */
    public void removeTabAt(int i){
        super.removeTabAt(i);
        if(getTabCount() == 0){
            tellaNex.menuJavaEnabled(false);
            tellaNex.menuJavaSzinkronizacio(new TellaNexFileHasonlito(""));
            setStrukturaPanel(null);
        } else setStrukturaPanel((TellaNexFile)getSelectedComponent());
    }

    public void requestFocus(){
        if(getSelectedComponent() != null)
            getSelectedComponent().requestFocus();
    }

    /**
     * frissit runs first so that changed settings reach the titles and icons before each Java
     * editor is repainted, has its cursor updated, drops focus and restarts its structure
     * analysis; focus then returns to the selected tab.
     */
    public void komponensekUjraRajzolasa(){
        frissit();
        for(int i = 0; i < getComponentCount(); i++){
            if(getComponentAt(i) instanceof JavaTextArea){
                ((JavaTextArea)getComponentAt(i)).ujraRajzolas(true);
                ((JavaTextArea)getComponentAt(i)).kurzorPozicioFrissitese();
                ((JavaTextArea)getComponentAt(i)).fokuszEldobas();
                ((JavaTextArea)getComponentAt(i)).strukturaElemzoValodiInditas();
            }
        }
        if(getComponentCount() > 0) getSelectedComponent().requestFocus();
    }

    public void strukturaPanelokUjraElemzese(){
        for(int i = 0; i < getComponentCount(); i++){
            if(getComponentAt(i) instanceof JavaTextArea){
                ((JavaTextArea)getComponentAt(i)).strukturaElemzoValodiInditas();
            }
        }
    }

    /**
     * The container is always cleared; only a JavaTextArea with a non-null structure panel puts
     * something back, and the repaint shows the empty state too.
     */
    private void setStrukturaPanel(TellaNexFile file){
        pnStrukturaPanel.removeAll();
        if(file != null && file instanceof JavaTextArea){
            Component strPanel = ((JavaTextArea)file).getStrukturaPanel();
            if(strPanel != null){
                pnStrukturaPanel.add(strPanel, BorderLayout.CENTER);
                strPanel.repaint();
            }
        }
        pnStrukturaPanel.repaint();
    }
    
    public void stateChanged(ChangeEvent ce){
            // csak akkor csinál valamit, ha ki lett választva egy *létező* tab
        // The index is -1 when nothing is selected, e.g. after the last tab is removed.
        if(getSelectedIndex() > -1){
            // The selected tab must be a TellaNexFile; it gets focus and a repaint with false,
            // then the menus and the structure panel follow it.
            TellaNexFile file = (TellaNexFile)getSelectedComponent();
            file.requestFocus();
            file.ujraRajzolas(false);
            tellaNex.menuJavaSzinkronizacio(file);
            setStrukturaPanel(file);
        }
    }

}
