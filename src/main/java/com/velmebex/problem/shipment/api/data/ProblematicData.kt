/*
 * Holds a list of ProblematicItem values plus a last_page Boolean flag.
 */
package com.velmebex.problem.shipment.api.data

data class ProblematicData(val last_page: Boolean, val list: List<ProblematicItem>)
