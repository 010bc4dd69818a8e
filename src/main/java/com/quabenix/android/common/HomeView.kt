/*
 * Success callback whose default empty body lets implementers skip overriding it.
 */
package com.quabenix.android.common

interface HomeView {
    fun onServiceSuccess() {}
}
