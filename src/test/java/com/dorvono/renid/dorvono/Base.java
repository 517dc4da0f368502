package com.dorvono.renid.dorvono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvono.renid.dorvono.Activity.CriarCadastro;
import com.dorvono.renid.dorvono.Activity.NewMain;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: a new user's app, with nobody signed in and the server's "att" as shipped. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    protected Application app;

    @Before
    public void novoUsuario() {
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        atualizacao(20, false);
    }

    /**
     * Lets the frozen clock run on, as it would on a phone, so that a snackbar that a test showed
     * times out; otherwise the next test's snackbar waits behind it, held only weakly, and a garbage
     * collection can drop it.
     */
    @After
    public void tempoPassa() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    protected static void atualizacao(long versao, boolean forcar) {
        Map<String, Object> att = new HashMap<>();
        att.put("versao", versao);
        att.put("forcar", forcar);
        FirebaseDatabase.getInstance().getReference().child("att").setValue(att);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets NewMain's Carregar, a background task, finish. */
    protected static void esperarCarregar() throws Exception {
        FutureTask<Void> fim = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fim);
        fim.get(10, TimeUnit.SECONDS);
        idle();
    }

    /** Runs the drawer's and the pager's animations, which only advance while drawing. */
    protected static void animar(Activity activity) {
        View raiz = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            raiz.draw(canvas);
        }
    }

    protected Intent proxima() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** NewMain started as after the welcome dialog was once answered. */
    protected ActivityController<NewMain> abrirMain() throws Exception {
        app.getSharedPreferences("pIniciar", 0).edit().putBoolean("pIniciar", true).commit();
        ActivityController<NewMain> main = Robolectric.buildActivity(NewMain.class).setup();
        idle();
        esperarCarregar();
        return main;
    }

    protected static void escrever(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    /** Signs up on CriarCadastro, as the welcome screen opens it. */
    protected void cadastrar(String nome, String email, String senha) {
        CriarCadastro cadastro = Robolectric.buildActivity(CriarCadastro.class).setup().get();
        escrever(cadastro, R.id.cadastro_nome, nome);
        escrever(cadastro, R.id.cadastro_email, email);
        escrever(cadastro, R.id.cadastro_senha, senha);
        cadastro.findViewById(R.id.cadastro_criar).performClick();
        idle();
    }

    protected static void gaveta(NewMain main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The page that the pager shows. */
    protected static View pagina(NewMain main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The line on the page that the pager shows. */
    protected static String linha(NewMain main) {
        return ((TextView) pagina(main).findViewById(R.id.textoprincipal)).getText().toString();
    }
}
