/*
 * Holds one native ad's icon, click, package and extra values from the constructor, plus title,
 * description, image and type set later through update. toJson writes all eight under keys
 * produced at runtime by the decrypt utilities.
 */
package ad.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdInfo {

	public String adIconUrl;

	public String adClickUrl;

	public String adPackageName;

	public String adExtra;

	public int adType;

	public String adTitle;

	public String adDescription;

	public String adImageUrl;

	public NativeAdInfo(String adIconUrl, String adClickUrl, String adPackageName, String adExtra) {
		this.adIconUrl = adIconUrl;
		this.adClickUrl = adClickUrl;
		this.adPackageName = adPackageName;
		this.adExtra = adExtra;
	}

	public String toJson() {

		JSONObject mJsonObj = new JSONObject();

		try {
			// adType is 0 until update runs, and the string fields start null; JSONObject.put with
			// a null value drops that key instead of storing it.
			mJsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), adType);
			mJsonObj.put(HexDecryptUtils.decrypt(new byte[]{},36), adTitle);
			mJsonObj.put(HexDecryptUtils.decrypt(new byte[]{},57), adDescription);
			mJsonObj.put(HexDecryptUtils.decrypt(new byte[]{},120), adImageUrl);
			mJsonObj.put(HexDecryptUtils.decrypt(new byte[]{},110), adIconUrl);
			mJsonObj.put(HexDecryptUtils.decrypt(new byte[]{},195), adClickUrl);
			mJsonObj.put(HexDecryptUtils.decrypt(new byte[]{},150), adPackageName);
			mJsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), adExtra);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException discards the whole object, so callers get an empty string rather
			// than partial JSON.
			return "";
		}

		return mJsonObj.toString();
	}

	public String getClickUrl() {
		return this.adClickUrl;
	}

	/**
	 * Overwrites all four display fields at once, so passing null clears a value set earlier.
	 */
	public void update(String title, String desc, String imgurl, int type) {
		this.adTitle = title;
		this.adDescription = desc;
		this.adImageUrl = imgurl;
		this.adType = type;
	}
}
