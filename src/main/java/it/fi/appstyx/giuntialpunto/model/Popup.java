package it.fi.appstyx.giuntialpunto.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;

/**
 * A popup page stored in the popups table; PopupActivity shows its title and URL.
 */
@Deprecated
@Table(name = "popups")
public class Popup extends Model {

    @Column(name = "popup_id")
    private long popup_id;
    @Column(name = "url")
    private String url;
    @Column(name = "title")
    private String title;
    @Column(name = "last_shown")
    private Date last_shown;
    @Column(name = "count")
    private int count;
    @Column(name = "max_count")
    private int max_count;
    @Column(name = "min_gap_days")
    private int min_gap_days;

    /**
     * The popup whose popup_id is the given one, or null.
     */
    public static Popup findById(long popupId) {
        return new Select().from(Popup.class).where("popup_id = ?", popupId).executeSingle();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
