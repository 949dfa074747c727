/*
 * Unchecked download exception that carries only a message.
 */
package download;

public class DownloadRuntimeException extends RuntimeException {
   public DownloadRuntimeException(String text) {
      super(text);
   }
}
