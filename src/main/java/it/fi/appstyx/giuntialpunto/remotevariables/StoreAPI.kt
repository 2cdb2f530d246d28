/*
 * Names the store backends. parse matches ignoring case, e.g. "GIUNTI_LEGACY" gives Legacy, and
 * any other value gives Other.
 */
package it.fi.appstyx.giuntialpunto.remotevariables

enum class StoreAPI(val apiType: String) {
    Legacy(apiType = "giunti_legacy"),
    Other("");

    companion object {
        internal fun parse(apiType: String): StoreAPI {
            return values().firstOrNull { it.apiType.equals(other = apiType, ignoreCase = true) } ?: Other
        }
    }
}
