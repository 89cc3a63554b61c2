// Stand-in for the hidden-string decoder that the code imports under many names and packages.
// It decodes nothing: the bytes come back as a String, unchanged. The other simple names extend it.
package app.strings.decoder.runtime.internal;

public class StringDecoder {

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }

    public static String decodeString(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String getValue(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String timer(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String downloadService(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String StringDecoder(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String 欚欚矘矘(byte[] bytes, int key) {
        return decode(bytes, key);
    }
}
