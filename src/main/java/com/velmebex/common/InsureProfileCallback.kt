/*
 * Writes the insured declared-value limits and cogs-amount limits of a material category into
 * ProfileStore as strings under four keys. Any value that is not positive is replaced by a
 * default, 5000000 for the maxima and 100 for the minima.
 */
package com.velmebex.common

import app.prefs.ProfileStore
import com.velmebex.express.deliver.MaterialCategory

object InsureProfileCallback: (Int, String, MaterialCategory) -> Unit {

    override fun invoke(code: Int, message: String, result: MaterialCategory) {
        ProfileStore.addCustomAppProfile("max_insure",(if(result.max_insure_declare_value>0L) result.max_insure_declare_value else 5000000L).toString())
        ProfileStore.addCustomAppProfile("min_insure",(if(result.min_insure_declare_value>0L) result.min_insure_declare_value else 100L).toString())
        // A null max_cogs_amount counts as 0 here, so it also falls back to 5000000.
        ProfileStore.addCustomAppProfile("cogs_max_insure",(if((result.max_cogs_amount?:0L)>0L) result.max_cogs_amount else 5000000L).toString())
        ProfileStore.addCustomAppProfile("cogs_min_insure",(if((result.min_cogs_amount?:0L)>0L) result.min_cogs_amount else 100L).toString())
    }

}
