package it.fi.appstyx.giuntialpunto.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * Kept only as a mapped table; fields are declared for the column mapping and have no accessors.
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

}
