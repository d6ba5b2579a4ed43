/*
 * Robolectric tests of the typed-orders list. open seeds customer 10, adds an order of customer
 * 456, order items and a visit, then reaches the list by clicking its menu panel. The tests read
 * the table through _table1, press action-bar buttons found by tag, and check app parameters and
 * database row counts. Several tests switch GPS, route and overdue settings between clicks, using
 * static starter fields and parameters, so the order of steps inside a test matters.
 */
package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The typed orders list, opened from the selected-customer menu's "Listar Pedidos". */
@RunWith(RobolectricTestRunner.class)
public class ListagemTest {
    private AppHost host;

    private digitacaopedidolistagem open() throws Exception {
        host = MenuClienteTest.seedClient();
        try (SQLiteDatabase db = StartupTest.db()) {
            // Order '3' belongs to customer 456, so it shows only when the list covers every
            // client.
            db.execSQL("INSERT INTO pedido (pedidoLocal, cliente, dataPedidoLocal, onAndroid, totalPedido, verbaValor,"
                    + " dataEmbarque) VALUES ('3', 456, '2025-12-02', 1, 80, 0, '2025-12-06')");
            // L1 has two item lines, so its count column shows 2; L2 and order '3' have one line
            // each.
            db.execSQL("INSERT INTO pedido_item (pedidoLocal, sequencia, produto, quantidade) VALUES"
                    + " ('L1', 1, '10', 3), ('L1', 2, '2', 1), ('L2', 1, '10', 4), ('3', 1, '10', 1)");
            // L1 gets a date with a time, a total of 150.5 and verbaValor 0.5. The expected R$
            // 150.00 equals totalPedido minus verbaValor.
            db.execSQL("UPDATE pedido SET dataPedidoLocal = '2025-12-01 10:00:00', totalPedido = 150.5, verbaValor = 0.5"
                    + " WHERE pedidoLocal = 'L1'");
            // A visit linked to L1, so the delete test can check that deleting L1 removes it as
            // well.
            db.execSQL("INSERT INTO visitas VALUES (10, 'P', 'L1')");
        }
        // An old PED_OBSERVACAO value that opening the list is expected to clear.
        utils._set_parametro(null, "PED_OBSERVACAO", "old");
        host.open(menuclienteselecionado.class);
        ((View) find(host.top().getWindow().getDecorView(), "Listar Pedidos").getParent()).performClick();
        // The pump lets the started list come up before it is taken from the top.
        host.pump();
        return (digitacaopedidolistagem) host.top();
    }

    private static View action(digitacaopedidolistagem l, int id) {
        return l._acb.getObject().findViewWithTag(id);
    }

    /**
     * Returns the first column of the first row as an int; it is meant for COUNT(*) queries, which
     * always return exactly one row.
     */
    private static int count(String sql) {
        try (Cursor c = StartupTest.db().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theClientsTypedOrdersAreListed() throws Exception {
        digitacaopedidolistagem l = open();
        // The grid is found as the grandparent of the "Data Emissão" header text.
        View grid = (View) find(l.getWindow().getDecorView(), "Data Emissão").getParent().getParent();
        assertTrue("below the action bar", AppHost.place(grid).top >= AppHost.place(l._acb.getObject()).bottom);
        // AppHost.cut is expected to return no cells for this grid; the NATIVE graphics mode gives
        // real text measurement for that check.
        assertEquals("each cell shows its whole text", List.of(), AppHost.cut(grid));
        // Opening the list cleared PED_OBSERVACAO and set FORM_PEDIDO_CARREGADO to S; leaving
        // through home sets it back to N.
        assertEquals("", utils._get_parametro(null, "PED_OBSERVACAO"));
        assertEquals("S", utils._get_parametro(null, "FORM_PEDIDO_CARREGADO"));
        // Only customer 10's two typed orders are listed, with L1 in the first row showing its
        // date, code, item count and amount.
        assertEquals(2, l._table1._getnumberrows());
        assertEquals("01/12/2025", l._table1._getvalue(0, 0));
        assertEquals("L1", l._table1._getvalue(1, 0));
        assertEquals("2", l._table1._getvalue(2, 0));
        assertEquals("R$ 150.00", l._table1._getvalue(3, 0));
        action(l, starter._id_action_home).performClick();
        host.pump();
        assertTrue(l.isFinishing());
        assertEquals("closed by the user", "N", utils._get_parametro(null, "FORM_PEDIDO_CARREGADO"));
    }

    @Test
    public void everyClientsOrdersAndSelectingOneChoosesItsClient() throws Exception {
        open();
        // With LISTA_CLIENTES S, a freshly opened list shows every client's orders, so order '3'
        // of customer 456 makes 3 rows.
        utils._set_parametro(null, "LISTA_CLIENTES", "S");
        digitacaopedidolistagem l = (digitacaopedidolistagem) host.open(digitacaopedidolistagem.class);
        assertEquals(3, l._table1._getnumberrows());
        assertEquals("Mercado Silva Ltda", l._table1._getvalue(4, 1));
        // Selecting a row makes that order's client the current CODIGO_CLIENTE, here 456. novo
        // then opens the client list instead of order entry.
        l._table1_cellclick(1, 0);
        assertEquals("456", utils._get_parametro(null, "CODIGO_CLIENTE"));
        action(l, starter._id_action_novo).performClick();
        host.pump();
        assertTrue("the client list opens for a new order", host.top() instanceof menuclienteslista);
    }

    @Test
    public void newOrderChecksGpsRouteAndOverdueTitles() throws Exception {
        digitacaopedidolistagem l = open();
        // The novo checks run in the order GPS, route, overdue titles; each step clears one
        // condition so the next check is reached.
        utils._set_parametro(null, "VALIDA_GPS", "S");
        starter._vgpsativado = false;
        action(l, starter._id_action_novo).performClick();
        host.pump();
        assertEquals("GPS desligado, impossivel digitar o pedido...", MenuTest.lastMessage());
        starter._vgpsativado = true;
        utils._set_parametro(null, "ROTEIRO_OBRIGATORIO", "S");
        action(l, starter._id_action_novo).performClick();
        host.pump();
        assertEquals("Cliente não esta no roteiro diario, impossivel digitar pedido.", MenuTest.lastMessage());
        // A refused order leaves the list on top.
        assertTrue(host.top() == l);
        starter._vclientenarota = true;
        // With DIGITA_EM_ATRASO N, overdue titles allow only cash-payment entry; confirming still
        // opens order entry as a new order (OPERACAO_PEDIDO N).
        utils._set_parametro(null, "DIGITA_EM_ATRASO", "N");
        action(l, starter._id_action_novo).performClick();
        host.pump();
        assertEquals("Cliente com titulos em atraso, permitida a digitação apenas para pagamento a vista.",
                MenuTest.lastMessage());
        MenuTest.lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertTrue(host.top() instanceof digitacaopedido);
        assertEquals("N", utils._get_parametro(null, "OPERACAO_PEDIDO"));
    }

    @Test
    public void chamaDigitacaoGoesStraightToANewOrder() throws Exception {
        host = MenuClienteTest.seedClient();
        starter._vclientenarota = true;
        host.open(menuclienteselecionado.class);
        // CHAMA_DIGITACAO S makes opening the list go straight to a new order; the seeded overdue
        // titles raise the financial warning first.
        utils._set_parametro(null, "CHAMA_DIGITACAO", "S");
        host.open(digitacaopedidolistagem.class);
        assertEquals("Cliente com titulos em atraso, favor entrar em contato com o financeiro.", MenuTest.lastMessage());
        MenuTest.lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertTrue(host.top() instanceof digitacaopedido);
        assertEquals("N", utils._get_parametro(null, "OPERACAO_PEDIDO"));
    }

    @Test
    public void chamaDigitacaoOffTheRouteShowsTheListWithItsActions() throws Exception {
        host = MenuClienteTest.seedClient();
        host.open(menuclienteselecionado.class);
        utils._set_parametro(null, "CHAMA_DIGITACAO", "S");
        // Off the route with ROTEIRO_OBRIGATORIO S, the jump is refused and the list stays open
        // with its novo action shown.
        utils._set_parametro(null, "ROTEIRO_OBRIGATORIO", "S");
        digitacaopedidolistagem l = (digitacaopedidolistagem) host.open(digitacaopedidolistagem.class);
        assertEquals("Cliente não esta no roteiro diario, impossivel digitar pedido.", MenuTest.lastMessage());
        assertTrue(host.top() == l);
        assertTrue(action(l, starter._id_action_novo).isShown());
    }

    @Test
    public void editOpensTheSelectedOrderAndDeleteAsksFirst() throws Exception {
        digitacaopedidolistagem l = open();
        // altera opens order entry in mode A for the selected order, L1, which is stored in
        // PEDIDO_SELECIONADO.
        action(l, starter._id_action_altera).performClick();
        host.pump();
        assertTrue(host.top() instanceof digitacaopedido);
        assertEquals("A", utils._get_parametro(null, "OPERACAO_PEDIDO"));
        assertEquals("L1", utils._get_parametro(null, "PEDIDO_SELECIONADO"));
        // Finishing order entry brings the list back before the delete steps.
        host.top().finish();
        host.pump();
        // The lambda given to AppHost.answer before the click presses the neutral button on the
        // question that the click raises, so both of customer 10's orders remain.
        AppHost.answer(() -> MenuTest.lastAlert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
        action(l, starter._id_action_exclui).performClick();
        host.pump();
        assertEquals("Deseja realmente excluir o registro ?", MenuTest.lastMessage());
        assertEquals(2, count("SELECT COUNT(*) FROM pedido WHERE cliente = 10"));
        // Confirming deletes L1 together with its items and its visit, and the table drops to one
        // row.
        AppHost.answer(() -> MenuTest.lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        action(l, starter._id_action_exclui).performClick();
        host.pump();
        assertEquals(0, count("SELECT COUNT(*) FROM pedido WHERE pedidoLocal = 'L1'"));
        assertEquals(0, count("SELECT COUNT(*) FROM pedido_item WHERE pedidoLocal = 'L1'"));
        assertEquals(0, count("SELECT COUNT(*) FROM visitas WHERE pedido = 'L1'"));
        assertEquals(1, l._table1._getnumberrows());
    }
}
