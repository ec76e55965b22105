/*
 * Checks an Integer field against an inclusive range read from the annotation, with min defaulting
 * to 0 and max required. The nested validator copies both bounds in initialize, then reports each
 * failure through a message it sets during isValid.
 */
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import validation.ConstraintValidator;

@KfsConstraint(validatedBy = IntegerRange.IntegerRangeValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IntegerRange {

    int min() default 0;

    int max();

    class IntegerRangeValidator implements ConstraintValidator<IntegerRange, Integer> {

        public String message;

        public int min;
        public int max;

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void initialize(IntegerRange integerRange) {
            min = integerRange.min();
            max = integerRange.max();
        }

        @Override
        public boolean isValid(Integer value) {
            // Null is tested first so the later comparisons can unbox safely; with min 0 and max
            // 10, a value of 11 fails as too large.
            if (value == null) {
                message = "value is null";
            } else if (min > value) {
                message = "value is too small";
            } else if (max < value) {
                message = "value is too large";
            } else {
                return true;
            }
            return false;
        }
    }
}
