/*
 * Implemented by JavaTextArea and by TellaNexFileHasonlito, which carries only a path.
 */
package calvovan.tabpanel;

/**
 * A FileTabbedPane füleinek közös felülete.
 */
public interface TellaNexFile {
    public String getFileUtvonal();
    public void nyelvReset();
    public void requestFocus();
    public void ujraRajzolas(boolean ujraErtelmez);
}
