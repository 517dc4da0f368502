package com.dorvono.renid.dorvono.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvono.renid.dorvono.Adaptadores.MeuAdaptador;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco2;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco_novas;
import com.dorvono.renid.dorvono.R;
import com.dorvono.renid.dorvono.Servicos.Atualizacao;
import com.dorvono.renid.dorvono.domain.Atualiza;
import com.dorvono.renid.dorvono.domain.util.LibraryClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import hotchemi.android.rate.AppRate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class NewMain extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    final String TAG = "Exibicao.class";//String a ser usada na opção debug para verificar o bom funcionamento da classe
    public static ArrayList<String> favoritas;//ArrayList para armazenar as dorvono favoritas
    ArrayList<String> id;//ArrayList para armazenar o id da tabela Favoritos usado na hora de remover as dorvono das favoritas
    public static ArrayList<String> texto;//ArrayList que contém as dorvono a serem lidas
    MeuAdaptador adaptador;//Adaptador das dorvono (Fragments)
    ViewPager mPager;//ViewPager usado para passar cada cantada
    public static int NUM_ITEMS;//variavel para armazenar a quantidade de dorvono lidas
    Banco banco;// Ponteiro para a classe de banco de dados que contem a tabela das dorvono favoritas
    static Context context;//Ponteiro para o contexto da aplicação esse ponteiro é iniciado no método onCreate()
    public static FloatingActionButton fab;//Botào para marcar as dorvono como favoritas
    String CaminhoArquivo;//String usada para definir o arquivo a ser feito a leitura
    Toolbar toolbar;//Ponteiro para a toolbar(Parte do topo da tela)
    boolean caregado = false;
    boolean avaliar = false;//Variavel de controle para verificar se a opção de avaliar esse app já foi preparada

    String CategoriaAtual;// String usada para armazenar o titulo da categoria atual(Titulo da activity)

    static FirebaseAuth fbAut;//Váriavel Usada para gerenciar a API do firebase
    static boolean logado;
    static String NomeUser;
    static String EmailUser = "";

    public static Typeface typeface = null;
    public static String Fonte;

    static TextView MainNome;
    static TextView MainEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // fbAut must be set before primeiro_acesso, which reads the current user from it.
        fbAut = FirebaseAuth.getInstance();

        /*verifica se é a primeira vez que o usuário abre o app*/
        primeiro_acesso();//"Chamando o método responsável por mostrar a msg de Bem vindo ao app"

        // The static context must be set before iniciarConteudoBasico, because ler_assets, ler and
        // ler_favoritos all read it.
        context = getApplicationContext();//Salvando o contexto para usar em todo o app, facilita assim nas outras classes
        startService(new Intent(context, Atualizacao.class));//Buscando as dorvono novas
        iniciarConteudoBasico();//"Chamando o método"
        // Creates toolbar, adaptador and mPager, which inicializarConteudo uses next, so this
        // order must be kept.
        inicializarViews();//"Chamando os métodos que iniciam as views"
        inicializarConteudo();//"iniciando o conteudo"
    }

    private void primeiro_acesso() {
        SharedPreferences settings = getSharedPreferences("pIniciar", MODE_PRIVATE);
        boolean pIniciar = settings.getBoolean("pIniciar", false);

        // The flag is written only when "Começar" is pressed. If the dialog is closed any other
        // way, it appears again on the next launch.
        if (!pIniciar) {
            FirebaseUser user = fbAut.getCurrentUser();
            String nomeUsuario = "";
            if (user != null) {
                // The name is read only when a Firebase user is signed in. Otherwise the greeting
                // is "Olá " followed by nothing.
                nomeUsuario = LibraryClass.getSP(this.getApplicationContext(), "NomeUsuario");
            }

        /*Inflando o alertDialog*/
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);

            builder.setTitle("Olá " + nomeUsuario);
            builder.setMessage(R.string.entrada);

            builder.setPositiveButton("Começar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    openDrawer();
                    SharedPreferences settings = getSharedPreferences("pIniciar", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("pIniciar", true);
                    editor.apply();
                }
            });
                      /* Exibindo o alerta */

            AlertDialog alerta = builder.create();
            alerta.show();
        }
    }


    /**
     * Método que coloca os conteudos/itens necessários na aplicação
     *
     */
    private void iniciarConteudoBasico() {
        CategoriaAtual = "Infalíveis";//Modificando o titulo da categoria atual para o padrão ao iniciar o app
        CaminhoArquivo = "infaliveis.txt"; //Definindo o nome do arquivo a ser feito a leitura
        id = new ArrayList<>();//Instaciando o arraylist
        texto = ler_assets(CaminhoArquivo);//"direcionando o conteudo para a lista de dorvono"
        // With 40 file lines and 2 matching Adicionadas rows, texto has 42 entries and NUM_ITEMS
        // is 41.
        NUM_ITEMS = texto.size() - 1;//"Informando a quantidade de dorvono"
        Collections.shuffle(texto);//embaralhando as dorvono.

        favoritas = ler_favoritos();//Direcionando o valor retornado do método a variavel favoritas

        //Método para verificar a necessidade de atualização
        vereficarAtt();
    }

    public void vereficarAtt() {
        FirebaseDatabase fbdb = FirebaseDatabase.getInstance();
        DatabaseReference ref = fbdb.getReference();
        ref.child("att")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Atualiza att = dataSnapshot.getValue(Atualiza.class);

                        // Versions above 20 on the "att" node trigger an update prompt. The forced
                        // case opens Atualizar and closes this screen. Otherwise the user may
                        // dismiss the dialog.
                        if (att.getVersao() > 20) {
                            if (att.getForcar()) {
                                startActivity(new Intent(getApplicationContext(), Atualizar.class));
                                finish();
                            } else {
                                alertDois();
                            }
                        }
                    }

                    // A failed read shows nothing, and the app continues normally.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    private void alertDois() {

                        /*Inflando o alertDialog*/
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.dialog);
        builder.setMessage("Está disponível uma nova versão, atualize seu app agora");
        builder.setPositiveButton("Atualizar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String url = "https://play.google.com/store/apps/details?id=com.dorvono.renid.dorvono";

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        builder.setNegativeButton("Não agora", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
                       /* Exibindo o alerta */

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    /**
     * Método para ler todas as dorvono favoritas do banco de dados
     *
     * @return = Um ArrayList com as dorvono
     */
    private ArrayList<String> ler_favoritos() {

        banco = new Banco(context);
        SQLiteDatabase db = banco.getReadableDatabase();
        // Newest favorites come first because rows are ordered by _ID DESC.
        Cursor c = db.query("Favoritos", new String[]{"_ID", "Cantada"}, null, null, null, null, "_ID DESC");

        ArrayList<String> dorvono = new ArrayList<>();//Instaciando o ArraList para armazenar as dorvono

        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);

            dorvono.add(c.getString(c.getColumnIndexOrThrow("Cantada")));
            // Appends to id without clearing it. The caller is expected to clear id between reads
            // to keep the indices aligned with the returned list.
            id.add(String.valueOf(c.getInt(0)));
        }

        c.close();//Liberando o cursor

        Log.v("NewTAG",String.valueOf(dorvono.size()));

        // An empty table still yields one entry. This placeholder gives the pager a page, and the
        // fab click ignores it.
        if (dorvono.size() < 1) {//Verificando se a lista está vazia
            dorvono.add("Nenhuma cantada adicionada as favoritas °  ");//Adicionando a cantada padrão, para que o app não avise do seu erro
        }

        banco.close();//Fechando o banco
        return dorvono;
    }

    /**
     * Método para ler um arquivo especificado e passar as dorvono para o arraylist
     *
     * @param nome_do_arquivo = Nome do arquivo a ser lido
     * @return um ArrayList com todas as dorvono do arquivo
     */

    private ArrayList<String> ler_assets(String nome_do_arquivo) {
        AssetManager gestor_arquivos_asset = context.getResources().getAssets();//Salvando o assets declarado no res para o ponteiro de gestor de arquivos

        ArrayList<String> texto = null;

        try {

            InputStream canal_de_transmicao = gestor_arquivos_asset.open(nome_do_arquivo); // iniciando o canal de transmicao dos bytes do
            //arquivo selecionado para a variavel canal_de_transmicao

            InputStreamReader gestor_para_leitura_em_caracteres = new InputStreamReader(canal_de_transmicao); //A classe addiciona uma capa a classe anterior
            //Para que assim a classe InputReader consiga realizar a leitura em caracteres e
            //não em bytes

            BufferedReader classe_de_leitura = new BufferedReader(gestor_para_leitura_em_caracteres);//A classe BufferedReader realiza a leitura das
            //string do arquivo

            texto = new ArrayList<>();//Criando o arraylist de string
            String recebe_string; //String que vai receber o texto do arquivo
            while ((recebe_string = classe_de_leitura.readLine()) != null) {
                //Enquanto houver linhas no arquivo ele continua
                texto.add(recebe_string + " °  ");//addiciona a string "recebe_string" a variavel "texto" com um "marcador especial"
            }
            canal_de_transmicao.close(); //fecha o canal de transmicao das dorvono
        } catch (IOException e) {
            // se ocorrer algum erro ele chama este trecho de código para verificação dos erros
            e.printStackTrace();
        }

        // User-added rows are appended after the file lines and are shuffled together with them by
        // the callers.
        return ler(texto);
    }


    private ArrayList<String> ler(ArrayList<String> arrayList) {
        Banco2 bd = new Banco2(context);
        SQLiteDatabase data = bd.getWritableDatabase();

        String[] colunas = new String[]{"Cantada", "Categoria", "Autor"};
        String where = "Categoria = ?";

        // Only rows whose Categoria equals CategoriaAtual are appended, so CategoriaAtual must be
        // set before ler_assets is called.
        Cursor cursor = data.query("Adicionadas", colunas, where, new String[]{CategoriaAtual}, null, null, null);

        while (cursor.moveToNext()) {
            // Rows added by users get " ° " followed by the author. For example, text "Oi" by
            // author "X" becomes "Oi ° X", so the share cut still drops the author.
            arrayList.add((cursor.getString(cursor.getColumnIndex("Cantada"))) + " °"
                    + " " + cursor.getString(cursor.getColumnIndex("Autor")));
        }

        cursor.close();
        bd.close();

        return arrayList;
    }

    private void inicializarViews() {
        /* Toolbar */
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(CategoriaAtual);
        // The title is set before the toolbar is registered again as the action bar.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /* Adaptador */
        adaptador = new MeuAdaptador(getSupportFragmentManager());//instaciando o adaptador de Dorvono(Fragments de texto)
        // Set this before mPager receives the adapter in inicializarConteudo.
        adaptador.notifyDataSetChanged();//Notificando o adaptador a realizar as alterações
        /* End - Adaptador */

        /* View Pager */
        mPager = findViewById(R.id.pager);//Inicializando o view pager pelo id cujo foi declarado no xml
        /* End View Pager */

        /* menu lateral */
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);//Responsável por realizar o efeito de ir
        //e voltar no momento em que o menu lateral é aberto
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);//Inicializando o drawer lateral(Menu de navegação)
        navigationView.setNavigationItemSelectedListener(this);//definindo o listener para os itens do menu


        View headerLayout =
                navigationView.getHeaderView(0);
        MainNome = headerLayout.findViewById(R.id.username);
        MainEmail = headerLayout.findViewById(R.id.email);
        RelativeLayout dados = headerLayout.findViewById(R.id.header_layout);

        dados.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Header tap opens the account data for a logged user and the sign-up screen
                // otherwise.
                if (logado) {
                    startActivity(new Intent(getApplicationContext(),
                            DadosCadastrais.class));
                } else {
                    startActivity(new Intent(getApplicationContext(),
                            CriarCadastro.class));
                }
            }
        });
    }

    private ArrayList<String> lerMinhas(ArrayList<String> arrayList) {
        Banco2 bd = new Banco2(context);
        SQLiteDatabase data = bd.getWritableDatabase();

        String[] colunas = new String[]{"Cantada", "Categoria", "Autor"};
        String where = null;

        // No where clause, so every user-added row of every category is appended.
        Cursor cursor = data.query("Adicionadas", colunas, where, null, null, null, null);

        while (cursor.moveToNext()) {
            arrayList.add((cursor.getString(cursor.getColumnIndex("Cantada"))) + " °"
                    + " " + cursor.getString(cursor.getColumnIndex("Autor")));
        }

        cursor.close();
        bd.close();

        return arrayList;
    }

    private void t(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on the first start.
        new Carregar().execute(context);


        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        SharedPreferences Prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // "0" is the default and means no custom font. Each other key from "1" to "16" maps to a
        // font file in assets.
        Fonte = Prefs.getString("fonte", "0");
        SetFont();

        // The header shows whatever the static fields hold at this moment. A null name shows an
        // empty text.
        MainNome.setText(NomeUser);
        MainEmail.setText(EmailUser);

    }

    /**
     * An unknown key matches no case and keeps the previous typeface.
     */
    public void SetFont() {
        switch (Fonte) {
            case "0":
                // null means the default system font.
                typeface = null;
                break;
            case "1":

                typeface = Typeface.createFromAsset(context.getAssets(), "admiration_pains.ttf");
                break;
            case "2":

                typeface = Typeface.createFromAsset(context.getAssets(), "amazi.ttf");
                break;
            case "3":

                typeface = Typeface.createFromAsset(context.getAssets(), "Bambino.ttf");
                break;
            case "4":

                typeface = Typeface.createFromAsset(context.getAssets(), "brothertattoo.ttf");
                break;
            case "5":

                typeface = Typeface.createFromAsset(context.getAssets(), "chopinscript.ttf");
                break;
            case "6":

                typeface = Typeface.createFromAsset(context.getAssets(), "amazi.ttf");
                break;
            case "7":

                typeface = Typeface.createFromAsset(context.getAssets(), "coneria_script.ttf");
                break;
            case "8":

                typeface = Typeface.createFromAsset(context.getAssets(), "earth_dry_lj_design_studios.otf");
                break;
            case "9":

                typeface = Typeface.createFromAsset(context.getAssets(), "HARRYP__.TTF");
                break;
            case "10":

                typeface = Typeface.createFromAsset(context.getAssets(), "LOKICOLA.TTF");
                break;
            case "11":

                typeface = Typeface.createFromAsset(context.getAssets(), "LUMOS.TTF");
                break;
            case "12":

                typeface = Typeface.createFromAsset(context.getAssets(), "mailrays.ttf");
                break;
            case "13":

                typeface = Typeface.createFromAsset(context.getAssets(), "PARSELTO.TTF");
                break;
            case "14":

                typeface = Typeface.createFromAsset(context.getAssets(), "Playtoy.ttf");
                break;
            case "15":

                typeface = Typeface.createFromAsset(context.getAssets(), "recordascript_personal_use_only.ttf");
                break;
            case "16":

                typeface = Typeface.createFromAsset(context.getAssets(), "tibet.otf");
                break;

        }
    }

    private void inicializarConteudo() {
        mPager.setAdapter(adaptador);//Definindo o adaptador(Fragments) no view pager
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//atribuindo um evento listener as troca de dorvono
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Ao precionar deslisar o dedo logo ira ser identificado se a cantada atual já esta na lista
                try {
                    if (texto.size() > 0 || favoritas.size() > 0) {
                        // favoritas holds the full stored strings, marker included, so this
                        // matches only when the favorite was saved from an identical entry. 0
                        // shows the filled star and 1 shows the outline.
                        if (favoritas.contains(texto.get(mPager.getCurrentItem()))) {
                            mudar_estrela(0);
                        } else {
                            mudar_estrela(1);
                        }
                    }
                } catch (Exception e) {
                    Log.v("Erro", e.getMessage());
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cantAtual = texto.get(mPager.getCurrentItem());

                // These are the placeholder texts shown when a category has nothing to list. They
                // must match character for character, trailing spaces included, or the placeholder
                // itself could be saved as a favorite.
                if (!cantAtual.equals("Nenhuma cantada adicionada as favoritas °  ") &&
                        !cantAtual.equals("Nenhuma cantada adicionada ainda °   ") &&
                        !cantAtual.equals("Nenhuma cantada adicionada as favoritas °  ") &&
                        !cantAtual.equals("Não foi possivel atualizar as dorvono  °   ")) {
                    adicionar_remover_favoritos(cantAtual, view);
                }
            }
        });

    }

    /**
     * Toggles the current text in or out of the Favoritos table. It re-reads the table first, so
     * the decision uses the stored rows rather than the in-memory favoritas list. Both lists are
     * emptied at the end so the next call starts from a fresh read.
     */
    private void adicionar_remover_favoritos(String cant, View view) {
        boolean add = false;//Variavel auxiliar
        boolean sucesso = false;//Variavel de controle
        ArrayList<String> arrayList = ler_favoritos();//"Chamada do método para ler as dorvono favoritas, direcionando para uma variavel local"
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0, p = arrayList.size(); i < p; i++) {//"Lendo cada cantada da variavel local
                if (arrayList.get(i).equals(cant)) {
                    //Se a cantada ja estiver nas favoritas, ir para a condição logo abaixo
                    add = false;//Falando que a cantada atual deve ser removida

                    Log.v(TAG, "cantada ja adicionada");
                    if (id != null && id.size() > 0) {//Utilizando o ID para excluir a cantada

                        // id and the list read above are filled row by row in the same cursor
                        // loop, ordered by _ID DESC. Index i therefore names the _ID of the
                        // matching text, and this only holds while id is emptied between reads.
                        sucesso = remover_favoritos(id.get(i));
                        favoritas.remove(cant);//Depois de ser removida das favoritas no banco de dados remover da lista local

                    } else if (cant.equals("Nenhuma cantada adicionada as favoritas °  ")) {
                        sucesso = true;//Modificando o valor da variavel de controle
                    }
                    // Forces the loop to end on the first match. add may have been set true by
                    // earlier non-matching rows, but it was just reset to false here, so a match
                    // always leads to removal and never to a second insert.
                    i = 1000000000;
                } else {
                    // Any non-matching row sets this, so with a non-empty table add ends true
                    // exactly when no row equals cant.
                    add = true;
                }
            }
        }

        if (add) {

            sucesso = AdicionarValores(cant);
            favoritas.add(cant);
            if (sucesso) {
                Snackbar.make(view, "Adicionada as favoritas com sucesso", Snackbar.LENGTH_SHORT).show();

                mudar_estrela(0);//trocar a icone do FAB

            } else {
                Snackbar.make(view, "Falha ao adicionar a lista de favoritas", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            if (sucesso) {
                //Se as dorvono foram removidas das favoritas com sucesso
                Snackbar.make(view, "Removida dos favoritos", Snackbar.LENGTH_SHORT).show();

                mudar_estrela(1);
            } else {
                //Se a cantada não foi removida
                Snackbar.make(view, "Falha ao remover dos favoritos", Snackbar.LENGTH_SHORT).show();
            }
        }
        arrayList.clear();
        id.clear();
    }

    /**
     * 0 shows the filled star. Any other value shows the outline.
     */
    private static void mudar_estrela(int c) {
        if (c == 0) {
            fab.setImageResource(R.drawable.estrela_acessa);
        } else {
            fab.setImageResource(R.drawable.estrela);
        }
    }

    /**
     * Método para remover uma cantada das favoritas no banco de dados
     *
     * @param s = ID da cantada na tabela Favoritos
     * @return true em caso de sucesso ou false em caso de erro
     */

    private boolean remover_favoritos(String s) {
        boolean sucesso;

        try {
            //conmicando com o banco de dados para retirar das favoritas a cantada atual
            banco = new Banco(context);

            SQLiteDatabase apagar = banco.getReadableDatabase();
            // Deletes by the _ID taken from the id list, not by the text.
            apagar.delete("Favoritos", "_ID = ?", new String[]{s});
            Log.v(TAG, "Removida com sucesso");
            favoritas.remove(s);
            banco.close();

            sucesso = true;
        } catch (Exception e) {
            //caso algo de errado com o banco de dados ele chama um trecho de código para ser verificado o erro
            e.printStackTrace();
            sucesso = false;
        }
        return sucesso;
    }

    /**
     * Método para salvar as dorvono no banco de dados
     *
     * @param cant = Cantada atual
     * @return true em caso de sucesso ou false em caso de erro
     */
    private boolean AdicionarValores(String cant) {
        //conmicando com o banco de dados para pegar a cantada atual e add-la as favoritas
        banco = new Banco(context);
        boolean concluido;
        try {
            SQLiteDatabase instacia_p_editar = banco.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Cantada", cant);
            // insertOrThrow raises an exception on failure instead of returning -1, so a failed
            // insert reaches the catch and returns false.
            instacia_p_editar.insertOrThrow("Favoritos", null, contentValues);
            concluido = true;
            instacia_p_editar.close();

        } catch (Exception e) {
            //caso algo de errado com o banco de dados ele chama um trecho de código para ser verificado o erro
            e.printStackTrace();
            concluido = false;
        }
        return concluido;
    }

    /**
     * Metodo para ler as novas dorvono salvas no banco de dados da aplicacao
     *
     * @return = Um ArrayList com as dorvono
     */
    private ArrayList<String> lerNovas() {

        Banco_novas banco_novas = new Banco_novas(context);
        SQLiteDatabase database = banco_novas.getReadableDatabase();
        //lendo todas as dorvono novas do banco de dados
        Cursor c = database.query("Novas", new String[]{"_ID", "Cantada"}, null, null, null, null, "_ID DESC");

        ArrayList<String> dorvono = new ArrayList<>();//Cirando o arraylist

        for (int i = 0; i < c.getCount(); i++) {//passando todas as dorvono para o ArrayList
            c.moveToPosition(i);

            dorvono.add(c.getString(c.getColumnIndexOrThrow("Cantada")));
            Log.v("Main", dorvono.get(i));
        }


        c.close();//fechando o cursor que vai no banco de dados
        banco_novas.close();

        return dorvono;//retornando a lista
    }

    protected void openDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Guards against a layout without the drawer. This runs from the welcome dialog.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first. Only a second back press leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.exibicao_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {

            case R.id.add:
                // Adding texts requires a login. The email goes as the intent action, and the
                // login path closes this screen.
                if (logado) {
                    Intent intent = new Intent(context, Adicionar_dorvono.class);
                    intent.setAction(String.valueOf(EmailUser));
                    startActivity(intent);
                } else {
                    t("Você precisa estar logado para poder adicionar dorvono");
                    startActivity(new Intent(context, Login.class));
                    finish();
                }
                break;
            case R.id.compartilhar://Opcao para realizar o compartilhamento
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares only the part before the first "°", so the marker and any author are
                // dropped. For example, "Oi linda °  " becomes "Oi linda ". Lines from the asset
                // files and from Adicionadas always carry the marker.
                sendIntent.putExtra(Intent.EXTRA_TEXT, texto.get(mPager.getCurrentItem()).substring(

                        0, texto.get(mPager.getCurrentItem()).indexOf("°"
                        )));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Compartilhar Via"));


                break;
            case R.id.pesquisar:
                Intent i = new Intent(getApplicationContext(), Pesquisa.class);
                i.setAction(CategoriaAtual);
                // Pesquisa receives the current category as the intent action and "dorvono.txt"
                // as the file name.
                i.putExtra("nomeArquivo", "dorvono.txt");

                startActivity(i);
                break;
            case R.id.action_settings:
                Intent iNA = new Intent(context, Preferencias.class);
                startActivity(iNA);
                // Closes this screen, so returning from Preferencias needs a new NewMain. onResume
                // then reads the font again.
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        drawerClick(id);//mandando o id para outro método fazê-lo

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);


        //apenas para verificar se já foi exebido o appRate
        if (!avaliar) {

            AppRate.with(this)
                    .setInstallDays(3)
                    .setLaunchTimes(3)
                    .setRemindInterval(2)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setMessage("Parece que você está gostando do app, por favor nos avalie com 5 estrelas para incentivar a sempre estar melhorando o aplicativo ^^")
                    .monitor();

            AppRate.showRateDialogIfMeetsConditions(this);

            avaliar = true;
        }

        return true;
    }

    private void caregarNovas() {

        // New texts are listed only for a signed-in user. Anyone else is sent to CriarCadastro.
        FirebaseUser user = fbAut.getCurrentUser();

        if (user != null) {
            texto.clear();
            texto = lerNovas();// Direcionado para a lista de dorvono o válor retornado do método chamado

            CategoriaAtual = "Novas";// Setando o titulo da nova
            if (texto.size() > 0) {// verificando com essa condição se criará o Fragment das dorvono novas
                NUM_ITEMS = texto.size();//"Informando a quantidade de dorvono"

                adaptador.notifyDataSetChanged();//Notificando alteração no adaptador para alterar no view pager
                // Setting the adapter again rebuilds the pages from the new texto and NUM_ITEMS.
                mPager.setAdapter(adaptador);

            } else {
                texto.add("Não foi possivel atualizar as dorvono  °   ");//Criando uma cantada que avisa o ocorrido
                NUM_ITEMS = 1;
                adaptador.notifyDataSetChanged();
                mPager.setAdapter(adaptador);
            }
            toolbar.setTitle(CategoriaAtual);// setando o titulo novo para exibir na tela
        } else {
            startActivity(new Intent(context, CriarCadastro.class));
        }
    }

    private void drawerClick(int id) {
        switch (id) {
            case R.id.novas:
                caregarNovas();

                break;
            case R.id.minhas:
                carregarMinhas();
                break;
            case R.id.favoritas://Essa opção ler do banco de dados todas as dorvono adicionada as favoritas
                carregarFavoritas();
                break;
            case R.id.infalivel:
                CaminhoArquivo = "infaliveis.txt";
                CategoriaAtual = "Infalíveis";
                direcionarLeitura();

                break;

            case R.id.engracadas:

                CaminhoArquivo = "engracadas.txt";
                CategoriaAtual = "Engraçadas";
                direcionarLeitura();
                break;

            case R.id.cara_de_pau:

                CaminhoArquivo = "cara-de-pau.txt";
                CategoriaAtual = "Cara De Pau";
                direcionarLeitura();
                break;

            case R.id.romanticas:
                CaminhoArquivo = "romanticas.txt";
                CategoriaAtual = "Romanticas";
                direcionarLeitura();
                break;

            case R.id.idiotas:
                CaminhoArquivo = "idiotas.txt";
                CategoriaAtual = "Idiotas";
                direcionarLeitura();
                break;
            case R.id.sem_nocao:

                CaminhoArquivo = "sem-nocao.txt";
                CategoriaAtual = "Sem Noção";
                direcionarLeitura();
                break;
            case R.id.nerd:
                CaminhoArquivo = "nerd.txt";
                CategoriaAtual = "Nerd";
                direcionarLeitura();
                break;

            case R.id.sigin_out:

                // Sign-out runs only when logado is set. It resets the header to the sign-up
                // prompt.
                if (logado) {
                    fbAut.signOut();
                    t("Saindo...");
                    logado = false;
                    NomeUser = "Faça seu cadastro!";
                    EmailUser = "";
                    MainNome.setText(NomeUser);
                    MainEmail.setText(EmailUser);
                }

                break;


        }

    }

    /**
     * Re-reads the asset file named by CaminhoArquivo, plus the user rows of CategoriaAtual. Both
     * fields must be set before this call.
     */
    private void direcionarLeitura() {
        texto.clear();//"Limpando a lista de dorvono"
        texto = ler_assets(CaminhoArquivo);//"Lendo o arquivo e salvando as dorvono em um arraylist"

        if (texto.size()> 0) {//"Verificando se foi criado a lista de cantada"
            NUM_ITEMS = texto.size() - 1;//"Informando a quantidade de dorvono"
            Collections.shuffle(texto);//"Embaralhando as dorvono"
            adaptador.notifyDataSetChanged();//"Informando o adaptador que agora troux novos dados"
            mPager.setAdapter(adaptador);//"Enviando para o view pager"
            toolbar.setTitle(CategoriaAtual);//"Modificando o titulo da categoria"
        } else {

            // Zero items is used when the read produced no entries. The title and pages are left
            // as they were.
            NUM_ITEMS = 0;
        }
    }

    private void carregarFavoritas() {
        texto.clear();//"Limpando a lista de dorvono"

        texto = ler_favoritos();//"Lendo as dorvono adicionadas as favoritas e salvando-as em uma lista"

        // ler_favoritos always returns at least the placeholder entry, so the size here is at
        // least 1.
        if (texto.size() == 0) {//"Verificando se foi criado a lista de cantada"
            NUM_ITEMS = 1;
        } else {
            NUM_ITEMS = texto.size();
        }

        adaptador.notifyDataSetChanged();//"Informando o adaptador que agora troux novos dados"
        mPager.setAdapter(adaptador);//"Enviando para o view pager"
        toolbar.setTitle("Favoritas");//"Modificando o titulo da categoria"
    }

    private void carregarMinhas() {
        texto.clear();//"Limpando a lista de dorvono"

        // lerMinhas fills texto in place. Its return value is the same list.
        lerMinhas(texto);//"Lendo as dorvono adicionadas pelo usuário e salvando-as na lista"

        CategoriaAtual = "Minhas";// Setando o titulo da nova

        if (texto.size() > 0) {
            // verificando com essa condição se há dorvono adicionadas
            NUM_ITEMS = texto.size();//"Informando a quantidade de dorvono"
            Collections.shuffle(texto);
            adaptador.notifyDataSetChanged();//Notificando alteração no adaptador para alterar no view pager

            mPager.setAdapter(adaptador);
        } else {
            // An empty result becomes a single placeholder page, and NUM_ITEMS is set to 1 to
            // match.
            texto.add("Nenhuma cantada adicionada ainda °   ");//Criando uma cantada que avisa o ocorrido
            NUM_ITEMS = 1;//"Informando a quantidade de dorvono"
            adaptador.notifyDataSetChanged();//Notificando alteração no adaptador para alterar no view pager

            mPager.setAdapter(adaptador);
        }
        toolbar.setTitle(CategoriaAtual);// setando o titulo novo para exibir na tela
    }

}
