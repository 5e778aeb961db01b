/*
 * Holds one ad slot's settings both as public fields and as a mirrored params map. The object is
 * built either from explicit arguments or from an existing map. Both constructors fill the fields
 * first and then call buildLabel, which derives adLabel and writes it into params. toString
 * serialises only params to JSON, so a field changed directly after construction is not reflected
 * there unless params is updated too.
 */
package sdk.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.AdInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdConfig {
    public String adLabel;
    public String extra;
    public int id;
    public int position;
    /**
     * Defaults to 1, but both constructors overwrite it.
     */
    public int showFlag = 1;
    public int size;
    public int source;
    public String subtitle;
    public String title;
    public String type;
    public String url;
    public String name;
    /**
     * The argument constructor keeps this fresh HashMap. The map constructor replaces it with the
     * caller's map, so buildLabel later writes the label into that shared map.
     */
    public Map<String, Object> params = new HashMap();

    public AdConfig(String str, int i10, String str2, String str3, String str4, String str5, int i11, int i12, int i13, String str6, boolean z10) {
        this.name = str;
        this.id = i10;
        this.url = str2;
        this.title = str3;
        this.subtitle = str4;
        this.type = str5;
        this.position = i11;
        this.size = i12;
        this.source = i13;
        this.extra = str6;
        // The flag is inverted: passing true stores 0 and passing false stores 1, and that number
        // is what goes into params.
        this.showFlag = z10 ? 0 : 1;
        // Each field is copied into params under a key returned by the decrypt helpers. These puts
        // must stay before buildLabel, which adds one more entry.
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 171), this.name);
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 45), Integer.valueOf(this.id));
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 131), this.url);
        this.params.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), this.title);
        this.params.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), this.subtitle);
        this.params.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), this.type);
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 235), Integer.valueOf(this.position));
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 79), Integer.valueOf(this.size));
        this.params.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), Integer.valueOf(this.source));
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 16), this.extra);
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 11), Integer.valueOf(this.showFlag));
        // Must run last because it reads type, position and source, which are only set above.
        buildLabel();
    }

    /**
     * Requires every numeric key to be present with an Integer value. A missing key makes intValue
     * throw NullPointerException, and a value of another type throws ClassCastException. A missing
     * string key just leaves the field null.
     */
    public AdConfig(Map<String, Object> map) {
        this.params = map;
        this.name = (String) map.get(HexDecryptUtils.decrypt(new byte[]{}, 36));
        this.id = ((Integer) this.params.get(HexDecryptUtils.decrypt(new byte[]{}, 142))).intValue();
        this.url = (String) this.params.get(HexDecryptUtils.decrypt(new byte[]{}, 165));
        this.title = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[]{}, 54));
        this.subtitle = (String) this.params.get(HexDecryptUtils.decrypt(new byte[]{}, 55));
        this.type = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[]{}, 189));
        this.position = ((Integer) this.params.get(Base64DecryptUtils.decrypt(new byte[]{}, 124))).intValue();
        this.size = ((Integer) this.params.get(Base64DecryptUtils.decrypt(new byte[]{}, 211))).intValue();
        this.source = ((Integer) this.params.get(Base64DecryptUtils.decrypt(new byte[]{}, 13))).intValue();
        this.extra = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[]{}, 193));
        this.showFlag = ((Integer) this.params.get(HexDecryptUtils.decrypt(new byte[]{}, 174))).intValue();
        buildLabel();
    }

    // Builds the label from source and type when position is 0, then stores it in params
    public void buildLabel() {
        // When position is not 0, adLabel is not recomputed and keeps its current value. On a
        // freshly built object that value is null.
        if (this.position == 0) {
            // Picks the base label by whether source equals AdInfo.MAIN_SOURCE, then the type
            // checks below may wrap it.
            this.adLabel = this.source == AdInfo.MAIN_SOURCE ? HexDecryptUtils.decrypt(new byte[]{}, 57) : Base64DecryptUtils.decrypt(new byte[]{}, 220);
            // Types are compared in order and only the first match wraps the base label in a
            // prefix and suffix. An unmatched type leaves the base label unchanged. A null type
            // throws here when position is 0.
            if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
                StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                builder.append(this.adLabel);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 12));
                this.adLabel = builder.toString();
            } else if (this.type.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 59));
                builder.append(this.adLabel);
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                this.adLabel = builder.toString();
            } else if (this.type.equals(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 68));
                builder.append(this.adLabel);
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                this.adLabel = builder.toString();
            } else if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 249));
                builder.append(this.adLabel);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 130));
                this.adLabel = builder.toString();
            } else if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 54));
                builder.append(this.adLabel);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 134));
                this.adLabel = builder.toString();
            } else if (this.type.equals(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 89));
                builder.append(this.adLabel);
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 248));
                this.adLabel = builder.toString();
            } else if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
                StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                builder.append(this.adLabel);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 19));
                this.adLabel = builder.toString();
            } else if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 13));
                builder.append(this.adLabel);
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 233));
                this.adLabel = builder.toString();
            } else if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 26));
                builder.append(this.adLabel);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 230));
                this.adLabel = builder.toString();
            } else if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 75));
                builder.append(this.adLabel);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 21));
                this.adLabel = builder.toString();
            } else if (this.type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 248));
                builder.append(this.adLabel);
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                this.adLabel = builder.toString();
            }
        }
        // Runs whatever the position, so params always gets a label entry, which can be null when
        // position is not 0.
        this.params.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), this.adLabel);
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getPosition() {
        return this.position;
    }

    public int getShowFlag() {
        return this.showFlag;
    }

    public int getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String toString() {
        // Built from params rather than the fields. Getter values changed without a matching
        // params update therefore do not appear in the JSON.
        return new JSONObject(this.params).toString();
    }

    /**
     * Changes only the field; params keeps the label from the last buildLabel call, so toString
     * does not show this value.
     */
    public void setAdLabel(String str) {
        this.adLabel = str;
    }
}
