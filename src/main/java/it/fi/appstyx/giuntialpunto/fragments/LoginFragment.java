/*
 * Shows the login screen and runs the sign-in chain. The login handler first checks that both
 * fields are non-empty. It then looks up the user id for the trimmed email, authenticates with
 * email and password, and fetches and saves the user. If the user has a card number, it fetches
 * the card, completes and saves it, and moves to the card screen. Each step starts only in the
 * previous step's success callback, so the order is fixed and a failure stops the chain with an
 * error HUD or dialog. When no card can be loaded, cardNotRetrieved picks the next screen from the
 * stored card-property status.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;
import it.fi.appstyx.giuntialpunto.network.IdentityManagerService;
import it.fi.appstyx.giuntialpunto.utils.Constants;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;
import it.fi.appstyx.giuntialpunto.views.ASImageButton;
import it.fi.appstyx.giuntialpunto.views.SVProgressHUD;

public class LoginFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView from the login layout; each id must exist there
     * with a compatible view type or binding fails.
     */
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.etEmail) EditText etEmail;
    @BindView(R.id.etPassword) EditText etPassword;
    @BindView(R.id.forgotPassword) Button buttonForgotPassword;
    @BindView(R.id.login) ASButton buttonLogin;
    @BindView(R.id.tvSocial) TextView tvSocial;
    @BindView(R.id.facebook) ASImageButton buttonFacebook;
    @BindView(R.id.google) ASImageButton buttonGoogle;
    @BindView(R.id.notRegistered) ASButton buttonNotRegistered;
    @BindView(R.id.digitalize) ASButton buttonDigitalize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.login, container, false);
        // Binding must come before setupFonts and the listener wiring below, because both use the
        // bound fields; the Unbinder this returns is not kept.
        ButterKnife.bind(this, view);

        setupFonts();

        // Set delegates
        SpannableString contentForgotPassword = new SpannableString("Hai dimenticato la password?");
        // Spans the whole text, from 0 to its length, so the button reads like an underlined link.
        contentForgotPassword.setSpan(new UnderlineSpan(), 0, contentForgotPassword.length(), 0);
        buttonForgotPassword.setText(contentForgotPassword);

        SpannableString contentDigitalize = new SpannableString("Porta con te la GiuntiCard di un amico");
        contentDigitalize.setSpan(new UnderlineSpan(), 0, contentDigitalize.length(), 0);
        buttonDigitalize.setText(contentDigitalize);

        // The handlers are field initializers, so they are already set when onCreateView runs and
        // are never null here.
        buttonLogin.setOnClickListener(loginHandler);
        buttonForgotPassword.setOnClickListener(forgotPasswordHandler);
        buttonFacebook.setOnClickListener(facebookHandler);
        buttonGoogle.setOnClickListener(googleHandler);
        buttonNotRegistered.setOnClickListener(notRegisteredHandler);
        buttonDigitalize.setOnClickListener(digitalizeHandler);

        return view;
    }

    /**
     * The email check runs before the password check, so with both empty only the email message
     * shows. Length is tested on untrimmed text, so input of only spaces passes and is then sent
     * trimmed to an empty string.
     */
    private OnClickListener loginHandler = new OnClickListener() {
        @Override
        public void onClick(final View v) {
           if(etEmail.getText().toString().length() == 0) {
               SVProgressHUD.showInViewWithoutIndicator(v.getContext(), SVProgressHUD.Style.ERROR, "Inserisci il nome utente", Constants.SVPROGRESS_DELAY);
               return;
           }

            if(etPassword.getText().toString().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(v.getContext(), SVProgressHUD.Style.ERROR, "Inserisci la password", Constants.SVPROGRESS_DELAY);
                return;
            }

            // This progress HUD stays up during the network chain until a later branch shows
            // another HUD, dismisses it, or switches screen.
            SVProgressHUD.showInView(getActivity(), SVProgressHUD.Style.PROGRESS, "Attendere, prego...");

            // Recupero l'id
            IdentityManagerService.getInstance().getUserId(getActivity(), etEmail.getText().toString().trim(), new IdentityManagerService.GetUserIdListener() {
                @Override
                public void onSuccess(String userId) {
                    // A null or empty id means the email matches no account and leads to the
                    // wrong-email dialog, not to an error HUD; only a non-empty id goes on to
                    // authentication.
                    if(userId != null && userId.length() > 0) {
                        // Authenticate
                        IdentityManagerService.getInstance().authenticate(getActivity(), etEmail.getText().toString().trim(), etPassword.getText().toString().trim(), new IdentityManagerService.AuthenticateListener() {
                            @Override
                            public void onSuccess(String authToken) {
                                // The token is used only to fetch the user profile; this code does
                                // not store it.
                                IdentityManagerService.getInstance().getUserData(getActivity(), authToken, new IdentityManagerService.GetUserDataListener() {
                                    @Override
                                    public void onSuccess(User user) {
                                        // The user is saved before the card lookup, so it stays
                                        // stored even when the card cannot be loaded and
                                        // cardNotRetrieved runs.
                                        User.save(getActivity(), user);

                                        // Recupero le informazioni sulla carta
                                        if(user.getGiuntiCard() != null && user.getGiuntiCard().length() > 0) {
                                            GiuntiCardService.getInstance().getCardInfo(getActivity(), user.getGiuntiCard(), new GiuntiCardService.GetCardInfoListener() {
                                                @Override
                                                public void onSuccess(Card card) {
                                                    // The card reply can arrive after the fragment has
                                                    // left its activity; returning here skips saving the
                                                    // card and switching screen.
                                                    if (getActivity() == null) return;
                                                    // Mode "MST" makes the card an owner card and any
                                                    // other mode makes it a guest card; getMode must not
                                                    // return null here.
                                                    card.setCardType(user.getMode().equals("MST") ? Card.CardTypeOwner : Card.CardTypeGuest);

                                                    // imposto i dati dell'anagrafica al caricamento
                                                    if (card.getCardType() == Card.CardTypeOwner) {
                                                        // Owner cards only: each blank card field is filled
                                                        // from the user profile and fields the card already
                                                        // has are kept. Strings count as blank when null or
                                                        // empty, the birth date only when null. For example,
                                                        // an empty city becomes the user's locality while a
                                                        // set address stays. The card is then sent to
                                                        // setCardInfo with false, and the code goes on
                                                        // without waiting for that listener.
                                                        if (card.getAddress() == null || card.getAddress().length() == 0)
                                                            card.setAddress(user.getIndirizzo());
                                                        if (card.getCity() == null || card.getCity().length() == 0)
                                                            card.setCity(user.getLocalita());
                                                        if (card.getProvince() == null || card.getProvince().length() == 0)
                                                            card.setProvince(user.getCodProvincia());
                                                        if (card.getDate_of_birthday() == null)
                                                            card.setDate_of_birthday(user.getNascita());
                                                        if (card.getMobile_phone() == null || card.getMobile_phone().length() == 0)
                                                            card.setMobile_phone(user.getTelefono());

                                                        // Chiamata al server per aggiornare l'anagrafica della carta.
                                                        GiuntiCardService.getInstance().setCardInfo(getActivity(), card, false, new GiuntiCardService.SetCardInfoListener() {
                                                            @Override
                                                            public void onError() {

                                                            }

                                                            @Override
                                                            public void onSuccess(Card card) {

                                                            }
                                                        });
                                                    }

                                                    // Second owner-only step: a card with a non-empty
                                                    // master uid is linked to the user, and saving below
                                                    // again does not wait for the result.
                                                    if (card.getCardType() == Card.CardTypeOwner) {
                                                        if (card.getMasterUid() != null && card.getMasterUid().length() > 0) {
                                                            // chiama il servizio per aggiornare la master
                                                            GiuntiCardService.getInstance().linkCard(getActivity(), card, user, new IdentityManagerService.LinkCardListener() {
                                                                @Override
                                                                public void onError() {

                                                                }

                                                                @Override
                                                                public void onSuccess() {

                                                                }
                                                            });
                                                        }
                                                    }

                                                    // The completed card is stored locally whatever the
                                                    // later outcome of the update or link calls.
                                                    Card.save(getActivity(), card);

                                                    // The success HUD uses the clicked view's context;
                                                    // the card screen then replaces this one with false,
                                                    // whereas the signup and digitalize handlers pass
                                                    // true.
                                                    SVProgressHUD.showInViewWithoutIndicator(v.getContext(), SVProgressHUD.Style.SUCCESS, "Login effettuato", Constants.SVPROGRESS_DELAY);
                                                    ((ContentActivity) getActivity()).switchToFragment(new GiunticardFragment(), false);
                                                }

                                                // A card still being processed and a card fetch
                                                // error both lead to the same fallback screen
                                                // choice.
                                                @Override
                                                public void onCardUnderProcessing() {
                                                    cardNotRetrieved();
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    cardNotRetrieved();
                                                }
                                            });
                                        } else {
                                            // A user with no card number skips the card lookup and
                                            // goes straight to the fallback.
                                            cardNotRetrieved();
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        // A profile fetch failure shows a generic error HUD and
                                        // leaves the user on this screen.
                                        SVProgressHUD.showInViewWithoutIndicator(v.getContext(), SVProgressHUD.Style.ERROR, "Si è verificato un errore", Constants.SVPROGRESS_DELAY);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                // An authentication failure is reported as a wrong password. The
                                // progress HUD is dismissed before the non-cancelable dialog,
                                // which closes only through its Ok button.
                                if (getActivity() == null) return;
                                SVProgressHUD.dismiss(getActivity());
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Password non corretta")
                                        .setMessage("La password inserita non è corretta. Inseriscila nuovamente.\n" +
                                                "Se hai dimenticato la password richiedine una nuova.")
                                        .setPositiveButton("Ok", null)
                                        .setCancelable(false)
                                        .create().show();
                            }
                        });
                    } else {
                        SVProgressHUD.dismiss(getActivity());
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Email non corretta")
                                .setMessage("L'indirizzo email che hai inserito non appartiene a nessun account già registrato.\n" +
                                        "Controlla se lo hai digitato correttamente. " +
                                        "Se hai già effettuato in passato una registrazione prova ad accedere con un altro indirizzo email.\n" +
                                        "Nel caso non riuscissi effettua una nuova registrazione.")
                                .setPositiveButton("Ok", null)
                                .setCancelable(false)
                                .create().show();
                    }
                }

                @Override
                public void onError() {
                    // A failed id lookup, unlike an empty id, shows the generic error HUD.
                    SVProgressHUD.showInViewWithoutIndicator(v.getContext(), SVProgressHUD.Style.ERROR, "Si è verificato un errore", Constants.SVPROGRESS_DELAY);
                }
            });
        }
    };

    /**
     * Opens a fixed password-change web address in whatever app handles ACTION_VIEW for it.
     */
    private OnClickListener forgotPasswordHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = "https://www.shop.example/changepwd?source=app";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    };

    private OnClickListener facebookHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private OnClickListener googleHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Casts the host to ContentActivity, so this fragment must be shown inside that activity for
     * navigation to work.
     */
    private OnClickListener notRegisteredHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ContentActivity)getActivity()).switchToFragment(new SignupFragment(), true);
        }
    };

    private OnClickListener digitalizeHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ContentActivity)getActivity()).switchToFragment(new DigitalizeFragment(), true);
        }
    };

    /**
     * Applies font files by name through DisplayUtils to the text views and buttons; the two icon
     * buttons get no font.
     */
    private void setupFonts() {
        DisplayUtils utils = DisplayUtils.getInstance();
        utils.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
        utils.setCustomFont("AvenirNext-Regular.ttf", etEmail);
        utils.setCustomFont("AvenirNext-Regular.ttf", etPassword);
        utils.setCustomFont("AvenirNext-Regular.ttf", buttonForgotPassword);
        utils.setCustomFont("AvenirNext-Bold.ttf", buttonLogin);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvSocial);
        utils.setCustomFont("AvenirNext-Bold.ttf", buttonNotRegistered);
        utils.setCustomFont("AvenirNext-Regular.ttf", buttonDigitalize);
    }

    /**
     * Shared fallback when no card is available. It returns if the fragment is detached and shows
     * a success-style HUD with empty text for the standard delay. A stored status of not-owner
     * then leads to card creation, and any other status leads to the link screen.
     */
    private void cardNotRetrieved() {
        if (getActivity() == null) return;
        SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.SUCCESS, "", Constants.SVPROGRESS_DELAY);
        if(MainApplication.getCardPropertyStatus(getActivity()) == MainApplication.CardPropertyStatusNotOwner) {
            ((ContentActivity)getActivity()).switchToFragment(new CreateCardFragment(), false);

        } else {
            ((ContentActivity)getActivity()).switchToFragment(new LinkFragment(), false);
        }
    }
}
