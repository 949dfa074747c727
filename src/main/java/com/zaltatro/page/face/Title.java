/*
 * Exposes the text of a title through a single getter.
 */
package com.zaltatro.page.face;

public interface Title {
    String getText();
}
