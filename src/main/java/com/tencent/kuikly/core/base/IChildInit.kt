package com.tencent.kuikly.core.base

/**
 * 子组件接口
 */
interface IChildInit<T>
