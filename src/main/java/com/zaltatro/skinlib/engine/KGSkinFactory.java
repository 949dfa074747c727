/*
 * Creates the views whose layout XML sets skin_enable or kui_skin_enable, turns their skinnable
 * attributes into ISkinAttr objects, and records each such view so a later skin change can reapply
 * it. onCreateView builds the view itself and calls parseSkinAttr. addItem then stores a
 * SkinAttrGroup in the view's tag and a weak reference in skinViews, and applies the group once.
 * updateSkin walks skinViews and reapplies each live view's tagged group, while removeItem drops a
 * view. Views with neither flag get null, so the next factory or the inflater creates them.
 */
package com.zaltatro.skinlib.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.skinlib.INoProguard;
import com.zaltatro.skinlib.attrs.base.ISkinAttr;
import com.zaltatro.skinlib.utils.KGAttrUtils;
import com.zaltatro.skinlib.utils.KGSkinLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.resources.misc.MiscRes;

import skin.attr.TintConfig;

import skin2.SkinAttrGroup;

/**
 * KGSkinFactory 皮肤工厂
 * <p>
 * 每个Acitivity持有KGSkinFactory，用于渲染该Acitivity。持有该Activity下的所有渲染View
 * <p>
 * 同时用于记录，该Activity使用了哪些属性用于渲染。
 */
public class KGSkinFactory implements LayoutInflater.Factory,INoProguard {

    /** Activity里渲染的View */
    private final ArrayList<WeakReference<View>> skinViews = new ArrayList<WeakReference<View>>();

    /**
     * Builds the view by class name through the inflater's createView. Any exception is logged and
     * null is returned, which onCreateView passes on.
     */
    private View createView(LayoutInflater inflater, String name,
                            AttributeSet attrs) {

        // As in every method here except updateSkin, a supported proxy result is returned in place
        // of the method's own work.
        if(SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, name, attrs, this, 268143399147039L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }

        View view = null;
        try {
            // A name with no dot is a framework class. Only "View" is tried under android.view.;
            // other names, such as "Button", start with android.widget.
            if (-1 == name.indexOf('.')) {
                // .不存在，为系统View，不会带了.，如Button，会带着Android.view.Button
                // 系统是在pathPrefix匹配，即前缀是否匹配一部分
                // 可能是一部分，也可能是完整的 (android.view.)SurfaceView，这里用的含有
                // .
                if ("View".equals(name)) {
                    view = inflater.createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    view = inflater.createView(name, "android.widget.", attrs);
                }
                if (view == null) {
                    view = inflater.createView(name, "android.webkit.", attrs);
                }
            } else {// 非系统View
                // Dotted names, such as custom views, are already fully qualified, so no prefix is
                // added.
                view = inflater.createView(name, null, attrs);
            }

        } catch (Exception e) {
            Log.e("KGSkinFactory", "createView: " + e);
        }
        return view;
    }

    /**
     * 获取LayoutInflater for create View
     */
    public LayoutInflater getInflater(Context context){

        if(SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 268139104179742L);
            if (proxyResult.isSupported) {
                return (LayoutInflater) proxyResult.result;
            }
        }

        // LayoutInflater.createView instantiates by reflection without consulting factories, so
        // using this inflater does not recurse back into onCreateView.
        return LayoutInflater.from(context);
    }

    /**
     * Reads both boolean flags from the app's res-auto namespace. If either flag is true, this
     * factory creates the view; otherwise it returns null and the next factory handles it.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        if(SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(name, context, attrs, this, 268134809212445L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }

        boolean needSkin = attrs.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res-auto", "skin_enable",
                false);
        boolean needKGSkin = attrs.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res-auto", "kui_skin_enable",
                false);

        if (needSkin || needKGSkin) {

            if (KGSkinLog.DEBUG) {
                KGSkinLog.i("KGSkinFactory->createView", "name@" + name);
            }

            LayoutInflater layoutInflater = getInflater(context);
            View view = createView(layoutInflater, name, attrs);

            if(view == null){
                return null;
            }

            // 判断此view里面是否需要支持换肤
            int viewType;
            // kui_skin_enable wins when both flags are set: it gives viewType 2, and skin_enable
            // alone gives 1. The type is passed to attribute parsing and to the stored group.
            if(needKGSkin){
                viewType = 2;
            }else{
                viewType = 1;
            }

            List<ISkinAttr> skinAttrs = parseSkinAttr(context, attrs, view, viewType);

            // A flagged view with no skinnable attributes is still returned, but it is not
            // recorded, so skin changes never touch it.
            if (skinAttrs.size() > 0){
                addItem(skinAttrs, view, viewType); // 将使用皮肤属性的View记录下来
            }

            return view;

        }else{
            return null;
        }
    }

    /**
     * 解析所有需要支持换肤的属性
     */
    private List<ISkinAttr> parseSkinAttr(Context context, AttributeSet attrs,
                                          View view, int viewType) {

        if(SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(context, attrs, view, viewType, this, 268147694114840L);
            if (proxyResult.isSupported) {
                return (List<ISkinAttr>) proxyResult.result;
            }
        }

        ISkinAttr item;
        List<ISkinAttr> lists = new ArrayList<ISkinAttr>();

        // Group attributes are the three skin_color_* prefixes, plus their _alpha and
        // _porterduff_mode variants. They are collected per prefix into one TintConfig and become
        // one ISkinAttr each after the loop.
        HashMap<String,TintConfig> groupAttrConfigMap = new HashMap<String,TintConfig>();
        // Keeps prefixes in first-seen attribute order without duplicates, and is created only
        // when a group attribute appears.
        List<String> groupKeys = null;

        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);

            String groupAttrPrefix = getGroupAttrPrefix(attrName);

            // Unsupported names and "@null" values are skipped before any parsing.
            if (!KGAttrUtils.getInstance().isSupportedAttr(attrName,groupAttrPrefix) || "@null".equals(attrValue)) {
                // 属性不存在，或者属性值为null，过滤
                continue;
            }

            if(!TextUtils.isEmpty(groupAttrPrefix)){

                if(groupKeys == null){
                    groupKeys = new ArrayList<String>();
                }

                if(!groupKeys.contains(groupAttrPrefix)){
                    groupKeys.add(groupAttrPrefix);
                }

                TintConfig config = groupAttrConfigMap.get(groupAttrPrefix);
                if(config == null){
                    config = new TintConfig();
                }

                // The bare prefix attribute carries the resource. A compiled reference reads as
                // "@" plus the decimal id, so "@123" gives tint 123.
                if(TextUtils.equals(attrName,groupAttrPrefix)){
                    if (attrValue.startsWith("@")) {
                        try {
                            // 兼容自定义attr与系统attr名字相同的情况
                            int rId = Integer.parseInt(attrValue.substring(1));
                            // An id of 0 skips the attribute, and continue also skips the put
                            // below, so a config first created here is not stored.
                            if(rId == 0){
                                continue;
                            }

                            config.tint = rId;
                        } catch (Exception e) {
                            // 该属性不是resourceId
                            e.printStackTrace();
                        }
                    }

                }else if(TextUtils.equals(attrName,groupAttrPrefix + "_alpha")){
                    // Empty or non-numeric alpha text becomes 0 through parseFloat.
                    float alpha = parseFloat(attrValue);
                    config.setAlpha(alpha);

                }else if(TextUtils.equals(attrName,groupAttrPrefix + "_porterduff_mode")){
                    config.setTintMode(attrValue);
                }

                // The config is stored after each supported group attribute, so an alpha or mode
                // seen before the prefix attribute still lands in the same config.
                groupAttrConfigMap.put(groupAttrPrefix,config);


            }else if (attrValue.startsWith("@")) {

                // A plain attribute needs a resource reference; each one becomes its own ISkinAttr
                // built from the attribute name, id and view type.
                try {
                    // 兼容自定义attr与系统attr名字相同的情况
                    int rId = Integer.parseInt(attrValue.substring(1));
                    if(rId == 0){
                        continue;
                    }

                    item = KGAttrUtils.getInstance().getAndroidViewAttr(context, attrName, rId, viewType);

                    lists.add(item);
                } catch (Exception e) {
                    // 该属性不是resourceId
                    e.printStackTrace();
                }

            }else{
                // Literal values such as "#ff0000" have no resource to swap, so they are ignored.
                continue;
            }
        }

        // Only groups whose prefix attribute supplied a nonzero tint become attributes; an alpha
        // or mode on its own is dropped.
        if(groupKeys != null && groupKeys.size() > 0){
            for(int i=0;i<groupKeys.size();i++){
                String key = groupKeys.get(i);

                if(TextUtils.isEmpty(key)){
                    continue;
                }

                TintConfig config = groupAttrConfigMap.get(key);
                if(config!=null && config.tint != 0){
                    item = KGAttrUtils.getInstance().getAndroidViewAttr(context, key, config.tint, viewType,config);

                    lists.add(item);
                }
            }
        }

        // Views of supported skin classes get an extra view-level attribute, so a flagged view can
        // be recorded even when it has no skinnable XML attributes.
        if(KGAttrUtils.getInstance().isSupportedSkinView(view)){
            lists.add(KGAttrUtils.getInstance().getSkinViewAttr(view));
        }

        return lists;
    }

    /**
     * Returns 0 for null, empty or unparseable text; for example, "0.5" gives 0.5f and "abc" gives
     * 0f.
     */
    public float parseFloat(String attrValue) {

        if(SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(attrValue, this, 268164873984028L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        try{
            if(TextUtils.isEmpty(attrValue)){
                return 0f;
            }

            return Float.parseFloat(attrValue);

        }catch(Exception e){
            e.printStackTrace();
            return 0f;
        }

    }


    /**
     * Maps an attribute name to its group by prefix match, so "skin_color_src_alpha" gives
     * "skin_color_src". Names outside the three groups give "", which parseSkinAttr treats as not
     * grouped.
     */
    private String getGroupAttrPrefix(String attrName) {

        if(SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(attrName, this, 268151989082137L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        if(attrName.startsWith("skin_color_background")){
            return "skin_color_background";
        }else if(attrName.startsWith("skin_color_src")){
            return "skin_color_src";
        }else if(attrName.startsWith("skin_color_compound_src")){
            return "skin_color_compound_src";
        }

        return "";
    }

    /**
     * 将该view加入集合
     */
    private void addItem(List<ISkinAttr> skinAttrs, View target, int viewType) {

        if(SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(skinAttrs, target, viewType, this, 268156284049434L).isSupported){
            return;
        }

        // Tagging, recording and the first application all happen under the lock, so updateSkin
        // and removeItem never see a half-added view.
        synchronized (skinViews) { // 同步加锁，保证该skinViews不会再被同时进行删除操作
            SkinAttrGroup skinAttrGroup = new SkinAttrGroup(skinAttrs,
                    viewType);
            // The group is kept in the view's tag under MiscRes.skinAttrGroupTag, and updateSkin
            // reads it back from there.
            target.setTag(MiscRes.skinAttrGroupTag, skinAttrGroup);
            // A weak reference lets recorded views be collected. Cleared entries stay in the list
            // and are skipped by updateSkin.
            skinViews.add(new WeakReference<View>(target));
            // 同时执行，保证当前view，必然被渲染
            skinAttrGroup.applyAttrs(target);
        }
    }

    // 解除某个View的时候，将它从ArrayList 中删除
    public void removeItem(View v) {

        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(v, this, 268160579016731L).isSupported){
            return;
        }

        // Matches by identity and removes only the first match. With a null argument, the first
        // cleared reference matches and is removed instead.
        synchronized (skinViews) {
            // 使用迭代器删除过程中产生 数组越界问题
            Iterator<WeakReference<View>> lists = skinViews.iterator();
            while (lists.hasNext()) {
                Object item = lists.next();
                if (item instanceof WeakReference<?>) {
                    View view = ((WeakReference<View>) item).get();
                    if (v == view) {
                        lists.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs on whatever thread calls it; KGSkinEngine calls it on the main thread.
     */
    public void updateSkin() {
        synchronized (skinViews) { // 同步加锁，保证变换过程中 skinViews不会被删除
            WeakReference<View> caches;
            View target;
            // 皮肤的更新
            Iterator<WeakReference<View>> lists = skinViews.iterator();
            while (lists.hasNext()) {
                caches = lists.next();
                if (null == caches) {
                    continue;
                }
                target = caches.get();
                if (null == target) {
                    // 该View 可能已经被GC了，对象已经被回收
                    continue;
                }
                // 任选一个View，即可找到所在的SkinAttrGroup
                ((SkinAttrGroup) target.getTag(MiscRes.skinAttrGroupTag))
                        .applyAttrs(target);
            }
        }
    }
}
