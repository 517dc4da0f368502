/*
 * Creates a Firebase account from a name, e-mail and password form. A click with any empty field
 * only marks the errors. Otherwise the account is created asynchronously. On success the name is
 * written to the account profile, and Login.entrar saves name and e-mail, opens NewMain and
 * finishes this screen. On failure a toast shows the exception's message and the form stays open.
 */
package com.dorvono.renid.dorvono.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvono.renid.dorvono.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Cria a conta com nome, e-mail e senha e abre a NewMain.
 */
public class CriarCadastro extends AppCompatActivity {

    /**
     * The fields are bound in onCreate and read again inside the completion callback, after the
     * network round trip.
     */
    EditText nome;
    EditText email;
    EditText senha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criar_cadastro);

        nome = findViewById(R.id.cadastro_nome);
        email = findViewById(R.id.cadastro_email);
        senha = findViewById(R.id.cadastro_senha);

        findViewById(R.id.cadastro_criar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The non-short-circuit | runs vazio on all three fields, so each empty one gets
                // its error in the same click; with || only the first empty field would be marked.
                if (Login.vazio(nome) | Login.vazio(email) | Login.vazio(senha)) {
                    return;
                }
                FirebaseAuth.getInstance().createUserWithEmailAndPassword(email.getText().toString(), senha.getText().toString())
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // The name is kept in the account too, so that Login finds it
                                    task.getResult().getUser().updateProfile(new UserProfileChangeRequest.Builder()
                                            .setDisplayName(nome.getText().toString()).build());
                                    // The profile update above is not awaited. entrar takes the
                                    // name from the field, so the saved name does not depend on
                                    // that update having finished.
                                    Login.entrar(CriarCadastro.this, nome.getText().toString(), email.getText().toString());
                                } else {
                                    // getException is set when the task has failed, so its message
                                    // can be appended to the toast.
                                    Toast.makeText(getApplicationContext(), "Não foi possível criar a conta: "
                                            + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
    }
}
