/*
 * Turns timed lyric lines into textured, animated quads for OpenGL drawing, as static helpers
 * whose outputs feed one another. getLyricAnalysisRowInfo splits the parsed lyric into timed
 * DynamicLyricParamNode rows. getLyricPositionRowInfo measures each word of a row and renders the
 * whole row into one bitmap. getCoordInfoList turns those pixel spans into vertex and texture
 * coordinates, getRowInfoList wraps them into screen rows, and the adjust methods align those
 * rows. calcTakeEffectTimeRowInfoList then gives each glyph its time window, and
 * getCurveTypeArray, curveDeal and curveDealForMutiLyric move the glyphs while they animate. The
 * only shared state is the static LYRIC_CONFIG table of seven per-effect presets, which
 * setLyricConfig changes in place.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class DynamicLyricTools {
	public static String TAG = "DynamicLyricTools";
	/**
	 * 无效值
	 */
	public static int INVALID_VALUE = -1;
	/**
	 * lyric配置参数
	 */
	public static LyricConfigParam[] LYRIC_CONFIG = new LyricConfigParam[7];
	/**
	 * 字符串转Bitmap
	 * @param str 字符串
	 * @param fontPath 字库
	 * @param rgb 文字颜色
	 * @return Bitmap
	 */
	public static Bitmap convertString2Bitmap(String str, String fontPath, int rgb) {

		// The bitmap stays null on any failure, so callers must check the result.
		Bitmap bitmap = null;

		int textSize = 40;

		try {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(rgb);
			paint.setStrokeWidth(8);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setFakeBoldText(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);

			if (null != fontPath && !fontPath.equals("")
					&& true == FileUtil.isExist(fontPath)) {
				Typeface face = Typeface.createFromFile(fontPath);

	            paint.setTypeface(face);
			}

			Rect r = new Rect();
			// The tight bounds give the glyph-ink height used as the bitmap height, while the
			// width below uses the advance from measureText.
			paint.getTextBounds(str, 0, str.length(), r);

			float fPadding = 0;

			float textLength = paint.measureText(str);

			float textHeight = r.height();

	        Paint.FontMetrics fm = paint.getFontMetrics();
	        float bottom = fm.bottom;
	        float top = fm.top;
	        // Centres the text vertically in a bitmap only as tall as the ink: (bottom - top) / 2
	        // - bottom is the baseline offset from the line-box centre. For example, with bounds
	        // height 30, top -40 and bottom 10, the offset is 25 - 10 = 15, so the baseline is 15
	        // + 15 = 30.
	        float baseline = textHeight / 2 + ((bottom - top) / 2 - bottom);

	        // Bitmap.createBitmap throws for a zero width or height, as happens with an empty
	        // string; the catch below then returns null.
	        bitmap = Bitmap.createBitmap((int)textLength, (int)textHeight,
					Bitmap.Config.ARGB_8888);

	        Canvas canvas = new Canvas(bitmap);

            canvas.drawText(str, fPadding, baseline, paint);

        }
        catch (Exception e) {
    		e.printStackTrace();
    		bitmap = null;
        }

		return bitmap;
	}

	/**
	 * 设置Lyric 配置
	 * @param effectType 特效类型
	 * @param maxRowWordCount 每行最大字符
	 */
	public static void setLyricConfig(int effectType, long maxRowWordCount) {
		// An effect type outside 0 to 6 is ignored, and so is a count equal to INVALID_VALUE, so
		// -1 can never be stored through this method.
		if (effectType >= 0 && effectType < LYRIC_CONFIG.length) {
			if (maxRowWordCount != INVALID_VALUE) {
				LYRIC_CONFIG[effectType].maxRowWordCount = maxRowWordCount;
			}
		}
	}
	/**
	 * 获取设置好的LyricPositionRowInfo
	 * @param param
	 * @param fontPath
	 * @param rgb
	 * @return
	 */
	public static LyricPositionRowInfo getLyricPositionRowInfo(
			DynamicLyricParamNode param, String fontPath, int rgb) {
		// The row must have a non-negative start, a positive end and at least one element;
		// otherwise null is returned after logging.
		if (null == param || param.startTime < 0 || param.endTime <= 0
				|| null == param.row || param.row.length <= 0) {
			MediaEffectLog.e(TAG, "getLyricPositionRowInfo param error!");
			return null;
		}

		LyricPositionRowInfo positionRowInfo = new LyricPositionRowInfo();
		positionRowInfo.mLyricPositionRowInfoInternalList = new ArrayList<>();

		positionRowInfo.mStartTime = param.startTime;
		positionRowInfo.mEndTime = param.endTime;

		float left = 0f, right = 0f;
		float locArray[] = new float[1];
		String allStringText = "";
		// Lays the elements side by side from x = 0, so each element's [left, right] span is a
		// pixel range inside the bitmap built from their concatenation.
		for (int i = 0; i < param.row.length; i++) {
			LyricPositionRowInfo.LyricPositionRowInfoInternal positionInfo = new LyricPositionRowInfo.LyricPositionRowInfoInternal();

			allStringText += param.row[i];
			// Measures with the same font path as the final bitmap, so the spans line up with
			// where the text is drawn.
			getStringLocation(param.row[i], fontPath, locArray);

			left = right;
			// right accumulates unrounded widths and only the stored ends are truncated, so
			// rounding never piles up. For example, widths 40.5 and 39.2 give spans [0, 40] and
			// [40, 79].
			right += locArray[0];

			positionInfo.left = (int) left;
			positionInfo.right = (int) right;

			positionRowInfo.mLyricPositionRowInfoInternalList.add(positionInfo);
		}

		positionRowInfo.mBitmap = convertString2Bitmap(allStringText, fontPath, rgb);

		return positionRowInfo;
	}

	/**
	 * 获取字符串长度
	 * @param str 字符串
	 * @param context 上下文
	 * @param result result[0]:字符串 长度
	 */
	public static void getStringLocation(String str, Context context, float[] result) {
		// The string is measured through the paint of a throwaway TextView set to bold, so the
		// result follows the view's default text size rather than the 40-pixel paint used
		// elsewhere.
		TextView txtContent = new TextView(context);
		txtContent.setTypeface(txtContent.getTypeface(), Typeface.BOLD);
		txtContent.setTextColor(ContextCompat.getColor(context, android.R.color.white));
		txtContent.setText(str);
		txtContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// result must hold at least one slot; only result[0] is written.
		result[0] = txtContent.getPaint().measureText(str);
	}

	/**
	 * 获取字符串长度
	 * @param str 字符串
	 * @param fontPath 字库路径
	 * @param result result[0]:字符串 长度
	 */
	public static void getStringLocation(String str, String fontPath, float[] result) {
		// Uses the same size, stroke and bold settings as convertString2Bitmap(String, String,
		// int), so measured widths match the bitmap that method draws.
		int textSize = 40;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(8);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setFakeBoldText(true);

		// The custom typeface is used only when the path is non-empty and the file exists;
		// otherwise the default typeface measures the text.
		if (null != fontPath && !fontPath.equals("")
				&& true == FileUtil.isExist(fontPath)) {
			Typeface face = Typeface.createFromFile(fontPath);

            paint.setTypeface(face);

            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		}

		float textLength = paint.measureText(str);

		result[0] = textLength;
	}
	/**
	 * 获取LyricPositionRowInfo
	 * @param param
	 * @param textPaint
	 * @param rgb
	 * @return
	 */
	public static LyricPositionRowInfo getLyricPositionRowInfo(
			DynamicLyricParamNode param, Paint textPaint, int rgb) {
		// Same layout as the font-path overload, but every measurement and the bitmap use the
		// caller's paint. This keeps the spans and the bitmap consistent as long as the same
		// paint, for example from getPaint, is passed throughout.
		if (null == param || param.startTime < 0 || param.endTime <= 0
				|| null == param.row || param.row.length <= 0) {
			MediaEffectLog.e(TAG, "getLyricPositionRowInfo param error!");
			return null;
		}

		LyricPositionRowInfo positionRowInfo = new LyricPositionRowInfo();
		positionRowInfo.mLyricPositionRowInfoInternalList = new ArrayList<>();

		positionRowInfo.mStartTime = param.startTime;
		positionRowInfo.mEndTime = param.endTime;

		float left = 0f, right = 0f;
		float locArray[] = new float[1];
		String allStringText = "";
		for (int i = 0; i < param.row.length; i++) {
			LyricPositionRowInfo.LyricPositionRowInfoInternal positionInfo = new LyricPositionRowInfo.LyricPositionRowInfoInternal();

			allStringText += param.row[i];
			getStringLocation(param.row[i], textPaint, locArray);

			left = right;
			right += locArray[0];

			positionInfo.left = (int) left;
			positionInfo.right = (int) right;

			positionRowInfo.mLyricPositionRowInfoInternalList.add(positionInfo);
		}

		positionRowInfo.mBitmap = convertString2Bitmap(allStringText, textPaint, rgb);

		return positionRowInfo;
	}
	/**
	 * Width is the paint's advance for the whole string; result[0] receives it.
	 */
	public static void getStringLocation(String str, Paint textPaint, float[] result) {
		float textLength = textPaint.measureText(str);
		result[0] = textLength;
	}
	/**
	 * Unlike the font-path version, the bitmap is the full font line height (bottom - top), and
	 * the text is drawn with its baseline at -top so ascenders and descenders both fit. For
	 * example, top -42 and bottom 11 give a 53-pixel-high bitmap with the baseline at y = 42.
	 */
	public static Bitmap convertString2Bitmap(String str, Paint textPaint, int rgb) {
		Bitmap bitmap = null;
		try {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float textLength = textPaint.measureText(str);
			float bottom = fm.bottom;
			float top = fm.top;
			// A zero width (empty string) or zero height makes createBitmap throw, which the catch
			// turns into a null return.
			bitmap = Bitmap.createBitmap((int)textLength, (int)(bottom - top),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawText(str, 0, -top, textPaint);
		}
        catch (Exception e) {
    		e.printStackTrace();
    		bitmap = null;
        }
		return bitmap;
	}
	/**
	 * 获取Paint
	 * @param fontPath
	 * @return
	 */
	public static Paint getPaint(String fontPath) {
		// Builds the paint expected by the Paint-based overloads: 40-pixel white fake-bold text
		// with a thin grey shadow, plus an optional typeface loaded from fontPath.
		int textSize = 40;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(8);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setFakeBoldText(true);
		//阴影
		paint.setShadowLayer(0.3f, 0, 0, Color.GRAY);
		//设置字体
		if (null != fontPath && !fontPath.equals("")
				&& true == FileUtil.isExist(fontPath)) {
			Typeface face = Typeface.createFromFile(fontPath);

            paint.setTypeface(face);

            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		}
		return paint;
	}
	/**
	 * 文字特殊化调整 对“居中”
	 * @param rowInfoList 行信息
	 */
	public static void adjustCenterRowInfoList(List<RowInfo> rowInfoList) {
		// Works in place on the glyphs of each row; empty or null rows are skipped.
		if (null == rowInfoList || rowInfoList.size() <= 0) {
			MediaEffectLog.e(TAG, "adjustCenterRowInfoList param error!");
			return;
		}

		for (int i = 0; i < rowInfoList.size(); i++) {
			RowInfo rowInfo = rowInfoList.get(i);
			if (null == rowInfo || null == rowInfo.mCoordInfoList
					|| rowInfo.mCoordInfoList.size() <= 0) {
				continue;
			}

			int coordCount = rowInfo.mCoordInfoList.size();

			List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;
			// Only the first glyph's left edge and the last glyph's right edge matter, so the row
			// is treated as one span in normalized device coordinates from -1 to 1.
			float left = coordInfoList.get(0).mVertexCoordLeft;
			float right = coordInfoList.get(coordCount - 1).mVertexCoordRight;

			// Converts the left edge into the gap from the screen's left side and the right edge
			// into the gap from its right side, both as fractions from 0 to 1.
			left = (left + 1f) / 2f;
			right = 1f - (right + 1f) / 2f;
			float middle = (left + right) / 2f;
			for (int j = 0; j < coordCount; j++) {
				CoordInfo coordInfo = coordInfoList.get(j);

				// middle - left and right - middle are both half the difference between the two
				// gaps, so every glyph moves by that same amount in device units and the row is
				// centred without changing widths. For example, a row from -0.8 to 0.4 has gaps
				// 0.1 and 0.3, middle 0.2, and a shift of 0.2, ending at -0.6 to 0.6.
				coordInfo.mVertexCoordLeft = coordInfo.mVertexCoordLeft + (middle - left) * 2f;
				coordInfo.mVertexCoordRight = coordInfo.mVertexCoordRight + (right - middle) * 2f;
			}
		}
	}
	/**
	 * Shifts each non-empty row in place so its first glyph's left edge sits at x = -0.65 in
	 * device coordinates; every glyph moves by the same delta, so spacing is kept.
	 */
	public static void adjustLeftRowInfoList(List<RowInfo> rowInfoList) {
		if (null == rowInfoList || rowInfoList.size() <= 0) {
			MediaEffectLog.e(TAG, "adjustCenterRowInfoList param error!");
			return;
		}

		for (int i = 0; i < rowInfoList.size(); i++) {
			RowInfo rowInfo = rowInfoList.get(i);
			if (null == rowInfo || null == rowInfo.mCoordInfoList
					|| rowInfo.mCoordInfoList.size() <= 0) {
				continue;
			}

			int coordCount = rowInfo.mCoordInfoList.size();

			List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;
			float leftTemp = coordInfoList.get(0).mVertexCoordLeft;
			float delta = -0.65f - leftTemp;

			for (int j = 0; j < coordCount; j++) {
				CoordInfo coordInfo = coordInfoList.get(j);

				coordInfo.mVertexCoordLeft = coordInfo.mVertexCoordLeft + delta;
				coordInfo.mVertexCoordRight = coordInfo.mVertexCoordRight + delta;
			}
		}
	}
	/**
	 * 文字特殊化调整 对多行模式调用
	 * @param rowInfoList 行信息
	 * @param multiModeRowAlignType 多行对齐形式(0:居中 1:居左)
	 */
	public static void adjustMultiLineMode(List<RowInfo> rowInfoList, int multiModeRowAlignType) {
		// Type 0 centres each row, type 1 left-aligns it, and any other value leaves the
		// coordinates unchanged.
		switch (multiModeRowAlignType) {
		case 0:
			adjustCenterRowInfoList(rowInfoList);
			break;
		case 1:
			adjustLeftRowInfoList(rowInfoList);
			break;
		default:
			break;
		}
	}
	/**
	 * 文本特效动画计算 生效时间等
	 * @param rowInfoList 行信息
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param intervalTime 间隔显示时间
	 * @param effectType 特效类型
	 */
    public static void calcTakeEffectTimeRowInfoList(
    		List<RowInfo> rowInfoList, long startTime, long endTime,
    		long intervalTime, int effectType) {
        // Requires a non-empty list, non-negative times with start before end, and a non-negative
        // interval; otherwise it logs and returns without touching any glyph.
        if (null == rowInfoList || rowInfoList.size() <= 0
                || startTime < 0 || endTime < 0 || startTime >= endTime
                || intervalTime < 0) {
            MediaEffectLog.e(TAG, "calcTakeEffectTimeRowInfoList param error!");
            return;
        }

        switch (effectType) {
            // Effect type 0 gives every glyph in every row the same window from startTime to
            // endTime.
            case 0:{
                for (int i = 0; i < rowInfoList.size(); i++) {
                    RowInfo rowInfo = rowInfoList.get(i);
                    if (null == rowInfo || null == rowInfo.mCoordInfoList
                            || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int coordCount = rowInfo.mCoordInfoList.size();

                    List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;
                    for (int j = 0; j < coordCount; j++) {
                        CoordInfo coordInfo = coordInfoList.get(j);
                        coordInfo.mStartTime = startTime;
                        coordInfo.mEndTime = endTime;
                    }
                }
            }
                break;
            case 3:
            case 4:
            case 5:
            // Types 3 to 6 use the same single shared window as type 0.
            case 6:{
                for (int i = 0; i < rowInfoList.size(); i++) {
                    RowInfo rowInfo = rowInfoList.get(i);
                    if (null == rowInfo || null == rowInfo.mCoordInfoList
                            || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int coordCount = rowInfo.mCoordInfoList.size();

                    List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;
                    for (int j = 0; j < coordCount; j++) {
                        CoordInfo coordInfo = coordInfoList.get(j);
                        coordInfo.mStartTime = startTime;
                        coordInfo.mEndTime = endTime;
                    }
                }
            }
                break;
            case 1:{
                // The longest row sets the delay step, so glyph j in every row gets the same delay
                // and the columns start together across rows.
                int allWordMaxCount = 0;
                for (int i = 0; i < rowInfoList.size(); i++) {
                    if(null != rowInfoList.get(i).mCoordInfoList
                            && rowInfoList.get(i).mCoordInfoList.size() > allWordMaxCount) {
                        allWordMaxCount = rowInfoList.get(i).mCoordInfoList.size();
                    }
                }
                for (int i = 0; i < rowInfoList.size(); i++) {
                    RowInfo rowInfo = rowInfoList.get(i);
                    if (null == rowInfo || null == rowInfo.mCoordInfoList
                            || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int coordCount = rowInfo.mCoordInfoList.size();

                    List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;
                    for (int j = 0; j < coordCount; j++) {
                        CoordInfo coordInfo = coordInfoList.get(j);
                        // The step is long integer division. For example, interval 500 with a
                        // longest row of 4 gives a step of 125, so glyph 2 runs from startTime +
                        // 250 to endTime + 250, and the window length stays endTime - startTime.
                        coordInfo.mStartTime = (startTime + (intervalTime / allWordMaxCount) * j);
                        coordInfo.mEndTime = ((intervalTime / allWordMaxCount) * j + endTime);
                    }
                }
            }
                break;
            case 2:{
                int allWordMaxCount = 0;
                for (int i = 0; i < rowInfoList.size(); i++) {
                    if(null != rowInfoList.get(i).mCoordInfoList
                            && rowInfoList.get(i).mCoordInfoList.size() > allWordMaxCount) {
                        allWordMaxCount = rowInfoList.get(i).mCoordInfoList.size();
                    }
                }
                for (int i = 0; i < rowInfoList.size(); i++) {
                    RowInfo rowInfo = rowInfoList.get(i);
                    if (null == rowInfo || null == rowInfo.mCoordInfoList
                            || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int coordCount = rowInfo.mCoordInfoList.size();

                    List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;

                    // Walks inward from both ends, giving the outermost pair delay step 0, the
                    // next pair step 1 and so on, so the row animates from the edges toward the
                    // centre. For 5 glyphs the steps are 0, 1, 2, 1, 0; the middle glyph of an odd
                    // row is visited once, with left equal to right.
                    int leftCoordIndex = 0;
                    int rightCoordIndex = coordCount - 1;
                    int count = 0;
                    CoordInfo leftCoordInfo = null;
                    CoordInfo rightCoordInfo = null;
                    while(leftCoordIndex <=  rightCoordIndex) {
                        leftCoordInfo = coordInfoList.get(leftCoordIndex);
                        rightCoordInfo = coordInfoList.get(rightCoordIndex);
                        leftCoordInfo.mStartTime = rightCoordInfo.mStartTime = (startTime + (intervalTime / allWordMaxCount) * count);
                        leftCoordInfo.mEndTime = rightCoordInfo.mEndTime = ((intervalTime / allWordMaxCount) * count + endTime);
                        ++leftCoordIndex;
                        --rightCoordIndex;
                        ++count;
                    }
                }
            }
                break;
            default:
                break;
        }
    }
    /**
     * 曲线 特效处理（单个字），返回处理后的坐标副本
     */
    public static CoordInfo curveDeal(CoordInfo coordInfo, int coordIndex, int coordCount,
    		List<CurveType> curveTypeList, float perRate, int openGLCurveType, int curveEffectEnum) {
    	// Works on a new CoordInfo filled through copyValueFrom, and only that object is changed
    	// here.
    	CoordInfo curveCoordInfo = new CoordInfo();

    	curveCoordInfo.copyValueFrom(coordInfo);
    	float vertice = 0f;
    	switch (curveEffectEnum) {
    	case 1: {
    		if (curveTypeList != null) {
    			float lastCurveValue = 0f;
    			// Curves listed before the matching one add their value at rate 1.0, and the
    			// matching curve adds its value at perRate, after which the walk stops. List order
    			// therefore decides which curves count as already complete, and if no curve
    			// matches, the offset stays 0.
    			for (int m = 0; m < curveTypeList.size(); m++) {
    			    CurveType temp = curveTypeList.get(m);
    			    if (openGLCurveType == temp.curveType) {
    			        vertice = lastCurveValue + temp.coefficient * OpenGlUtils.GetCurve(openGLCurveType, perRate) * 0.075f;
    			        break;
    			    }
    			    else {
    			        lastCurveValue += temp.coefficient * OpenGlUtils.GetCurve(temp.curveType, 1.0f) * 0.075f;
    			    }
    			}
    		}
    		// The offset moves the glyph vertically only, by the same amount at top and bottom, so
    		// its height is unchanged.
    		curveCoordInfo.mVertexCoordTop = curveCoordInfo.mVertexCoordTop + vertice;
    		curveCoordInfo.mVertexCoordDown = curveCoordInfo.mVertexCoordDown + vertice;
    	}
    		break;
    	case 2: {
    		// Remaps the rate by curve type: type 3 uses 1 minus the curve, type -1 holds it at 0,
    		// type 4 uses the curve directly, and any other type keeps the raw perRate.
    		if (3 == openGLCurveType) {
	    		perRate = 1.0f - OpenGlUtils.GetCurve(openGLCurveType, perRate);
	    	}
    		else if (-1 == openGLCurveType) {
    			perRate = 0.0f;
    		}
    		else if (4 == openGLCurveType) {
    			perRate = OpenGlUtils.GetCurve(openGLCurveType, perRate);
    		}

    		// Spreads glyphs horizontally away from the row's middle index, in proportion to their
    		// distance from it.
    		int middleCoordIndex = coordCount / 2;
    		int coordDistance = Math.abs(middleCoordIndex - coordIndex);
    		int coordPlusOrMinus = 0;

    		// With an even count the glyph at the middle index gets sign +1, but its distance is
    		// 0, so it does not move. With an odd count the middle glyph gets sign 0.
    		boolean is_coordCount_even = ((coordCount % 2) == 0) ? true : false;
    		if (is_coordCount_even) {
    			if (coordIndex < middleCoordIndex) {
    				coordPlusOrMinus = -1;
    			}
    			else {
    				coordPlusOrMinus = 1;
    			}
    		}
    		else {
    			if (coordIndex < middleCoordIndex) {
    				coordPlusOrMinus = -1;
    			}
    			else if (coordIndex > middleCoordIndex) {
    				coordPlusOrMinus = 1;
    			}
    		}

    		// Each step of distance moves a glyph 0.1 times the rate. For example, with 4 glyphs
    		// (middle index 2), index 0 moves -0.2 times the rate and index 3 moves +0.1 times the
    		// rate; with 5 glyphs, indexes 0 and 4 move ∓0.2 times the rate.
    		float deltaLeftX = perRate * 0.1f * (float)coordPlusOrMinus * (float)coordDistance;
    		float deltaRightX = perRate * 0.1f * (float)coordPlusOrMinus * (float)coordDistance;

    		curveCoordInfo.mVertexCoordLeft = curveCoordInfo.mVertexCoordLeft + deltaLeftX;
    		curveCoordInfo.mVertexCoordRight = curveCoordInfo.mVertexCoordRight + deltaRightX;
    	}
    		break;
    	default:
    		break;
    	}
    	return curveCoordInfo;
    }
    /**
     * 曲线 特效处理
	 * @param vertices 顶点
	 * @param curveTypeList 曲线列表
	 * @param perRate 中心点 顶点变化 （可为0）
	 * @param openGLCurveType OpenGL 曲线类型（对此类型曲线，由perRate控制中心点 顶点变化）
	 * @param curveEffectEnum 曲线特效类型
	 * @param inputImageWidth 输入图像宽
	 * @param inputImageHeight 输入图像高
	 * @param geometricsIndex 几何形状类型索引
	 */
	public static void curveDealForMutiLyric(float[] vertices, List<CurveType> curveTypeList, float perRate,
			int openGLCurveType, int curveEffectEnum, int inputImageWidth, int inputImageHeight, int geometricsIndex) {
		// Adds to the caller's vertices array in place; it needs at least four entries, and only
		// indexes 1 to 3 are touched.
		switch (curveEffectEnum) {
		case 5:
		{
			if (curveTypeList != null) {
				// Only geometry indexes 0 to 3 have entries in the table below; any other index
				// returns without changes.
				if(geometricsIndex < 0 || geometricsIndex > 3){
					return;
				}
				// Four values per geometry index, scaled by the input image size: the first pair
				// is used by curve 9 and the second pair by curve 10.
				float[] geometricsShuttleVerticesArray = new float[16];
					geometricsShuttleVerticesArray[0] = -0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[1] = 0.6f * inputImageHeight;
					geometricsShuttleVerticesArray[2] = -0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[3] = -0.55f * inputImageHeight;
					geometricsShuttleVerticesArray[4] = -0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[5] = 0.6f * inputImageHeight;
					geometricsShuttleVerticesArray[6] = 0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[7] = -0.55f * inputImageHeight;
					geometricsShuttleVerticesArray[8] = 0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[9] = 0.6f * inputImageHeight;
					geometricsShuttleVerticesArray[10] = 0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[11] = -0.55f * inputImageHeight;
					geometricsShuttleVerticesArray[12] = 0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[13] = 0.6f * inputImageHeight;
					geometricsShuttleVerticesArray[14] = -0.5f * inputImageWidth;
					geometricsShuttleVerticesArray[15] = -0.55f * inputImageHeight;
				// Curves before the matching type contribute at rate 1.0 and the matching one at
				// perRate, and the loop ends after applying the matching curve. Later entries
				// never apply, and the offsets of earlier ones add up in vertices[2] and
				// vertices[3].
				for (int m = 0; m < curveTypeList.size(); m++) {
				    CurveType temp = curveTypeList.get(m);
				    float curveValue;
				    if (openGLCurveType == temp.curveType) {
				        curveValue = temp.coefficient * OpenGlUtils.GetCurve(openGLCurveType, perRate);
				    }
				    else {
				        curveValue = temp.coefficient * OpenGlUtils.GetCurve(temp.curveType, 1.0f);
				    }

				    switch (temp.curveType) {
				    case 9: {
				    	int verticeIndex = 2;
				    	// Curve 9 adds its pair weighted by 1 - curveValue, so the offset shrinks
				    	// to nothing as the curve value reaches 1.
				    	vertices[verticeIndex] += geometricsShuttleVerticesArray[geometricsIndex * 4] * (1 - curveValue);
						vertices[verticeIndex + 1] += geometricsShuttleVerticesArray[geometricsIndex * 4 + 1] * (1 - curveValue);
				    	break;
				    }
				    case 10: {
				    	int verticeIndex = 2;
				    	// Curve 10 adds its pair weighted by curveValue, so the offset grows with
				    	// the curve value.
				    	vertices[verticeIndex] += geometricsShuttleVerticesArray[geometricsIndex * 4 + 2] * curveValue;
						vertices[verticeIndex + 1] += geometricsShuttleVerticesArray[geometricsIndex * 4 + 3] * curveValue;
				    	break;
				    }
				    default:
				    	break;
				    }
				    if (openGLCurveType == temp.curveType) {
				        break;
				    }
				}
			}
		}
			break;
		case 4:
		{
			if (curveTypeList != null) {
				for (int i = 0; i < curveTypeList.size(); i++) {
					float curveValue = 0f;

				    CurveType curveType = curveTypeList.get(i);
				    if (openGLCurveType == curveType.curveType) {
				        curveValue = curveType.coefficient * OpenGlUtils.GetCurve(openGLCurveType, perRate);
				    }
				    else {
				        curveValue = curveType.coefficient * OpenGlUtils.GetCurve(curveType.curveType, 1.0f);
				    }

				    switch (curveType.curveType) {
				    case 0:
				    	// The two steps on vertices[3] net out to + 0.1 * height * (1 -
				    	// curveValue). For example, height 100 and a curve value of 0.25 add 10 -
				    	// 2.5 = 7.5. Meanwhile, vertices[1] is overwritten with the raw curve
				    	// value.
				    	vertices[3] = (float) (vertices[3] + inputImageHeight * 0.1);
				    	vertices[1] = curveValue;
				    	vertices[3] = (float) (vertices[3] - inputImageHeight * 0.1 * curveValue);
				    	break;
				    case 8:
				    	// Curve 8 overwrites vertices[1], so when it follows curve 0 in the list,
				    	// it replaces the value curve 0 wrote.
				    	vertices[1] = 30.0f * curveValue;
				    	break;
				    default:
				    	break;
				    }
				    if (openGLCurveType == curveType.curveType) {
				        break;
				    }
				}
			}
		}
			break;
		default:
			break;
		}
	}
	/**
	 * 获取曲线类型列表
	 * @param curveProgress 曲线进度
	 * @param curveEffectEnum 曲线特效类型
	 * @param showAnimCountAdd 显示动画过度数量
	 * @param dispAnimCountDecrease 动画消失过度数量
	 */
	public static List<CurveType> getCurveTypeArray(float curveProgress, int curveEffectEnum,
			int showAnimCountAdd, int dispAnimCountDecrease) {
		// Returns a new list of curve types and coefficients for the current progress. It returns
		// null when the effect type has no case here, such as 0 or 3, or when the progress matches
		// no branch.
		List<CurveType> curveTypeList = new ArrayList<CurveType>();
		switch (curveEffectEnum) {
		case 1:
		{
			// For effects 1 and 2 the three-curve list needs progress strictly above
			// dispAnimCountDecrease, and the two-curve list needs progress from showAnimCountAdd
			// up to but not including dispAnimCountDecrease.
			if (curveProgress > dispAnimCountDecrease) {
                {
					// Entries are added in the order curveDeal and curveDealForMutiLyric walk
					// them, so earlier curves count as complete when a later type is the active
					// one.
					CurveType curveType = new CurveType();
					curveType.curveType = 3;
					curveType.coefficient = -1.0f;
					curveTypeList.add(curveType);
                }

                {
                	CurveType curveType = new CurveType();
                	curveType.curveType = -1;
                	curveType.coefficient = 0.0f;
					curveTypeList.add(curveType);
                }

                {
					CurveType curveType = new CurveType();
					curveType.curveType = 4;
					curveType.coefficient = -1.0f;
					curveTypeList.add(curveType);
                }

				return curveTypeList;
			}
			else if (curveProgress >= showAnimCountAdd && curveProgress < dispAnimCountDecrease) {
                {
					CurveType curveType = new CurveType();
					curveType.curveType = 3;
					curveType.coefficient = -1.0f;
					curveTypeList.add(curveType);
                }

                {
                	CurveType curveType = new CurveType();
                	curveType.curveType = -1;
                	curveType.coefficient = 0.0f;
					curveTypeList.add(curveType);
                }

				return curveTypeList;
			}
		}
			break;
		// Same phases as effect 1, except curve 3 has coefficient +1, which flips the direction of
		// its contribution.
		case 2:
		{
			if (curveProgress > dispAnimCountDecrease) {
                {
					CurveType curveType = new CurveType();
					curveType.curveType = 3;
					curveType.coefficient = 1.0f;
					curveTypeList.add(curveType);
                }

                {
					CurveType curveType = new CurveType();
					curveType.curveType = -1;
					curveType.coefficient = 0.0f;
					curveTypeList.add(curveType);
                }

                {
					CurveType curveType = new CurveType();
					curveType.curveType = 4;
					curveType.coefficient = -1.0f;
					curveTypeList.add(curveType);
                }

				return curveTypeList;
			}
			else if (curveProgress >= showAnimCountAdd && curveProgress < dispAnimCountDecrease) {
                {
					CurveType curveType = new CurveType();
					curveType.curveType = 3;
					curveType.coefficient = 1.0f;
					curveTypeList.add(curveType);
                }

                {
					CurveType curveType = new CurveType();
					curveType.curveType = -1;
					curveType.coefficient = 0.0f;
					curveTypeList.add(curveType);
                }

				return curveTypeList;
			}
		}
			break;
		case 4:
				{
					// Effects 4 and 5 take the three-curve list once progress reaches
					// dispAnimCountDecrease, inclusive. Curve 7 has coefficient 0 in that list but
					// 1 in the earlier phase.
					if (curveProgress >= dispAnimCountDecrease) {
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 0;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 7;
							curveType.coefficient = 0.0f;
							curveTypeList.add(curveType);
						}
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 8;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}

						return curveTypeList;
					}
					else if (curveProgress >= showAnimCountAdd && curveProgress < dispAnimCountDecrease) {
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 0;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 7;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}

						return curveTypeList;
					}
				}
			break;
		case 5:
				{
					if (curveProgress >= dispAnimCountDecrease) {
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 9;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 7;
							curveType.coefficient = 0.0f;
							curveTypeList.add(curveType);
						}
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 10;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}
						return curveTypeList;
					}
					else if(curveProgress >= showAnimCountAdd && curveProgress < dispAnimCountDecrease){
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 9;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}
						{
							CurveType curveType = new CurveType();
							curveType.curveType = 7;
							curveType.coefficient = 1.0f;
							curveTypeList.add(curveType);
						}

						return curveTypeList;
					}
				}
			break;
		case 6:
		{
			// Effect 6 has one phase, starting at showAnimCountAdd; below it the method returns
			// null.
			if (curveProgress >= showAnimCountAdd) {
				{
					CurveType curveType = new CurveType();
					curveType.curveType = 12;
					curveType.coefficient = 0.0f;
					curveTypeList.add(curveType);
				}

				{
					CurveType curveType = new CurveType();
					curveType.curveType = 13;
					curveType.coefficient = 1.0f;
					curveTypeList.add(curveType);
				}

				return curveTypeList;
			}
		}
			break;
		default:
			break;
		}
		return null;
	}
	/**
	 * 行调整处理 位置、顶点
	 * @param texWidth 纹理宽
	 * @param texHeight 纹理高
	 * @param txtTexWidth 字符串纹理宽
	 * @param txtTexHeight 字符串纹理高
	 * @param rowInfoList 每个字的位置信息
	 * @param vFlyPerRate 缩放比例
	 * @param txtCount 字符个数
	 * @return 坐标信息列表
	 */
	public static List<CoordInfo> getCoordInfoList(float texWidth, float texHeight, float txtTexWidth, float txtTexHeight, List<LyricPositionRowInfo.LyricPositionRowInfoInternal> rowInfoList,
			float vFlyPerRate, int txtCount) {
		// The textures' width and height must be positive and the row spans non-empty; the text
		// texture size may be 0.
		if (texWidth <= 0f || texHeight <= 0f || txtTexWidth < 0f || txtTexHeight < 0f ||
				null == rowInfoList || rowInfoList.size() <= 0) {
			MediaEffectLog.e(TAG, "getCoordInfoList param error!");
			return null;
		}

		List<CoordInfo> coordInfoList = new ArrayList<CoordInfo>();

		float txtTexCoordTotal = 0f;
		// Each glyph's share of the screen width is its pixel width divided by txtCount, scaled by
		// 1 / vFlyPerRate.
		float txtTexCoordAverage = 1f / vFlyPerRate;

		for (int i = 0; i < rowInfoList.size(); i++) {
			LyricPositionRowInfo.LyricPositionRowInfoInternal rowInfo = rowInfoList.get(i);

			CoordInfo coordInfo = new CoordInfo();

			float txtTexCoordEnd = 0f;

			float vxStart = rowInfo.left;
			float vxEnd = rowInfo.right;

			txtTexCoordEnd = txtTexCoordAverage * (vxEnd - vxStart) / (float)txtCount;
			// txtTexCoordTotal is the running sum of the shares, so the total before this glyph,
			// times 2 minus 1, is its left position in device coordinates. For example, shares 0.1
			// and 0.15 put the second glyph at 0.1 * 2 - 1 = -0.8.
			txtTexCoordTotal += txtTexCoordEnd;

			// The quad starts as the full screen, stored as x, y pairs in the order bottom-left,
			// bottom-right, top-left, top-right; the fields below read that layout back.
			float[] vPosVertices = {
					-1f, -1f,
					1f, -1f,
					-1f, 1f,
					1f, 1f,
			};

			OpenGlUtils.GetSameRatioVertexCoord(texWidth, texHeight,
					vxEnd - vxStart, txtTexHeight, // 根据输入参数（可以调节高、宽的比例） 调整显示比例
					vPosVertices);
			OpenGlUtils.ScaleVertexCoord(vPosVertices, txtTexCoordEnd * 2f);
			OpenGlUtils.MoveToVertexCoord(vPosVertices,
					(txtTexCoordTotal - txtTexCoordEnd) * 2f - 1f, 1f);

			coordInfo.mVertexCoordLeft = vPosVertices[0];
			coordInfo.mVertexCoordRight = vPosVertices[2];
			coordInfo.mVertexCoordTop = vPosVertices[5];
			coordInfo.mVertexCoordDown = vPosVertices[1];

			// Texture x runs over the glyph's pixel span in the row bitmap, and texture y covers
			// the bitmap's full height.
			coordInfo.mTextureCoordLeft = vxStart / txtTexWidth;
			coordInfo.mTextureCoordRight = vxEnd / txtTexWidth;
			coordInfo.mTextureCoordTop = 1f;
			coordInfo.mTextureCoordDown = 0f;

			coordInfoList.add(coordInfo);
		}

		return coordInfoList;
	}
	/**
	 * 获取设置字符串Row
	 * @param charArray 字符数组
	 * @return str
	 */
	public static String rowToString(String[] charArray) {
		// A null or empty array gives an empty string; otherwise the elements are joined with no
		// separator.
		String content = "";

		if (null == charArray || charArray.length <= 0) {
			return content;
		}

		for (int i = 0; i < charArray.length; i++) {
			content += charArray[i];
		}

		return content;
	}
	/**
	 * 获取解析设置的行信息
	 * @param lyricAnalysisParam
	 * @return Row列表
	 */
	public static List<DynamicLyricParamNode> getLyricAnalysisRowInfo(LyricAnalysisParam lyricAnalysisParam) {
		// Any missing array gives null; an empty words array gives an empty list.
		if (null == lyricAnalysisParam ||
				null == lyricAnalysisParam.words || null == lyricAnalysisParam.startTimes
				|| null == lyricAnalysisParam.endTimes) {
			return null;
		}

		List<DynamicLyricParamNode> rowList = new ArrayList<>();

		String words[][] = lyricAnalysisParam.words;
		long startTimes[] = lyricAnalysisParam.startTimes;
		long endTimes[] = lyricAnalysisParam.endTimes;

		if (null != words) {
			for (int i = 0; i < words.length; i++) {
				DynamicLyricParamNode row = new DynamicLyricParamNode();
				row.row = words[i];
				// Every row but the last ends where the next one starts, so endTimes is read only
				// for the last row, where it is added to the start as a duration. For example,
				// starts 0, 3000, 5000 with a final entry of 2000 give [0, 3000], [3000, 5000],
				// [5000, 7000]. startTimes must be at least as long as words.
				if ((words.length - 1) == i) {
					row.startTime = startTimes[i];
					row.endTime = startTimes[i] + endTimes[i];
				}
				else {
					row.startTime = startTimes[i];
					row.endTime = startTimes[i + 1];
				}
				// Rows with an end not after their start, such as two rows sharing a start time,
				// are dropped.
				if (row.endTime > row.startTime) {
					rowList.add(row);
				}
			}
		}

		return rowList;
	}
	/**
	 * 获取RowInfo列表
	 * @param coordInfoList
	 * @param horizontalMargin
	 * @param verticalMargin
	 * @param lineMargin
	 * @return
	 */
	public static List<RowInfo> getRowInfoList(List<CoordInfo> coordInfoList,
			float horizontalMargin, float verticalMargin, float lineMargin) {
		// 计算行列表
		// 根据边界 如果超出右边界 换行显示
		if (null == coordInfoList || coordInfoList.size() <= 0
				|| horizontalMargin < 0f || verticalMargin < 0f
				|| lineMargin < 0) {
			MediaEffectLog.e(TAG, "getRowInfoList param error!");
			return null;
		}
		// Layout is done as fractions of the screen from 0 to 1 and converted to device
		// coordinates with v * 2 - 1. The margins are percentages, with verticalMargin used as the
		// right margin and lineMargin as the gap above the first row.
		int rowIndex = 0;
		// 参考位置,如果超过边界换行
		float xStartOffSet = horizontalMargin * 0.01f;
		float rightOffSet = verticalMargin * 0.01f;
		float yOffSet = 1f - 0.01f * lineMargin;
		// Taken from the first glyph only, so every row is given this one height.
		float singleWordWidth = (coordInfoList.get(0).mTextureCoordTop - coordInfoList.get(0).mVertexCoordDown) / 2;//单个字符顶点坐标偏移
		int coordInfoListLenth = coordInfoList.size();
		List<RowInfo> allRowList = new ArrayList<>();//每一行对象
		RowInfo rowInfo = new RowInfo();
		rowInfo.mCoordInfoList = new ArrayList<>();//记录每一行单字显示坐标

		rowInfo.mRowIndex = rowIndex;
		allRowList.add(rowInfo);

		float xOffSet = xStartOffSet;
		for (int i = 0; i < coordInfoListLenth; i++) {
			CoordInfo coordInfo = coordInfoList.get(i);
			float left = coordInfo.mVertexCoordLeft;
			// Halving the device-unit width turns it into a screen fraction.
			float singleWordPix = (coordInfo.mVertexCoordRight - left) / 2;//单个字符顶点坐标偏移

			float right = xOffSet + singleWordPix;
			float bottom = yOffSet - singleWordWidth;
			// A glyph whose right edge would pass 1 - rightOffSet starts a new row 1.2 row-heights
			// lower at the left margin. For example, margins of 5 put the limit at 0.95, so glyphs
			// 0.125 wide fit seven per row (ending at 0.925) and the eighth wraps.
			if (right > 1 - rightOffSet) {//超出右边界 换行
				yOffSet = (float) (yOffSet - singleWordWidth * 1.2);
				right = xStartOffSet + singleWordPix;
				bottom = yOffSet - singleWordWidth;
				rowIndex++;
				rowInfo = new RowInfo();
				rowInfo.mCoordInfoList = new ArrayList<>();
				rowInfo.mRowIndex = rowIndex;
				allRowList.add(rowInfo);
				xOffSet = xStartOffSet;
			}
			// Coordinates are written into the caller's CoordInfo objects, so the returned rows
			// share them with the input list.
			coordInfo.mVertexCoordLeft = xOffSet*2-1;
			coordInfo.mVertexCoordRight = right*2-1;
			coordInfo.mVertexCoordTop = yOffSet*2-1;
			coordInfo.mVertexCoordDown = bottom*2-1;
			rowInfo.mCoordInfoList.add(coordInfo);
			xOffSet = right;
		}
		// 判断是否超出边界
		float lastRowDown = coordInfoList.get(coordInfoListLenth - 1).mVertexCoordDown;
		if (lastRowDown < -1) {
			float delt = (-1) - lastRowDown;
			float deal_top = coordInfoList.get(0).mVertexCoordTop + delt;
			// The block is lifted by the overflow only if that keeps the first glyph's top at or
			// below 1; otherwise the overflow is left as it is.
			if (deal_top > 1) {
				return allRowList;
			}
			for (int i = 0; i < coordInfoListLenth; i++) {
				CoordInfo coordInfo = coordInfoList.get(i);
				coordInfo.mVertexCoordTop = coordInfo.mVertexCoordTop + delt;
				coordInfo.mVertexCoordDown = coordInfo.mVertexCoordDown + delt;
			}
		}
		return allRowList;
	}

	/**
	 * lyric配置参数
	 */
	public static class LyricConfigParam {
		/**
		 * 效果参考时长（小）
		 */
		public int effectRefSmallTime = -1;
		/**
		 * 效果参考时长（大）
		 */
		public int effectRefBigTime = -1;
		/**
		 * 间隔时间
		 */
		public long sumIntervalTime = -1;
		/**
		 * 入场时间
		 */
		public long enterTime = -1;
		/**
		 * 出场时间
		 */
		public long outTime = -1;
		/**
		 * 左偏移
		 */
		public long leftDiff = -1;
		/**
		 * 右偏移
		 */
		public long rightDiff = -1;
		/**
		 * 上偏移
		 */
		public long topDiff = -1;
		/**
		 * Default per-row word limit for the effect; setLyricConfig replaces it unless given
		 * INVALID_VALUE.
		 */
		public long maxRowWordCount = -1;
		/**
		 * 第一个字宽
		 */
		public int firstWordWidth = -1;
        /**
         * rgb
		 */
		public int rgb = -1;

		/**
		 * All fields keep their -1 defaults, which this class treats as unset.
		 */
		public LyricConfigParam() {

		}

		public LyricConfigParam(int effectRefSmallTime, int effectRefBigTime, long sumIntervalTime,
				long enterTime, long outTime, long leftDiff, long rightDiff, long topDiff,
				long maxRowWordCount, int firstWordWidth, int rgb) {
			this.effectRefSmallTime = effectRefSmallTime;
			this.effectRefBigTime = effectRefBigTime;

			this.sumIntervalTime = sumIntervalTime;

			this.enterTime = enterTime;
			this.outTime = outTime;

			this.leftDiff = leftDiff;
			this.rightDiff = rightDiff;
			this.topDiff = topDiff;

			this.maxRowWordCount = maxRowWordCount;

			this.firstWordWidth = firstWordWidth;

			this.rgb = rgb;
		}
	}
    static {
    	// One preset per effect type 0 to 6, in the constructor's argument order. Types 3 to 6
    	// allow 12 words per row instead of 16, and type 6 alone uses black text with zero left
    	// and right offsets.
    	LYRIC_CONFIG[0] =
    			new LyricConfigParam(1000, 2000, 500, 500, 500, 16, 16, 70, 16, 90, Color.WHITE);
    	LYRIC_CONFIG[1] =
    			new LyricConfigParam(1000, 2000, 500, 500, 500, 16, 16, 70, 16, 90, Color.WHITE);
    	LYRIC_CONFIG[2] =
    			new LyricConfigParam(1000, 2000, 500, 500, 500, 16, 16, 70, 16, 90, Color.WHITE);
    	LYRIC_CONFIG[3] =
    			new LyricConfigParam(1000, 2000, 500, 500, 500, 16, 16, 70, 12, 90, Color.WHITE);
    	LYRIC_CONFIG[4] =
    			new LyricConfigParam(1000, 1500, 0, 1000, 500, 16, 16, 48, 12, 90, Color.WHITE);
    	LYRIC_CONFIG[5] =
    			new LyricConfigParam(2000, 3000, 0, 1000, 1000, 16, 16, 65, 12, 90, Color.WHITE);

    	LYRIC_CONFIG[6] =
    			new LyricConfigParam(2000, 0, 0, 1000, 1000, 0, 0, 65, 12, 90, Color.BLACK);
    }
}
