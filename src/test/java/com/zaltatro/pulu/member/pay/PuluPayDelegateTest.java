package com.zaltatro.pulu.member.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.pulu.wxapi.WXPayEntryActivity;

import app.AppState;
import process.ProcessDescriptor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** A WeChat payment's result comes back to the pay delegate through its result receiver; an Alipay payment ends
 * through the served SDK's PayTask (unpaid here, offline). */
@RunWith(RobolectricTestRunner.class)
public class PuluPayDelegateTest {

    /**
     * A WeChat order started through the delegate must report its result through the callback
     * once, and only for its own prepay id.
     */
    @Test
    public void aWeChatPaymentsResultReachesItsCallbackOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test initializes AppState itself, so neither test depends on which one runs first.
        AppState.init(app, 0, new ProcessDescriptor(new ProcessIdentity()));
        List<String> results = new ArrayList<>();
        PuluPayDelegate delegate = new PuluPayDelegate(app, new PuluPayDelegate.Callback() {
            @Override public void onCancel() { results.add("cancel"); }
            @Override public void onSuccess() { results.add("success"); }
            @Override public void onFailure(String reason) { results.add(reason); }
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Pay type 1 with WeChat's order JSON. Its prepayid, wx42, is the id that later results
        // are matched against.
        delegate.startPay(1, "{\"appid\":\"wx1\",\"noncestr\":\"n\",\"package\":\"Sign=WXPay\",\"partnerid\":\"p\","
                + "\"prepayid\":\"wx42\",\"timestamp\":\"1\",\"sign\":\"s\"}", page);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        // WeChat's answer as the pay screen broadcasts it (the WeChat SDK does not load here):
        // another order's result is ignored, this order's success is told once
        app.sendBroadcast(result(0, "wx7"));
        app.sendBroadcast(result(0, "wx42"));
        // The duplicate: a second success for wx42 must not reach the callback again.
        app.sendBroadcast(result(0, "wx42"));
        // Broadcasts are delivered on the main looper, so nothing reaches the callback until the
        // looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("success"), results);
        delegate.release();
    }

    @Test
    public void anAlipayPaymentOfflineEndsUnpaidWithTheFailureTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(new ProcessIdentity()));
        List<String> results = new ArrayList<>();
        PuluPayDelegate delegate = new PuluPayDelegate(app, new PuluPayDelegate.Callback() {
            @Override public void onCancel() { results.add("cancel"); }
            @Override public void onSuccess() { results.add("success"); }
            @Override public void onFailure(String reason) { results.add(reason); }
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // the SDK refuses a payment within 3 s of the clock's start as a repeat: past that, it really pays
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Pay type 2 with an Alipay order string. With no network the SDK's real attempt can only
        // fail.
        delegate.startPay(2, "app_id=2021&biz_content=%7B%22out_trade_no%22%3A%2242%22%7D&sign=s", page);
        // the SDK pays on the pay thread and posts its result to the main looper
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one callback must arrive, whichever kind it is. The toast is what shows it was
        // the failure path.
        assertEquals(1, results.size());
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        delegate.release();
    }

    /**
     * Builds the broadcast the pay screen sends: its action, the result code (0 in these tests)
     * and the order's prepay id.
     */
    private static Intent result(int code, String prepayId) {
        return new Intent("com.zaltatro.android.action.wxpay.result").putExtra("resultCode", code).putExtra("prepayId", prepayId);
    }
}
