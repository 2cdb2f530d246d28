/*
 * Screen that offers to create a virtual card or, through a second button, to link a card the user
 * already has. Proceed shows a progress overlay, loads the saved user and asks the card service to
 * create a virtual card. On success it starts linking that card to the user and separately fetches
 * the new card's details, saving them when the fetch succeeds. Every outcome of that fetch
 * switches to GiunticardFragment. A creation failure keeps the user here with an error overlay.
 * The other button switches to LinkFragment.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class CreateCardFragment extends Fragment {

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvSuccess) TextView tvSuccess;
    @BindView(R.id.proceed) ASButton buttonProceed;
    @BindView(R.id.buttonGotCard) Button buttonGotCard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_card,container,false);
        // Views must be bound before setupFonts and the listener assignments, because both use the
        // bound fields.
        ButterKnife.bind(this, view);
        setupFonts();
        // The listener fields are initialised when the instance is constructed, before
        // onCreateView runs, so they are non-null here.
        buttonProceed.setOnClickListener(proceedHandler);
        buttonGotCard.setOnClickListener(gotCardHandler);

        return view;
    }

    private void setupFonts(){
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        displayUtils.setCustomFont("AvenirNext-DemiBold.ttf",tvTitle);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf",tvSuccess);
        displayUtils.setCustomFont("AvenirNext-Bold.ttf", buttonProceed);
        displayUtils.setCustomFont("AvenirNext-Regular.ttf",buttonGotCard);
    }

    private View.OnClickListener proceedHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SVProgressHUD.showInView(getActivity(), SVProgressHUD.Style.PROGRESS,"Attendere, prego...");
            // Declared final so the nested callbacks can pass the same user to linkCard.
            final User user = User.load(getActivity());
            GiuntiCardService.getInstance().createVirtualCard(getActivity(), user, new GiuntiCardService.CreateVirtualCardListener() {
                @Override
                public void onSuccess(final Card card) {
                    // The link request is started here but not waited on. getCardInfo below is
                    // issued straight after it, not from its callback, so the two requests finish
                    // in no guaranteed order.
                    IdentityManagerService.getInstance().linkCard(getActivity(), card, user, new IdentityManagerService.LinkCardListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                    // Only a successful lookup saves a card. When the card is still being
                    // processed, or the lookup fails, the screen moves on without saving anything
                    // here.
                    GiuntiCardService.getInstance().getCardInfo(getActivity(), card.getEan(), new GiuntiCardService.GetCardInfoListener() {
                        @Override
                        public void onSuccess(Card c) {
                            Card.save(getActivity(),c);
                            openGiuntiCardFragment();
                        }

                        @Override
                        public void onCardUnderProcessing() {
                            openGiuntiCardFragment();

                        }

                        @Override
                        public void onError(String msg) {
                            openGiuntiCardFragment();

                        }
                    });
                }

                @Override
                public void onError() {
                    // On a creation failure the error overlay uses the delay from Constants, and
                    // the fragment stays on this screen.
                    SVProgressHUD.showInViewWithoutIndicator(getActivity(), SVProgressHUD.Style.ERROR, "Si è verificato un errore", Constants.SVPROGRESS_DELAY);
                }
            });
        }
    };

    /**
     * Opens LinkFragment, passing false as the second switchToFragment argument, as the other
     * transitions in this file do.
     */
    private View.OnClickListener gotCardHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((ContentActivity) getActivity()).switchToFragment(new LinkFragment(), false);
        }
    };


    /**
     * Open GiuntiCardFragment
     */
    private void openGiuntiCardFragment(){
        // Removes the progress overlay shown by proceedHandler; all three getCardInfo outcomes end
        // here.
        SVProgressHUD.dismiss(getActivity());
        ((ContentActivity) getActivity()).switchToFragment(new GiunticardFragment(),false);
    }


}
