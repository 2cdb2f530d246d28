/*
 * Typed remote variable: a key with a long fallback value.
 */
package it.fi.appstyx.giuntialpunto.remotevariables

internal data class LongRemoteVariable(
    val longKey: String,
    val longDefault: Long
) : RemoteVariable(longKey, longDefault)
