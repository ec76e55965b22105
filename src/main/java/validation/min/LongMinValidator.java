package validation.min;

import com.huawei.wisesecurity.kfs.util.StringUtil;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsMin;
import validation.ConstraintValidator;

public class LongMinValidator implements ConstraintValidator<KfsMin, Long> {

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
    public boolean isValid(Long value) {
        // Null always passes this check.
        if (null == value) {
            return true;
        }

        // The bound is inclusive: with minValue 5, the value 5 passes and 4 fails.
        return value.compareTo(minValue) >= 0;
    }


}
