/*
 * Shows a pop-up that fetches a verification image, lets the user type what it shows, and hands
 * the typed text and the image's verify key back to the caller. Construction builds the retry
 * listener, wires the views, and then either shows a supplied ImageCodeResult or starts loadCode.
 * loadCode queries ImageCodeProtocol on an io thread and passes the answer to showCode on the main
 * thread. showCode and showImage switch between the image and a retry button and keep imageLoaded
 * and checkCode in step. validateInput and getCheckParams read that state when the caller's
 * positive action fires.
 */
package app.util6;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.TextInfo;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialog;
import com.zaltatro.common.skinpro.widget.SkinCommonTransBtn;
import com.zaltatro.common.useraccount.protocol.ImageCodeProtocol;
import com.zaltatro.common.useraccount.protocol.ImageCodeProtocol.ImageCodeResult;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.ViewStateUtil;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageCodeDialog extends PopDialog implements View.OnClickListener {
    EditText codeEdit;
    Button retryButton;
    View inputContainer;
    ImageView codeImage;
    ImageView errorImage;
    /**
     * True while the error icon and text are shown. It is set only in setErrorVisible and read by
     * the text watcher, which clears the error on the next edit.
     */
    boolean hasError;
    TextView errorText;
    InputMethodManager inputMethodManager;
    Handler handler;
    /**
     * Passed to queryImageCode on every load. The constructors already start a load with this
     * default, so setScene only affects later loads such as a retry.
     */
    String scene = "LoginCheckCode";
    ImageView.OnClickListener retryListener;
    SkinCommonTransBtn clearButton;
    private OnPopDialogClickListener dialogClickListener;
    View bodyView;
    /**
     * Gates validateInput. It stays false until showCode receives a valid image, and goes back to
     * false whenever the retry button replaces the image.
     */
    boolean imageLoaded = false;

    /**
     * Verify key of the image currently shown. showImage clears it and showCode sets it after a
     * successful load, so it is null whenever no image is shown.
     */
    String checkCode;
    /**
     * The pending image request. It is kept so that a new load or cancelRequests can unsubscribe
     * it and stop a stale result from reaching showCode.
     */
    Subscription checkSubscription;

    public ImageCodeDialog(Context context) {
        super(context);
        // Must run before initViews, which attaches retryListener to the retry button and the
        // image. In the other order both would get a null listener.
        initRetryListener();
        initViews();
        loadCode();
    }

    public ImageCodeDialog(Context context, ImageCodeResult result) {
        super(context);
        initRetryListener();
        initViews();
        // A result the caller already fetched is shown without a second request; a null one falls
        // back to a network load.
        if (result != null) {
            showCode(result);
        } else {
            loadCode();
        }
    }

    private void initRetryListener() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90232969266184L).isSupported) {
            return;
        }
        retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a tap only shows a toast. Otherwise it either shows the network
                // tip dialog or runs loadCode. The retry button and the image share this listener,
                // so tapping the image also requests a fresh one.
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtil.showResToast(getContext(), R.string.kg_no_network);
                    return;
                }
                if (NetworkUtils.isMobileDataAllowed(mContext)) {
                    SystemUtils.showNetworkTipDialog(mContext);
                } else
                    loadCode();
            }
        };
    }

    /**
     * Reads every child view from bodyView, which is assigned only in makeBodyView, so
     * makeBodyView must already have run.
     */
    private void initViews() {
        handler = new SafeHandler();
        int horizontalPadding = (int) getContext().getResources().getDimension(R.dimen.dialog8_padding_bodycontainer_horizontal);
        getBodyArea().setPadding(horizontalPadding, 0, horizontalPadding, 0);
        setTitleVisible(true);
        setButtonMode(3);
        setTitle("请输入图片中的内容");

        codeImage = (ImageView) bodyView.findViewById(R.id.image_code);
        retryButton = (Button) bodyView.findViewById(R.id.retry_btn);

        codeEdit = (EditText) bodyView.findViewById(R.id.body_edittext);

        errorImage = (ImageView) bodyView.findViewById(R.id.input_error_img);
        errorText = (TextView) bodyView.findViewById(R.id.input_error_text);
        inputContainer = bodyView.findViewById(R.id.common_eiditext_contianer1);
        int bkgColor = SkinManager.getInstance().getColor(SkinColorKey.MSG_BOX);
        ((GradientDrawable) inputContainer.getBackground()).setColor(bkgColor);
        clearButton = (SkinCommonTransBtn) bodyView.findViewById(R.id.btn_clear_text);
        retryButton.setText("获取中");
        setErrorVisible(false);
        // Starts with the image hidden, the retry button visible, imageLoaded false and checkCode
        // null until showCode succeeds.
        showImage(false);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeEdit.setText(null);
            }
        });
        retryButton.setOnClickListener(retryListener);
        codeImage.setOnClickListener(retryListener);

        inputMethodManager = (InputMethodManager) codeEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        setmBodyAreaNoPadding();

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy4Arg(charSequence, start, count, after, this, 90421947829772L).isSupported) {
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy4Arg(charSequence, start, before, count, this, 90426242797069L).isSupported) {
                    return;
                }
                // Any edit made after showError hides the error again.
                if (hasError) {
                    setErrorVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(editable, this, 90430537764366L).isSupported) {
                    return;
                }
                // The clear button is visible only while there is text to clear.
                boolean flag = codeEdit.getText().length() > 0;
                ViewStateUtil.setVisibleOrGone(clearButton, flag);
            }
        });
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(textView, actionId, event, this, 90443422666761L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // Done and Next on the keyboard act as the positive button. The event is consumed
                // even when no listener is set; any other action returns false so default handling
                // applies.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (dialogClickListener != null) {
                        dialogClickListener.onPositiveClick();
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.negativeBtn).setOnClickListener(this);
        findViewById(R.id.positiveBtn).setOnClickListener(this);
    }

    private void focusInput() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90293098808846L).isSupported) {
            return;
        }
        codeEdit.setFocusable(true);
        codeEdit.requestFocus();
        // The cursor move and the keyboard request run 50 ms later on the SafeHandler.
        // cancelRequests drops this callback if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Places the cursor after any existing text, for example at index 4 for "ab12".
                codeEdit.setSelection(codeEdit.getText().toString().length());
                inputMethodManager.showSoftInput(codeEdit, 0);
            }
        }, 50);
    }

    private void showImage(boolean show) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(show, this, 90280213906955L).isSupported) {
            return;
        }
        if (show) {
            codeImage.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            imageLoaded = true;
        } else {
            codeImage.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText("点击重试");
            imageLoaded = false;
        }
        // Both branches clear the key, so showCode must assign checkCode after calling this, not
        // before.
        checkCode = null;
    }

    public boolean validateInput() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90245854168075L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Checked first: with no image shown, only a toast appears and the inline error is left
        // untouched.
        if (!imageLoaded) {
            ToastUtil.showTextToast(getContext(), "请重新获取图文码");
            return false;
        }

        // An empty field shows the inline error and falls through to return false. Only non-empty
        // input with a loaded image returns true.
        if (TextUtils.isEmpty(codeEdit.getText()))
            showError("图文码不能为空");
        else
            return true;
        return false;
    }

    public String getInputText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90250149135372L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return codeEdit.getText().toString();
    }

    public TextInfo getCheckParams() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90275918939658L);
            if (result.isSupported) {
                return (TextInfo) result.result;
            }
        }
        // title carries the typed text and subtitle carries the verify key from the last
        // successful load, which is null if nothing has loaded. description is left null.
        TextInfo textInfo = new TextInfo();
        textInfo.description = null;
        textInfo.title = getInputText();
        textInfo.subtitle = getCheckCode();
        return textInfo;
    }

    public String getCheckCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90271623972361L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return checkCode;
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90284508874252L).isSupported) {
            return;
        }
        // Hides the keyboard before super.dismiss, while codeEdit is still attached to the dialog
        // window and has its window token.
        hideKeyboard(codeEdit);
        super.dismiss();
    }

    public void hideKeyboard(View clearEdit) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(clearEdit, this, 90288803841549L).isSupported) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(clearEdit.getWindowToken(), 0);
    }

    public boolean isImageLoaded() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90267329005064L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return imageLoaded;
    }

    public void loadCode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90258739069966L).isSupported) {
            return;
        }
        // Dropping the earlier subscription means only the newest request can update the views.
        if (checkSubscription != null) {
            checkSubscription.unsubscribe();
        }

        checkSubscription = Observable.create(new Observable.OnSubscribe<ImageCodeProtocol
                .ImageCodeResult>() {
            @Override
            public void call(Subscriber<? super ImageCodeProtocol.ImageCodeResult> msgEmitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msgEmitter, this, 90456307568652L).isSupported) {
                    return;
                }
                ImageCodeProtocol protocol = new ImageCodeProtocol();
                // Runs on an io-scheduler thread because of subscribeOn below. The callbacks run
                // on the main thread because of observeOn.
                ImageCodeResult result = protocol.queryImageCode(getContext(), scene);
                msgEmitter.onNext(result);
                msgEmitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageCodeResult>() {

                    @Override
                    public void onNext(ImageCodeResult result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 90774135153166L).isSupported) {
                            return;
                        }
                        // showCode handles a null or invalid result by showing the retry button.
                        showCode(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request leaves the image hidden, the retry button visible and
                        // imageLoaded false.
                        ImageCodeDialog.updateImageState(ImageCodeDialog.this, false);
                    }

                    @Override
                    public void onCompleted() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90769840185869L).isSupported) {
                            return;
                        }
                    }
                });
    }

    private static void updateImageState(final ImageCodeDialog imageCodeDialog, final boolean
            state) {
        imageCodeDialog.showImage(state);
    }

    public void cancelRequests() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90297393776143L).isSupported) {
            return;
        }
        // Unsubscribing stops a pending load from reaching the views. Clearing the handler below
        // also drops focusInput's delayed keyboard request.
        if (checkSubscription != null) {
            checkSubscription.unsubscribe();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setScene(String scene) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(scene, this, 90237264233481L).isSupported) {
            return;
        }
        this.scene = scene;
    }

    @Override
    public View makeBodyView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90228674298383L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        bodyView = LayoutInflater.from(getContext()).inflate(R.layout.common_image_code_pop_dialog,
                null);

        return bodyView;

    }

    public void showError(String errorStr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(errorStr, this, 90254444102669L).isSupported) {
            return;
        }
        // Clearing the text first matters. It fires the text watcher, which hides any error while
        // hasError is true; making the error visible afterwards keeps it on screen.
        codeEdit.setText("");
        errorText.setText(errorStr);
        setErrorVisible(true);
    }

    public void setErrorVisible(boolean isVisible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isVisible, this, 90241559200778L).isSupported) {
            return;
        }
        if (isVisible) {
            errorImage.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            hasError = true;
        } else {
            errorImage.setVisibility(View.GONE);
            // The text goes INVISIBLE rather than GONE, so it keeps its layout space while the
            // icon collapses.
            errorText.setVisibility(View.INVISIBLE);
            hasError = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Whether a listener exists is checked before checkAndDismissDialogIfNecessary runs, and
        // the matching callback is called after it.
        boolean clickListenerExist = false;
        if (dialogClickListener != null)
            clickListenerExist = true;
        checkAndDismissDialogIfNecessary();
        if (v.getId() == R.id.negativeBtn) {
            if (clickListenerExist)
                dialogClickListener.onNegativeClick();
        } else if (v.getId() == R.id.positiveBtn) {
            if (clickListenerExist)
                dialogClickListener.onPositiveClick();
        }
    }

    public void showCode(ImageCodeResult result) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 90263034037263L).isSupported) {
            return;
        }
        // A result counts only when it is non-null, marked valid and carries a bitmap; anything
        // else shows the retry button.
        if (result != null && result.valid && result.verifyImage != null) {
            codeImage.setImageBitmap(result.verifyImage);
            showImage(true);
            // Assigned after showImage(true), which clears checkCode, so the new key survives.
            checkCode = result.verifyKey;
        } else {
            showImage(false);
        }
    }

    @Override
    public void setOnDialogClickListener(OnPopDialogClickListener listenerr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listenerr, this, 90301688743944L).isSupported) {
            return;
        }
        dialogClickListener = listenerr;
    }

    @Override
    public void show() {
        super.show();
        // Focus and the keyboard request follow super.show, once the dialog's window is showing.
        focusInput();
    }
}
