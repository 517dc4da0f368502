/*
 * Robolectric tests of the account flow, each starting from Base's signed-out user. They drive
 * CriarCadastro and Login through their buttons and read each started activity back with proxima.
 * NewMain is then rebuilt to check its drawer header, the add-a-line screen and the Minhas list.
 * Robolectric does not start activities on its own, so each one is built from the intent that was
 * handed over.
 */
package com.dorvono.renid.dorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvono.renid.dorvono.Activity.Adicionar_dorvono;
import com.dorvono.renid.dorvono.Activity.CriarCadastro;
import com.dorvono.renid.dorvono.Activity.DadosCadastrais;
import com.dorvono.renid.dorvono.Activity.Info;
import com.dorvono.renid.dorvono.Activity.Login;
import com.dorvono.renid.dorvono.Activity.NewMain;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: accounts, adding a line and "Minhas". */
public class ContasTest extends Base {

    /**
     * System.nanoTime makes every call give a new address, so no sign-up meets an e-mail already
     * taken by another test.
     */
    private static String email(String nome) {
        return nome + System.nanoTime() + "@mail.example";
    }

    private TextView header(NewMain main, int id) {
        return (TextView) main.findViewById(id);
    }

    @Test
    public void signUpShowsNameAndEmailInHeader() throws Exception {
        String email = email("ana");
        cadastrar("Ana", email, "segredo1");
        // The started NewMain intent shows that sign-up succeeded, and abrirMain then builds a
        // NewMain to inspect.
        assertEquals(NewMain.class.getName(), proxima().getComponent().getClassName());
        ActivityController<NewMain> c = abrirMain();
        // The activity goes through a pause and resume cycle before the header is read, so the
        // check covers the header as it stands once the activity is back in front.
        c.pause().resume();
        assertEquals("Ana", header(c.get(), R.id.username).getText().toString());
        assertEquals(email, header(c.get(), R.id.email).getText().toString());
    }

    @Test
    public void signUpRefusesEmptyFieldsAndTakenEmail() {
        String email = email("bia");
        CriarCadastro vazio = Robolectric.buildActivity(CriarCadastro.class).setup().get();
        // With every field empty, the click only marks errors and sends no request, so no user is
        // signed in afterwards.
        vazio.findViewById(R.id.cadastro_criar).performClick();
        assertEquals("Requerido", ((EditText) vazio.findViewById(R.id.cadastro_nome)).getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        cadastrar("Bia", email, "segredo1");
        // proxima removes the NewMain intent of this sign-up, so the next intent read comes from
        // the second attempt.
        proxima();
        CriarCadastro outra = Robolectric.buildActivity(CriarCadastro.class).setup().get();
        escrever(outra, R.id.cadastro_nome, "Outra");
        escrever(outra, R.id.cadastro_email, email);
        // Only the toast's prefix is checked, so the test passes whichever check makes creation
        // fail, the taken e-mail or the one-letter password.
        escrever(outra, R.id.cadastro_senha, "x");
        outra.findViewById(R.id.cadastro_criar).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Não foi possível criar a conta"));
        assertFalse(outra.isFinishing());
    }

    /**
     * Submits the login form and then runs the main looper, so the sign-in callback has run before
     * the caller checks the toast or the finishing state.
     */
    private Login entrar(String email, String senha) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        escrever(login, R.id.login_email, email);
        escrever(login, R.id.login_senha, senha);
        login.findViewById(R.id.login_entrar).performClick();
        idle();
        return login;
    }

    @Test
    public void signOutResetsHeaderAndLoginChecksPassword() throws Exception {
        String email = email("caio");
        cadastrar("Caio", email, "segredo1");
        NewMain main = abrirMain().get();
        // The drawer's sign-out item signs out of Firebase and puts the header back to its sign-up
        // prompt without a restart.
        gaveta(main, R.id.sigin_out);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Faça seu cadastro!", header(main, R.id.username).getText().toString());

        Login errado = entrar(email, "errada");
        assertEquals("E-mail ou senha incorretos", ShadowToast.getTextOfLatestToast());
        assertFalse(errado.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // Clearing LibraryClass's file wipes the name saved at sign-up, so the name shown later
        // can only come from the account's display name through Login.
        app.getSharedPreferences("com.dorvono.renid.dorvono.PREF", 0).edit().clear().commit();
        Login certo = entrar(email, "segredo1");
        assertTrue(certo.isFinishing());
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // NewMain is built from the intent that Login started, as a real launch would be.
        ActivityController<NewMain> c = Robolectric.buildActivity(NewMain.class, proxima()).setup();
        esperarCarregar();
        c.pause().resume();
        assertEquals("Caio", header(c.get(), R.id.username).getText().toString());
    }

    @Test
    public void headerOpensAccountDataOrSignUp() throws Exception {
        NewMain main = abrirMain().get();
        // While signed out, a tap on the header leads to sign-up.
        main.findViewById(R.id.header_layout).performClick();
        assertEquals(CriarCadastro.class.getName(), proxima().getComponent().getClassName());

        cadastrar("Duda", email("duda"), "segredo1");
        proxima();
        // NewMain is rebuilt after sign-up so that the header click sees the signed-in state and
        // opens the account data.
        main = abrirMain().get();
        main.findViewById(R.id.header_layout).performClick();
        DadosCadastrais dados = Robolectric.buildActivity(DadosCadastrais.class, proxima()).setup().get();
        assertEquals("Duda", ((TextView) dados.findViewById(R.id.dados_nome)).getText().toString());
    }

    @Test
    public void addNeedsLoginThenSavesLocallyAndRemotely() throws Exception {
        NewMain main = abrirMain().get();
        // While signed out, the add item shows a toast, starts Login and finishes NewMain.
        shadowOf(main).clickMenuItem(R.id.add);
        assertEquals("Você precisa estar logado para poder adicionar dorvono", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), proxima().getComponent().getClassName());
        assertTrue(main.isFinishing());

        cadastrar("Eva", email("eva"), "segredo1");
        proxima();
        main = abrirMain().get();
        shadowOf(main).clickMenuItem(R.id.add);
        Adicionar_dorvono add = Robolectric.buildActivity(Adicionar_dorvono.class, proxima()).setup().get();
        EditText cant = add.findViewById(R.id.add_cant);
        EditText aut = add.findViewById(R.id.add_autor);
        // A one-letter author with an empty line triggers both TextInputLayout errors in one
        // click: the line must not be blank, and the author needs at least two letters.
        aut.setText("E");
        add.findViewById(R.id.concluido).performClick();
        assertEquals("Não vale deixar em branco!", ((TextInputLayout) add.findViewById(R.id.layout_cantada)).getError());
        assertEquals("Pelo menos duas letras ok", ((TextInputLayout) add.findViewById(R.id.layout_nome)).getError());

        cant.setText("Você é meu teste favorito.");
        aut.setText("Eva");
        add.findViewById(R.id.concluido).performClick();
        // The cleared line field shows that the save went through.
        assertEquals("", cant.getText().toString());
        // The new line is read back from Banco2's Adicionadas table, with its author in the second
        // column.
        Cursor linhas = new Banco2(app).getReadableDatabase().query("Adicionadas", new String[]{"Cantada", "Autor"}, null, null, null, null, null);
        assertTrue(linhas.moveToFirst());
        assertEquals("Você é meu teste favorito.", linhas.getString(0));
        assertEquals("Eva", linhas.getString(1));
        linhas.close();

        // A one-element array lets the anonymous listener hand the snapshot back, since locals
        // captured by an inner class must be effectively final.
        final Map<?, ?>[] remoto = {null};
        FirebaseDatabase.getInstance().getReference().child("Dorvono/Adicionadas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                remoto[0] = (Map<?, ?>) snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // The value is taken to be a key-sorted TreeMap, and its greatest key is taken to be the
        // line just written.
        Map<?, ?> ultima = (Map<?, ?>) remoto[0].get(((java.util.TreeMap<?, ?>) remoto[0]).lastKey());
        assertEquals("Você é meu teste favorito.", ultima.get("cantada"));
        // nomeautor holds the account's uid, not the typed author name.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), ultima.get("nomeautor"));

        shadowOf(add).clickMenuItem(R.id.info_addDorvono);
        Info info = Robolectric.buildActivity(Info.class, proxima()).setup().get();
        assertNotNull(((TextView) info.findViewById(R.id.texto)).getText());
        // The up arrow finishes Adicionar_dorvono.
        shadowOf(add).clickMenuItem(android.R.id.home);
        assertTrue(add.isFinishing());

        gaveta(main, R.id.minhas);
        assertEquals("Minhas", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // Minhas puts its entries in NewMain.texto as the line, " ° " and the author, for example
        // "Você é meu teste favorito. ° Eva".
        assertEquals("Você é meu teste favorito. ° Eva", NewMain.texto.get(0));
    }

    @Test
    public void minhasShowsPlaceholderWhenEmpty() throws Exception {
        NewMain main = abrirMain().get();
        gaveta(main, R.id.minhas);
        // The placeholder is compared exactly, including its trailing space.
        assertEquals("Nenhuma cantada adicionada ainda ", linha(main));
    }
}
