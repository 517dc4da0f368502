/*
 * Checks that the Atualizacao service that NewMain starts copies Firebase lines into the local
 * Novas table, and that later pushes are each stored once. It also checks that the Novas drawer
 * entry asks for sign-in before showing those lines, that Pesquisa finds them, and that the update
 * check offers, forces or stays quiet. The FirebaseDatabase stub posts its listener calls to the
 * main looper, so the tests call idle() after every push before reading the table.
 */
package com.dorvono.renid.dorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.dorvono.renid.dorvono.Activity.Atualizar;
import com.dorvono.renid.dorvono.Activity.CriarCadastro;
import com.dorvono.renid.dorvono.Activity.NewMain;
import com.dorvono.renid.dorvono.Activity.Pesquisa;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco_novas;
import com.dorvono.renid.dorvono.Servicos.Atualizacao;
import com.dorvono.renid.dorvono.domain.DorvonoFirebase;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: new lines from the database, and the update check. */
public class NovasTest extends Base {

    private static final String NUM = "Você é um arco-íris? Porque coloriu o meu dia.  °  Marina";
    private static final String FILHO = "Meu sorriso tem nome, e é o seu.  °  Camila";

    /**
     * Reads the Cantada column of every Novas row through Banco_novas, in cursor order, and closes
     * the cursor before returning.
     */
    private List<String> novas() {
        Cursor c = new Banco_novas(app).getReadableDatabase().query("Novas", new String[]{"Cantada"}, null, null, null, null, null);
        List<String> linhas = new ArrayList<>();
        while (c.moveToNext()) {
            linhas.add(c.getString(0));
        }
        c.close();
        return linhas;
    }

    /** Runs the service that NewMain started, as the host does. */
    private void atualizacaoIniciada() {
        // Takes the next service intent Robolectric recorded; if none was started, servico is null
        // and getComponent throws. handleIntent then runs the service's work on the test thread.
        Intent servico = shadowOf(app).getNextStartedService();
        assertEquals(Atualizacao.class.getName(), servico.getComponent().getClassName());
        Robolectric.buildIntentService(Atualizacao.class, servico).create().handleIntent();
        idle();
    }

    @Test
    public void serviceCopiesNumAndChildrenOnceAndLaterChildren() throws Exception {
        abrirMain();
        atualizacaoIniciada();
        List<String> linhas = novas();
        // After the first start, the seeded database data gives five rows.
        assertEquals(5, linhas.size());
        assertTrue(linhas.contains(NUM));
        assertTrue(linhas.contains(FILHO));

        DorvonoFirebase nova = new DorvonoFirebase();
        nova.setCantada("Chegou agora.");
        nova.setAutor("Lia");
        FirebaseDatabase.getInstance().getReference().child("Dorvono_novas").push().setValue(nova);
        idle();
        assertTrue(novas().contains("Chegou agora.  °  Lia"));

        abrirMain();
        atualizacaoIniciada();
        // Six is the five seeded rows plus "Chegou agora.", so a second start adds no duplicates.
        assertEquals(6, novas().size());
        // a child that comes after the second start is stored once, not once for each start
        nova.setCantada("Chegou depois.");
        FirebaseDatabase.getInstance().getReference().child("Dorvono_novas").push().setValue(nova);
        idle();
        assertEquals(7, novas().size());
    }

    @Test
    public void novasNeedsSignInThenShowsTheLines() throws Exception {
        NewMain main = abrirMain().get();
        gaveta(main, R.id.novas);
        assertEquals(CriarCadastro.class.getName(), proxima().getComponent().getClassName());

        // The nanoTime suffix keeps the e-mail new, because the auth stub keeps accounts for the
        // whole process and fails a second sign-up with an e-mail already taken.
        cadastrar("Gil", "gil" + System.nanoTime() + "@mail.example", "segredo1");
        proxima();
        main = abrirMain().get();
        // nothing copied yet: its placeholder, not the last category's lines
        gaveta(main, R.id.novas);
        assertEquals("Não foi possivel atualizar as dorvono  ", linha(main));
        atualizacaoIniciada();
        gaveta(main, R.id.novas);
        assertEquals("Novas", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        assertEquals(novas().size(), NewMain.texto.size());
        assertTrue(NewMain.texto.contains(FILHO));
        // Only the part before "°" is shown, so "Meu sorriso tem nome, e é o seu.  °  Camila"
        // would appear as "Meu sorriso tem nome, e é o seu.  " with its two trailing spaces.
        assertEquals(NewMain.texto.get(0).substring(0, NewMain.texto.get(0).indexOf("°")), linha(main));
    }

    @Test
    public void searchFindsNovas() throws Exception {
        abrirMain();
        atualizacaoIniciada();
        Intent i = new Intent(app, Pesquisa.class).setAction("Infalíveis").putExtra("nomeArquivo", "dorvono.txt");
        Pesquisa pesquisa = Robolectric.buildActivity(Pesquisa.class, i).setup().get();
        // The upper-case query still matches the stored lower-case "arco-íris" line exactly once.
        assertEquals(1, pesquisa.pesquisar("ARCO-ÍRIS").size());
        assertTrue(pesquisa.pesquisar("ARCO-ÍRIS").get(0).startsWith("Você é um arco-íris?"));
    }

    @Test
    public void updateCheckOffersForcesOrStaysQuiet() throws Exception {
        atualizacao(21, false);
        abrirMain();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialogo.isShowing());
        // Dismissing with the negative button opens no other screen.
        assertNull(proxima());
        abrirMain();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.dorvono.renid.dorvono", proxima().getDataString());

        atualizacao(21, true);
        NewMain forcada = abrirMain().get();
        // With this setting the main screen finishes itself and starts Atualizar instead of
        // showing a dialog.
        assertTrue(forcada.isFinishing());
        Atualizar tela = Robolectric.buildActivity(Atualizar.class, proxima()).setup().get();
        tela.findViewById(R.id.atualizar_loja).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dorvono.renid.dorvono", proxima().getDataString());

        atualizacao(20, true);
        // Clearing the dialog record here keeps a dialog from the earlier steps from being taken
        // as one shown by this start.
        ShadowDialog.reset();
        assertFalse(abrirMain().get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
