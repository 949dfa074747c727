/*
 * Turns a web page's color request into formatted color text. The input is either the average
 * color of an image loaded through Glide or a hex string, and it may be expanded into several
 * colors that keep its hue but take new saturation and value percentages. The bridge command
 * returns "" at once and does the work on a background thread. The outcome reaches the page later
 * as a status object passed to the JavaScript function named in AndroidCallback.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.business;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.web.IKugouBaseWebCommonCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import errorcode.ErrorCodeMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util12.StringUtils2;

/**
 * @describe  获取图片或hex颜色值
 */
@WebBridgeSupport
public class ColorBridgeHandler extends BaseJsBridgeHandler {

	/**
	 * Only dotted JavaScript identifiers such as "page.onColor" match. An empty name, or one like
	 * "f()", fails the match, and returnResultInfo then sends nothing.
	 */
	private static final Pattern CALLBACK_NAME_PATTERN = Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

	/**
	 * Drops alpha and formats by outputType: "hex" gives digits without '#', padded to six
	 * characters with '0'; any other non-empty type gives rgb text; null or empty gives "".
	 * Example: 0xFF336699 as rgb reads the bytes 0x33, 0x66 and 0x99, so the result is
	 * "rgb(51,102,153)".
	 */
	public static String getColor(String outputType, int color) {
        if (SwordSwitches.switches1 != null) {
            // When the proxy reports isSupported, its result is used and the rest of the body is
            // skipped; every method in this class opens with this check.
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(outputType, color, null, 16230681653258L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (!TextUtils.isEmpty(outputType)) {
            if (outputType.equals("hex")) {
                return StringUtils2.pad(Integer.toHexString(ColorUtils.stripAlpha(color)), 6, '0', true);
            } else {
                int r = color >> 16 & 0xff;
                int g = color >> 8 & 0xff;
                int b = color & 0xff;
                return String.format("rgb(%d,%d,%d)", r, g, b);
            }
        } else {
            return "";
        }
    }


	@WebCallCmd(cmdCode = 1467)
	public String getColor(final String params) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(params, this, 16213501783566L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
		ThreadPoolManager.executeInBackground(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject;
                // Kept outside the try so the catch can still answer the page. If params does not
                // parse, it stays "" and the callback-name check drops the error.
                String jsonStr = "";
				try {
					jsonObject = new JSONObject(params);
					final String inputType = jsonObject.optString("inputType");  //img|hex
					final String inputValue = jsonObject.optString("inputValue");
					final String outputType = jsonObject.optString("outputType");  //hex|rgb
					JSONArray hsvParam = jsonObject.optJSONArray("hsvParam");
					jsonStr = jsonObject.optString("AndroidCallback");
                    int colorInt;
                    if ("img".equals(inputType)) {
                        // get() blocks until the image is loaded and decoded, which is allowed on
                        // this background thread. The bitmap is then reduced to its average color
                        // by ImageUtil.
                        Bitmap bitmap = (Bitmap) Glide.with(mDelegateFragment.getActivity()).load(inputValue).asBitmap().skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        colorInt = getBitmapColor(bitmap);
                    } else if ("hex".equals(inputType)) {
                        String hexStr;
                        // "336699" becomes "#336699". A malformed value makes Color.parseColor
                        // throw, and the catch reports it as an error status.
                        if (!inputValue.contains("#")) {
                            hexStr = "#" + inputValue;
                        } else {
                            hexStr = inputValue;
                        }
                        colorInt = Color.parseColor(hexStr);
					} else {
						// Any other inputType, including a missing one, is answered with code 1001
						// and no color.
						returnResultInfo(jsonStr, createStatusJo(false, 1001, String.format("未识别的inputType= %s", inputType)));
						return;
					}
					// The result is empty only when outputType is empty and a single color is
					// formatted: getColor returns "", and joining one empty string gives "". That
					// case is reported as code 1000.
					String result = getColors(outputType, colorInt, hsvParam);
					if (!TextUtils.isEmpty(result)) {
						JSONObject obj = new JSONObject();
						obj.put("value", result);

						JSONObject joRtn = createStatusJo(true, 0, "");
						joRtn.put("data", obj);
						returnResultInfo(jsonStr, joRtn);
					} else {
						returnResultInfo(jsonStr, createStatusJo(false, 1000, "色值获取失败"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If e.getMessage() is null, org.json's put removes err_msg, so the page sees
					// no such key.
					returnResultInfo(jsonStr, createStatusJo(false, ErrorCodeMapper.getErrorCode(e), e.getMessage()));
				}
			}
		});
		return "";
	}




	public ColorBridgeHandler(int cmdCode, String functionName, IKugouBaseWebCallback webCallback, DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext bridgeContext) {
		super(cmdCode, functionName, webCallback, delegateFragment, bridgeContext);
	}

    private int getBitmapColor(Bitmap bitmap) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(bitmap, this, 16234976620555L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return ImageUtil.averageColor(bitmap);
    }

    /**
     * For each hsvParam object that has both s and v, keeps the base hue and sets saturation and
     * value to s/100 and v/100. Entries missing either key, or set to -1, are skipped, and if none
     * remains the base color alone is used. Results are joined with ';'. Example:
     * [{"s":0,"v":100},{"s":0,"v":0}] with "rgb" gives "rgb(255,255,255);rgb(0,0,0)".
     */
    private String getColors(String outputType, int colorInt, JSONArray hsvParam) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy3Arg(outputType, colorInt, hsvParam, this, 16226386685961L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        List<String> colorList = new ArrayList<>();
        if (hsvParam != null && hsvParam.length() > 0) {
            float[] hsv = new float[3];
            Color.colorToHSV(colorInt, hsv);
            for (int i = 0; i < hsvParam.length(); i++) {
                JSONObject jsonObject = hsvParam.optJSONObject(i);
                if (jsonObject != null && jsonObject.length() > 0) {
                    int s = jsonObject.optInt("s", -1);
                    int v = jsonObject.optInt("v", -1);
                    if (s != -1 && v != -1) {
                        float saturation = s / 100.0f;
                        float hsvValue = v / 100.0f;
                        int newColorInt = Color.HSVToColor(new float[]{hsv[0], saturation, hsvValue});
                        colorList.add(getColor(outputType, newColorInt));
                    }
                }
            }
        }
        List<String> rtnList = new ArrayList<>();
        if (colorList.isEmpty()) {
            rtnList.add(getColor(outputType, colorInt));
        } else {
            rtnList.addAll(colorList);
        }
        if (rtnList.isEmpty()) {
            return "";
        }
        return TextUtils.join(";", rtnList);
    }

    /**
     * status is 1 or 0. Successful replies use err_code 0 and an empty err_msg, and the caller
     * adds a data object holding value.
     */
    private JSONObject createStatusJo(boolean success, int errCode, String errMsg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy3Arg(success, errCode, errMsg, this, 16217796750863L);
            if (proxyOneArg.isSupported) {
                return (JSONObject) proxyOneArg.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", success ? 1 : 0);
            jsonObject.put("err_code", errCode);
            jsonObject.put("err_msg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void returnResultInfo(String cb, JSONObject jsonValue) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(cb, jsonValue, this, 16222091718664L).isSupported) {
                return;
            }
        }
        if (cb == null || !CALLBACK_NAME_PATTERN.matcher(cb).matches()) {
            return;
        }
        IKugouBaseWebCommonCallback webCallback = this.mWebCallback;
        if (webCallback != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag("devuser", " returnResultInfo: cb :" + cb + " jsonStr " + jsonValue);
            }
            // The JSON text goes inside the parentheses as an object literal, so the page's
            // function receives an object, not a string.
            webCallback.loadUrl("javascript:" + cb + "(" + jsonValue.toString() + ")");
        }
    }
}
