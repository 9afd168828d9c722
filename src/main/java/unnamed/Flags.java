/*
 * Holds one process-wide flag, read without locking through a volatile field.
 */
package unnamed;

public class Flags {

  private static volatile boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }

}
