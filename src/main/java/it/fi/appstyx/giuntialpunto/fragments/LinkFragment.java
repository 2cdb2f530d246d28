/*
 * Lets the user link a card to their account by entering its 13-digit code and password, with the
 * code either typed or read by a camera barcode scan. onCreateView binds the layout's views and
 * attaches four click handlers held in fields. The scan handler asks for camera permission first
 * and is rerun from onRequestPermissionsResult once it is granted, while onActivityResult copies
 * the scanned text into the code field. The proceed handler validates the input and asks
 * GiuntiCardService for the card. On its success paths it links the card through
 * IdentityManagerService, saves it and switches to GiunticardFragment; failures end in an error
 * message.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;
import it.fi.appstyx.giuntialpunto.network.IdentityManagerService;
import it.fi.appstyx.giuntialpunto.utils.Constants;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.ASButton;
import it.fi.appstyx.giuntialpunto.views.SVProgressHUD;

import java.util.Calendar;
import java.util.Date;

public class LinkFragment extends Fragment
{
    /**
     * Filled by ButterKnife.bind in onCreateView, so these are null before the view is created and
     * again after the binding's unbind.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.forgotPassword)
    Button buttonForgotPassword;
    @BindView(R.id.scan)
    ASButton buttonScan;
    @BindView(R.id.tvEAN)
    TextView tvEAN;
    @BindView(R.id.etEAN)
    EditText etEAN;
    @BindView(R.id.tvPassword)
    TextView tvPassword;
    @BindView(R.id.tvPasswordInfo)
    TextView tvPasswordInfo;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.buttonData)
    Button buttonData;
    @BindView(R.id.imageData)
    ImageView imageViewData;
    @BindView(R.id.proceeed)
    ASButton buttonProceed;
    @BindView(R.id.buttonCreateCard) Button buttonCreateCard;

    /**
     * Request code passed to both requestPermissions calls in the scan handler.
     */
    private final int REQ_CODE_CAMERA_PERMISSION = 902;

    public LinkFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.link, container, false);
        // Binding has to come before setupFonts and the listener calls, because both dereference
        // the bound fields.
        ButterKnife.bind(this, view);
        setupFonts();
        buttonScan.setOnClickListener(scanButtonHandler);
        buttonData.setOnClickListener(dataButtonHandler);
        buttonProceed.setOnClickListener(proceedButtonHandler);
        buttonCreateCard.setOnClickListener(createCardButtonHandler);
        return view;
    }

    private void setupFonts()
    {
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", buttonForgotPassword);
        displayUtils.setCustomFont("AvenirNext-Bold.ttf", buttonScan);
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", tvEAN);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etEAN);
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf", tvPassword);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", tvPasswordInfo);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", etPassword);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", buttonData);
        displayUtils.setCustomFont("AvenirNext-Bold.ttf", buttonProceed);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf", buttonCreateCard);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // parseActivityResult returns null for request codes that are not the scanner's, which
        // sends those results on to the superclass below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null)
        {
            // Contents are null when the scan is cancelled, so the code field keeps its current
            // text then.
            if (result.getContents() != null)
            {
                etEAN.setText(result.getContents());
                try
                {
                    // Moves the cursor to the end of the inserted code. An exception here is only
                    // printed, so the text already set is kept.
                    etEAN.setSelection(etEAN.getText().length());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted. Only a grant of the first (and
        // only requested) permission reruns the scan handler, which then takes its scan branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            scanButtonHandler.onClick(buttonScan);
    }

    /**
     * Initialized as a field so it exists before onCreateView attaches it and before
     * onRequestPermissionsResult calls it directly.
     */
    private View.OnClickListener scanButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                // True after an earlier denial when the system still allows asking. The dialog
                // explains why the camera is needed, and only its OK button requests the
                // permission; Annulla just closes it.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                {
                    new AlertDialog.Builder(DisplayUtils.getThemedContext(getActivity()))
                            .setTitle("Accesso alla fotocamera")
                            .setMessage("Abilita l'accesso alla fotocamera per effettuare la scansione della GiuntiCard.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CODE_CAMERA_PERMISSION);
                                }
                            })
                            .setNegativeButton("Annulla", null)
                            .setCancelable(true)
                            .create().show();
                }
                else
                {
                    // Covers a first request, or the case where the system shows no rationale; the
                    // outcome arrives in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CODE_CAMERA_PERMISSION);
                }
            }
            else
            {
                // Created for this fragment so the scan result is delivered to this fragment's
                // onActivityResult.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(LinkFragment.this);
                integrator.setPrompt("");
                integrator.setBeepEnabled(true);
                integrator.setBarcodeImageEnabled(true);
                integrator.initiateScan();
            }
        }
    };

    private View.OnClickListener dataButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // isShown is false while the image or any ancestor is hidden. In that state a tap
            // makes the image VISIBLE; otherwise it becomes GONE.
            imageViewData.setVisibility(imageViewData.isShown() ? View.GONE : View.VISIBLE);
        }
    };

    private View.OnClickListener proceedButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // Only the length after trimming is checked, so " 1234567890123 " passes and any 13
            // characters pass this check.
            if (etEAN.getText().toString().trim().length() != 13)
            {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Il codice deve essere di 13 cifre", Constants.SVPROGRESS_DELAY);
                return;
            }
            // A password made only of spaces counts as empty.
            if (etPassword.getText().toString().trim().length() == 0)
            {
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Inserisci la password", Constants.SVPROGRESS_DELAY);
                return;
            }
            // The progress HUD stays up until one of the callbacks below replaces or dismisses it.
            SVProgressHUD.showInView(getActivity(), SVProgressHUD.Style.PROGRESS, "Attendere, prego...");

            // The trimmed code is sent. The listener splits the outcome into a found card, a card
            // still being processed, and an error.
            GiuntiCardService.getInstance().getCardInfo(getActivity(), etEAN.getText().toString().trim(), new GiuntiCardService.GetCardInfoListener()
            {
                @Override
                public void onSuccess(Card card)
                {
                    // Disabled cards are rejected before the owner and password checks, and
                    // Card.save is given null rather than this card.
                    if (card.isDisabled())
                    {
                        Card.save(getActivity(), null);
                        SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Questa carta è disabilitata", Constants.SVPROGRESS_DELAY);
                        return;
                    }

                    User user = User.load(v.getContext());
                    // A master uid counts as set only when it is non-null, non-empty and not the
                    // literal text "null". For example, a value of "null" from the service is
                    // treated as an unlinked card.
                    if (card.getMasterUid() != null && card.getMasterUid().length() > 0 && !card.getMasterUid().equals("null"))
                    {
                        // An already linked card is accepted only for the same user id. A user
                        // whose id is null is rejected here every time.
                        if (user.getUserId() == null || !card.getMasterUid().equals(user.getUserId()))
                        {
                            Card.save(getActivity(), null);
                            SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Questa carta è già collegata ad un altro account.", Constants.SVPROGRESS_DELAY);
                            return;
                        }
                    }

                    // Compared with the trimmed input, so spaces around the typed password are
                    // ignored.
                    if (card.getPassword().equals(etPassword.getText().toString().trim()))
                    {
                        // Owner type is set before linking because the listener below uses it to
                        // decide whether the card-service link is still needed.
                        card.setCardType(Card.CardTypeOwner);
                        IdentityManagerService.getInstance().linkCard(getActivity(), card, user, new IdentityManagerService.LinkCardListener()
                        {
                            @Override
                            public void onSuccess()
                            {
                                // The card service link sets the master uid as it starts and calls
                                // this listener again, so the card is stored once both links hold.
                                if (card.getCardType() == Card.CardTypeOwner && (card.getMasterUid() == null || card.getMasterUid().length() == 0))
                                {
                                    // Passing this same listener makes its second onSuccess
                                    // recheck the condition. With the master uid now present, that
                                    // call falls through to saving.
                                    GiuntiCardService.getInstance().linkCard(getActivity(), card, user, this);
                                    return;
                                }

                                // Reached for owner cards that already had a master uid, or on the
                                // second pass after the card-service link.
                                Card.save(getActivity(), card);
                                SVProgressHUD.dismiss(getActivity());
                                ((ContentActivity) getActivity()).switchToFragment(new GiunticardFragment(), false);
                            }

                            @Override
                            public void onError()
                            {
                                // Nothing is saved and the input fields stay as they were, so the
                                // user can press proceed again.
                                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
                            }
                        });
                    }
                    else
                    {
                        // A wrong password also passes null to Card.save before showing the error.
                        Card.save(getActivity(), null);
                        SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "La password inserita non è corretta", Constants.SVPROGRESS_DELAY);
                    }
                }

                // The service reports the card as still being processed. A local owner card is
                // built from the typed fields, with zero balance and the current user's id as
                // master uid, and linked through the identity service only.
                @Override
                public void onCardUnderProcessing()
                {
                    User user = User.load(v.getContext());

                    Card card = new Card();
                    card.setEan(etEAN.getText().toString().trim());
                    // The password is kept as typed, without the trim applied in the validation
                    // and the comparison above.
                    card.setPassword(etPassword.getText().toString());
                    card.setCardType(Card.CardTypeOwner);
                    card.setCard_balance(0);
                    card.setMasterUid(user.getUserId());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    // Expiry is one year from now. Calendar.add clamps the day, so a card built on
                    // 29 February expires on 28 February of the next year.
                    calendar.add(Calendar.YEAR, 1);
                    card.setExpiration_date(calendar.getTime());

                    IdentityManagerService.getInstance().linkCard(getActivity(), card, user, new IdentityManagerService.LinkCardListener()
                    {
                        @Override
                        public void onSuccess()
                        {
                            // The card is saved right after the identity link, with no
                            // card-service link step as in the found-card path.
                            Card.save(getActivity(), card);
                            SVProgressHUD.dismiss(getActivity());
                            ((ContentActivity) getActivity()).switchToFragment(new GiunticardFragment(), false);
                        }

                        @Override
                        public void onError()
                        {
                            SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage)
                {
                    // Shows the service's message when one is given, otherwise a generic retry
                    // message.
                    if (errorMessage != null)
                        SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, errorMessage, Constants.SVPROGRESS_DELAY);
                    else
                        SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
                }
            });
        }
    };

    /**
     * Replaces this screen with CreateCardFragment.
     */
    private View.OnClickListener createCardButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ((ContentActivity) getActivity()).switchToFragment(new CreateCardFragment(), false);
        }
    };
}
