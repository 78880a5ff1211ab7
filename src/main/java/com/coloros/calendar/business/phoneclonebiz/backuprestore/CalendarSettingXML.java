/*
 * Writes and reads a settings backup as XML, mapping each instance field of CalendarSettingsData
 * to an attribute by reflection in both directions. Composing keeps its writer and serializer in
 * static fields shared by every call, so the steps must run in order, startCompose first and
 * getXmlInfo after endCompose, and one backup at a time. Restoring reads the file into a string,
 * then parse builds one object per setting element.
 */
package com.coloros.calendar.business.phoneclonebiz.backuprestore;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import log.Logger2;

/**
 * calendarsettings_backup.xml: one &lt;setting&gt; element per CalendarSettingsData, each field an
 * attribute of the same name. The backup composes it (startCompose, writeSettingDataToSerializer,
 * endCompose, getXmlInfo) and the restore reads it back (getXmlInfo(path, fd), parse).
 */
public final class CalendarSettingXML {
    private static final String TAG = "CalendarSettingXML";
    private static final String ROOT = "calendar_settings";
    private static final String SETTING = "setting";

    /**
     * Replaced by each startCompose, which drops any document composed before.
     */
    private static StringWriter sWriter;
    private static XmlSerializer sSerializer;

    private CalendarSettingXML() {
    }

    public static void startCompose() {
        sWriter = new StringWriter();
        sSerializer = Xml.newSerializer();
        try {
            sSerializer.setOutput(sWriter);
            sSerializer.startDocument("UTF-8", true);
            sSerializer.startTag(null, ROOT);
        } catch (IOException e) {
            Logger2.error(TAG, e);
        }
    }

    public static void writeSettingDataToSerializer(CalendarSettingsData data) {
        // Before startCompose nothing is written, and a null data is skipped.
        if (sSerializer == null || data == null) {
            return;
        }
        try {
            sSerializer.startTag(null, SETTING);
            for (Map.Entry<String, Object> entry : fieldValues(data).entrySet()) {
                // Null fields, such as an unset String, get no attribute; parse then leaves them
                // at their defaults, so a null survives the round trip.
                if (entry.getValue() != null) {
                    // String.valueOf gives the text parse reads back: true stays true, 15 stays
                    // 15, and the float 90 becomes 90.0.
                    sSerializer.attribute(null, entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            sSerializer.endTag(null, SETTING);
        } catch (IOException e) {
            Logger2.error(TAG, e);
        }
    }

    public static void endCompose() {
        if (sSerializer == null) {
            return;
        }
        try {
            sSerializer.endTag(null, ROOT);
            sSerializer.endDocument();
        } catch (IOException e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * The composed document, null before startCompose.
     */
    public static String getXmlInfo() {
        return sWriter == null ? null : sWriter.toString();
    }

    /**
     * The backup file's text, read through the descriptor the host handed over, or from the path
     * without one; null when it cannot be read.
     */
    public static String getXmlInfo(String path, FileDescriptor fd) {
        try (InputStream in = fd != null ? new FileInputStream(fd) : new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
            // UTF-8, the encoding startCompose declares.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.warn(TAG, "getXmlInfo, " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * One CalendarSettingsData per &lt;setting&gt;; attributes that are missing or unknown keep the
     * field's default.
     */
    public static ArrayList<CalendarSettingsData> parse(String xml, Context context) {
        ArrayList<CalendarSettingsData> list = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null xml makes new StringReader throw, and the catch below turns that into an
            // empty list.
            parser.setInput(new StringReader(xml));
            // A malformed document stops the loop at the error, and the list keeps the settings
            // read before it.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only setting elements count; the root and any other tag are passed over.
                if (event == XmlPullParser.START_TAG && SETTING.equals(parser.getName())) {
                    CalendarSettingsData data = new CalendarSettingsData();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        setField(data, parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    list.add(data);
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "parse, " + e.getMessage());
        }
        return list;
    }

    /**
     * Instance fields by name, in the order getDeclaredFields returns them, with static fields
     * left out; used by both the backup and CalendarSettingsData.toString.
     */
    static Map<String, Object> fieldValues(CalendarSettingsData data) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Field field : CalendarSettingsData.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    values.put(field.getName(), field.get(data));
                } catch (IllegalAccessException e) {
                    Logger2.error(TAG, e);
                }
            }
        }
        return values;
    }

    private static void setField(CalendarSettingsData data, String name, String value) {
        try {
            Field field = CalendarSettingsData.class.getDeclaredField(name);
            Class<?> type = field.getType();
            // The text is converted by the field's type: parseBoolean yields false for anything
            // but true in any letter case, and a number that does not parse throws
            // NumberFormatException, caught below.
            if (type == boolean.class) {
                field.setBoolean(data, Boolean.parseBoolean(value));
            } else if (type == int.class) {
                field.setInt(data, Integer.parseInt(value));
            } else if (type == float.class) {
                field.setFloat(data, Float.parseFloat(value));
            } else {
                // Other types, the String fields here, take the text unchanged.
                field.set(data, value);
            }
        } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
            // An unknown attribute name or unreadable number skips only that attribute; the object
            // keeps that field's default and is still added to the list.
            Logger2.warn(TAG, "parse, skip " + name + ": " + e.getMessage());
        }
    }
}
