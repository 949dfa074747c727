/*
 * Decides, from the code in the report info, whether this check applies. Most codes depend on the
 * auto-play permission, and some also depend on the popup record store's user-blocked flags.
 */
package debug;

import android.content.Context;

import app.popup.PopupRecordStore;
import report.BaseCheck;
import report.ExceptionReportBuilder;
import user.EnvManager;

public class FeatureCheck extends BaseCheck {
   public FeatureCheck(Context context, ExceptionReportBuilder exceptionReportBuilder) {
      super(context, exceptionReportBuilder);
   }

   @Override
   protected boolean isApplicable() {
      int code = this.getReportInfo().getCode();
      // Codes 23, 24, 40 and 125 always apply. Codes 1, 11 and 45 also need the old-user block,
      // and 7 depends only on the new-user block. The other listed codes follow auto-play alone.
      switch(code) {
      case 1:
         return EnvManager.isAutoPlayAllowed() && PopupRecordStore.isOldUserBlocked();
      case 2:
      case 6:
         return EnvManager.isAutoPlayAllowed();
      case 3:
      case 4:
         return EnvManager.isAutoPlayAllowed();
      case 5:
         return EnvManager.isAutoPlayAllowed();
      case 7:
         return PopupRecordStore.isNewUserBlocked();
      case 8:
         return EnvManager.isAutoPlayAllowed();
      case 9:
         return EnvManager.isAutoPlayAllowed();
      case 11:
      case 45:
         return EnvManager.isAutoPlayAllowed() && PopupRecordStore.isOldUserBlocked();
      case 17:
         return EnvManager.isAutoPlayAllowed();
      case 23:
      case 24:
      case 125:
         return true;
      case 40:
         return true;
      default:
         // Codes 109 to 111 sit in a nested switch but behave like the other auto-play-only codes.
         // For example, 110 returns isAutoPlayAllowed(), while an unlisted code such as 112
         // returns false.
         switch(code) {
         case 109:
         case 110:
         case 111:
            return EnvManager.isAutoPlayAllowed();
         default:
            return false;
         }
      }
   }
}
