/*
 * Shows a text input panel over a web fragment when the page asks for it, and reports typing and
 * sending back to the page as JavaScript calls. show parses a JSON options string and inflates the
 * panel into the fragment's root view on first use. It then fills the title, hint, prefilled text
 * and button label, installs a length-limiting text watcher and a send handler, shows the panel
 * and opens the soft keyboard. Each accepted edit calls the page's input_listener function with
 * {"detail": text}. The send button calls button_click with the text and option_status 0, then
 * hides the panel, and tapping outside the main layout hides it too.
 */
package app.web2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class WebQaInputPanel {
    private final KGFelxoWebFragment fragment;
    private View panelView;
    private View mainLayout;
    private TextView titleView;
    private EditText inputEdit;
    private TextView sendButton;
    /**
     * JavaScript function names taken from the options; an empty name means no call is made.
     */
    private String buttonCallback;
    private String inputCallback;
    private TextWatcher textWatcher;
    /**
     * Set while the watcher rewrites the text itself, so the nested afterTextChanged call that
     * setText triggers returns at once.
     */
    private boolean ignoreTextChange;

    public WebQaInputPanel(KGFelxoWebFragment fragment) {
        this.fragment = fragment;
    }

    public void show(String options) {
        String DEFAULT_LIMIT_HINT = "限制字数为140字";
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(options, this, 17334488264715L).isSupported)
            return;

        try {
            // Only this constructor can throw here, because the opt getters return defaults; a
            // malformed string is reported and leaves every field unchanged.
            JSONObject jsonObject = new JSONObject(options);
            String title = jsonObject.optString("title");
            String detail = jsonObject.optString("detail", "");
            String detailHint = jsonObject.optString("detail_hint");
            String explainText = jsonObject.optString("explain_text");
            String explainClick = jsonObject.optString("explain_click");
            String buttonText = jsonObject.optString("button_text");
            buttonCallback = jsonObject.optString("button_click");
            inputCallback = jsonObject.optString("input_listener");
            // Falls back to 140 when the key is missing or not numeric, and the check below also
            // maps zero or negative values to 140.
            int limit = jsonObject.optInt("limit_size", 140);
            if (limit <= 0) {
                limit = 140;
            }
            String limitHint = jsonObject.optString("limit_hint", DEFAULT_LIMIT_HINT);
            ensureInflated();
            // Returns when the fragment has no ViewGroup root or no context, though the callbacks
            // parsed above are already stored.
            if (panelView == null) {
                return;
            }
            // The old watcher comes off before setText, so the prefilled text neither triggers the
            // input listener nor the length check.
            removeWatcher();
            setTitle(title);
            inputEdit.setHint(detailHint);
            // The default hint applies only when limit_hint is absent, and an empty value falls
            // back to it for the toast. Example: with limit 5, the detail "abcdefg" is shown as
            // "abcde".
            if (detail.length() > limit) {
                detail = detail.substring(0, limit);
                ToastUtil.show(TextUtils.isEmpty(limitHint) ? DEFAULT_LIMIT_HINT : limitHint);
            }
            inputEdit.setText(detail);
            inputEdit.setSelection(inputEdit.getText() == null ? 0 : inputEdit.getText().length());
            sendButton.setText(TextUtils.isEmpty(buttonText) ? "发送" : buttonText);
            addTextLimit(limit, limitHint);
            bindSendButton();
            panelView.setVisibility(View.VISIBLE);
            inputEdit.requestFocus();
            // Posted so the keyboard opens after the focus request is handled, and only while the
            // fragment still has a context.
            inputEdit.post(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getContext() != null) {
                        SystemUtils.showSoftInput(fragment.getContext(), inputEdit);
                    }
                }
            });
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    public void hide() {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 17338783232012L).isSupported)
            return;

        // Hiding before the panel is inflated is harmless because null views are skipped; the text
        // watcher stays attached.
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
        if (fragment.getContext() != null && inputEdit != null) {
            SystemUtils.hideSoftInput(fragment.getContext(), inputEdit);
        }
    }

    private void ensureInflated() {
        // Inflation happens once, and later calls return at once. The panel is added to fill the
        // fragment's root view (-1 is MATCH_PARENT both ways).
        if (panelView != null) {
            return;
        }
        View contentView = fragment.getView();
        if (!(contentView instanceof ViewGroup) || fragment.getContext() == null) {
            return;
        }
        ViewGroup contentLayout = (ViewGroup) contentView;
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        panelView = inflater.inflate(R.layout.kg_flow_web_qa_keyboard_layout, contentLayout, false);
        contentLayout.addView(panelView, new ViewGroup.LayoutParams(-1, -1));
        mainLayout = panelView.findViewById(R.id.web_qa_input_main_layout);
        titleView = (TextView) panelView.findViewById(R.id.web_qa_input_title);
        inputEdit = (EditText) panelView.findViewById(R.id.web_qa_input_edit);
        sendButton = (TextView) panelView.findViewById(R.id.web_qa_input_send);
        // Taps that land on the panel background, outside the main layout, hide the panel.
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Swallows clicks so they don't reach the panel background and hide it
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void bindSendButton() {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 17355963101704L).isSupported)
            return;

        // Replaced on every show. The text is read at click time and sent as
        // javascript:fn({"detail":"...","option_status":0}), where fn is button_click.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(buttonCallback)) {
                    JSONObject callbackJson = new JSONObject();
                    try {
                        callbackJson.put("detail", readInputText());
                        callbackJson.put("option_status", 0);
                        fragment.loadUrl("javascript:" + buttonCallback + "(" + callbackJson.toString() + ")");
                    } catch (JSONException e) {
                        KGLog.reportError(e);
                    }
                }
                // Hides after every click, even when there is no callback or building the JSON
                // failed.
                hide();
            }
        });
    }

    private void addTextLimit(int limit, String limitHint) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(limit, limitHint, this, 17347373166606L).isSupported)
            return;

        // Dropping the previous watcher first keeps exactly one watcher attached across repeated
        // show calls.
        removeWatcher();
        final int finalLimit = limit;
        final String finalLimitHint = limitHint;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy4Arg(s, start, count, after, this, 17420387611663L).isSupported)
                    return;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy4Arg(s, start, before, count, this, 17424682579464L).isSupported)
                    return;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy1Arg(s, this, 17428977546761L).isSupported)
                    return;

                if (ignoreTextChange) {
                    return;
                }
                String currentText = s == null ? "" : s.toString();
                // Over-limit text, for example a 150-character paste against a limit of 140, is
                // cut to 140 and written back under ignoreTextChange. The listener then receives
                // the shortened text once.
                if (currentText.length() > finalLimit) {
                    currentText = currentText.substring(0, finalLimit);
                    ignoreTextChange = true;
                    inputEdit.setText(currentText);
                    inputEdit.setSelection(inputEdit.length());
                    ignoreTextChange = false;
                    ToastUtil.show(TextUtils.isEmpty(finalLimitHint) ? "限制字数为140字" : finalLimitHint);
                }
                callInputListener(currentText);
            }
        };
        inputEdit.addTextChangedListener(textWatcher);
    }

    private void removeWatcher() {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 17351668133903L).isSupported)
            return;

        // Reached only after inflation, through show and addTextLimit, so inputEdit is set here.
        if (textWatcher != null) {
            inputEdit.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }

    private void callInputListener(String text) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(text, this, 17360258069001L).isSupported)
            return;

        // No call is made when the page gave no input_listener; a null text is sent as an empty
        // string.
        if (TextUtils.isEmpty(inputCallback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("detail", text == null ? "" : text);
            fragment.loadUrl("javascript:" + inputCallback + "(" + jsonObject.toString() + ")");
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    private void setTitle(String title) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(title, this, 17343078199309L).isSupported)
            return;

        // A missing or empty title hides the title row, because optString returns "" for an absent
        // key.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    private String readInputText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17364553036298L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Read at click time by the send handler, so it returns whatever the edit holds after any
        // truncation.
        return inputEdit.getText() == null ? "" : inputEdit.getText().toString();
    }
}
