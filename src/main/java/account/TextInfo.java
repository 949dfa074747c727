/*
 * Public-field holder for a title, subtitle and description, with no logic.
 */
package account;

public class TextInfo {
    public String title;
    public String subtitle;
    public String description;
}
