/*
 * Small Kotlin practice program. main prints a greeting, calls the singleton, then walks a list of
 * fruit and runs doStudy on a Student.
 */
package com.test

fun main() {
    println("Hello World!")
    Singleeton.singletonTest()
    createKtList()
}

fun createJList() {
    val list = ArrayList<String>()
    list.add("apple")
    list.add("banana")
    list.add("orange")
    list.add("pear")
}

fun createKtList() {
    val list = listOf<String>("apple", "banana", "orange", "pear")
    for (fruit in list) {
        println(fruit)
    }

    // Strict > keeps the first of equal lengths. With apple 5, banana 6, orange 6 and pear 4, the
    // result is banana.
    var maxLengthFruit = ""
    for (fruit in list) {
        if (fruit.length > maxLengthFruit.length) {
            maxLengthFruit = fruit
        }
    }
    println("************:$maxLengthFruit")


    val mutableList = mutableListOf<String>("apple", "banana", "orange", "pear")
    mutableList.add("watermelon")
    doStudy(Student("tom", 1))
}


/**
 * Works with any Study implementation: homework first, then reading.
 */
fun doStudy(study: Study) {
    study.doHomeWork()
    study.readBooks()
}
