/*
 * Holds five strings for one row: the same fields as DataMain2 except t_cat_id and t_isimg. It is
 * Serializable for passing in an Intent or Bundle.
 */
package kh.gov.rac.keadicd.models;

import java.io.Serializable;

public class DataMainDetail implements Serializable {
    public String t_id, t_main, t_main_en, t_main_fr, t_desc;

    public String get_desc() {
        return this.t_desc;
    }

    public String get_id() {
        return this.t_id;
    }

    public String get_main() {
        return this.t_main;
    }

    public String get_main_en() {
        return this.t_main_en;
    }

    public String get_main_fr() {
        return this.t_main_fr;
    }

    public void set_desc(String t_desc) {
        this.t_desc = t_desc;
    }

    public void set_id(String t_id) {
        this.t_id = t_id;
    }

    public void set_main(String t_main) {
        this.t_main = t_main;
    }


    public void set_main_en(String t_main_en) {
        this.t_main_en = t_main_en;
    }

    public void set_main_fr(String t_main_fr) {
        this.t_main_fr = t_main_fr;
    }


    /**
     * All five arguments are Strings in the order t_id, t_main, t_main_en, t_main_fr, t_desc, so
     * swapped values still compile. The no-argument constructor leaves every field null.
     */
    public DataMainDetail(String t_id, String t_main, String t_main_en, String t_main_fr, String t_desc) {
        this.t_id = t_id;
        this.t_main = t_main;
        this.t_main_en = t_main_en;
        this.t_main_fr = t_main_fr;
        this.t_desc = t_desc;
    }

    public DataMainDetail() {
    }
}
