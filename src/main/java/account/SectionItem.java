/*
 * Public-field entry in a section, made of a numeric id and a label.
 */
package account;

public class SectionItem {
    public int id;
    public String label;
}
