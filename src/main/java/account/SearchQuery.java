/*
 * A search request whose shape depends on the constructor used: keyword alone, keyword with tag,
 * or keyword with artist and album.
 */
package account;

public class SearchQuery {
    public String keyword;
    public String tag;
    public boolean advanced;
    public String artist;
    public String album;

    public SearchQuery(String keyword)
    {
        this.keyword = keyword;
        this.advanced = false;
    }

    public SearchQuery(String keyword, String tag)
    {
        this.keyword = keyword;
        this.tag = tag;
        this.advanced = false;
    }

    public SearchQuery(String keyword, String artist, String album)
    {
        this.keyword = keyword;
        this.artist = artist;
        this.album = album;
        // Only this three-argument form marks the query advanced; the other two forms leave artist
        // and album null.
        this.advanced = true;
    }
}
