package song;

/**
 * A song's file name as the web pages hand it ("Singer - Title"), with the name shown for it.
 * FileNameParser fills it.
 */
public class SongFileName {

    private static final String SEPARATOR = " - ";

    private String fileName;
    private String displayName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The part of the shown name before " - "; "" when there is none. */
    public String getArtist() {
        int index = displayName == null ? -1 : displayName.indexOf(SEPARATOR);
        // Requires index > 0, so a name starting with the separator has no artist, e.g. " - Title"
        // gives "".
        return index > 0 ? displayName.substring(0, index).trim() : "";
    }

    /** The part of the shown name after " - "; the whole name when there is no separator. */
    public String getTitle() {
        if (displayName == null) {
            return "";
        }
        int index = displayName.indexOf(SEPARATOR);
        // Example: "Singer - Title" gives "Title". A name without the separator is returned whole,
        // trimmed.
        return index >= 0 ? displayName.substring(index + SEPARATOR.length()).trim() : displayName.trim();
    }
}
