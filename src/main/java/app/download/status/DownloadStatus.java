/*
 * Integer download status codes are checked against two fixed transition tables, canPerform and
 * canResume, which share the same opening guards. A negative old code counts as an error and
 * blocks every move out of it. An unchanged code is accepted only when it is 3 or 5. Other helpers
 * classify a single code and test a download task's current status.
 */
package app.download.status;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadStatus {

   public static boolean isPositive(int status) {
      return status > 0;
   }

   /**
    * 按状态表判断能否从 oldstatus 切换到 nextstatus
    */
   public static boolean canPerform(int oldstatus, int nextstatus) {

      // Repeating the same code is refused except for 3 and 5; for example canPerform(5, 5)
      // reaches case 5 and returns true.
      if (oldstatus != 3 && oldstatus != 5 && oldstatus == nextstatus) {
         return false;
      }

      // The range check that follows refuses any move from codes 1 to 6 into 10 or 11. For example
      // canPerform(4, 10) is false, while canPerform(0, 10) falls through to true.
      if (isErrorCode(oldstatus)) {
         return false;
      } else if (oldstatus >= 1 && oldstatus <= 6
            && (nextstatus >= 10 &&
                  nextstatus <= 11)
         ) {
         return false;
      }

      switch (oldstatus) {
         case 1:
            return nextstatus != 0;
         case 2:
            return nextstatus != 0 && nextstatus != 1 && nextstatus != 6;
         case 3:
            return nextstatus != 0 && nextstatus != 1 && nextstatus != 2 && nextstatus != 6;
         case 5:
            return nextstatus != 1 && nextstatus != 6;
         case 6:
            return nextstatus != 0 && nextstatus != 1;
      }

      // Codes without a case here, such as 0, 4, 10 and 11, accept any target that passed the
      // guards above.
      return true;
   }

   /**
    * 按状态表判断能否从 oldstatus 进入 nextstatus，-1、-2 总是允许
    */
   public static boolean canResume(int oldstatus, int nextstatus) {

      if (oldstatus != 3 && oldstatus != 5 && oldstatus == nextstatus) {
         return false;
      }

      if (isErrorCode(oldstatus)) {
         return false;
      }

      // These two targets are checked before the table, so canResume(7, -1) is true even though 7
      // has no case.
      if (nextstatus == -2) {
         return true;
      }

      if (nextstatus == -1) {
         return true;
      }

      switch (oldstatus) {
         case 0:
            return nextstatus == 10;
         case 1:
            return nextstatus == 6;
         case 2:
         case 3:
            return nextstatus == -3 || nextstatus == 3 || nextstatus == 5;
         case 5:
         case 6:
            return nextstatus == 2 || nextstatus == 5;
         case 10:
            return nextstatus == 11;
         case 11:
            return nextstatus == -4 || nextstatus == -3 || nextstatus == 1;
      }

      // Unlisted old codes are refused, which is the opposite default from canPerform.
      return false;
   }

   public static boolean isErrorCode(int code) {
      return code < 0;
   }
   /**
    * Calls getStatus twice and is true only when it returns 0 or 3.
    */
   public static boolean isPendingOrStarted(BaseDownloadTask task) {
      return task.getStatus() == 0
              || task.getStatus() == 3;
   }

}
