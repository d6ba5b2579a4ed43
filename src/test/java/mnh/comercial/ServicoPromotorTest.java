/*
 * Robolectric tests start the promoter upload service, utilscomunicacaoservicopromotor, against a
 * local SalesServer. start() writes the server's seller line (user 2002, password, allowed hours)
 * and starts the server. It then seeds the app with a closed and an open visit, a visit item with
 * photo bytes, a stock-out row, a report and a market survey, cold-starts again and starts the
 * service. The tests wait on database flags or on server.calls, the operations the server
 * received, and check the files the server wrote under recebidos and anexos.
 */
package mnh.comercial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import salesserver.SalesServer;

/** The promoter upload service, started by its intent as the modules that are missing start it. */
@RunWith(RobolectricTestRunner.class)
public class ServicoPromotorTest {
    /**
     * These bytes are seeded as the item's photo, and the test later compares them unchanged with
     * the file the server stores.
     */
    private static final byte[] PHOTO = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, '&', '=', '\r', '\n', 4 };
    private SalesServer server;
    private Path data;
    private AppHost host;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The default password equals the DS_SENHA the app is seeded with, and any other value makes
     * the server refuse the export.
     */
    private void start(String hours, String user) throws Exception {
        start("a+b&cd", hours, user);
    }

    private void start(String password, String hours, String user, String... more) throws Exception {
        data = Files.createTempDirectory("sales");
        // The line holds user;password;start;end, and the hours bound when the server accepts
        // sending.
        Files.writeString(data.resolve("vendedores.txt"), "2002;" + password + ";" + hours + "\n");
        server = new SalesServer(8084, data);
        server.start();
        host = StartupTest.coldStart();
        try (SQLiteDatabase db = StartupTest.db()) {
            // An empty user is bound here by the last test.
            db.execSQL("UPDATE CONFIGURACOES SET CD_USUARIO = ?, DS_SENHA = 'a+b&cd', TP_USUARIO = 6", new Object[] { user });
            db.execSQL("INSERT INTO visita_promotor (cd_visita_android, cd_cliente, dt_checkin, dt_checkout) VALUES"
                    + " ('V1', 10, 1765000000000, 1765003600000), ('V2', 10, 1765000000000, -1)");
            db.execSQL("INSERT INTO visita_promotor_item (cd_visita, cd_item, id_sequencia, id_tipo, ds_observacao,"
                    + " cd_produto, foto1) VALUES ('V1', '7', 1, '2-Troca', 'caixa & amassada + 1', '10-ARROZ', ?)",
                    new Object[] { PHOTO });
            db.execSQL("INSERT INTO visita_promotor_ruptura VALUES ('V1', '30', '0', 'CX', 'S')");
            db.execSQL("INSERT INTO relato VALUES ('10', '2026-12-01', 'Fechado', '-23.5', '-46.6', 'loja fechada', '')");
            db.execSQL("INSERT INTO pesquisa_mercado VALUES ('2026-12-01', '10', '10', '[{\"produto\":\"Marca X\",\"preco\":5.5}]')");
            for (String sql : more)
                db.execSQL(sql);
        }
        host = StartupTest.coldStart();
        AppHost.app().startService(new Intent(AppHost.app(), utilscomunicacaoservicopromotor.class));
        host.pump();
    }

    /**
     * Returns column 0 of the first row, or null when the query returns no row.
     */
    private static String one(String sql) {
        try (Cursor c = StartupTest.db().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The server writes each received part to recebidos as 2002_<part>.txt. A part that was never
     * received reads as "".
     */
    private String received(String part) throws Exception {
        Path p = data.resolve("recebidos").resolve("2002_" + part + ".txt");
        return Files.exists(p) ? Files.readString(p) : "";
    }

    @Test
    public void insideTheHoursEverythingIsSentAndMarked() throws Exception {
        start("00:00;23:59", "2002");
        // The photo flag is awaited because the tests treat it as the last step of a sending.
        host.runUntil(() -> "E".equals(one("SELECT id_enviadoFoto FROM visita_promotor_item")));
        String visitas = received("visitas");
        assertTrue(visitas, visitas.startsWith("[{\"cd_visita\":\"V1\",\"dt_checkin\":\""));
        // The item type '2-Troca' is sent as "2", the part before the dash.
        assertTrue(visitas.contains("\"itens\":[{\"cd_fornecedor\":\"7\",\"cd_visita\":\"V1\",\"id_tipo\":\"2\","));
        assertTrue(visitas.contains("\"ds_observacao\":\"caixa & amassada + 1\""));
        assertTrue(visitas.contains("\"ruptura\":[{\"cd_visita\":\"V1\",\"cd_produto\":\"30\",\"qt_estoque\":\"0\""));
        assertFalse("the open visit is not sent", visitas.contains("V2"));
        assertTrue(received("relato").contains("\"motivo\":\"Fechado\",\"latitude\":\"-23.5\""));
        // The survey's produto key is sent as marca with an empty datafab, and its yyyy-MM-dd date
        // is sent as day/month/year.
        assertTrue(received("pesquisas").contains("\"data\":\"01/12/2026\",\"cliente\":\"10\",\"produto\":\"10\","
                + "\"dadospesquisa\":[{\"marca\":\"Marca X\",\"preco\":5.5,\"datafab\":\"\"}]"));
        // The photo goes to a folder named visit_item_sequence, here V1_7_1.
        assertArrayEquals(PHOTO, Files.readAllBytes(data.resolve("anexos/V1_7_1/foto1.png")));
        assertTrue(Files.readString(data.resolve("anexos/V1_7_1/campos.txt")).contains("id_tipo=promotor"));
        assertEquals("Arquivo de imagem enviado.", ShadowToast.getTextOfLatestToast());
        assertEquals("E", one("SELECT id_enviado FROM visita_promotor WHERE cd_visita_android = 'V1'"));
        assertEquals("", one("SELECT id_enviado FROM visita_promotor WHERE cd_visita_android = 'V2'"));
        assertEquals("E", one("SELECT enviado FROM relato"));
        // Sent surveys are deleted, while sent visits and reports are marked "E".
        assertEquals("0", one("SELECT COUNT(*) FROM pesquisa_mercado"));
        List<String> before = List.copyOf(server.calls);
        // Running 61 simulated seconds brings the next check. The short sleep gives the server
        // thread time for any further call before the count is taken.
        host.run(Duration.ofSeconds(61));
        host.runUntil(() -> server.calls.size() > before.size());
        Thread.sleep(300);
        host.pump();
        assertEquals("the next check sends nothing new", 1, server.calls.size() - before.size());
        assertEquals("EXT.ValidarHorario", server.calls.get(server.calls.size() - 1));
    }

    @Test
    public void outsideTheHoursNothingIsSent() throws Exception {
        // A window from 00:00 to 00:00 makes the hours check the only call, so nothing is sent or
        // deleted.
        start("00:00;00:00", "2002");
        host.runUntil(() -> server.calls.contains("EXT.ValidarHorario"));
        Thread.sleep(300);
        host.pump();
        assertEquals(List.of("EXT.ValidarHorario"), server.calls);
        assertEquals("", one("SELECT id_enviado FROM visita_promotor WHERE cd_visita_android = 'V1'"));
        assertEquals("1", one("SELECT COUNT(*) FROM pesquisa_mercado"));
    }

    @Test
    public void aRefusedExportLeavesEverythingUnsent() throws Exception {
        // The server expects "outra" but the app sends its own password, so the export is refused
        // and no recebidos folder is created.
        start("outra", "00:00;23:59", "2002");
        host.runUntil(() -> server.calls.contains("Android.ExportarDadosPromotor"));
        Thread.sleep(300);
        host.pump();
        assertFalse(Files.exists(data.resolve("recebidos")));
        assertEquals("", one("SELECT id_enviado FROM visita_promotor WHERE cd_visita_android = 'V1'"));
        assertEquals("1", one("SELECT COUNT(*) FROM pesquisa_mercado"));
    }

    @Test
    public void rowsThatCouldNotBeSentStayForTheNextSending() throws Exception {
        StartupTest.coldStart();
        try (SQLiteDatabase db = StartupTest.db()) {
            db.execSQL("DROP TABLE relato");
        }
        // The extra rows are a report with a NULL text for client 11 and a survey whose data is
        // the plain text x. The test asserts that both stay behind while client 10's rows are
        // sent.
        start("a+b&cd", "00:00;23:59", "2002",
                "INSERT INTO relato VALUES ('11', '2026-12-02', 'Chuva', '-23.5', '-46.6', NULL, '')",
                "INSERT INTO pesquisa_mercado VALUES ('2026-12-02', '10', '11', 'x')");
        host.runUntil(() -> "Erro na geração do arquivo de envio de visitas...".equals(MenuTest.lastMessage()));
        // The error alert has to be confirmed before the sending carries on.
        MenuTest.lastAlert().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "E".equals(one("SELECT enviado FROM relato WHERE cliente = '10'")));
        assertEquals("", one("SELECT enviado FROM relato WHERE cliente = '11'"));
        assertEquals("x", one("SELECT GROUP_CONCAT(dados) FROM pesquisa_mercado"));
    }

    @Test
    public void withoutAUserNothingIsAsked() throws Exception {
        // With no user configured, the service makes no call to the server.
        start("00:00;23:59", "");
        host.run(Duration.ofSeconds(1));
        Thread.sleep(300);
        host.pump();
        assertEquals(Collections.emptyList(), server.calls);
    }
}
