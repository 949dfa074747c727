/*
 * An empty class that declares no fields, methods or constructors of its own.
 */
package com.zaltatro.android.common.delegate;

public class DelegateMarker {

}
