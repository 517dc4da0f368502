// Stand-in for the Firebase Realtime Database's ValueEventListener (firebase-database, which no
// registry here serves).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
