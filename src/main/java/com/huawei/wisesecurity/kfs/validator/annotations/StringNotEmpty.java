/*
 * Rejects a string field that is null or has zero length, using the Android TextUtils helper; the
 * failure text comes from the annotation, defaulting to "string is empty", and is set once in
 * initialize.
 */
package com.huawei.wisesecurity.kfs.validator.annotations;

import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import validation.ConstraintValidator;

@KfsConstraint(validatedBy = StringNotEmpty.StringNotEmptyValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface StringNotEmpty {

    String message() default "string is empty";

    class StringNotEmptyValidator implements ConstraintValidator<StringNotEmpty, String> {

        public String message;

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void initialize(StringNotEmpty stringNotEmpty) {
            message = stringNotEmpty.message();
        }

        @Override
        public boolean isValid(String value) {
            // Whitespace counts as content, so " " passes.
            return !TextUtils.isEmpty(value);
        }
    }
}
