package app.dialog3;

import android.app.Activity;

import app.dialog2.MessageDialog;
import app.rating.AppMarketLauncher;
import app.rating.CollectPreferences;

import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;

/**
 * Asks the user to rate the app in the market (CollectPreferences decides when). Rating opens the
 * market page and stops the asking, as the settings' rating entry does; closing it counts towards
 * the three closes after which it is no longer shown. Each showing is the start of the weekly gap.
 */
public class ScoreDialog extends MessageDialog {

    public ScoreDialog(final Activity activity) {
        super(activity);
        setTitle("喜欢这个应用吗");
        setMessageText("去应用市场给我们打个分吧");
        setPositiveHint("去评分");
        setNegativeHint("以后再说");
        setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onPositiveClick() {
                CollectPreferences.getInstance().setDialogEnabled(false);
                AppMarketLauncher.openMarketPage(activity);
            }

            @Override
            public void onNegativeClick() {
                CollectPreferences.getInstance().incrementCloseCount();
            }

            @Override
            public void onOptionClick(PopDialogOptions option) {
            }
        });
    }

    @Override
    public void show() {
        super.show();
        CollectPreferences.getInstance().setLastShowTime(System.currentTimeMillis());
    }
}
