/*
 * Public-field section with an id, a title and a list of SectionItem entries.
 */
package account;

import java.util.List;

public class SectionInfo {
    public int id;
    public String title;
    public List<SectionItem> items;
}
