/*
 * Wraps every identity operation as a call to the private post method, which builds the JSON
 * request, sends it with one shared AsyncHttpClient and passes the reply's data object to a
 * ReplyListener. Each public method names its endpoint, lists the request fields as name/value
 * pairs and turns the data object into what its listener expects: a string, a User parsed with the
 * local Gson, or nothing. Callers get the single instance through getInstance, and results come
 * back asynchronously through the listeners, never as return values.
 */
package it.fi.appstyx.giuntialpunto.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.utils.DLog;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Client for the identity (sign-in) service. Every call POSTs a JSON body carrying the access key
 * to WS_URL plus an endpoint path; a reply counts only with "status":"OK", anything else reaches
 * the listener's onError. The user travels as its fields in JSON, dates as yyyy-MM-dd.
 */
public class IdentityManagerService {
	private final String TAG = "IdentityManagerService";

	public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

	/**
	 * Read from a JVM system property with a fixed default. Endpoint paths such as
	 * user/authenticate are appended directly, so the base must end with a slash.
	 */
	private static final String WS_URL = System.getProperty("giuntialpunto.identity.url", "https://identity.example/api/v1/");

	/**
	 * Used only for User. Dates are written and read as year-month-day, so any time of day is
	 * dropped on the way out.
	 */
	private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

	private AsyncHttpClient client;

	private static IdentityManagerService instance = null;

	/**
	 * Lazily creates the instance and its client, configured with zero retries.
	 */
	public static IdentityManagerService getInstance() {
		if (instance == null) {
			instance = new IdentityManagerService();
			instance.client = new AsyncHttpClient();
			instance.client.setMaxRetriesAndTimeout(0, 10000);
		}

		return instance;
	}

	public interface GetUserIdListener {
		/**
		 * An empty id means that no account has the e-mail.
		 */
		void onSuccess(String userId);

		void onError();
	}

	public interface AuthenticateListener {
		void onSuccess(String authToken);

		void onError();
	}

	public interface GetUserDataListener {
		void onSuccess(User user);

		void onError();
	}

	public interface SetUserDataListener {
		void onSuccess();

		void onError();
	}

	public interface LinkCardListener {
		void onSuccess();

		void onError();
	}

	public interface CreateUserListener {
		void onSuccess(User user);

		void onError();
	}

	/**
	 * Bridge between post and the public listeners. onData may throw, and post turns any throw
	 * into onError.
	 */
	private interface ReplyListener {
		void onData(JSONObject data) throws Exception;

		void onError();
	}

	public void getUserId(Context context, String email, final GetUserIdListener listener) {
		post(context, "user/get_user_id", new Object[]{"email", email}, new ReplyListener() {
			@Override
			public void onData(JSONObject data) {
				// optString returns an empty string when user_id is absent, so a missing field
				// reads the same as no account.
				listener.onSuccess(data.optString("user_id"));
			}

			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	public void authenticate(Context context, String email, String password, final AuthenticateListener listener) {
		post(context, "user/authenticate", new Object[]{"email", email, "password", password}, new ReplyListener() {
			@Override
			public void onData(JSONObject data) {
				// A missing auth_token yields an empty token that is still reported as success.
				listener.onSuccess(data.optString("auth_token"));
			}

			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	/**
	 * Takes the user id or the token that authenticate gave.
	 */
	public void getUserData(Context context, String userIdOrToken, final GetUserDataListener listener) {
		post(context, "user/get_user_data", new Object[]{"id", userIdOrToken}, new ReplyListener() {
			@Override
			public void onData(JSONObject data) {
				// The data object is serialised again and parsed as User, so its keys must match
				// User's field names.
				listener.onSuccess(gson.fromJson(data.toString(), User.class));
			}

			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	public void setUserData(Context context, String userId, User user, final SetUserDataListener listener) {
		// The whole user travels as a nested object under data; if conversion fails, an empty
		// object is sent instead.
		post(context, "user/set_user_data", new Object[]{"user_id", userId, "data", toJSON(user)}, new ReplyListener() {
			@Override
			public void onData(JSONObject data) {
				listener.onSuccess();
			}

			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	public void linkCard(Context context, Card card, User user, final LinkCardListener listener) {
		// The user's id has to come from the service, since User has no setter for it. org.json
		// drops a key whose value is null, so a null id leaves user_id out of the request.
		post(context, "user/link_card", new Object[]{"user_id", user.getUserId(), "ean_code", card.getEan()}, new ReplyListener() {
			@Override
			public void onData(JSONObject data) {
				listener.onSuccess();
			}

			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	/**
	 * Registers a new account; the listener gets the user as stored by the service, with its id.
	 */
	public void createUser(Context context, User user, String password, final CreateUserListener listener) {
		post(context, "user/create_user", new Object[]{"password", password, "data", toJSON(user)}, new ReplyListener() {
			@Override
			public void onData(JSONObject data) {
				// Parsed like getUserData, so the returned keys must match User's field names.
				listener.onSuccess(gson.fromJson(data.toString(), User.class));
			}

			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	/**
	 * Uses the local Gson, so dates become year-month-day strings; a conversion failure gives an
	 * empty object instead of an exception.
	 */
	private JSONObject toJSON(User user) {
		try {
			return new JSONObject(gson.toJson(user));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * Sends the access key and the given name/value pairs; hands on the reply's "data" object
	 * (empty when missing) or reports an error.
	 */
	private void post(Context context, String endpoint, Object[] fields, final ReplyListener listener) {
		// If building the body throws, entity stays null and the request below is still sent.
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("access_key", ACCESS_KEY);
			// Fields alternate name and value, so the array must have even length: {"email", e}
			// adds email next to access_key. A null value leaves that key out.
			for (int i = 0; i < fields.length; i += 2) {
				jsonObject.put((String) fields[i], fields[i + 1]);
			}
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The response callbacks run later, after this method has returned.
		client.post(context, WS_URL + endpoint, entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// A null body becomes an empty string, which fails to parse and ends in onError.
				String json = response != null ? new String(response) : "";
				DLog.i(TAG, json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					// Example: {"status":"OK"} with no data calls onData with an empty object,
					// while {"status":"KO"} or text that is not JSON reaches onError.
					if (jsonObject.optString("status").equals("OK")) {
						JSONObject data = jsonObject.optJSONObject("data");
						// The return stops onError from also firing. An exception from onData,
						// including one thrown by the caller's listener, goes to the catch and
						// then to onError.
						listener.onData(data != null ? data : new JSONObject());
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listener.onError();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				// HTTP error statuses and network failures both end here.
				DLog.e(TAG, response != null ? new String(response) : "");
				listener.onError();
			}
		});
	}
}
