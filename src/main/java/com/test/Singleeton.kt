/*
 * Declares a single shared object whose one method prints a line when main calls it.
 */
package com.test

//单例类
object Singleeton {
    fun singletonTest() {
        println("singletontest is called")
    }
}
