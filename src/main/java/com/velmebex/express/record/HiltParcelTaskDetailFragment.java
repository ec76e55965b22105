package com.velmebex.express.record;

import com.velmebex.enterpriseuser.record.OrderTaskDetailFragment;

/**
 * Hilt base of {@link CParcelTaskDetailFragment}: it has no members of its own to inject, so the
 * task detail's injection (OrderTaskDetailFragment's top Hilt base) serves it.
 */
public abstract class HiltParcelTaskDetailFragment extends OrderTaskDetailFragment {
}
