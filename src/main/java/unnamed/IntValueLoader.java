/*
 * Reads one integer from an indexed table entry, decoding its 4 bytes in the byte order given by
 * the chunk header's endianness flag.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntValueLoader extends ValueReader {
    public IntValueLoader(ByteReader reader, ChunkHeader header, int entryIdx) throws IOException {
        ByteBuffer intBuffer = ByteBuffer.allocate(4);
        // The byte order has to be set before the read so the bytes decode correctly.
        intBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Reads the 4-byte field at offset 28 of the indexed entry
        value = reader.readInt(intBuffer, header.tableOffset + entryIdx * header.entrySize + 28L);
    }
}
