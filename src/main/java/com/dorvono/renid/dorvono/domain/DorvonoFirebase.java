package com.dorvono.renid.dorvono.domain;

/**
 * One line as the database keeps it: under Dorvono/Adicionadas and Dorvono_novas.
 */
public class DorvonoFirebase {
    /**
     * Stays null until setCantada is called; no default text is set.
     */
    public String cantada;
    public String autor;
    public String nomeautor;

    public void setCantada(String cantada) {
        this.cantada = cantada;
    }

    public String getCantada() {
        return cantada;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public void setNomeautor(String nomeautor) {
        this.nomeautor = nomeautor;
    }
}
