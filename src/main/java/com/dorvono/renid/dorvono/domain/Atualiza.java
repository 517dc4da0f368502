/*
 * Carries an integer versao and a boolean forcar, which callers can reach directly as public
 * fields or through plain getters and setters.
 */
package com.dorvono.renid.dorvono.domain;

public class Atualiza {

    public int versao;
    public boolean forcar;

    public void setVersao(int versao) {
        this.versao = versao;
    }

    public int getVersao() {
        return versao;
    }

    public void setForcar(boolean forcar) {
        this.forcar = forcar;
    }

    public boolean getForcar() {
        return forcar;
    }
}
