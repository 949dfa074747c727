package pritalia.State;

/**
 * 可替换图片的填充模式; the engine receives its ordinal.
 */
public enum SVAEAdditionImageFillMode {
    /** 裁剪填充 */
    SVAE_ADD_IMAGE_FILL_CUT
}
