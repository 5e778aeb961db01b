/*
 * A flat, mutable record of ints, floats and strings plus a map of extra string pairs, convertible
 * to and from a string-keyed map. The map constructor sends each recognised key to its setter and
 * any other key into extras. toMap writes the fixed fields out under their keys and then copies
 * the extras. ReportUtils builds one holding only a title, and copyFrom fills two numeric fields
 * from an AdPlugin.
 */
package app.config.xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.gw.pft.AdPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StyleConfig {
    public int version = 1;
    public int alignment = 0;
    public int maxLines = -1;
    public int minLines = -1;
    public int indent = 0;
    public String prefix = "";
    public String title = "";
    /**
     * The default -4 is outside the -1..-3 range that setStatusCode maps to a predefined message,
     * so a fresh object keeps an empty message.
     */
    public int statusCode = -4;
    public String header = "";
    public String message = "";
    public String footer = "";
    public int count = 0;
    public float weight = 0.0F;
    public float scaleFactor = 1.0F;
    public String label = "";
    public String caption = "";
    /**
     * Holds the pairs whose key matched none of the fixed fields.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public StyleConfig() {
    }

    /**
     * datas must not be null. HashMap iteration order is unspecified, so when both the message key
     * and the status key are present, whether message ends up with the given text or with the
     * predefined text for -1..-3 depends on which entry is visited last.
     */
    public StyleConfig(HashMap<String, String> datas) {
        Iterator iter = datas.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Entries with a null key or value are skipped.
            if (key != null && value != null) {
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                    setCaption(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 119))) {
                    setHeader(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                    setMessage(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                    // Integer.parseInt throws NumberFormatException for text such as "" or "1.5".
                    // The exception leaves the constructor, so no object is produced; the same
                    // applies to the other numeric keys.
                    setStatusCode(Integer.parseInt(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 173))) {
                    setPrefix(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                    setTitle(value);
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    setAlignment(Integer.parseInt(value));
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                    setCount(Integer.parseInt(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                    // Float.parseFloat accepts text like "0.5" or "1e2"; non-numeric text throws
                    // NumberFormatException.
                    setWeight(Float.parseFloat(value));
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                    setLabel(value);
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                    setMinLines(Integer.parseInt(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                    setScaleFactor(Float.parseFloat(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 145))) {
                    setFooter(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                    setIndent(Integer.parseInt(value));
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                    setVersion(Integer.parseInt(value));
                } else {
                    // Unmatched keys keep their original spelling and value in extras.
                    putExtra(key, value);
                }
            }
        }
    }

    public static HashMap<String, String> toMap(final StyleConfig order) {
        // An anonymous HashMap subclass filled in its instance initializer. Numbers pass through
        // String.valueOf, so weight 0.0F becomes "0.0" and maxLines -1 becomes "-1".
        HashMap<String, String> ret = new HashMap<String, String>() {
            {
                put(HexDecryptUtils.decrypt(new byte[]{}, 39), String.valueOf(order.getVersion()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 105), String.valueOf(order.getAlignment()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 147), String.valueOf(order.getMaxLines()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 144), String.valueOf(order.getMinLines()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 214), String.valueOf(order.getIndent()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 186), String.valueOf(order.getPrefix()));
                // Title, label and caption are written as they are, and their setters have no null
                // guard, so these entries can hold null.
                put(HexDecryptUtils.decrypt(new byte[]{}, 187), order.getTitle());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 12), String.valueOf(order.getStatusCode()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 54), order.getHeader());
                put(HexDecryptUtils.decrypt(new byte[]{}, 231), String.valueOf(order.getMessage()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 155), order.getFooter());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 152), String.valueOf(order.getCount()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 239), String.valueOf(order.getWeight()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 214), String.valueOf(order.getScaleFactor()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 39), order.getLabel());
                put(HexDecryptUtils.decrypt(new byte[]{}, 125), order.getCaption());
            }
        };
        // Extras are copied after the fixed fields, so an extra whose key equals a fixed key
        // replaces that entry.
        Iterator iter = order.getExtras().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Skips null or empty keys and null values.
            if (key != null && !key.equals("") && value != null) {
                ret.put(key, value);
            }
        }
        return ret;
    }

    /**
     * Only alignment and maxLines change; plugin must not be null.
     */
    public void copyFrom(AdPlugin plugin) {
        setAlignment(plugin.getAdSource());
        setMaxLines(plugin.getAdType());
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setMinLines(int minLines) {
        this.minLines = minLines;
    }

    public int getMinLines() {
        return this.minLines;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public int getIndent() {
        return this.indent;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    // Codes -1, -2 and -3 also replace the message with a predefined text.
    public void setStatusCode(int statusCode) {
        // Any other code, including -4, leaves message as it was: after setMessage("x"),
        // setStatusCode(0) keeps "x", while setStatusCode(-2) replaces it.
        this.statusCode = statusCode;
        if (statusCode == -1) {
            this.message = Base64DecryptUtils.decrypt(new byte[]{}, 61);
        } else if (statusCode == -2) {
            this.message = HexDecryptUtils.decrypt(new byte[]{}, 67);
        } else if (statusCode == -3) {
            this.message = Base64DecryptUtils.decrypt(new byte[]{}, 93);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        // A null argument is stored as "", as it is in setHeader and setFooter.
        this.message = message == null ? "" : message;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header == null ? "" : header;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setFooter(String footer) {
        this.footer = footer == null ? "" : footer;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public HashMap<String, String> getExtras() {
        // This is the live map, so changes made through it show up in a later toMap.
        return this.extras;
    }

    public void putExtra(String key, String value) {
        // A repeated key overwrites the earlier value.
        this.extras.put(key, value);
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
