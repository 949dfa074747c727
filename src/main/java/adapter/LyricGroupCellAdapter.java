/*
 * Builds one LyricGroup per lyric row for a view whose row cells can break text across lines. The
 * group is always created first and returned, whatever the branch. Cells are chosen by
 * getLyricType() and style.w(), as in the single-cell adapter, but built from
 * BreakLineLyricCell-based classes. Each row gets line spacing from style.x(), a LyricLanguage tag
 * through y0 and a mode through applyCellMode. In the translation branches, a null translation
 * entry is replaced in the shared LyricData before use, and a single-string entry is split into
 * words.
 */
package adapter;

import android.content.Context;

import app.lyric.cell.BreakLineLyricCell;
import app.lyric.cell.KaraokeLyricView;
import app.lyric.cell.ProgressLyricCell2;
import app.lyric.cell.SweepLyricCell;
import app.lyric.cell.ZoomLyricView;
import app.lyric.parsers.LyricLanguage;
import lyric.layout.WordSplitter;
import app.lyric.view.LyricCell;
import app.lyric.view.LyricGroup;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.LyricStyle;
import com.zaltatro.framework.lyric4.cell.lyric.BaseLyricCell;

/**
 * Row adapter over String[] rows. Unlike the single-cell adapter, it never returns null.
 */
public class LyricGroupCellAdapter implements com.zaltatro.framework.lyric4.adapter.CellAdapter<String[]>{
    /**
     * lyricData is shared with the caller, and getCell can write into its translation array.
     */
    private LyricStyle style;
    private LyricData lyricData;
    private Context context;
    public LyricGroupCellAdapter(Context context, LyricData lyricData,
                                 LyricStyle style){
        this.context = context;
        this.lyricData = lyricData;
        this.style = style;
    }
    /**
     * True only for a non-null array with at least one element; otherwise the matching
     * second-language branch is skipped and the origin-only fallback runs.
     */
    private boolean hasChineseWords(LyricData lyricData){
        return lyricData.getChineseWords() != null &&
                lyricData.getChineseWords().length > 0;
    }
    /**
     * Checks only that the translation array exists and has entries; individual entries may still
     * be null, which the translation branches handle.
     */
    private boolean hasTranslateWords(LyricData lyricData){
        return lyricData.getTranslateWords() != null &&
                lyricData.getTranslateWords().length > 0;
    }
    /**
     * Gates the transliteration branches; null or empty sends w() == Transliteration to the
     * fallback.
     */
    private boolean hasTransliterationWords(LyricData lyricData){
        return lyricData.getTransliterationWords() != null &&
                lyricData.getTransliterationWords().length > 0;
    }
    /**
     * Same mapping as in the single-cell adapter. d() values 0 to 2 pass straight to x0, and 3
     * gives 1 on even positions and 2 on odd ones. Other values leave x0 untouched.
     */
    private void applyCellMode(LyricStyle style,
                               BaseLyricCell cell, int position){
        if (style.d() == 0){
            cell.x0(0);
        } else if (style.d() == 1){
            cell.x0(1);
        } else if (style.d() == 2){
            cell.x0(2);
        } else if (style.d() == 3){
            // mode 3 alternates between 1 and 2 by row parity
            if (position % 2 == 0)
                cell.x0(1);
            else
                cell.x0(2);
        }
    }
    /**
     * Creates a fresh group for each call. setActiveId(position) is repeated in every known-type
     * branch, so each returned group carries its row index.
     */
    @Override
    public LyricCell getCell(int position) {
        // Built before any branching, so an unknown lyric type still returns this group, with no
        // children but with background and padding.
        LyricGroup group = new LyricGroup(context);
        group.setBackgroundColor(style.A());
        // Type 1: style.U() picks SweepLyricCell when true and ProgressLyricCell2 otherwise, for
        // the first row of every branch.
        if (lyricData.getLyricType() == 1){
            // Origin only: one row in the group. Here the row cell also gets style.A() as its own
            // background.
            if (style.w() == LyricLanguage.Origin){
                BreakLineLyricCell firstRowCell = null;
                if (style.U()){
                    firstRowCell = new SweepLyricCell(context,
                            lyricData.getWords()[position], style, position);
                } else {
                    firstRowCell = new ProgressLyricCell2(context,
                            lyricData.getWords()[position], style, position);
                }
                // Line spacing comes from style.x() in every branch and applies to each row cell
                // separately.
                firstRowCell.setLineSpacing(style.x());
                firstRowCell.setBackgroundColor(style.A());
                firstRowCell.y0(LyricLanguage.Origin);
                applyCellMode(style, firstRowCell, position);
                group.addChild(firstRowCell);
                group.setActiveId(position);
            }  else if (style.w() == LyricLanguage.Translation &&
                    hasTranslateWords(lyricData)){ // 翻译
                // Two rows in this branch. The row cells get no background of their own; only the
                // group set above carries style.A().
                BreakLineLyricCell firstRowCell = null;
                if (style.U()){
                    firstRowCell = new SweepLyricCell(context,
                            lyricData.getWords()[position], style, position);
                } else
                    firstRowCell = new ProgressLyricCell2(context,
                            lyricData.getWords()[position], style, position);
                firstRowCell.setLineSpacing(style.x());
                applyCellMode(style, firstRowCell, position);
                firstRowCell.y0(LyricLanguage.Origin);
                // 只实现两种语言的
                BreakLineLyricCell secondRowCell = null;
                // 翻译为空的歌词补上空白
                if (lyricData.getTranslateWords()[position] == null){
                    // The placeholder is written into the shared LyricData array, so the entry
                    // stays non-null for later calls and for any other reader of that array.
                    lyricData.getTranslateWords()[position] = new String[]{
                            ""
                    };
                }
                // A one-element entry, including the {""} placeholder, is passed through
                // WordSplitter.splitWords and the resulting array is used as the row's words.
                // Entries with zero or several elements go to the else branch unchanged.
                if (lyricData.getTranslateWords()[position].length == 1){
                    String[] splitedWords = WordSplitter.splitWords(lyricData.getTranslateWords()[position][0]);
                    secondRowCell = new BreakLineLyricCell(context,
                            splitedWords, style, position);
                } else {
                    secondRowCell = new BreakLineLyricCell(context,
                            lyricData.getTranslateWords()[position], style, position);
                }
                // Line breaking is turned off for every translation row, whichever path built it.
                secondRowCell.setLineBreakDisabled(true);
                secondRowCell.setLineSpacing(style.x());
                // The top margin is set only on the second row, spacing it below the origin row.
                secondRowCell.setMarginTop(style.I());
                secondRowCell.y0(LyricLanguage.Translation);
                applyCellMode(style, secondRowCell, position);
                group.addChild(firstRowCell);
                group.addChild(secondRowCell);
                group.setActiveId(position);
            } else if (style.w() == LyricLanguage.Transliteration &&
                    hasTransliterationWords(lyricData)){
                // Transliteration in type 1 uses a KaraokeLyricView for the second row. That row
                // gets no null fill, no word splitting and no line-break setting.
                BreakLineLyricCell firstRowCell = null;
                if (style.U()){
                    firstRowCell = new SweepLyricCell(context,
                            lyricData.getWords()[position], style, position);
                } else
                    firstRowCell = new ProgressLyricCell2(context,
                            lyricData.getWords()[position], style, position);
                firstRowCell.setLineSpacing(style.x());
                firstRowCell.y0(LyricLanguage.Origin);
                applyCellMode(style, firstRowCell, position);
                // 只实现两种语言的
                KaraokeLyricView secondRowCell = new KaraokeLyricView(context,
                        lyricData.getTransliterationWords()[position], style, position);
                secondRowCell.setLineSpacing(style.x());
                applyCellMode(style, secondRowCell, position);
                secondRowCell.y0(LyricLanguage.Transliteration);
                secondRowCell.setMarginTop(style.I());
                group.addChild(firstRowCell);
                group.addChild(secondRowCell);
                group.setActiveId(position);
            }  else if (style.w() == LyricLanguage.Chinese &&
                    hasChineseWords(lyricData)){
                // Chinese words are handled like transliteration: a KaraokeLyricView second row
                // tagged LyricLanguage.Chinese.
                BreakLineLyricCell firstRowCell = null;
                if (style.U()){
                    firstRowCell = new SweepLyricCell(context,
                            lyricData.getWords()[position], style, position);
                } else
                    firstRowCell = new ProgressLyricCell2(context,
                            lyricData.getWords()[position], style, position);
                firstRowCell.setLineSpacing(style.x());
                firstRowCell.y0(LyricLanguage.Origin);
                applyCellMode(style, firstRowCell, position);
                // 只实现两种语言的
                KaraokeLyricView secondRowCell = new KaraokeLyricView(context,
                        lyricData.getChineseWords()[position], style, position);
                secondRowCell.setLineSpacing(style.x());
                applyCellMode(style, secondRowCell, position);
                secondRowCell.y0(LyricLanguage.Chinese);
                secondRowCell.setMarginTop(style.I());
                group.addChild(firstRowCell);
                group.addChild(secondRowCell);
                group.setActiveId(position);
            } else { // 置为原文模式
                // Reached when w() names a second language whose array is null or empty, or
                // matches none of the checked values. It builds the same single row as the Origin
                // branch.
                BreakLineLyricCell cell = null;
                if (style.U()){
                    cell = new SweepLyricCell(context,
                            lyricData.getWords()[position], style, position);
                } else {
                    cell = new ProgressLyricCell2(context,
                            lyricData.getWords()[position], style, position);
                }
                cell.setBackgroundColor(style.A());
                cell.setLineSpacing(style.x());
                cell.y0(LyricLanguage.Origin);
                applyCellMode(style, cell, position);
                group.addChild(cell);
                group.setActiveId(position);
            }
        } else if (lyricData.getLyricType() == 2){
            // Type 2 uses ZoomLyricView for the origin row in every branch, whatever style.U() is.
            if (style.w() == LyricLanguage.Translation &&
                    hasTranslateWords(lyricData)){ // 翻译
                // 只实现两种语言的
                ZoomLyricView firstRowCell = new ZoomLyricView(context,
                        lyricData.getWords()[position], style, position);
                firstRowCell.setLineSpacing(style.x());
                applyCellMode(style, firstRowCell, position);
                firstRowCell.y0(LyricLanguage.Origin);
                BreakLineLyricCell secondRowCell = null;
                // 翻译为空的歌词补上空白
                if (lyricData.getTranslateWords()[position] == null){
                    // Same write-back placeholder as in type 1, so a null translation entry
                    // becomes {""} in the shared data.
                    lyricData.getTranslateWords()[position] = new String[]{
                            ""
                    };
                }
                // Same rule as type 1: only a single-string entry is split into words.
                if (lyricData.getTranslateWords()[position].length == 1){
                    String[] splitedWords = WordSplitter.splitWords(lyricData.getTranslateWords()[position][0]);
                    secondRowCell = new BreakLineLyricCell(context,
                            splitedWords, style, position);
                } else {
                    secondRowCell = new BreakLineLyricCell(context,
                            lyricData.getTranslateWords()[position], style, position);
                }
                secondRowCell.setLineBreakDisabled(true);
                secondRowCell.setLineSpacing(style.x());
                secondRowCell.setMarginTop(style.I());
                secondRowCell.y0(LyricLanguage.Translation);
                applyCellMode(style, secondRowCell, position);
                group.addChild(firstRowCell);
                group.addChild(secondRowCell);
                group.setActiveId(position);
            } else if (style.w() == LyricLanguage.Transliteration &&
                    hasTransliterationWords(lyricData)){
                // In type 2 the transliteration row is a plain BreakLineLyricCell with line
                // breaking disabled, not a KaraokeLyricView as in type 1.
                ZoomLyricView firstRowCell = new ZoomLyricView(context,
                        lyricData.getWords()[position], style, position);
                firstRowCell.setLineSpacing(style.x());
                firstRowCell.y0(LyricLanguage.Origin);
                applyCellMode(style, firstRowCell, position);
                // 只实现两种语言的
                BreakLineLyricCell secondRowCell = new BreakLineLyricCell(context,
                        lyricData.getTransliterationWords()[position], style, position);
                // Line breaking is disabled on the second row, matching the translation rows; the
                // origin ZoomLyricView keeps its default.
                secondRowCell.setLineBreakDisabled(true);
                secondRowCell.setLineSpacing(style.x());
                applyCellMode(style, secondRowCell, position);
                secondRowCell.y0(LyricLanguage.Transliteration);
                secondRowCell.setMarginTop(style.I());
                group.addChild(firstRowCell);
                group.addChild(secondRowCell);
                group.setActiveId(position);
            }  else if (style.w() == LyricLanguage.Chinese &&
                    hasChineseWords(lyricData)){
                // Chinese words in type 2 mirror the transliteration layout above, with the row
                // tagged LyricLanguage.Chinese.
                ZoomLyricView firstRowCell = new ZoomLyricView(context,
                        lyricData.getWords()[position], style, position);
                firstRowCell.setLineSpacing(style.x());
                firstRowCell.y0(LyricLanguage.Origin);
                applyCellMode(style, firstRowCell, position);
                // 只实现两种语言的
                BreakLineLyricCell secondRowCell = new BreakLineLyricCell(context,
                        lyricData.getChineseWords()[position], style, position);
                secondRowCell.setLineBreakDisabled(true);
                secondRowCell.setLineSpacing(style.x());
                applyCellMode(style, secondRowCell, position);
                secondRowCell.y0(LyricLanguage.Chinese);
                secondRowCell.setMarginTop(style.I());
                group.addChild(firstRowCell);
                group.addChild(secondRowCell);
                group.setActiveId(position);
            } else {
                // Single-row fallback for type 2. Like the type 1 fallback, this row gets
                // style.A() as its own background.
                ZoomLyricView cell = new ZoomLyricView(context,
                        lyricData.getWords()[position], style, position);
                cell.setBackgroundColor(style.A());
                cell.setLineSpacing(style.x());
                cell.y0(LyricLanguage.Origin);
                applyCellMode(style, cell, position);
                group.addChild(cell);
                group.setActiveId(position);
            }
        } else if (lyricData.getLyricType() == 3){
            // Type 3 builds a plain BreakLineLyricCell from getWords()[position], with no language
            // branching, so each row is shown as given.
            BreakLineLyricCell cell = new BreakLineLyricCell(context,
                    lyricData.getWords()[position], style, position);
            cell.setBackgroundColor(style.A());
            cell.setLineSpacing(style.x());
            cell.y0(LyricLanguage.Origin);
            applyCellMode(style, cell, position);
            group.addChild(cell);
            group.setActiveId(position);
        }
        // 修改间距
        group.setPaddingTop(style.e() / 2);
        // Half of style.e() goes on each side using integer division. For e() = 7 the top and
        // bottom are each 3, totalling 6.
        group.setPaddingBottom(style.e() / 2);
        // Always a LyricGroup. Callers do not need a null check but may receive a group with no
        // children.
        return group;
    }

    /**
     * Counts the rows of getWords() for every lyric type, type 3 included. A null array gives 0
     * rows.
     */
    @Override
    public int getCount() {
        return lyricData.getWords() == null ? 0 : lyricData.getWords().length;
    }
}
