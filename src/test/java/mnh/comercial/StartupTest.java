/*
 * Tests the app's cold start against the shipped database under Robolectric. The helpers open the
 * copied Database.db3 directly, so a test can change the configuration between launches. menu
 * renders each row of main's menu list and takes the row's first text, and click selects an entry
 * by that title. coldStart grants every permission and launches a new AppHost. Calling it again
 * restarts the app over the same files, which is how the tests check what persists and what the
 * start code rewrites.
 */
package mnh.comercial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cold start: database copy, permission prompts, first-start migration, session parameters, menu per user. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Renders each row through the adapter and keeps the first text in it as the entry's title. An
     * empty adapter gives an empty list.
     */
    static List<String> menu(main m) {
        ListView lv = m._listmenu.getObject();
        ListAdapter a = lv.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++)
            titles.add(AppHost.texts(a.getView(i, null, lv)).get(0));
        return titles;
    }

    static void click(main m, String title) {
        ListView lv = m._listmenu.getObject();
        // Callers must pass a title the menu currently shows, because an absent title gives index
        // -1.
        int i = menu(m).indexOf(title);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    static SQLiteDatabase db() {
        // Opens the copy in the app's files directory for reading and writing, not the shipped
        // asset. Each call opens a new handle.
        return SQLiteDatabase.openDatabase(new File(AppHost.app().getFilesDir(), "Database.db3").toString(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    static void configureUser(String user, int type) {
        try (SQLiteDatabase db = db()) {
            // There is no WHERE clause, so every row of CONFIGURACOES gets the user code and type.
            db.execSQL("UPDATE CONFIGURACOES SET CD_USUARIO = ?, TP_USUARIO = ?", new Object[] { user, type });
        }
    }

    /** Launches the app in a new process with every permission granted. */
    static AppHost coldStart() {
        AppHost host = new AppHost();
        host.grantAll();
        host.launch();
        return host;
    }

    @Test
    public void coldStartCopiesTheDatabaseOnceAndShowsTheMenuOfTheShippedConfiguration() {
        main m = (main) coldStart().top();
        // With the shipped configuration the menu holds only these four general entries.
        assertEquals(Arrays.asList("Conexão", "Configuração", "Atualiza Versão", "Sair"), menu(m));
        assertTrue(starter._vsql.IsInitialized());
        try (SQLiteDatabase db = db()) {
            db.execSQL("INSERT INTO vendedor (id, nome) VALUES ('V9', 'Marca')");
        }
        // The second cold start must not copy the database over again, so the V9 row written in
        // between is still there.
        coldStart();
        try (Cursor c = db().rawQuery("SELECT nome FROM vendedor WHERE id = 'V9'", null)) {
            assertTrue("a row written before the restart survives it", c.moveToFirst());
        }
    }

    @Test
    public void splashThenThePermissionPromptsOneAtATimeInOrder() {
        AppHost host = new AppHost();
        host.launch();
        main m = (main) host.top();
        assertNotNull("splash logo", m._vsplash.getObject().getDrawable());
        ShadowActivity sa = shadowOf((Activity) m);
        String[] expected = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA" };
        for (String permission : expected) {
            ShadowActivity.PermissionsRequest r = sa.getLastRequestedPermission();
            assertArrayEquals(new String[] { permission }, r.requestedPermissions);
            host.run(Duration.ofSeconds(1));
            // Getting back the same request object shows that no new prompt was issued during the
            // second the test waited.
            assertTrue("no new prompt before the answer", sa.getLastRequestedPermission() == r);
            // The grant is recorded before result 0 (PERMISSION_GRANTED) is delivered, so a later
            // permission check sees it.
            shadowOf(AppHost.app()).grantPermissions(permission);
            m.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] { 0 });
            host.run(Duration.ofMillis(100));
        }
        host.run(Duration.ofSeconds(3));
        assertNull("the splash is gone", m._vpanel1.getObject().getParent());
        assertEquals(4, menu(m).size());
        // Leaving one entry of host.services aside, two services have been started once the
        // prompts are answered.
        assertEquals("services start once location is granted", 2, host.services.size() - 1);
    }

    @Test
    public void firstStartResetsTheAddressesMigratesAndReadsTheSessionParameters() throws Exception {
        main m = (main) coldStart().top();
        try (SQLiteDatabase db = db()) {
            // Stores values that the next cold start must rewrite: environment S, address x, a
            // user code padded with spaces and branch 01. The relato table is dropped as well.
            db.execSQL("UPDATE CONFIGURACOES SET ID_AMBIENTE = 'S', END_ACESSO = 'x', CD_USUARIO = ' 123 ', FILIAL = '01'");
            db.execSQL("DROP TABLE relato");
            // The first start's migration has already added limite and quantidademax to combo and
            // created campanha and eficiencia.
            try (Cursor c = db.rawQuery("SELECT limite, quantidademax FROM combo", null)) {
                assertEquals("migration added the columns", 2, c.getColumnCount());
            }
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name IN ('campanha', 'eficiencia')",
                    null)) {
                assertEquals(2, c.getCount());
            }
        }
        assertEquals("N", utils._get_parametro(m.activityBA, "CHAMA_DIGITACAO"));
        String hora = utils._get_parametro(m.activityBA, "HORA_JUSTIFICATIVA");
        assertFalse(hora.isEmpty());
        // The restart sets ID_AMBIENTE back to "N" and END_ACESSO to the fixed address. It also
        // trims ' 123 ' to "123" for USUARIO_ACESSO and copies the branch into FILIAL_EMPRESA.
        coldStart();
        try (Cursor c = db().rawQuery("SELECT ID_AMBIENTE, END_ACESSO FROM CONFIGURACOES", null)) {
            c.moveToFirst();
            assertEquals("N", c.getString(0));
            assertEquals("http://crm.example:8084/Vendas/", c.getString(1));
        }
        assertEquals("123", utils._get_parametro(null, "USUARIO_ACESSO"));
        assertEquals("01", utils._get_parametro(null, "FILIAL_EMPRESA"));
        assertEquals("http://crm.example:8084/Vendas/", utils._get_parametro(null, "ENDERECO_ACESSO"));
        // HORA_JUSTIFICATIVA already had a value, so the restart keeps that value instead of
        // writing a new one.
        assertEquals("seeded only when empty", hora, utils._get_parametro(null, "HORA_JUSTIFICATIVA"));
        try (Cursor c = db().rawQuery("SELECT observacao, enviado FROM relato", null)) {
            assertEquals("a missing relato table is created", 2, c.getColumnCount());
        }
    }

    @Test
    public void theMenuFollowsTheUserTypeAndIsRebuiltOnReturn() throws Exception {
        coldStart();
        // Sets user type 2, and the next cold start builds the longer menu for it.
        configureUser("1001", 2);
        AppHost host = coldStart();
        main m = (main) host.top();
        assertEquals(Arrays.asList("Clientes", "Consultas", "Acompanhamento", "Mensagens", "Conexão", "Configuração",
                "Atualiza Versão", "Sair"), menu(m));
        // The type and CONTROLA_VERBA change while main is running. The menu changes only when
        // main is shown again.
        configureUser("1001", 3);
        utils._set_parametro(null, "CONTROLA_VERBA", "S");
        click(m, "Configuração");
        host.pump();
        assertTrue(host.top() instanceof utilsconfiguracao);
        // Finishing the configuration screen returns to main, which rebuilds its menu from the new
        // type and parameter.
        host.top().finish();
        host.pump();
        assertEquals(Arrays.asList("Aprovar/Negar Pedidos", "DashBoard", "Consultas", "Acompanhamento", "Mensagens",
                "Controle Verba", "Conexão", "Configuração", "Atualiza Versão", "Sair"), menu(m));
        configureUser("1001", 6);
        m = (main) coldStart().top();
        assertEquals(Arrays.asList("Clientes", "Mensagens", "Controle Verba", "Conexão", "Configuração",
                "Atualiza Versão", "Sair"), menu(m));
        // Only the key-down event of Back is dispatched.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        new AppHost().pump();
        assertFalse("Back on main does nothing", m.isFinishing());
    }
}
