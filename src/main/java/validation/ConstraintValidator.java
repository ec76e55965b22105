package validation;

import java.lang.annotation.Annotation;

/**
 * Checks one value against the constraint annotation A; initialize runs first with the
 * annotation and the message to report.
 */
public interface ConstraintValidator<A extends Annotation, T> {

    void initialize(String message, A constraint);

    boolean isValid(T value);

    String getMessage();
}
