/*
 * Holds the parameters for drawing animated text on a render surface: timing arrays, animation
 * type, alignment and anchor, typeface and size, outline and shadow settings, and a KTV section
 * with mask colors, a scale flag, a vertical offset and mask bitmaps. All fields are public and
 * are set directly, since there are no accessors. The Parcel constructor reads values in the same
 * order writeToParcel writes them, so the two lists must change together.
 */
package com.zaltatro.modulesv.syvenor.entity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class SvOutMagicTextParamEntity implements BaseEntity,Parcelable {
	public static class LyricWordTime {
	}

	public int surfaceWidth = 0;
	public int surfaceHeight = 0;

	/**
	 * Timing arrays may be null; writeFloatArray records the length or a null marker, and
	 * createFloatArray rebuilds the array or null from it.
	 */
	public float[] startSec;
	public float[] durationSec;

	public float[] enterSec;
	public float[] exitSec;

	public int animType;
	public int alignment = 0;//0表示居中，1表示左对齐，2表示右对齐
	public int anchorMode = 0;//锚点的位置，采用九宫格的方式表示 0中间 1左上 2右上 3左下 4右下 -1左中 -2右中 -3上中 -4下中
	public float anchorX ;    //相对于中心点的偏移位置，屏幕的坐标系，横向为x 纵向为y，坐标轴单位为屏幕宽度的100分比一 范围[-0.5~0.5]
	public float anchorY = -0.5f;

	public String typefaceFilePath = null;//支持仅设置此路径即可
	public Typeface typeface = Typeface.DEFAULT;//仅typefaceFilePath为空串才会采用此字段
	public float textHeight = 0.1f;//字符高度，被屏幕高度分成1000份。字号大小
	public float textSize = 24f;//字符高度，被屏幕高度分成1000份。字号大小
	public float radius = -1f;//描边半径 范围[0~1]
	public float dx = -1f;
	public float dy = -1f;
	public int shadowColor = -1;//为0表示从源边的alpha推导阴影

	///以下是KTV字段 start
	public float ktvR = 1f;//KTV蒙版颜色值 RGB 范围[0~1]
	public float ktvG = 0f;//KTV蒙版颜色值 RGB 范围[0~1]
	public float ktvB = 0f;//KTV蒙版颜色值 RGB 范围[0~1]
	public boolean isKtvScale = true;//是否采用缩放动画
	public float offsetSec = 0;//纵向偏移,屏幕高度的百分比范围[-1~+1],默认为0

	public Bitmap lyricMaskBitmap = null;
	public Bitmap backMaskBitmap = null;
	public String[][] lyrics;
	public LyricWordTime[] startWord;
	public LyricWordTime[] durationWord;

	///以下是KTV字段 end

	public interface ALIGNMENT {
	}

	public static final Parcelable.Creator<SvOutMagicTextParamEntity> CREATOR = new Parcelable.Creator<SvOutMagicTextParamEntity>() {
		@Override
		public SvOutMagicTextParamEntity createFromParcel(Parcel in) {
			return new SvOutMagicTextParamEntity(in);
		}

		@Override
		public SvOutMagicTextParamEntity[] newArray(int size) {
			return new SvOutMagicTextParamEntity[size];
		}
	};

	/**
	 * The no-argument constructor leaves every field at its declared default, such as alignment 0,
	 * anchorY -0.5, textSize 24 and null arrays.
	 */
	public SvOutMagicTextParamEntity() {
	}

	/**
	 * Reads fields in writeToParcel's order, from surface size through the timing arrays, layout
	 * and style values, KTV colors and flag, and ends with the two bitmaps.
	 */
	protected SvOutMagicTextParamEntity(Parcel in) {
		surfaceWidth = in.readInt();
		surfaceHeight = in.readInt();
		startSec = in.createFloatArray();
		durationSec = in.createFloatArray();
		enterSec = in.createFloatArray();
		exitSec = in.createFloatArray();
		animType = in.readInt();
		alignment = in.readInt();
		anchorMode = in.readInt();
		anchorX = in.readFloat();
		anchorY = in.readFloat();
		typefaceFilePath = in.readString();
		textHeight = in.readFloat();
		textSize = in.readFloat();
		radius = in.readFloat();
		dx = in.readFloat();
		dy = in.readFloat();
		shadowColor = in.readInt();
		ktvR = in.readFloat();
		ktvG = in.readFloat();
		ktvB = in.readFloat();
		// isKtvScale travels as a single byte, 1 or 0, and any non-zero byte reads back as true.
		isKtvScale = in.readByte() != 0;
		offsetSec = in.readFloat();
		// Bitmap is Parcelable, so each mask is read with Bitmap's class loader; a null bitmap
		// written by writeParcelable comes back as null.
		lyricMaskBitmap = in.readParcelable(Bitmap.class.getClassLoader());
		backMaskBitmap = in.readParcelable(Bitmap.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format that the Parcel constructor expects.
		dest.writeInt(surfaceWidth);
		dest.writeInt(surfaceHeight);
		dest.writeFloatArray(startSec);
		dest.writeFloatArray(durationSec);
		dest.writeFloatArray(enterSec);
		dest.writeFloatArray(exitSec);
		dest.writeInt(animType);
		dest.writeInt(alignment);
		dest.writeInt(anchorMode);
		dest.writeFloat(anchorX);
		dest.writeFloat(anchorY);
		dest.writeString(typefaceFilePath);
		dest.writeFloat(textHeight);
		dest.writeFloat(textSize);
		dest.writeFloat(radius);
		dest.writeFloat(dx);
		dest.writeFloat(dy);
		dest.writeInt(shadowColor);
		dest.writeFloat(ktvR);
		dest.writeFloat(ktvG);
		dest.writeFloat(ktvB);
		dest.writeByte((byte) (isKtvScale ? 1 : 0));
		dest.writeFloat(offsetSec);
		dest.writeParcelable(lyricMaskBitmap, flags);
		dest.writeParcelable(backMaskBitmap, flags);
	}
}
