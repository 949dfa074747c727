/*
 * Interface that declares no methods, so implementing it adds no behaviour.
 */
package com.zaltatro.skinlib;

public interface KGAsyncLayoutInflater$OnInflateFinishedListener {
}
