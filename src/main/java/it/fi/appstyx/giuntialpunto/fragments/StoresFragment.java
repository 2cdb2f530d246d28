/*
 * Shows the shops kept in the local ActiveAndroid Store table as a list. onCreateView refreshes
 * the shared last location, fills the adapter from the table, then starts a download whose success
 * refills it. showStores is the one place that reads the table, sorts it and pushes the result to
 * the adapter. The location lives in MainApplication.lastLocation, written by updateLocation and
 * read by showStores, so sorting follows whatever location was found last. Tapping a row opens
 * StoreDetailsFragment for that shop.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import it.fi.appstyx.giuntialpunto.MainApplication;
import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.adapters.StoresAdapter;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.network.StoresProvider;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shops list: the stored shops at once, again after the download from the selected store API,
 * nearest first when the device's last known location is available.
 */
public class StoresFragment extends Fragment {

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.listView) ListView listView;

    /**
     * Request code passed to requestPermissions; the answer arrives in onRequestPermissionsResult.
     */
    private final int REQ_CODE_LOCATION_PERMISSION = 903;

    /**
     * Created in onCreateView before any showStores call, which needs it non-null, including the
     * call from the download callback.
     */
    private StoresAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stores, container, false);
        ButterKnife.bind(this, view);

        DisplayUtils.getInstance().setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);

        // Runs before showStores so the first sort can already use a fresh location. When
        // permission is missing it returns at once and the list starts in table order.
        updateLocation();

        // setStores runs before setAdapter, since the list asks for the count at once.
        adapter = new StoresAdapter(getActivity());
        showStores();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(storeClickHandler);

        // The list passed to onSuccess is not used: showStores reloads from the table. On error
        // the list already shown stays as it is.
        new StoresProvider().downloadStores(getActivity(), new StoresProvider.DownloadStoresListener() {
            @Override
            public void onSuccess(List<? extends Store> stores) {
                showStores();
            }

            @Override
            public void onError() {

            }
        });

        return view;
    }

    /**
     * Keeps the newest last known location of the enabled providers in MainApplication, asking
     * for the location permission when it is missing.
     */
    private void updateLocation() {
        // Only fine location is checked, though fine and coarse are both requested; after a grant
        // the result handler calls this method again.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQ_CODE_LOCATION_PERMISSION);
            return;
        }

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) returns only enabled providers; each one's cached fix is compared by
        // time.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the newest fix whatever the iteration order: with gps fixed at time 1000 and
            // network at 2000, network wins, and a stored location newer than both stays.
            if (location != null && (MainApplication.lastLocation == null || location.getTime() > MainApplication.lastLocation.getTime())) {
                MainApplication.lastLocation = location;
            }
        }
    }

    private void showStores() {
        final Location location = MainApplication.lastLocation;
        // All rows of the Store table; an empty table gives an empty list and an empty view.
        List<Store> stores = new Select().from(Store.class).execute();

        if (location != null) {
            // Sorts the loaded list in place by ascending distance. Collections.sort is stable, so
            // shops at equal distance keep their table order.
            Collections.sort(stores, new Comparator<Store>() {
                @Override
                public int compare(Store s1, Store s2) {
                    return Double.compare(s1.geodesicDistanceDouble(location), s2.geodesicDistanceDouble(location));
                }
            });
        }

        // The adapter gets the same location used for sorting, which may be null.
        adapter.setLocation(location);
        adapter.setStores(stores);
        // Needed because the adapter's data is replaced directly rather than through the ListView.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which is fine location, the first permission
        // requested; a denial leaves the list in table order.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateLocation();
            showStores();
        }
    }

    private AdapterView.OnItemClickListener storeClickHandler = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            StoreDetailsFragment fragment = new StoreDetailsFragment();
            // Position i indexes the adapter's current, sorted list, so the details match the
            // tapped row.
            fragment.setStore((Store) adapter.getItem(i));
            ((ContentActivity) getActivity()).switchToFragment(fragment, true);
        }
    };
}
