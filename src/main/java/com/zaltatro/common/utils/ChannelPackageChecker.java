/*
 * Supplies channel checks through CheckInterface. createCheckInterface returns a
 * DefaultCheckInterface whose fixed answers turn auto update and gray package on and every
 * lock-screen and shortcut flag off. GrayPackageUtil is another implementation that works out the
 * same answers from channel tests.
 */
package com.zaltatro.common.utils;

public class ChannelPackageChecker {

    /**
     * Each call makes a new instance; the defaults hold no state, so any two instances answer
     * alike.
     */
    public static CheckInterface createCheckInterface() {
        return new DefaultCheckInterface();
    }

    public static class DefaultCheckInterface implements CheckInterface {

        @Override
        public boolean doAutoCheckUpdate() {
            return true;
        }

        @Override
        public boolean isGrayPackage() {
            return true;
        }

        @Override
        public boolean isHuaweiLockScreenChannel() {
            return false;
        }

        @Override
        public boolean isMiuiLockScreenChannel() {
            return false;
        }

        @Override
        public boolean isNoShowLockScreenByChannel() {
            return false;
        }

        @Override
        public boolean isNotShortCutPackage() {
            return false;
        }
    }

    public interface CheckInterface {
        boolean doAutoCheckUpdate();

        boolean isHuaweiLockScreenChannel();

        boolean isGrayPackage();

        boolean isMiuiLockScreenChannel();

        boolean isNoShowLockScreenByChannel();

        boolean isNotShortCutPackage();

    }
}
