/*
 * Wraps the card web service's JSON-over-POST endpoints: downloading the store list, reading a
 * card by EAN, linking a card to a user, updating card data and creating a virtual card. Each
 * public method builds a JSON body carrying the access key, with card fields nested under "data"
 * where any are sent. It posts the body through one shared AsyncHttpClient and reports back
 * through a listener interface declared here. Responses are decoded from bytes to a string, logged
 * and parsed. Store downloads replace the local Store table inside a transaction, and a created
 * virtual card is saved locally before its listener fires. Callers should obtain the object
 * through getInstance, since only that path sets up the client.
 */
package it.fi.appstyx.giuntialpunto.network;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.utils.DLog;
import it.fi.appstyx.giuntialpunto.utils.SimpleDateFormatThreadSafe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class GiuntiCardService {
	private final String TAG = "GiuntiCardService";

	/**
	 * Sent as "access_key" at the top level of every request body built in this class.
	 */
	public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

	/**
	 * Base URL read from a system property with a fallback; every endpoint path such as
	 * card/get_store_info is appended to it directly, so it must end with a slash.
	 */
	private static final String WS_URL = System.getProperty("giuntialpunto.cardservice.url", "https://cardservices.example/gcms-rest/api/v1/");

	// Nessun retry, timeout di 10 secondi
	private AsyncHttpClient client;

	/**
	 * Holds the shared instance created on the first getInstance call.
	 */
	private static GiuntiCardService instance = null;

	public static GiuntiCardService getInstance() {
		if (instance == null) {
			instance = new GiuntiCardService();
			instance.client = new AsyncHttpClient();
			// With zero retries, a request that times out or fails is reported once to onFailure
			// rather than resent.
			instance.client.setMaxRetriesAndTimeout(0,10000);
		}

		return instance;
	}

	/**
	 * Leaves client unset; getInstance assigns it right after construction.
	 */
	public GiuntiCardService() {
	}

	/**
	 * Posts only the access key and, on success, replaces every stored Store with the parsed list.
	 * The listener gets the stores that were kept, or onError on HTTP failure or any parse or save
	 * error.
	 */
	public void downloadStores(final Context context, final StoresProvider.DownloadStoresListener listener) {
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("access_key", ACCESS_KEY);
			entity = new StringEntity(jsonObject.toString());
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post(context, WS_URL + "card/get_store_info", entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String json = "";
				if (response != null) {
					// Decodes with the platform default charset; a null body becomes an empty
					// string, which then fails JSON parsing and ends in onError.
					json = new String(response);
				}

				DLog.i(TAG, json);

				List<Store> stores = new ArrayList<Store>();
				try {
					//Salvo in transacation
					ActiveAndroid.beginTransaction();
					try {
						// The delete runs inside the transaction, so if parsing or any save
						// throws, endTransaction without setTransactionSuccessful rolls back and
						// the previous stores remain.
						new Delete().from(Store.class).execute();

						JSONObject jsonObject = new JSONObject(json);
						JSONArray data = jsonObject.getJSONArray("data");

						for (int i = 0; i < data.length(); i++) {
							Store store = Store.fromGiuntiCardJSON(data.getJSONObject(i));

							// skippa eventuali negozi invalidi
							if (store == null) {
								continue;
							}

							// A store is added just before it is saved, so the list handed to the
							// listener matches the rows written.
							stores.add(store);

							store.save();

						}

						// Marks the commit; without it the endTransaction in the finally block
						// would discard both the delete and the inserts.
						ActiveAndroid.setTransactionSuccessful();
					} finally {
						ActiveAndroid.endTransaction();
					}

					// Called only after the transaction has ended, so a listener that queries
					// Store sees the new rows.
					listener.onSuccess(stores);
				} catch (Exception e) {
					e.printStackTrace();
					// Any JSON or database error, including a missing "data" array, lands here.
					listener.onError();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}
				DLog.e(TAG, json);
				listener.onError();
			}
		});
	}

	public interface GenericListener {
		void onSuccess();

		void onError();
	}

	/**
	 * onError receives a user-facing message or null; onCardUnderProcessing is a separate outcome
	 * that onFailure chooses for error code 0007.
	 */
	public interface GetCardInfoListener {
		void onSuccess(Card card);

		void onError(String sError);

		void onCardUnderProcessing();
	}

	/**
	 * Looks up a card by its EAN; a response with status OK is turned into a Card via
	 * Card.fromJSON and passed to onSuccess.
	 */
	public void getCardInfo(final Context context, String ean, final GetCardInfoListener listener) {
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("access_key", ACCESS_KEY);
			jsonObject.put("ean_code", ean);
			entity = new StringEntity(jsonObject.toString());
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post(context, WS_URL + "card/get_card_info", entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}

				DLog.i(TAG, json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					// optString returns an empty string for a missing status, so this comparison
					// cannot throw.
					if (jsonObject.optString("status").equals("OK")) {
						JSONObject dataJsonObject = jsonObject.optJSONObject("data");
						Card card = Card.fromJSON(dataJsonObject,context);
						listener.onSuccess(card);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Null means there is no message to show; onFailure passes the same for errors
					// it does not recognize.
					listener.onError(null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}

				try {
					// The error body is checked for an error_code: 0007 goes to
					// onCardUnderProcessing and 0006 to onError with a fixed message, and each
					// returns early.
					JSONObject jsonObject = new JSONObject(json);

					if (jsonObject.optString("error_code").equals("0007")) {
						// carta in corso di processamento
						listener.onCardUnderProcessing();
						return;
					}
					if (jsonObject.optString("error_code").equals("0006")) {
						listener.onError("Codice EAN errato");
						return;
					}

				} catch (Exception exception) {
				}

				// A body that is not JSON, or carries another error code, falls through to this
				// generic error.
				listener.onError(null);
				DLog.e(TAG, json);
			}
		});
	}

	/**
	 * Sets the card's master uid to the user's id before sending, so the local Card object is
	 * changed even if the request fails; the body carries only ean_code and master_uid under
	 * "data".
	 */
	public void linkCard(final Context context, final Card card, final User user, final IdentityManagerService.LinkCardListener listener) {
		card.setMasterUid(user.getUserId());

		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("access_key", ACCESS_KEY);

			JSONObject dataJsonObject = new JSONObject();
			dataJsonObject.put("ean_code", card.getEan());
			dataJsonObject.put("master_uid", card.getMasterUid());

			jsonObject.put("data", dataJsonObject);

			entity = new StringEntity(jsonObject.toString());
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Uses the same set_card_info endpoint as setCardInfo, but sends only the two linking
		// fields.
		client.post(context, WS_URL + "card/set_card_info", entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}

				DLog.i(TAG, json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.optString("status").equals("OK")) {
						listener.onSuccess();
					}

				} catch (Exception e) {
					e.printStackTrace();
					listener.onError();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}
				DLog.e(TAG, json);
				listener.onError();
			}
		});
	}


	/**
	 * onSuccess receives the card rebuilt from the server response, not the card that was sent.
	 */
	public interface SetCardInfoListener {
		void onSuccess(Card newCard);
		void onError();
	}

	/**
	 * Sends the full card profile to set_card_info and, on status OK, hands back the Card built by
	 * Card.fromJSON from the response's "data".
	 */
	public void setCardInfo(final Context context, final Card card, boolean updateConsentDate, final SetCardInfoListener listener) {
		StringEntity entity = null;
		SimpleDateFormatThreadSafe dateFormatGiuntiCard = new SimpleDateFormatThreadSafe("yyyy-MM-dd");

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("access_key", ACCESS_KEY);

			JSONObject dataJsonObject = new JSONObject();
			// Null text fields are sent as empty strings so each of these keys is always present.
			dataJsonObject.put("name", card.getName() != null ? card.getName() : "");
			dataJsonObject.put("surname", card.getSurname() != null ? card.getSurname() : "");
			dataJsonObject.put("email", card.getEmail() != null ? card.getEmail() : "");
			dataJsonObject.put("ean_code", card.getEan() != null ? card.getEan() : "");
			dataJsonObject.put("address", card.getAddress() != null ? card.getAddress() : "");
			dataJsonObject.put("zip_code", card.getZip_code() != null ? card.getZip_code() : "");
			dataJsonObject.put("province", card.getProvince() != null ? card.getProvince() : "");
			dataJsonObject.put("city", card.getCity() != null ? card.getCity() : "");
			// The birth date goes out as a four-digit year, month and day joined by hyphens, with
			// month and day zero-padded.
			dataJsonObject.put("date_of_birth", card.getDate_of_birthday() != null ? dateFormatGiuntiCard.format(card.getDate_of_birthday()) : "");
			dataJsonObject.put("mobile_phone", card.getMobile_phone() != null ? card.getMobile_phone() : "");
			// Unlike the fields above, password and master_uid are left out of the body entirely
			// when null.
			if (card.getPassword() != null) {
				dataJsonObject.put("password", card.getPassword());
			}
			if (card.getMasterUid() != null) {
				dataJsonObject.put("master_uid", card.getMasterUid());
			}
			// Terms-of-use consent is always sent as S; the two other consent flags map true to S
			// and false to N.
			dataJsonObject.put("consenso_termini_uso", "S");
			dataJsonObject.put("consenso", card.isConsenso() ? "S" : "N");
			dataJsonObject.put("consento_promo", card.isConsentoPromo() ? "S" : "N");

			// When requested, data_agg_consenso is stamped with the current time in UTC, formatted
			// without a zone suffix; a formatting error only drops that key.
			if (updateConsentDate) {
				try {
					TimeZone tz = TimeZone.getTimeZone("UTC");
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALIAN);
					df.setTimeZone(tz);
					dataJsonObject.put("data_agg_consenso", df.format(new Date()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			jsonObject.put("data", dataJsonObject);

			entity = new StringEntity(jsonObject.toString());
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post(context, WS_URL + "card/set_card_info", entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}
				DLog.i(TAG, json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.optString("status").equals("OK")) {
						JSONObject dataJsonObject = jsonObject.optJSONObject("data");
						Card card = Card.fromJSON(dataJsonObject, context);
						listener.onSuccess(card);
					}

				} catch (Exception e) {
					e.printStackTrace();
					listener.onError();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}
				DLog.e(TAG, json);
				listener.onError();
			}
		});
	}

	public interface CreateVirtualCardListener {
		void onSuccess(Card card);

		void onError();
	}

	/**
	 * Asks the service for a new virtual card built from the user's profile. It then creates the
	 * Card locally from the user data plus the returned ean_code, saves it and passes it to
	 * onSuccess.
	 */
	public void createVirtualCard(final Context context, final User user, final CreateVirtualCardListener listener) {
		StringEntity entity = null;
		SimpleDateFormatThreadSafe dateFormatGiuntiCard = new SimpleDateFormatThreadSafe("yyyy-MM-dd");

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("access_key", ACCESS_KEY);

			JSONObject dataJsonObject = new JSONObject();

			dataJsonObject.put("name", user.getNome() != null ? user.getNome() : "");
			dataJsonObject.put("surname", user.getCognome() != null ? user.getCognome() : "");
			dataJsonObject.put("email", user.getEmail() != null ? user.getEmail() : "");
			dataJsonObject.put("province", user.getCodProvincia() != null ? user.getCodProvincia() : "");
			dataJsonObject.put("city", user.getLocalita() != null ? user.getLocalita() : "");
			dataJsonObject.put("date_of_birth", user.getNascita() != null ? dateFormatGiuntiCard.format(user.getNascita()) : "");
			dataJsonObject.put("mobile_phone", user.getTelefono() != null ? user.getTelefono() : "");

			// master_uid is always present here, empty when the user has no id, unlike
			// setCardInfo, which omits it.
			dataJsonObject.put("master_uid", user.getUserId() != null ? user.getUserId() : "");
			dataJsonObject.put("consenso_termini_uso", "S");
			dataJsonObject.put("consenso", user.isConsenso() ? "S" : "N");
			dataJsonObject.put("consento_promo", user.isConsentoPromo() ? "S" : "N");

			// Unlike setCardInfo, the consent date is always sent for a new virtual card.
			try {
				TimeZone tz = TimeZone.getTimeZone("UTC");
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALIAN);
				df.setTimeZone(tz);
				dataJsonObject.put("data_agg_consenso", df.format(new Date()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			jsonObject.put("data", dataJsonObject);

			entity = new StringEntity(jsonObject.toString());
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post(context, WS_URL + "card/create_virtual_card", entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}
				DLog.i(TAG, json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.optString("status").equals("OK")) {
						// optJSONObject returns null when "data" is absent, and the chained call
						// then throws, ending in onError.
						String eanCode = jsonObject.optJSONObject("data").optString("ean_code");

						Card card = new Card();
						card.setEan(eanCode);
						card.setName(user.getNome() != null ? user.getNome() : "");
						card.setSurname(user.getCognome() != null ? user.getCognome() : "");
						card.setProvince(user.getCodProvincia() != null ? user.getCodProvincia() : "");
						card.setCity(user.getLocalita() != null ? user.getLocalita() : "");
						// A missing birth date becomes new Date(0), the epoch, rather than null.
						card.setDate_of_birthday(user.getNascita() != null ? user.getNascita() : new Date(0));
						card.setMobile_phone(user.getTelefono() != null ? user.getTelefono() : "");
						card.setEmail(user.getEmail() != null ? user.getEmail() : "");
						card.setPassword("");
						// scadenza ad un anno
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(new Date());
						// Expiry is computed from the device's clock and default calendar, not
						// from any value in the response.
						calendar.add(Calendar.YEAR, 1);
						card.setExpiration_date(calendar.getTime());
						card.setCard_balance(0);
						card.setDisabled(false);
						card.setMasterUid(user.getUserId());
						card.setLast_update(new Date());

						card.setCardType(Card.CardTypeOwner);

						// The card, with an empty password and zero balance, is stored through
						// Card.save before the listener is told, so a listener reading stored
						// cards already finds it.
						Card.save(context, card);

						listener.onSuccess(card);
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.onError();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
				String json = "";
				if (response != null) {
					json = new String(response);
				}
				DLog.e(TAG, json);
				listener.onError();
			}
		});
	}

}
