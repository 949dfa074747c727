package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

import android.graphics.Paint;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.Map;

import webclient.FAWebViewClient;

/**
 * Common surface over the system WebView and the X5 WebView, so callers can switch engines without
 * touching call sites.
 */
public interface ICoreWebView {

    /**
     * 获取对应内核WebView的Settings，转为FAWebSettings
     *
     * @return FAWebSettings
     */
    IFAWebSettings getFAWebSettings();

    /**
     * 获取X5扩展接口
     *
     * @return IX5WebViewExtension
     */
    IX5WebViewExtension getX5WebViewExtension();

    /**
     * 加载指定的URL
     *
     * @param url URL地址
     */
    void loadUrl(String url);

    /**
     * 以header加载指定的URL
     *
     * @param url     URL地址
     * @param headers Header
     */
    void loadUrl(String url, Map<String, String> headers);

    /**
     * 刷新当前页面
     */
    void reload();

    /**
     * 获取当前页面的URL
     *
     * @return 当前页面的URL
     */
    String getUrl();

    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * @param faWebChromeClient FAWebChromeClient
     */
    void setFAWebChromeClient(FAWebChromeClient faWebChromeClient);

    /**
     * @param faWebViewClient FAWebViewClient
     */
    void setFAWebViewClient(FAWebViewClient faWebViewClient);

    /**
     * 设置WebView垂直滚动条是否有效
     *
     * @param verticalScrollBarEnabled true or false
     */
    void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled);

    /**
     * 设置WebView水平滚动条是否有效
     *
     * @param horizontalScrollBarEnabled true or false
     */
    void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled);

    /**
     * Same contract as View.setOnTouchListener on the backing engine view.
     */
    void setOnTouchListener(View.OnTouchListener listener);

    /**
     * Same contract as View.setOnFocusChangeListener on the backing engine view.
     */
    void setOnFocusChangeListener(View.OnFocusChangeListener listener);

    /**
     * 设置WebView背景色
     *
     * @param backgroundColor 背景色
     */
    void setBackgroundColor(int backgroundColor);

    /**
     * 设置WebView开启调试模式。
     *
     * @param debugModeEnable 是否开启调试模式
     */
    void setWebContentsDebugable(boolean debugModeEnable);

    /**
     * 设置渲染模式
     *
     * @see View#setLayerType(int, Paint)
     *
     * @param layerType View的渲染模式
     * @param paint     画笔
     */
    void setLayerType(int layerType, Paint paint);
}
