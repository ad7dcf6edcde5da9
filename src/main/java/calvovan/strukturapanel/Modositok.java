/*
 * Wraps one int of flag bits for an outline node; the bits are set once in the constructor and
 * read through the is methods. They are combined with |, so one node can carry several, for
 * example PUBLIC | STATIC | KONSTRUKTOR.
 */
package calvovan.strukturapanel;

/**
 * Egy szerkezeti elem jelzőbitjei: a java.lang.reflect.Modifier bitjei, fölöttük az elemző
 * saját bitjei (hibák, hiba, package, import, extends, implements, konstruktor).
 */
public class Modositok {
  public static final int PUBLIC = 1, PRIVATE = 2, PROTECTED = 4, STATIC = 8, FINAL = 16,
      SYNCHRONIZED = 32, VOLATILE = 64, TRANSIENT = 128, NATIVE = 256, INTERFACE = 512,
      ABSTRACT = 1024, STRICT = 2048;
  /**
   * The own flags start at 4096, above every standard bit, so both kinds fit in one int. PACKAGE
   * marks both the package node and package-private visibility, because JavaElemzo uses it for
   * each.
   */
  public static final int HIBAK = 4096, HIBA = 8192, PACKAGE = 16384, IMPORT = 32768,
      EXTENDS = 65536, IMPLEMENTS = 131072, KONSTRUKTOR = 262144;
  private int m;

  public Modositok(int m) {
    this.m = m;
  }

  private boolean van(int bit) {
    return (m & bit) != 0;
  }

  public boolean isPublic() { return van(PUBLIC); }
  public boolean isPrivate() { return van(PRIVATE); }
  public boolean isProtected() { return van(PROTECTED); }
  public boolean isStatic() { return van(STATIC); }
  public boolean isInterface() { return van(INTERFACE); }
  public boolean isHibak() { return van(HIBAK); }
  public boolean isHiba() { return van(HIBA); }
  public boolean isPackage() { return van(PACKAGE); }
  public boolean isImport() { return van(IMPORT); }
  public boolean isExtends() { return van(EXTENDS); }
  public boolean isImplements() { return van(IMPLEMENTS); }
  public boolean isKonstruktor() { return van(KONSTRUKTOR); }
}
