/*
 * Implements Study by printing each action's name; name and age are plain parameters and are not
 * kept.
 */
package com.test

class Student(name: String, age: Int) : Study {
    override fun readBooks() {
        println("readBooks")
    }

    override fun doHomeWork() {
        println("doHomeWork")
    }
}
