/*
 * Checks the order grid of consultapedidostroca against a database seeded with five orders. open
 * seeds the data, starts the app again, sets three parameters and opens the screen. Each test then
 * reads the grid through rows, changes the status, seller or date filter, and pumps the host so
 * the screen reacts. It compares the listed order numbers and the closing totals row. open sets
 * the host field that the assertions read, so each test calls open first.
 */
package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The exchange and return orders screen, opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class TrocaTest {
    private AppHost host;

    private consultapedidostroca open(int userType, String saldo, String historicoTotal) throws Exception {
        host = StartupTest.coldStart();
        StartupTest.configureUser("7", userType);
        try (SQLiteDatabase db = StartupTest.db()) {
            db.execSQL("INSERT INTO vendedor VALUES ('7','ANA'), ('3','BRUNO')");
            db.execSQL("INSERT INTO cliente (idCliente, razao_social, cidade, estado) VALUES (100,'MERCADO ALFA','Campinas','SP')");
            // Compared with 5001 (client 100, status 5, today, op "2", seller 7), 5002 has op "1",
            // 5003 has status 6 and op "3", 5004 has client 200 and 5005 has seller 3. The dates
            // run from today back to two days, so each filter can be seen keeping or dropping
            // particular rows.
            Object[][] orders = { { 5001, 100, 5, PedidosTest.daysAgo(0), 1234.5, "2", "7" },
                    { 5002, 100, 5, PedidosTest.daysAgo(0), 99.0, "1", "7" },
                    { 5003, 100, 6, PedidosTest.daysAgo(2), 10.0, "3", "7" },
                    { 5004, 200, 5, PedidosTest.daysAgo(1), 5.0, "2", "7" },
                    { 5005, 100, 5, PedidosTest.daysAgo(1), 7.0, "2", "3" } };
            for (Object[] o : orders)
                db.execSQL("INSERT INTO historicopedido (pedido, cliente, statusPedido, dataPedido, totalPedido,"
                        + " operacaoVenda, vendedor) VALUES (?,?,?,?,?,?,?)", o);
        }
        // The app starts again after the inserts, so the screen opens over a database that already
        // holds the seeded rows.
        host = StartupTest.coldStart();
        utils._set_parametro(null, "HISTORICO_TOTAL", historicoTotal);
        utils._set_parametro(null, "CODIGO_CLIENTE", "100");
        utils._set_parametro(null, "SALDO_VALOR_TROCA", saldo);
        return (consultapedidostroca) host.open(consultapedidostroca.class);
    }

    /**
     * Gives the first-column text of each row, cut at its first literal backslash-n, so a cell
     * starting "Nº: 5001" and a backslash-n reads just "Nº: 5001".
     */
    private static List<String> rows(consultapedidostroca t) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < t._tablepedidos._getnumberrows(); r++)
            out.add(t._tablepedidos._getvalue(1, r).replaceAll("(?s)\\\\n.*", ""));
        return out;
    }

    @Test
    public void theGridListsOnlyExchangesAndReturnsOfTheSeller() throws Exception {
        consultapedidostroca t = open(3, "-150,00", "S");
        assertEquals("Pedidos Troca/Devolução", host.top().getTitle().toString());
        TextView saldo = find(host.top().getWindow().getDecorView(), " Saldo Troca/Devolução R$ -150,00");
        assertEquals(0xFFBA0000, saldo.getCurrentTextColor());
        assertEquals("7-ANA", t._vspvendedor.getSelectedItem());
        // 5002 drops out for its op "1" and 5005 for being seller 3's order. The rest come newest
        // first: today, one day ago, then two days ago.
        assertEquals(List.of("Nº: 5001", "Nº: 5004", "Nº: 5003", "Nº Pedidos: 3"), rows(t));
        assertTrue(t._tablepedidos._getvalue(1, 0).endsWith("\nOp: Troca"));
        assertEquals("100-MERCADO ALFA\\nCampinas/SP\nR$ 1.234,50", t._tablepedidos._getvalue(2, 0));
        t._vspstatus.getObject().setSelection(t._vspstatus.IndexOf("6-FATURADO"));
        host.pump();
        assertEquals(List.of("Nº: 5003", "Nº Pedidos: 1"), rows(t));
        // Status goes back to its first entry before the seller changes, so only the seller filter
        // narrows the next list.
        t._vspstatus.getObject().setSelection(0);
        host.pump();
        t._vspvendedor.getObject().setSelection(t._vspvendedor.IndexOf("3-BRUNO"));
        host.pump();
        assertEquals(List.of("Nº: 5005", "Nº Pedidos: 1"), rows(t));
    }

    @Test
    public void onlyTheClientsOrdersWhenNotTheWholeHistory() throws Exception {
        consultapedidostroca t = open(3, "320,50", "N");
        assertEquals(0xFF006400, find(host.top().getWindow().getDecorView(),
                " Saldo Troca/Devolução R$ 320,50").getCurrentTextColor());
        // With HISTORICO_TOTAL "N" only client 100's orders stay, so 5004 of client 200 is gone.
        assertEquals(List.of("Nº: 5001", "Nº: 5003", "Nº Pedidos: 2"), rows(t));
    }

    @Test
    public void sellersFilterByDatesAndClearingGoesBackToThirtyDays() throws Exception {
        // User type 2 here, where the other tests use 3. The list below includes seller 3's 5005
        // without a seller being chosen.
        consultapedidostroca t = open(2, "0", "S");
        ViewGroup bar = (ViewGroup) t._vdatafiltro.getObject().getParent();
        Calendar today = Calendar.getInstance();
        // The registered answer sets the newest DatePickerDialog to today and presses its positive
        // button.
        AppHost.answer(() -> {
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            d.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        });
        t._vdatafiltrofim.setText("");
        bar.getChildAt(0).performClick();
        host.pump();
        assertEquals(List.of("Nº: 5001", "Nº Pedidos: 1"), rows(t));
        // Child 4 of the date bar clears the dates. The list widens to all four exchange orders,
        // with the one-day-old 5004 and 5005 between 5001 and 5003.
        bar.getChildAt(4).performClick();
        host.pump();
        assertEquals(List.of("Nº: 5001", "Nº: 5004", "Nº: 5005", "Nº: 5003", "Nº Pedidos: 4"), rows(t));
    }

    @Test
    public void aLongClickOpensTheItemsAndTheTotalsRowNothing() throws Exception {
        consultapedidostroca t = open(3, "0", "S");
        // Row 3 is the totals row after the three order rows, and a long click on it leaves this
        // screen on top.
        t._tablepedidos_celllongclick(1, 3);
        host.pump();
        assertTrue("the totals row opens nothing", host.top() instanceof consultapedidostroca);
        // The table holds line breaks as a literal backslash-n, so it becomes a real one to match
        // the displayed text.
        TextView first = find(host.top().getWindow().getDecorView(), t._tablepedidos._getvalue(1, 0).replace("\\n", "\n"));
        assertNotNull(first);
        first.performLongClick();
        host.pump();
        assertTrue(host.top() instanceof consultapedidositem);
        assertEquals("5001", starter._vcodigopedido);
        assertEquals("100-MERCADO ALFA", consultapedidostroca._vnomecliente[0]);
        assertEquals("Campinas/SP", consultapedidostroca._vnomecliente[1]);
        host.top().finish();
        host.pump();
        ((View) t._acb.getObject().getChildAt(0)).performClick();
        host.pump();
        assertTrue(t.isFinishing());
    }
}
