/*
 * Unchecked exception with a message, thrown when a GIF stream cannot be decoded.
 */
package app.gif;

public class DecodeException extends RuntimeException {

  public DecodeException(String message) {
    super(message);
  }
}
