/*
 * Stateless static helper; decrypt returns the very array object it was given, so changing the
 * result changes the input.
 */
package unnamed;

/**
 * 带密钥的字节解密：本仓库不带密文与密钥，原样返回传入的字节
 */
public final class KeyedCipher {

    public static byte[] decrypt(byte[] data, String key) {
        return data;
    }
}
