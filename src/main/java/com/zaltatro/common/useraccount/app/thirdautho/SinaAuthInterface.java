package com.zaltatro.common.useraccount.app.thirdautho;

/**
 * 新浪授权接口
 */
public interface SinaAuthInterface {
}
