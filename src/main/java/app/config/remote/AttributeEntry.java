/*
 * Constructed from a map of attribute names to values collected from one parsed XML element.
 */
package app.config.remote;

import java.util.HashMap;

public class AttributeEntry {

    public AttributeEntry(HashMap<String, String> attributeMap) {
    }
}
