/*
 * Unchecked download exception with a fixed message, for a task limited to Wi-Fi.
 */
package download;

public class WifiOnlyException extends DownloadRuntimeException {
   public WifiOnlyException() {
      super("Only allows downloading this task on the wifi network type");
   }
}
