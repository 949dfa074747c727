/*
 * Mutable holder for one row's layout and state, with public fields and defaults such as index -1,
 * no text, scale 1 and hidden, plus an untyped word list.
 */
package pritalia.KrcCanvas;

import java.util.ArrayList;

public class KrcRowData {
    public ArrayList words;
    public float offsetX = 0.f;
    public float scale = 1.f;
    public float offsetY = 0.f;
    public int index = -1;
    public String text = null;
    public float speed = 0.f;

    public boolean selected = false;
    public int wordCount = 1;
    public float startX = 0.f;
    public float startY = 0.f;
    public float width = 0.f;
    public float fontScale = 1.f;
    public boolean visible = false;

    public int startIndex = 0;
    public int endIndex = 0;
}
