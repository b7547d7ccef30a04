/*
 * Holds one row of three strings, t_cat_id, t_cat and t_count, which StatisticFragment lists.
 * Being Serializable, it can travel in an Intent or Bundle.
 */
package kh.gov.rac.keadicd.models;

import java.io.Serializable;

public class DataCount implements Serializable {
    public String t_cat_id, t_cat, t_count;

    public void set_cat_id(String t_cat_id) {
        this.t_cat_id = t_cat_id;
    }

    public void set_cat(String t_cat) {
        this.t_cat = t_cat;
    }

    public void set_count(String s) {
        this.t_count = s;
    }

    public String get_cat_id() {
        return this.t_cat_id;
    }

    public String get_cat() {
        return this.t_cat;
    }

    /**
     * Arguments go in field order: t_cat_id, t_cat, then t_count.
     */
    public DataCount(String t_cat_id, String t_cat, String t_count) {
        this.t_cat_id = t_cat_id;
        this.t_cat = t_cat;
        this.t_count = t_count;
    }

    public String get_count() {
        return this.t_count;
    }

    public DataCount() {
    }
}
