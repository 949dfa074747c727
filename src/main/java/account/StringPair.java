/*
 * Groups two public, mutable String fields, both null until assigned.
 */
package account;

public class StringPair {
    public String first;
    public String second;
}
