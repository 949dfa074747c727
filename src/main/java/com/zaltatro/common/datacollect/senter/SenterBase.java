/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.zaltatro.common.datacollect.senter;

public class SenterBase {

}
