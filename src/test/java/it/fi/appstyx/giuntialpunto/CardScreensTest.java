/*
 * Tests the card, points and invite screens of ContentActivity. They use a saved user and a card
 * built by Card.fromJSON from the StubServers record for 8001234000011. Each test opens the
 * activity on a fragment through the "fragment" extra and reads views by id. shown lets pending
 * work settle through TestUtils.waitFor and then returns the fragment in the container, so
 * navigation clicks can be checked. The barcode test decodes the rendered image with ZXing to
 * prove it is an EAN-13 of the stored EAN.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.fragments.HelpFragment;
import it.fi.appstyx.giuntialpunto.fragments.InviteFragment;
import it.fi.appstyx.giuntialpunto.fragments.RulesFragment;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/**
 * The card screen, the points screen and the invitation, from the stored
 * user and owner card (Mario Rossi, 8001234000011).
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ContentActivity activity;
    /**
     * The card saved before each test; the points test formats its last_update for the expected
     * text.
     */
    private Card card;

    @Before
    public void storeUserAndCard() throws Exception {
        StubServers.start();
        User.save(context, MainApplication.getGsonSingleton().fromJson("{\"userId\":\"u1\",\"mode\":\"MST\",\"nome\":\"Mario\"}", User.class));
        // Stored as the app stores what the card service answers.
        card = Card.fromJSON(StubServers.cardService.card("8001234000011"), context);
        Card.save(context, card);
    }

    private void open(String fragment) {
        activity = Robolectric.buildActivity(ContentActivity.class,
                new Intent(context, ContentActivity.class).putExtra("fragment", fragment)).setup().get();
        shown();
    }

    private Fragment shown() {
        TestUtils.waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void cardScreenShowsBarcodeEanAndPassword() throws Exception {
        open("GiunticardFragment");
        ImageView image = activity.findViewById(R.id.barcodeImageView);
        // The barcode image is set asynchronously, so the test waits for a drawable before reading
        // its bitmap.
        TestUtils.waitFor(() -> image.getDrawable() != null);

        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws NotFoundException if no barcode is found, which fails the test.
        Result barcode = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        assertEquals(BarcodeFormat.EAN_13, barcode.getBarcodeFormat());
        assertEquals("8001234000011", barcode.getText());
        // The EAN is shown as groups of 1, 6 and 6 digits, separated by two spaces.
        assertEquals("8  001234  000011", text(R.id.tvBarcodeString));
        assertEquals("Password: 1234", text(R.id.tvPassword));

        click(R.id.invite);
        assertTrue(shown() instanceof InviteFragment);
        // Back pops InviteFragment, so the card screen's rules button is on screen again.
        activity.onBackPressed();
        shown();
        click(R.id.rules);
        assertTrue(shown() instanceof RulesFragment);
    }

    @Test
    public void pointsScreenShowsBalanceAndDates() {
        open("PointsFragment");

        // Values from the stored record: 120 points, and dates shown as dd/MM/yyyy.
        assertEquals("120", text(R.id.tvPoints));
        assertEquals("30/06/2027", text(R.id.tvExpiring));
        assertEquals("30/06/2026", text(R.id.tvLastBuy));
        // The expected text uses the same pattern on the card's own last_update, so it does not
        // depend on when the test runs.
        assertEquals("Dati aggiornati al " + day(card.getLast_update()), text(R.id.tvUpdate));
        click(R.id.buttonRules);
        assertTrue(shown() instanceof RulesFragment);
    }

    @Test
    public void unsetDatesShowDash() {
        // Clears the stored card first; otherwise fromJSON would merge and keep the stored EAN and
        // type, as CardRulesTest shows.
        Card.save(context, null);
        card = Card.fromJSON(StubServers.cardService.card("8001234000035"), context);
        // A null last_update makes the update line show --/--/----.
        card.setLast_update(null);
        Card.save(context, card);
        open("PointsFragment");

        // For this card's record, both dates are shown as a dash.
        assertEquals("-", text(R.id.tvExpiring));
        assertEquals("-", text(R.id.tvLastBuy));
        assertEquals("Dati aggiornati al --/--/----", text(R.id.tvUpdate));
    }

    private static String day(Date date) {
        // Uses the default time zone; for example, 5 January 2027 becomes 05/01/2027.
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    @Test
    public void inviteMailCarriesCardAndHelpOpensAtInvitation() {
        open("InviteFragment");
        ((EditText) activity.findViewById(R.id.etEmail)).setText("amico@example.com");
        click(R.id.proceed);

        // The send intent is wrapped in a chooser and carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"amico@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Ti invito a scoprire GiuntiCard", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body is passed as the message so a failure prints it.
        assertTrue(body, body.contains("Mario Rossi ti invita") && body.contains("8001234000011"));

        click(R.id.help);
        Fragment help = shown();
        assertTrue(help instanceof HelpFragment);
        // Help opened from the invite screen scrolls itself down; the test polls until scrollY is
        // positive.
        TestUtils.waitFor(() -> help.getView().findViewById(R.id.scrollView).getScrollY() > 0);
    }
}
