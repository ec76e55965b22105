/*
 * Accepts a string only if it equals one of the annotation's listed values; initialize copies the
 * list and the message, and isValid compares by exact, case-sensitive equals.
 */
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;

import validation.ConstraintValidator;

@KfsConstraint(validatedBy = StringEnum.StringEnumValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface StringEnum {

    String[] value() default {};

    String message() default "string not in list";

    class StringEnumValidator implements ConstraintValidator<StringEnum, String> {

        public String message;

        public String[] values;

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void initialize(StringEnum stringEnum) {
            message = stringEnum.message();
            values = stringEnum.value();
        }

        @Override
        public boolean isValid(String s) {
            // An empty list fails every input and replaces the message for good, since nothing
            // resets it.
            if (values.length == 0) {
                message = "enum list is empty";
                return false;
            }
            // A null string is never found here, because annotation arrays cannot hold null
            // elements.
            return Arrays.asList(values).contains(s);
        }
    }
}
