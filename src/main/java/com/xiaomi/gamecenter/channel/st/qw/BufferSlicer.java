package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.frs.ArchiveBuilder;

import java.nio.ByteBuffer;

/**
 * Slices of a little-endian buffer; the work is done by {@link ArchiveBuilder}.
 */
public final class BufferSlicer {
    private BufferSlicer() {
    }

    /**
     * The bytes of {@code buffer} from offset 8 up to {@code end}; see {@link ArchiveBuilder#sliceHeaderRange}.
     */
    public static ByteBuffer slice(ByteBuffer buffer, int start, int end) {
        return ArchiveBuilder.sliceHeaderRange(buffer, start, end);
    }

    /**
     * The next {@code size} bytes of {@code buffer}, which advances its position past them.
     */
    public static ByteBuffer slice(ByteBuffer buffer, int size) {
        return ArchiveBuilder.sliceBuffer(buffer, size);
    }
}
