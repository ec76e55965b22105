/*
 * A priced material option; materialNumber is the only mutable field and defaults to 0.
 */
package com.velmebex.configuration.api.data

import java.io.Serializable

data class MaterialData(
        val materialId: Int,
        val materialText: String,
        val materialSize: String,
        val materialPrice: Int,
        var materialNumber: Int = 0) : Serializable
