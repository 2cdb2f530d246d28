/*
 * Shows the stored card's balance, expiry, renewal and last-update dates, with a link to the rules
 * screen. onCreateView binds the views, sets the fonts and the underlined rules button, and hides
 * the keyboard. onActivityCreated then loads the card saved on the device, fills the texts using
 * day/month/year dates and reports a screen view to the analytics tracker.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.utils.SimpleDateFormatThreadSafe;

public class PointsFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; the value fields are written only in
     * onActivityCreated.
     */
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvUpdate) TextView tvUpdate;
    @BindView(R.id.tvPointsLabel) TextView tvPointsLabel;
    @BindView(R.id.tvPoints) TextView tvPoints;
    @BindView(R.id.tvExpiringLabel) TextView tvExpiringLabel;
    @BindView(R.id.tvExpiring) TextView tvExpiring;
    @BindView(R.id.tvLastBuyLabel) TextView tvLastBuyLabel;
    @BindView(R.id.tvLastBuy) TextView tvLastBuy;
    @BindView(R.id.buttonRules) Button buttonRules;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.points, container, false);
        ButterKnife.bind(this, view);

        setupFonts();

        // Set delegate
        SpannableString content = new SpannableString("Regolamento GiuntiCard");
        // Underlines the full label so the rules button looks like a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        buttonRules.setText(content);
        buttonRules.setOnClickListener(rulesHandler);

        // Called before the fragment's view is returned, so the keyboard is hidden through the
        // window's decor view.
        hideKeyboard();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The card and its balance are dereferenced directly, so a card must already be saved on
        // the device when this screen opens.
        Card card = Card.load(getActivity());
        SimpleDateFormatThreadSafe sdf = new SimpleDateFormatThreadSafe("dd/MM/yyyy");
        // The balance is converted with intValue, so any fractional part is dropped rather than
        // rounded.
        tvPoints.setText(Integer.toString(card.getCard_balance().intValue()));
        // A null date, or one at or before the epoch (time 0 or less), shows "-" instead of a
        // date; the renewal date below follows the same rule.
        if(card.getExpiration_date() != null && card.getExpiration_date().getTime() > 0) {
            tvExpiring.setText(sdf.format(card.getExpiration_date()));
        } else {
            tvExpiring.setText("-");
        }

        if(card.getRenewalDate() != null && card.getRenewalDate().getTime() > 0) {
            tvLastBuy.setText(sdf.format(card.getRenewalDate()));
        } else {
            tvLastBuy.setText("-");
        }

        if(card.getLast_update() != null && card.getLast_update().getTime() > 0) {
            tvUpdate.setText("Dati aggiornati al " + sdf.format(card.getLast_update()));
        } else {
            // Same epoch rule as above, but the fallback keeps the label text with a dashed date
            // placeholder.
            tvUpdate.setText("Dati aggiornati al --/--/----");
        }

        // Any analytics failure, such as a cast error or a missing tracker, is swallowed so the
        // screen still shows its data.
        try {
            MainApplication application = (MainApplication)getActivity().getApplication();
            Tracker tracker = application.getTracker(MainApplication.TrackerName.APP_TRACKER);
            tracker.setScreenName("CARD_DETAILS");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception ignored){}
    }

    /**
     * Casts the host to ContentActivity, so this screen must be shown inside that activity for the
     * rules link to work.
     */
    private OnClickListener rulesHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ContentActivity)getActivity()).switchToFragment(new RulesFragment(), true);
        }
    };

    /**
     * Condensed fonts go on the labels and bold fonts on the values, pairing each label with the
     * value beside it.
     */
    private void setupFonts() {
        DisplayUtils utils = DisplayUtils.getInstance();
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
        utils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", tvUpdate);
        utils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", tvPointsLabel);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvPoints);
        utils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", tvExpiringLabel);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvExpiring);
        utils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", tvLastBuyLabel);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvLastBuy);
        utils.setCustomFont("AvenirNext-Regular.ttf", buttonRules);
    }

    /**
     * Any failure, for example a null activity or service, is ignored; HIDE_NOT_ALWAYS keeps a
     * keyboard that was forced open.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored){}
    }
}
