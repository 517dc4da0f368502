/*
 * Runs on a background thread and fills NewMain's static fields NomeUser, EmailUser and logado. It
 * uses stored values when a Firebase user is signed in, and placeholder text otherwise.
 * NewMain.fbAut must be set before execute is called, and a Context must be passed as the first
 * argument.
 */
package com.dorvono.renid.dorvono.Activity;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvono.renid.dorvono.domain.util.LibraryClass;
import com.google.firebase.auth.FirebaseUser;

public class Carregar extends AsyncTask<Context, String, String>{

    Context context;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Context... params) {
        // Kept in a field so the stored-value lookups below can use it.
        context = params[0];

        if (verificar_login()) {
            NewMain.NomeUser = LibraryClass.getSP(context, "NomeUsuario");
            NewMain.EmailUser = LibraryClass.getSP(context, "EmailUsuario");
            NewMain.logado = true;
        } else {
            NewMain.logado = false;
            NewMain.NomeUser = "Faça seu cadastro!";
            NewMain.EmailUser = "";
        }

        return null;
    }

    private boolean verificar_login() {
        // A non-null current user counts as logged in.
        FirebaseUser fUser = NewMain.fbAut.getCurrentUser();

        if (fUser != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
