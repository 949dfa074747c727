/*
 * Plain mutable pair of a title string and a URL string.
 */
package app.model2;

public class TitledUrl {
    public String title;
    public String url;

    public TitledUrl(String title, String url) {
        this.title = title;
        this.url = url;
    }

}
