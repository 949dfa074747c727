/*
 * Empty marker interface that declares no methods, so implementing it adds no behavior.
 */
package com.zaltatro.scan.widget;

public interface IScanView {
}
