/*
 * Shows the saved card: an EAN-13 barcode image drawn off the main thread, the formatted code and,
 * for an owner card with a saved user, a password line with invite and rules buttons. onCreateView
 * binds and styles the views, underlines the rules label, wires both buttons and hides the soft
 * keyboard. onActivityCreated then loads the card and user, fills the views and sends a screen
 * view to the analytics tracker. A guest card, or an owner card with no saved user, shows only the
 * guest notice.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class GiunticardFragment extends Fragment {

    @BindView(R.id.barcodeImageView) ImageView barcodeImageView;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvPassword) TextView tvPassword;
    @BindView(R.id.tvGuest) TextView tvGuest;
    @BindView(R.id.invite) ASButton buttonInvite;
    @BindView(R.id.tvBarcodeString) TextView tvBarcode;
    @BindView(R.id.rules) Button buttonRules;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.giunticard, container, false);
        ButterKnife.bind(this, view);

        setupFonts();
        SpannableString content = new SpannableString("Regolamento GiuntiCard");
        // The span runs from 0 to the full length, so the whole label is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        buttonRules.setText(content);

        buttonInvite.setOnClickListener(inviteButtonHandler);
        buttonRules.setOnClickListener(rulesButtonHandler);

        hideKeyboard();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Card and user are read again each time the activity is created. With a null card every
        // view keeps its layout defaults, but the screen view is still tracked.
        final Card card = Card.load(getActivity());
        User user = User.load(getActivity());
        if (card != null) {
            String cardCode = card.getEan();
            if (cardCode != null) {
                // The barcode is encoded on a background thread and set on the UI thread in
                // onPostExecute. A WriterException is caught, and null is then passed to
                // setImageBitmap.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        try {
                            // Produces an 800 by 400 EAN-13 bitmap; card is final so the anonymous
                            // task can read it.
                            return new BarcodeEncoder().encodeBitmap(card.getEan(), BarcodeFormat.EAN_13, 800, 400);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        barcodeImageView.setImageBitmap(bitmap);
                    }
                }.execute();

            }

            if(card.getEanFormatted() != null){
                tvBarcode.setText(card.getEanFormatted());
            }

            // Only an owner card with a saved user shows the password line. A null or empty
            // password becomes seven bullets, so "" displays as "Password: •••••••".
            if (user != null && card.getCardType() == Card.CardTypeOwner) {
                tvPassword.setText("Password: " + ((card.getPassword() != null && card.getPassword().length() > 0) ? card.getPassword()
                        : "•••••••"));
            } else {
                // Every other case, whether a guest card or no saved user, hides the password,
                // invite and rules controls and shows the guest notice instead.
                tvPassword.setVisibility(View.GONE);
                buttonInvite.setVisibility(View.GONE);
                buttonRules.setVisibility(View.GONE);
                tvGuest.setVisibility(View.VISIBLE);
            }
        }
        // Any exception from getting or using the tracker is caught, so analytics never prevent
        // the card from showing.
        try {
            Tracker tracker = ((MainApplication) getActivity().getApplication()).getTracker(MainApplication.TrackerName.APP_TRACKER);
            tracker.setScreenName("GIUNTICARD");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {

        }
    }

    private void setupFonts(){
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", tvPassword);
        displayUtils.setCustomFont("AvenirNext-Bold.ttf", buttonInvite);
        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvGuest);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", buttonRules);
    }

    /**
     * Opens InviteFragment with true as the second switchToFragment argument, whereas the
     * card-creation screens pass false.
     */
    private View.OnClickListener inviteButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((ContentActivity) getActivity()).switchToFragment(new InviteFragment(), true);
        }
    };

    private View.OnClickListener rulesButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((ContentActivity) getActivity()).switchToFragment(new RulesFragment(), true);
        }
    };

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
     */
    private void hideKeyboard(){
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The window's decor view is used, since the fragment has no view yet; any failure is
            // ignored because hiding the keyboard is optional.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){

        }
    }
}
