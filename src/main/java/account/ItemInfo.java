/*
 * Public-field holder for one item's identity, display and selection data, with no logic.
 */
package account;

public class ItemInfo {
    public String id;
    public int type;
    public String name;
    public boolean selected;
    public int count;
    public String url;
}
