package com.zaltatro.jalderel.pages.common.list

/**
 * 一个标识类
 */
interface IUniqueKeyItem {

}
