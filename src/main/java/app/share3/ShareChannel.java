package app.share3;

/**
 * Where a share goes: WeChat chat or moments, the clipboard, a report, the block list, a
 * download or a PDF.
 */
public enum ShareChannel {
    /**
     * The constants follow the class comment's order, and reordering them changes each ordinal.
     */
    WX,
    WX_TIME_LINE,
    CLIP_BOARD,
    REPORT,
    BLACK,
    DOWNLOAD,
    PDF
}
