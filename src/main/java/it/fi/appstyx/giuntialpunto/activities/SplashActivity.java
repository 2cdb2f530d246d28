/*
 * Shows a splash screen for one second, then opens the logged-in or the not-logged home, depending
 * on whether a user or a card was stored at creation time. In the meantime, it sets the consent
 * flags on the stored records and starts refresh calls for the card, the user and the store list.
 * These calls are not awaited: the timer fires no matter whether they have finished. Results
 * arrive through listener callbacks that update local storage.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;
import it.fi.appstyx.giuntialpunto.network.IdentityManagerService;
import it.fi.appstyx.giuntialpunto.network.StoresProvider;
import it.fi.appstyx.giuntialpunto.utils.Constants;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.SVProgressHUD;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends FragmentActivity {
    @BindView(R.id.footer)
    TextView footerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        ButterKnife.bind(this);

        DisplayUtils displayUtils = DisplayUtils.getInstance();
        displayUtils.setCustomFont("FrutigerLTStd-Bold.otf", footerTextView);

        // Computed before any save or network call below, so the destination depends only on what
        // was stored at launch.
        boolean logged = User.load(this) != null || Card.load(this) != null;

        Timer timer = new Timer();
        // The task runs after 1000 ms; finish() removes the splash so Back does not return to it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, (logged ? HomeLoggedActivity.class : HomeNotLoggedActivity.class));
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 1000);

        // Loaded again because the records below are changed and saved back.
        Card storedCard = Card.load(this);
        User storedUser = User.load(this);

        if (storedUser != null) {
            // Both consent flags are set to true and saved for any stored user, and the same is
            // done for the card below.
            storedUser.setConsensoTerminiUso(true);
            storedUser.setConsenso(true);

            User.save(this, storedUser);
        }

        if (storedCard != null) {
            storedCard.setConsensoTerminiUso(true);
            storedCard.setConsenso(true);

            Card.save(this, storedCard);
        }

        if (storedCard != null) {
            // Refreshes the stored card from the service by its EAN; the under-processing and
            // error callbacks change nothing.
            GiuntiCardService.getInstance().getCardInfo(this, storedCard.getEan(), new GiuntiCardService.GetCardInfoListener() {
                @Override
                public void onSuccess(Card card) {
                    // The card is dropped when disabled, or when it is type 0 and has a master uid
                    // (not empty, not the text "null") that differs from the stored user's id, or
                    // no user is stored.
                    if (card.isDisabled() || (card.getCardType() == Card.CardTypeOwner && card.getMasterUid() != null && card.getMasterUid().length() > 0 && !card.getMasterUid().equals("null") && (storedUser == null || !card.getMasterUid().equals(storedUser.getUserId())))) {
                        // Saving null clears the stored card, and the status is reset to not-owner
                        // before the error message is shown.
                        Card.save(SplashActivity.this, null);
                        MainApplication.setCardPropertyStatus(SplashActivity.this, MainApplication.CardPropertyStatusNotOwner);
                        SVProgressHUD.showInViewWithoutIndicator(SplashActivity.this, SVProgressHUD.Style.ERROR, "La tua giunticard è stata disabilitata. Puoi associarne o crearne una nuova.", Constants.SVPROGRESS_DELAY);
                    }
                    else {
                        // A type 0 card with no master uid is linked to the stored user, if any;
                        // the link result is not awaited before the card is saved.
                        if (storedUser != null && card.getCardType() == Card.CardTypeOwner && (card.getMasterUid() == null || card.getMasterUid().length() == 0)) {
                            GiuntiCardService.getInstance().linkCard(SplashActivity.this, card, storedUser, new IdentityManagerService.LinkCardListener() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        // The fresh card data replaces the stored card in every case that is not
                        // dropped.
                        Card.save(SplashActivity.this, card);
                    }
                }

                @Override
                public void onCardUnderProcessing() {

                }

                @Override
                public void onError(String reason) {

                }
            });
        }

        if (storedUser != null) {
            // On success, the server copy replaces the stored user; on error, the stored user is
            // kept.
            IdentityManagerService.getInstance().getUserData(this, storedUser.getUserId(), new IdentityManagerService.GetUserDataListener() {
                @Override
                public void onSuccess(User user) {
                    User.save(SplashActivity.this, user);
                }

                @Override
                public void onError() {

                }
            });
        }

        StoresProvider storesProvider = new StoresProvider();
        // The download is started on every launch, but both callbacks are empty, so nothing here
        // uses the result.
        storesProvider.downloadStores(this, new StoresProvider.DownloadStoresListener() {
            @Override
            public void onSuccess(List<? extends Store> stores) {

            }

            @Override
            public void onError() {

            }
        });
    }
}
