/*
 * Shows a fixed list of eight question-and-answer pairs under a title. onCreateView inflates the
 * rules layout, binds the views with ButterKnife and applies fonts. The texts come from the
 * layout, since no code here sets them.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;

public class RulesFragment extends Fragment {

    @BindView(R.id.tvTitle)   TextView tvTitle;

    @BindView(R.id.tvQuestion1)   TextView tvQuestion1;
    @BindView(R.id.tvAnswer1)     TextView tvAnswer1;

    @BindView(R.id.tvQuestion2)   TextView tvQuestion2;
    @BindView(R.id.tvAnswer2)     TextView tvAnswer2;

    @BindView(R.id.tvQuestion3)   TextView tvQuestion3;
    @BindView(R.id.tvAnswer3)     TextView tvAnswer3;

    @BindView(R.id.tvQuestion4)   TextView tvQuestion4;
    @BindView(R.id.tvAnswer4)     TextView tvAnswer4;

    @BindView(R.id.tvQuestion5)   TextView tvQuestion5;
    @BindView(R.id.tvAnswer5)     TextView tvAnswer5;

    @BindView(R.id.tvQuestion6)   TextView tvQuestion6;
    @BindView(R.id.tvAnswer6)     TextView tvAnswer6;

    @BindView(R.id.tvQuestion7)   TextView tvQuestion7;
    @BindView(R.id.tvAnswer7)     TextView tvAnswer7;

    @BindView(R.id.tvQuestion8)   TextView tvQuestion8;
    @BindView(R.id.tvAnswer8)     TextView tvAnswer8;

    /**
     * The fragment keeps no state and sets no listeners, so the view is complete once fonts are
     * applied and no later lifecycle callback is needed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rules, container, false);
        ButterKnife.bind(this, view);
        setupFonts();

        return view;
    }

    /**
     * Questions get the bold face and answers the regular one so each pair reads as heading and
     * body, while the title uses demi-bold. Every field used here must already be bound, which
     * onCreateView does before calling this.
     */
    private void setupFonts() {

        // init the display utilities
        DisplayUtils displayUtils = DisplayUtils.getInstance();

        // font for title
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);

        // for questions and answers
        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion1);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer1);

        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion2);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer2);

        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion3);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer3);

        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion4);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer4);

        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion5);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer5);

        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion6);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer6);

        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion7);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer7);

        displayUtils.setCustomFont("AvenirNext-Bold.ttf", tvQuestion8);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAnswer8);
    }
}
