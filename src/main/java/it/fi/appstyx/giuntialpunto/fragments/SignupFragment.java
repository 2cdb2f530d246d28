/*
 * Runs the registration screen. onCreateView inflates the layout, binds the form views, applies
 * fonts and attaches the click handler. A tap validates the inputs locally, asks the identity
 * service whether the email is taken, and only when it is free builds a User and creates the
 * account. Each step reports through SVProgressHUD: a progress overlay while waiting, an error
 * text on any failure. After a successful creation the returned user is saved locally and the host
 * ContentActivity switches to the next fragment.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.network.IdentityManagerService;
import it.fi.appstyx.giuntialpunto.utils.Constants;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;
import it.fi.appstyx.giuntialpunto.views.SVProgressHUD;

/**
 * Registration form: checks the fields as the profile does, creates the account at the identity
 * service, stores the user and goes on as a login without a card does.
 */
public class SignupFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; every view field below is null until then. They
     * are package-private so the generated binder can assign them.
     */
    @BindView(R.id.tvTitle)     TextView tvTitle;

    @BindView(R.id.tvName)      TextView tvName;
    @BindView(R.id.etName)      EditText etName;

    @BindView(R.id.tvSurname)   TextView tvSurname;
    @BindView(R.id.etSurname)   EditText etSurname;

    @BindView(R.id.tvEmail)     TextView tvEmail;
    @BindView(R.id.etEmail)     EditText etEmail;

    @BindView(R.id.tvPassword)  TextView tvPassword;
    @BindView(R.id.etPassword)  EditText etPassword;

    /**
     * checkbox1 feeds setConsenso and checkbox2 feeds setConsentoPromo in createAccount; neither
     * one has to be ticked to sign up.
     */
    @BindView(R.id.checkbox1)   CheckBox checkbox1;
    @BindView(R.id.checkbox2)   CheckBox checkbox2;

    @BindView(R.id.signup)      ASButton buttonSignup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.signup, container, false);
        // Binding must come before setupFonts and the listener, which both use the bound fields.
        ButterKnife.bind(this, view);
        setupFonts();

        buttonSignup.setOnClickListener(signupHandler);

        return view;
    }

    /**
     * Title and button get demi-bold faces and every label, input and checkbox the regular face.
     * Each font is named by file and resolved by DisplayUtils.
     */
    private void setupFonts() {
        DisplayUtils displayUtils = DisplayUtils.getInstance();

        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvName);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etName);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvSurname);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etSurname);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvEmail);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etEmail);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvPassword);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etPassword);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", checkbox1);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", checkbox2);
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", buttonSignup);
    }

    /**
     * Checks run in order: name, surname, email present, email format, password. Each failure
     * shows an error and stops before any network call.
     */
    private View.OnClickListener signupHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Every check trims first, so input made only of spaces counts as empty: "   " has
            // length 0 after trim.
            if (etName.getText().toString().trim().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci il tuo nome", Constants.SVPROGRESS_DELAY);
                return;
            }

            if (etSurname.getText().toString().trim().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci il tuo cognome", Constants.SVPROGRESS_DELAY);
                return;
            }

            if (etEmail.getText().toString().trim().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci il tuo indirizzo email", Constants.SVPROGRESS_DELAY);
                return;
            }

            // The email is known to be non-empty here. The format test is ProfileFragment's, so
            // both screens accept the same addresses.
            if (!ProfileFragment.isEmailValid(etEmail.getText().toString().trim())) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "L'indirizzo email inserito non è valido", Constants.SVPROGRESS_DELAY);
                return;
            }

            if (etPassword.getText().toString().trim().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci la password", Constants.SVPROGRESS_DELAY);
                return;
            }

            // This overlay stays up until a later HUD call or the dismiss below replaces it.
            SVProgressHUD.showInView(getActivity(), SVProgressHUD.Style.PROGRESS, "Attendere, prego...");

            // The email is read again from the field and trimmed the same way, so it is the same
            // text that passed the checks.
            IdentityManagerService.getInstance().getUserId(getActivity(), etEmail.getText().toString().trim(), new IdentityManagerService.GetUserIdListener() {
                @Override
                public void onSuccess(String userId) {
                    // A null or empty id means no account has this email yet.
                    if ((userId == null) || (userId.length() == 0))
                        createAccount();
                    else {
                        // The overlay is removed before the dialog opens. The dialog cannot be
                        // cancelled and Ok has no handler, so it only closes and leaves the typed
                        // form in place for a new address.
                        SVProgressHUD.dismiss(getActivity());

                        new AlertDialog.Builder(getActivity())
                                .setTitle("Email già assegnata")
                                .setMessage("L'email che hai inserito è già assegnata ad un altro account. Inserisci un nuovo indirizzo.")
                                .setPositiveButton("Ok", null)
                                .setCancelable(false)
                                .create().show();
                    }
                }

                @Override
                public void onError() {
                    // Reached when the lookup fails; no account is created and the form keeps its
                    // values.
                    SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
                }
            });
        }
    };

    /**
     * The new account has no card yet: card property status 1 opens card creation, any other
     * value opens linking, as after a login without a card.
     */
    private void createAccount() {
        // Fields are trimmed as in the checks. Address, birth date and phone are left unset.
        User user = new User();
        user.setNome(etName.getText().toString().trim());
        user.setCognome(etSurname.getText().toString().trim());
        user.setEmail(etEmail.getText().toString().trim());
        // Terms-of-use consent is set true unconditionally; only the other two consents come from
        // the checkboxes.
        user.setConsensoTerminiUso(true);
        user.setConsenso(checkbox1.isChecked());
        user.setConsentoPromo(checkbox2.isChecked());

        // The password goes to createUser as its own argument; User has no field for it, so it
        // never reaches local storage.
        IdentityManagerService.getInstance().createUser(getActivity(), user, etPassword.getText().toString().trim(), new IdentityManagerService.CreateUserListener() {
            @Override
            public void onSuccess(User user) {
                // The saved user is the one the service returned, which carries the id, not the
                // local object built above.
                User.save(getActivity(), user);

                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.SUCCESS, "Registrazione effettuata", Constants.SVPROGRESS_DELAY);
                // getActivity() is cast to ContentActivity, so this fragment works only inside
                // that activity.
                if (MainApplication.getCardPropertyStatus(getActivity()) == MainApplication.CardPropertyStatusNotOwner) {
                    ((ContentActivity) getActivity()).switchToFragment(new CreateCardFragment(), false);
                } else {
                    ((ContentActivity) getActivity()).switchToFragment(new LinkFragment(), false);
                }
            }

            @Override
            public void onError() {
                // The user is not saved and the fields keep their values, so tapping again repeats
                // the whole flow, email check included.
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
            }
        });
    }
}
