/*
 * Contract for the two actions that doStudy calls, in that order.
 */
package com.test

interface Study {
    fun doHomeWork()
    fun readBooks()
}
