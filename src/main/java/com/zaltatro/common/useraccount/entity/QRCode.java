/*
 * Holds the code string of a login QR code and builds a page address from it, with qrcode and
 * appid query parameters.
 */
package com.zaltatro.common.useraccount.entity;

import android.text.TextUtils;

import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

//扫码登录二维码
public class QRCode implements PtcBaseEntity {

    private String qrcode;

    public String getQrcode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95691872780303L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return qrcode;
    }

    public String getFinalQrcodeString() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95696167748104L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        // A null or empty qrcode gives an empty string rather than an address with an empty
        // parameter; otherwise the code is appended as is, without URL encoding, so abc yields
        // ?qrcode=abc&appid= followed by the DisplayUtils value.
        if (!TextUtils.isEmpty(qrcode)) {
            return "https://h5.app.example/apps/loginQRCode/html/index.html" + "?qrcode=" + qrcode + "&appid=" + DisplayUtils.f();
        }
        return "";
    }

    @Override
    public String toString() {
        return "QRCode{" +
                "qrcode='" + qrcode + '\'' +
                '}';
    }
}
