/*
 * Declares an interface with no methods, usable only as a marker type.
 */
package net.jaltador.small.webkit;

public interface JsHandler {
}
