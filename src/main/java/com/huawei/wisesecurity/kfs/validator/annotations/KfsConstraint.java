/*
 * Links a constraint annotation type to the validator class that checks it, kept at runtime so
 * reflection can read it.
 */
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import validation.ConstraintValidator;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface KfsConstraint {

    Class<? extends ConstraintValidator> validatedBy();
}
