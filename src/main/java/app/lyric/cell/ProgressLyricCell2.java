/*
 * Adds progress highlighting and zoom-dependent row sets to the broken-line layout. O keeps the
 * broken rows in lines and a copy scaled by m0().u() in scaledLines, and z, recomputed from
 * m0().l() and A in several methods, picks which set getActiveLines returns. computeProgress turns
 * m0().n() and m0().m() into a flat segment index U and a percentage V. drawLineSegment paints
 * each row by where U falls within its segment range, clipping the row at U. Q builds displayLines
 * for the current zoom mode and M draws them, so Q must run before M.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zaltatro.framework.lyric4.LyricStyle;

import app.lyric.parsers.LyricLanguage;
import java.util.ArrayList;
import java.util.List;
import lyric.BreakWord;
import lyric.LyricLine;

public class ProgressLyricCell2 extends BreakLineLyricCell {

    /**
     * Rows drawn by M, rebuilt by Q through selectLinesForZoom; null until Q first runs.
     */
    private LyricLine[] displayLines;
    /**
     * lines scaled by m0().u(), rebuilt in every O; getActiveLines returns it while z is true, and
     * selectLinesForZoom uses it as the ZOOM_OUT source.
     */
    private LyricLine[] scaledLines;

    public ProgressLyricCell2(Context context, String[] text, LyricStyle style, int activeId) {
        super(context, text, style, activeId);
    }

    /**
     * Reconfigures and returns the shared paint S, the same object p0 returns, so the last of the
     * two to be called decides its color; use the result before calling the other. Color and alpha
     * come from app.callback.L() and bold from S() or R(). Size comes from the first override set
     * to something other than -1: N() for Translation, O() for Transliteration, b.f() for Chinese,
     * else M() times b.u().
     */
    private Paint buildHighlightPaint() {
        S.setColor(app.callback.L());
        S.setAlpha(k0(app.callback.L()));
        if (app.callback.S() || app.callback.R()) {
            S.setFakeBoldText(true);
        } else {
            S.setFakeBoldText(false);
        }
        if (LyricLanguage.Translation == X && app.callback.N() != -1) {
            S.setTextSize(app.callback.N());
        } else if (LyricLanguage.Transliteration == X && app.callback.O() != -1) {
            S.setTextSize(app.callback.O());
        } else if (LyricLanguage.Chinese == X && b.f() != -1) {
            S.setTextSize(b.f());
        } else {
            S.setTextSize(app.callback.M() * b.u());
        }
        return S;
    }

    /**
     * Always returns fresh copies through scaleLines. ZOOM_IN scales lines by zoom, ZOOM_OUT
     * scales scaledLines by 1 / zoom (zoom 2 halves them), and any other mode copies lines at
     * factor 1.
     */
    private LyricLine[] selectLinesForZoom(float zoom) {
        LyricLine[] source;
        switch (y()) {
            case ZOOM_IN:
                source = lines;
                break;
            case ZOOM_OUT:
                zoom = 1f / zoom;
                source = scaledLines;
                break;
            default:
                source = lines;
                zoom = 1.0f;
                break;
        }
        return scaleLines(source, zoom);
    }

    /**
     * 计算歌词进度信息
     * 确定当前进度所在的片段位置 U 及其百分比 V
     */
    private void computeProgress() {
        // 如果当前只有一个歌词行
        if (getActiveLines().length == 1) {
            // 直接采用配置中的进度位置与百分比
            U = m0().n();
            // With a single active row, m0().n() is used directly as the segment index.
            V = m0().m();
        } else {
            // 多行歌词时的处理
            LyricLine[] lines = getActiveLines();  // 获取当前所有歌词行

            // In the multi-row case, positionStartTime counts the segments of earlier words and
            // currentCounts those of word m0().n(), so U indexes all active rows' segments in
            // order. For example, with n() at 5, seven segments for words 0 to 4 and one for word
            // 5 give U = 7 and V = m0().m().
            int positionStartTime = 0;

            int currentCounts = 0;

            // 遍历所有歌词行
            for (LyricLine displayLine : lines) {
                // 遍历当前行的每个字符片段
                for (BreakWord segment : displayLine.getSegments()) {
                    // 如果片段的序号小于当前进度
                    if (segment.getWordIndex() < m0().n()) {
                        positionStartTime++;  // 之前部分计数增加
                    }
                    // 如果片段的序号等于当前进度
                    else if (segment.getWordIndex() == m0().n()) {
                        currentCounts++;  // 当前部分计数增加
                    }
                    // 如果片段的序号大于当前进度
                    else if (segment.getWordIndex() > m0().n()) {
                        break;
                    }
                }
            }
            // A word that falls into one segment keeps its own percentage. A word split across
            // several segments gets an approximate position instead: with 4 segments at 50 %, U =
            // positionStartTime + 2 and V = 100.
            if (currentCounts == 1) {
                U = positionStartTime;
                V = m0().m();
            } else {
                // Integer division rounds down: 3 segments at 70 % give 210 / 100 = 2. A word with
                // no matching segment also lands here, which gives U = positionStartTime and V =
                // 100.
                int percent = currentCounts * m0().m() / 100;
                U = positionStartTime + percent;
                V = 100;
            }
        }
    }


    /**
     * 用于创建缩放后的歌词行数组
     *
     * @param sourceLines 原始歌词行数组
     * @param zoom        缩放因子，用于按比例缩放歌词的尺寸
     * @return 返回包含缩放后歌词行的数组
     */
    private LyricLine[] scaleLines(LyricLine[] sourceLines, float zoom) {
        // Height, width, baseline and each segment width are multiplied by zoom, while text,
        // images and indent are set unchanged. A row 200 by 40 with baseline 30 becomes 300 by 60
        // with baseline 45 at zoom 1.5, and each call builds new LyricLine objects.
        List<LyricLine> scaledLines = new ArrayList<>();
        // 遍历原始歌词行数组
        for (LyricLine mLineText : sourceLines) {
            // 创建新的LyricLine对象用于存储缩放后的数据
            LyricLine scaledLineText = new LyricLine();

            // 复制图片信息
            scaledLineText.setImages(mLineText.getImages());

            // 缩放每个字符段
            scaledLineText.setSegments(scaleChars(mLineText.getSegments(), zoom));

            // 复制文本内容
            scaledLineText.setText(mLineText.getText());

            // 缩放高度
            scaledLineText.setHeight(mLineText.getHeight() * zoom);

            // 缩放宽度
            scaledLineText.setWidth(mLineText.getWidth() * zoom);

            // 复制缩进信息
            scaledLineText.setIndent(mLineText.getIndent());

            // 缩放基线位置
            scaledLineText.setBaseline(mLineText.getBaseline() * zoom);

            // 将缩放后的歌词行添加到列表中
            scaledLines.add(scaledLineText);
        }
        // 将列表转换为数组并返回
        return scaledLines.toArray(new LyricLine[scaledLines.size()]);
    }

    /**
     * 该方法用于根据缩放因子调整字符数组中每个字符的宽度
     *
     * @param mLineChars 原始字符数组
     * @param zoom       缩放因子
     * @return 返回一个新的BreakWord数组，其中每个字符的宽度按照zoom因子进行调整
     */
    private BreakWord[] scaleChars(BreakWord[] mLineChars, float zoom) {
        // 创建一个列表用于存储缩放后的字符对象
        List<BreakWord> scaledChars = new ArrayList<>();
        // 遍历原始字符数组，对每个字符进行缩放处理
        for (BreakWord mWord : mLineChars) {
            // 创建一个新的BreakWord对象，仅宽度按缩放因子调整
            BreakWord scaledChar = new BreakWord(
                    mWord.getText(),
                    mWord.getWordIndex(),
                    mWord.getWidth() * zoom,
                    mWord.getCharCount()
            );
            // 将缩放后的字符对象添加到列表中
            scaledChars.add(scaledChar);
        }
        // Word indices and character counts carry over unchanged, so computeProgress finds the
        // same U whichever row set is active.
        return scaledChars.toArray(new BreakWord[scaledChars.size()]);
    }


    public LyricLine[] getLines() {
        // A null lines becomes an empty array, so callers get a non-null result even before O has
        // run.
        if (lines == null) {
            lines = new LyricLine[0];
        }
        return lines;
    }

    /**
     * 获取 LyricCell 最终显示的歌词行
     */
    public LyricLine[] getActiveLines() {
        // Null arrays become empty so callers can loop before O; the choice between the two sets
        // follows z as last assigned.
        if (scaledLines == null) {
            scaledLines = new LyricLine[0];
        }
        if (lines == null) {
            lines = new LyricLine[0];
        }
        return z ? scaledLines : lines;
    }

    public Paint getBoldPaint() {
        Paint paint = super.s0(n0());
        if (app.callback.R()) {
            S.setFakeBoldText(true);
        }
        return paint;
    }

    @Override
    public void L(Canvas canvas) {
        float contentOffsetY = 0.0f;  // 逐行累加的纵向偏移
        float offsetX;
        float deltaOffsetY = 0;
        int deltaTextIndex = 0;
        // Same stacking and alignment as the base L but over getActiveLines(), so with z set the
        // scaled rows are laid out and drawn.
        for (int i = 0; i < getActiveLines().length; i++) {
            contentOffsetY += getActiveLines()[i].getHeight() / 2;
            // 计算基准线位置（包含行内基准线偏移）
            float baseline = contentOffsetY + t.top + getActiveLines()[i].getBaseline();
            // 计算当前行顶部位置（用于背景绘制）
            float offsetY = t.top + deltaOffsetY;
            // 更新内容偏移量（累加半高模式）
            contentOffsetY += getActiveLines()[i].getHeight() / 2 + lineSpacing; // 包含行间距

            // 根据对齐方式设置水平偏移
            switch (l0()) {
                case 1:
                    offsetX = z().left;
                    break;
                case 0:
                    offsetX = z().left + (z().right - z().left - getActiveLines()[i].getWidth()) / 2;
                    break;
                case 2:
                    offsetX = z().right - getActiveLines()[i].getWidth();
                    break;
                default:
                    offsetX = z().left;
                    break;
            }

            // 设置行矩形边界并累加高度
            lineRect.left = offsetX;
            lineRect.top = z().top + deltaOffsetY;
            lineRect.right = offsetX + getActiveLines()[i].getWidth();
            lineRect.bottom = lineRect.top + getActiveLines()[i].getHeight();

            // 累加偏移量准备下一行计算
            deltaOffsetY += getActiveLines()[i].getHeight() + lineSpacing;


            // 仅绘制可视区域内的文本
            if (G(lineRect)) {
                // deltaTextIndex and its sum with the row's segment count become the lineStart and
                // lineEnd that drawLineSegment compares with U.
                drawLineSegment(canvas, getActiveLines()[i], getActiveLines()[i].getText(), offsetX,
                        offsetY, baseline, n0(), deltaTextIndex, deltaTextIndex + getActiveLines()[i].getSegments().length, lineRect);
            }
            deltaTextIndex += getActiveLines()[i].getSegments().length;
        }
    }


    /**
     * z is set from m0().l() and A, and progress is computed only for that matching cell and only
     * while B is unset.
     */
    @Override
    protected void M(Canvas canvas, float scale) {
        // 判断当前行是否为当前播放行
        z = m0().l() == A;
        // 当前播放行且 B 未开启时计算进度
        if (z && !B) {
            computeProgress();
        }

        float contentOffsetY = 0.0f;  // 逐行累加的纵向偏移
        float offsetX;
        float deltaOffsetY = 0;
        int deltaTextIndex = 0;
        // displayLines must already exist from Q; rows use the same half-height stacking as L, but
        // no G visibility test is made.
        for (int i = 0; i < displayLines.length; i++) {
            contentOffsetY += displayLines[i].getHeight() / 2;
            // 计算基准线位置（包含行内基准线偏移）
            float baseline = contentOffsetY + t.top + displayLines[i].getBaseline();
            // 计算当前行顶部位置（用于背景绘制）
            float offsetY = t.top + deltaOffsetY;
            // 更新内容偏移量（累加半高模式）
            contentOffsetY += displayLines[i].getHeight() / 2 + lineSpacing; // 包含行间距

            // 根据对齐方式设置水平偏移
            switch (l0()) {
                case 1:
                    offsetX = z().left;
                    break;
                case 0:
                    offsetX = z().left + (z().right - z().left - displayLines[i].getWidth()) / 2;
                    break;
                case 2:
                    offsetX = z().right - displayLines[i].getWidth();
                    break;
                default:
                    offsetX = z().left;
                    break;
            }

            Paint textPaint = u0(n0());
            Paint strokePaint = w0();
            // Text and stroke size depend on y(): m0().M() times scale for ZOOM_IN, times m0().u()
            // as well for ZOOM_OUT, and plain m0().M() for STANDARD. For example, M() 40, u() 1.2
            // and scale 0.5 give 24 under ZOOM_OUT.
            switch (y()) {
                case ZOOM_IN:
                    textPaint.setTextSize(m0().M() * scale);
                    strokePaint.setTextSize(m0().M() * scale);
                    deltaOffsetY += displayLines[i].getHeight() + lineSpacing;

                    // With B set every row is drawn with textPaint. Otherwise only rows whose
                    // first segment index deltaTextIndex is past U are drawn, with
                    // buildHighlightPaint, and rows at or before U are left out of this pass.
                    if (B) {
                        // 绘制描边
                        if (app.callback.Z()) {
                            drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX - app.callback.H(), offsetY, baseline + app.callback.H(), strokePaint);
                        }
                        drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX, offsetY, baseline, textPaint);
                    } else {
                        // 进度尚未到达该行时绘制
                        if (U < deltaTextIndex) {
                            // 绘制描边
                            if (app.callback.Z()) {
                                drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX - app.callback.H(), offsetY, baseline + app.callback.H(), strokePaint);
                            }
                            drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX, offsetY, baseline, buildHighlightPaint());
                        }
                    }
                    // Counted after drawing so the test above sees the index of this row's first
                    // segment.
                    deltaTextIndex += displayLines[i].getSegments().length;
                    break;

                case ZOOM_OUT:
                    textPaint.setTextSize(m0().M() * m0().u() * scale);
                    strokePaint.setTextSize(m0().M() * m0().u() * scale);
                    deltaOffsetY += displayLines[i].getHeight() + lineSpacing;
                    // 绘制描边
                    if (app.callback.Z()) {
                        drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX - app.callback.H(), offsetY, baseline + app.callback.H(), strokePaint);
                    }
                    drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX, offsetY, baseline, textPaint);
                    deltaTextIndex += displayLines[i].getSegments().length;
                    break;

                case STANDARD:
                    textPaint.setTextSize(m0().M());
                    strokePaint.setTextSize(m0().M());
                    deltaOffsetY += displayLines[i].getHeight() + lineSpacing;
                    // 绘制描边
                    if (app.callback.Z()) {
                        drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX - app.callback.H(), offsetY, baseline + app.callback.H(), strokePaint);
                    }
                    drawLineText(canvas, displayLines[i], displayLines[i].getText(), offsetX, offsetY, baseline, textPaint);

                    deltaTextIndex += displayLines[i].getSegments().length;
                    break;
            }
        }
    }


    @Override
    public void O(int width, int height) {
        super.O(width, height);
        // Rebuilt right after super.O so it follows the newly broken rows; with m0().u() at 1.2
        // each row becomes 1.2 times taller and wider.
        this.scaledLines = scaleLines(lines, m0().u());
    }

    @Override
    public void P(int prevTotalHeight, int totalHeight, float offsetAmount) {
        // Unlike the base P, the height comes from getActiveLines(), so z is set first; while z is
        // true the cell is sized for scaledLines.
        z = m0().l() == A;
        int allTextHeight = 0;

        StringBuilder allText = new StringBuilder();
        for (LyricLine line : getActiveLines()) {
            if (line != null) {
                allTextHeight += line.getHeight();
                allText.append(line.getText());
            }
        }
        d = allText.toString();
        int totalHeightCal = allTextHeight + lineSpacing * (getActiveLines().length - 1)
                + t() + q();
        W(prevTotalHeight, totalHeightCal);
    }

    @Override
    public void Q(int prevTotalHeight, int totalHeight, float offsetAmount) {
        // Replaces displayLines with a fresh set for the current zoom mode and offsetAmount, then
        // sizes the cell from that set's heights, the spacing, t() and q().
        displayLines = selectLinesForZoom(offsetAmount);

        int totalHeightCalculated = 0;
        for (int i = 0; i < displayLines.length; i++) {
            totalHeightCalculated += displayLines[i].getHeight();
        }
        // 计算总高度（文本总高度 + 行间距总和 + 上下内边距）
        totalHeightCalculated += lineSpacing * (displayLines.length - 1)
                + t() + q();
        W(prevTotalHeight, totalHeightCalculated);
    }


    @Override
    public Paint n0() {
        return super.n0();
    }

    @Override
    public Paint p0() {
        // Same setup as buildHighlightPaint on the same S, except that color and alpha come from
        // app.callback.K(). drawLineSegment uses it for the part of a row up to U and for rows
        // that U has passed.
        S.setColor(app.callback.K());
        S.setAlpha(k0(app.callback.K()));
        if (app.callback.S() || app.callback.R()) {
            S.setFakeBoldText(true);
        } else {
            S.setFakeBoldText(false);
        }
        if (LyricLanguage.Translation == X && app.callback.N() != -1) {
            S.setTextSize(app.callback.N());
        } else if (LyricLanguage.Transliteration == X && app.callback.O() != -1) {
            S.setTextSize(app.callback.O());
        } else if (LyricLanguage.Chinese == X && b.f() != -1) {
            S.setTextSize(b.f());
        } else {
            S.setTextSize(app.callback.M() * b.u());
        }
        return S;
    }

    @Override
    protected Paint w0() {
        // W is created once as an anti-aliased stroke paint and then reconfigured on every call:
        // stroke width G(), color F(), bold only from S(). It uses the same language overrides for
        // size, but falls back to M() times b.u() only while z is set and to plain M() otherwise.
        if (W == null) {
            W = new Paint(Paint.ANTI_ALIAS_FLAG);
            W.setStyle(Paint.Style.STROKE);
        }
        if (app.callback.S()) {
            W.setFakeBoldText(true);
        } else {
            W.setFakeBoldText(false);
        }
        W.setStrokeWidth(app.callback.G());
        W.setColor(app.callback.F());
        W.setAlpha(k0(app.callback.F()));
        if (LyricLanguage.Translation == X && app.callback.N() != -1) {
            W.setTextSize(app.callback.N());
        } else if (LyricLanguage.Transliteration == X && app.callback.O() != -1) {
            W.setTextSize(app.callback.O());
        } else if (LyricLanguage.Chinese == X && b.f() != -1) {
            W.setTextSize(b.f());
        } else {
            if (z) {
                W.setTextSize(app.callback.M() * b.u());
            } else {
                W.setTextSize(app.callback.M());
            }
        }
        return W;
    }

    @Override
    protected void drawLineSegment(Canvas canvas, LyricLine line, String text, float offsetX, float offsetY, float baseline, Paint textPaint, int lineStart, int lineEnd, RectF lineRect) {
        // Recomputed here so the progress branch reflects m0().l() at draw time.
        z = m0().l() == A;

        // 绘制描边
        if (app.callback.Z()) {
            drawLineText(canvas, line, text, offsetX - app.callback.H(), offsetY, baseline + app.callback.H(), w0());
        }
        if (z) {
            computeProgress();
            // There are three cases against the row's segment range. U before lineStart draws the
            // whole row with buildHighlightPaint, U inside the range splits the row, and U at or
            // past lineEnd draws it all with p0().
            if (U < lineStart) {
                drawLineText(canvas, line, text, offsetX, offsetY, baseline, buildHighlightPaint());
            } else if (U < lineEnd) {
                // Covered width is the full width of this row's segments before U plus V percent
                // of segment U. Segments 30, 40 and 50 wide with lineStart 10, U 11 and V 25 give
                // 30 + 10 = 40 of a 120-wide row, a third.
                float lineWidth = 0.0f;
                int positionToEnd = U - lineStart;
                for (int c = 0; c <= positionToEnd; c++) {
                    if (c != positionToEnd) {
                        lineWidth += line.getSegments()[c].getWidth();
                    } else {
                        lineWidth += line.getSegments()[c].getWidth() * V / 100.0f;
                    }
                }
                float percentage = lineWidth / line.getWidth();
                // The row is drawn whole with buildHighlightPaint, then redrawn with p0() clipped
                // to the covered width, and save and restore keep that clip away from later
                // drawing. lineRect is the same object L filled, so its right edge is overwritten
                // here, and a percentage of 0 skips the clipped pass.
                if (percentage > 0.0f) {
                    drawLineText(canvas, line, text, offsetX, offsetY, baseline, buildHighlightPaint());
                    canvas.save();
                    this.lineRect.right = this.lineRect.left + line.getWidth() * percentage;
                    canvas.clipRect(this.lineRect);
                    drawLineText(canvas, line, text, offsetX, offsetY, baseline, p0());
                    canvas.restore();
                } else {
                    drawLineText(canvas, line, text, offsetX, offsetY, baseline, buildHighlightPaint());
                }
            } else {
                drawLineText(canvas, line, text, offsetX, offsetY, baseline, p0());
            }
        } else {
            // A cell whose A differs from m0().l() gets u0(n0()) with no progress split.
            drawLineText(canvas, line, text, offsetX, offsetY, baseline, u0(n0()));
        }
    }

}
