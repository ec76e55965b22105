/*
 * Names the two row kinds; their ordinals serve as RecyclerView view-type ids.
 */
package com.velmebex.express.address.adapter

enum class ViewType {
    TYPE_EMPTY, TYPE_NORMAL
}
