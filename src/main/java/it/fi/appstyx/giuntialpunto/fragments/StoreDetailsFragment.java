/*
 * Shows the details of one store. A caller must hand in the store through setStore before the view
 * is built. onCreateView inflates the layout, binds the view fields and applies fonts, then
 * onActivityCreated fills the texts and attaches the button listeners. Most buttons launch an
 * external intent built from the store's data, while the favourite button toggles the saved
 * favourite id and redraws its icon. When the call permission is missing, the phone button asks
 * for it, and onRequestPermissionsResult replays the same click once it is granted.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.remotevariables.RemoteVariablesProviderImpl;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASImageButton;
import it.fi.appstyx.giuntialpunto.views.AutoResizeTextView;

public class StoreDetailsFragment extends Fragment {

    /**
     * Set only through setStore and read by onActivityCreated, setFavouriteIcon and every
     * listener, so it must be set before the fragment reaches onActivityCreated.
     */
    private Store store;
    /**
     * Request code sent with the phone permission request, both from the explanation dialog and
     * from the direct request.
     */
    private final int REQ_CODE_CALL_PERMISSION = 901;

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Looks up the store's id in the remote-variables map of numbers. Returns null when there is
     * no store, no entry, or an entry that is blank, so callers can treat null as "no number". For
     * example, an entry of "   " trims to empty and gives null.
     */
    private String getWhatsappNumber() {
        if (store == null)
            return null;

        String number = RemoteVariablesProviderImpl.getInstance().getStoresWhatsapp().get(store.getStore_id());
        if (number == null || number.trim().isEmpty())
            return null;

        return number;
    }

    /**
     * Filled by the binding class from the ids in the store_details layout. These fields can only
     * be used after ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.tvName)
    AutoResizeTextView tvName;
    @BindView(R.id.tvCareOf)
    AutoResizeTextView tvCareOf;
    @BindView(R.id.tvAddress)
    AutoResizeTextView tvAddress;
    @BindView(R.id.tvDistrict)
    AutoResizeTextView tvDistrict;
    @BindView(R.id.tvZip)
    AutoResizeTextView tvZip;
    @BindView(R.id.tvPhone)
    AutoResizeTextView tvPhone;
    @BindView(R.id.tvEmail)
    AutoResizeTextView tvEmail;

    @BindView(R.id.whatsappButton)
    ASImageButton buttonWhatsapp;
    @BindView(R.id.mailButton)
    ASImageButton buttonMail;
    @BindView(R.id.phoneButton)
    ASImageButton buttonPhone;
    @BindView(R.id.favouriteButton)
    ASImageButton buttonFavourite;
    @BindView(R.id.mapButton)
    Button buttonMap;

    @BindView(R.id.tvOpeningDays1)
    AutoResizeTextView tvOpeningDays1;
    @BindView(R.id.tvOpeningDays2)
    AutoResizeTextView tvOpeningDays2;
    @BindView(R.id.tvClosingDays1)
    AutoResizeTextView tvClosingDays1;
    @BindView(R.id.tvClosingDays2)
    AutoResizeTextView tvClosingDays2;
    @BindView(R.id.tvWeek)
    AutoResizeTextView tvWeek;
    @BindView(R.id.tvMonday)
    AutoResizeTextView tvMonday;
    @BindView(R.id.tvMondayOpening)
    AutoResizeTextView tvMondayOpening;
    @BindView(R.id.tvTuesday)
    AutoResizeTextView tvTuesday;
    @BindView(R.id.tvTuesdayOpening)
    AutoResizeTextView tvTuesdayOpening;
    @BindView(R.id.tvWednesday)
    AutoResizeTextView tvWednesday;
    @BindView(R.id.tvWednesdayOpening)
    AutoResizeTextView tvWednesdayOpening;
    @BindView(R.id.tvThursday)
    AutoResizeTextView tvThursday;
    @BindView(R.id.tvThursdayOpening)
    AutoResizeTextView tvThursdayOpening;
    @BindView(R.id.tvFriday)
    AutoResizeTextView tvFriday;
    @BindView(R.id.tvFridayOpening)
    AutoResizeTextView tvFridayOpening;
    @BindView(R.id.tvSaturday)
    AutoResizeTextView tvSaturday;
    @BindView(R.id.tvSaturdayOpening)
    AutoResizeTextView tvSaturdayOpening;
    @BindView(R.id.tvSunday)
    AutoResizeTextView tvSunday;
    @BindView(R.id.tvSundayOpening)
    AutoResizeTextView tvSundayOpening;

    /**
     * Opens a view intent on a web URL that carries the number as its phone parameter. Any
     * exception, such as no app being able to handle the intent, is printed and the click is
     * otherwise ignored.
     */
    private View.OnClickListener whatsappButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.whatsapp.com/send?phone=" + getWhatsappNumber()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener mailButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Builds a mailto URI from the store's email and wraps it in a chooser so the user
                // picks the mail app. Failures are printed and swallowed.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", store.getEmail(), null));
                startActivity(Intent.createChooser(intent, "Invio email"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener phoneButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Check permissions
            int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
            // Without the permission, the explanation dialog appears only when the system reports
            // that a rationale should be shown; otherwise the request is made at once. Either
            // request's answer arrives in onRequestPermissionsResult.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // No permission
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    // Explain why we need it
                    new AlertDialog.Builder(DisplayUtils.getThemedContext(getActivity()))
                            .setTitle("Accesso al telefono")
                            .setMessage("Abilita l'accesso al telefono per contattare la libreria.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only when OK is pressed; Cancel or dismissing the
                                    // dialog leaves the permission unrequested.
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQ_CODE_CALL_PERMISSION);
                                }
                            })
                            .setNegativeButton("Annulla", null)
                            .setCancelable(true)
                            .create().show();

                } else {
                    // Ask
                    requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, REQ_CODE_CALL_PERMISSION);
                }

            } else {
                // Have permission
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Spaces are stripped before the tel: URI is built, so "055 123 456" becomes
                    // tel:055123456. A null phone throws inside the try, and the exception is
                    // caught and printed.
                    intent.setData(Uri.parse("tel:" + store.getPhone().replaceAll(" ", "")));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private View.OnClickListener favouriteButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String favouriteId = Store.getFavoriteStoreId(getActivity());
            // If the saved favourite id equals this store's id, the favourite is cleared by saving
            // null. Otherwise this store's id replaces whatever id was saved.
            if (favouriteId != null && favouriteId.equals(store.getStore_id())) {
                // Remove favourite
                Store.setFavoriteStore(getActivity(), null);
            } else {
                // Set favourite
                Store.setFavoriteStore(getActivity(), store.getStore_id());
            }
            // The icon is recomputed from the saved value rather than from local state, so it
            // shows what was actually written.
            setFavouriteIcon();
        }
    };

    private View.OnClickListener mapButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Joins the coordinates as "lat,lon" into the query; for example, 43.77 and 11.25
                // give q=43.77,11.25.
                String url = "http://maps.google.com/maps?q=" + store.getLatitude() + "," + store.getLongitude();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, then binds the annotated fields. Fonts can
        // be set here because the views now exist and do not need the store.
        View view = inflater.inflate(R.layout.store_details, container, false);
        ButterKnife.bind(this, view);

        setupFonts();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Most of the following lines hide a view when the text it ends up showing is empty.
        tvName.setText(store.getName());
        tvCareOf.setText(store.getCareof());
        tvCareOf.setVisibility(tvCareOf.getText().length() > 0 ? View.VISIBLE : View.GONE);
        tvAddress.setText(store.getStreet());
        tvAddress.setVisibility(tvAddress.getText().length() > 0 ? View.VISIBLE : View.GONE);
        tvDistrict.setText(store.getDistrict());
        tvDistrict.setVisibility(tvDistrict.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // The separators guarantee this text is never empty, so this line stays visible even when
        // every part is missing; for example, "50100 - Firenze (FI)".
        tvZip.setText(store.getZipcode() + " - " + store.getCity() + " (" + store.getProvince() + ")");
        tvZip.setVisibility(tvZip.getText().length() > 0 ? View.VISIBLE : View.GONE);
        tvPhone.setText("tel. " + store.getPhone());
        // The "tel. " prefix makes the label's length useless as a test, so visibility checks the
        // raw phone instead and hides the label when the phone is null or blank.
        tvPhone.setVisibility(store.getPhone() != null && store.getPhone().trim().length() > 0 ? View.VISIBLE : View.GONE);
        tvEmail.setText(store.getEmail());
        tvEmail.setVisibility(tvEmail.getText().length() > 0 ? View.VISIBLE : View.GONE);

        // Uses the same null rule as the click handler, so the button is hidden exactly when
        // getWhatsappNumber has no usable number.
        buttonWhatsapp.setVisibility(getWhatsappNumber() != null ? View.VISIBLE : View.GONE);
        buttonWhatsapp.setOnClickListener(whatsappButtonHandler);
        buttonMail.setOnClickListener(mailButtonHandler);
        buttonPhone.setOnClickListener(phoneButtonHandler);
        buttonFavourite.setOnClickListener(favouriteButtonHandler);
        buttonMap.setOnClickListener(mapButtonHandler);

        // Null values fall back to a fixed placeholder, while empty strings are shown as they are.
        tvOpeningDays2.setText(store.getSpecial_openings() != null ? store.getSpecial_openings() : "Nessuna");
        tvClosingDays2.setText(store.getSpecial_closures() != null ? store.getSpecial_closures() : "Nessuna");

        tvMondayOpening.setText(store.getMonday() != null ? store.getMonday() : "-");
        tvTuesdayOpening.setText(store.getTuesday() != null ? store.getTuesday() : "-");
        tvWednesdayOpening.setText(store.getWednesday() != null ? store.getWednesday() : "-");
        tvThursdayOpening.setText(store.getThursday() != null ? store.getThursday() : "-");
        tvFridayOpening.setText(store.getFriday() != null ? store.getFriday() : "-");
        tvSaturdayOpening.setText(store.getSaturday() != null ? store.getSaturday() : "-");
        tvSundayOpening.setText(store.getSunday() != null ? store.getSunday() : "-");

        // The underline span covers the whole label, from index 0 to its length.
        SpannableString content = new SpannableString("Visualizza la libreria sulla mappa");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        buttonMap.setText(content);

        setFavouriteIcon();
    }

    /**
     * Uses bold for names and labels and regular for values. The views must already be bound, so
     * this runs only after ButterKnife.bind.
     */
    private void setupFonts() {
        DisplayUtils utils = DisplayUtils.getInstance();
        utils.setCustomFont("AvenirNext-Bold.ttf", tvName);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvCareOf);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvAddress);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvZip);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvPhone);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvEmail);

        utils.setCustomFont("AvenirNext-Bold.ttf", tvOpeningDays1);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvOpeningDays2);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvClosingDays1);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvClosingDays2);

        utils.setCustomFont("AvenirNext-Bold.ttf", tvWeek);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvMonday);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvMondayOpening);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvTuesday);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvTuesdayOpening);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvWednesday);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvWednesdayOpening);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvThursday);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvThursdayOpening);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvFriday);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvFridayOpening);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvSaturday);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvSaturdayOpening);
        utils.setCustomFont("AvenirNext-Bold.ttf", tvSunday);
        utils.setCustomFont("AvenirNext-Regular.ttf", tvSundayOpening);

        utils.setCustomFont("Lato-Bold.ttf", buttonMap);
    }

    private void setFavouriteIcon() {
        // Needs a non-null store and an attached fragment, since it reads the activity's saved
        // value and the fragment's resources.
        String favouriteId = Store.getFavoriteStoreId(getActivity());
        boolean favourite = favouriteId != null && favouriteId.equals(store.getStore_id());
        buttonFavourite.setImageDrawable(getResources().getDrawable(favourite ? R.drawable.library_details_favourite_yes : R.drawable.library_details_favourite_no));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. On a grant, the phone click is replayed so the call
        // starts without a second tap; a denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            phoneButtonHandler.onClick(buttonPhone);
        }
    }
}
