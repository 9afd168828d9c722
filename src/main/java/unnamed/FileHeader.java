/*
 * Reads one fixed-size table entry from a chunk and fills the inherited fields with a type and
 * three 64-bit values, using the chunk's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileHeader extends SectionBase {
    public FileHeader(ByteReader reader, ChunkHeader chunk, long entryIdx) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(chunk.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
        // The entry starts at the table offset plus index times entry size; for example, offset
        // 64, size 56 and index 2 give 176.
        long offset = chunk.tableOffset + entryIdx * chunk.entrySize;

        type = reader.readInt(buffer, offset);
        // The values sit at fixed distances from the entry start: 8, 16 and 40 bytes, and the
        // bytes in between are not read.
        fileOffset = reader.readLong(buffer, offset + 8L);
        address = reader.readLong(buffer, offset + 8L * 2);
        size = reader.readLong(buffer, offset + 8L * 5);
    }
}
