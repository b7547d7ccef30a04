/*
 * Holds four strings per row, set through the constructor or the setters. It is Serializable, so
 * it can be passed in an Intent or Bundle.
 */
package kh.gov.rac.keadicd.models;

import java.io.Serializable;

public class DataMain implements Serializable {
    public String t_id, t_main, t_main2, t_cat_id;

    public String get_main() {
        return this.t_main;
    }

    public String get_cat_id() {
        return this.t_cat_id;
    }

    public String get_id() {
        return this.t_id;
    }

    public String get_main2() {
        return this.t_main2;
    }

    /**
     * Argument order is t_id, t_main, t_main2, t_cat_id. The no-argument constructor leaves all
     * four fields null.
     */
    public DataMain(String t_id, String t_main, String t_main2, String t_cat_id) {
        this.t_id = t_id;
        this.t_main = t_main;
        this.t_main2 = t_main2;
        this.t_cat_id = t_cat_id;
    }

    public void set_cat_id(String t_cat_id) {
        this.t_cat_id = t_cat_id;
    }

    public void set_id(String t_id) {
        this.t_id = t_id;
    }

    public void set_main(String t_main) {
        this.t_main = t_main;
    }

    public void set_main2(String t_main2) {
        this.t_main2 = t_main2;
    }

    public DataMain() {
    }
}
