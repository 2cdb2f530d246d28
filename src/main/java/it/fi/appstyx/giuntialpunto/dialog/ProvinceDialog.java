/*
 * Shows a list of entries from the province string-array resource, reports the tapped entry to a
 * registered ProvinceListener and then closes. The caller builds the dialog, calls setListener and
 * then shows it. onCreate inflates the layout, binds the title and list through ButterKnife,
 * applies the title font, fills the list and sizes the window to 85% of the display in each
 * dimension.
 */
package it.fi.appstyx.giuntialpunto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;

public class ProvinceDialog extends Dialog {

    /**
     * Kept so that onCreate can build the adapter and reach the window manager.
     */
    private Context context;
    private ProvinceListener listener;
    private ArrayAdapter<CharSequence> adapter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;

    public ProvinceDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(ProvinceListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the platform accepts window features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.province_dialog);
        // Must follow setContentView so that tvTitle and listView exist for setupFonts and the
        // adapter code below.
        ButterKnife.bind(this);
        setupFonts();

        adapter = ArrayAdapter.createFromResource(context, R.array.province, R.layout.province_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's items, so the listener receives the text of the
                // tapped row before the dialog dismisses itself.
                listener.onProvinciaSelected(adapter.getItem(i).toString());
                dismiss();
            }
        });


        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Each side is 85% of the default display, truncated to whole pixels: a 1080 by 1920
        // display gives a 918 by 1632 window.
        getWindow().setLayout((int)(display.getWidth() * 0.85F), (int)(display.getHeight() * 0.85F));
    }

    private void setupFonts(){
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        displayUtils.setCustomFont("AvenirNext-Bold.ttf",tvTitle);
    }

    /**
     * Callback that receives the selected entry's text.
     */
    public interface ProvinceListener {
        void onProvinciaSelected(String provincia);
    }
}
