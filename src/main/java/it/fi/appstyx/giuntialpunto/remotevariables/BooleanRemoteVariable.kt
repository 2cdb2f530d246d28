/*
 * Typed remote variable: a key with a boolean fallback value.
 */
package it.fi.appstyx.giuntialpunto.remotevariables

internal data class BooleanRemoteVariable(
    val booleanKey: String,
    val booleanDefault: Boolean
) : RemoteVariable(booleanKey, booleanDefault)
