/*
 * Downloads the store list from a backend chosen by a remote setting, checked again on each call.
 * The legacy value sends the call to GiuntiCardService and any other value sends it to RetailTune.
 * The same listener goes to whichever backend runs.
 */
package it.fi.appstyx.giuntialpunto.network

import android.content.Context

import it.fi.appstyx.giuntialpunto.model.Store
import it.fi.appstyx.giuntialpunto.remotevariables.RemoteVariablesProviderImpl
import it.fi.appstyx.giuntialpunto.remotevariables.StoreAPI

class StoresProvider {

    private val remoteVariables = RemoteVariablesProviderImpl.getInstance()

    interface DownloadStoresListener {
        fun onSuccess(stores: List<Store>)
        fun onError()
    }

    fun downloadStores(context: Context, listener: DownloadStoresListener) {
        when (remoteVariables.getStoreAPI()) {
            StoreAPI.Legacy -> {
                GiuntiCardService.getInstance().downloadStores(context, listener)
            }
            else -> {
                RetailTune.getInstance().downloadStores(context, listener)
            }
        }
    }
}
