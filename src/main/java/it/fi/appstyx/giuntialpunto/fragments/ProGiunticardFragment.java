/*
 * Shows a static information screen. onCreateView inflates the pro_giunticard layout, fills the 27
 * annotated TextView fields from it through ButterKnife, hands each one a font file name, and
 * makes tv23 open the rules screen when tapped. Binding has to come first, because both setupFonts
 * and the listener setup dereference the bound fields and would throw NullPointerException on
 * unbound ones. A click on tv23 passes a new RulesFragment to the host activity's
 * switchToFragment.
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
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;

public class ProGiunticardFragment extends Fragment {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;

    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv11bis)
    TextView tv11bis;
    @BindView(R.id.tv11ter)
    TextView tv11ter;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tvRaccoltaLibreria)
    TextView tvRaccoltaLibreria;

    @BindView(R.id.tvRaccoltaLibreriaDesc)
    TextView tvRaccoltaLibreriaDesc;

    @BindView(R.id.tvRaccoltaOnline)
    TextView tvRaccoltaOnline;

    @BindView(R.id.tvRaccoltaOnlineDesc)
    TextView tvRaccoltaOnlineDesc;
    @BindView(R.id.tv15)
    TextView tv15;

    @BindView(R.id.tv16)
    TextView tv16;

    @BindView(R.id.tv17)
    TextView tv17;
    @BindView(R.id.tv17bis)
    TextView tv17bis;
    @BindView(R.id.tv17ter)
    TextView tv17ter;

    @BindView(R.id.tvWarning)
    TextView tvWarning;

    @BindView(R.id.tvWarningDesc)
    TextView tvWarningDesc;

    @BindView(R.id.tv20)
    TextView tv20;
    @BindView(R.id.tv21)
    TextView tv21;

    @BindView(R.id.tv21bis)
    TextView tv21bis;
    @BindView(R.id.tv21ter)
    TextView tv21ter;

    @BindView(R.id.tv22)
    TextView tv22;

    /**
     * This is the one view given a click listener; tapping it leads to the rules screen.
     */
    @BindView(R.id.tv23)
    TextView tv23;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot means container only supplies layout parameters, and the
        // fragment framework adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.pro_giunticard, container, false);
        // The returned Unbinder is not kept, so nothing in this class clears the bound fields
        // later.
        ButterKnife.bind(this, view);
        setupFonts();
        // rulesHandler is already non-null here because field initializers run when the fragment
        // is constructed, before onCreateView.
        tv23.setOnClickListener(rulesHandler);

        return view;
    }

    /**
     * Pairs every bound view with a font asset name through DisplayUtils. It mostly alternates a
     * DemiBold face for one view with Regular for the next. tv1 gets Bold, the two Raccolta
     * headings get a condensed DemiBoldItalic face, and tv22 gets Italic.
     */
    private void setupFonts() {
        DisplayUtils utils = DisplayUtils.getInstance();

        utils.setCustomFont("AvenirNext-Bold.ttf", tv1);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv3);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv4);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv5);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv6);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv7);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv9);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv11bis);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv11ter);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv12);
        // The two collection headings at this point use the condensed italic face instead of
        // DemiBold, unlike the other headings.
        utils.setCustomFont("AvenirNextCondensed-DemiBoldItalic.ttf", tvRaccoltaLibreria);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvRaccoltaLibreriaDesc);
        utils.setCustomFont("AvenirNextCondensed-DemiBoldItalic.ttf", tvRaccoltaOnline);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvRaccoltaOnlineDesc);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv15);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv16);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv17);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv17bis);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv17ter);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tvWarning);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvWarningDesc);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv20);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv21);
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tv21bis);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv21ter);
        utils.setCustomFont("AvenirNext-Italic.ttf", tv22);
        utils.setCustomFont("AvenirNext-Regular.ttf", tv23);
    }

    /**
     * The listener is built with the fragment, while getActivity() is read only when a click
     * arrives.
     */
    private View.OnClickListener rulesHandler = new View.OnClickListener() {
        // Assumes the fragment is attached to a ContentActivity at click time: the cast is
        // unchecked, so a different host type throws ClassCastException and a detached fragment
        // gives null.
        @Override
        public void onClick(View v) {
            ((ContentActivity) getActivity()).switchToFragment(new RulesFragment(), true);
        }
    };
}
