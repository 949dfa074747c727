/*
 * Checked exception that carries only a message, for download failures.
 */
package download;

public class DownloadException extends Exception {
   public DownloadException(String text) {
      super(text);
   }
}
