/*
 * Holds one cardholder's profile and card data, kept on the device as a single Gson JSON string in
 * the private SharedPreferences file "Card" under the key "card". fromJSON merges a server JSON
 * object into whatever card load restores, so fields it does not map, such as cardType and
 * consensoTerminiUso, keep their stored values. fromJSON returns the merged card without writing
 * it, so save must be called to persist it. load returns null when nothing has been saved yet, and
 * fromJSON then starts from a new Card.
 */
package it.fi.appstyx.giuntialpunto.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.utils.SimpleDateFormatThreadSafe;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Card {
    /**
     * Values for cardType. fromJSON never sets cardType, so a brand-new card keeps the int default
     * 0, which is CardTypeOwner.
     */
    public static final int CardTypeOwner = 0,
            CardTypeGuest = 1;

    private String address,
            zip_code,
            name,
            surname,
            province,
            city,
            mobile_phone,
            email,
            password,
            ean,
            masterUid;
    private Date date_of_birthday,
            expiration_date,
            last_update,
            renewalDate;
    /**
     * A boxed Integer, but fromJSON always fills it through optInt, so a card built there has 0
     * rather than null when the key is missing.
     */
    private Integer card_balance;
    private int cardType;
    private boolean disabled,
            consensoTerminiUso,
            consenso,
            consentoPromo;

    /**
     * A missing string key yields "" through optString, not null. A date that is missing or fails
     * to parse becomes new Date(0), the epoch, because optString gives "" and parsing "" throws.
     */
    public static Card fromJSON(JSONObject obj, Context context) {
        // Server dates are expected as year-month-day, for example "1990-05-17". A value with a
        // time part or another order lands in the catch blocks below.
        SimpleDateFormatThreadSafe sdf = new SimpleDateFormatThreadSafe("yyyy-MM-dd");

        // Starting from the stored card keeps fields the server object does not carry, such as the
        // EAN and cardType.
        Card card = load(context);
        if (card == null) card = new Card();

        card.setAddress(obj.optString("address"));
        card.setZip_code(obj.optString("zip_code"));
        card.setName(obj.optString("name"));
        card.setSurname(obj.optString("surname"));
        card.setProvince(obj.optString("province"));
        card.setCity(obj.optString("city"));

        try {
            card.setDate_of_birthday(sdf.parse(obj.optString("date_of_birth")));
        } catch (Exception e) {
            card.setDate_of_birthday(new Date(0));
        }

        card.setMobile_phone(obj.optString("mobile_phone"));
        card.setEmail(obj.optString("email"));
        card.setPassword(obj.optString("password"));
        // The EAN is taken from the server only when none is stored. Once a non-empty EAN is
        // saved, later fromJSON calls leave it unchanged.
        if (card.getEan() == null || card.getEan().length() == 0)
            card.setEan(obj.optString("ean_code"));

        try {
            card.setExpiration_date(sdf.parse(obj.optString("expiration_date")));
        } catch (Exception e) {
            card.setExpiration_date(new Date(0));
        }

        // optInt gives 0 when the key is missing or not numeric.
        card.setCard_balance(obj.optInt("card_balance"));

        // last_update is set to one calendar day before the moment of the call, at the same time
        // of day, rather than to now.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, -1);
        card.setLast_update(c.getTime());

        try {
            card.setRenewalDate(sdf.parse(obj.optString("renewal_date")));
        } catch (Exception e) {
            card.setRenewalDate(new Date(0));
        }

        // optBoolean gives false when the key is missing.
        card.setDisabled(obj.optBoolean("disabled"));
        card.setMasterUid(obj.optString("master_uid"));

        // Only the exact string "S" counts as consent. "s", "Y", "true" or a missing key all give
        // false.
        card.setConsentoPromo("S".equals(obj.optString("consento_promo")));
        card.setConsenso("S".equals(obj.optString("consenso")));
        return card;
    }

    /********************************************************************************
     *                           Persistence
     ********************************************************************************/
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Card", Context.MODE_PRIVATE);
    }

    /**
     * Uses the app-wide Gson instance. With no stored entry, the default "" makes Gson return
     * null, so callers must handle null.
     */
    public static Card load(Context context) {
        Gson gson = MainApplication.getGsonSingleton();
        return gson.fromJson(getPrefs(context).getString("card", ""), Card.class);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * load right after this sees the new card.
     */
    public static void save(Context context, Card card) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("card", MainApplication.getGsonSingleton().toJson(card));
        edit.apply();
    }

    /********************************************************************************
     *                               Getters & Setters
     ********************************************************************************/
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getDate_of_birthday() {
        return date_of_birthday;
    }

    public void setDate_of_birthday(Date date_of_birthday) {
        this.date_of_birthday = date_of_birthday;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEan() {
        return ean;
    }
    /**
     * Splits a 13-character EAN into groups of 1, 6 and 6, separated by two spaces. For example,
     * "8001234567890" becomes "8  001234  567890". The EAN must be non-null and at least 13
     * characters long, or substring throws. Characters past the 13th are dropped.
     */
    public String getEanFormatted() {
        return ean.substring(0,1) + "  " + ean.substring(1,7) + "  " + ean.substring(7,13);
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public Date getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(Date expiration_date) {
        this.expiration_date = expiration_date;
    }

    public Integer getCard_balance() {
        return card_balance;
    }

    public void setCard_balance(Integer card_balance) {
        this.card_balance = card_balance;
    }

    public Date getLast_update() {
        return last_update;
    }

    public void setLast_update(Date last_update) {
        this.last_update = last_update;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public Date getRenewalDate() {
        return renewalDate;
    }

    public void setRenewalDate(Date renewalDate) {
        this.renewalDate = renewalDate;
    }


    public String getMasterUid() {
        return masterUid;
    }

    public void setMasterUid(String masterUid) {
        this.masterUid = masterUid;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isConsensoTerminiUso() {
        return consensoTerminiUso;
    }

    public boolean isConsenso() {
        return consenso;
    }

    public boolean isConsentoPromo() {
        return consentoPromo;
    }

    public void setConsensoTerminiUso(boolean consensoTerminiUso) {
        this.consensoTerminiUso = consensoTerminiUso;
    }

    public void setConsenso(boolean consenso) {
        this.consenso = consenso;
    }

    public void setConsentoPromo(boolean consentoPromo) {
        this.consentoPromo = consentoPromo;
    }
}
