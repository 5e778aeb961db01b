/*
 * Holds request parameters and turns them into JSON text. toString returns a JSON object set
 * directly if there is one, and otherwise builds one from key, version and value.
 */
package app.net.response;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.report.AdLoadCallback;
import app.util.AppLog;

import org.json.JSONObject;

/**
 * Request parameters container.
 */
public class RequestParams {
  public JSONObject json;
  public AdLoadCallback source;
  public String key;
  public String value;
  public int version = 1;

  /** Constructor. */
  public RequestParams() {
  }

  @Override public String toString() {
    JSONObject json = this.json;
    // When json is set, key, value and version are ignored.
    if (json != null) {
      return json.toString();
    }
    try {
      JSONObject jsonObject = new JSONObject();
      // A null key or value is left out, since org.json removes a name whose value is null.
      jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 0x6e), key);
      jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xb7), version);
      jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x4b), value);
      return jsonObject.toString();
    } catch (Exception e) {
      AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 0x14),
          HexDecryptUtils.decrypt(new byte[]{}, 0x69), e);
    }
    // Reached only after an error is logged, so callers of toString may receive null.
    return null;
  }
}
