/*
 * Holds one int constant fixed at zero; loading the class also runs a decode call.
 */
package unnamed;

public class IntConstants {
    public static final int value;

    static {
        value = 0;
        EncodedStringDecoder.decode("");
    }
}
