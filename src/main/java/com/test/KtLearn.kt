/*
 * Entry point that prints a greeting without a trailing newline.
 */
package com.test

fun main() {
    print("Hello World!")
}
