/*
 * Drives the search screen's entry animation and its back handling. The constructor binds four
 * views from rootView and then offsets three of them to their start positions, so those ids must
 * exist in rootView and binding must come first. startEnterAnimation slides the list up and the
 * back button and main text into place over 200 ms, while a constraint transition rearranges the
 * main layout, and it keeps the running set in enterAnimator. dismiss and handleKeyEvent check
 * enterAnimator, so a back request made during the entry is swallowed instead of finishing the
 * fragment.
 */
package app.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewUtils;

/**
 * 搜索页面动画管理器
 * 用于执行搜索页面进入的过渡动画及返回处理
 */
public class SearchAnimator {
    private View rootView;
    private View headerView;
    private DelegateFragment fragment;
    /**
     * Assigned only by startEnterAnimation. Before that it is null, which dismiss and
     * handleKeyEvent treat as not animating.
     */
    private Animator enterAnimator;
    private Animator exitAnimator;

    // UI元素引用
    private View searchListLayout;
    private View backButton;
    private EditText editText;
    private View mainText;
    public SearchAnimator(DelegateFragment fragment, View rootView, View headerView) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.headerView = headerView;
        bindViews();
        prepareInitialState();
    }
    private void prepareInitialState() {
        // The list's 55dp offset matches the start value in startEnterAnimation. The two side
        // offsets keep the button and the text away from their final spots until the entry runs.
        searchListLayout.setTranslationY(SystemUtils.dpToPx(55.0F));
        backButton.setTranslationX(-SystemUtils.dpToPx(50.0F));
        mainText.setTranslationX(SystemUtils.dpToPx(50.0F));

        if (headerView != null) {
            ViewUtils.showAll(headerView);
        }
    }

    /**
     * 查找并绑定需要操作的视图
     */
    private void bindViews() {
        searchListLayout = rootView.findViewById(R.id.search_list_layout);
        backButton = rootView.findViewById(R.id.common_title_bar_btn_back);
        editText = rootView.findViewById(R.id.search_edit);
        mainText = rootView.findViewById(R.id.search_main_text);
    }
    public static void adjustEditLayout(View rootView) {
        if(rootView==null){
            return;
        }
        View editView = rootView.findViewById(R.id.search_edit_layout);
        // Clears the edit box's start and end links to the parent and anchors it between the back
        // button and the main text, so it spans the gap between them. setLayoutParams is what
        // makes the changed params take effect. Views whose params are not constraint params are
        // left as they are.
        if (editView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editView.getLayoutParams();
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.startToEnd = R.id.common_title_bar_btn_back;
            layoutParams.endToStart = R.id.search_main_text;
            editView.setLayoutParams(layoutParams);
        }
    }
    /**
     * 检查退出动画是否正在执行
     * @return 如果退出动画正在执行则返回true，否则返回false
     */
    public boolean isExitAnimating() {
        return exitAnimator != null && exitAnimator.isRunning();
    }

    public void dismiss() {
        // While the entry runs, the call is ignored. Otherwise the soft keyboard is hidden before
        // the fragment finishes with its animation.
        if (enterAnimator != null && enterAnimator.isRunning()) {
            return;
        }
        SystemUtils.hideSoftInput(fragment.getActivity());
        fragment.finishWithAnimation();
    }

    public void cancelEnterAnimation() {
        // Does nothing if the entry never started. A cancel still reaches finishListener through
        // the listener's cancel branch.
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
    }

    /**
     * 处理返回按键事件
     * @param keyCode 按键代码
     * @param event 按键事件
     * @return 如果事件已处理则返回true，否则返回false
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in both branches: during the entry it is swallowed, and otherwise
            // the fragment finishes without hiding the keyboard as dismiss does. Every other key
            // returns false.
            if (enterAnimator != null && enterAnimator.isRunning()) {
                return true;
            } else {
                fragment.finishWithAnimation();
                return true;
            }
        }
        return false;
    }


    /**
     * 启动进入动画
     */
    public void startEnterAnimation(AnimatorListenerAdapter finishListener) {
        // 创建上移动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(searchListLayout, View.TRANSLATION_Y, SystemUtils.dpToPx(55.0F), 0f);
        // The 55dp start equals the offset set in prepareInitialState, so the list does not jump
        // when the set begins.
        animator1.setDuration(200);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());

        ConstraintSet set1 = new ConstraintSet();
        ConstraintSet set2 = new ConstraintSet();
        ConstraintLayout cl = rootView.findViewById(R.id.cs_search_main_view);
        ConstraintLayout cl2 = (ConstraintLayout) LayoutInflater.from(fragment.getContext()).inflate(com.zaltatro.common.R.layout.kg_search_main_alone_title_anim, null);

        // set2 copies the constraints of the inflated title layout, which serves only as a
        // template. beginDelayedTransition has to come before applyTo so the constraint change
        // animates over 200 ms instead of snapping.
        set1.clone(cl);
        set2.clone(cl2);
        TransitionSet transitionSet = new AutoTransition();
        transitionSet.setDuration(200);
        transitionSet.setInterpolator(new AccelerateDecelerateInterpolator());
        TransitionManager.beginDelayedTransition(cl, transitionSet);
        set2.applyTo(cl);

        // 创建返回按钮动画
        if (backButton.getMeasuredWidth() <= 0) {
            backButton.measure(0, 0);
        }
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(backButton, View.TRANSLATION_X, -backButton.getMeasuredWidth(), 0f);
        animator2.setDuration(200);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());

        // 创建搜索文本动画
        if (mainText.getMeasuredWidth() <= 0) {
            mainText.measure(0, 0);
        }
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mainText, View.TRANSLATION_X, mainText.getMeasuredWidth(), 0f);
        animator3.setDuration(200);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());

        // 组合动画并启动
        AnimatorSet animatorSet = new AnimatorSet();
        // All three animators share the same 200 ms duration and interpolator, so they end
        // together with the layout transition.
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is forced to 1 as movement begins, so a root that was transparent before
                // the call shows from the first frame.
                rootView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (finishListener != null) {
                    finishListener.onAnimationEnd(animation);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel is reported to finishListener as an end, so callers run the same
                // completion code either way.
                if (finishListener != null) {
                    finishListener.onAnimationEnd(animation);
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
        // Stored after start(), so the isRunning checks in dismiss and handleKeyEvent see the
        // active set.
        enterAnimator = animatorSet;
    }
}
