/*
 * Holds the seven DataMain2 fields plus t_id2, all as strings. It is Serializable, so a row can be
 * handed between screens in an Intent or Bundle. Rows are filled through the eight-argument
 * constructor or the setters.
 */
package kh.gov.rac.keadicd.models;

import java.io.Serializable;

public class DataSet implements Serializable {
    public String t_id, t_main, t_main_en, t_main_fr, t_cat_id, t_isimg, t_desc, t_id2;

    public String get_cat_id() {
        return this.t_cat_id;
    }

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

    public void set_cat_id(String str) {
        this.t_cat_id = str;
    }

    public void set_desc(String str) {
        this.t_desc = str;
    }

    public void set_id(String str) {
        this.t_id = str;
    }

    public void set_isimg(String str) {
        this.t_isimg = str;
    }

    public void set_main(String str) {
        this.t_main = str;
    }

    public void set_main_en(String str) {
        this.t_main_en = str;
    }

    public void set_main_fr(String str) {
        this.t_main_fr = str;
    }

    /**
     * t_id2 comes last, after the seven fields shared with DataMain2. Every argument is a String,
     * so a wrong order compiles without error.
     */
    public DataSet(String t_id, String t_main, String t_main_en, String t_main_fr, String t_cat_id, String t_isimg, String t_desc, String t_id2) {
        this.t_id = t_id;
        this.t_main = t_main;
        this.t_main_en = t_main_en;
        this.t_main_fr = t_main_fr;
        this.t_cat_id = t_cat_id;
        this.t_isimg = t_isimg;
        this.t_desc = t_desc;
        this.t_id2 = t_id2;
    }

    /**
     * Unlike the other fields, t_id2 has its getter and setter after the constructor.
     */
    public String get_id2() {
        return this.t_id2;
    }

    public void set_id2(String str) {
        this.t_id2 = str;
    }

    public DataSet() {
    }
}
