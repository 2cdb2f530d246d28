/*
 * Typed remote variable: a key with a string fallback value.
 */
package it.fi.appstyx.giuntialpunto.remotevariables

internal data class StringRemoteVariable(
    val stringKey: String,
    val stringDefault: String,
) : RemoteVariable(stringKey, stringDefault)
