/*
 * Robolectric tests of the reading screens, each starting from Base's signed-out user: the welcome
 * screen, category files, favourites, sharing and copying, search, settings and restart, table
 * upgrades, the rating prompt and banners. Most tests get NewMain through abrirMain, which marks
 * the first-start dialog as answered and waits for loading. The dialog test builds NewMain itself
 * so the dialog appears. Expected lines are read from the asset files behind each category.
 */
package com.dorvono.renid.dorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvono.renid.dorvono.Activity.CriarCadastro;
import com.dorvono.renid.dorvono.Activity.Mensagem;
import com.dorvono.renid.dorvono.Activity.Msg;
import com.dorvono.renid.dorvono.Activity.NewMain;
import com.dorvono.renid.dorvono.Activity.Pesquisa;
import com.dorvono.renid.dorvono.Activity.Preferencias;
import com.dorvono.renid.dorvono.Activity.WelcomeActivity;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco2;
import com.dorvono.renid.dorvono.Banco_de_Dados.Banco_novas;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import hotchemi.android.rate.AppRate;

/** Issue 2: the reading screens. */
public class LeituraTest extends Base {

    /**
     * Adds a space to every asset line so that they match shown lines, which end in one, and
     * contains can compare them exactly.
     */
    private List<String> arquivo(String nome) throws Exception {
        List<String> linhas = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open(nome)));
        for (String l; (l = r.readLine()) != null; ) {
            linhas.add(l + " ");
        }
        return linhas;
    }

    @Test
    public void welcomeOpensSignUpOnceThenGoesStraightToMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(welcome.isFinishing());
        // On the first start the welcome screen stays open, and its start button leads to sign-up.
        welcome.findViewById(R.id.comecar).performClick();
        assertEquals(CriarCadastro.class.getName(), proxima().getComponent().getClassName());

        // After that click, a second welcome screen forwards straight to NewMain and finishes.
        WelcomeActivity depois = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(NewMain.class.getName(), proxima().getComponent().getClassName());
        assertTrue(depois.isFinishing());
    }

    @Test
    public void firstStartDialogOpensDrawerAndCategoriesLoadTheirFile() throws Exception {
        // Built directly, without the flag abrirMain stores, so the first-start dialog appears.
        NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        animar(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The first category shown is Infalíveis, and its page shows a line from infaliveis.txt.
        assertEquals("Infalíveis", toolbar.getTitle());
        assertTrue(arquivo("infaliveis.txt").contains(linha(main)));

        gaveta(main, R.id.nerd);
        assertEquals("Nerd", toolbar.getTitle());
        assertTrue(arquivo("nerd.txt").contains(linha(main)));
        // the next launch shows no dialog
        ShadowDialog.reset();
        abrirMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void starAddsAndRemovesFavourite() throws Exception {
        NewMain main = abrirMain().get();
        FloatingActionButton fab = main.findViewById(R.id.fab);
        ViewPager pager = main.findViewById(R.id.pager);
        // NewMain.texto holds the loaded entries, and the pager's current index selects the one on
        // screen.
        String atual = NewMain.texto.get(pager.getCurrentItem());
        fab.performClick();
        idle();
        // The snackbar's message is read through the design library's snackbar_text id.
        assertEquals("Adicionada as favoritas com sucesso", ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(R.drawable.estrela_acessa, shadowOf(fab.getDrawable()).getCreatedFromResId());
        fab.performClick();
        // The page is moved away and back before the icon is read, so the check covers the icon as
        // set when a page is shown.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        assertEquals(R.drawable.estrela, shadowOf(fab.getDrawable()).getCreatedFromResId());

        fab.performClick();
        gaveta(main, R.id.favoritas);
        assertEquals("Favoritas", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // Favoritas keeps only the text before the °, without the author: "Line ° Author" becomes
        // "Line ", with its space.
        assertEquals(atual.substring(0, atual.indexOf("°")), linha(main));
        // The star on the Favoritas page removes that favourite, so reopening the list gives the
        // placeholder.
        fab.performClick();
        gaveta(main, R.id.favoritas);
        assertEquals("Nenhuma cantada adicionada as favoritas ", linha(main));
    }

    @Test
    public void shareSendsTheLineAndLongPressCopiesIt() throws Exception {
        NewMain main = abrirMain().get();
        String mostrada = linha(main);
        shadowOf(main).clickMenuItem(R.id.compartilhar);
        Intent chooser = proxima();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the extra of the intent inside the chooser, and it equals the shown
        // line.
        assertEquals(mostrada, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        pagina(main).findViewById(R.id.card_principal).performLongClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mostrada, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void searchFindsIgnoringCaseAndTapShares() throws Exception {
        NewMain main = abrirMain().get();
        shadowOf(main).clickMenuItem(R.id.pesquisar);
        Pesquisa pesquisa = Robolectric.buildActivity(Pesquisa.class, proxima()).setup().get();
        // The SearchView is the action view of the pesquisar item on Pesquisa's toolbar menu.
        SearchView busca = (SearchView) ((Toolbar) pesquisa.findViewById(R.id.toolbar)).getMenu().findItem(R.id.pesquisar).getActionView();
        TextView aviso = pesquisa.findViewById(R.id.text_pesq);
        RecyclerView lista = pesquisa.findViewById(R.id.my_recycler_view);

        // A query in capitals still finds the lower-case line, so matching ignores case. With
        // submit false, the filtering runs on the text change alone.
        busca.setQuery("COMPILADOR", false);
        lista.measure(0, 0);
        // The list is measured and laid out by hand, so that child rows exist to be tapped.
        lista.layout(0, 0, 480, 800);
        assertEquals(1, lista.getAdapter().getItemCount());
        View linha = lista.getChildAt(0);
        float x = linha.getLeft() + 5, y = linha.getTop() + 5;
        // A press and a lift 10 ms apart at the same point form the single tap that
        // RecyclerItemClickListener's detector reports.
        lista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        lista.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent enviar = proxima().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Você é um compilador? Porque sem você meu código não roda. ", enviar.getStringExtra(Intent.EXTRA_TEXT));

        busca.setQuery("xyzzy", false);
        assertEquals("Sem Resultados", aviso.getText().toString());
        // An empty query empties the list and shows the prompt instead of the no-results text.
        busca.setQuery("", false);
        assertEquals("Faça sua pesquisa", aviso.getText().toString());
        assertEquals(0, lista.getAdapter().getItemCount());
        shadowOf(pesquisa).clickMenuItem(android.R.id.home);
        assertTrue(pesquisa.isFinishing());
    }

    @Test
    public void settingsFontSobrePoliticaLinksAndRestart() throws Exception {
        NewMain main = abrirMain().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertTrue(main.isFinishing());
        ActivityController<Preferencias> c = Robolectric.buildActivity(Preferencias.class, proxima()).setup();
        Preferencias prefs = c.get();
        ((ListPreference) prefs.findPreference("fonte")).setValue("5");

        // Each pair holds a preference key and its expected target, either an activity class name
        // or a URL prefix opened with ACTION_VIEW.
        String[][] abre = {{"sobre", Mensagem.class.getName()}, {"politica", Msg.class.getName()},
                {"avalie", "https://play.google.com/store/apps/details?id=com.dorvono.renid.dorvono"},
                {"doacao", "https://www.paypal.com/"}};
        for (String[] p : abre) {
            Preference pref = prefs.findPreference(p[0]);
            pref.getOnPreferenceClickListener().onPreferenceClick(pref);
            Intent i = proxima();
            // An intent that has a component must name the expected class; otherwise it must be
            // ACTION_VIEW with data starting with the URL. The key serves as the failure message.
            assertTrue(p[0], i.getComponent() != null ? i.getComponent().getClassName().equals(p[1])
                    : Intent.ACTION_VIEW.equals(i.getAction()) && i.getDataString().startsWith(p[1]));
        }
        TextView sobre = Robolectric.buildActivity(Mensagem.class).setup().get().findViewById(R.id.texto);
        assertEquals(app.getString(R.string.sobre_texto), sobre.getText().toString());

        // a rotation recreates the settings and leaves them open
        Configuration deitado = new Configuration(app.getResources().getConfiguration());
        // Rotating the settings must start nothing, so recreating the screen is not taken for
        // leaving it.
        deitado.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(deitado);
        assertNull(proxima());
        c.pause().stop().destroy();
        // Destroying the settings restarts from WelcomeActivity, after which the shown line uses
        // NewMain.typeface.
        Intent reinicio = proxima();
        assertEquals(WelcomeActivity.class.getName(), reinicio.getComponent().getClassName());
        NewMain novo = abrirMain().get();
        assertNotNull(NewMain.typeface);
        assertEquals(NewMain.typeface, ((TextView) pagina(novo).findViewById(R.id.textoprincipal)).getTypeface());
    }

    /** A raised database version drops and creates each table again. */
    @Test
    public void upgradeRecreatesEachTable() {
        // Parallel arrays: each helper is paired with its table name by index.
        SQLiteOpenHelper[] bancos = {new Banco(app), new Banco2(app), new Banco_novas(app)};
        String[] tabelas = {Banco.NOME_TABELA, Banco2.NOME_TABELA, Banco_novas.NOME_TABELA};
        for (int i = 0; i < bancos.length; i++) {
            SQLiteDatabase db = bancos[i].getWritableDatabase();
            // onUpgrade is called directly with versions 1 and 2, and an empty table afterwards
            // shows that old rows are gone.
            bancos[i].onUpgrade(db, 1, 2);
            assertEquals(0, DatabaseUtils.queryNumEntries(db, tabelas[i]));
        }
    }

    @Test
    public void drawerRunsAppRateAndScreensLoadBanner() throws Exception {
        // a user of four days, on the third launch: the prompt's conditions are met
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        // Clearing AppRate's cached singleton makes it read these preferences instead of state
        // left by an earlier test. Four days back in milliseconds is 4 × 24 × 3600 × 1000 =
        // 345,600,000.
        app.getSharedPreferences("android_rate_pref_file", 0).edit().putInt("android_rate_launch_times", 2)
                .putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        NewMain main = abrirMain().get();
        // A background set on adView is taken as the sign that the banner loaded.
        assertNotNull(main.findViewById(R.id.adView).getBackground());
        gaveta(main, R.id.engracadas);
        // The rating prompt is checked after a drawer choice, and it is showing then.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent i = new Intent(app, Pesquisa.class).putExtra("nomeArquivo", "dorvono.txt");
        // Pesquisa is built with a file name extra to check its banner as well.
        Pesquisa pesquisa = Robolectric.buildActivity(Pesquisa.class, i).setup().get();
        assertNotNull(pesquisa.findViewById(R.id.adView).getBackground());
    }
}
