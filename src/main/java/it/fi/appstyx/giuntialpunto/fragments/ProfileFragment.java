/*
 * Profile editing screen. onCreateView inflates the layout, binds the views and wires the save,
 * province and birthday click handlers. onActivityCreated creates the shared dateFormatter and
 * fills the form from the locally stored User. Saving first checks name, surname and email. If the
 * email differs from the stored one, it asks IdentityManagerService whether another account
 * already owns it before calling saveUserAndCard. saveUserAndCard writes the form into the stored
 * User and sends it to the identity service. Only after that succeeds, and only when a Card is
 * stored, does it copy the same fields into the Card and send it to the card service.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.dialog.ProvinceDialog;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;
import it.fi.appstyx.giuntialpunto.network.IdentityManagerService;
import it.fi.appstyx.giuntialpunto.utils.Constants;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.utils.SimpleDateFormatThreadSafe;
import it.fi.appstyx.giuntialpunto.views.ASButton;
import it.fi.appstyx.giuntialpunto.views.SVProgressHUD;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileFragment extends Fragment {

    @BindView(R.id.tvTitle)             TextView tvTitle;

    @BindView(R.id.tvName)              TextView tvName;
    @BindView(R.id.etName)              EditText etName;

    @BindView(R.id.tvSurname)           TextView tvSurname;
    @BindView(R.id.etSurname)           EditText etSurname;

    @BindView(R.id.tvEmail)             TextView tvEmail;
    @BindView(R.id.etEmail)             EditText etEmail;

    @BindView(R.id.tvAddress)           TextView tvAddress;
    @BindView(R.id.etAddress)           EditText etAddress;

    @BindView(R.id.tvCity)              TextView tvCity;
    @BindView(R.id.etCity)              EditText etCity;

    @BindView(R.id.tvProvince)          TextView tvProvince;
    @BindView(R.id.etProvince)          EditText etProvince;

    @BindView(R.id.tvZip)               TextView tvZip;
    @BindView(R.id.etZip)               EditText etZip;

    @BindView(R.id.tvBirthday)          TextView tvBirthday;
    @BindView(R.id.etBirthday)          EditText etBirthday;

    @BindView(R.id.tvPhone)             TextView tvPhone;
    @BindView(R.id.etPhone)             EditText etPhone;

    @BindView(R.id.tvFavoriteLibrary)   TextView tvFavoriteLibrary;
    @BindView(R.id.etFavoriteLibrary)   EditText etFavoriteLibrary;

    /**
     * checkbox1 maps to the User and Card consenso flag and checkbox2 to consentoPromo; checkbox2
     * can only be changed while checkbox1 is checked.
     */
    @BindView(R.id.checkbox1)           CheckBox checkbox1;
    @BindView(R.id.checkbox2)           CheckBox checkbox2;

    @BindView(R.id.save)                ASButton buttonSave;

    /**
     * Shared by the form fill, the date picker and both save paths, so the text shown and the text
     * parsed always use the same two-digit day, two-digit month, four-digit year pattern; it is
     * only assigned in onActivityCreated.
     */
    private SimpleDateFormatThreadSafe dateFormatter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.profile, container, false);
        ButterKnife.bind(this, view);
        // Fonts are applied right after binding because setupFonts uses every bound view.
        setupFonts();

        // The handler fields are initialised when the fragment is constructed, so they already
        // exist here; they read the views and dateFormatter only when clicked.
        buttonSave.setOnClickListener(saveHandler);
        etProvince.setOnClickListener(provinceHandler);
        etBirthday.setOnClickListener(birthdayHandler);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // create the date formatter to be used in the app
        dateFormatter = new SimpleDateFormatThreadSafe("dd/MM/yyyy");

        // disable the second checkbox
        checkbox2.setEnabled(false);
        checkbox2.setAlpha(0.5f);
        // The listener is registered before the stored consent is applied at the end of this
        // method. If that setChecked changes the box state, the listener fires and aligns
        // checkbox2; if it does not, checkbox2 keeps the disabled look set just above.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkbox2.setEnabled(isChecked);
                checkbox2.setAlpha(isChecked ? 1f : 0.5f);
            }
        });

        // fill in all data
        User user = User.load(getActivity());
        // Stored values are copied as they are; TextView.setText shows null as empty text, so
        // missing values leave the field blank.
        etName.setText(user.getNome());
        etSurname.setText(user.getCognome());
        etEmail.setText(user.getEmail());
        etAddress.setText(user.getIndirizzo());
        etCity.setText(user.getLocalita());
        etProvince.setText(user.getCodProvincia());
        etZip.setText(user.getCap());
        // The birth date is the only non-string field. A missing date gives an empty field, which
        // saveUserAndCard then fails to parse, so the stored value is kept.
        if (user.getNascita() != null)
            etBirthday.setText(dateFormatter.format(user.getNascita()));
        else
            etBirthday.setText("");
        etPhone.setText(user.getTelefono());
        // The favourite store name is loaded into a field that the next two lines hide, so this
        // screen neither shows nor saves it.
        etFavoriteLibrary.setText(Store.getFavoriteStoreName(getActivity()));
        tvFavoriteLibrary.setVisibility(View.GONE);
        etFavoriteLibrary.setVisibility(View.GONE);
        // Consent flags are applied last, once the checkbox1 listener is in place.
        checkbox1.setChecked(user.isConsenso());
        checkbox2.setChecked(user.isConsentoPromo());
    }

    /**
     * Applies three typefaces: demi-bold for the title, regular for every label, edit field and
     * checkbox (including the hidden favourite-store pair), and condensed demi-bold for the save
     * button.
     */
    private void setupFonts() {

        // init the display utilities
        DisplayUtils displayUtils = DisplayUtils.getInstance();

        // font for title
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);

        // fonts for labels and edit texts
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvName);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etName);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvSurname);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etSurname);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvEmail);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etEmail);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvAddress);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etAddress);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvCity);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etCity);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvProvince);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etProvince);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvZip);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etZip);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvBirthday);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etBirthday);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvPhone);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etPhone);

        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvFavoriteLibrary);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etFavoriteLibrary);

        displayUtils.setCustomFont("AvenirNext-Regular.ttf", checkbox1);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", checkbox2);

        // font for buttons
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", buttonSave);
    }

    /**
     * The dialog is built with the clicked view's context and reports the chosen string through
     * onProvinciaSelected. That string replaces the field text as given; this is the only code
     * here that writes etProvince after the initial fill.
     */
    private View.OnClickListener provinceHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            ProvinceDialog provinceDialog = new ProvinceDialog(view.getContext());
            provinceDialog.setListener(new ProvinceDialog.ProvinceListener() {

                @Override
                public void onProvinciaSelected(String provincia) {
                    etProvince.setText(provincia);
                }
            });
            provinceDialog.show();
        }
    };

    /**
     * The picker opens on the stored birth date, not on the text in etBirthday, so a date picked
     * earlier but not yet saved is not the starting point; with no stored date it opens on the
     * current day.
     */
    private View.OnClickListener birthdayHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // read the user's data
            User user = User.load(getActivity());

            // get the birthday date
            Date birthday;
            if (user.getNascita() != null)
                birthday = user.getNascita();
            else
                birthday = new Date();

            // get date components
            int year = birthday.getYear() + 1900;
            int month = birthday.getMonth();
            int day = birthday.getDate();

            // init the date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    // Reverses the conversion above: year 1990 becomes 90 for the Date constructor
                    // and the zero-based month is used directly. Only the text field changes here;
                    // the User is updated when saving.
                    Date nascita = new Date(year - 1900, month , day);
                    etBirthday.setText(dateFormatter.format(nascita));
                }
            }, year, month, day);

            // show the date picker
            datePickerDialog.show();
        }
    };

    /**
     * Runs the checks in order and stops at the first failure with an error message. Only when all
     * pass does it show the progress HUD, which every later path then replaces or dismisses.
     */
    private View.OnClickListener saveHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // check name
            if (etName.getText().toString().trim().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci il tuo nome", Constants.SVPROGRESS_DELAY);
                return;
            }

            // check surname
            if (etSurname.getText().toString().trim().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci il tuo cognome", Constants.SVPROGRESS_DELAY);
                return;
            }

            // check email
            if (etEmail.getText().toString().trim().length() == 0) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci il tuo indirizzo email", Constants.SVPROGRESS_DELAY);
                // An empty email is refilled with the stored one so the field is not left blank.
                etEmail.setText(User.load(getActivity()).getEmail());
                return;
            }

            // See isEmailValid for the accepted shape; here the field keeps what the user typed.
            if (!isEmailValid(etEmail.getText().toString().trim())) {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "L'indirizzo email inserito non è valido", Constants.SVPROGRESS_DELAY);
                return;
            }

            // The HUD stays up across the network calls until a result message from the branches
            // below or from saveUserAndCard replaces it.
            SVProgressHUD.showInView(getActivity(), SVProgressHUD.Style.PROGRESS, "Attendere, prego...");

            // get the user object
            User user = User.load(getActivity());

            // check if the email has changed
            if (user.getEmail() != null && user.getEmail().equals(etEmail.getText().toString().trim())) {
                saveUserAndCard();

            } else {

                IdentityManagerService.getInstance().getUserId(getActivity(), etEmail.getText().toString().trim(), new IdentityManagerService.GetUserIdListener() {
                    @Override
                    public void onSuccess(String userId) {
                        // A null or empty id means no account has this email, so saving proceeds;
                        // any other id means the email is taken.
                        if ((userId == null) || (userId.length() == 0))
                            saveUserAndCard();
                        else {
                            // The progress HUD is dismissed before the modal alert. The form is
                            // left as typed so the user can correct the email and save again.
                            SVProgressHUD.dismiss(getActivity());

                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Email già assegnata")
                                    .setMessage("L'email che hai inserito è già assegnata ad un altro account. Inserisci un nuovo indirizzo.")
                                    .setPositiveButton("Ok", null)
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed lookup saves nothing, locally or remotely.
                        SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
                    }
                });
            }

        }
    };

    /**
     * Reloads User and Card from local storage instead of reusing the User loaded in saveHandler.
     * Card may be null, in which case the card update is skipped.
     */
    private void saveUserAndCard() {

        // first retrieve the existing profile
        final User user = User.load(getActivity());
        final Card card = Card.load(getActivity());

        // update name
        user.setNome(etName.getText().toString().trim());

        // update surname
        user.setCognome(etSurname.getText().toString().trim());

        // update email
        user.setEmail(etEmail.getText().toString().trim());

        // update address
        user.setIndirizzo(etAddress.getText().toString().trim());

        // update city
        user.setLocalita(etCity.getText().toString().trim());

        // update province
        user.setCodProvincia(etProvince.getText().toString().trim());

        // update zip
        user.setCap(etZip.getText().toString().trim());

        // update birth date
        try {
            // If parsing throws any exception, for example on empty text, the loaded birth date is
            // kept, so a missing date stays missing.
            user.setNascita(dateFormatter.parse(etBirthday.getText().toString()));

        } catch(Exception ex) {
            // keeps the stored birth date
        }

        // update phone number
        user.setTelefono(etPhone.getText().toString().trim());

        // update consent
        user.setConsenso(checkbox1.isChecked());

        // update approval to receive promotions
        user.setConsentoPromo(checkbox2.isChecked());

        // save the user back
        User.save(getActivity(), user);

        // The User was saved locally just before this call, so the stored profile already matches
        // the form even if the identity service then reports an error.
        IdentityManagerService.getInstance().setUserData(getActivity(), user.getUserId(), user, new IdentityManagerService.SetUserDataListener() {

            @Override
            public void onSuccess() {

                // Card changes wait for the identity service to succeed; without a stored card the
                // success message is shown at once.
                if (card != null) {
                    // The change flags must be computed before the setters below overwrite the
                    // card's consent values, or both would always be false. For example, card
                    // consentoPromo true with checkbox2 unchecked gives consentoPromoChanged true,
                    // so consentChanged is true.
                    boolean consensoChanged = card.isConsenso() != checkbox1.isChecked();
                    boolean consentoPromoChanged = card.isConsentoPromo() != checkbox2.isChecked();
                    boolean consentChanged = consensoChanged || consentoPromoChanged;

                    card.setName(etName.getText().toString().trim());
                    card.setSurname(etSurname.getText().toString().trim());
                    card.setEmail(etEmail.getText().toString().trim());
                    card.setAddress(etAddress.getText().toString().trim());
                    card.setCity(etCity.getText().toString().trim());
                    card.setProvince(etProvince.getText().toString().trim());
                    card.setZip_code(etZip.getText().toString());
                    try {
                        // This is the same parse as for the User. On failure the card takes the
                        // User's birth date, which is still the stored one because the User parse
                        // failed too.
                        card.setDate_of_birthday(dateFormatter.parse(etBirthday.getText().toString()));
                    } catch(Exception ex) {
                        card.setDate_of_birthday(user.getNascita());
                    }
                    card.setMobile_phone(etPhone.getText().toString());
                    card.setConsenso(checkbox1.isChecked());
                    card.setConsentoPromo(checkbox2.isChecked());

                    // The card is stored locally before the remote call, so a card service error
                    // leaves the local card already updated.
                    Card.save(getActivity(), card);

                    // With a card, the message waits for the card service result.
                    GiuntiCardService.getInstance().setCardInfo(getActivity(), card, consentChanged, new GiuntiCardService.SetCardInfoListener() {
                        @Override
                        public void onSuccess(Card card) {
                            SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.SUCCESS, "Dati salvati con successo", Constants.SVPROGRESS_DELAY);
                        }

                        @Override
                        public void onError() {
                            SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
                        }
                    });
                } else {
                    // notify the success
                    SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.SUCCESS, "Dati salvati con successo", Constants.SVPROGRESS_DELAY);
                }
            }

            @Override
            public void onError() {
                // An identity service error leaves the card untouched, locally and remotely, while
                // the local User is already saved.
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
            }
        });
    }

    /**
     * Static and package-private, so it uses no fragment state. matches() requires the whole
     * string to fit: one or more letters, digits or ._%+- characters, then @, then a host holding
     * at least one dot, ending in a label of two or more letters. A host with no dot, a one-letter
     * final label or any space fails. The pattern is compiled again on every call.
     */
    static boolean isEmailValid(String email) {
        String regExpn =
                "[A-Z0-9a-z._%+-]+@"
                        +"[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

        Pattern pattern = Pattern.compile(regExpn);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }
}
