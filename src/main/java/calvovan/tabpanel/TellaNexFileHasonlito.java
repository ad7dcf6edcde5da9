/*
 * A path-only probe: toString returns the path that JavaTextArea.equals compares, and TellaNex
 * passes one with an empty path when no tab is selected.
 */
package calvovan.tabpanel;

import java.awt.Component;

/**
 * Csak az útvonalat hordozza: az indexOfComponent ezzel keresi meg az útvonal szerint egyező fület.
 */
public class TellaNexFileHasonlito extends Component implements TellaNexFile {

    private String utvonal;

    public TellaNexFileHasonlito(String utvonal){
        this.utvonal = utvonal;
    }

    public String getFileUtvonal(){ return utvonal; }

    public void nyelvReset(){}

    public void ujraRajzolas(boolean ujraErtelmez){}

    public String toString(){ return utvonal; }
}
