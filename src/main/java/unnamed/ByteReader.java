/*
 * Reads fixed-size integers at absolute file offsets through the stream's channel. Each read fills
 * the start of a caller-supplied buffer and decodes it in that buffer's byte order. The buffer is
 * reused between calls, so a value must be taken out before the next read.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 按偏移从文件读定长整数；字节序由调用方给的 buffer 决定
 */
public class ByteReader implements Closeable {
    private final FileInputStream stream;
    private final FileChannel channel;

    public ByteReader(File file) throws IOException {
        stream = new FileInputStream(file);
        channel = stream.getChannel();
    }

    /**
     * Example: offset 16 reads bytes 16 to 19.
     */
    public int readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt(0);
    }

    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong(0);
    }

    /**
     * Positional channel reads leave the channel's own position unchanged. The loop repeats
     * because one read may return fewer bytes than asked. Reaching end of file before the buffer
     * is full throws EOFException.
     */
    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        // The buffer's capacity must be at least length, or limit throws IllegalArgumentException.
        buffer.limit(length);
        long position = offset;
        while (buffer.hasRemaining()) {
            int count = channel.read(buffer, position);
            if (count == -1) {
                throw new EOFException();
            }
            position += count;
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the stream also closes its channel.
        stream.close();
    }
}
