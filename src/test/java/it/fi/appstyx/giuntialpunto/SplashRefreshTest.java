/*
 * Checks what SplashActivity does with a stored card and user against the stub card and user
 * services. Each test sets the card ownership status to owner and stores a card, plus a user when
 * one is given, through splashWith. It then builds the splash and idles the looper until the
 * refresh has rewritten storage. A disabled card is cleared and the user refreshed. A card already
 * linked to an account is cleared both with user u1 and with no user. A card without a master is
 * linked to user u2, or left unlinked with no user, and keeps its refreshed balance.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import it.fi.appstyx.giuntialpunto.activities.SplashActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/**
 * The background refresh: the splash refreshes the stored card and user from the servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRefreshTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        StubServers.start();
        // Starting as owner means a later NotOwner reading can only come from the refresh.
        MainApplication.setCardPropertyStatus(context, MainApplication.CardPropertyStatusOwner);
    }

    private Activity splashWith(String userId, String ean) {
        // A null userId stores no user, which is what the last test needs.
        if (userId != null) User.save(context, MainApplication.getGsonSingleton().fromJson("{\"userId\":\"" + userId + "\",\"mode\":\"MST\",\"nome\":\"Vecchio\"}", User.class));
        Card card = new Card();
        card.setEan(ean);
        Card.save(context, card);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void disabledCardIsClearedAndUserRefreshed() {
        Activity splash = splashWith("u1", "8001234000035");

        // Both conditions are in one wait because they come from separate replies whose order is
        // not fixed.
        TestUtils.waitFor(() -> Card.load(context) == null && "Mario".equals(User.load(context).getNome()));
        assertEquals(MainApplication.CardPropertyStatusNotOwner, MainApplication.getCardPropertyStatus(context));
        // Once the card is cleared, the splash window must show this message.
        TestUtils.waitFor(() -> TestUtils.shows(splash, "La tua giunticard è stata disabilitata. Puoi associarne o crearne una nuova."));
        // The refreshed user carries card 8001234000011 from the user service, not the disabled
        // card that was cleared.
        assertEquals("8001234000011", User.load(context).getGiuntiCard());
    }

    @Test
    public void cardOfAnotherAccountIsClearedOwnCardWithoutMasterIsLinked() {
        splashWith("u1", "8001234000042");
        TestUtils.waitFor(() -> Card.load(context) == null);
        assertEquals(MainApplication.CardPropertyStatusNotOwner, MainApplication.getCardPropertyStatus(context));

        // Set back to owner because the first splash turned it to NotOwner.
        MainApplication.setCardPropertyStatus(context, MainApplication.CardPropertyStatusOwner);
        splashWith("u2", "8001234000028");
        // The stub card service records master_uid, so seeing u2 there proves the link request
        // reached it.
        TestUtils.waitFor(() -> "u2".equals(StubServers.cardService.card("8001234000028").optString("master_uid")));
        TestUtils.waitFor(() -> Card.load(context).getCard_balance() != null);
        // A balance of 40 from the refresh, and the status stays owner.
        assertEquals(40, (int) Card.load(context).getCard_balance());
        assertEquals(MainApplication.CardPropertyStatusOwner, MainApplication.getCardPropertyStatus(context));
    }

    @Test
    public void withoutStoredUserALinkedCardIsClearedAnUnlinkedOneKept() {
        splashWith(null, "8001234000042");
        TestUtils.waitFor(() -> Card.load(context) == null);

        splashWith(null, "8001234000028");
        TestUtils.waitFor(() -> Card.load(context).getCard_balance() != null);
        // With no stored user the card is kept but no link is made, so master_uid stays empty.
        assertEquals("", StubServers.cardService.card("8001234000028").optString("master_uid"));
    }
}
