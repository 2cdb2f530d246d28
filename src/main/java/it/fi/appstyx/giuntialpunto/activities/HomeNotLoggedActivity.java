/*
 * Shows the entry screen for a visitor with no stored card or user and sends each of its four
 * buttons to ContentActivity with a different fragment name. onCreate binds the views, mounts the
 * navigation bar, sets fonts and underlined labels, attaches the click handlers and starts an
 * update check. onResume runs after onCreate and on every return to the screen; once a card or
 * user is found in storage, it replaces this screen with the logged-in home. The static instance
 * and foregrounded fields let other code see whether this activity exists and is in front.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.fragments.NavigationBarFragment;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.utils.CheckUpdateTask;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class HomeNotLoggedActivity extends FragmentActivity implements NavigationBarFragment.NavigationBarDelegate {
    /**
     * Filled in by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.gotCard)   ASButton buttonGotCard;
    @BindView(R.id.createCard) ASButton buttonCreateCard;
    @BindView(R.id.whyCard)   Button buttonWhy;
    @BindView(R.id.nearby)    Button buttonLibraries;

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance of this
     * screen is alive.
     */
    public static HomeNotLoggedActivity instance;
    /**
     * True from onCreate or onResume until the next onPause or onDestroy.
     */
    public static boolean foregrounded;

    private View.OnClickListener gotCardHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The owner status is stored before the login screen is started, so that screen can
            // already read it.
            MainApplication.setCardPropertyStatus(view.getContext(), MainApplication.CardPropertyStatusOwner);
            Intent intent = new Intent(HomeNotLoggedActivity.this, ContentActivity.class);
            intent.putExtra("fragment", "LoginFragment");
            HomeNotLoggedActivity.this.startActivity(intent);
        }
    };

    private View.OnClickListener createCardHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Marks the user as not owning a card before the signup screen opens, the reverse of
            // gotCardHandler.
            MainApplication.setCardPropertyStatus(view.getContext(), MainApplication.CardPropertyStatusNotOwner);
            Intent intent = new Intent(HomeNotLoggedActivity.this, ContentActivity.class);
            intent.putExtra("fragment", "SignupFragment");
            HomeNotLoggedActivity.this.startActivity(intent);
        }
    };

    private View.OnClickListener whyHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeNotLoggedActivity.this, ContentActivity.class);
            intent.putExtra("fragment", "ProGiunticardFragment");
            HomeNotLoggedActivity.this.startActivity(intent);
        }
    };

    private View.OnClickListener librariesHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeNotLoggedActivity.this, ContentActivity.class);
            intent.putExtra("fragment", "StoresFragment");
            HomeNotLoggedActivity.this.startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Turned on again here because onPause turns it off each time the screen goes to the
        // background.
        foregrounded = true;

        Card storedCard = Card.load(this);
        User storedUser = User.load(this);

        // Either stored item is enough to count as logged in, the same test SplashActivity makes.
        // finish() removes this screen, so Back from the logged-in home does not return to it.
        if (storedCard != null || storedUser != null) {
            startActivity(new Intent(this, HomeLoggedActivity.class));
            finish();
        }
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
        // Clearing the static reference stops it from holding a destroyed activity.
        instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_not_logged);
        // Binds the @BindView fields; every button use below depends on this call.
        ButterKnife.bind(this);

        HomeNotLoggedActivity.instance = this;
        HomeNotLoggedActivity.foregrounded = true;

        setupNavigationBar();

        setupFonts();

        SpannableString contentWhy = new SpannableString("Perché GiuntiCard");
        // The span runs from 0 to the full length, so the whole label is underlined.
        contentWhy.setSpan(new UnderlineSpan(), 0, contentWhy.length(), 0);
        buttonWhy.setText(contentWhy);

        SpannableString contentLibraries = new SpannableString("Le librerie più vicine a te");
        contentLibraries.setSpan(new UnderlineSpan(), 0, contentLibraries.length(), 0);
        buttonLibraries.setText(contentLibraries);

        // The handlers are attached only after binding, because the button fields are null until
        // then.
        buttonGotCard.setOnClickListener(gotCardHandler);
        buttonCreateCard.setOnClickListener(createCardHandler);

        buttonWhy.setOnClickListener(whyHandler);
        buttonLibraries.setOnClickListener(librariesHandler);

        // Started each time the activity is created, after the screen is fully set up.
        new CheckUpdateTask(this).execute();
    }

    private void setupNavigationBar() {
        // The delegate is this activity, but its left and right callbacks are empty, so navigation
        // bar taps have no effect here.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(null, null);
        navigationBarFragment.setDelegate(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.navbarContainer, navigationBarFragment).commit();
    }

    private void setupFonts() {
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", buttonGotCard);
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", buttonCreateCard);
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", buttonWhy);
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", buttonLibraries);
    }

    @Override
    public void onLeftButtonPressed(View v) {

    }

    @Override
    public void onRightButtonPressed(View v) {

    }
}
