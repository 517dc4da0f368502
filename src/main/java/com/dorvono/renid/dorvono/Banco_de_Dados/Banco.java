/*
 * Opens or creates Favoritos.db, which holds one table of required text entries keyed by an
 * autoincrementing _id; the public name constants let other classes build queries on it.
 */
package com.dorvono.renid.dorvono.Banco_de_Dados;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Banco extends SQLiteOpenHelper {


    private static final String NOME_BANCO = "Favoritos.db";
    public static final String NOME_TABELA = "Favoritos";
    public static final String COLUNA1 = "Cantada";


    public Banco(Context context) {
        super(context, NOME_BANCO, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("CREATE TABLE " + NOME_TABELA + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUNA1 + "  TEXT NOT NULL);");

    }

    /**
     * Runs when the version given to the constructor is above the stored one; the table is dropped
     * and rebuilt empty, so all stored rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

         sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA);
         onCreate(sqLiteDatabase);
    }


}
