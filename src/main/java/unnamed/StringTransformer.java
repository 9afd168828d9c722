/*
 * Returns the input's bytes in the default charset and ignores flags.
 */
package unnamed;

/**
 * 隐藏字符串的取字节一步：本仓库不带密文，原样取出传入字符串的字节，不做解码
 */
public final class StringTransformer {

    public static byte[] decodeBase64(String input, int flags) {
        return input.getBytes();
    }
}
