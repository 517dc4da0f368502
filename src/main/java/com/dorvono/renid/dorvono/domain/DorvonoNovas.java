package com.dorvono.renid.dorvono.domain;

public class DorvonoNovas {
    /**
     * Stays null until setCantada is called; no default text is set.
     */
    private String cantada;

    public void setCantada(String cantada) {
        this.cantada = cantada;
    }

    public String getCantada() {
        return cantada;
    }
}
