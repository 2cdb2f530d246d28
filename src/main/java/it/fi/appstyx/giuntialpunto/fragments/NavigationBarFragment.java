/*
 * Provides a top bar with a left and a right image button whose presses are forwarded to a
 * NavigationBarDelegate. Images given to the constructor are applied in onCreateView; the image
 * setters change them later and need the bar already created. A background color must be stored
 * through setBackgroundColor before the view is created to take effect.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASImageButton;

public class NavigationBarFragment extends Fragment {

    private RelativeLayout navigationBar;

    private ASImageButton leftButton;
    private ASImageButton rightButton;

    private Drawable leftButtonImage;
    private Drawable rightButtonImage;

    /**
     * White acts as "no override": onCreateView keeps the layout's own background unless another
     * color was stored.
     */
    private int backgroundColor = Color.WHITE;
    private String font = null;
    private float fontSizeSP = 0.0f;

    /**
     * Checked for null on every press, so presses before setDelegate are ignored.
     */
    private NavigationBarDelegate delegate;

    public NavigationBarFragment() {
    }

    /**
     * Either image may be null; a null right image leaves the right button with the visibility the
     * layout gives it.
     */
    public NavigationBarFragment(Drawable leftButtonImage, Drawable rightButtonImage) {
        this.leftButtonImage = leftButtonImage;
        this.rightButtonImage = rightButtonImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent through the activity's inflater, so the container argument is
        // not used.
        navigationBar = (RelativeLayout)layoutInflater.inflate(R.layout.navigation_bar, null);
        if(backgroundColor != Color.WHITE)
            navigationBar.setBackgroundColor(backgroundColor);

        leftButton = navigationBar.findViewById(R.id.leftButton);
        leftButton.setImageDrawable(leftButtonImage);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate != null)
                    delegate.onLeftButtonPressed(view);
            }
        });

        rightButton = navigationBar.findViewById(R.id.rightButton);
        rightButton.setImageDrawable(rightButtonImage);
        // The right button is made visible only when an image was supplied.
        if(rightButtonImage != null)
            rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate != null)
                    delegate.onRightButtonPressed(view);
            }
        });

        return navigationBar;
    }

    /**
     * Needs navigationBar, so it throws if called before onCreateView; it looks the button up
     * again and reattaches the same forwarding listener.
     */
    public void setLeftButtonImage(Drawable image) {
        ImageButton left = navigationBar.findViewById(R.id.leftButton);
        left.setImageDrawable(image);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate != null)
                    delegate.onLeftButtonPressed(view);
            }
        });

    }

    /**
     * Like the left setter, but it does not touch visibility, so the button keeps whatever
     * visibility it already had.
     */
    public void setRightButtonImage(Drawable image) {
        ImageButton right = navigationBar.findViewById(R.id.rightButton);
        right.setImageDrawable(image);
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate != null)
                    delegate.onRightButtonPressed(view);
            }
        });
    }

    /**
     * Applies the drawable at once to the created bar, unlike setBackgroundColor, which only
     * stores a value for onCreateView.
     */
    public void changeBackgroundColor(Drawable background) {
        navigationBar.setBackgroundDrawable(background);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setDelegate(NavigationBarDelegate handler) {
        this.delegate = handler;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFontSize(float fontSizeSP) {
        this.fontSizeSP = fontSizeSP;
    }

    /**
     * Delegate interface of NavigationBarFragment
     */
    public interface NavigationBarDelegate {
        void onLeftButtonPressed(View view);
        void onRightButtonPressed(View view);
    }
}
