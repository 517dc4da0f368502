/*
 * Opens or creates Novas.db with a single table of text entries; Atualizacao fills it from
 * Firebase and reads it back to skip entries it already holds.
 */
package com.dorvono.renid.dorvono.Banco_de_Dados;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Banco_novas extends SQLiteOpenHelper {


    private static final String NOME_BANCO = "Novas.db";
    public static final String NOME_TABELA = "Novas";
    public static final String COLUNA1 = "Cantada";


    public Banco_novas(Context context) {
        super(context, NOME_BANCO, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The autoincrementing _id follows insertion order, which Atualizacao relies on when it
        // reads rows sorted by _ID descending.
        sqLiteDatabase.execSQL("CREATE TABLE " + NOME_TABELA + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUNA1 + "  TEXT NOT NULL);");



    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Upgrading drops the table with its rows and recreates it empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA);
        onCreate(sqLiteDatabase);

    }







}
