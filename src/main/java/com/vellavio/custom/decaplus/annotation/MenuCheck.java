/*
 * Marks methods or types for the menu-check advice, which reads these attributes by reflection,
 * hence runtime retention.
 */
package com.vellavio.custom.decaplus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE}) //적용시킬 위치 : 메소드/ 타입
@Retention(RetentionPolicy.RUNTIME) //런타임까지 유지
public @interface MenuCheck
{
    // When false, the advice skips the authority call.
    boolean isCheck() default true;
    String menuId() default "";
    String url() default "";
    String page() default "";
    String logType() default "";
    String message() default "";
}
