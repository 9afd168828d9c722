/*
 * XORs the given array in place with a repeating key and returns that same array, so applying the
 * same key twice restores the input.
 */
package unnamed;

public final class XorUtils {

    public static byte[] xorBytes(byte[] data, String key) {
        int length = data.length;
        int keyLength = key.length();
        int pos = 0;
        for (int i = 0; i < length; i++) {
            // Wraps the key index; for example, a key of length 3 uses positions 0, 1, 2, 0, 1 for
            // five bytes.
            if (pos >= keyLength) {
                pos = 0;
            }
            char c = key.charAt(pos);
            data[i] ^= c;
            pos++;
        }
        return data;
    }
}
