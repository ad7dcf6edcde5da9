/*
 * A plain mutable pair; JavaTextArea keeps ten of them, shared by all tabs.
 */
package calvovan.szoveg;

/**
 * Egy könyvjelző: a fájl útvonala és az 1-től számolt sora (0: nincs használva).
 */
public class Konyvjelzo {
    public String file = "";
    public int y = 0;
}
