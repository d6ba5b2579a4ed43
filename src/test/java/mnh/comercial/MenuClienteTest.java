/*
 * Robolectric tests of the selected-customer menu, plus seedClient, the fixture that the
 * data-screen and orders-list tests also use. seedClient cold-starts the app, configures a user,
 * writes customer 10 and its related rows, cold-starts again and sets CODIGO_CLIENTE and
 * STATUS_CLIENTE. The tests open the menu, check its summary texts and panel counts, then tap
 * panels by their text. Between taps they switch GPS, route and distance settings and follow the
 * dialogs, external intents and screens that result.
 */
package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static mnh.comercial.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The selected-customer menu, opened as the client list opens it. */
@RunWith(RobolectricTestRunner.class)
public class MenuClienteTest {
    private AppHost host;

    /** A client with open and overdue titles, credit, typed orders, a billed and a cancelled order and a visit. */
    static AppHost seedClient() throws Exception {
        // The first cold start prepares the app and configureUser sets user V7 of type 2 before
        // the rows are written; a second cold start follows once they are in place.
        AppHost host = StartupTest.coldStart();
        StartupTest.configureUser("V7", 2);
        try (SQLiteDatabase db = StartupTest.db()) {
            // Customer 10 has a padded logradouro and commercial e-mail, and 150.5 and 80 as the
            // extra-term amounts that the summary shows as "Prazo Adic. Meta" and "Prazo Adic.
            // Real".
            db.execSQL("INSERT INTO cliente (idCliente, cnpj, razao_social, nome_fantasia, logradouro, logradouro_numero,"
                    + " bairro, cep, cidade, estado, rg_ie, telefone, email_pedido, latitude, longitude,"
                    + " ds_email_comercial, ds_telefone_comercial, ds_whats_comercial, tipologia,"
                    + " meta_prazo_adicional, real_prazo_adicional) VALUES (10, '12.345.678/0001-90',"
                    + " 'Mercado Silva Ltda', 'Silva', ' Rua A ', '10', 'Centro', '13000-000', 'Campinas', 'SP',"
                    + " 'ISENTO', '1933334444', 'compras@silva.com.br', '-22.9', '-47.06', ' vendas@silva.com.br ',"
                    + " '1932221111', '19999990000', '2', 150.5, 80)");
            db.execSQL("INSERT INTO tipologia VALUES ('2', 'SUPERMERCADO')");
            // T1 750.75 plus T2 250.75 make the R$ 1001.50 open total, and T2 alone makes the R$
            // 250.75 overdue total.
            db.execSQL("INSERT INTO titulo_receber VALUES (10, 'T1', '2026-01-01', 750.75, 0), (10, 'T2', '2026-01-01', 250.75, 12)");
            // A limit of 5000 with 1250 available; the summary's 25% matches 1250 out of 5000.
            db.execSQL("INSERT INTO credito_cliente VALUES (10, 5000, 1250)");
            // Orders 100 and 101 use the current time with statuses 6 and 7, and order 102 has a
            // fixed date with status 5. The summary is expected to count one billed and one
            // cancelled order.
            db.execSQL("INSERT INTO historicopedido (pedido, cliente, dataPedido, totalPedido, statusPedido) VALUES"
                    + " (100, 10, datetime('now'), 10, 6), (101, 10, datetime('now'), 20, 7), (102, 10, '2026-01-01', 30, 5)");
            db.execSQL("INSERT INTO historicopedidoitem (pedido, cliente, produto, dataPedido, quantidade, total, statusPedido)"
                    + " VALUES (100, 10, '1', datetime('now'), 1, 10, 6), (101, 10, '1', datetime('now'), 1, 20, 7),"
                    + " (102, 10, '1', '2026-01-01', 1, 30, 5)");
            // Two typed orders give "Listar Pedidos" its count of 2.
            db.execSQL("INSERT INTO pedido (pedidoLocal, cliente, dataPedidoLocal, onAndroid, verbaValor) VALUES"
                    + " ('L1', 10, '2026-01-01', 1, 0), ('L2', 10, '2026-01-01', 1, 0)");
            // One visit row gives "Listar Visitas" its count of 1.
            db.execSQL("INSERT INTO visitas VALUES (10, 'V', '')");
        }
        host = StartupTest.coldStart();
        // Both parameters are set after the second cold start, so the menu opens on customer 10
        // with these seven status flags.
        utils._set_parametro(null, "CODIGO_CLIENTE", "10");
        utils._set_parametro(null, "STATUS_CLIENTE", "1,0,1,1,0,0,1");
        return host;
    }

    /**
     * Clicks the container around the view showing panelText rather than the text itself, then
     * pumps so the outcome is visible.
     */
    private void tap(String panelText) {
        ((View) find(host.top().getWindow().getDecorView(), panelText).getParent()).performClick();
        host.pump();
    }

    private View screen() {
        return host.top().getWindow().getDecorView();
    }

    private static String lastMessage() {
        return MenuTest.lastMessage();
    }

    /**
     * Presses a button on the newest message box; callers pump afterwards when a screen change has
     * to settle.
     */
    private static void answerLatest(int button) {
        MenuTest.lastAlert().getButton(button).performClick();
    }

    @Test
    public void theSummaryShowsTheClientsCountsAndAmounts() throws Exception {
        host = seedClient();
        host.open(menuclienteselecionado.class);
        List<String> t = texts(screen());
        for (String s : new String[] { "MERCADO SILVA LTDA", "SILVA", "10 - CAMPINAS/SP", "Titulos em Aberto\nR$ 1001.50",
                "Titulos em Atraso\nR$ 250.75", "Limite Crédito\nR$ 5000.00", "Limite Disponivel\nR$ 1250.00", "25%",
                "Prazo Adic. Meta\nR$ 150.50", "Prazo Adic. Real\nR$ 80.00" })
            assertTrue(s, t.contains(s));
        List<String> counts = new ArrayList<>();
        for (String panel : new String[] { "Listar Pedidos", "Pedidos Faturados", "Pedidos Cancelados", "Listar Visitas" }) {
            // Each panel container holds its count first and then its label, which gives the
            // alternating list checked below.
            android.view.ViewGroup p = (android.view.ViewGroup) find(screen(), panel).getParent();
            counts.addAll(texts(p));
        }
        assertEquals(List.of("2", "Listar Pedidos", "1", "Pedidos Faturados", "1", "Pedidos Cancelados", "1",
                "Listar Visitas"), counts);
        View panel = (View) find(screen(), "Listar Pedidos").getParent();
        // The panel background is a LayerDrawable whose first layer is the StateListDrawable for
        // the pressed state.
        android.graphics.drawable.LayerDrawable bg = (android.graphics.drawable.LayerDrawable) panel.getBackground();
        assertTrue("pressed state under the border", bg.getDrawable(0) instanceof android.graphics.drawable.StateListDrawable);
        List<String> legend = new ArrayList<>();
        // The reply is registered before the tap: it copies the texts of the newest dialog and
        // dismisses it, so the legend can be checked afterwards.
        AppHost.answer(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            legend.addAll(texts(d.getWindow().getDecorView()));
            d.dismiss();
        });
        tap("MERCADO SILVA LTDA");
        assertTrue(legend.containsAll(List.of("Legenda", "Positivação últimos 3 mês", "Cliente com problemas de crédito",
                "Cliente no roteiro do dia")));
    }

    @Test
    public void resumeWithGpsRequiredAndOffSendsToTheSettings() throws Exception {
        host = seedClient();
        utils._set_parametro(null, "VALIDA_GPS", "S");
        // The GPS provider is switched off through the Robolectric shadow before the menu opens,
        // so with VALIDA_GPS S the menu reports it and starts the location settings.
        shadowOf((LocationManager) AppHost.app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host.open(menuclienteselecionado.class);
        assertEquals("GPS desligado, impossivel digitar pedidos....", lastMessage());
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.external.get(0).getAction());
    }

    @Test
    public void digitarPedidoChecksTheRouteThenWarnsOfOverdueTitles() throws Exception {
        host = seedClient();
        host.open(menuclienteselecionado.class);
        // Route required while the customer is not on the route, so the first tap is refused.
        utils._set_parametro(null, "ROTEIRO_OBRIGATORIO", "S");
        tap("Digitar Pedido");
        assertEquals("Cliente não esta no roteiro diario, impossivel digitar pedido.", lastMessage());
        starter._vclientenarota = true;
        // With a 100 m limit and the device at -22.95 against the customer's -22.9 on the same
        // longitude, the gap is 0.05 degrees of latitude, about 5.5 km, which matches the 55xx in
        // the expected message.
        utils._set_parametro(null, "DISTANCIA_GPS", "100");
        starter._vlatitudeatual = "-22.95";
        starter._vlongitudeatual = "-47.06";
        tap("Digitar Pedido");
        assertTrue(lastMessage(), lastMessage().matches("Distancia maior que 100 metros do cliente 55\\d\\d, impossivel digitar pedido."));
        assertTrue(host.top() instanceof menuclienteselecionado);
        // Back at the customer's latitude the distance is 0, so that check passes and the
        // overdue-titles warning comes next.
        starter._vlatitudeatual = "-22.9";
        tap("Digitar Pedido");
        assertEquals("Cliente com titulos em atraso, favor entrar em contato com o financeiro.", lastMessage());
        answerLatest(AlertDialog.BUTTON_POSITIVE);
        host.pump();
        assertTrue(host.top() instanceof digitacaopedido);
        assertEquals("N", utils._get_parametro(null, "OPERACAO_PEDIDO"));
    }

    @Test
    public void digitarVisitaNeedsGpsPermissionAndCoordinates() throws Exception {
        host = seedClient();
        host.open(menuclienteselecionado.class);
        LocationManager lm = (LocationManager) AppHost.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // With the provider off, the visit is refused; confirming the message starts the location
        // settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap("Digitar Visita");
        assertEquals("GPS desligado, impossivel digitar a visita....", lastMessage());
        answerLatest(AlertDialog.BUTTON_POSITIVE);
        host.pump();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.external.get(0).getAction());
        // With the provider on but no coordinates set yet in this test, the capture fails.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap("Digitar Visita");
        assertEquals("Não foi possivel capturar as coordenadas do GPS. Tente ativa-lo.", lastMessage());
        answerLatest(AlertDialog.BUTTON_POSITIVE);
        // With coordinates on the customer's spot, the customer on the route and a 300 m visit
        // limit, the visit screen opens.
        starter._vlatitudeatual = "-22.9";
        starter._vlongitudeatual = "-47.06";
        starter._vclientenarota = true;
        utils._set_parametro(null, "ROTEIRO_OBRIGATORIO", "S");
        utils._set_parametro(null, "DISTANCIA_GPS_VISITA", "300");
        tap("Digitar Visita");
        assertTrue(host.top() instanceof digitacaovisitanegativa);
    }

    @Test
    public void theOtherPanelsOpenTheirScreensWithTheirParameters() throws Exception {
        host = seedClient();
        menuclienteselecionado m = (menuclienteselecionado) host.open(menuclienteselecionado.class);
        // Each row holds the panel text, the expected screen, the parameter the tap sets and its
        // expected value; a null parameter means the value is read from
        // menuclienteselecionado._vtipotitulo instead.
        Object[][] panels = { { "Listar Pedidos", digitacaopedidolistagem.class, "CHAMA_DIGITACAO", "N" },
                { "Pedidos Faturados", consultapedidos.class, "FILTRA_STATUS_PED", "T" },
                { "Pedidos Cancelados", consultapedidos.class, "FILTRA_STATUS_PED", "C" },
                { "Listar Visitas", digitacaovisitanegativa.class, "GRAVA_VISITA", "N" },
                { "Titulos em Aberto\nR$ 1001.50", consultatitulosaberto.class, null, "A" },
                { "Titulos em Atraso\nR$ 250.75", consultatitulosaberto.class, null, "X" },
                { "Cadastro Cliente", consultadadoscadastrais.class, "CODIGO_CLIENTE", "10" },
                { "Pesquisa Mercado", digitacaopesquisalistagem.class, "CODIGO_CLIENTE", "10" } };
        for (Object[] p : panels) {
            host.tap(find(screen(), (String) p[0]));
            assertEquals(p[0].toString(), p[1], host.top().getClass());
            assertEquals(p[3], p[2] == null ? menuclienteselecionado._vtipotitulo : utils._get_parametro(null, (String) p[2]));
            // The opened screen is finished and the menu must be back on top before the next panel
            // is tapped.
            host.top().finish();
            host.pump();
            assertTrue(host.top() == m);
        }
    }
}
