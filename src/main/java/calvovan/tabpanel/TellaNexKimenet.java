/*
 * Adds torles and getJavaThread to the path and language-reset calls.
 */
package calvovan.tabpanel;

import caltetro.JavaThread;

/**
 * A KimenetTabbedPane füleinek közös felülete.
 */
public interface TellaNexKimenet {
    public String getFileUtvonal();
    public void nyelvReset();
    public void torles();
    public JavaThread getJavaThread();
}
