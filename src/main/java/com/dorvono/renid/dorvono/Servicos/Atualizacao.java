/*
 * Runs as an IntentService that opens Novas.db through Banco_novas, loads the stored texts into
 * dorvono, and then adds new texts from Firebase in two ways. The first is a bulk import from the
 * "num" node, done until the "ja" preference is set. The second is a child listener on
 * "Dorvono_novas" that stores each child as cantada, "  °  ", autor. Both paths check dorvono
 * before inserting and append to it after, so it must be filled from the table before either
 * callback runs.
 */
package com.dorvono.renid.dorvono.Servicos;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvono.renid.dorvono.Banco_de_Dados.Banco_novas;
import com.dorvono.renid.dorvono.domain.DorvonoFirebase;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Atualizacao extends IntentService {

    String TAG = " Servico ";



    Banco_novas bancoNovas;
    SQLiteDatabase instanciaEscrita;
    SQLiteDatabase instanciaLeitura;
    /**
     * In-memory copy of the texts known to be in the Novas table, rebuilt from the table on each
     * start; it is what keeps an entry that arrives twice from being inserted twice.
     */
    ArrayList<String> dorvono = new ArrayList<String>();
    /**
     * The listener of the newest start. A later start removes it, so that only one list, read
     * fresh from the table, decides what is stored.
     */
    static ChildEventListener ouvinte;



    public Atualizacao() {
        super("Atualizacao");

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        bancoNovas = new Banco_novas(getApplicationContext());
        instanciaEscrita = bancoNovas.getWritableDatabase();
        instanciaLeitura = bancoNovas.getReadableDatabase();
        lerNovas();


    }

    /**
     * The order is needed: the table's rows must be in dorvono before salvarNovas or the child
     * listener compare against it, or stored entries would be inserted again.
     */
    public void lerNovas(){

        // Rows come newest first by _ID, and only the COLUNA1 text of each is collected.
        Cursor c = instanciaLeitura.query(Banco_novas.NOME_TABELA, new String[] {"_ID",Banco_novas.COLUNA1},
                null, null, null, null, "_ID DESC");
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            int coluna = c.getColumnIndexOrThrow(Banco_novas.COLUNA1);
            dorvono.add(c.getString(coluna));
        }
        c.close();


        // "ja" is written true only after salvarNovas' loop ends without an exception, so the bulk
        // import repeats on every start until one run succeeds.
        SharedPreferences sp = getSharedPreferences("salvarNovas", MODE_PRIVATE);
        boolean ja = sp.getBoolean("ja",false);

        if(!ja){
            salvarNovas();
        }

        // onChildAdded fires once for each existing child of Dorvono_novas and again for each one
        // added later.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("Dorvono_novas");
        if (ouvinte != null) {
            databaseReference.removeEventListener(ouvinte);
        }
        ouvinte = childEventListener;
        databaseReference.addChildEventListener(childEventListener);

    }


    /**
     * Reads "num" once and asynchronously; the writes happen in the callback, not before this
     * method returns.
     */
    public void salvarNovas(){

        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference2 = mFirebaseDatabase.getReference().child("num");
        databaseReference2.addListenerForSingleValueEvent(new ValueEventListener() {
                  @Override
                  public void onDataChange(DataSnapshot dataSnapshot) {

                      // The value arrives as one string; entries are separated by "|" and
                      // the last two characters of each entry are dropped before storing
                      String a = dataSnapshot.getValue().toString();
                      // Trace: "ab, |cd, " becomes "ab, ªcd, ", splits into "ab, " and "cd, ", and
                      // each loses its last two characters, giving "ab" and "cd".
                      a = a.replace("]", "");
                      a = a.replace("|", "ª");
                      String[] stringLists = a.split("ª");
                      Log.v(TAG,String.valueOf(stringLists.length));
                      try {

                          if (stringLists.length > 0) {

                              int total = stringLists.length;
                              for (int t = 0; t < total; t++) {


                                  // The literal entry "[null, " is skipped. An entry shorter than
                                  // two characters makes substring throw, and the catch below then
                                  // ends the loop early and leaves "ja" unset.
                                  if (!dorvono.contains(stringLists[t].substring(0, stringLists[t].length()-2)) && !stringLists[t].equals("[null, ") ) {
                                      ContentValues dados = new ContentValues();
                                      dados.put(Banco_novas.COLUNA1, stringLists[t].substring(0, stringLists[t].length()-2));
                                      instanciaEscrita.insertOrThrow(Banco_novas.NOME_TABELA, null, dados);
                                      dorvono.add(stringLists[t].substring(0, stringLists[t].length()-2));
                                  }

                                  Log.v(" Service", " CANTADA = " + stringLists[t]);

                              }
                          }

                          // commit writes synchronously, so the flag is saved before the callback
                          // returns.
                          SharedPreferences salvar = getSharedPreferences("salvarNovas", MODE_PRIVATE);
                          SharedPreferences.Editor ja = salvar.edit();
                          ja.putBoolean("ja",true);
                          ja.commit();


                      } catch(Exception e){

                          e.printStackTrace();

                          Log.e(TAG, "Erro");

                      }

                  }

                  @Override
                  public void onCancelled(DatabaseError databaseError) {
                      Log.w("Servico", "getUser:onCancelled", databaseError.toException());
                  }
              }
        );

    }



    /**
     * Each child is mapped to DorvonoFirebase and stored in the "cantada  °  autor" form that
     * FragmentExibir later splits at the "°".
     */
    ChildEventListener childEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            Log.d(TAG, "onChildAdded:" + dataSnapshot.getKey());

            DorvonoFirebase dorvonoFirebase = dataSnapshot.getValue(DorvonoFirebase.class);



            try {

               // A child that maps to null makes the field access throw a NullPointerException;
               // the catch logs it and that child is skipped.
               if(!dorvono.contains(dorvonoFirebase.cantada + "  °  " + dorvonoFirebase.autor)) {

                   ContentValues dados = new ContentValues();
                   dados.put(Banco_novas.COLUNA1, dorvonoFirebase.cantada + "  °  " + dorvonoFirebase.autor);
                   instanciaEscrita.insertOrThrow(Banco_novas.NOME_TABELA, null, dados);

                   dorvono.add(dorvonoFirebase.cantada + "  °  " + dorvonoFirebase.autor);
               }

                    Log.v(" Service", " CANTADA = " + dorvonoFirebase.cantada);


            } catch(Exception e){

                e.printStackTrace();

                Log.e(TAG, "Erro");

            }


        }

        // Changed, removed and moved children are only logged; the table is not updated for them.
        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            Log.d(TAG, "onChildChanged:" + dataSnapshot.getKey());
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            Log.d(TAG, "onChildRemoved:" + dataSnapshot.getKey());

        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            Log.d(TAG, "onChildMoved:" + dataSnapshot.getKey());
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Log.w(TAG, "postComments:onCancelled", databaseError.toException());

        }
    };


}
