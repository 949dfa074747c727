/*
 * Three int indices, each starting at -1 until assigned.
 */
package util.animation;

public class TripleIndex{
    public int firstIndex = -1;
    public int secondIndex = -1;
    public int thirdIndex = -1;
}
