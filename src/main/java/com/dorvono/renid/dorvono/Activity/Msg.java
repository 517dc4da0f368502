/*
 * Shows the politica_texto string in the shared activity_texto layout, as Info and Mensagem do
 * with their own strings.
 */
package com.dorvono.renid.dorvono.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorvono.renid.dorvono.R;

/**
 * Política de privacidade.
 */
public class Msg extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texto);
        ((TextView) findViewById(R.id.texto)).setText(R.string.politica_texto);
    }
}
