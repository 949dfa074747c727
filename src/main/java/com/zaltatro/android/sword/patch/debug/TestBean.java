/*
 * Plain string-and-int holder the debug fragment passes to testSwordMethod.
 */
package com.zaltatro.android.sword.patch.debug;

public class TestBean {
    public String test;
    public int id;
}
