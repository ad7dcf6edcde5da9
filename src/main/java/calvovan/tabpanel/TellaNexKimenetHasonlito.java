/*
 * Unlike TellaNexFileHasonlito, it implements no interface; its toString, which returns the path,
 * is all it supplies.
 */
package calvovan.tabpanel;

import java.awt.Component;

/**
 * Csak az útvonalat hordozza: az indexOfComponent ezzel keresi meg az útvonal szerint egyező kimenetet.
 */
public class TellaNexKimenetHasonlito extends Component {

    private String utvonal;

    public TellaNexKimenetHasonlito(String utvonal){
        this.utvonal = utvonal;
    }

    public String toString(){ return utvonal; }
}
