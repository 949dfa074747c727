/*
 * Lists the plugin modules. Each one carries a priority and the module name that
 * PluginConverter.fromName matches against.
 */
package app.plugin.router;

public enum PluginType {
    /**
     * Comm is the only type whose priority is not 0; its priority is -20.
     */
    Comm(-20, "common"),
    Ringtone(0, "moduleringtone"),
    Kuqun(0, "moduleTingKuqun"),
    LyricMaker(0, "moduleLyricMaker"),
    H5(0, "moduleH5"),
    VoiceHelper(0, "moduleVoiceHelper"),

    Fanxing(0, "moduleFanxing"),
    Fanxing2(0, "moduleFanxing2"),
    FanxingMedia(0, "moduleFanxingMedia"),
    Tag(0, "moduleTag"),
    CUPID(0, "moduleCupid"),
    SV(0, "moduleSV"),
    DebugTools(0, "debugtools");

    private int priority;
    private String baseP;

    PluginType(int priority, String baseP) {
        this.priority = priority;
        this.baseP = baseP;
    }


    /**
     * Returns the module name string passed to the constructor, for example "moduleH5" for H5, not
     * the constant's name().
     */
    public String getName() {
        return baseP;
    }
}
