package it.fi.appstyx.giuntialpunto.remotevariables.datasource

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import it.fi.appstyx.giuntialpunto.remotevariables.RemoteVariable
import it.fi.appstyx.giuntialpunto.remotevariables.StringRemoteVariable

/**
 * Remote variables from Firebase Remote Config: the defaults are registered, then the published
 * values are fetched and activated.
 */
internal object FirebaseRemoteVariablesDataSource : RemoteVariablesDataSource {

    /**
     * Looked up on every access rather than held in a field of the object.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    override fun init(variables: List<RemoteVariable>) {
        // Defaults are registered before the fetch, so reads before activation or after a failed
        // fetch return each variable's default.
        remoteConfig.setDefaultsAsync(variables.associate { it.key to it.default })
        remoteConfig.fetchAndActivate()
    }

    override fun getString(variable: StringRemoteVariable): String {
        return remoteConfig.getString(variable.stringKey)
    }
}
