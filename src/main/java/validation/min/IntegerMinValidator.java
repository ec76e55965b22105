package validation.min;

import com.huawei.wisesecurity.kfs.util.StringUtil;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsMin;
import validation.ConstraintValidator;

public class IntegerMinValidator implements
        ConstraintValidator<KfsMin, Integer> {

    private long minValue;

    private String message;

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public void initialize(String message, KfsMin constraint) {
        this.message = StringUtil.replaceIfEmptyForMin(constraint, message);
        minValue = constraint.value();
    }

    @Override
    public boolean isValid(Integer value) {
        // Null always passes, so this check alone never rejects an absent value.
        if (null == value) {
            return true;
        }
        // A bound above Integer.MAX_VALUE rejects every value, and keeps the parse below
        // within int range.
        if (minValue > Integer.MAX_VALUE) {
            return false;
        }

        return value.compareTo(Integer.parseInt("" + minValue)) >= 0;
    }
}
