/*
 * Signs in with Firebase e-mail and password. On success it passes the account's display name and
 * the typed e-mail to entrar, which saves both, opens NewMain and finishes. On failure a toast is
 * shown and the form stays. The static helpers vazio and entrar are also used by CriarCadastro,
 * which shares this validation and hand-off.
 */
package com.dorvono.renid.dorvono.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvono.renid.dorvono.R;
import com.dorvono.renid.dorvono.domain.util.LibraryClass;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Entra com e-mail e senha e volta para a NewMain.
 */
public class Login extends AppCompatActivity {

    EditText email;
    EditText senha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        email = findViewById(R.id.login_email);
        senha = findViewById(R.id.login_senha);

        findViewById(R.id.login_entrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "|" and not "||", so every empty field gets its error
                if (vazio(email) | vazio(senha)) {
                    return;
                }
                FirebaseAuth.getInstance().signInWithEmailAndPassword(email.getText().toString(), senha.getText().toString())
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // The name comes from the account profile, which CriarCadastro
                                    // sets with updateProfile, because the login form has no name
                                    // field.
                                    entrar(Login.this, task.getResult().getUser().getDisplayName(), email.getText().toString());
                                } else {
                                    // Every failure gets this one message, whether the e-mail is
                                    // unknown, the password is wrong or the request failed for
                                    // another reason.
                                    Toast.makeText(getApplicationContext(), "E-mail ou senha incorretos", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Marks an empty field with the same error as Adicionar_dorvono.
     */
    static boolean vazio(EditText campo) {
        // Only a length of zero counts as empty, so a field holding just spaces passes. A true
        // result tells the caller to stop before any request is made.
        if (campo.getText().length() < 1) {
            campo.setError("Requerido");
            return true;
        }
        return false;
    }

    /**
     * Stores the user's name and e-mail where Carregar and NewMain read them, then opens NewMain.
     */
    static void entrar(Activity activity, String nome, String email) {
        // Both values go to LibraryClass's preferences file, which DadosCadastrais reads back.
        LibraryClass.saveSP(activity, "NomeUsuario", nome);
        LibraryClass.saveSP(activity, "EmailUsuario", email);
        activity.startActivity(new Intent(activity, NewMain.class));
        // Finishing removes the sign-in or sign-up screen, so Back from NewMain does not return to
        // it.
        activity.finish();
    }
}
