/*
 * Lets the user email an invitation, built from the stored card, to an address they type, and
 * links to the help page. onCreateView binds the widgets, sets fonts, underlines the help button's
 * label and attaches two click handlers. The send handler loads the card, fills a string resource
 * with the holder's name, surname and EAN, and hands an HTML-formatted message to a chooser. The
 * help handler opens HelpFragment with its anchor set, so that page scrolls to its ninth question.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class InviteFragment extends Fragment {
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvEmail) TextView tvEmail;
    @BindView(R.id.etEmail) EditText etEmail;

    @BindView(R.id.proceed) ASButton buttonSend;
    @BindView(R.id.help) Button buttonHelp;

    /**
     * The typed text is the only recipient and is not validated. Any exception thrown while
     * loading the card, formatting the body or starting the chooser is printed and swallowed.
     */
    private View.OnClickListener sendButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                final Card card = Card.load(view.getContext());
                final String emailBodyStr = getString(R.string.invite_email_body, card.getName(), card.getSurname(), card.getEan());

                // create the send intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // intent type
                shareIntent.setType("text/html");

                // addressee
                String[] to = { etEmail.getText().toString() };
                shareIntent.putExtra(Intent.EXTRA_EMAIL, to);

                // subject
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_email_subject));

                // body as formatted HTML text
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBodyStr));
                // createChooser lets the user pick the sending app, unlike the help page's button,
                // which starts its intent directly.
                startActivity(Intent.createChooser(shareIntent, "Email:"));

            } catch( Exception e ) {
                e.printStackTrace();
            }

        }
    };
    /**
     * setAnchor() must come before switchToFragment, because HelpFragment reads the flag when its
     * activity-created callback runs. The cast requires the host activity to be a ContentActivity.
     */
    private View.OnClickListener helpButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final HelpFragment fragment = new HelpFragment();
            fragment.setAnchor();
            ((ContentActivity) getActivity()).switchToFragment(fragment, true);
        }
    };

    public InviteFragment() {
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.invite, container, false );
        // bind the fragment widgets using butter knife
        ButterKnife.bind(this, view);
        setupFonts();
        SpannableString spannableString = new SpannableString("Come funziona l’invito GiuntiCard?");
        // The span runs from 0 to the full length, so the whole label is underlined and the button
        // reads like a link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        buttonHelp.setText(spannableString);
        buttonSend.setOnClickListener(sendButtonHandler);
        buttonHelp.setOnClickListener(helpButtonHandler);
        return view;
    }

    private void setupFonts() {
        final DisplayUtils du = DisplayUtils.getInstance();

        du.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
        du.setCustomFont("AvenirNext-Regular.ttf", tvEmail);
        du.setCustomFont("AvenirNext-Regular.ttf", etEmail);
        du.setCustomFont("AvenirNext-Bold.ttf", buttonSend);
        du.setCustomFont("AvenirNext-Regular.ttf", buttonHelp);
    }
}
