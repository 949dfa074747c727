/*
 * Carries the bitmap and display settings that BlurBackFilter copies into its own instance on each
 * setFilterHandle call, plus an optional callback that receives the blurred bitmap. getFilter
 * creates the matching BlurBackFilter.
 */
package com.zaltatro.audiovisualizerlib.effect.blurback;

import android.graphics.Bitmap;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.effect.EffectFilter;
import app.effect.FilterHandle;

/**
 * BlurBackFilter参数类。用于传递给BlurBackFilter，或接收BlurBackFilter回传的数据
 */
public class BlurBackParam extends FilterHandle {
	public Bitmap bitmap;//待模糊的原图，可以为null
	public int mode = 1;//拉伸模式。0=裁剪，1=拉伸
	public float fadeDuration = 30;//缩放动画时长
	public float fadeRange = 100;
	public float minScale = 0;//缩放量低于该值时按0处理
	public boolean enableAlpha = true;//启用渐变显示
	public boolean flipY = false;//是否需要上下翻转图片
	/**
	 * The fourth value is the weight the fragment shader uses to mix toward the RGB values; a
	 * weight of 0 leaves the image unchanged.
	 */
	public float[] mixColor = new float[]{0,0,0,0};//混合的颜色。[0]：red,[1]：green,[2]：blue,[3]：混合比例。
	public BlurBackParamCallback callback = null;//不为空时，BlurBackFilter将渲染的图回调回去
	public interface BlurBackParamCallback{
		void onBitmap(Bitmap bitmap);
	}

	/**
	 * An index of 1 matches the index that BlurBackFilter sets for itself.
	 */
	public BlurBackParam(){
		index = 1;
	}

	@Override
	public EffectFilter getFilter() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult res = SwordProxy.proxy0Arg(this, 275071181498908L);
			if (res.isSupported) {
				return (EffectFilter) res.result;
			}
		}
		return new BlurBackFilter();
	}

	/**
	 * 拷贝数据
	 */
	public void copyFrom(BlurBackParam blurBackParam) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(blurBackParam, this, 275075476466205L).isSupported) {
			return;
		}
		// Fields are assigned by reference, so bitmap, callback and the mixColor array are shared
		// with the source; changing that array later also changes the color the filter draws with.
		this.bitmap = blurBackParam.bitmap;
		this.mode = blurBackParam.mode;
		this.fadeDuration = blurBackParam.fadeDuration;
		this.fadeRange = blurBackParam.fadeRange;
		this.minScale = blurBackParam.minScale;
		this.enableAlpha = blurBackParam.enableAlpha;
		this.flipY = blurBackParam.flipY;
		this.callback = blurBackParam.callback;
		this.mixColor = blurBackParam.mixColor;
	}
}
