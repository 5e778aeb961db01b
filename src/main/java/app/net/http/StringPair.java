package app.net.http;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Pair of two strings, neither of which may be null.
 */
public class StringPair extends Pair<String, String> {

  /**
   * Constructor.
   * @param first first value, must not be null
   * @param second second value, must not be null
   */
  public StringPair(String first, String second) {
    super(first, second);
    if (first == null) {
      throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 0x28));
    }
    if (second == null) {
      throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 0xc4));
    }
  }

  /** Gets the second value. */
  public String getSecond() {
    return second;
  }

  /** Gets the first value. */
  public String getFirst() {
    return first;
  }
}
