/*
 * Helpers for the lyric view. getOrCreateLine builds per-line lyric objects from row i of the
 * parallel LyricData arrays and keeps them in the view's cache; the start and end time helpers
 * then read those lines. Other helpers join a row's words, test whether a playback position falls
 * inside a word, truncate arrays and read Paint font metrics. Several methods pass intermediate
 * values to Analytics before returning.
 */
package lyric2;

import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lyric.parsers.LyricLanguage;
import app.stats4.Analytics;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric2.NewLyricView;

public class LyricUtils {
   /**
    * Metrics are recomputed on each call and are relative to the baseline, so bottom is positive
    * below it.
    */
   public static float getFontBottom(@NonNull Paint p) {
      return p.getFontMetrics().bottom;
   }

   /**
    * Returns the first timing entry of the line's first word, or 0 when the line is null, has no
    * words, or that word has no timing.
    */
   public static long getLineStartTime(LyricLine line) {
      if (line != null) {
         // Checking the word count first keeps get(0) from throwing on an empty line.
         boolean hasWords = line.getWords().size() > 0;
         Analytics.trackBoolean(hasWords);
         Timing tt = hasWords ? line.getWords().get(0).timing : null;
         if (tt != null && tt.getTimes() != null && tt.getTimes().length > 0) {
            return line.getWords().get(0).timing.getTimes()[0];
         }
      }

      Analytics.flush();
      return 0L;
   }

   /**
    * Returns the cached line at index i, or builds one from row i and caches it. It returns null
    * when the view has no lyric data, or when nothing is cached and i is past the last row.
    */
   @Nullable
   public static LyricLine getOrCreateLine(@NonNull NewLyricView ncv, int i, LyricLanguage language) {
      LyricData lp = ncv.getLyricData();
      if (lp == null) {
         return null;
      } else {
         Analytics.trackBoolean(i >= 0);
         Analytics.trackObject(lp);
         Analytics.trackObject(lp.getWords());
         LyricLine line = ncv.getCachedLine(i);
         // Only the words array bounds i. The row and word timing arrays are indexed the same way,
         // so they must have at least as many rows.
         if (line == null && i < lp.getWords().length) {
            String[] words = lp.getWords()[i];
            long lineDelayTime = lp.getRowDelayTime()[i];
            long lineBeginTime = lp.getRowBeginTime()[i];
            long[] wordStartTimes = lp.getWordBeginTime()[i];
            long[] wordDelayTimes = lp.getWordDelayTime()[i];
            String[] translations = null;
            // Translation, transliteration and Chinese rows are optional; a missing array passes
            // null for that argument.
            if (lp.getTranslateWords() != null) {
               translations = lp.getTranslateWords()[i];
            }

            String[] transliterations = null;
            if (lp.getTransliterationWords() != null) {
               transliterations = lp.getTransliterationWords()[i];
            }

            String[] simplifiedChinese = null;
            if (lp.getChineseWords() != null) {
               simplifiedChinese = lp.getChineseWords()[i];
            }

            line = new LyricLine(ncv, words, translations, transliterations, simplifiedChinese, lineDelayTime, wordStartTimes, wordDelayTimes, language, lineBeginTime);
            // The line is stored under i so later calls for the same index reuse this object.
            ncv.putCachedLine(i, line);
         }

         return line;
      }
   }

   /**
    * A null line has end time 0, the same fallback that getLineStartTime uses.
    */
   public static long getLineEndTime(LyricLine line) {
      return line != null ? line.getEndTime() : 0L;
   }

   public static float getFontDescent(@NonNull Paint p) {
      return p.getFontMetrics().descent;
   }

   public static float getFontLeading(@NonNull Paint p) {
      return p.getFontMetrics().leading;
   }

   /**
    * Joins all of row i without separators, and an out-of-range row gives an empty string. For
    * example, {{"Hel","lo"}} with 0 gives "Hello".
    */
   public static String joinWords(String[][] words, int i) {
      Analytics.trackObject(words);
      if (i < 0 || i >= words.length) {
         Analytics.flush();
         return "";
      } else {
         Analytics.trackObject(words[i]);
         return joinWordsPrefix(words, i, words[i].length);
      }
   }

   /**
    * Concatenates the first wordLength words of row i. Zero or a negative length gives an empty
    * string, while a length beyond the row makes the loop throw. For example, {{"a","b","c"}} with
    * 0 and 2 gives "ab".
    */
   public static String joinWordsPrefix(String[][] words, int i, int wordLength) {
      Analytics.trackObject(words);
      if (i < 0 || i >= words.length) {
         Analytics.flush();
         return "";
      } else {
         String[] oneLine = words[i];
         Analytics.trackObject(oneLine);
         if (wordLength < 0 && wordLength >= oneLine.length) {
            Analytics.flush();
            return "";
         } else {
            StringBuilder wordOfLyric = new StringBuilder();

            for (int j = 0; j < wordLength; ++j) {
               wordOfLyric.append(oneLine[j]);
            }

            return wordOfLyric.toString();
         }
      }
   }

   public static float getFontTop(@NonNull Paint p) {
      return p.getFontMetrics().top;
   }

   /**
    * Full height from the top extent to the bottom extent; for example, top -30 and bottom 8 give
    * 38.
    */
   public static float getFontHeight(@NonNull Paint p) {
      Paint.FontMetrics fm = p.getFontMetrics();
      return fm.bottom - fm.top;
   }

   /**
    * True when pos is strictly after word i's start and word i is last, or pos is before the next
    * word's start, or pos is before a bound. That bound is nextEndStart when usePlayingTimeOnly is
    * set, otherwise endTime. For example, with times {100, 200} and i 0, pos 150 is true and pos
    * 100 is false.
    */
   public static boolean isInWord(@NonNull long[] times, long pos, long endTime, int i, long nextEndStart, boolean usePlayingTimeOnly) {
      int len = times.length;
      if (usePlayingTimeOnly) {
         return pos > times[i] && (i == len - 1 || pos < times[i + 1] || pos < nextEndStart);
      } else {
         return pos > times[i] && (i == len - 1 || pos < times[i + 1] || pos < endTime);
      }
   }

   /**
    * Drops the last size elements; for example, length 5 with size 2 keeps elements 0 to 2. A size
    * larger than the length makes a negative array size and throws.
    */
   public static long[] trimLongArray(long[] longs, int size) {
      Analytics.trackObject(longs);
      int len = longs.length - size;
      long[] result = new long[len];
      System.arraycopy(longs, 0, result, 0, len);
      return result;
   }

   /**
    * Same truncation over rows, and the kept inner arrays are shared rather than copied.
    */
   public static long[][] trimLongArray2D(long[][] longs, int size) {
      Analytics.trackObject(longs);
      int len = longs.length - size;
      long[][] result = new long[len][];
      System.arraycopy(longs, 0, result, 0, len);
      return result;
   }

   /**
    * Same row truncation for string rows, which share their inner arrays with the input.
    */
   public static String[][] trimStringArray(String[][] strings, int size) {
      Analytics.trackObject(strings);
      int len = strings.length - size;
      String[][] result = new String[len][];
      System.arraycopy(strings, 0, result, 0, len);
      return result;
   }
}
