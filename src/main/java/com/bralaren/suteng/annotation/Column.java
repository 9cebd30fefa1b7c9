/*
 * Marks an entity field as a table column, read by reflection at runtime, with a required name and
 * optional lenght and type.
 */
package com.bralaren.suteng.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表字段注解
 */
@Target({java.lang.annotation.ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

	String name();
	
	int lenght() default 0;

	String type() default "";
}
