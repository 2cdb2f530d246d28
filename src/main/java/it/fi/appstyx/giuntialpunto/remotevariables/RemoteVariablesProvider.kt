/*
 * Contract for remote settings: store backend, store WhatsApp map, home banner image and link.
 */
package it.fi.appstyx.giuntialpunto.remotevariables

interface RemoteVariablesProvider {

    fun initialise()

    fun getStoreAPI(): StoreAPI

    fun getStoresWhatsapp(): Map<String, String>

    fun getHomeBannerImage(): String

    fun getHomeBannerLink(): String
}
