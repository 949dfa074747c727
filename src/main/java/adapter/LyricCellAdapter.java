/*
 * Builds one display cell per lyric row. The cell classes depend on the lyric type stored in
 * LyricData and on the language and flags held in LyricStyle. getCell first branches on
 * getLyricType() (1, 2 or 3), then on style.w(). When w() asks for a second language whose array
 * has entries, an origin cell and a second-language cell are stacked inside a LyricGroup;
 * otherwise a single origin cell is returned. Each built cell gets a LyricLanguage tag through y0
 * and a mode through applyCellMode. getCount tells the view how many positions to request.
 */
package adapter;

import android.content.Context;

import app.lyric.cell.FillLyricCell;
import app.lyric.cell.HighlightLyricCell;
import app.lyric.cell.KaraokeCell;
import app.lyric.cell.ProgressLyricCell;
import app.lyric.cell.UnsupportedNoticeCell;
import app.lyric.parsers.LyricLanguage;
import app.lyric.view.LyricCell;
import app.lyric.view.LyricGroup;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.LyricStyle;
import com.zaltatro.framework.lyric4.cell.lyric.BaseLyricCell;

/**
 * Row adapter over String[] rows. It returns a LyricCell or, for an unknown lyric type, null.
 */
public class LyricCellAdapter implements com.zaltatro.framework.lyric4.adapter.CellAdapter<String[]>{
    /**
     * All three references are read again on every getCell call, so changes made to the shared
     * LyricData or LyricStyle show up in cells built afterwards.
     */
    private LyricStyle style;
    private LyricData lyricData;
    private Context context;
    public LyricCellAdapter(Context context, LyricData lyricData,
                            LyricStyle style){
        this.context = context;
        this.style = style;
        this.lyricData = lyricData;
    }
    /**
     * True only when the array is non-null and has at least one element. An empty array therefore
     * sends getCell to its single-row fallback, the same as null.
     */
    private boolean hasChineseWords(LyricData lyricData){
        return lyricData.getChineseWords() != null &&
                lyricData.getChineseWords().length > 0;
    }
    /**
     * Gates the translation branches; a null or zero-length translation array makes a Translation
     * request fall through to the origin-only cell.
     */
    private boolean hasTranslateWords(LyricData lyricData){
        return lyricData.getTranslateWords() != null &&
                lyricData.getTranslateWords().length > 0;
    }
    /**
     * Gates the transliteration branches in the same way as hasTranslateWords.
     */
    private boolean hasTransliterationWords(LyricData lyricData){
        return lyricData.getTransliterationWords() != null &&
                lyricData.getTransliterationWords().length > 0;
    }
    /**
     * Maps style.d() onto the cell's x0 value. Values 0, 1 and 2 are passed through unchanged. For
     * 3 the row parity decides: position 0 gets 1, position 1 gets 2, position 4 gets 1. Any other
     * d() value makes no x0 call, so the cell keeps whatever it had after construction.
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
     * Builds a new cell for the row at position on every call. Nothing is cached. In the two-row
     * branches the side-language arrays are indexed with the same position as getWords(), so they
     * are read as parallel to it.
     */
    @Override
    public LyricCell getCell(int position) {
        // Stays null when getLyricType() is none of 1, 2 or 3; the padding step below is then
        // skipped and null is returned.
        LyricCell cell = null;
        if (lyricData.getLyricType() == 1){
            // Origin language only: a single highlight cell with no group around it.
            if (style.w() == LyricLanguage.Origin){
                HighlightLyricCell cell1;
                // style.U() picks the subclass. When it is true a KaraokeCell is built, otherwise
                // a ProgressLyricCell. Both are held as HighlightLyricCell so the shared calls
                // below apply to either.
                if (style.U()){
                    cell1 = new KaraokeCell(context,
                            lyricData.getWords()[position], style, position);
                    cell = cell1;
                } else {
                    cell1 = new ProgressLyricCell(context,
                            lyricData.getWords()[position], style, position);
                    cell = cell1;
                }
                cell.setBackgroundColor(style.A());
                cell1.y0(LyricLanguage.Origin);
                applyCellMode(style, cell1, position);
            }  else if (style.w() == LyricLanguage.Translation &&
                    hasTranslateWords(lyricData)){ // 翻译
                // The group is the returned cell and carries the background; the two rows are its
                // children.
                LyricGroup group = new LyricGroup(context);
                cell = group;
                cell.setBackgroundColor(style.A());
                BaseLyricCell firstView = null;
                if (style.U()){
                    firstView = new KaraokeCell(context,
                            lyricData.getWords()[position], style, position);
                } else
                    firstView = new ProgressLyricCell(context,
                            lyricData.getWords()[position], style, position);
                applyCellMode(style, firstView, position);
                firstView.y0(LyricLanguage.Origin);
                // 只实现两种语言的
                HighlightLyricCell moreLineCell = new HighlightLyricCell(context,
                        lyricData.getTranslateWords()[position], style, position,
                        true);
                applyCellMode(style, moreLineCell, position);
                moreLineCell.y0(LyricLanguage.Translation);
                // Only the second row gets a top margin of style.I(), which separates it from the
                // origin row above.
                moreLineCell.setMarginTop(style.I());
                // Child order sets the stacking: origin first, then translation.
                group.addChild(firstView);
                group.addChild(moreLineCell);
            } else if (style.w() == LyricLanguage.Transliteration &&
                    hasTransliterationWords(lyricData)){
                // Transliteration differs from translation only in the second row. Here that row
                // is always a ProgressLyricCell, whatever style.U() is.
                LyricGroup group = new LyricGroup(context);
                cell = group;
                cell.setBackgroundColor(style.A());
                BaseLyricCell firstView = null;
                if (style.U()){
                    firstView = new KaraokeCell(context,
                            lyricData.getWords()[position], style, position);
                } else
                    firstView = new ProgressLyricCell(context,
                            lyricData.getWords()[position], style, position);
                applyCellMode(style, firstView, position);
                firstView.y0(LyricLanguage.Origin);
                // 只实现两种语言的
                ProgressLyricCell moreLineCell = new ProgressLyricCell(context,
                        lyricData.getTransliterationWords()[position], style, position);
                applyCellMode(style, moreLineCell, position);
                moreLineCell.y0(LyricLanguage.Transliteration);
                moreLineCell.setMarginTop(style.I());
                group.addChild(firstView);
                group.addChild(moreLineCell);
            }  else if (style.w() == LyricLanguage.Chinese &&
                    hasChineseWords(lyricData)){
                // Chinese words follow the transliteration layout: a ProgressLyricCell second row
                // tagged LyricLanguage.Chinese.
                LyricGroup group = new LyricGroup(context);
                cell = group;
                cell.setBackgroundColor(style.A());
                BaseLyricCell firstView = null;
                if (style.U()){
                    firstView = new KaraokeCell(context,
                            lyricData.getWords()[position], style, position);
                } else
                    firstView = new ProgressLyricCell(context,
                            lyricData.getWords()[position], style, position);
                applyCellMode(style, firstView, position);
                firstView.y0(LyricLanguage.Origin);
                // 只实现两种语言的
                ProgressLyricCell moreLineCell = new ProgressLyricCell(context,
                        lyricData.getChineseWords()[position], style, position);
                applyCellMode(style, moreLineCell, position);
                moreLineCell.y0(LyricLanguage.Chinese);
                moreLineCell.setMarginTop(style.I());
                group.addChild(firstView);
                group.addChild(moreLineCell);
            } else {
                // Fallback for type 1. It is reached when w() is a second language whose array is
                // null or empty, or when w() matches none of the checked values. It yields the
                // same single cell as the Origin branch.
                HighlightLyricCell cell1;
                if (style.U()){
                    cell1 = new KaraokeCell(context,
                            lyricData.getWords()[position], style, position);
                    cell = cell1;
                } else {
                    cell1 = new ProgressLyricCell(context,
                            lyricData.getWords()[position], style, position);
                    cell = cell1;
                }
                cell.setBackgroundColor(style.A());
                cell1.y0(LyricLanguage.Origin);
                applyCellMode(style, cell1, position);
            }
        } else if (lyricData.getLyricType() == 2){
            // Type 2 uses FillLyricCell for the origin row in every branch, and style.U() is not
            // consulted.
            if (style.w() == LyricLanguage.Translation &&
                    hasTranslateWords(lyricData)){ // 翻译
                LyricGroup group = new LyricGroup(context);
                cell = group;
                cell.setBackgroundColor(style.A());
                // Held as BaseLyricCell, which is the type applyCellMode and addChild receive
                // here.
                BaseLyricCell cell1 = new FillLyricCell(context,
                        lyricData.getWords()[position], style, position);
                applyCellMode(style, cell1, position);
                cell1.y0(LyricLanguage.Origin);
                // 只实现两种语言的
                HighlightLyricCell moreLineCell = new HighlightLyricCell(context,
                        lyricData.getTranslateWords()[position], style, position);
                applyCellMode(style, moreLineCell, position);
                moreLineCell.y0(LyricLanguage.Translation);
                moreLineCell.setMarginTop(style.I());
                group.addChild(cell1);
                group.addChild(moreLineCell);
            } else if (style.w() == LyricLanguage.Transliteration &&
                    hasTransliterationWords(lyricData)){
                LyricGroup group = new LyricGroup(context);
                cell = group;
                cell.setBackgroundColor(style.A());
                BaseLyricCell cell1 = new FillLyricCell(context,
                        lyricData.getWords()[position], style, position);
                applyCellMode(style, cell1, position);
                cell1.y0(LyricLanguage.Origin);
                // 只实现两种语言的
                HighlightLyricCell moreLineCell = new HighlightLyricCell(context,
                        lyricData.getTransliterationWords()[position], style, position);
                applyCellMode(style, moreLineCell, position);
                moreLineCell.y0(LyricLanguage.Transliteration);
                moreLineCell.setMarginTop(style.I());
                group.addChild(cell1);
                group.addChild(moreLineCell);
            }  else if (style.w() == LyricLanguage.Chinese &&
                    hasChineseWords(lyricData)){
                LyricGroup group = new LyricGroup(context);
                cell = group;
                cell.setBackgroundColor(style.A());
                BaseLyricCell cell1 = new FillLyricCell(context,
                        lyricData.getWords()[position], style, position);
                applyCellMode(style, cell1, position);
                cell1.y0(LyricLanguage.Origin);
                // 只实现两种语言的
                HighlightLyricCell moreLineCell = new HighlightLyricCell(context,
                        lyricData.getChineseWords()[position], style, position);
                applyCellMode(style, moreLineCell, position);
                moreLineCell.y0(LyricLanguage.Chinese);
                moreLineCell.setMarginTop(style.I());
                group.addChild(cell1);
                group.addChild(moreLineCell);
            } else {
                // Single FillLyricCell fallback for type 2, chosen under the same conditions as
                // the type 1 fallback.
                FillLyricCell cell1 = new FillLyricCell(context,
                        lyricData.getWords()[position], style, position);
                cell = cell1;
                cell.setBackgroundColor(style.A());
                cell1.y0(LyricLanguage.Origin);
                applyCellMode(style, cell1, position);
            }
        } else if (lyricData.getLyricType() == 3){
            // Type 3 builds a notice cell from the style alone and reads no lyric text. position
            // is used only for the row-parity mode in applyCellMode.
            UnsupportedNoticeCell cell1 = new UnsupportedNoticeCell(context,
                    style);
            cell = cell1;
            cell.setBackgroundColor(style.A());
            cell1.y0(LyricLanguage.Origin);
            applyCellMode(style, cell1, position);
        }
        // Padding goes on the outermost cell, which is the group in the two-row branches.
        if (cell != null) {
            // Integer division splits style.e() between top and bottom. For e() = 25 each side
            // gets 12, so the row totals 24 and the odd unit is dropped.
            cell.setPaddingTop(style.e() / 2);
            cell.setPaddingBottom(style.e() / 2);
        }
        return cell;
    }

    /**
     * Row count for the view, which bounds the positions passed to getCell.
     */
    @Override
    public int getCount() {
        // Type 3 always reports exactly one row, so the view asks for the notice cell only at
        // position 0.
        if (lyricData.getLyricType() == 3)
            return 1;
        return lyricData.getWords() == null? 0 : lyricData.getWords().length;
    }
}
