/*
 * Screen that hosts one content fragment at a time in R.id.container, plus a navigation bar
 * fragment and four bottom buttons. The first content fragment is chosen by the string extra
 * "fragment", a simple class name that getFragmentFromClassName maps to a new instance. The
 * Giunticard, stores and help buttons replace the current fragment without adding back-stack
 * entries, while the home button finishes the activity. Static fields expose the live instance and
 * whether it is in the foreground, and successful results reaching onActivityResult are re-sent as
 * a "barcode" broadcast.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.fragments.CreateCardFragment;
import it.fi.appstyx.giuntialpunto.fragments.DigitalizeFragment;
import it.fi.appstyx.giuntialpunto.fragments.GiunticardFragment;
import it.fi.appstyx.giuntialpunto.fragments.HelpFragment;
import it.fi.appstyx.giuntialpunto.fragments.InviteFragment;
import it.fi.appstyx.giuntialpunto.fragments.LinkFragment;
import it.fi.appstyx.giuntialpunto.fragments.LoginFragment;
import it.fi.appstyx.giuntialpunto.fragments.NavigationBarFragment;
import it.fi.appstyx.giuntialpunto.fragments.PointsFragment;
import it.fi.appstyx.giuntialpunto.fragments.ProGiunticardFragment;
import it.fi.appstyx.giuntialpunto.fragments.ProfileFragment;
import it.fi.appstyx.giuntialpunto.fragments.SignupFragment;
import it.fi.appstyx.giuntialpunto.fragments.StoresFragment;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class ContentActivity extends FragmentActivity implements NavigationBarFragment.NavigationBarDelegate {

    @BindView(R.id.buttonHome)
    ASButton buttonHome;
    @BindView(R.id.buttonGiunticard)
    ASButton buttonGiunticard;
    @BindView(R.id.buttonLibraries)
    ASButton buttonStores;
    @BindView(R.id.buttonHelp)
    ASButton buttonHelp;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no ContentActivity is
     * alive; foregrounded is true from onCreate or onResume until onPause.
     */
    public static  ContentActivity instance;
    public static boolean foregrounded = false;

    @Override
    protected void onResume() {

        super.onResume();

        foregrounded = true;
    }

    @Override
    protected void onPause() {

        super.onPause();

        foregrounded = false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        foregrounded = false;
        instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content);

        // Assigns the four @BindView button fields through ContentActivity_ViewBinding; it must
        // come before setupFonts and the listener calls below, which use those fields.
        ButterKnife.bind(this);

        instance = this;
        foregrounded = true;

        this.setupNavigationBar();
        this.setupFonts();

        // Without the extra no content fragment is placed here; one appears only once a bottom
        // button is pressed.
        if (getIntent().hasExtra("fragment")) {

            Bundle extras = getIntent().getExtras();

            String fragmentClassName = extras.getString("fragment");

            this.switchToFragment(fragmentClassName, false);
        }

        // The handler fields are declared further down, but as instance field initializers they
        // are already assigned before onCreate runs.
        buttonHome.setOnClickListener(homeButtonHandler);
        buttonGiunticard.setOnClickListener(giunticardButtonHandler);
        buttonStores.setOnClickListener(storesButtonHandler);
        buttonHelp.setOnClickListener(helpButtonHandler);
    }

    /**
     * Replaces whatever fragment is in the container. With addToBackStack the transaction is
     * recorded under the fragment's simple class name so popFragment can undo it;
     * commitAllowingStateLoss lets the switch happen even after the activity state was saved, at
     * the cost of the change not being restored if the activity is recreated.
     */
    public void switchToFragment(Fragment fragment, boolean addToBackStack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.container, fragment);

        if (addToBackStack) {

            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }

        transaction.commitAllowingStateLoss();
    }

    private void switchToFragment(String fragmentClassName, boolean addToBackStack) {

        Fragment fragment = this.getFragmentFromClassName(fragmentClassName);

        this.switchToFragment(fragment, addToBackStack);
    }

    /**
     * Pops the newest back-stack entry asynchronously; only switches made with addToBackStack true
     * create entries to pop.
     */
    public void popFragment() {

        getSupportFragmentManager().popBackStack();
    }

    private void setupNavigationBar() {

        // Both delegate callbacks in this activity are empty, so the bar's buttons do nothing on
        // this screen.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(null, null);
        navigationBarFragment.setDelegate(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.navbarContainer, navigationBarFragment);

        transaction.commit();
    }

    private void setupFonts() {

        DisplayUtils displayUtils = DisplayUtils.getInstance();

        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", this.buttonHome);
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", buttonGiunticard);
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", buttonStores);
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", buttonHelp);
    }

    /**
     * Matches exact simple class names; HelpFragment is not among them and is reached only through
     * the help button. Any other name, including a different case such as "storesFragment", logs
     * an error and yields null.
     */
    private Fragment getFragmentFromClassName(String fragmentClassName) {

        if (fragmentClassName.equals("StoresFragment")) {

            return new StoresFragment();
        }
        else if (fragmentClassName.equals("ProGiunticardFragment")) {

            return new ProGiunticardFragment();
        }
        else if (fragmentClassName.equals("GiunticardFragment")) {

            return new GiunticardFragment();
        }
        else if (fragmentClassName.equals("PointsFragment")) {

            return new PointsFragment();
        }
        else if (fragmentClassName.equals("ProfileFragment")) {

            return new ProfileFragment();
        }
        else if (fragmentClassName.equals("LinkFragment")) {

            return new LinkFragment();
        }
        else if (fragmentClassName.equals("InviteFragment")) {

            return new InviteFragment();
        }
        else if (fragmentClassName.equals("LoginFragment")) {

            return new LoginFragment();
        }
        else if (fragmentClassName.equals("CreateCardFragment")) {

            return new CreateCardFragment();
        }
        else if (fragmentClassName.equals("DigitalizeFragment")) {

            return new DigitalizeFragment();
        }
        else if (fragmentClassName.equals("SignupFragment")) {

            return new SignupFragment();
        }
        else {

            Log.e("Fragment", "Fragment not found");

            return null;
        }
    }

    private View.OnClickListener homeButtonHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Home closes this screen, returning to the activity beneath it in the task.
            finish();
        }
    };

    private View.OnClickListener giunticardButtonHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Each bottom button builds a fresh fragment and passes false, so the switch adds no
            // back-stack entry and back does not return to the previous fragment.
            switchToFragment(new ProGiunticardFragment(), false);
        }
    };

    private View.OnClickListener storesButtonHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switchToFragment(new StoresFragment(), false);
        }
    };

    private View.OnClickListener helpButtonHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switchToFragment(new HelpFragment(), false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK is forwarded; the text in the SCAN_RESULT extra is broadcast with action
        // "barcode" under key "content" for registered receivers.
        if(resultCode == RESULT_OK){

            Intent barcodeIntent = new Intent("barcode");
            barcodeIntent.putExtra("content", intent.getStringExtra("SCAN_RESULT"));
            this.sendBroadcast(barcodeIntent);
        }
    }

    @Override
    public void onLeftButtonPressed(View button) {}

    @Override
    public void onRightButtonPressed(View button) {}
}
