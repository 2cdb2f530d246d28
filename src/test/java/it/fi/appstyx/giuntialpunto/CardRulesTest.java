/*
 * Checks Card.fromJSON on a card JSON, first alone and then merged with a stored card. It also
 * checks how the card service client routes service answers to a GetCardInfoListener. The first
 * test uses only local storage. The second starts StubServers and sends its requests one at a
 * time, waiting for each reply, so the list records the answers in request order.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/**
 * The card rules the account screens rest on: how a server card merges into the stored one, and how
 * the card service client reads the service's error codes.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverCardMergesIntoStoredCard() throws Exception {
        JSONObject json = new JSONObject("{\"ean_code\":\"8001234000028\",\"name\":\"Anna\",\"date_of_birth\":\"20/05/1980\","
                + "\"expiration_date\":\"2027-01-31\",\"consenso\":\"S\",\"consento_promo\":\"s\",\"master_uid\":\"u2\"}");
        // Before this test saves a card, fromJSON takes the EAN from ean_code.
        assertEquals("8001234000028", Card.fromJSON(json, context).getEan());

        Card stored = new Card();
        stored.setEan("8001234000011");
        stored.setCardType(Card.CardTypeGuest);
        stored.setConsensoTerminiUso(true);
        stored.setConsentoPromo(true);
        Card.save(context, stored);
        // With a card stored, the stored EAN, type and terms consent win, while name and
        // master_uid come from the JSON.
        Card card = Card.fromJSON(json, context);

        assertEquals("8001234000011", card.getEan());
        assertEquals(Card.CardTypeGuest, card.getCardType());
        assertTrue(card.isConsensoTerminiUso());
        assertEquals("Anna", card.getName());
        assertEquals("u2", card.getMasterUid());
        // Both a dd/MM/yyyy birth date and the absent renewal date come out as Date(0), the epoch.
        assertEquals(new Date(0), card.getDate_of_birthday());
        assertEquals(new Date(0), card.getRenewalDate());
        // The deprecated constructor counts years from 1900 and months from 0, so (127, 0, 31) is
        // 31 January 2027, matching "2027-01-31".
        assertEquals(new Date(127, 0, 31), card.getExpiration_date());
        assertTrue(card.isConsenso());
        // consenso "S" reads true, but consento_promo "s" reads false even though the stored card
        // had promo set.
        assertFalse(card.isConsentoPromo());
    }

    @Test
    public void clientReadsErrorCodes() throws Exception {
        StubServers.start();
        List<String> replies = new ArrayList<>();
        GiuntiCardService.GetCardInfoListener listener = new GiuntiCardService.GetCardInfoListener() {
            @Override
            public void onSuccess(Card card) {
                replies.add("card " + card.getEan());
            }

            @Override
            public void onError(String error) {
                replies.add("error " + error);
            }

            @Override
            public void onCardUnderProcessing() {
                replies.add("processing");
            }
        };
        for (String ean : new String[]{"8001234000066", "8001234000059"}) {
            // Captured fresh on each pass so the lambda waits for exactly one new reply.
            int before = replies.size();
            GiuntiCardService.getInstance().getCardInfo(context, ean, listener);
            TestUtils.waitFor(() -> replies.size() > before);
        }

        // The first EAN reaches onError with a message, and the second reaches
        // onCardUnderProcessing.
        assertEquals("[error Codice EAN errato, processing]", replies.toString());
    }
}
