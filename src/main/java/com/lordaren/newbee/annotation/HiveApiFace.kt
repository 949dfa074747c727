package com.lordaren.newbee.annotation

/**
 *@description 注解api接口
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HiveApiFace
