/*
 * decrypt returns its first argument unchanged and ignores the key.
 */
package unnamed;

/**
 * 字符串解密器：本仓库不带密文与密钥，原样返回传入的字符串
 */
public final class StringCipher {

    public String decrypt(String raw, String key) {
        return raw;
    }
}
