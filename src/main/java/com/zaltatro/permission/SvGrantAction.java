package com.zaltatro.permission;

/**
 * The action that a short-video storage-permission check (permission.util2.PermissionHelper) hands
 * on to the permission implementation; it carries no members of its own here.
 */
public interface SvGrantAction {
}
