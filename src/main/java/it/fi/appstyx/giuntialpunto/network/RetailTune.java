/*
 * Downloads the full shop list and makes it the whole content of the local Store table.
 * downloadStores posts a JSON body holding the API key through the single shared AsyncHttpClient.
 * On an OK reply it deletes every stored shop and saves each parsed one inside one ActiveAndroid
 * transaction, then hands the saved shops to the listener. A failure in the HTTP call, the status,
 * the JSON or the database ends in onError.
 */
package it.fi.appstyx.giuntialpunto.network;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.utils.DLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client for the RetailTune shops API: POSTs the API key and gets the shop list as "data", each
 * item {"store":{...}} read by Store.fromRetailTuneJSON. The stored shops are replaced as in
 * GiuntiCardService.downloadStores.
 */
public class RetailTune {
	private final String TAG = "RetailTune";

	public static final String API_KEY = "YOUR_RETAILTUNE_KEY";

	/**
	 * Full endpoint, read from a JVM system property with a fixed default.
	 */
	private static final String WS_URL = System.getProperty("giuntialpunto.retailtune.url", "https://api.retailtune.example/v1/stores");

	private AsyncHttpClient client;

	private static RetailTune instance = null;

	public static RetailTune getInstance() {
		if (instance == null) {
			instance = new RetailTune();
			instance.client = new AsyncHttpClient();
			// Zero retries, as in IdentityManagerService.
			instance.client.setMaxRetriesAndTimeout(0, 10000);
		}

		return instance;
	}

	public void downloadStores(final Context context, final StoresProvider.DownloadStoresListener listener) {
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("api_key", API_KEY);
			entity = new StringEntity(jsonObject.toString());
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post(context, WS_URL, entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String json = response != null ? new String(response) : "";
				DLog.i(TAG, json);

				List<Store> stores = new ArrayList<Store>();
				try {
					JSONObject jsonObject = new JSONObject(json);
					// A missing status reads as an empty string and is handled like any other
					// value that is not OK.
					if (!jsonObject.optString("status").equals("OK")) {
						throw new Exception("status " + jsonObject.optString("status"));
					}
					// Read before the transaction, so a bad reply leaves the stored shops as they are.
					JSONArray data = jsonObject.getJSONArray("data");

					// Delete and inserts commit together: if a save throws, endTransaction runs
					// without setTransactionSuccessful, the changes roll back and the old shops
					// remain.
					ActiveAndroid.beginTransaction();
					try {
						new Delete().from(Store.class).execute();

						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.optJSONObject(i);
							// Entries that are not objects and items that Store.fromRetailTuneJSON
							// returns as null are skipped alike.
							Store store = item != null ? Store.fromRetailTuneJSON(item) : null;

							// skippa eventuali negozi invalidi
							if (store == null) {
								continue;
							}

							// The list holds exactly the saved shops in reply order: 5 items with
							// one invalid give 4 shops stored and 4 passed on.
							stores.add(store);

							store.save();
						}

						ActiveAndroid.setTransactionSuccessful();
					} finally {
						ActiveAndroid.endTransaction();
					}

					// Called after the transaction has ended, so a listener that reads the table
					// sees the new shops. If the listener throws, the catch below also calls
					// onError.
					listener.onSuccess(stores);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onError();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				DLog.e(TAG, response != null ? new String(response) : "");
				listener.onError();
			}
		});
	}
}
