// Stand-in for ActiveAndroid's Select query, written for this project from the app's calls;
// not the original library.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a query: new Select().from(Store.class).where("store_id LIKE ?", id).executeSingle().
 */
public final class Select {

    /**
     * Always selects all columns; real Select also takes column names.
     */
    public Select() {
    }

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }
}
