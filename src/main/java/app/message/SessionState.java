/*
 * Tracks a session's integer state and flag along with a Details object that is created on first
 * request and holds a name, url, token and value. isReady reports true only after setState(1) and
 * once Details exist with a url that is not empty, so callers fill Details through getDetails()
 * before it can pass. Most accessors first offer the call to SwordProxy when
 * SwordSwitches.switches2 is set, and return early if it is supported; setState and getDescription
 * skip that check.
 */
package app.message;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SessionState {
   private int state;
   private int flag;
   /**
    * This field shares its type's name. It stays null until getDetails is first called.
    */
   private Details Details;

   public Details getDetails() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 153390462758929L);
         if (result.isSupported) {
            return (Details)result.result;
         }
      }

      // Created lazily, so the method's own path never returns null, and every later caller gets
      // the same instance.
      if (this.Details == null) {
         this.Details = new Details();
      }

      return this.Details;
   }

   public boolean isReady() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 153377577856534L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      boolean ready;
      // Reads the field directly rather than through getDetails, so a session whose Details were
      // never requested returns false without creating one. Example: state 1 with a null or empty
      // url gives false, state 1 with url set gives true, and state 0 gives false whatever the url
      // is.
      if (this.state == 1) {
         Details details = this.Details;
         if (details != null && !TextUtils.isEmpty(details.getUrl())) {
            ready = true;
            return ready;
         }
      }

      ready = false;
      return ready;
   }

   public void setFlag(int flag) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(flag, this, 153386167791632L);
         if (result.isSupported) {
            return;
         }
      }

      this.flag = flag;
   }

   public void setState(int state) {
      // Unlike the other setters, this one is never offered to SwordProxy, so it always assigns.
      this.state = state;
   }

   /**
    * This is a non-static inner class, so each Details instance belongs to the SessionState that
    * created it.
    */
   public class Details {
      private String name;
      private String url;
      private String token;
      private String value;

      public String getName() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153072635173911L);
            if (result.isSupported) {
               return (String)result.result;
            }
         }
         return this.name;
      }

      public String getUrl() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153081225109009L);
            if (result.isSupported) {
               return (String)result.result;
            }
         }
         return this.url;
      }

      public void setName(String name) {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 153076930141712L);
            if (result.isSupported) {
               return;
            }
         }

         this.name = name;
      }

      public void setUrl(String url) {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 153085520076306L);
            if (result.isSupported) {
               return;
            }
         }

         this.url = url;
      }

      public void setToken(String token) {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(token, this, 153094110010900L);
            if (result.isSupported) {
               return;
            }
         }

         this.token = token;
      }

      public void setValue(String value) {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 153102699945494L);
            if (result.isSupported) {
               return;
            }
         }

         this.value = value;
      }

      /** The upload's reply as one line for the log: bucket (url), file name, hash (token) and etag (value). */
      public String getDescription() {
         // Reads the fields directly with no proxy check. Any unset field appears as the text
         // null, as Java string concatenation renders it.
         return "url=" + this.url + ", name=" + this.name + ", token=" + this.token + ", value=" + this.value;
      }
   }
}
