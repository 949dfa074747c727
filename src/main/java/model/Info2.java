/*
 * Plain holder for a size, name and url, with public fields that start at 0 and empty strings.
 */
package model;

public class Info2 {
    public long size = 0;
    public String name = "";
    public String url = "";
}
