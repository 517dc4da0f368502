/*
 * Gates the first launch: a boolean stored under "iniciado", in a private preference file of the
 * same name, decides between going straight to NewMain and showing the welcome screen. The welcome
 * screen animates an image and, when the start button is pressed, records the flag and moves on to
 * CriarCadastro, finishing itself on both paths so Back does not return here.
 */
package com.dorvono.renid.dorvono.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.dorvono.renid.dorvono.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WelcomeActivity extends AppCompatActivity {
    SharedPreferences sharedPref;
    /**
     * Used both as the preference file name and as the key inside it.
     */
    public String key = "iniciado";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        sharedPref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        boolean ja = sharedPref.getBoolean(key, false);
        if (ja) {
            startActivity(new Intent(getApplicationContext(), NewMain.class));
            // Finished before any layout is set, so the welcome screen is never drawn on later
            // launches.
            finish();
        } else {
            setContentView(R.layout.activity_welcome2);
            // Shadow removal and the blank title apply only from API 21; older versions keep the
            // default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setElevation(0);
                    getSupportActionBar().setTitle("");
                }
            }
            CircleImageView imageView = findViewById(R.id.imageViewWelcome);

            /** Animação */
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.wellcome);
            imageView.setAnimation(animation);
            imageView.startAnimation(animation);

            Button bt_comecar = findViewById(R.id.comecar);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written only on this press, so leaving without pressing shows
                    // the welcome screen again next launch; apply saves in the background.
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean(key, true);
                    editor.apply();
                    startActivity(new Intent(getApplicationContext(), CriarCadastro.class));
                    finish();
                }
            };
            bt_comecar.setOnClickListener(clickListener);
        }
    }
}
