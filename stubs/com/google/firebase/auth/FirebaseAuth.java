// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth, which no registry here serves).
// Accounts live in memory for as long as the process: creating one with an e-mail already taken,
// or signing in with a wrong password, fails the task. Tasks complete at once; their listeners run
// on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> usuarios = new HashMap<>();
    private final Map<String, String> senhas = new HashMap<>();
    private FirebaseUser usuarioAtual;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return usuarioAtual;
    }

    public synchronized void signOut() {
        usuarioAtual = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (usuarios.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), email);
        usuarios.put(email, user);
        senhas.put(email, password);
        return entrar(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!usuarios.containsKey(email) || !senhas.get(email).equals(password)) {
            return Tasks.forException(new Exception("The email or the password is invalid."));
        }
        return entrar(usuarios.get(email));
    }

    private Task<AuthResult> entrar(final FirebaseUser user) {
        usuarioAtual = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
