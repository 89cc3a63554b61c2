/*
 * Reads an XML file's text and pull-parses it into two collections: a top-level start tag followed
 * by text goes into attributes, and each item block becomes an XmlItem in items. The query methods
 * then search items by code, or by code and count. The collections are never cleared, so a second
 * parse appends more items and overwrites attribute keys. Before parse runs, every query finds
 * nothing.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.TextDecoder;

public class XmlItemLoader {

    /**
     * Raw text of the last file read successfully; it stays null, or keeps its old value, when
     * readFile returns null.
     */
    public String xmlContent = null;

    // ================= 数据结构 =================
    public HashMap<String, String> attributes = new HashMap<>();
    /**
     * Items are kept in document order.
     */
    public List<XmlItem> items = new ArrayList<>();

    // ================= 数据类 =================
    public static class XmlItem {
        /**
         * Fields absent from a block keep their defaults: zero for the numbers and an empty string
         * for the texts.
         */
        public int code;
        public int count;
        public String title = "";
        public String label = "";
        public float ratio = 0.0F;

        public String describe() {
            // Joins decoded separator strings with the fields in the order code, count, title,
            // label, ratio.
            return StringDecoder.decode(new byte[]{}, 99) + code + StringDecoder.decode(new byte[]{}, 137) + count + StringDecoder.decode(new byte[]{}, 192) + title + TextDecoder.decode(new byte[]{}, 112) + label + StringDecoder.decode(new byte[]{}, 33) + ratio + StringDecoder.decode(new byte[]{}, 130);
        }

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setRatio(final float ratio) {
            this.ratio = ratio;
        }

        public void setCode(final int code) {
            this.code = code;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setCount(final int count) {
            this.count = count;
        }
    }

    // ================= 读取文件 =================
    // Reads from the app's private files first, falling back to the assets.
    public final String readFile(final Context context, final String fileName) {
        try {
            // Any IOException here, including a missing file, falls through to the assets lookup
            // below.
            FileInputStream in = context.openFileInput(fileName);

            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

            // Bytes are turned into text with the platform default charset.
            return new String(buffer);
        } catch (IOException e) {
        }
        try {
            final InputStream fin = context.getAssets().open(fileName);
            final int length = fin.available();
            final byte[] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            return new String(buffer);
        } catch (final IOException ioe) {
            ioe.printStackTrace();
        }
        // Null means neither source could be opened; parse treats that as nothing to do.
        return null;
    }

    // ================= 解析入口 =================
    public void parse(final Context context, final String fileName) {
        try {
            final XmlPullParser parser = Xml.newPullParser();

            final String fileContent = readFile(context, fileName);
            if (fileContent == null) return;

            xmlContent = fileContent;

            parser.setInput(new StringReader(fileContent));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType != XmlPullParser.START_TAG) {
                    eventType = parser.next();
                    continue;
                }

                String tag = parser.getName();
                // Steps past the start tag before the name checks, so eventType now holds the
                // event after the tag, usually its text.
                eventType = parser.next();

                /* ===== ignored tag ===== */
                if (StringDecoder.decode(new byte[]{}, 251).equals(tag)) {
                    // The tag's text is then skipped, because the loop advances over any event
                    // that is not a start tag.
                    continue;
                }

                /* ===== item block ===== */
                if (TextDecoder.decode(new byte[]{}, 10).equals(tag)) {
                    // Created lazily on the first field that has text, so a block without text
                    // fields adds nothing. A block whose only fields are unknown names still adds
                    // an item holding defaults.
                    XmlItem currentItem = null;

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        if (eventType == XmlPullParser.START_TAG) {
                            String field = parser.getName();
                            // the event following the start tag is consumed here
                            if (parser.next() == XmlPullParser.TEXT) {

                                String value = parser.getText();
                                if (value != null) {
                                    value = value.trim();
                                    if (currentItem == null) currentItem = new XmlItem();

                                    if (TextDecoder.decode(new byte[]{}, 66).equals(field)) {
                                        // Non-numeric text such as "12a" throws
                                        // NumberFormatException. The outer catch then ends the
                                        // whole parse: this block is lost, and earlier items
                                        // remain.
                                        currentItem.setCode(Integer.parseInt(value));
                                    } else if (StringDecoder.decode(new byte[]{}, 22).equals(field)) {
                                        currentItem.setCount(Integer.parseInt(value));
                                    } else if (StringDecoder.decode(new byte[]{}, 213).equals(field)) {
                                        currentItem.setTitle(value);
                                    } else if (TextDecoder.decode(new byte[]{}, 254).equals(field)) {
                                        currentItem.setLabel(value);
                                    } else if (TextDecoder.decode(new byte[]{}, 87).equals(field)) {
                                        // For example, "0.5" gives 0.5f; bad text aborts the parse
                                        // just as for the integer fields.
                                        currentItem.setRatio(Float.parseFloat(value));
                                    }
                                }
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {

                            // On the closing tag, the item is stored and the inner loop stops. The
                            // outer loop then skips this end tag as a non-start event.
                            if (StringDecoder.decode(new byte[]{}, 122).equals(parser.getName())) {
                                if (currentItem != null) {
                                    items.add(currentItem);
                                }
                                break;
                            }
                        }

                        eventType = parser.next();
                    }
                    continue;
                }

                /* ===== attributes ===== */
                if (eventType == XmlPullParser.TEXT) {

                    String value = parser.getText();
                    if (value != null) {
                        value = value.trim();
                        attributes.put(tag, value);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure stops parsing, but keeps whatever was collected up to that point.
            Log.e(StringDecoder.decode(new byte[]{}, 175), e.toString());
        }
    }

    // ================= 查询 =================

    public String getXmlContent() {
        return xmlContent;
    }

    public XmlItem findByCode(int code) {
        for (XmlItem item : items) {
            // Returns the first match in document order.
            if (item != null && item.getCode() == code) {
                return item;
            }
        }
        return null;
    }

    public List<XmlItem> findAllByCode(int code) {
        // The result stays null, not an empty list, when nothing matches, so callers must check
        // for null.
        List<XmlItem> list = null;

        for (XmlItem item : items) {
            if (item != null && item.getCode() == code) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(item);
            }
        }
        return list;
    }

    public int getItemCount() {
        return items.size();
    }

    public XmlItem findByCodeAndCount(int code, int count) {
        for (XmlItem item : items) {

            if (item == null) continue;

            // Both code and count must match; the first such item in document order is returned.
            if (item.getCode() == code && item.getCount() == count) {
                return item;
            }
        }
        return null;
    }
}
