package it.fi.appstyx.giuntialpunto.remotevariables.datasource

import it.fi.appstyx.giuntialpunto.remotevariables.RemoteVariable
import it.fi.appstyx.giuntialpunto.remotevariables.StringRemoteVariable

/**
 * Source of remote variables: init registers each variable's default, reads fall back to it.
 */
internal interface RemoteVariablesDataSource {

    /**
     * Must run before getString, or reads have no registered default to fall back to.
     */
    fun init(variables: List<RemoteVariable>)

    fun getString(variable: StringRemoteVariable): String
}
