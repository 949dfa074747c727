/*
 * Restyles parts of a login screen and offers an account-recovery menu. Each public style method
 * first checks feature flags, then finds views under the given root by resource id and recolors
 * their text with skin colors, strips title marks, or changes padding or corner radius. The style
 * methods don't depend on each other, and each accepts a null root or missing views, because the
 * private helpers ignore nulls and views of the wrong type. The recovery path runs from a click
 * listener into showRetrieveDialog, which shows a four-item SelectDialog and sends each choice to
 * a web page activity or to openFeedback.
 */
package abtest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zaltatro.common.R
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.UrlEncodeUtils
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.framework.unifydialog.DialogInfoBean
import listdialog.SelectDialog
import routing.RouterManager
import skin.SkinManager
import app.ui.config.SkinColorKey

object LoginViewHelper {

    /**
     * Process-wide flag kept by this singleton and reached only through getEnabled and setEnabled;
     * the style methods check FeatureFlag instead, so changing it does not change their behaviour.
     */
    private var enabled = false

    fun getEnabled(): Boolean = enabled

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    private var cmccMode = false

    fun setCmccMode(isCmcc: Boolean) {
        cmccMode = isCmcc
    }

    /**
     * Both retrieval buttons get the skin's secondary text color. The flag check comes first, so
     * nothing is looked up when the feature is off, and a view that is missing or not a TextView
     * is left alone by applyTextColor.
     */
    fun applyRetrieveStyle(rootView: View?) {
        if (!FeatureFlag.isEnabled()) return
        if (rootView == null) return
        applyTextColor(
            rootView.findViewById(R.id.btn_retrieve_account),
            SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.btn_forget_pwd),
            SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        )
    }

    fun applyCopyrightStyle(rootView: View?) {
        // Unlike the other style methods, this one goes ahead when either FeatureFlag or
        // FeatureToggle is on, and returns only when both are off.
        if (!FeatureFlag.isEnabled() && !FeatureToggle.isAllowed()) return
        if (rootView == null) return
        applyTextColor(
            rootView.findViewById(R.id.kg_login_copyright_prompt),
            SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.kg_login_copyright_server),
            SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.tv_he),
            SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.kg_login_copyright_privacy),
            SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT)
        )

        // One 3 dp value, converted to pixels once, is used as both top and bottom padding on the
        // server and privacy links. The prompt gets zero vertical padding and tv_he gets zero left
        // padding.
        val topLineBottom = SystemUtils.dpToPx(3.0f)
        val serverView = rootView.findViewById<View>(R.id.kg_login_copyright_server)
        removeBookTitleMarks(serverView)
        ViewUtils.setPaddingTop(serverView, topLineBottom)
        ViewUtils.setPaddingBottom(serverView, topLineBottom)
        val privacyView = rootView.findViewById<View>(R.id.kg_login_copyright_privacy)
        removeBookTitleMarks(privacyView)
        ViewUtils.setPaddingTop(privacyView, topLineBottom)
        ViewUtils.setPaddingBottom(privacyView, topLineBottom)
        val promptView = rootView.findViewById<View>(R.id.kg_login_copyright_prompt)
        ViewUtils.setPaddingTop(promptView, 0)
        ViewUtils.setPaddingBottom(promptView, 0)
        ViewUtils.setPaddingLeft(rootView.findViewById(R.id.tv_he), 0)
    }

    /**
     * Variant for the CMCC layout. It recolors the CMCC server and privacy ids instead of the
     * plain ones. It also strips title marks from the prompt and zeroes the left padding of
     * tv_he_cmcc, which applyCopyrightStyle does not do. Only FeatureFlag gates it.
     */
    fun applyCmccCopyrightStyle(rootView: View?) {
        if (!FeatureFlag.isEnabled()) return
        if (rootView == null) return
        applyTextColor(
            rootView.findViewById(R.id.kg_login_copyright_prompt),
            SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.cmcc_copyright_server),
            SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.kg_login_copyright_server_cmcc),
            SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.tv_he),
            SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        )
        applyTextColor(
            rootView.findViewById(R.id.kg_login_copyright_privacy_cmcc),
            SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT)
        )

        val topLineBottom = SystemUtils.dpToPx(3.0f)
        val cmccServerView = rootView.findViewById<View>(R.id.cmcc_copyright_server)
        removeBookTitleMarks(cmccServerView)
        ViewUtils.setPaddingTop(cmccServerView, topLineBottom)
        ViewUtils.setPaddingBottom(cmccServerView, topLineBottom)
        val serverView = rootView.findViewById<View>(R.id.kg_login_copyright_server_cmcc)
        removeBookTitleMarks(serverView)
        ViewUtils.setPaddingTop(serverView, topLineBottom)
        ViewUtils.setPaddingBottom(serverView, topLineBottom)
        val privacyView = rootView.findViewById<View>(R.id.kg_login_copyright_privacy_cmcc)
        removeBookTitleMarks(privacyView)
        ViewUtils.setPaddingTop(privacyView, topLineBottom)
        ViewUtils.setPaddingBottom(privacyView, topLineBottom)
        val promptView = rootView.findViewById<View>(R.id.kg_login_copyright_prompt)
        removeBookTitleMarks(promptView)
        ViewUtils.setPaddingTop(promptView, 0)
        ViewUtils.setPaddingBottom(promptView, 0)
        ViewUtils.setPaddingLeft(rootView.findViewById(R.id.tv_he), 0)
        ViewUtils.setPaddingLeft(rootView.findViewById(R.id.tv_he_cmcc), 0)
    }

    /**
     * rootView is captured but not read here; it reaches showRetrieveDialog only as the source of
     * the dialog's context.
     */
    fun setupRetrieveClick(rootView: View?, callback: Runnable?) {
        if (!FeatureFlag.isEnabled()) return

        // The listener is built here but not attached to any view.
        val retrieveClickListener: View.OnClickListener = View.OnClickListener { view ->
            showRetrieveDialog(callback, rootView, view)
        }
    }

    fun prepareClick(currentFrom: View?, showRetrievePassword: Runnable?) {
    }

    fun applyInputAreaCorner(rootView: View?) {
        if (!FeatureFlag.isEnabled()) return
        if (rootView == null) return
        // The pixel value is converted to Float because setCorner is looked up with a primitive
        // float parameter; all five views get the same radius.
        val cornerRadius = SystemUtils.dpToPx(50.0f).toFloat()
        setCornerRadius(cornerRadius, rootView.findViewById(R.id.layout_login_phone_input_area))
        setCornerRadius(cornerRadius, rootView.findViewById(R.id.layout_login_phone_message_input_area))
        setCornerRadius(cornerRadius, rootView.findViewById(R.id.btn_login))
        setCornerRadius(cornerRadius, rootView.findViewById(R.id.layout_login_pwd_input_area))
        setCornerRadius(cornerRadius, rootView.findViewById(R.id.layout_login_account_input_area))
    }

    // Invokes setCorner(float) by reflection on views that declare it.
    private fun setCornerRadius(radius: Float, view: View?) {
        if (view == null) return
        try {
            // getMethod finds only public methods, including inherited ones, with exactly one
            // float parameter. A view type without it throws NoSuchMethodException, which is
            // reported and otherwise ignored, so the remaining views are still styled.
            val setCorner = view.javaClass.getMethod("setCorner", Float::class.javaPrimitiveType)
            setCorner.invoke(view, radius)
        } catch (e: Exception) {
            DebugLog.reportError(e)
        }
    }

    private fun applyTextColor(view: View?, color: Int) {
        // The is check also fails for null, so missing views are skipped without error.
        if (view is TextView) {
            view.setTextColor(color)
        }
    }

    // Strips the 《 and 》 marks from a TextView's text.
    private fun removeBookTitleMarks(view: View?) {
        if (view is TextView) {
            // Only text that contains 《 is rewritten, and then both marks are removed everywhere,
            // so 《Terms》 becomes Terms; text holding only 》 is left as it is.
            if (view.text.indexOf("《") != -1) {
                view.text = view.text.toString().replace("《", "").replace("》", "")
            }
        }
    }

    private fun showRetrieveDialog(
        callback: Runnable?,
        rootView: View?,
        view: View?,
    ) {
        if (view == null) return
        // A click refused by DisplayUtils.isClickAllowed with a 1000 ms argument ends here, before
        // the callback runs, so the callback and the dialog happen together or not at all.
        if (!DisplayUtils.isClickAllowed(1000L)) return
        // The callback runs before the dialog is built, whichever item is picked later and even if
        // none is.
        callback?.run()
        // The dialog takes its context from rootView, while the item handlers below start pages
        // with the clicked view's context.
        val retrieveAccountDialog = SelectDialog(rootView?.getContext())
        val dialogInfoBean = DialogInfoBean("D-2538").setDialogType(1)
        retrieveAccountDialog.mDialogInfoBean = dialogInfoBean
        retrieveAccountDialog.setTitleVisible(false)
        // The order of these labels matters because the listener maps index 0 and 2 to the
        // account-recovery page, 1 to the password-reset page and 3 to feedback. Reordering them
        // means changing the when branches to match.
        val optionLabels = arrayOf(
            "找回原账号",
            "忘记密码",
            "手机停用或已更换",
            "其他问题"
        )

        retrieveAccountDialog.setItems(*optionLabels)
        // If the dialog is still showing it is cancelled first, then the chosen page opens. An
        // index outside 0 to 3 only closes the dialog.
        retrieveAccountDialog.setOnItemClickListener { _, _, i, _ ->
            if (retrieveAccountDialog.isShowing) {
                retrieveAccountDialog.cancel()
            }
            when (i) {
                0 -> {
                    val bundle = Bundle()
                    bundle.putString(
                        "web_url",
                        "https://h5.musicapp.example/apps/retrive-account/dist/index.html"
                    )
                    bundle.putString("web_title", "找回账号")
                    // Each web route gets the URL, a title and a false value under the playing-bar
                    // key, then opens through RouterManager by route string.
                    bundle.putBoolean(
                        "felxo_fragment_has_playing_bar",
                        false
                    )
                    RouterManager.getInstance().openActivity(
                        view.getContext(),
                        "kugou@common@KGFlexoWebActivity",
                        bundle
                    )
                }
                1 -> {
                    val bundle = Bundle()
                    bundle.putString(
                        "web_url",
                        "https://h5.musicapp.example/apps/reset-pwd/dist/index.html?from=login"
                    )
                    bundle.putString("web_title", "忘记密码")
                    bundle.putBoolean(
                        "felxo_fragment_has_playing_bar",
                        false
                    )
                    RouterManager.getInstance().openActivity(
                        view.getContext(),
                        "kugou@common@KGFlexoWebActivity",
                        bundle
                    )
                }
                // Same bundle and route as item 0, so this choice lands on the same page.
                2 -> {
                    val bundle = Bundle()
                    bundle.putString(
                        "web_url",
                        "https://h5.musicapp.example/apps/retrive-account/dist/index.html"
                    )
                    bundle.putString("web_title", "找回账号")
                    bundle.putBoolean(
                        "felxo_fragment_has_playing_bar",
                        false
                    )
                    RouterManager.getInstance().openActivity(
                        view.getContext(),
                        "kugou@common@KGFlexoWebActivity",
                        bundle
                    )
                }
                3 -> openFeedback(view.getContext())
            }
        }
        retrieveAccountDialog.askShow()
    }

    fun openFeedback(context: Context) {
        // The app version is appended without encoding, while the fo value is URL-encoded as UTF-8
        // because it contains non-ASCII characters and a slash.
        val feedbackUrl = "https://h5.musicapp.example/apps/newAppFeedback/FeedbackHome/build/index.html?plat=0&version=" + SystemUtils.getAppVersion(context) + "&fo=" + UrlEncodeUtils.urlEncodeWithCharset("登录/新版", "utf-8")
        val bundle = Bundle()
        bundle.putString("web_url", feedbackUrl)
        // The title comes from a string resource, so it follows the device locale, unlike the
        // fixed Chinese titles used for the dialog items.
        bundle.putString("web_title", context.getString(R.string.st_help_feedback_title))
        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
        bundle.putBoolean("can_go_back", false)
        bundle.putBoolean("disabled_swipe_exit", true)
        // Unlike the dialog items, this starts the activity by explicit class name through an
        // Intent rather than through RouterManager, and the bundle flags turn off going back and
        // swipe exit.
        val intent = Intent()
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity")
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
