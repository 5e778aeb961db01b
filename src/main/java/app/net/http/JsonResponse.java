/*
 * Base for replies parsed from JSON text. The constructor reads a code, message and count, with
 * defaults for missing keys, then calls the subclass's parseFields with the same object.
 * parseFields runs inside the superclass constructor, before subclass field initializers. Any
 * subclass field that has an initializer is therefore reset after parseFields sets it.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponse {
    /**
     * Stays -1 when the key is missing, so a reply without a code never counts as success.
     */
    public int code = -1;

    public String message;

    public int count = 0;

    public abstract boolean isValid();

    /**
     * json 转 response
     */
    public JsonResponse(String jsonStr) throws JSONException {
        // Text that is not a JSON object makes the constructor throw JSONException.
        JSONObject json = new JSONObject(jsonStr);
        code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 226), -1);
        message = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 135), "");
        count = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 239), 0);
        parseFields(json);
    }

    public abstract void parseFields(JSONObject json);

    /**
     * 是否成功
     */
    public final boolean isSuccess() {
        return code == 0;
    }

    /**
     * 获取返回结果个数
     */
    public final int getCount() {
        return count;
    }

    /**
     * 获取返回信息
     */
    public final String getMessage() {
        return message;
    }
}
