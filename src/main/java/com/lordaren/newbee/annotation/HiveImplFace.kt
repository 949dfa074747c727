package com.lordaren.newbee.annotation

/**
 *@description 注解api实现类
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HiveImplFace
