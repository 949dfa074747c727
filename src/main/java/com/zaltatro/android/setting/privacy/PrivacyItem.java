package com.zaltatro.android.setting.privacy;

/**
 * One row of the privacy settings: its texts, the page its link opens, the setting type (which
 * also picks the row's view) and the button state, e.g. 0 granted and 2 not granted for the
 * permission rows.
 */
public class PrivacyItem {
    private final String title;
    private final String description;
    private final String linkText;
    private final String url;
    private final String function;
    private final int settingType;
    private final int buttonType;
    private boolean showRedDot;
    /** A hidden row keeps its place in the list but is not shown. */
    public boolean hidden;

    public PrivacyItem(String title, String description, String linkText, String url, String function,
                       int settingType, int buttonType) {
        this.title = title;
        this.description = description;
        this.linkText = linkText;
        this.url = url;
        this.function = function;
        this.settingType = settingType;
        this.buttonType = buttonType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getUrl() {
        return url;
    }

    public int getSettingType() {
        return settingType;
    }

    /** The adapter's view type is the setting type. */
    public int getViewType() {
        return settingType;
    }

    public int getButtonType() {
        return buttonType;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
