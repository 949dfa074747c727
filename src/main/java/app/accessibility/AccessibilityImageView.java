/*
 * Holds the accessibility attributes read from an image view's XML: init pulls an image name, a
 * remark, a speak flag, a content description and the src resource id from the attribute set, and
 * the getters then return those stored values. Each method first consults SwordProxy when
 * SwordSwitches.switches1 is set; if the proxy reports the call as supported, its result is
 * returned, or for void methods the body is skipped, in place of the local logic. Until init runs,
 * the getters return only field defaults.
 */
package app.accessibility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 读取ImageView的无障碍相关属性
 */
public class AccessibilityImageView {
    String contentDescription;
    public String imgName;
    public String remark;
    int srcResId;
    /**
     * Defaults to false until init runs; init reads it with a default of true, so a view that
     * omits the attribute is spoken.
     */
    boolean needSpeak;

    public String getContentDescription() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88377543366664L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        return contentDescription;
    }

    public String getRemark() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88364658464269L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        return remark;
    }

    public int getSrcResId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88368953431566L);
            if (__sword_result.isSupported) {
                return ((Integer) __sword_result.result).intValue();
            }
        }
        return srcResId;
    }

    public int resolveSrcResId(AttributeSet attributeSet) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy1Arg(attributeSet, this, 88356068529675L);
            if (__sword_result.isSupported) {
                return ((Integer) __sword_result.result).intValue();
            }
        }
        // Yields the android:src resource id, -1 when the attribute set lacks that attribute, and
        // 0 when there is no attribute set at all.
        if (attributeSet != null) {
            return attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
        }
        return 0;
    }

    public void init(Context context, AttributeSet attributeSet) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(context, attributeSet, this, 88351773562378L).isSupported) {
            // The styled array is recycled once read, so all of its values are copied into fields
            // before recycle is called.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.zaltatro.common.R.styleable.AccessibilityImageView);
            if (typedArray != null) {
                this.imgName = typedArray.getString(com.zaltatro.common.R.styleable.AccessibilityImageView_img_name);
                this.remark = typedArray.getString(com.zaltatro.common.R.styleable.AccessibilityImageView_remark);
                this.needSpeak = typedArray.getBoolean(com.zaltatro.common.R.styleable.AccessibilityImageView_need_speak, true);
                if (attributeSet != null) {
                    this.contentDescription = attributeSet.getAttributeValue("http://schemas.android.com/apk/res-auto", "contentDescription");
                }
                typedArray.recycle();
            }
            // Runs even when the styled array is null, since it reads the raw attribute set rather
            // than the array.
            this.srcResId = resolveSrcResId(attributeSet);
        }
    }

    public boolean isNeedSpeak() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88373248398863L);
            if (__sword_result.isSupported) {
                return ((Boolean) __sword_result.result).booleanValue();
            }
        }
        return needSpeak;
    }

    public void setRemark(String remark) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(remark, this, 88360363496972L).isSupported) {
            this.remark = remark;
        }
    }
}
