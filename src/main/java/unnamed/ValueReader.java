/*
 * Abstract holder whose subclasses fill in the public long value they read.
 */
package unnamed;

/**
 * 从表项读出的一个值
 */
public abstract class ValueReader {
    public long value;
}
