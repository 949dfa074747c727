/*
 * Plain event value describing a completed account update. It can carry a password-status flag, an
 * update type, an optional payload and optional user data, and each constructor fills only its own
 * subset.
 */
package com.zaltatro.common.useraccount;

import com.zaltatro.common.useraccount.entity.UserData;

public class UpdateCompleteEvent {
    private boolean isUpdatePwdStatus;
    private int updateType;
    private UserData userData;
    public Object obj;

    /**
     * Leaves updateType at 0 and userData and obj null. The flag is read only by toString.
     */
    public UpdateCompleteEvent(boolean isUpdatePwdStatus) {
        this.isUpdatePwdStatus = isUpdatePwdStatus;
    }


    /**
     * The flag stays false and obj stays null. userData can only be added afterwards through
     * setUserData.
     */
    public UpdateCompleteEvent(int updateType) {
        this.updateType = updateType;
    }


    public UpdateCompleteEvent(int updateType, Object obj) {
        this.updateType = updateType;
        this.obj = obj;
    }
    public int getUpdateType() {
        return this.updateType;
    }
    public UserData getUserData() {
        return this.userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
    @Override
    public String toString() {
        return "UpdateCompleteEvent{isUpdatePwdStatus=" + this.isUpdatePwdStatus + ", updateType=" + this.updateType + ", userData=" + this.userData + ", obj=" + this.obj + '}';
    }
}
