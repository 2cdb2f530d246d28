/*
 * Screen where the user types a card's EAN code to add it to the app as a guest card. Proceed
 * first checks that the trimmed input is exactly 13 characters long, then asks the card service
 * for that card. An enabled card is marked as guest, saved and shown in GiunticardFragment, while
 * a disabled card is saved as null and an error is shown. A card still being processed is replaced
 * by a locally built placeholder, which is saved and shown. Any other failure shows the service's
 * message, or a generic one.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;
import it.fi.appstyx.giuntialpunto.utils.Constants;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.SVProgressHUD;

import java.util.Calendar;
import java.util.Date;

public class DigitalizeFragment extends Fragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.tvEAN)
    TextView tvEAN;
    @BindView(R.id.etEAN)
    EditText etEAN;
    @BindView(R.id.proceeed)
    Button buttonProceed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.digitalize,container,false);
        ButterKnife.bind(this, view);

        // Runs after binding because it styles the bound views.
        setupFonts();
        buttonProceed.setOnClickListener(proceedHandler);

        return view;
    }

    /**
     * Setup fonts for the elements
     */
    private void setupFonts(){
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf",tvTitle);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf",tvInvite);
        displayUtils.setCustomFont("AvenirNextCondensed-DemiBold.ttf",tvEAN);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf",etEAN);
        displayUtils.setCustomFont("AvenirNext-Bold.ttf",buttonProceed);
    }

    /**
     * Digitalize button click
     */
    private View.OnClickListener proceedHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the trimmed length is tested. "  4006381333931 " trims to 13 characters and
            // goes on to the service, while a 12-character entry shows the error and sends no
            // request.
            if(etEAN.getText().toString().trim().length() != 13){
                SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Il codice deve essere di 13 cifre", Constants.SVPROGRESS_DELAY);
            }else {
                SVProgressHUD.showInView(getActivity(), SVProgressHUD.Style.PROGRESS,"Attendere, prego...");
                // The same trimmed text is sent, so surrounding spaces never reach the service.
                GiuntiCardService.getInstance().getCardInfo(getActivity(), etEAN.getText().toString().trim(), new GiuntiCardService.GetCardInfoListener() {
                    @Override
                    public void onSuccess(Card card) {
                        // A disabled card is passed to Card.save as null instead of being stored,
                        // and the user stays on this screen.
                        if(card.isDisabled()){
                            Card.save(getActivity(),null);
                            SVProgressHUD.showInViewWithoutIndicator(getActivity(),SVProgressHUD.Style.ERROR,"Questa carta è disabilitata", Constants.SVPROGRESS_DELAY);
                            return;
                        }
                        // Every card accepted here is stored as a guest card, which
                        // GiunticardFragment uses to hide the password, invite and rules controls.
                        card.setCardType(Card.CardTypeGuest);
                        Card.save(getActivity(), card);
                        SVProgressHUD.dismiss(getActivity());
                        ((ContentActivity) getActivity()).switchToFragment(new GiunticardFragment(),false);
                    }

                    @Override
                    public void onCardUnderProcessing() {
                        //Create a placeholder card
                        Card temp = new Card();
                        // Re-reads the field when the callback runs, so it uses the text present
                        // at that moment, not necessarily the text that was sent.
                        temp.setEan(etEAN.getText().toString().trim());
                        temp.setCardType(Card.CardTypeGuest);
                        temp.setCard_balance(0);

                        //Set expiration date a year ahead
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        // Adding one to YEAR keeps the month and day, and adjusts the day only
                        // when it does not exist in the following year.
                        calendar.add(Calendar.YEAR,1);
                        temp.setExpiration_date(calendar.getTime());
                        Card.save(getActivity(),temp);

                        //Show the card
                        SVProgressHUD.dismiss(getActivity());
                        ((ContentActivity) getActivity()).switchToFragment(new GiunticardFragment(),false);
                    }

                    @Override
                    public void onError(String msg) {
                        // Shows the service's message when one is given; otherwise shows a generic
                        // retry message.
                        if(msg != null){
                            SVProgressHUD.showInViewWithoutIndicator(getActivity(),SVProgressHUD.Style.ERROR,msg, Constants.SVPROGRESS_DELAY);
                        }else
                            SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore, riprovare più tardi.", Constants.SVPROGRESS_DELAY);
                    }
                });
            }

        }
    };

}
