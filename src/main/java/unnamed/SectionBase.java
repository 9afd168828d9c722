/*
 * The four numbers of one section header, kept as public mutable longs.
 */
package unnamed;

/**
 * 表中一项段头：类型、文件偏移、加载地址、大小
 */
public abstract class SectionBase {
    public long type;
    public long fileOffset;
    public long address;
    public long size;
}
