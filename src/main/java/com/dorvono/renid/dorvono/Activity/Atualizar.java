/*
 * Shows the update screen, and a tap on its store button opens the app's Play Store page through
 * an ACTION_VIEW intent.
 */
package com.dorvono.renid.dorvono.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorvono.renid.dorvono.R;

/**
 * Shown instead of NewMain when the "att" node forces an update.
 */
public class Atualizar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atualizar);

        findViewById(R.id.atualizar_loja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://play.google.com/store/apps/details?id=com.dorvono.renid.dorvono";
                // The activity is not finished, so coming back from the store returns to this
                // screen.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
