/*
 * Shows the closing row of the collect list, whose text ends in a highlighted link that opens the
 * song list import page. Opening the page checks for a context, a network connection and a login,
 * in that order. It then loads a web fragment at a URL taken from remote configuration or a
 * built-in default. Methods defer to the Sword proxy when its switch is set and it reports
 * support.
 */
package app.zalnelor.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.main.bean.ICollectList;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.mine.model.CollectTypeItem;
import config3.ConfigManager2;
import user.EnvManager;

public class NoMoreViewHolder extends CollectViewHolder {

    public static ConfigKey importSonglistUrlKey = new ConfigKey("pulu.discovery.url.import_songlist");
    private DelegateFragment fragment;

    public NoMoreViewHolder(DelegateFragment fragment, @NonNull View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    public static String getImportUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38508677349389L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // An empty or missing config value falls back to the built-in URL.
        String url = ConfigManager2.getInstance().getString(importSonglistUrlKey);
        return TextUtils.isEmpty(url) ? "https://h5.songs.example/songlist/v-bc2b456f/index.html?isHideTitleBar=1" : url;
    }

    public static void openImportPage(DelegateFragment fragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, null, 38512972316686L).isSupported) {
            return;
        }
        Context context = fragment.getContext();
        // A fragment that is no longer attached has no context, so nothing happens.
        if (context == null) return;

        // Without a network the user gets a toast and no page. A logged-out user is sent to login
        // instead, and this method does not open the import page afterwards.
        if (!SystemUtils.isNetworkAvailable(context)) {
            ToastUtil.show(context, context.getString(R.string.no_network));
            return;
        }

        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(fragment.getContext());
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
        bundle.putBoolean("is_show_title_back_arrow", false);
        bundle.putBoolean("extra_ktv_vip_page", true);

        // change to import page
        NavigationUtils.openWebFragment(fragment, "", getImportUrl(), bundle);
    }

    @Override
    public void bind(ICollectList item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 38504382382092L).isSupported) {
            return;
        }
        if (!(item instanceof CollectTypeItem)) return;

        Context context = itemView.getContext();

        CollectTypeItem typeItem = (CollectTypeItem) item;
        String content = context.getString(com.zaltatro.android.R.string.pulu_import_list_bottom_text, typeItem.getType());
        SpannableString span = new SpannableString(content);
        // The last four characters of the formatted text get the highlight color; for example, a
        // 20-character text colors characters 16 to 19. INCLUSIVE_EXCLUSIVE means text inserted at
        // the span's start would take the color, while text appended at its end would not.
        int start = span.length() - 4;
        int theme = context.getResources().getColor(com.zaltatro.android.R.color.pulu_click_txt_foreground_color);
        span.setSpan(new ForegroundColorSpan(theme),
                start,
                span.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView textView = (TextView) itemView.findViewById(com.zaltatro.android.R.id.tv_no_more);
        textView.setText(span);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImportPage(fragment);
            }
        });
    }

}
