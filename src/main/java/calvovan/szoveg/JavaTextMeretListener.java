/*
 * JavaTextArea implements this by turning the size into szovegPanel's preferred size.
 */
package calvovan.szoveg;

/**
 * A TextErtelmezo ezen adja át a szöveg kirajzolt méretét.
 */
public interface JavaTextMeretListener {
    public void setMeret(int szelesseg, int magassag);
}
