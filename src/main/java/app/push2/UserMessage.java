/*
 * Turns a JSON object into a user id and a list of PushMessage items, and also holds a fromType
 * that parse never sets. parse is static and lenient: missing keys fall back to defaults, and
 * array elements that are not objects are skipped instead of raising errors.
 */
package app.push2;

import com.zaltatro.common.push.entity.PushMessage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessage {
   /**
    * Stays 0 unless setFromType is called, because neither constructor sets it.
    */
   private int fromType;
   private List<PushMessage> messages;
   private long uid;

   /**
    * Leaves messages null and uid 0, unlike parse, which always supplies a list.
    */
   public UserMessage() {
   }

   public UserMessage(long uid, List<PushMessage> messages) {
      this.uid = uid;
      this.messages = messages;
   }

   /**
    * The JSON object must not be null, since its methods are called on it directly. The method is
    * static, so the proxy receives null where an instance would go.
    */
   public static UserMessage parse(JSONObject json) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(json, (Object)null, 157165739068432L);
         if (result.isSupported) {
            return (UserMessage)result.result;
         }
      }

      // A uid that is missing or cannot be converted to a number gives -1.
      long uid = json.optLong("uid", -1L);
      List<PushMessage> messageList = new ArrayList<>();
      // A missing messages key, or one that is not an array, leaves the list empty rather than
      // null.
      JSONArray messageArray = json.optJSONArray("messages");
      if (messageArray != null) {
         int index = 0;

         while(true) {
            if (index >= messageArray.length()) {
               break;
            }

            // Elements that are not JSON objects come back null and are dropped, so the list can
            // be shorter than the array.
            JSONObject item = messageArray.optJSONObject(index);
            if (item != null) {
               // Missing fields become empty strings. PushMessage takes them in the order md, m,
               // id, so {"id":"7","md":"a","m":"b"} becomes PushMessage("a", "b", "7").
               String id = item.optString("id", "");
               String md = item.optString("md", "");
               String m = item.optString("m", "");
               messageList.add(new PushMessage(md, m, id));
            }

            ++index;
         }
      }

      return new UserMessage(uid, messageList);
   }

   public int getFromType() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157139969264146L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }
      return this.fromType;
   }

   public List<PushMessage> getMessages() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157157149133334L);
         if (result.isSupported) {
            return (List)result.result;
         }
      }
      return this.messages;
   }

   public long getUid() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 157161444100631L);
         if (result.isSupported) {
            return (Long)result.result;
         }
      }
      return this.uid;
   }

   public void setFromType(int fromType) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(fromType, this, 157144264231443L);
         if (result.isSupported) {
            return;
         }
      }

      this.fromType = fromType;
   }

   @Override
   public String toString() {
      // Prints the list through its own toString, so each PushMessage appears as that class
      // renders it.
      return "UserMessage{fromType=" + this.fromType + ", uid=" + this.uid + ", messages=" + this.messages + '}';
   }
}
