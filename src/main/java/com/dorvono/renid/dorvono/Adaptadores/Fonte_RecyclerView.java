package com.dorvono.renid.dorvono.Adaptadores;

/**
 * One row of the search list: the text of the line and what follows its "°".
 */
public class Fonte_RecyclerView {
    private String txt1;
    private String text2;

    public Fonte_RecyclerView(String txt1, String text2) {
        this.txt1 = txt1;
        this.text2 = text2;
    }

    public String getTxt1() {
        return txt1;
    }

    public String getText2() {
        return text2;
    }
}
