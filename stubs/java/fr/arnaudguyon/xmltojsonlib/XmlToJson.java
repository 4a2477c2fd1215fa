// Stand-in for XmlToJson (fr.arnaudguyon.xmltojsonlib), written for this project.
// Converts XML with android.util.Xml's pull parser into org.json: the root element becomes
// {"root": value}. An element with attributes or children becomes an object holding its
// attributes (string values) and its children (a name met more than once becomes an array);
// its trimmed text, if any, goes under "content". An element with neither is its text itself.
// Input that does not parse gives an empty object, so toString() returns "{}".
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlToJson {
    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xmlString) {
            this.xml = xmlString;
        }

        public XmlToJson build() {
            JSONObject result;
            try {
                result = convert(xml);
            } catch (XmlPullParserException | IOException | JSONException | RuntimeException e) {
                result = new JSONObject();
            }
            return new XmlToJson(result);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private static JSONObject convert(String xml) throws XmlPullParserException, IOException, JSONException {
        JSONObject root = new JSONObject();
        if (xml == null) return root;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int event = parser.next();
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) event = parser.next();
        if (event == XmlPullParser.START_TAG) {
            String name = parser.getName();
            root.put(name, readElement(parser));
            // Only whitespace may follow the root element.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.TEXT || !parser.isWhitespace()) {
                    throw new XmlPullParserException("content after the root element");
                }
            }
        }
        return root;
    }

    /** Reads the element the parser stands on (START_TAG) up to its END_TAG. */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        Map<String, List<Object>> children = new LinkedHashMap<>();
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String childName = parser.getName();
                Object child = readElement(parser);
                List<Object> same = children.get(childName);
                if (same == null) {
                    same = new ArrayList<>();
                    children.put(childName, same);
                }
                same.add(child);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        String content = text.toString().trim();
        if (attributes.isEmpty() && children.isEmpty()) return content;
        JSONObject object = new JSONObject();
        for (Map.Entry<String, String> a : attributes.entrySet()) object.put(a.getKey(), a.getValue());
        for (Map.Entry<String, List<Object>> c : children.entrySet()) {
            List<Object> values = c.getValue();
            object.put(c.getKey(), values.size() == 1 ? values.get(0) : new JSONArray(values));
        }
        if (!content.isEmpty()) object.put(CONTENT, content);
        return object;
    }
}
