package com.xiaomi.gamecenter.channel.apksig;

/**
 * The 6 bytes that end a channel trailer (see {@link ApkChannel}). The value only has to be the
 * same for the writer and the readers.
 */
public final class ChannelMagic {
    public static final byte[] MAGIC = {'C', 'H', 'A', 'N', 'N', 'L'};

    private ChannelMagic() {
    }
}
