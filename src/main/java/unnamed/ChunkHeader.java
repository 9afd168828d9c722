/*
 * Plain mutable holder; callers set and read the three fields directly.
 */
package unnamed;

/**
 * 一张定长表项表的描述：字节序、表在文件中的偏移、每项字节数
 */
public class ChunkHeader {
    public boolean bigEndian;
    public long tableOffset;
    public long entrySize;
}
