// Stand-in for Huawei UCS's ReportOption (com.huawei.wisesecurity.ucs, not served by any registry
// here): the app only passes it through to its event handler; it sets no option.
package com.huawei.wisesecurity.ucs.common.report;

public class ReportOption {
}
