/*
 * Fills two text views from the name and e-mail that Login.entrar saved through LibraryClass; with
 * nothing saved, getSP returns an empty string and the views stay blank.
 */
package com.dorvono.renid.dorvono.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorvono.renid.dorvono.R;
import com.dorvono.renid.dorvono.domain.util.LibraryClass;

/**
 * Mostra o nome e o e-mail da conta.
 */
public class DadosCadastrais extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dados_cadastrais);

        ((TextView) findViewById(R.id.dados_nome)).setText(LibraryClass.getSP(this, "NomeUsuario"));
        ((TextView) findViewById(R.id.dados_email)).setText(LibraryClass.getSP(this, "EmailUsuario"));
    }
}
