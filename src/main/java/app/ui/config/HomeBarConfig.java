/*
 * Gson-mapped home bar settings; fields absent from the JSON keep the defaults declared here, such
 * as -1 for skinHomeBarMode.
 */
package app.ui.config;

import com.google.gson.annotations.SerializedName;

public class HomeBarConfig {
    public int mode;
    @SerializedName("progress_bar_drag")
    public String progressBarDrag = "";
    @SerializedName("progress_bar_fixedly")
    public String progressBarFixedly = "";
    @SerializedName("useSkinHomeBar")
    public int skinHomeBarMode = -1;
}
