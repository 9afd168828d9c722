/*
 * Lets Glide read a ByteBuffer again from its first byte. The Factory creates one rewinder per
 * buffer for ByteBuffer data.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset and the limit stays, so the reader sees bytes from 0 up to the
     * current limit. The cast to Buffer binds the call to Buffer.position(int) instead of the
     * ByteBuffer override found in newer Java releases.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        // Rewind so the data is read from the start.
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Nothing is released; the rewinder only holds a reference to the buffer.
     */
    @Override
    public void cleanup() {
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        /**
         * Tells Glide which data class this factory serves.
         */
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
