/*
 * Walks the XML with Android's pull parser and copies three attributes of each Item start tag into
 * its public fields.
 */
package com.MeldeRix.entity;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Reads the Item that AcLogin.writeToXML saves; a field is "" when absent. */
public class ConfigXml {
    public String server = "";
    public String username = "";
    public String password = "";

    public void parseXml(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Malformed XML makes the parser throw, which parseXml passes on; fields copied from an
        // earlier Item stay set.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            // Each Item overwrites all three fields, so the last Item wins; a document with no
            // Item leaves the fields as they were.
            if (type == XmlPullParser.START_TAG && "Item".equals(parser.getName())) {
                server = attr(parser, "server");
                username = attr(parser, "username");
                password = attr(parser, "password");
            }
        }
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }
}
