/*
 * Turns four string settings from a data source, Firebase by default, into typed values.
 * initialise passes each variable's key and default to the source, and each getter then reads one
 * variable's string and parses it where needed. getInstance keeps one shared instance, which
 * StoresProvider reads.
 */
package it.fi.appstyx.giuntialpunto.remotevariables

import it.fi.appstyx.giuntialpunto.remotevariables.datasource.FirebaseRemoteVariablesDataSource
import it.fi.appstyx.giuntialpunto.remotevariables.datasource.RemoteVariablesDataSource

import org.json.JSONObject

internal class RemoteVariablesProviderImpl(
    private val firebase: RemoteVariablesDataSource = FirebaseRemoteVariablesDataSource
) : RemoteVariablesProvider {

    /**
     * This default differs from "giunti_legacy", so if the source returns it, StoreAPI.parse
     * yields Other rather than Legacy.
     */
    private val varStoreAPI = StringRemoteVariable(
        stringKey = "store_api",
        stringDefault = "retailtune"
    )

    private val varStoresWhatsapp = StringRemoteVariable(
        stringKey = "stores_whatsapp",
        stringDefault = ""
    )

    private val varHomeBannerImage = StringRemoteVariable(
        stringKey = "home_banner_image_url",
        stringDefault = ""
    )

    private val varHomeBannerLink = StringRemoteVariable(
        stringKey = "home_banner_link",
        stringDefault = ""
    )

    /**
     * Registers all four variables so the source knows each key and its default.
     */
    override fun initialise() {
        firebase.init(
            listOf(
                varStoreAPI,
                varStoresWhatsapp,
                varHomeBannerImage,
                varHomeBannerLink,
            )
        )
    }

    override fun getStoreAPI(): StoreAPI {
        return StoreAPI.parse(firebase.getString(varStoreAPI))
    }

    override fun getStoresWhatsapp(): Map<String, String> {
        val value = firebase.getString(varStoresWhatsapp)
        return try {
            // Expects a JSON object of keys to strings, e.g. {"a":"1","b":null} gives a to "1" and
            // b to "". Text that is malformed or not an object throws and returns an empty map.
            val json = JSONObject(value)
            json.keys().asSequence().associateWith {
                if (json.isNull(it)) "" else json.optString(it)
            }.toMap()
        } catch (ignored: Exception) {
            mapOf()
        }
    }

    override fun getHomeBannerImage(): String {
        return firebase.getString(varHomeBannerImage)
    }

    override fun getHomeBannerLink(): String {
        return firebase.getString(varHomeBannerLink)
    }

    companion object {

        @Volatile
        private var INSTANCE: RemoteVariablesProviderImpl? = null

        @JvmStatic
        fun getInstance(): RemoteVariablesProviderImpl {
            // Double-checked locking; @Volatile makes the published instance visible to other
            // threads.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: RemoteVariablesProviderImpl().apply {
                    INSTANCE = this
                }
            }
        }
    }
}
