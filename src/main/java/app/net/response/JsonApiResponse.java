package app.net.response;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.http.JsonResponse;
import app.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON API response exposing a payload array and a payload object.
 */
public class JsonApiResponse extends JsonResponse {
  public JSONArray dataArray;
  public JSONObject data;
  public JSONObject rawJson;

  /**
   * Constructor.
   *
   * @param response raw JSON string
   * @throws JSONException if response parsing fails
   */
  public JsonApiResponse(String response) throws JSONException {
    super(response);
  }

  /**
   * Creates a new instance.
   *
   * @param jsonResponse raw JSON string
   * @return new instance
   * @throws JSONException if response parsing fails
   */
  public static JsonApiResponse create(String jsonResponse) throws JSONException {
    return new JsonApiResponse(jsonResponse);
  }

  @Override
  public void parseFields(JSONObject json) {
    try {
      rawJson = json;
      json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0xf8));
      dataArray = rawJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 0x8c));
      data = rawJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 0xcd));
      rawJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 0x95));
    } catch (Exception e) {
      AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0x27),
              HexDecryptUtils.decrypt(new byte[]{}, 0x7e), e);
    }
  }

  /**
   * Gets the payload object.
   */
  public JSONObject getData() {
    return data;
  }

  /**
   * Validates data presence (array non-empty).
   *
   * @return whether payload is present and non-empty
   */
  @Override public boolean isValid() {
    JSONArray dataArray = this.dataArray;
    return dataArray != null && dataArray.length() > 0;
  }

  /**
   * Gets valid payload array.
   *
   * @return JSONArray or null if unavailable
   */
  public JSONArray getValidArray() {
    return isSuccess() && isValid() ? dataArray : null;
  }
}
