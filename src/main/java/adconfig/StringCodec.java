/*
 * decode ignores its argument, null included, and only ever ends by throwing a checked Exception,
 * which every caller must catch or declare.
 */
package adconfig;

/**
 * Decodes the server address that the native library hands over. The encoding is not known here,
 * so nothing is decoded: decode throws and the caller's own fallback applies.
 */
public class StringCodec {
    public static String decode(String encoded) throws Exception {
        throw new Exception("Server address can't be decoded");
    }
}
