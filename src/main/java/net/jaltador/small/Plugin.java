package net.jaltador.small;

/**
 * The app's plugin bundles. appid names a bundle in requests and version lists; getName() is the
 * same name, for messages and lookups by name.
 */
public enum Plugin {
    MODULEKG("modulekg"),
    MODULERINGTONE("moduleringtone"),
    ANDROIDKUQUN("androidkuqun"),
    ANDROIDFANXING("androidfanxing"),
    ANDROIDFANXING2("androidfanxing2"),
    ANDROIDH5("androidh5"),
    ANDROIDVOICEHELPER("androidvoicehelper"),
    ANDROIDLYRICMAKER("androidlyricmaker"),
    ANDROIDMODULETAG("androidmoduletag");

    /**
     * These strings go out in requests and version lists, so renaming one changes which bundle is
     * named.
     */
    public final String appid;

    Plugin(String appid) {
        this.appid = appid;
    }

    public String getName() {
        return appid;
    }
}
