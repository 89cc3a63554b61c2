package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.apksig.ArchiveParser;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The name ApkChannel uses for {@link EocdReader}.
 */
public class EocdLocator extends EocdReader {
    public static ArchiveParser locate(RandomAccessFile file) throws IOException {
        return readEocd(file);
    }
}
