/*
 * ActiveAndroid model mapped to the banners table, with columns for a link URL and an image URL.
 */
package it.fi.appstyx.giuntialpunto.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Deprecated
@Table(name = "banners")
public class Banner extends Model {

    @Column(name = "url")
    private String url;
    @Column(name = "image_url")
    private String image_url;

}
