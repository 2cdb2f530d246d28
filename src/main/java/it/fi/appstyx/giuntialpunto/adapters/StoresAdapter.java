/*
 * Adapts a list of stores for a ListView-style widget, one inflated row per store. It shows name,
 * care-of, street, district, a zip-city-province line and the distance from a location that is set
 * separately. setStores must be called with a non-null list before the widget asks for a count or
 * a row. getView reuses recycled row views through a tagged ViewHolder, so inflation, view lookup
 * and font setup happen once per physical row.
 */
package it.fi.appstyx.giuntialpunto.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;
import it.fi.appstyx.giuntialpunto.views.AutoResizeTextView;

import java.util.List;

public class StoresAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference, not copied, so the caller's list is what getCount and getView read.
     */
    private List<Store> stores;
    /**
     * The reference point for each row's distance; it stays null until setLocation is called.
     */
    private Location location;

    public StoresAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int i) {
        return stores.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return -1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // Only a new row is inflated and given fonts; a recycled row gets its holder back from the
        // tag set below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.store_row, viewGroup, false);
            holder = new ViewHolder(convertView);

            DisplayUtils displayUtils = DisplayUtils.getInstance();
            displayUtils.setCustomFont("AvenirNext-Bold.ttf", holder.tvName);
            displayUtils.setCustomFont("AvenirNext-Regular.ttf", holder.tvCareOf);
            displayUtils.setCustomFont("AvenirNext-Regular.ttf", holder.tvAddress);
            displayUtils.setCustomFont("AvenirNext-Regular.ttf", holder.tvDistrict);
            displayUtils.setCustomFont("AvenirNext-Regular.ttf", holder.tvZip);
            displayUtils.setCustomFont("AvenirNext-Regular.ttf", holder.tvDistance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Store store = stores.get(i);

        holder.tvName.setText(store.getName());

        holder.tvCareOf.setText(store.getCareof());
        // Empty text hides the view; a null care-of value becomes empty text in a TextView, so it
        // is hidden too.
        holder.tvCareOf.setVisibility(holder.tvCareOf.getText().length() > 0 ? View.VISIBLE : View.GONE);

        holder.tvAddress.setText(store.getStreet());
        holder.tvAddress.setVisibility(holder.tvAddress.getText().length() > 0 ? View.VISIBLE : View.GONE);

        holder.tvDistrict.setText(store.getDistrict());
        holder.tvDistrict.setVisibility(holder.tvDistrict.getText().length() > 0 ? View.VISIBLE : View.GONE);

        // The separators are always added, so this text is never empty: with empty zip, city and
        // province it is " -  ()", six characters long, and the check below always leaves the view
        // visible.
        holder.tvZip.setText(store.getZipcode() + " - " + store.getCity() + " (" + store.getProvince() + ")");
        holder.tvZip.setVisibility(holder.tvZip.getText().length() > 0 ? View.VISIBLE : View.GONE);

        // Uses whatever location was last set, which may be null; an empty result hides the
        // distance.
        holder.tvDistance.setText(store.geodesicDistance(this.location));
        holder.tvDistance.setVisibility(holder.tvDistance.getText().length() > 0 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvDistance) AutoResizeTextView tvDistance;
        @BindView(R.id.tvName) AutoResizeTextView tvName;
        @BindView(R.id.tvCareOf) AutoResizeTextView tvCareOf;
        @BindView(R.id.tvAddress) AutoResizeTextView tvAddress;
        @BindView(R.id.tvDistrict) AutoResizeTextView tvDistrict;
        @BindView(R.id.tvZip) AutoResizeTextView tvZip;

        public ViewHolder(View itemView) {
            // Binds the annotated fields to the views inside this row, so they are ready right
            // after construction.
            ButterKnife.bind(this, itemView);
        }
    }
}
