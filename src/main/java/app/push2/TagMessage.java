/*
 * Carries one tag operation request: an integer code and type, a data string, an enabled switch
 * and the callback to report to. The constructor derives a request id from type, data and the
 * elapsed-realtime clock, and setRequestId can later replace it. Getters and the two setters first
 * offer the call to SwordProxy when SwordSwitches.switches2 is set, and return early with its
 * result if it is supported. toString reads the fields directly.
 */
package app.push2;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.zaltatro.common.push.ITagOperationCallBack;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TagMessage {
   /**
    * Declared non-null, but the constructor stores whatever it is given without checking.
    */
   @NonNull
   private ITagOperationCallBack callback;
   private int code;
   private String data;
   /**
    * Stays false until setEnabled is called, because the constructor never sets it.
    */
   private boolean enabled;
   private String requestId;
   private int type;

   public TagMessage(int code, int type, String data, @NonNull ITagOperationCallBack callback) {
      // Joins type, data and the milliseconds since boot from SystemClock with no separators.
      // Example: type 2 and data "ab" at 12345 ms give "2ab12345". A null data appears as the text
      // null.
      this.requestId = type + data + SystemClock.elapsedRealtime();
      this.code = code;
      this.type = type;
      this.data = data;
      this.callback = callback;
   }

   @NonNull
   public ITagOperationCallBack getCallback() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157101314557969L);
         if (result.isSupported) {
            return (ITagOperationCallBack)result.result;
         }
      }
      return this.callback;
   }

   public int getCode() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157114199459860L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }
      return this.code;
   }

   public String getData() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157092724622871L);
         if (result.isSupported) {
            return (String)result.result;
         }
      }
      return this.data;
   }

   public String getRequestId() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157084134688277L);
         if (result.isSupported) {
            return (String)result.result;
         }
      }
      return this.requestId;
   }

   public int getType() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157088429655574L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }
      return this.type;
   }

   public boolean isEnabled() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157105609525266L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 157109904492563L);
         if (result.isSupported) {
            return;
         }
      }

      this.enabled = enabled;
   }

   public void setRequestId(String requestId) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(requestId, this, 157097019590672L);
         if (result.isSupported) {
            return;
         }
      }

      this.requestId = requestId;
   }

   @Override
   public String toString() {
      // Leaves out enabled and the callback.
      return "TagMessage{requestID='" + this.requestId + '\'' + ", code=" + this.code + ", type=" + this.type + ", data='" + this.data + '\'' + '}';
   }
}
