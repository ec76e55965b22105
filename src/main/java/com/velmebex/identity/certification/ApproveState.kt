package com.velmebex.identity.certification

/**
 * Entries hold codes 0 to 3 in order; approve_state is nullable even though every entry sets it.
 */
enum class ApproveState(val approve_state: Int?){
    TO_BE_UPLOAD(0),  //待上传审核
    TO_BE_AUDITED(1),   //审核中
    ADOPT(2),   //审核通过
    REJECT(3)   //审核驳回
}
