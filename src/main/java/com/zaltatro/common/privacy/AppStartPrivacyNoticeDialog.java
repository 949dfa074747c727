/*
 * Shows a modal consent dialog at app start. Its body text carries tappable links to several
 * policy documents, and its two buttons run the caller's agree or disagree callback. onCreate
 * inflates the layout and labels the buttons according to fullMode. It then scans the fixed notice
 * text with linkAllMatches once per bracketed document title, and each match callback attaches a
 * PrivacyLinkSpan through one of the link helpers. Clicks go through onClick, which picks the
 * callback by view id and then dismisses. Most methods start with a SwordProxy check that returns
 * early when the proxy reports the call as supported.
 */
package com.zaltatro.common.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.resid.IdResIds;
import app.resid.LayoutResIds;
import app.resid.StringResIds;

class AppStartPrivacyNoticeDialog extends Dialog implements View.OnClickListener{
    /**
     * Either callback may be null; onClick then only dismisses the dialog.
     */
    private Runnable onAgreeAction;
    private Runnable onDisagreeAction;
    private PrivacyHeightScrollView scrlCover;
    /**
     * Read once in onCreate to choose the two button labels; it has no other effect on behaviour.
     */
    private boolean fullMode;
    private TextView txtContent;
    private TextView txtTitle;
    private Button btnOk;
    private TextView txtHeader;

    /**
     * StringResIds.titleRes is passed as the Dialog theme resource id. Both cancel flags are off,
     * so back presses and outside taps do not close the dialog; onClick is the way out that this
     * code sets up.
     */
    public AppStartPrivacyNoticeDialog(@NonNull Activity activity, Boolean fullMode, Runnable onAgreeAction, Runnable onDisagreeAction) {
        super(activity, StringResIds.titleRes);
        this.onAgreeAction = onAgreeAction;
        this.onDisagreeAction = onDisagreeAction;
        this.fullMode = fullMode;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    /**
     * Reports each non-overlapping occurrence of match in content as a [start, end) pair. The
     * search resumes at the end of the previous hit. For content "《A》x《A》" and match "《A》", the
     * hits are (0,3), then a search from 3 that finds (4,7), then -1, which ends the loop. If the
     * proxy handles the call, no matches are reported.
     */
    private void linkAllMatches(String content, String match, Callback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(content, match, callback, this, 42322608365069L).isSupported) {
            return;
        }
        int start = 0;
        int index = content.indexOf(match);
        while (index != -1) {
            start = index + match.length();
            callback.onMatch(index, start);
            index = content.indexOf(match, start);
        }
    }

    /**
     * Each link helper covers [start, end) of ssb with a PrivacyLinkSpan that carries a display
     * title and a document address. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text
     * is inserted at its edges.
     */
    private void linkUserAgreement(SpannableStringBuilder ssb, int start, int end) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(ssb, start, end, this, 42348378169355L).isSupported) {
            return;
        }
        ssb.setSpan(
                new PrivacyLinkSpan(getContext(), "用户服务协议", "https://docs.example/privacy/v-d58dbc60/index.html"),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    private void linkPrivacyPolicy(SpannableStringBuilder ssb, int start, int end) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(ssb, start, end, this, 42344083202058L).isSupported) {
            return;
        }
        ssb.setSpan(
                new PrivacyLinkSpan(getContext(), "隐私政策", "https://docs.example/privacy/v-c1aaea11/index.html"),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    private void linkThirdPartyList(SpannableStringBuilder ssb, int start, int end) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(ssb, start, end, this, 42339788234761L).isSupported) {
            return;
        }
        ssb.setSpan(
                new PrivacyLinkSpan(getContext(), "第三方信息共享清单", "https://docs.example/privacy/v-1193b514/index.html"),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    private void linkPersonalInfoList(SpannableStringBuilder ssb, int start, int end) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(ssb, start, end, this, 42335493267464L).isSupported) {
            return;
        }
        ssb.setSpan(
                new PrivacyLinkSpan(getContext(), "APP收集个人信息清单", "https://docs.example/story/v-699e9810/index.html"),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    private void linkPrivacySummary(SpannableStringBuilder ssb, int start, int end) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(ssb, start, end, this, 42331198299663L).isSupported) {
            return;
        }
        ssb.setSpan(
                new PrivacyLinkSpan(getContext(), "隐私政策摘要", "https://docs.example/privacy/v-e7632893/index.html"),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    private void linkChildrenPrivacy(SpannableStringBuilder ssb, int start, int end) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(ssb, start, end, this, 42326903332366L).isSupported) {
            return;
        }
        ssb.setSpan(
                new PrivacyLinkSpan(getContext(), "儿童隐私政策", "https://docs.example/privacy/v-00fd44ba/index.html"),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    @Override
    public void onClick(View v) {
        // Ids are compared as they stand: the view found by titleId is the agree button, and the
        // view found by headerId is the disagree text.
        if(v.getId() == IdResIds.titleId) {
            if(onAgreeAction != null) {
                onAgreeAction.run();
            }
        } else if(v.getId() == IdResIds.headerId) {
            if(onDisagreeAction != null) {
                onDisagreeAction.run();
            }
        }

        // The callback runs before dismissal for either button. A click from any other view that
        // registers this listener would dismiss without running a callback.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports support, the method returns before super.onCreate and
        // setContentView, so none of the views or fields below are set.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 42318313397772L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which search this content
        // view.
        setContentView(LayoutResIds.dialogLayout);

        txtTitle = findViewById(IdResIds.contentId);
        txtTitle.setText("服务条款和隐私保护提示");

        scrlCover = findViewById(IdResIds.coverId);
        scrlCover.setMaxHeightRatio(0.55f);

        btnOk = findViewById(IdResIds.titleId);
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        btnOk.setOnClickListener(this);

        txtHeader = findViewById(IdResIds.headerId);
        txtHeader.setOnClickListener(this);

        // In full mode, disagreeing enters a basic-features mode. Otherwise, the labels are a
        // plain agree and a disagree-and-exit.
        String okText = this.fullMode ? "同意协议，进入完整模式" : "同意";
        String noText = this.fullMode ? "不同意协议，进入基本功能模式" : "不同意并退出";

        btnOk.setText(okText);
        txtHeader.setText(noText);
        txtHeader.setVisibility(View.VISIBLE);

        // 让读屏工具把两个选项都当作按钮播报
        btnOk.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(host, info, this, 42352673136652L).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        txtHeader.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(host, info, this, 42421392614412L).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });


        // txtContent holds the notice body. Its movement method is set here, together with the
        // spans added below, so that the links can be tapped.
        txtContent = findViewById(IdResIds.listId);
        txtContent.setMovementMethod(PrivacyLinkMovementMethod.getInstance());


        // The spans are attached to this builder in place. Only the snapshot strings passed to
        // linkAllMatches are searched, so the text itself must not change between scans.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder("感谢您信任并使用Pulu曲谱！Pulu曲谱由示例工作室（以下简称“我们”）研发和运营，我们将通过《用户服务协议》《隐私政策》和《第三方信息共享清单》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。为保障您的合法权利，请您在使用我们的服务前，请仔细阅读并充分理解相关条款，其中的重点条款我们通过加粗等方式为您特别标注。我们将严格按照以上文件内容为您提供服务，并以专业的技术为您的信息安全保驾护航。\n" +
                "如需快速、扼要了解我们如何收集您的信息，可以参考《隐私政策摘要》。\n" +
                "如果您未满14周岁，您还需要通知您的监护人共同阅读《儿童隐私政策》。\n" +
                "如您同意《用户服务协议》《隐私政策》《儿童隐私政策》和《第三方信息共享清单》请点击“同意”开始接受我们的服务。");

        // The full-width brackets keep titles apart. "《隐私政策》" does not match inside "《隐私政策摘要》" or
        // "《儿童隐私政策》", because in those titles the surrounding characters differ. Adding spans
        // never changes the text, so offsets taken from each fresh toString() stay valid for the
        // builder.
        linkAllMatches(contentBuilder.toString(), "《用户服务协议》", (start, end) -> linkUserAgreement(contentBuilder, start, end));
        linkAllMatches(contentBuilder.toString(), "《隐私政策》", (start, end) -> linkPrivacyPolicy(contentBuilder, start, end));
        linkAllMatches(contentBuilder.toString(), "《第三方信息共享清单》", (start, end) -> linkThirdPartyList(contentBuilder, start, end));
        linkAllMatches(contentBuilder.toString(), "《个人信息收集清单》", (start, end) -> linkPersonalInfoList(contentBuilder, start, end));
        linkAllMatches(contentBuilder.toString(), "《隐私政策摘要》", (start, end) -> linkPrivacySummary(contentBuilder, start, end));
        linkAllMatches(contentBuilder.toString(), "《儿童隐私政策》", (start, end) -> linkChildrenPrivacy(contentBuilder, start, end));

        // The text is set only after every scan has attached its spans, so the view receives the
        // fully linked content.
        txtContent.setText(contentBuilder);
    }

    /**
     * Receives each match as a [start, end) pair in the searched string. Callers map these offsets
     * directly onto the same builder.
     */
    private interface Callback {
        void onMatch(int start, int end);
    }
}
