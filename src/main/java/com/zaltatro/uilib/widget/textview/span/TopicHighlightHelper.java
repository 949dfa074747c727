package com.zaltatro.uilib.widget.textview.span;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds the #topics# of a text, each with its range. */
public class TopicHighlightHelper {
    private static final Pattern TOPIC = Pattern.compile("#[^#\\n]+#");

    public static ArrayList<Highlight> findHighlights(CharSequence text) {
        ArrayList<Highlight> highlights = new ArrayList<>();
        if (text == null) {
            return highlights;
        }
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            highlights.add(new Highlight(matcher.group(), matcher.start(), matcher.end()));
        }
        return highlights;
    }

    public static class Highlight {
        private final String text;
        private final int start;
        private final int end;

        public Highlight(String text, int start, int end) {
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
