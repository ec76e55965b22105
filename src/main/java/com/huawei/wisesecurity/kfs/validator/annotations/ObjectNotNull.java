/*
 * Rejects null fields; unlike the range checks, the failure text is fixed once in initialize from
 * the annotation's message, defaulting to "object is null".
 */
package com.huawei.wisesecurity.kfs.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import validation.ConstraintValidator;

@KfsConstraint(validatedBy = ObjectNotNull.ObjectNotNullValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ObjectNotNull {

    String message() default "object is null";

    class ObjectNotNullValidator implements ConstraintValidator<ObjectNotNull, Object> {

        public String message;

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void initialize(ObjectNotNull objectNotNull) {
            message = objectNotNull.message();
        }

        @Override
        public boolean isValid(Object value) {
            // Any non-null object passes, including empty strings or collections, since only the
            // reference is tested.
            return value != null;
        }
    }
}
