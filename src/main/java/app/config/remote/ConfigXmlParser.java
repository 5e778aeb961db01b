/*
 * Reads a configuration XML string with an Android pull parser and fills the public fields from
 * it. A call with the same string as the last parsed one returns at once and keeps the earlier
 * results. Otherwise tagList, idList and textValues are reset, then filled in one pass. Text of
 * child elements inside a section element goes into textValues. Split text of one element goes
 * into tagList, and an attribute of another element goes into idList. Each matching entry element
 * also yields an AttributeEntry built from all its attributes.
 */
package app.config.remote;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigXmlParser {
    /**
     * Set after every parse that is not skipped, even when errors were caught, so passing the same
     * string again always skips the work.
     */
    public String lastXml;
    /**
     * Cleared at the start of each parse that is not skipped, then appended to in document order,
     * so duplicates in the XML are kept.
     */
    public final ArrayList<String> tagList = new ArrayList<>();
    public final ArrayList<String> idList = new ArrayList<>();
    /**
     * Stays null when the document has no section element, so readers must check for null. A
     * second section element replaces the map from the first.
     */
    public HashMap<String, String> textValues;

    public ConfigXmlParser() {
    }

    /**
     * 解析Xml，与上次内容相同时跳过
     */
    public void parse(String xml) {
        // The xml argument must be non-null, because xml.getBytes below would throw a
        // NullPointerException.
        if (lastXml != null && lastXml.equals(xml)) {
            return;
        }
        // These resets make the fields describe only the new document rather than a mix with the
        // previous one.
        textValues = null;
        tagList.clear();
        idList.clear();

        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        ArrayList<AttributeEntry> resultList = null;
        AttributeEntry attributeEntry = null;
        // True between the start and end of the section element. While it is set, any start tag
        // not matched by an earlier branch is captured as a text value.
        boolean isState = false;

        try {
            parser.setInput(inputStream, HexDecryptUtils.decrypt(new byte[]{}, 22));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        // Each of these five container tags starts a fresh resultList, dropping
                        // whatever the previous container had gathered.
                        if (HexDecryptUtils.decrypt(new byte[]{}, 231).equals(tag)) {
                            resultList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 153).equals(tag)) {
                            resultList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 194).equals(tag)) {
                            resultList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 186).equals(tag)) {
                            resultList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 238).equals(tag)) {
                            resultList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 195).equals(tag)) {
                            HashMap<String, String> attributeMap = new HashMap<>();
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                attributeMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            attributeEntry = new AttributeEntry(attributeMap);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 146).equals(tag)) {
                            textValues = new HashMap<>();
                            isState = true;
                        } else if (isState) {
                            // nextText reads the element's text and moves to its end tag, so the
                            // switch never sees that END_TAG. A repeated tag name overwrites the
                            // earlier value.
                            String text = parser.nextText();
                            textValues.put(tag, text);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 237).equals(tag)) {
                            String tags = parser.nextText();
                            if (tags.length() > 0) {
                                // split takes a regular expression and drops trailing empty
                                // pieces, but it keeps empty pieces at the start or in the middle.
                                String[] tagArray = tags.split(HexDecryptUtils.decrypt(new byte[]{}, 122));
                                if (tagArray.length > 0) {
                                    Collections.addAll(tagList, tagArray);
                                }
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 129).equals(tag)) {
                            // Looked up with no namespace; an element lacking the attribute adds
                            // nothing.
                            String id = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{}, 243));
                            if (id != null) {
                                idList.add(id);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();

                        // Adds the AttributeEntry from the most recent matching start tag. That
                        // value stays set across elements until another one replaces it.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 229).equals(endTag)) {
                            if (resultList != null) {
                                resultList.add(attributeEntry);
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 234).equals(endTag)) {
                            isState = false;
                        }
                        break;
                }
                // Advances to the next event. Branches that called nextText have already moved
                // past their element's end tag.
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Parsing stops at the first error, and the fields keep whatever was gathered up to
            // that point.
            e.printStackTrace();
        }
        lastXml = xml;
    }
}
