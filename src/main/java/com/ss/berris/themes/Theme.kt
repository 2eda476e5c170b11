package com.ss.berris.themes

/** A theme sold as its own app package; sku is what the store sells it under. */
class Theme(val name: String, val packageName: String, val sku: String, private val price: String) {
    fun pricing(): String = price
}
