/*
 * Declares an empty interface with no members, implemented by PersonApiImpl.
 */
package com.velmebex.express.person.api

interface IPersonApi {

}
