package com.zaltatro.uilib.widget.textview.span;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the clickable parts of a text: web links (the default mode) or, in mode 1, @mentions.
 * The text itself is kept as content; each item's range is an offset into it.
 */
public class SpanTextParser {
    public static final int MODE_LINK = 0;
    public static final int MODE_MENTION = 1;
    private static final Pattern MENTION = Pattern.compile("@[^@\\s:：,，]+");

    private final int mode;
    private CharSequence content;
    private final ArrayList<ParsedItem> items = new ArrayList<>();

    public SpanTextParser() {
        this(MODE_LINK);
    }

    public SpanTextParser(int mode) {
        this.mode = mode;
    }

    public void parse(CharSequence text) {
        // Content and items are replaced on every call. A null text leaves no items and null
        // content.
        content = text;
        items.clear();
        if (text == null) {
            return;
        }
        // Any mode other than 1 finds web links.
        Matcher matcher = (mode == MODE_MENTION ? MENTION : Patterns.WEB_URL).matcher(text);
        while (matcher.find()) {
            // Ranges are start-inclusive and end-exclusive, as Matcher gives them.
            items.add(new ParsedItem(matcher.group(), matcher.start(), matcher.end()));
        }
    }

    public ArrayList<ParsedItem> getItems() {
        // The live list: the next parse clears it.
        return items;
    }

    public CharSequence getContent() {
        return content;
    }

    public static class ParsedItem {
        private final String text;
        private final int start;
        private final int end;

        public ParsedItem(String text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
