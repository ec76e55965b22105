// Stand-in for Huawei KFS's KfsMin constraint (com.huawei.wisesecurity.kfs, not served by any
// registry here; the tree holds only part of the library): the value must be at least value().
package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface KfsMin {
    long value();
}
