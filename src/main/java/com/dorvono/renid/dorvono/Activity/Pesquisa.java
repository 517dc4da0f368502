/*
 * Shows a searchable list of texts for one category and lets the user share a tapped entry. At
 * creation, carregar_todas builds the search pool once: lines of an asset file named by the
 * launching intent, then rows from the Adicionadas table whose category equals the intent's
 * action, then every row of the Novas table. Each keystroke in the toolbar SearchView filters that
 * pool with pesquisar, and criarLista turns the matches into rows for a new adapter. The list
 * field is shared by the adapter and the tap handler, so a tapped position indexes the same entry.
 */
package com.dorvono.renid.dorvono.Activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvono.renid.dorvono.Adaptadores.AdaptadorRecycle;
import com.dorvono.renid.dorvono.Adaptadores.Fonte_RecyclerView;
import com.dorvono.renid.dorvono.Adaptadores.RecyclerItemClickListener;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco2;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco_novas;
import com.dorvono.renid.dorvono.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Pesquisa extends AppCompatActivity {
    /**
     * Whole search pool, loaded once in onCreate and only read afterwards; entries built from the
     * asset file and the Adicionadas table hold the text and an author part in one string, joined
     * by a degree sign.
     */
    ArrayList<String> dorvono;
    /**
     * Rows on screen, cleared and refilled in place on each search and read by the tap handler, so
     * it must match the adapter's items position for position.
     */
    List<Fonte_RecyclerView> list;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    TextView txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisa);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txt = findViewById(R.id.text_pesq);
        list = new ArrayList<>();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // No adapter is set here, so the list stays blank until the first query is typed.
        dorvono = carregar_todas();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Shares only the text before the degree sign, not the author part.
                        compartilhar(list.get(position).getTxt1());

                    }
                }));

    }

    private void compartilhar(String cantada) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, cantada);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Compartilhar Via"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pesquisa, menu);
        MenuItem search = menu.findItem(R.id.pesquisar);
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; results
                // already follow each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change filters the whole pool again, so deleting characters widens the
                // results; an empty query instead empties the list and restores the prompt.
                if (!newText.equals("")) {
                    txt.setText("");
                    criarLista(pesquisar(newText));
                } else {
                    list.clear();
                    mAdapter = new AdaptadorRecycle(list);
                    mRecyclerView.setAdapter(mAdapter);
                    txt.setText("Faça sua pesquisa");
                }

                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes back to the screen that opened the search.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item returns true, so each selection is reported as handled.
        return true;
    }

    void t(String t) {
        Toast.makeText(getApplicationContext(), t, Toast.LENGTH_SHORT).show();
    }

    private void criarLista(ArrayList<String> ar) {
        list.clear();
        // Splits each match at its first degree sign: "Oi linda °  " gives "Oi linda " as the text
        // and "  " as the second field.
        for (int i = 0; i < ar.size(); i++) {
            list.add(new Fonte_RecyclerView(ar.get(i).substring(0, ar.get(i).indexOf("°")), ar.get(i).substring(ar.get(i).indexOf("°") + 1, ar.get(i).length())));
        }
        // A new adapter is built for every search rather than notifying the previous one.
        mAdapter = new AdaptadorRecycle(list);
        mRecyclerView.setAdapter(mAdapter);
        // The prompt was cleared before this call, so an empty result shows this message in its
        // place.
        if (list.size() == 0) {
            txt.setText("Sem Resultados");
        }
    }

    public ArrayList<String> pesquisar(String key) {
        ArrayList<String> resultado = new ArrayList<>();
        for (int i = 0; i < dorvono.size(); i++) {
            // Case-insensitive substring test on the whole stored string, author part included,
            // keeping pool order; the key "AMOR" matches "meu amor °  ".
            if (dorvono.get(i).toLowerCase().contains(key.toLowerCase())) {
                resultado.add(dorvono.get(i));
            }
        }
        return resultado;
    }

    public ArrayList<String> carregar_todas() {
        ArrayList<String> texto = null;
        AssetManager gestor_arquivos_asset = getResources().getAssets();
        try {

            InputStream canal_de_transmicao = gestor_arquivos_asset.open(this.getIntent().getStringExtra("nomeArquivo"));
            InputStreamReader gestor_para_leitura_em_caracteres = new InputStreamReader(canal_de_transmicao);
            BufferedReader classe_de_leitura = new BufferedReader(gestor_para_leitura_em_caracteres);
            texto = new ArrayList<>();
            String recebe_string;
            while ((recebe_string = classe_de_leitura.readLine()) != null) {
                // The suffix gives each asset line the same degree-sign separator the database
                // rows carry, with only spaces after it.
                texto.add(recebe_string + " °  ");
            }
            canal_de_transmicao.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Pool order is asset lines, then added rows, then new rows.
        texto = ler(texto);
        return lerNovas(texto);
    }


    private ArrayList<String> ler(ArrayList<String> arrayList) {
        Banco2 bd = new Banco2(getApplicationContext());
        SQLiteDatabase data = bd.getWritableDatabase();
        String consulta = "Categoria = ?";
        // The launching intent's action is used as the category value to match.
        String[] argumentos = new String[]{String.valueOf(getIntent().getAction())};
        Cursor cursor = data.query("Adicionadas", new String[]{"Cantada", "Categoria", "Autor"}, consulta, argumentos, null, null, null);
        while (cursor.moveToNext()) {
            // Builds the same text-degree-author form as the asset lines: Cantada "Oi" and Autor
            // "X" give "Oi ° X".
            arrayList.add(cursor.getString(cursor.getColumnIndex("Cantada")) + " °" + " " + cursor.getString(cursor.getColumnIndex("Autor")));
        }
        cursor.close();
        bd.close();
        return arrayList;
    }

    private ArrayList<String> lerNovas(ArrayList<String> dorvono) {
        Banco_novas banco_novas = new Banco_novas(getApplicationContext());
        SQLiteDatabase database = banco_novas.getReadableDatabase();
        // No filter, so every Novas row is appended, newest _ID first, as stored, with no
        // separator added.
        Cursor c = database.query("Novas", new String[]{"_ID", "Cantada"}, null, null, null, null,
                "_ID DESC");
        int i = 0;
        while (i < c.getCount()) {
            c.moveToPosition(i);
            dorvono.add(c.getString(c.getColumnIndexOrThrow("Cantada")));
            i++;
        }
        c.close();
        banco_novas.close();
        return dorvono;
    }
}
