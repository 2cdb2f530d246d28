/*
 * Holds one account's profile and consents, and keeps a single copy of it in private
 * SharedPreferences, written by the application's shared Gson. save overwrites the previous copy
 * and load parses it back. Every serialised field returns, including userId, giuntiCard and mode,
 * which have no setters and can only be filled from parsed JSON.
 */
package it.fi.appstyx.giuntialpunto.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.fi.appstyx.giuntialpunto.MainApplication;

import java.util.Date;

/**
 * The account signed in at the identity service, stored like Card: Gson JSON in
 * SharedPreferences. Mode "MST" marks the owner of the card.
 */
public class User {
    /**
     * userId, giuntiCard and mode have getters only; they arrive from parsed JSON such as the
     * identity service's reply or the stored copy.
     */
    private String userId,
            giuntiCard,
            mode,
            nome,
            cognome,
            email,
            indirizzo,
            localita,
            codProvincia,
            cap,
            telefono;
    /**
     * Its JSON form depends on the date format of the Gson that writes it; the identity client and
     * the local store use different Gson instances.
     */
    private Date nascita;
    /**
     * consensoTerminiUso has a setter but no getter; Gson still serialises it with the other
     * fields.
     */
    private boolean consensoTerminiUso,
            consenso,
            consentoPromo;

    /********************************************************************************
     *                           Persistence
     ********************************************************************************/
    private static SharedPreferences getPrefs(Context context) {
        // A private preferences file named User; save writes its "user" entry.
        return context.getSharedPreferences("User", Context.MODE_PRIVATE);
    }

    /**
     * Null when no user is stored.
     */
    public static User load(Context context) {
        Gson gson = MainApplication.getGsonSingleton();
        // With no entry the default empty string is parsed, and Gson returns null for empty input,
        // which is how load yields null.
        return gson.fromJson(getPrefs(context).getString("user", ""), User.class);
    }

    public static void save(Context context, User user) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        // Replaces any earlier entry. Saving null stores the text null, which load parses back to
        // null.
        edit.putString("user", MainApplication.getGsonSingleton().toJson(user));
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so an
        // immediate load already sees the new user.
        edit.apply();
    }

    /********************************************************************************
     *                               Getters & Setters
     ********************************************************************************/
    public String getUserId() {
        return userId;
    }

    public String getGiuntiCard() {
        return giuntiCard;
    }

    public String getMode() {
        return mode;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getLocalita() {
        return localita;
    }

    public void setLocalita(String localita) {
        this.localita = localita;
    }

    public String getCodProvincia() {
        return codProvincia;
    }

    public void setCodProvincia(String codProvincia) {
        this.codProvincia = codProvincia;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public Date getNascita() {
        return nascita;
    }

    public void setNascita(Date nascita) {
        this.nascita = nascita;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public boolean isConsenso() {
        return consenso;
    }

    public void setConsenso(boolean consenso) {
        this.consenso = consenso;
    }

    public boolean isConsentoPromo() {
        return consentoPromo;
    }

    public void setConsentoPromo(boolean consentoPromo) {
        this.consentoPromo = consentoPromo;
    }

    public void setConsensoTerminiUso(boolean consensoTerminiUso) {
        this.consensoTerminiUso = consensoTerminiUso;
    }
}
