/*
 * Robolectric tests of the main menu. Each test cold-starts the app as a configured seller, clicks
 * items by their text and checks which screen opens, which message box or toast appears, or what
 * Sair stops. The Conexão tests start a local SalesServer on port 8084 with a sellers file that
 * sets the allowed hours, and stopServer shuts it down after each test. lastAlert and lastMessage
 * are the helpers that the other test classes use to read the newest message box.
 */
package mnh.comercial;

import static mnh.comercial.StartupTest.click;
import static mnh.comercial.StartupTest.configureUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;
import java.nio.file.Path;

import salesserver.SalesServer;

/** The main menu's items, the server check behind "Conexão", and "Sair". */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Set only by startServer and stays null in tests that need no server.
     */
    private SalesServer server;

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    /**
     * A cold start before configureUser and another after it, so the returned host starts with
     * that user set.
     */
    static AppHost startAs(String user, int type) {
        AppHost host = StartupTest.coldStart();
        configureUser(user, type);
        host = StartupTest.coldStart();
        return host;
    }

    /**
     * Writes a single vendedores.txt line for seller 2002 followed by the hours as "start;end",
     * then serves that folder on port 8084.
     */
    void startServer(String hours) throws Exception {
        Path data = Files.createTempDirectory("sales");
        Files.writeString(data.resolve("vendedores.txt"), "2002;abcd;" + hours + "\n");
        server = new SalesServer(8084, data);
        server.start();
    }

    /** The newest message box (progress dialogs left out), or null. */
    static AlertDialog lastAlert() {
        // Walks the shown dialogs from newest to oldest; ProgressDialog extends AlertDialog, so it
        // has to be excluded explicitly.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog))
                return (AlertDialog) shown.get(i);
        return null;
    }

    static String lastMessage() {
        AlertDialog d = lastAlert();
        // Returns null when no message box has been shown.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    /**
     * Clicks an item and returns the class that is on top afterwards. A newly opened screen is
     * finished and pumped away so the next call starts from main again; main's own class means
     * nothing opened.
     */
    private static Class<?> opens(AppHost host, String item) {
        main m = (main) host.top();
        click(m, item);
        host.pump();
        Activity top = host.top();
        if (top != m) {
            top.finish();
            host.pump();
        }
        return top.getClass();
    }

    @Test
    public void eachItemOpensItsScreen() throws Exception {
        AppHost host = startAs("2002", 2);
        assertEquals(menuclienteslista.class, opens(host, "Clientes"));
        assertEquals(menuconsultas.class, opens(host, "Consultas"));
        assertEquals(consultaacompanhamento.class, opens(host, "Acompanhamento"));
        assertEquals(consultamensagem.class, opens(host, "Mensagens"));
        assertEquals(utilsconfiguracao.class, opens(host, "Configuração"));
        assertEquals(utilsatualizaversao.class, opens(host, "Atualiza Versão"));
        // Switching to type 4 with CONTROLA_VERBA S takes effect through a new cold start, and
        // then the approval, dashboard and budget items open their screens.
        configureUser("2002", 4);
        utils._set_parametro(null, "CONTROLA_VERBA", "S");
        host = StartupTest.coldStart();
        assertEquals(consultaaprovacao.class, opens(host, "Aprovar/Negar Pedidos"));
        assertEquals(consultadashboard.class, opens(host, "DashBoard"));
        assertEquals(consultaverbasaldo.class, opens(host, "Controle Verba"));
    }

    @Test
    public void withoutNetworkTheServerScreensSayWhy() {
        AppHost host = startAs("2002", 2);
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, server-backed items stay on main and explain why.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(main.class, opens(host, "Clientes"));
        assertEquals("Aparelho sem conexão de internet", lastMessage());
        ShadowAlertDialog.reset();
        assertEquals(main.class, opens(host, "Conexão"));
        assertEquals("Aparelho sem conexão de internet", lastMessage());
    }

    @Test
    public void conexaoWithoutAUserOpensTheConfiguration() {
        // No user has been configured, so Conexão sends the user to the configuration screen.
        AppHost host = StartupTest.coldStart();
        click((main) host.top(), "Conexão");
        host.pump();
        assertEquals("Usuario não cadastrado....", lastMessage());
        assertTrue(host.top() instanceof utilsconfiguracao);
    }

    @Test
    public void conexaoInsideTheSellersHoursOpensTheCommunicationScreen() throws Exception {
        startServer("00:00;23:59");
        AppHost host = startAs("2002", 2);
        click((main) host.top(), "Conexão");
        // The progress dialog is shown while the server check runs and is gone once the
        // communication screen is on top.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        host.runUntil(() -> host.top() instanceof utilscomunicacao2);
        assertFalse(progress.isShowing());
    }

    @Test
    public void conexaoOutsideTheHoursShowsTheRefusal() throws Exception {
        // Hours 00:00 to 00:00 leave no allowed window, so no communication screen opens and the
        // refusal toast quotes that window.
        startServer("00:00;00:00");
        AppHost host = startAs("2002", 2);
        click((main) host.top(), "Conexão");
        host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Fora do horário permitido para conexão (00:00 às 00:00).", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof main);
    }

    @Test
    public void conexaoWithTheServerDownShowsTheProblem() {
        // No server is started in this test, so the connection fails and the progress dialog gives
        // way to the error message.
        AppHost host = startAs("2002", 2);
        click((main) host.top(), "Conexão");
        Dialog progress = ShadowDialog.getLatestDialog();
        host.runUntil(() -> !progress.isShowing());
        assertEquals("Problema ao tentar conectar com o servidor, por favor tente novamente.", lastMessage());
    }

    @Test
    public void sairReleasesTheLocksClosesTheDatabaseAndEndsTheApp() {
        AppHost host = startAs("2002", 2);
        main m = (main) host.top();
        click(m, "Sair");
        host.pump();
        // Sair closes the shared database in starter, finishes main, stops the three services and
        // releases the wake lock.
        assertFalse(starter._vsql.IsInitialized());
        assertTrue(m.isFinishing());
        java.util.Set<String> stopped = new java.util.HashSet<>();
        // Drains Robolectric's queue of stopped services into their short class names.
        for (android.content.Intent i; (i = shadowOf(AppHost.app()).getNextStoppedService()) != null;)
            stopped.add(i.getComponent().getShortClassName());
        assertTrue(stopped.containsAll(java.util.Arrays.asList(".starter", ".notificationservice",
                ".utilscomunicacaoservico")));
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void acompanhamentoOpensUnlessPromoter() throws Exception {
        AppHost host = startAs("2002", 2);
        // Calls the static handler directly: type 2 opens the follow-up screen, while type 6 stays
        // on main.
        main._carrega_acompanhamento();
        host.pump();
        assertTrue(host.top() instanceof consultaacompanhamento);
        host = startAs("2002", 6);
        main._carrega_acompanhamento();
        host.pump();
        assertTrue(host.top() instanceof main);
    }
}
