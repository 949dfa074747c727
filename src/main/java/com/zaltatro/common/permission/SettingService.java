package com.zaltatro.common.permission;

/**
 * A flow through the system settings page, where the user grants permissions that were refused.
 */
public interface SettingService {
}
