/*
 * Holds a label and a value string with plain accessors.
 */
package app.toast.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class UserInfo {

    public String      value;
    public String      label;

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return
     *  The value
     */
    public String getValue() {
        return value;
    }


    public void setValue(String label) {
        this.value = label;
    }
    @Override
    public String toString() {
        // Joins a decoded prefix, the label and a quote, a decoded separator, the value and a
        // quote, and a closing brace; a null field shows as "null".
        return Base64DecryptUtils.decrypt(new byte[] {}, 81) + label + '\'' + HexDecryptUtils.decrypt(new byte[] {}, 34) + value + '\'' + '}';
    }
}
