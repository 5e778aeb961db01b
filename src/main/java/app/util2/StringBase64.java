/*
 * Wraps Base64Codec for strings, using the platform default charset in both directions.
 */
package app.util2;

public final class StringBase64 {

    public static String encode(String stringToEncode) {
        return Base64Codec.encode(stringToEncode.getBytes());
    }

    public static String decode(String encodedString) {
        byte[] decodedBytes = Base64Codec.decode(encodedString);
        // Null or malformed input, for which Base64Codec.decode returns null, gives an empty
        // string.
        return decodedBytes != null ? new String(decodedBytes) : "";
    }

}
