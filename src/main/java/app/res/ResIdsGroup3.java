package app.res;

/**
 * Single fixed resource id, valid only against matching generated resources.
 */
public final class ResIdsGroup3
{
    public static int resIdGroup3A = 2131166598;
    /** The web page's loading indicator, a turning ring. */
    public static int webProgressDrawable = com.zaltatro.common.R.drawable.kg_web_loading;
}
