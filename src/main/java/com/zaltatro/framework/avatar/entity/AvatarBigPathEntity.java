/*
 * Adds a default-path flag; Java serialization saves only this flag, not the inherited author
 * fields.
 */
package com.zaltatro.framework.avatar.entity;

import java.io.Serializable;

/**
 * 大头像信息实体
 */

public class AvatarBigPathEntity extends AuthorBaseInfo implements Serializable {

    private boolean isDefaultPath = false;
}
