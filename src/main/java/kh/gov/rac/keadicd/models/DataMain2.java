/*
 * Carries seven strings for one row, filled by the seven-argument constructor or by setters, each
 * exposed by a getter. Being Serializable, an instance can ride in an Intent or Bundle.
 */
package kh.gov.rac.keadicd.models;

import java.io.Serializable;

public class DataMain2 implements Serializable {

    public String get_cat_id() {
        return this.t_cat_id;
    }

    /**
     * t_isimg is kept as a String like the rest, so callers must compare its text rather than test
     * a boolean.
     */
    public String t_id, t_main, t_main_en, t_main_fr, t_cat_id, t_isimg, t_desc;

    public String get_desc() {
        return this.t_desc;
    }

    public String get_id() {
        return this.t_id;
    }

    public String get_isimg() {
        return this.t_isimg;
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

    public void set_cat_id(String t_cat_id) {
        this.t_cat_id = t_cat_id;
    }

    public void set_desc(String t_desc) {
        this.t_desc = t_desc;
    }

    public void set_id(String t_id) {
        this.t_id = t_id;
    }

    public void set_isimg(String t_isimg) {
        this.t_isimg = t_isimg;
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
     * Argument order matters, since all seven are Strings and a swap compiles silently: t_id,
     * t_main, t_main_en, t_main_fr, t_cat_id, t_isimg, t_desc.
     */
    public DataMain2(String t_id, String t_main, String t_main_en, String t_main_fr, String t_cat_id, String t_isimg, String t_desc) {
        this.t_id = t_id;
        this.t_main = t_main;
        this.t_main_en = t_main_en;
        this.t_main_fr = t_main_fr;
        this.t_cat_id = t_cat_id;
        this.t_isimg = t_isimg;
        this.t_desc = t_desc;
    }

    public DataMain2() {
    }
}
