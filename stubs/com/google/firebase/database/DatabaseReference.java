// Stand-in for the Firebase Realtime Database's DatabaseReference (firebase-database, which no
// registry here serves): a path into FirebaseDatabase's tree in memory.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private static long ultimaChave;

    private final FirebaseDatabase banco;
    private final String caminho;

    DatabaseReference(FirebaseDatabase banco, String caminho) {
        this.banco = banco;
        this.caminho = caminho;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(banco, caminho + "/" + pathString);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            ultimaChave = Math.max(ultimaChave + 1, System.currentTimeMillis() * 1000);
            return child(String.format("-%019d", ultimaChave));
        }
    }

    public Task<Void> setValue(Object value) {
        banco.gravar(caminho, value);
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(caminho.substring(caminho.lastIndexOf('/') + 1), banco.ler(caminho));
        banco.noPrincipal(() -> listener.onDataChange(snapshot));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        banco.ouvirFilhos(caminho, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        banco.pararDeOuvir(listener);
    }
}
