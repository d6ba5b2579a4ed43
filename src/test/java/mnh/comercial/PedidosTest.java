/*
 * Robolectric tests drive the order history screen, consultapedidos, through its grid, spinners,
 * date bar and action bar. open() seeds sellers, one client, a payment condition and four history
 * orders, restarts the app over that database, sets two parameters and opens the screen. The tests
 * read rows through rowTitles, change filters through choose and pickDate, and check row text,
 * totals and the order held in starter._vcodigopedido. The refresh test serves order files from a
 * local SalesServer and checks what reaches the database and the grid. The @After hook stops that
 * server if a failed assertion leaves it running.
 */
package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static mnh.comercial.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import salesserver.SalesServer;

/** The order history screen, opened as the consultations menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class PedidosTest {
    private AppHost host;
    private SalesServer server;

    /**
     * Only the refresh test starts a server, and it nulls the field after its own stop calls, so
     * the null check keeps the other tests from failing here.
     */
    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    /**
     * Formats a day counted back from now as yyyy-MM-dd, the form the seeded dataPedido values
     * take. For example, daysAgo(1) gives yesterday's date in the default time zone.
     */
    static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private consultapedidos open(int userType) throws Exception {
        // The first cold start creates the schema the inserts below need. The user type decides
        // whose orders appear: type 3 lists only V7's orders and type 2 lists every seller's, as
        // the first two tests assert.
        host = StartupTest.coldStart();
        StartupTest.configureUser("V7", userType);
        try (SQLiteDatabase db = StartupTest.db()) {
            db.execSQL("INSERT INTO vendedor VALUES ('V7','JOAO'), ('V8','ZECA')");
            db.execSQL("INSERT INTO cliente (idCliente, razao_social, cidade, estado) VALUES (1,'MERCADO BOM','SALVADOR','BA')");
            db.execSQL("INSERT INTO condicao_pagamento VALUES ('30','30 DIAS')");
            // Each row holds pedido, pedidoLocal, seller, date, total and status. V7 has orders 1,
            // 3 and 5 days back and V8 has one order 2 days back, so all four fall inside the
            // screen's default window.
            Object[][] orders = { { 101, "A101", "V7", daysAgo(1), 1234.5, 5 }, { 102, "A102", "V7", daysAgo(3), 100.0, 6 },
                    { 103, "A103", "V7", daysAgo(5), 50.0, 7 }, { 201, "A201", "V8", daysAgo(2), 70.0, 6 } };
            // The six bound values fill the six placeholders in order. Client 1, operation '1' and
            // condition '30' are fixed, so every order shows the same client and '30 DIAS'.
            for (Object[] o : orders)
                db.execSQL("INSERT INTO historicopedido (pedido, pedidoLocal, cliente, vendedor, dataPedido, totalPedido,"
                        + " statusPedido, operacaoVenda, condicaoPagto) VALUES (?,?,1,?,?,?,?,'1','30')", o);
        }
        // The app is cold-started again over the database as seeded, and only then are the two
        // parameters set and the screen opened.
        host = StartupTest.coldStart();
        utils._set_parametro(null, "HISTORICO_TOTAL", "S");
        utils._set_parametro(null, "FILTRA_STATUS_PED", "-1");
        return (consultapedidos) host.open(consultapedidos.class);
    }

    /**
     * Reads column 1 of every row, so the trailing totals row is included in the list.
     */
    private List<String> rowTitles(consultapedidos p) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < p._tablepedidos._getnumberrows(); r++)
            out.add(p._tablepedidos._getvalue(1, r));
        return out;
    }

    /**
     * The selection is made by the item's label, and the pump lets the spinner's selection event
     * run so the grid reloads before anything is asserted.
     */
    private void choose(anywheresoftware.b4a.objects.SpinnerWrapper spinner, String item) {
        spinner.getObject().setSelection(spinner.IndexOf(item));
        host.pump();
    }

    /**
     * The answer is registered before the click because the click is what shows the date picker.
     * The answer sets the date daysAgo days back and confirms it.
     */
    private void pickDate(View button, int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        AppHost.answer(() -> {
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        });
        button.performClick();
        host.pump();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGridListsTheSellersOrdersWithTotals() throws Exception {
        consultapedidos p = open(3);
        // The grid view is the grandparent of the header cell that reads "Ped/Data".
        View grid = (View) find(p.getWindow().getDecorView(), "Ped/Data").getParent().getParent();
        assertEquals("each cell shows its whole text", List.of(), AppHost.cut(grid));
        assertEquals(10, p._vspstatus.getSize());
        assertEquals("6-FATURADO", p._vspstatus.getObject().getItemAtPosition(6));
        assertEquals("V7-JOAO", p._vspvendedor.getSelectedItem());
        List<String> rows = rowTitles(p);
        assertEquals(4, rows.size());
        // Rows come newest first, so row 0 is order 101, placed 1 day back, ahead of 102 and 103.
        assertTrue(rows.get(0).startsWith("Nº: 101\\nD: "));
        assertTrue(rows.get(0).endsWith("\nOp: Pedido\n30 DIAS"));
        // Row 3 is the totals row. It counts V7's three orders because V8's order is outside the
        // selected seller.
        assertEquals("Nº Pedidos: 3", rows.get(3));
        find(p.getWindow().getDecorView(), "Nº Pedidos: 3").performClick();
        host.pump();
        // Clicking the totals row selects no order.
        assertEquals("the totals row has no order", "", starter._vcodigopedido);
        assertEquals("1-MERCADO BOM\\nSALVADOR/BA\nR$ 1.234,50", p._tablepedidos._getvalue(2, 0));
        // The total is 1234.5 + 100.0 + 50.0 = 1384.50. It is shown with a dot, while each row
        // shows its own value as R$ with comma decimals.
        assertEquals("Valor Total: 1384.50", p._tablepedidos._getvalue(2, 3));
        assertTrue("the status shows as its glyph", texts(host.top().getWindow().getDecorView()).contains("\uf291"));
        // Status 6 leaves only order 102 among V7's orders, giving one order row plus the totals
        // row.
        choose(p._vspstatus, "6-FATURADO");
        assertEquals(2, rowTitles(p).size());
        assertTrue(rowTitles(p).get(0).startsWith("Nº: 102"));
        choose(p._vspstatus, "Todos");
        // The status filter is reset first, so choosing V8 shows its single order 201 with a count
        // of 1.
        choose(p._vspvendedor, "V8-ZECA");
        assertTrue(rowTitles(p).get(0).startsWith("Nº: 201"));
        assertEquals("Nº Pedidos: 1", rowTitles(p).get(1));
    }

    @Test
    public void sellersFilterByDates() throws Exception {
        consultapedidos p = open(2);
        // Going by how the test uses it, child 0 of this bar sets the start date, child 1 sets the
        // end date and child 4 clears the filter.
        ViewGroup bar = (ViewGroup) p._vdatafiltro.getObject().getParent();
        assertEquals("every seller's orders of the last 30 days", "Nº Pedidos: 4", rowTitles(p).get(4));
        // With only a start date 3 days back, only order 102, placed that very day, is listed: one
        // row plus totals.
        pickDate(bar.getChildAt(0), 3);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        // The date is shown as day/month/year without zero padding.
        assertEquals(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR),
                p._vdatafiltro.getText());
        assertEquals(2, rowTitles(p).size());
        assertTrue(rowTitles(p).get(0).startsWith("Nº: 102"));
        // Adding an end date 1 day back lists orders 101, 201 and 102, that is three rows plus
        // totals.
        pickDate(bar.getChildAt(1), 1);
        assertEquals("from the start to the end date", 4, rowTitles(p).size());
        // Clearing the dates brings back all four orders plus the totals row.
        bar.getChildAt(4).performClick();
        host.pump();
        assertEquals("", p._vdatafiltro.getText());
        assertEquals(5, rowTitles(p).size());
    }

    @Test
    public void theStatusColumnOpensTheLegendAndALongClickTheItems() throws Exception {
        consultapedidos p = open(3);
        List<String> legend = new ArrayList<>();
        // The answer records every text of the legend dialog and then dismisses it, so the test
        // can go on after the click.
        AppHost.answer(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            legend.addAll(texts(d.getWindow().getDecorView()));
            d.dismiss();
        });
        // The status glyph in the first row belongs to order 101, the newest.
        TextView status = find(host.top().getWindow().getDecorView(), "\uf291");
        status.performClick();
        host.pump();
        assertTrue(legend.containsAll(List.of("Legenda", "APROVADO", "FATURADO PARCIAL", "\uf024", "\uf0c4")));
        // Clicking the status cell also makes its row the current order.
        assertEquals("101", starter._vcodigopedido);
        ((ViewGroup) status.getParent()).getChildAt(1).performLongClick();
        host.pump();
        assertTrue(host.top() instanceof consultapedidositem);
        assertEquals("101", starter._vcodigopedido);
        assertEquals("1-MERCADO BOM", consultapedidos._vnomecliente[0]);
        host.top().finish();
        host.pump();
        // Once the item screen is closed, the action bar's consulta button opens it again for the
        // row that is still selected.
        p._acb.getObject().findViewWithTag(starter._id_action_consulta).performClick();
        host.pump();
        assertTrue("consulta opens the items of the current row", host.top() instanceof consultapedidositem);
    }

    @Test
    public void atualizaRefreshesTheSelectedOrderFromTheServer() throws Exception {
        consultapedidos p = open(3);
        View atualiza = p._acb.getObject().findViewWithTag(starter._id_action_atualiza);
        // No row is selected yet, so the refresh only shows a message.
        atualiza.performClick();
        host.pump();
        assertEquals("Selecione algum pedido!", MenuTest.lastMessage());
        Path data = Files.createTempDirectory("sales");
        // These are the semicolon-separated header and item lines the server serves for order 102,
        // with status 9 where the database holds 6.
        Files.writeString(data.resolve("historico.txt"), "102;1;A102;1;V7;" + daysAgo(3) + ";100.0;9;1;30\n");
        Files.writeString(data.resolve("historico_itens.txt"), "102;1;1;10;" + daysAgo(3) + ";2;100.0;9\n");
        // Port 8084 matches the ENDERECO_ACESSO parameter set below.
        server = new SalesServer(8084, data);
        server.start();
        utils._set_parametro(null, "USUARIO_ACESSO", "V7");
        utils._set_parametro(null, "ENDERECO_ACESSO", "http://crm.example:8084/Vendas/");
        // Row 1 is order 102, the second newest.
        p._tablepedidos_cellclick(1, 1);
        atualiza.performClick();
        // Waits until the progress dialog of the refresh is no longer showing.
        host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        try (Cursor c = StartupTest.db().rawQuery("SELECT statusPedido FROM historicopedido WHERE pedido = 102", null)) {
            c.moveToFirst();
            assertEquals(9, c.getInt(0));
        }
        assertEquals("9", p._tablepedidos._getvalue(0, 1));
        // With the server stopped the refresh fails, and the grid keeps the status 9 saved before.
        server.stop();
        server = null;
        atualiza.performClick();
        host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("9", p._tablepedidos._getvalue(0, 1));
        Files.writeString(data.resolve("historico.txt"), "102;1;A102;1;V7;" + daysAgo(3) + ";100.0;8;1;30\n");
        // The item line has an empty fourth field, and the refresh reports the query error
        // asserted next.
        Files.writeString(data.resolve("historico_itens.txt"), "102;1;1;;" + daysAgo(3) + ";2;100.0;8\n");
        server = new SalesServer(8084, data);
        server.start();
        atualiza.performClick();
        host.runUntil(() -> "Erro ao executar a consulta, tente novamente.".equals(MenuTest.lastMessage()));
        // With the item line corrected, the next refresh stores status 8, which shows that a
        // failed refresh does not block the following one.
        Files.writeString(data.resolve("historico_itens.txt"), "102;1;1;10;" + daysAgo(3) + ";2;100.0;8\n");
        atualiza.performClick();
        host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        try (Cursor c = StartupTest.db().rawQuery("SELECT statusPedido FROM historicopedido WHERE pedido = 102", null)) {
            c.moveToFirst();
            assertEquals("the refresh after a failed one is saved", 8, c.getInt(0));
        }
    }
}
