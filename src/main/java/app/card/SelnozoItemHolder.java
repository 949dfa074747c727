/*
 * Fills one item of the horizontal selnozo list and opens it on click. bindSelnozo writes four
 * areas in turn: a name line from getSelnozoTypeName, getSelnozoCover and getSelnozoExtra; an info
 * line from the edition label and the name; a status row from the play flag, version and level;
 * and a count with its icon. The static helpers map numeric codes to labels, and appendPart joins
 * non-empty labels with a middle dot, so absent values leave no stray separators. setTextOrHide
 * hides any text view whose text comes out empty.
 */
package app.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.pulu.operncard.bean.ISelnozo;
import app.format.NumberFormatUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 单个曲谱
 */
public class SelnozoItemHolder extends RecyclerView.ViewHolder {
    /**
     * The fragment passed to attachFragment when the item is clicked.
     */
    private final DelegateFragment fragment;
    // views
    private final TextView nameView;
    private final TextView infoView;
    private final LinearLayout tagsContainer;
    private final LinearLayout playContainer;
    private final TextView styleView;
    private final TextView levelView;
    private final TextView countView;
    private final ImageView countIcon;

    public SelnozoItemHolder(@NonNull View itemView, DelegateFragment fragment) {
        super(itemView);
        this.fragment = fragment;
        nameView = (TextView) itemView.findViewById(R.id.tv_selnozo_name);
        infoView = (TextView) itemView.findViewById(R.id.tv_selnozo_info);
        tagsContainer = (LinearLayout) itemView.findViewById(R.id.ll_selnozo_tags);
        playContainer = (LinearLayout) itemView.findViewById(R.id.ll_can_play);
        styleView = (TextView) itemView.findViewById(R.id.tv_like_style);
        levelView = (TextView) itemView.findViewById(R.id.tv_level);
        countView = (TextView) itemView.findViewById(R.id.tv_display_count);
        countIcon = (ImageView) itemView.findViewById(R.id.iv_display_count);
    }

    /**
     * Adds part after a '·' separator only when sb already has content, and ignores null or empty
     * parts. Example: starting empty, the parts A, empty and B give 'A', then 'A', then 'A·B'.
     */
    public static void appendPart(StringBuilder sb, String part) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(sb, part, null, 33517925277195L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append("·");
        }
        sb.append(part);
    }

    private String buildInfoText(ISelnozo selnozo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(selnozo, this, 33513630309898L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The info line is the label that getEditionName gives for getSelnozoDuration, followed by
        // the selnozo name. Values outside 1 to 3 give an empty label, so the line is just the
        // name; if both are empty, infoView is hidden.
        final StringBuilder sb = new StringBuilder();
        // 版本
        appendPart(sb, getEditionName(selnozo.getSelnozoDuration()));
        appendPart(sb, selnozo.getSelnozoName());
        return sb.toString();
    }

    private String buildTypeText(ISelnozo selnozo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(selnozo, this, 33509335342601L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Example: type name X, a getSelnozoCover of G and a getSelnozoExtra of 1 give 'X·G调·可移调'.
        // An empty cover is checked before the suffix is added, so no bare '调' appears, and any
        // extra value other than 1 adds nothing.
        final StringBuilder sb = new StringBuilder();
        // 曲谱类型
        appendPart(sb, selnozo.getSelnozoTypeName());
        // 弹奏音调
        if (!TextUtils.isEmpty(selnozo.getSelnozoCover())) {
            appendPart(sb, selnozo.getSelnozoCover() + "调");
        }
        if (selnozo.getSelnozoExtra() == 1) {
            appendPart(sb, "可移调");
        }
        return sb.toString();
    }

    public static String getLevelName(int selnozoLevel) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(selnozoLevel, null, 33539400114184L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // 难度：0基础，1进阶，2中级
        String levelName;
        // Every value outside 0 to 2, negatives included, falls back to the default label, so the
        // result is never empty and setTextOrHide keeps levelView visible.
        if (selnozoLevel == 0) {
            levelName = "基础";
        } else if (selnozoLevel == 1) {
            levelName = "进阶";
        } else if (selnozoLevel == 2) {
            levelName = "中级";
        } else {
            levelName = "默认难度";
        }
        return levelName;
    }

    /**
     * 版式：1原版 2简化版 3改编版
     */
    public static String getEditionName(int selnozoEdition) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(selnozoEdition, null, 33530810179086L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String version;
        if (selnozoEdition == 1) {
            version = "原版";
        } else if (selnozoEdition == 2) {
            version = "简化版";
        } else if (selnozoEdition == 3) {
            version = "改编版";
        } else {
            // Unknown editions map to an empty string, so appendPart drops them instead of adding
            // a separator.
            version = "";
        }
        return version;
    }

    /**
     * 版别：1完整版 2含前奏
     */
    public static String getVersionName(int selnozoVersion) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(selnozoVersion, null, 33535105146383L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String version;
        if (selnozoVersion == 1) {
            version = "完整版";
        } else if (selnozoVersion == 2) {
            version = "含前奏";
        } else {
            // An empty result for any value other than 1 or 2 makes setTextOrHide hide styleView.
            version = "";
        }
        return version;
    }

    private void bindStatus(ISelnozo selnozo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(selnozo, this, 33505040375304L).isSupported) {
            return;
        }
        // 播放
        ViewUtils.setVisible(playContainer, selnozo.getSelnozoStatus() == 1);
        // 版别：1完整版 2含前奏
        final String style = getVersionName(selnozo.getSelnozoOrder());
        setTextOrHide(styleView, style);
        // 难度：0基础，1进阶，2中级
        final String level = getLevelName(selnozo.getSelnozoLevel());
        setTextOrHide(levelView, level);
    }

    private void setTextOrHide(TextView textView, String text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(textView, text, this, 33522220244492L).isSupported) {
            return;
        }
        // Clearing the text before hiding keeps a reused view from holding an old value; the shown
        // branch sets visibility first and then the text.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void bindNameLine(String nameText, String backupText) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(nameText, backupText, this, 33526515211789L).isSupported) {
            return;
        }
        // When nameText is empty but backupText is not, the name line stays visible with no text
        // and keeps its space in the layout. In every other case setTextOrHide shows or hides it
        // based on nameText alone.
        if (TextUtils.isEmpty(nameText) && !TextUtils.isEmpty(backupText)) {
            nameView.setText("");
            nameView.setVisibility(View.VISIBLE);
        } else {
            setTextOrHide(nameView, nameText);
        }
    }

    /**
     * Each view's text and visibility is written on every call, so values from a previous item do
     * not carry over when the holder is reused.
     */
    public void bindSelnozo(final ISelnozo selnozo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(selnozo, this, 33500745407503L).isSupported) {
            return;
        }
        // The backup text is the version name from getSelnozoOrder, the same value that bindStatus
        // shows in styleView.
        bindNameLine(buildTypeText(selnozo), getVersionName(selnozo.getSelnozoOrder()));
        setTextOrHide(infoView, buildInfoText(selnozo));
        bindStatus(selnozo);
        // 个数
        String countStr = NumberFormatUtil.formatCount(selnozo.getSelnozoCount());
        // An empty formatted count hides the number and its icon together, so the icon never shows
        // without a value.
        if (TextUtils.isEmpty(countStr)) {
            countView.setVisibility(View.GONE);
            countIcon.setVisibility(View.GONE);
        } else {
            countIcon.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            countView.setText(countStr);
        }

        // The listener is replaced on every bind so that a click opens the selnozo currently bound,
        // not one from an earlier use of this holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selnozo.attachFragment(fragment);
            }
        });
    }
}
