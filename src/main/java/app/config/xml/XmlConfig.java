/*
 * Loads an XML text from the app's private files, or from its bundled assets if no such file
 * exists, and parses it into two structures. Top-level text elements go into a name-to-value map,
 * and the elements under each item tag become ConfigItem objects. loadXml fills properties, items
 * and xmlContent, and getItemCount, findItemById and getXmlContent only read them, so loadXml must
 * run first. A second load appends to items and overwrites matching property keys.
 */
package app.config.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfig {

    /**
     * Keyed by element name; a later element with the same name replaces the earlier value.
     */
    public HashMap<String, String> properties = new HashMap<>();
    public List<ConfigItem> items = new ArrayList<>();
    /**
     * Stays null until a load reads some content.
     */
    public String xmlContent = null;

    public String getXmlContent() {
        return xmlContent;
    }

    public int getItemCount() {
        return items.size();
    }


    public void loadXml(Context context, String fileName) {
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            // A null result means neither source could be read, and the method returns with every
            // field unchanged.
            String configXmlContent = readFileOrAsset(context, fileName);
            if (configXmlContent == null) {
                return;
            }
            xmlContent = configXmlContent;
            pullParser.setInput(new StringReader(xmlContent));
            int event = pullParser.getEventType();
            ConfigItem item = null;


            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = pullParser.getName();
                    // The parser is moved past the start tag before the name checks, so every
                    // branch below sees the event that follows the tag.
                    event = pullParser.next();
                    // This element is stepped into rather than stored; the continue keeps the
                    // already-advanced event, so its children are handled by the loop.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 201).equals(name)) {
                        continue;
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 249).equals(name)) {
                        // Clearing item here keeps one item's fields from leaking into the next.
                        item = null;

                        // Reads the child elements of one item until its closing tag.
                        while (event != XmlPullParser.END_DOCUMENT) {
                            if (event == XmlPullParser.START_TAG) {
                                String childName = pullParser.getName();
                                // The child's text is consumed here without updating the event.
                                if (pullParser.next() == XmlPullParser.TEXT) {
                                    String value = pullParser.getText();
                                    if (value != null) {
                                        value = value.trim();
                                        // The item is created lazily, so an item whose children
                                        // hold no text is never added to items.
                                        if (item == null) {
                                            item = new ConfigItem();
                                        }
                                        // Unmatched child names are ignored, but they have still
                                        // caused the item to be created. For example, a matching
                                        // child with text " 7 " trims to "7" and becomes id 7.
                                        if (Base64DecryptUtils.decrypt(new byte[]{}, 112).equals(childName)) {
                                            item.setItemId(Integer.parseInt(value));
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 57).equals(childName)) {
                                            item.setIndex(Integer.parseInt(value));
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 63).equals(childName)) {
                                            item.setName(value);
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 176).equals(childName)) {
                                            item.setText(value);
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 55).equals(childName)) {
                                            item.setRatio(Float.parseFloat(value));
                                        }
                                    }
                                }
                            } else if (event == XmlPullParser.END_TAG
                                    && HexDecryptUtils.decrypt(new byte[]{}, 140).equals(pullParser.getName())) {
                                // After the break, event still holds this END_TAG, and the outer
                                // loop's final next() moves past it.
                                if (item != null) items.add(item);
                                break;
                            }
                            event = pullParser.next();
                        }
                        continue;
                    }
                    // For example, <k> v </k> stores k="v". Whitespace-only text before a nested
                    // tag trims to an empty string.
                    if (event == XmlPullParser.TEXT) {
                        String value = pullParser.getText();
                        if (value != null) {
                            value = value.trim();
                            properties.put(name, value);
                        }
                    }
                    // Skipping the advance lets a start tag that directly follows be processed on
                    // the next pass instead of being lost.
                    continue;
                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            // A parse error, including a failed number conversion, stops the parse here, but
            // everything gathered so far is kept.
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 8), e.toString());
        }
    }


    /**
     * Tries the app-private file first and falls back to the asset of the same name. The buffer is
     * sized from available(), filled with one read, and decoded with the platform default charset.
     * Returns null when both sources fail.
     */
    public final String readFileOrAsset(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException e) {
            // Falls back to the bundled asset when no local file exists.
            try {
                InputStream ais = context.getAssets().open(fileName);
                byte[] buffer = new byte[ais.available()];
                ais.read(buffer);
                ais.close();
                return new String(buffer);
            } catch (IOException f) {
                f.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scans linearly, skips null entries and returns the first item whose id matches, or null if
     * none matches.
     */
    public ConfigItem findItemById(int itemId) {
        for (ConfigItem i : items) {
            if(i == null){
                continue;
            }
            if (i.getItemId() == (itemId)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Plain holder; a field whose child element is absent keeps its default of 0 or an empty
     * string.
     */
    public static class ConfigItem {
        public int index;
        public int itemId;
        public String name = "";
        public String text = "";
        public float ratio = 0;


        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public int getItemId() {
            return itemId;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Joins itemId, index, name, text and ratio in that order, each preceded or followed by a
         * fixed string from decrypt.
         */
        public String describe() {
            return Base64DecryptUtils.decrypt(new byte[]{}, 73)
                    + itemId +
                    HexDecryptUtils.decrypt(new byte[]{}, 209)
                    + index +
                    Base64DecryptUtils.decrypt(new byte[]{}, 92)
                    + name +
                    HexDecryptUtils.decrypt(new byte[]{}, 168)
                    + text +
                    HexDecryptUtils.decrypt(new byte[]{}, 60)
                    + ratio +
                    HexDecryptUtils.decrypt(new byte[]{}, 133);
        }
    }

}
