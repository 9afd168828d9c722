/*
 * Linearly blends two packed ARGB colors channel by channel, where a factor of 0 gives color1 and
 * a factor of 1 gives color2.
 */
package unnamed;

public class ColorBlender {
    public static int blendColor(float factor, int color1, int color2) {
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8)  & 0xFF;
        int b1 =  color1        & 0xFF;
        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8)  & 0xFF;
        int b2 =  color2        & 0xFF;
        // The cast truncates toward zero: factor 0.5 from 0 to 255 gives 127, but from 255 to 0
        // gives 255 - 127 = 128.
        int a = a1 + (int)((a2 - a1) * factor);
        int r = r1 + (int)((r2 - r1) * factor);
        int g = g1 + (int)((g2 - g1) * factor);
        int b = b1 + (int)((b2 - b1) * factor);
        return (((a << 8 | r) << 8 | g) << 8) | b;
    }
}
