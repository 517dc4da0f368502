/*
 * Collects a pickup line and an author name from two text fields and, when the floating button is
 * tapped, checks both and saves the pair twice: first as a row in a local SQLite table, then as a
 * new child node in Firebase Realtime Database. The click handler runs both saves and shows a
 * thanks snackbar only if both return true, clearing the fields in that case. Both saves read the
 * signed-in Firebase user's uid, so a user must be logged in for either to succeed. The toolbar
 * menu opens an info screen or closes this one.
 */
package com.dorvono.renid.dorvono.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvono.renid.dorvono.Banco_de_Dados.Banco2;
import com.dorvono.renid.dorvono.R;
import com.dorvono.renid.dorvono.domain.DorvonoFirebase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Adicionar_dorvono extends AppCompatActivity {

    EditText cant;
    EditText aut;
    FloatingActionButton fab;

    String categoria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adicionar_dorvono);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Adicione a sua");

        cant = findViewById(R.id.add_cant);
        aut = findViewById(R.id.add_autor);
        fab = findViewById(R.id.concluido);

        // Enabling errors up front lets setError show messages under each field when the input is
        // too short.
        final TextInputLayout Clayout = findViewById(R.id.layout_cantada);
        final TextInputLayout Nlayout = findViewById(R.id.layout_nome);
        Clayout.setErrorEnabled(true);
        Nlayout.setErrorEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The thanks message needs both the local and the remote save to succeed.
                boolean salvoLocal = false;
                boolean salvoRemoto = false;

                // Each field is checked on its own, so both errors can appear at once. Errors are
                // set here but never cleared by this handler.
                if (cant.getText().length() < 2) {
                    Clayout.setError("Não vale deixar em branco!");
                    cant.setError("Requerido");
                }
                if (aut.getText().length() < 2) {
                    Nlayout.setError("Pelo menos duas letras ok");
                    aut.setError("Requerido");
                } else if (cant.getText().length() > 1) {
                    // Local runs before remote and both always run. If local succeeds but remote
                    // fails, the SQLite row stays while the error snackbar is shown.
                    salvoLocal = adicionar_cantada_BD_local(String.valueOf(cant.getText()),
                            String.valueOf(aut.getText()), categoria);

                    salvoRemoto = adicionarCantada_BD_Remoto(String.valueOf(aut.getText()),
                            String.valueOf(cant.getText()), categoria);

                    if (salvoLocal && salvoRemoto) {
                        Snackbar.make(fab, "Obrigado por contribuir ^^", Snackbar.LENGTH_LONG).show();
                        cant.setText("");
                        aut.setText("");
                    } else {
                        Snackbar.make(fab, "Oops, alguma coisa saiu errado", Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Returns false instead of throwing, so the click handler can pick which snackbar to show.
     */
    private boolean adicionarCantada_BD_Remoto(String autor, String cantada, String categoria) {
        try {
            DatabaseReference fDatabase = FirebaseDatabase.getInstance().getReference();
            FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
            // With nobody signed in, getCurrentUser returns null, this call throws, and the catch
            // returns false.
            String ID = fbUser.getUid();

            DorvonoFirebase cantasFb = new DorvonoFirebase();
            cantasFb.setCantada(cantada);
            cantasFb.setAutor(autor);
            cantasFb.setNomeautor(ID);

            // push() makes a new unique key under Dorvono/Adicionadas, so repeated submissions
            // never overwrite each other.
            fDatabase.child("Dorvono").child("Adicionadas").push().setValue(cantasFb);

            // True only means setValue was called without throwing. The returned Task is not
            // awaited, so a later server rejection is not seen here.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    void t(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Reports success as a boolean. A missing user or a failed insert makes it return false.
     */
    private boolean adicionar_cantada_BD_local(String cant, String nome, String categoria) {

        Banco2 p = new Banco2(getApplicationContext());
        try {
            SQLiteDatabase db = p.getReadableDatabase();

            ContentValues p_conteudo = new ContentValues();

            FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();

            p_conteudo.put("Cantada", cant);
            // The Categoria column stores the user's uid, not the categoria argument.
            p_conteudo.put("Categoria", fbUser.getUid());
            p_conteudo.put("Autor", nome);

            // insertOrThrow throws on a failed insert, which sends control to the catch and a
            // false result.
            db.insertOrThrow("Adicionadas", null, p_conteudo);

            db.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            p.close();
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adicionar_dorvono, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item and the Up arrow are handled here. Every item is also passed on to
        // the superclass, whose result is returned.
        int id = item.getItemId();

        if (id == R.id.info_addDorvono) {
            Intent intent = new Intent(getApplicationContext(), Info.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            // The Up arrow goes back to the screen that opened this one.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
