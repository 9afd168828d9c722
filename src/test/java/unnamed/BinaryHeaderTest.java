/*
 * Checks that FileHeader and IntValueLoader read the fields of a numbered table entry in the byte
 * order a ChunkHeader names. Also checks that ProtoExtensions.registerAll makes each extension
 * findable by its field number, and that EncodedStringDecoder.decode returns its input unchanged.
 * The table test builds the file in memory, writes it to a temporary file and reads it back
 * through a ByteReader, once for each byte order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

/** Binary table readers, the metadata extension registry and the hidden-string decoder (which decodes nothing). */
public class BinaryHeaderTest {

    @Test
    public void headersAndValuesAreReadAtTheirEntryInTheTablesByteOrder() throws IOException {
        // Running both orders shows that the readers follow chunk.bigEndian rather than one fixed
        // order.
        for (ByteOrder order : new ByteOrder[]{ByteOrder.LITTLE_ENDIAN, ByteOrder.BIG_ENDIAN}) {
            // a table at 64 with 56-byte entries; entry 1 holds type 6, offset 0x40, address 0x1000, size 0x2a8
            ByteBuffer file = ByteBuffer.allocate(64 + 56 * 2).order(order);
            // Entry 1 starts at tableOffset + 1 * entrySize = 64 + 56 = 120, and the 176-byte
            // buffer ends exactly at the end of that entry.
            int entry = 64 + 56;
            file.putInt(entry, 6).putLong(entry + 8, 0x40).putLong(entry + 16, 0x1000).putLong(entry + 40, 0x2a8);
            // IntValueLoader reads its value from offset 28 within the same entry.
            file.putInt(entry + 28, 77);
            File path = File.createTempFile("table", ".bin");
            Files.write(path.toPath(), file.array());
            ChunkHeader chunk = new ChunkHeader();
            // The flag must match the buffer's order, or every multi-byte field would come back
            // byte-swapped.
            chunk.bigEndian = order == ByteOrder.BIG_ENDIAN;
            chunk.tableOffset = 64;
            chunk.entrySize = 56;
            try (ByteReader reader = new ByteReader(path)) {
                FileHeader header = new FileHeader(reader, chunk, 1);
                assertEquals(6, header.type);
                assertEquals(0x40, header.fileOffset);
                assertEquals(0x1000, header.address);
                assertEquals(0x2a8, header.size);
                assertEquals(77, new IntValueLoader(reader, chunk, 1).value);
            }
            path.delete();
        }
    }

    @Test
    public void theExtensionsAreFoundInTheRegistryByTheirFieldNumbers() {
        ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        ProtoExtensions.registerAll(registry);
        // assertSame checks that the registry hands back the very same extension object, looked up
        // by the containing message's default instance and its field number.
        assertSame(ProtoExtensions.classAnnotation, registry.findLiteExtensionByNumber(ProtoBuf.Class.getDefaultInstance(), 150));
        assertSame(ProtoExtensions.propertySetterAnnotation, registry.findLiteExtensionByNumber(ProtoBuf.Property.getDefaultInstance(), 153));
        assertSame(ProtoExtensions.packageFlags, registry.findLiteExtensionByNumber(ProtoBuf.Package.getDefaultInstance(), 151));
    }

    @Test
    public void theEncodedStringDecoderHandsBackWhatItIsGiven() {
        assertEquals("", EncodedStringDecoder.decode(""));
        assertEquals("payload", EncodedStringDecoder.decode("payload"));
    }
}
