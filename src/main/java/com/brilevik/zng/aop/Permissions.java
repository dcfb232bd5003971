package com.brilevik.zng.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Permission request: the listed permissions are asked for before the annotated method runs, which runs
 * only once all are granted (see PermissionsAspect).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {

    /**
     * Permission names asked for together; the method runs only when every one of them is granted.
     */
    String[] value();
}
