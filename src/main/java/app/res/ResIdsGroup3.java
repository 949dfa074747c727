package app.res;

/**
 * Single fixed resource id, valid only against matching generated resources.
 */
public final class ResIdsGroup3
{
    public static int resIdGroup3A = 2131166598;
}
