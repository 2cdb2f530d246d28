/*
 * Shows a help page of ten question-and-answer pairs, with a button that opens an email composer.
 * onCreateView inflates the layout, binds the widgets through Butter Knife, applies fonts and
 * wires the button. onActivityCreated then optionally schedules a scroll and reports a screen view
 * to the analytics tracker. setAnchor() must be called before the fragment's view is created, as
 * InviteFragment does when it opens this page, so that the flag is already set when
 * onActivityCreated checks it.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;

public class HelpFragment extends Fragment {
    /**
     * These fields are package-visible rather than private because the generated
     * HelpFragment_ViewBinding in the same package assigns them directly.
     */
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvQuestion1) TextView tvQuestion1;
    @BindView(R.id.tvAnswer1) TextView tvAnswer1;
    @BindView(R.id.tvQuestion2) TextView tvQuestion2;
    @BindView(R.id.tvAnswer2) TextView tvAnswer2;
    @BindView(R.id.tvQuestion3) TextView tvQuestion3;
    @BindView(R.id.tvAnswer3) TextView tvAnswer3;
    @BindView(R.id.tvQuestion4) TextView tvQuestion4;
    @BindView(R.id.tvAnswer4) TextView tvAnswer4;
    @BindView(R.id.tvQuestion5) TextView tvQuestion5;
    @BindView(R.id.tvAnswer5) TextView tvAnswer5;
    @BindView(R.id.tvQuestion6) TextView tvQuestion6;
    @BindView(R.id.tvAnswer6) TextView tvAnswer6;
    @BindView(R.id.tvQuestion7) TextView tvQuestion7;
    @BindView(R.id.tvAnswer7) TextView tvAnswer7;
    @BindView(R.id.tvQuestion8) TextView tvQuestion8;
    @BindView(R.id.tvAnswer8) TextView tvAnswer8;
    @BindView(R.id.tvQuestion9) TextView tvQuestion9;
    @BindView(R.id.tvAnswer9) TextView tvAnswer9;
    @BindView(R.id.tvQuestion10) TextView tvQuestion10;
    @BindView(R.id.tvAnswer10) TextView tvAnswer10;

    @BindView(R.id.writeUs) Button buttonWriteUs;

    /**
     * When true, the page scrolls to the ninth question once its layout has been measured. It
     * starts false and only setAnchor() changes it; nothing here sets it back.
     */
    private boolean anchor=false;

    public HelpFragment() {
    }

    public void setAnchor(){
        anchor=true;
    }

    /**
     * Builds an ACTION_SEND intent with a fixed recipient and subject and starts it directly,
     * without a chooser. Any failure, including no app accepting the intent, is printed and
     * swallowed, so the tap then does nothing.
     */
    private View.OnClickListener writeUsButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // create the send intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // intent type
                shareIntent.setType("text/html");

                // addressee
                String[] to = { "info@bookstore.example" };
                shareIntent.putExtra(Intent.EXTRA_EMAIL, to);

                // subject
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Domanda su App Giunticard");

                // launch the app
                startActivity(shareIntent);
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.help, container, false);
        // bind the fragment widgets using butter knife
        ButterKnife.bind(this, view);
        // Fonts and the listener both need the bound views, so they must follow ButterKnife.bind;
        // before it the fields are still null.
        setupFonts();
        buttonWriteUs.setOnClickListener(writeUsButtonHandler);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener removes itself after the first layout pass, so the page scrolls to question
        // 9 only once.
        if(anchor) {
            // The scroll waits for a layout pass because before it tvQuestion9.getTop() is still 0
            // and the scroll would not move the page.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Posting defers the scroll to a later turn of the message loop, after the
                    // current layout pass has finished.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls vertically so that the question's top edge, measured within
                            // its parent, becomes the scroll offset; the x offset stays 0.
                            scrollView.smoothScrollTo(0, tvQuestion9.getTop());
                        }
                    });
                }
            });
        }
        // Analytics is best-effort: any exception from the cast, the activity lookup or the
        // tracker is dropped, so the screen still shows without a recorded hit.
        try {
            MainApplication application = (MainApplication) getActivity().getApplication();
            Tracker tracker = application.getTracker(MainApplication.TrackerName.APP_TRACKER);
            tracker.setScreenName("HELP");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception ex){
        }
    }

    /**
     * Question headers and the button get the bold face, answers get the regular face and the
     * title gets the demi-bold face.
     */
    private void setupFonts() {
        final DisplayUtils du = DisplayUtils.getInstance();

        du.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion1);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer1);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion2);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer2);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion3);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer3);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion4);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer4);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion5);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer5);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion6);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer6);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion7);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer7);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion8);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer8);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion9);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer9);
        du.setCustomFont("AvenirNext-Bold.ttf", tvQuestion10);
        du.setCustomFont("AvenirNext-Regular.ttf", tvAnswer10);
        du.setCustomFont("AvenirNext-Bold.ttf", buttonWriteUs);
    }
}
