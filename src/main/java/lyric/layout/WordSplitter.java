/*
 * Splits text into display tokens: a run of ASCII non-space characters, or a single non-ASCII
 * character. Each token keeps the ASCII spaces or U+3000 ideographic spaces that follow it, so "hi
 * you" gives "hi " and "you", and two CJK characters give one token each.
 */
package lyric.layout;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WordSplitter {
    // Returns the index of the last character of the word starting at beginIndex, trailing spaces included.
    private static int findWordEnd(String src, int beginIndex) {
        if (beginIndex < 0 || beginIndex >= src.length()) {
            // An out-of-range start returns 0; splitWords never passes one.
            return 0;
        }
        int pos = beginIndex;
        for (int i = beginIndex + 1; i < src.length() && src.charAt(i) <= 127 && src.charAt(beginIndex) <= 127 && src.charAt(i) != ' '; i++) {
            pos = i;
        }
        int wordEnd;
        do {
            wordEnd = pos++;
        } while (pos < src.length() && (src.charAt(pos) == ' ' || src.charAt(pos) == 12288));
        return wordEnd;
    }

    public static String[] splitWords(String src) {
        if (TextUtils.isEmpty(src)) {
            // Null or empty input yields one empty token rather than an empty array.
            return new String[]{""};
        }
        List<String> result = new ArrayList();
        if (src.length() > 0) {
            int begin = 0;
            while (begin <= src.length() - 1) {
                int end = findWordEnd(src, begin);
                // (end - begin) + begin + 1 equals end + 1, so each token runs from begin to end
                // inclusive; findWordEnd never returns less than begin, so the loop always
                // advances.
                result.add(src.substring(begin, (end - begin) + begin + 1));
                begin = end + 1;
            }
        }
        return result.toArray(new String[result.size()]);
    }
}
