/*
 * Settings screen built from the prefs_aparencia XML, with four entries found by key and wired to
 * actions: the about and policy entries open the Mensagem and Msg activities, while the rating
 * entry opens the app's Google Play page and the donation entry opens a PayPal donation page, both
 * through ACTION_VIEW intents. Closing the screen for good relaunches the app's launcher activity.
 */
package com.dorvono.renid.dorvono.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.dorvono.renid.dorvono.R;

public class Preferencias extends PreferenceActivity {
    @Override
    public void onCreate(Bundle s){
        super.onCreate(s);
        addPreferencesFromResource(R.xml.prefs_aparencia);
        // Each key must be present in the XML, as the lookup result is used without a null check.
        Preference sobre = getPreferenceScreen().findPreference("sobre");
        sobre.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(),Mensagem.class));
                // Returning false reports the click as not consumed, so the preference's default
                // click handling still runs after the activity starts.
                return false;
            }
        });
        Preference avalie = getPreferenceScreen().findPreference("avalie");
        avalie.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The store page address is built from this fixed package name rather than read
                // from the running app.
                String appName = "com.dorvono.renid.dorvono";
                String url = "https://play.google.com/store/apps/details?id="+appName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return false;
            }
        });
        Preference donate = getPreferenceScreen().findPreference("doacao");
        donate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Fixed donation page priced in Brazilian reais, opened by whichever app handles
                // the web link.
                String url = "https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=doacoes%40mail%2eexample&lc=BR&item_name=Desenvolvedores%20Dorvono%20APP&currency_code=BRL&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return false;
            }
        });

        Preference pol = getPreferenceScreen().findPreference("politica");
        pol.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getApplicationContext(),Msg.class));
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen starts the app's launcher activity again; a rotation, which only
        // recreates this screen, does not. CLEAR_TOP removes the activities above it if it is
        // already in the task.
        if (!isChangingConfigurations()) {
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
        }
    }
}
