/*
 * Holds one tag's numeric id and name, the pair CollectListDao stores as tag_id and tag_name in
 * JSON.
 */
package app.collect.db;

public class CollectTag {

    private long tagId;
    private String tagName;

    public CollectTag(long tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
