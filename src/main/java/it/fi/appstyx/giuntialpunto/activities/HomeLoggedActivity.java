/*
 * Home screen with a banner image and four buttons that open ContentActivity on a named fragment,
 * some of them gated on the locally saved User and Card. onCreate binds views, installs the
 * navigation bar and fonts, wires the handlers, reports a HOME screen view, starts an update
 * check, loads the banner, sets up the rate-app prompt and finally tries to restore a missing
 * local card. The banner image and its link come from the remote-variables provider, each with a
 * built-in fallback. Card restoration fetches card data for the user's card number, fills blank
 * fields from the profile, sends it back and saves it locally.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import hotchemi.android.rate.AppRate;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.fragments.NavigationBarFragment;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;
import it.fi.appstyx.giuntialpunto.network.IdentityManagerService;
import it.fi.appstyx.giuntialpunto.remotevariables.RemoteVariablesProviderImpl;
import it.fi.appstyx.giuntialpunto.utils.CheckUpdateTask;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class HomeLoggedActivity extends FragmentActivity implements NavigationBarFragment.NavigationBarDelegate {

    @BindView(R.id.card)
    ImageView imageViewCard;

    @BindView(R.id.myCard)
    ASButton buttonMyCard;
    @BindView(R.id.myProfile)
    ASButton buttonMyProfile;
    @BindView(R.id.libraries)
    ASButton buttonLibraries;
    @BindView(R.id.points)
    ASButton buttonPoints;

    /**
     * Users with no saved card go to LinkFragment to attach one; otherwise GiunticardFragment
     * shows the saved card.
     */
    private View.OnClickListener myCardHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Card card = Card.load(view.getContext());

            Intent intent = new Intent(HomeLoggedActivity.this, ContentActivity.class);

            intent.putExtra("fragment", card == null ? "LinkFragment" : "GiunticardFragment");

            startActivity(intent);
        }
    };

    private View.OnClickListener myProfileHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Guests with no saved User get an informational alert instead of the profile screen.
            User user = User.load(view.getContext());

            if (user == null) {

                // The alert's only button is OK with no listener, so dismissing it does nothing
                // further.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DisplayUtils.getThemedContext(view.getContext()));

                alertBuilder.setTitle("Sezione riservata");
                alertBuilder.setMessage("Questa sezione è riservata agli utenti registrati");
                alertBuilder.setPositiveButton("OK", null);

                alertBuilder.show();

            } else {

                Intent intent = new Intent(HomeLoggedActivity.this, ContentActivity.class);

                intent.putExtra("fragment", "ProfileFragment");

                startActivity(intent);
            }
        }
    };

    private View.OnClickListener librariesHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(HomeLoggedActivity.this, ContentActivity.class);

            intent.putExtra("fragment", "StoresFragment");

            startActivity(intent);
        }
    };

    private View.OnClickListener pointsHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Card card = Card.load(view.getContext());

            User user = User.load(view.getContext());

            // Points need both a saved User and a saved Card; if either is missing the
            // registered-users alert is shown.
            if (user == null || card == null) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DisplayUtils.getThemedContext(view.getContext()));

                alertBuilder.setTitle("Sezione riservata");
                alertBuilder.setMessage("Questa sezione è riservata agli utenti registrati");
                alertBuilder.setPositiveButton("OK", null);

                alertBuilder.show();

            } else {

                // Non-owner cards get a separate owners-only message; only CardTypeOwner reaches
                // PointsFragment.
                if (card.getCardType() != Card.CardTypeOwner) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DisplayUtils.getThemedContext(view.getContext()));

                    alertBuilder.setTitle("Sezione riservata");
                    alertBuilder.setMessage("Questa sezione è riservata ai titolari GiuntiCard registrati");
                    alertBuilder.setPositiveButton("OK", null);

                    alertBuilder.show();
                } else {
                    Intent intent = new Intent(HomeLoggedActivity.this, ContentActivity.class);

                    intent.putExtra("fragment", "PointsFragment");

                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Same lifecycle flags as ContentActivity: instance is set in onCreate and nulled in
     * onDestroy, and foregrounded is true from onCreate or onResume until onPause.
     */
    public static boolean foregrounded = false;
    public static HomeLoggedActivity instance;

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

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.home_logged);

        ButterKnife.bind(this);

        instance = this;
        foregrounded = true;

        setupNavigationBar();
        setupFonts();

        imageViewCard.setOnClickListener(websiteHandler);
        buttonMyCard.setOnClickListener(myCardHandler);
        buttonMyProfile.setOnClickListener(myProfileHandler);
        buttonLibraries.setOnClickListener(librariesHandler);
        buttonPoints.setOnClickListener(pointsHandler);

        // An exception thrown while getting or using the tracker is caught and ignored, so
        // analytics problems do not stop the rest of onCreate.
        try {

            Tracker tracker = ((MainApplication) getApplication()).getTracker(MainApplication.TrackerName.APP_TRACKER);
            tracker.setScreenName("HOME");
            tracker.send(new HitBuilders.AppViewBuilder().build());

        } catch (Exception e) {
        }

        //Controllo aggiornamento
        new CheckUpdateTask(this).execute();

        updateImage();

        // Both conditions must hold: no minimum days since install and at least three launches,
        // with a seven-day wait after choosing later; monitor counts this launch before the check
        // below.
        AppRate.with(this).setInstallDays(0).setLaunchTimes(3).setRemindInterval(7).setShowLaterButton(true).monitor();

        AppRate.showRateDialogIfMeetsConditions(this);

        //restore card
        restoreCardIfNeeded();
    }

    private View.OnClickListener websiteHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // A blank or whitespace-only remote link falls back to the built-in shop address,
            // which is then opened by whatever app handles ACTION_VIEW.
            String link = RemoteVariablesProviderImpl.getInstance().getHomeBannerLink();

            if (link.trim().isEmpty()) {

                link = "https://www.shop.example/?&utm_campaign=link_hp_app&utm_medium=referral&utm_source=appcard";
            }

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    };

    private void setupNavigationBar() {

        // The delegate callbacks below are empty, so the bar's buttons do nothing on this screen.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(null, null);
        navigationBarFragment.setDelegate(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.navbarContainer, navigationBarFragment);

        transaction.commit();
    }

    private void setupFonts() {

        DisplayUtils displayUtils = DisplayUtils.getInstance();

        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", this.buttonMyCard);
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", this.buttonMyProfile);
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", this.buttonLibraries);
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", this.buttonPoints);
    }

    /**
     * A blank remote URL shows the bundled giunticard_christmas drawable directly; a non-blank one
     * is fetched by Picasso, which shows the same drawable if loading fails.
     */
    private void updateImage() {

        String url = RemoteVariablesProviderImpl.getInstance().getHomeBannerImage();

        if (!url.trim().isEmpty()) {

            Picasso.get()
                    .load(url)
                    .error(R.drawable.giunticard_christmas)
                    .into(imageViewCard);

        } else {

            imageViewCard.setImageDrawable(getResources().
                    getDrawable(R.drawable.giunticard_christmas));
        }
    }

    @Override
    public void onLeftButtonPressed(View button) {
    }

    @Override
    public void onRightButtonPressed(View button) {
    }

    /**
     * Acts only when no card is saved locally but the user profile carries a non-empty card
     * number: a saved user with a card number and no saved card triggers one getCardInfo call, and
     * in every other case nothing happens. Error and still-processing results are ignored, so the
     * card stays unsaved and the next onCreate tries again.
     */
    private void restoreCardIfNeeded() {

        final User user = User.load(this);

        Card card = Card.load(this);

        if (card == null && user != null && user.getGiuntiCard() != null && user.getGiuntiCard().length() > 0) {

            GiuntiCardService.getInstance().getCardInfo(this, user.getGiuntiCard(), new GiuntiCardService.GetCardInfoListener() {

                @Override
                public void onError(String message) {
                }

                @Override
                public void onCardUnderProcessing() {
                }

                @Override
                public void onSuccess(Card card) {

                    // User mode "MST" marks the card owner; any other mode makes the card a guest
                    // card.
                    boolean isCardOwner = user.getMode().equals("MST");

                    card.setCardType(isCardOwner ? Card.CardTypeOwner : Card.CardTypeGuest);

                    if (isCardOwner) {

                        // For owners each blank card field (null or empty text, or a null
                        // birthday) is filled from the matching profile field, keeping values the
                        // card service already returned.
                        if (card.getAddress() == null || card.getAddress().length() == 0) {
                            card.setAddress(user.getIndirizzo());
                        }

                        if (card.getCity() == null || card.getCity().length() == 0) {
                            card.setCity(user.getLocalita());
                        }

                        if (card.getProvince() == null || card.getProvince().length() == 0) {
                            card.setProvince(user.getCodProvincia());
                        }

                        if (card.getDate_of_birthday() == null) {
                            card.setDate_of_birthday(user.getNascita());
                        }

                        if (card.getMobile_phone() == null || card.getMobile_phone().length() == 0) {
                            card.setMobile_phone(user.getTelefono());
                        }

                        // The completed card is sent back with the false flag and no handling of
                        // the outcome; the local save below does not wait for it.
                        GiuntiCardService.getInstance().setCardInfo(HomeLoggedActivity.this, card, false, new GiuntiCardService.SetCardInfoListener() {

                            @Override
                            public void onSuccess(Card c) {
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }

                    // The type was set just above, so linking runs only for owner cards that have
                    // a non-empty master uid.
                    if (card.getCardType() == Card.CardTypeOwner && card.getMasterUid() != null && card.getMasterUid().length() > 0) {

                        GiuntiCardService.getInstance().linkCard(HomeLoggedActivity.this, card, user, new IdentityManagerService.LinkCardListener() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }

                    // Saved locally right after the remote calls are started, so later card and
                    // points taps find it even if those calls fail.
                    Card.save(HomeLoggedActivity.this, card);
                }
            });
        }
    }
}
