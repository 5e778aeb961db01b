/*
 * Turns strings into digest text. encodeBytes maps each byte to two entries of a 16-entry lookup
 * table, and digestEncoded applies that to a MessageDigest result. digestHex and sha1 write each
 * digest byte as two lowercase hex digits.
 */
package app.util2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils{
    /**
     * Indexed by a value from 0 to 15; encodeByte reads it twice per byte, once for the high
     * nibble and once for the low.
     */
    public static final String NIBBLE_TABLE[] = { HexDecryptUtils.decrypt(new byte[]{},153), Base64DecryptUtils.decrypt(new byte[]{},216), Base64DecryptUtils.decrypt(new byte[]{},28),
            HexDecryptUtils.decrypt(new byte[]{},142), HexDecryptUtils.decrypt(new byte[]{},116), Base64DecryptUtils.decrypt(new byte[]{},64), HexDecryptUtils.decrypt(new byte[]{},6),
            Base64DecryptUtils.decrypt(new byte[]{},216), Base64DecryptUtils.decrypt(new byte[]{},102), HexDecryptUtils.decrypt(new byte[]{},95), HexDecryptUtils.decrypt(new byte[]{},181),
            HexDecryptUtils.decrypt(new byte[]{},215), HexDecryptUtils.decrypt(new byte[]{},221), HexDecryptUtils.decrypt(new byte[]{},233), Base64DecryptUtils.decrypt(new byte[]{},27), HexDecryptUtils.decrypt(new byte[]{},155) };

    public static String encodeBytes(byte bytes[] ) {
        StringBuffer stringbuffer = new StringBuffer();
        for ( int i = 0; i < bytes.length; i++) {
            stringbuffer.append( encodeByte(bytes[i]));
        }
        return stringbuffer.toString();
    }

    /**
     * Returns the input text unchanged if getting or running the digest throws, and null if s is
     * null.
     */
    public static String digestEncoded(String s)  {
        String digest = null;
        try {
            digest = new String(s);
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest = encodeBytes(MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{},80)).digest(digest.getBytes()));
        } catch (Exception e) {
        }
        return digest;
    }

    // looks up the high and the low nibble of the byte in NIBBLE_TABLE
    public static String encodeByte(byte bt) {
        int nValue = bt;
        // Example: byte -1 becomes 255 and gives indices 15 and 15; byte 0x2A gives 2 and 10.
        if (nValue < 0) {
            nValue += 256;
        }
        int iD1 = nValue / 16;
        int iD2 = nValue % 16;
        return NIBBLE_TABLE[iD1] + NIBBLE_TABLE[iD2];
    }

    public static String digestHex(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{120,111,75,51,10},139));
            byte[] hash = digest.digest(data.getBytes());

            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // Forcing the upper bits on makes toHexString always return eight characters, so
                // substring(6) keeps a zero-padded pair: byte 0x0A gives ffffff0a, then 0a.
                int digit = (b & 0xFF) | 0xFFFFFF00;
                String tmp = Integer.toHexString(digit);

                // Put the digest in hex form
                builder.append(tmp.substring(6));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the algorithm lookup, hashing or data throws, including null data.
        return "";
    }

    public static String sha1(String data) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data.getBytes())) {
                // Masking drops the sign, and %02x pads, so each byte yields exactly two digits:
                // 40 characters for a 20-byte SHA-1.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
