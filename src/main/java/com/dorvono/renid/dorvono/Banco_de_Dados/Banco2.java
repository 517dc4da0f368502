/*
 * Opens or creates Adicionadas.db, holding one table whose rows carry an autoincrementing _id and
 * three required text columns, Cantada, Categoria and Autor; the public constants give callers the
 * table and column names.
 */
package com.dorvono.renid.dorvono.Banco_de_Dados;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Banco2 extends SQLiteOpenHelper {


    private static final String NOME_BANCO = "Adicionadas.db";
    public static final String NOME_TABELA = "Adicionadas";
    public static final String COLUNA1 = "Cantada";
    public static final String COLUNA2 = "Categoria";
    public static final String COLUNA3 = "Autor";


    public Banco2(Context context) {
        super(context, NOME_BANCO, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // NOT NULL on all three columns makes an insert that leaves any of them out fail.
        sqLiteDatabase.execSQL("CREATE TABLE " + NOME_TABELA + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUNA1 + "  TEXT NOT NULL," +
                COLUNA2 + "  TEXT NOT NULL," +
                COLUNA3 + "  TEXT NOT NULL" +");");

    }

    /**
     * Runs when the constructor's version is above the stored one; dropping and recreating the
     * table discards every stored row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

         sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA);
         onCreate(sqLiteDatabase);
    }


}
