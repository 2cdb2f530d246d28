/*
 * Robolectric tests that open ContentActivity on one named fragment and drive its login, signup
 * and profile forms while StubServers answers the network calls. Helpers type into EditTexts and
 * click, then poll with TestUtils.waitFor until a HUD text, an alert title or a fragment class in
 * R.id.container appears, because the replies arrive asynchronously. Assertions read back what the
 * app persisted through User.load and Card.load, and the records held by
 * StubServers.identityService and StubServers.cardService. Each open builds a new activity, so one
 * test can walk several screens.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubservers.StubServers;

/**
 * Login, signup and profile: the screens of ContentActivity against the identity
 * stand-in and the card service replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ContentActivity activity;

    @Before
    public void startServers() throws Exception {
        // Runs before every test so the servers are up before any screen sends a request.
        StubServers.start();
    }

    private void open(String fragment) {
        // setup() brings the activity through create, start and resume; the extra holds the simple
        // class name of the fragment to show, the same name screen() compares.
        activity = Robolectric.buildActivity(ContentActivity.class, new Intent(context, ContentActivity.class).putExtra("fragment", fragment)).setup().get();
        TestUtils.waitFor(() -> true);
    }

    /** Types the texts into the fields, in order, and clicks the button. */
    private void submit(int button, Object... fieldsAndTexts) {
        // Arguments come in id, text pairs; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        activity.findViewById(button).performClick();
    }

    private void hud(String text) {
        TestUtils.waitFor(() -> TestUtils.shows(activity, text));
    }

    private void alert(String title) {
        // Clearing first keeps an alert from an earlier step from satisfying the wait.
        ShadowAlertDialog.reset();
        TestUtils.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private void screen(String name) {
        TestUtils.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName().equals(name));
    }

    private void login(String email, String password) {
        submit(R.id.login, R.id.etEmail, email, R.id.etPassword, password);
    }

    @Test
    public void loginWithCardShowsCard() throws Exception {
        // A guest card is saved before login, and its address on the card service is blanked, so
        // the final wait proves the app sent the address after logging in.
        Card guest = new Card();
        guest.setEan("8001234000011");
        guest.setCardType(Card.CardTypeGuest);
        Card.save(context, guest);
        StubServers.cardService.card("8001234000011").put("address", "");
        open("LoginFragment");
        // Each attempt fixes one more field than the last: empty email, empty password, unknown
        // email, wrong password.
        login("", "");
        hud("Inserisci il nome utente");
        login("mario.rossi@example.com", "");
        hud("Inserisci la password");
        login("nessuno@example.com", "x");
        alert("Email non corretta");
        login("mario.rossi@example.com", "sbagliata");
        alert("Password non corretta");

        login("mario.rossi@example.com", "segreta");
        hud("Login effettuato");
        screen("GiunticardFragment");
        assertEquals("u1", User.load(context).getUserId());
        assertEquals("8001234000011", Card.load(context).getEan());
        // The guest card keeps its EAN but is now type 0 with a password filled in.
        assertEquals(0, Card.load(context).getCardType());
        assertEquals("1234", Card.load(context).getPassword());
        // The card service is updated after the screen changes, so this polls instead of
        // asserting.
        TestUtils.waitFor(() -> "Via Roma 1".equals(StubServers.cardService.card("8001234000011").optString("address")));
    }

    @Test
    public void loginWithoutCardFollowsCardStatus() {
        // For a user without a card, the stored status picks the next screen: NotOwner leads to
        // CreateCardFragment and Owner leads to LinkFragment.
        MainApplication.setCardPropertyStatus(context, MainApplication.CardPropertyStatusNotOwner);
        open("LoginFragment");
        login("anna.verdi@example.com", "password2");
        screen("CreateCardFragment");
        assertEquals("u2", User.load(context).getUserId());

        MainApplication.setCardPropertyStatus(context, MainApplication.CardPropertyStatusOwner);
        open("LoginFragment");
        login("anna.verdi@example.com", "password2");
        screen("LinkFragment");
    }

    @Test
    public void leavingLoginBeforeTheRepliesDoesNotCrash() {
        open("LoginFragment");
        // Leaves while the wrong-password reply is still due; the test passes if nothing throws
        // when that reply arrives.
        login("mario.rossi@example.com", "sbagliata");
        leave();

        open("LoginFragment");
        login("mario.rossi@example.com", "segreta");
        // Waits until the user is stored, so the leave falls in the middle of the rest of the
        // login.
        TestUtils.waitFor(() -> User.load(context) != null);
        leave();
    }

    /** Goes to the help page and lets the replies still due arrive. */
    private void leave() {
        activity.findViewById(R.id.buttonHelp).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // About one second of wall-clock time lets late replies reach a fragment that is no longer
        // shown.
        long end = System.currentTimeMillis() + 1000;
        TestUtils.waitFor(() -> System.currentTimeMillis() > end);
    }

    private void signup(String name, String surname, String email, String password) {
        submit(R.id.signup, R.id.etName, name, R.id.etSurname, surname, R.id.etEmail, email, R.id.etPassword, password);
    }

    @Test
    public void signupCreatesAccount() throws Exception {
        MainApplication.setCardPropertyStatus(context, MainApplication.CardPropertyStatusNotOwner);
        open("SignupFragment");
        // Ticking this box is what makes consenso true in the created account.
        activity.findViewById(R.id.checkbox1).performClick();
        signup("Giulia", "Bianchi", "giulia.bianchi@example.com", "nuova");
        hud("Registrazione effettuata");
        screen("CreateCardFragment");
        JSONObject account = StubServers.identityService.accountByEmail("giulia.bianchi@example.com");
        assertEquals("Bianchi", account.getString("cognome"));
        assertTrue(account.getBoolean("consenso"));
        assertEquals(account.getString("userId"), User.load(context).getUserId());
        assertEquals("Giulia", User.load(context).getNome());

        MainApplication.setCardPropertyStatus(context, MainApplication.CardPropertyStatusOwner);
        open("SignupFragment");
        signup("Ugo", "Grigi", "ugo.grigi@example.com", "altra");
        screen("LinkFragment");
    }

    @Test
    public void signupChecksFieldsAndTakenEmail() {
        open("SignupFragment");
        // A name made of only a space fails like an empty one; each later call fixes the previous
        // field and breaks the next one.
        signup(" ", "Bianchi", "g@example.com", "p");
        hud("Inserisci il tuo nome");
        signup("Giulia", "", "g@example.com", "p");
        hud("Inserisci il tuo cognome");
        signup("Giulia", "Bianchi", "", "p");
        hud("Inserisci il tuo indirizzo email");
        signup("Giulia", "Bianchi", "g@example", "p");
        hud("L'indirizzo email inserito non è valido");
        signup("Giulia", "Bianchi", "g@example.com", "");
        hud("Inserisci la password");
        signup("Giulia", "Bianchi", "anna.verdi@example.com", "p");
        alert("Email già assegnata");
        // No failed signup leaves a stored user.
        assertNull(User.load(context));
    }

    private void openProfile() {
        User user = MainApplication.getGsonSingleton().fromJson("{\"userId\":\"u1\",\"mode\":\"MST\",\"giuntiCard\":\"8001234000011\",\"nome\":\"Mario\",\"cognome\":\"Rossi\","
                + "\"email\":\"mario.rossi@example.com\",\"localita\":\"Firenze\",\"codProvincia\":\"FI\",\"consenso\":true}", User.class);
        // The deprecated constructor takes the year minus 1900 and a 0-based month: 80, 4, 20 is
        // 20 May 1980, shown as 20/05/1980.
        user.setNascita(new Date(80, 4, 20));
        User.save(context, user);
        Card card = new Card();
        card.setEan("8001234000011");
        Card.save(context, card);
        open("ProfileFragment");
    }

    @Test
    public void profileSavesToBothServices() throws Exception {
        openProfile();
        assertTrue(TestUtils.texts(activity.findViewById(R.id.container)).containsAll(Arrays.asList("Mario", "Rossi", "mario.rossi@example.com", "Firenze", "FI", "20/05/1980")));

        activity.findViewById(R.id.etProvince).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        String[] provinces = context.getResources().getStringArray(R.array.province);
        assertEquals(provinces.length, list.getAdapter().getCount());
        // Picking MI by its index in the same array fills the field and closes the dialog.
        shadowOf(list).performItemClick(Arrays.asList(provinces).indexOf("MI"));
        assertEquals("MI", ((EditText) activity.findViewById(R.id.etProvince)).getText().toString());
        assertTrue(shadowOf(dialog).hasBeenDismissed());

        activity.findViewById(R.id.etBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based, so this is 2 January 1981, shown as 02/01/1981 and sent as
        // 1981-01-02.
        picker.updateDate(1981, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtils.waitFor(() -> ((EditText) activity.findViewById(R.id.etBirthday)).getText().toString().equals("02/01/1981"));

        // Only the name and email are typed; the province and birthday just picked are sent with
        // them.
        submit(R.id.save, R.id.etName, "Marione", R.id.etEmail, "mario.nuovo@example.com");
        hud("Dati salvati con successo");
        JSONObject account = StubServers.identityService.accountByEmail("mario.nuovo@example.com");
        assertEquals("Marione", account.getString("nome"));
        assertEquals("MI", account.getString("codProvincia"));
        assertEquals("1981-01-02", account.getString("nascita"));
        TestUtils.waitFor(() -> "Marione".equals(StubServers.cardService.card("8001234000011").optString("name")));
        assertEquals("mario.nuovo@example.com", StubServers.cardService.card("8001234000011").getString("email"));
        assertEquals("MI", StubServers.cardService.card("8001234000011").getString("province"));
        assertEquals("Marione", User.load(context).getNome());
    }

    @Test
    public void profileReportsCardServiceFailure() throws Exception {
        openProfile();
        Card card = Card.load(context);
        // With this EAN the card save ends in the error HUD, yet the identity account still takes
        // the new name.
        card.setEan("8001234999999");
        Card.save(context, card);
        submit(R.id.save, R.id.etName, "Marione");
        hud("Si è verificato un errore, riprovare più tardi.");
        assertEquals("Marione", StubServers.identityService.accountByEmail("mario.rossi@example.com").getString("nome"));
    }

    @Test
    public void profileChecksFieldsAndTakenEmail() throws Exception {
        openProfile();
        submit(R.id.save, R.id.etName, " ");
        hud("Inserisci il tuo nome");
        submit(R.id.save, R.id.etName, "Mario", R.id.etEmail, "mario@rossi");
        hud("L'indirizzo email inserito non è valido");
        // A taken email stops the save: neither the service account nor the stored user changes.
        submit(R.id.save, R.id.etName, "Marione", R.id.etEmail, "anna.verdi@example.com");
        alert("Email già assegnata");
        assertEquals("Mario", StubServers.identityService.accountByEmail("mario.rossi@example.com").getString("nome"));
        assertEquals("Mario", User.load(context).getNome());
    }
}
