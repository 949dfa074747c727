package com.tencent.kuikly.core.base

import event.ViewEvents
import view.ViewAttributes

/**
 * 面向用户，暴露View可用的Api类型
 */
interface IViewPublicApi<A : ViewAttributes, E : ViewEvents>
