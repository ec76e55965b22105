/*
 * Long counterpart of the integer range check: initialize copies the inclusive bounds, min
 * defaulting to 0, and isValid rejects null, values below min and values above max, recording
 * which case failed in message.
 */
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import validation.ConstraintValidator;

@KfsConstraint(validatedBy = LongRange.LongRangeValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LongRange {

    long min() default 0L;

    long max();

    class LongRangeValidator implements ConstraintValidator<LongRange, Long> {

        /**
         * Not set by initialize, so it holds null until the first failed check, and afterwards
         * keeps the last failure text even across later passing values.
         */
        public String message;

        public long min;

        public long max;

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void initialize(LongRange longRange) {
            min = longRange.min();
            max = longRange.max();
        }

        @Override
        public boolean isValid(Long value) {
            if (value == null) {
                message = "value is null";
            } else if (value < min) {
                message = "value is too small";
            } else if (value > max) {
                message = "value is too large";
            } else {
                return true;
            }
            return false;
        }
    }
}
