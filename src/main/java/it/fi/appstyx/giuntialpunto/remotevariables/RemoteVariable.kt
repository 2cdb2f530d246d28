/*
 * Base for typed remote variables: a key plus its untyped default.
 */
package it.fi.appstyx.giuntialpunto.remotevariables

internal open class RemoteVariable(
    val key: String,
    val default: Any
)
