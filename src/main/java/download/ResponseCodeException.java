/*
 * IOException for an unexpected HTTP response code. It keeps the code and snapshots of the request
 * and response headers, and its message formats all three.
 */
package download;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseCodeException extends IOException {
   private final int responseCode;
   private final Map<String, List<String>> requestHeaders;
   private final Map<String, List<String>> responseHeaders;

   public ResponseCodeException(int responseCode, Map<String, List<String>> requestHeaders, Map<String, List<String>> responseHeaders) {
      super(FileDownloadUtils.formatString("response code error: %d, \n request headers: %s \n response headers: %s", responseCode, requestHeaders, responseHeaders));
      this.responseCode = responseCode;
      // Both header maps must be non-null, since copyHeaders iterates them. The copies keep later
      // changes to the caller's maps out of the stored values.
      this.requestHeaders = copyHeaders(requestHeaders);
      this.responseHeaders = copyHeaders(responseHeaders);
   }

   /**
    * Copies one level deep: each value list becomes a new ArrayList, but the header strings
    * themselves are shared.
    */
   private static Map<String, List<String>> copyHeaders(Map<String, List<String>> headers) {
      Map<String, List<String>> newHeaders = new HashMap<>();

      for (Map.Entry<String, List<String>> mapEntry : headers.entrySet()) {
         List<String> value = new ArrayList<>(mapEntry.getValue());
         newHeaders.put(mapEntry.getKey(), value);
      }

      return newHeaders;
   }

   public int getResponseCode() {
      return this.responseCode;
   }
}
