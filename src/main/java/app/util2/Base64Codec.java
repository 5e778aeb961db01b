/*
 * Encodes bytes to padded Base64 text and decodes such text back, using two lookup tables built
 * once in the static initializer. encode maps each 3-byte group to four characters and pads the
 * tail with '='. decode strips whitespace in place, checks length and characters, and returns null
 * for malformed input rather than throwing. isBase64Char, isPadding and removeWhitespace are the
 * checks decode relies on.
 */
package app.util2;

public final class Base64Codec {
    /**
     * Indexed by character code 0 to 127; holds the 6-bit value of each alphabet character and -1
     * for every other code, including '='.
     */
    public static final byte[] decodeTable = new byte[128];
    /**
     * Maps each 6-bit value 0 to 63 back to its alphabet character.
     */
    public static final char[] encodeTable = new char[64];

    public static String encode(byte[] stringBytes) {
        int sixBitGroups;
        if (stringBytes == null) {
            return null;
        }
        byte[] encoded = stringBytes;
        int dataLength = encoded.length;
        // Null input yields null and an empty array yields an empty string.
        if ((dataLength * 8) == 0) {
            return "";
        }
        // The leftover bit count is 0, 8 or 16. Example: 5 bytes give 40 bits, so one full triplet
        // plus 16 leftover bits, two groups, and 8 output characters ending in one '='.
        int fewerThan24bits = (dataLength * 8) % 24;
        int tripletCount = (dataLength * 8) / 24;
        if (fewerThan24bits != 0) {
            sixBitGroups = tripletCount + 1;
        } else {
            sixBitGroups = tripletCount;
        }
        char[] encodedData = new char[sixBitGroups * 4];
        int k = 0;
        int encodedIndex = 0;
        int i = 0;
        while (i < tripletCount) {
            byte one = encoded[k];
            byte two = encoded[k + 1];
            byte three = encoded[k + 2];
            k += 3;
            byte low2 = (byte) (one & 3);
            // Java's >> copies the sign bit into the top bits of a negative byte; the XOR clears
            // those copied bits and the mask keeps 6 bits. Example: byte -1 shifted right by 2
            // stays all ones, and masking with 63 gives 63.
            byte first6 = (byte) (((byte) ((one & Byte.MIN_VALUE) == 0 ? one >> 2 : (one >> 2) ^ 192)) & 63);
            byte second6 = (byte) (((byte) ((two & Byte.MIN_VALUE) == 0 ? two >> 4 : (two >> 4) ^ 240)) & 63);
            byte third6 = (byte) (((byte) ((three & Byte.MIN_VALUE) == 0 ? three >> 6 : (three >> 6) ^ 252)) & 63);
            encodedData[encodedIndex] = encodeTable[first6];
            // The two low bits of the first byte become the top of the second character, joined
            // with the top four bits of the second byte.
            encodedData[encodedIndex + 1] = encodeTable[(low2 << 4) | second6];
            encodedData[encodedIndex + 2] = encodeTable[((two & 15) << 2) | third6];
            encodedData[encodedIndex + 3] = encodeTable[three & 63];
            encodedIndex += 4;
            i++;
        }

        // One leftover byte makes two characters and two '='; two leftover bytes make three
        // characters and one '='. In both cases the unused low bits are zero.
        if (fewerThan24bits == 8) {
            byte one = encoded[k];
            byte low2 = (byte) (one & 3);
            byte pad = (byte) ((one & Byte.MIN_VALUE) == 0 ? one >> 2 : (one >> 2) ^ 192);
            byte first6 = (byte) (pad & 63);
            encodedData[encodedIndex] = encodeTable[first6];
            encodedData[encodedIndex + 1] = encodeTable[low2 << 4];
            encodedData[encodedIndex + 2] = '=';
            encodedData[encodedIndex + 3] = '=';
        } else if (fewerThan24bits == 16) {
            byte one = encoded[k];
            byte two = encoded[k + 1];
            byte low4 = (byte) (two & 15);
            byte low2 = (byte) (one & 3);
            byte padFirst = (byte) ((one & Byte.MIN_VALUE) == 0 ? one >> 2 : (one >> 2) ^ 192);
            byte first6 = (byte) (padFirst & 63);
            byte padSecond = (byte) ((two & Byte.MIN_VALUE) == 0 ? two >> 4 : (two >> 4) ^ 240);
            byte second6 = (byte) (padSecond & 63);
            encodedData[encodedIndex] = encodeTable[first6];
            encodedData[encodedIndex + 1] = encodeTable[second6 | (low2 << 4)];
            encodedData[encodedIndex + 2] = encodeTable[low4 << 2];
            encodedData[encodedIndex + 3] = '=';
        }
        return new String(encodedData);
    }

    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        char[] base64Data = encoded.toCharArray();
        // The char array from toCharArray is compacted, so only its first encodedReduced
        // characters are valid afterwards; input holding only whitespace decodes to an empty
        // array.
        int encodedReduced = removeWhitespace(base64Data);
        if (encodedReduced % 4 != 0) {
            return null;
        }
        if (encodedReduced == 0) {
            return new byte[0];
        }
        int encodedBlocks = encodedReduced / 4;
        // Sized for full blocks; a padded last block makes the method copy into a shorter array
        // instead.
        byte[] msg = new byte[(encodedBlocks * 3)];
        int encodedIndex = 0;
        int msgIndex = 0;
        int i = 0;
        // every block but the last one must be complete
        while (i < encodedBlocks - 1) {
            char sixBit1 = base64Data[encodedIndex];
            if (!isBase64Char(sixBit1)) {
                return null;
            }
            char sixBit2 = base64Data[encodedIndex + 1];
            if (!isBase64Char(sixBit2)) {
                return null;
            }
            char sixBit3 = base64Data[encodedIndex + 2];
            if (!isBase64Char(sixBit3)) {
                return null;
            }
            char sixBit4 = base64Data[encodedIndex + 3];
            if (!isBase64Char(sixBit4)) {
                return null;
            }
            encodedIndex += 4;
            byte b = decodeTable[sixBit1];
            byte b1 = decodeTable[sixBit2];
            byte b2 = decodeTable[sixBit3];
            byte b3 = decodeTable[sixBit4];
            // Four 6-bit values pack into three bytes: all of b with the top two bits of b1, then
            // the low four of b1 with the top four of b2, then the low two of b2 with all of b3.
            // Table values lie in 0..63, so these right shifts never bring in sign bits.
            msg[msgIndex] = (byte) ((b << 2) | (b1 >> 4));
            msg[msgIndex + 1] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
            msg[msgIndex + 2] = (byte) ((b2 << 6) | b3);
            msgIndex += 3;
            i++;
        }
        char sixBit1 = base64Data[encodedIndex];
        if (!isBase64Char(sixBit1)) {
            return null;
        }
        char sixBit2 = base64Data[encodedIndex + 1];
        if (!isBase64Char(sixBit2)) {
            return null;
        }
        byte b = decodeTable[sixBit1];
        byte b1 = decodeTable[sixBit2];
        char sixBit3 = base64Data[encodedIndex + 2];
        char sixBit4 = base64Data[encodedIndex + 3];
        // The last block is either full (three bytes), ends in two '=' (one byte) or ends in one
        // '=' (two bytes); any other mix returns null.
        if (isBase64Char(sixBit3) && isBase64Char(sixBit4)) {
            byte b2 = decodeTable[sixBit3];
            byte b3 = decodeTable[sixBit4];
            msg[msgIndex] = (byte) ((b << 2) | (b1 >> 4));
            msg[msgIndex + 1] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
            msg[msgIndex + 2] = (byte) (((byte) ((b2 << 6) & 255)) | b3);
            return msg;
        } else if (isPadding(sixBit3) && isPadding(sixBit4)) {
            // With two '=' the low four bits of the second character carry no data and must be
            // zero, or the input is rejected.
            if ((b1 & 15) == 0) {
                byte[] resizedMsg = new byte[((i * 3) + 1)];
                System.arraycopy(msg, 0, resizedMsg, 0, i * 3);
                resizedMsg[msgIndex] = (byte) ((b << 2) | (b1 >> 4));
                return resizedMsg;
            }
        } else if (!isPadding(sixBit3) && isPadding(sixBit4)) {
            byte b2 = decodeTable[sixBit3];
            // With one '=' the low two bits of the third character must be zero, for the same
            // reason.
            if ((b2 & 3) == 0) {
                int resizedLen = i * 3;
                byte[] resizedMsg = new byte[(resizedLen + 2)];
                System.arraycopy(msg, 0, resizedMsg, 0, resizedLen);
                resizedMsg[msgIndex] = (byte) ((b << 2) | (b1 >> 4));
                resizedMsg[msgIndex + 1] = (byte) ((b1 << 4) | ((b2 >> 2) & 15));
                return resizedMsg;
            }
        }
        return null;
    }

    public static boolean isBase64Char(char ch) {
        // The range check keeps codes of 128 and above from indexing past the table.
        return ch < 128 && decodeTable[ch] != -1;
    }

    public static boolean isPadding(char ch) {
        return ch == '=';
    }

    public static boolean isWhitespace(char ch) {
        // Only space, carriage return, line feed and tab count as whitespace.
        return ch == ' ' || ch == 13 || ch == 10 || ch == 9;
    }

    /**
     * Moves all non-whitespace characters to the front of the array.
     *
     * @return the number of non-whitespace characters
     */
    public static int removeWhitespace(char[] data) {
        // A null array counts as zero characters.
        if (data == null) {
            return 0;
        }
        int length = data.length;
        int characterCount = 0;
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(data[i])) {
                // The write index characterCount never passes the read index i, so each character
                // is read before it can be overwritten.
                data[characterCount] = data[i];
                characterCount++;
            }
        }
        return characterCount;
    }

    static {
        // Codes not set below stay -1, which isBase64Char treats as invalid.
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Uppercase letters take 0 to 25, lowercase 26 to 51 and digits 52 to 61; '+' and '/' then
        // take 62 and 63.
        for (int c = 90; c >= 65; c--) {
            decodeTable[c] = (byte) (c - 65);
        }
        for (int c = 122; c >= 97; c--) {
            decodeTable[c] = (byte) ((c - 97) + 26);
        }
        for (int c = 57; c >= 48; c--) {
            decodeTable[c] = (byte) ((c - 48) + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        // encodeTable is the inverse of decodeTable, built in the same alphabet order.
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int index = 26;
        int offset = 0;
        while (index <= 51) {
            encodeTable[index] = (char) (offset + 97);
            index++;
            offset++;
        }
        index = 52;
        offset = 0;
        while (index <= 61) {
            encodeTable[index] = (char) (offset + 48);
            index++;
            offset++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
}
