// Stand-in for the Firebase Realtime Database's DatabaseError (firebase-database, which no registry
// here serves). The database in memory never cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
