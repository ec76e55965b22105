/*
 * Bounds the length of a string field inclusively, with min defaulting to 0 and max required;
 * isValid tests null first, then each bound, and leaves the reason in message for getMessage to
 * return.
 */
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import validation.ConstraintValidator;

@KfsConstraint(validatedBy = StringLengthRange.StringLengthRangeValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface StringLengthRange {

    int min() default 0;

    int max();

    class StringLengthRangeValidator implements ConstraintValidator<StringLengthRange, String> {

        public String message;
        /**
         * Both lengths are inclusive: a string of exactly minLength or maxLength characters
         * passes.
         */
        public int minLength;
        public int maxLength;

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void initialize(StringLengthRange stringLengthRange) {
            minLength = stringLengthRange.min();
            maxLength = stringLengthRange.max();
        }

        @Override
        public boolean isValid(String value) {
            if (value == null) {
                message = "string is null";
            } else if (value.length() < minLength) {
                message = "string length is too short";
            } else if (value.length() > maxLength) {
                message = "string length is too long";
            } else {
                return true;
            }
            return false;
        }
    }
}
