/*
 * Robolectric tests cover the stock and stock-out grid, digitacaoestoqueruptura. open() seeds two
 * suppliers with two products each and the client's past order items, sets the client code and the
 * chosen supplier, and refills the static digitacaopromotor._vlistestoque with earlier product and
 * stock pairs before opening the screen. The tests tap cells through _table1_cellclick, press
 * keypad keys by label and use the action-bar buttons. On leaving, they check what the screen
 * wrote back into that shared list, which open reinitializes for each test because it is static.
 */
package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The stock and stock-out entry screen, opened as the promoter's visit screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class RupturaTest {
    private AppHost host;

    /**
     * The earlier values alternate product code and stock, for example "10", "7".
     */
    private digitacaoestoqueruptura open(int fornecedor, String... earlier) throws Exception {
        host = StartupTest.coldStart();
        try (SQLiteDatabase db = StartupTest.db()) {
            db.execSQL("INSERT INTO fornecedor (id, nome) VALUES (7,'ACME'), (8,'BETA')");
            db.execSQL("INSERT INTO produto (idProduto, nome, quantMinima, fornecedor) VALUES ('10','ARROZ 5KG',1,7),"
                    + " ('2','FEIJAO 1KG',1,7), ('30','OLEO 900ML',1,8), ('40','SAL',1,8)");
            // Products 10, 2 and 30 were ordered 10, 20 and 40 days back and appear in the grid,
            // while product 40, ordered 400 days back, is left out.
            db.execSQL("INSERT INTO historicopedidoitem (pedido, cliente, produto, dataPedido, statusPedido) VALUES"
                    + " (1, 123, '10', date('now','-10 day'), 6), (1, 123, '2', date('now','-20 day'), 6),"
                    + " (1, 123, '30', date('now','-40 day'), 6), (1, 123, '40', date('now','-400 day'), 6)");
        }
        utils._set_parametro(null, "CODIGO_CLIENTE", "123");
        // A supplier of -1 opens the grid with every supplier listed.
        starter._vfornecselecionado = fornecedor;
        digitacaopromotor._vlistestoque.Initialize();
        for (int i = 0; i < earlier.length; i += 2) {
            starter._ruptura r = new starter._ruptura();
            r.Initialize();
            r.Produto = earlier[i];
            r.Estoque = earlier[i + 1];
            digitacaopromotor._vlistestoque.Add(r);
        }
        host.open(digitacaoestoqueruptura.class);
        // The looper runs for 100 ms before the top activity is read.
        host.run(java.time.Duration.ofMillis(100));
        return (digitacaoestoqueruptura) host.top();
    }

    /**
     * Collects column c of every row, header rows included.
     */
    private static List<String> column(digitacaoestoqueruptura d, int c) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < d._table1._getnumberrows(); r++)
            out.add(d._table1._getvalue(c, r));
        return out;
    }

    private void tapCell(digitacaoestoqueruptura d, int col, int row) throws Exception {
        d._table1_cellclick(col, row);
        host.pump();
    }

    /**
     * Keys are found by their label inside the keypad panel of the top activity.
     */
    private void key(String label) {
        find(((digitacaoestoqueruptura) host.top())._vteclado._xpanel.getObject(), label).performClick();
        host.pump();
    }

    @Test
    public void theGridListsTheClientsRecentProductsPerSupplier() throws Exception {
        digitacaoestoqueruptura d = open(-1, "10", "7");
        assertEquals(List.of("Todos", "7-ACME", "8-BETA"), List.of(d._vlisttabela.getObject().getItemAtPosition(0),
                d._vlisttabela.getObject().getItemAtPosition(1), d._vlisttabela.getObject().getItemAtPosition(2)));
        // Products are grouped under a header row for each supplier: supplier 7 has 2 and 10, and
        // supplier 8 has 30.
        assertEquals(List.of("{XXXX}", "2", "10", "{XXXX}", "30"), column(d, 0));
        assertEquals("{XXXX}ACME", d._table1._getvalue(1, 0));
        assertTrue("below the supplier list", AppHost.place(find(d.getWindow().getDecorView(), "Cod.")).top
                >= AppHost.place(d._vlisttabela.getObject()).bottom);
        // Row 2 is product 10, and it shows the stock 7 passed in as an earlier value.
        assertEquals("the earlier stock is restored", "7", d._table1._getvalue(2, 2));
        assertNotNull(find(d.getWindow().getDecorView(), "7"));
        // Position 2 is the second supplier, which leaves only its header and product 30.
        d._vlisttabela.getObject().setSelection(2);
        host.pump();
        assertEquals(List.of("{XXXX}", "30"), column(d, 0));
        // The back key does not close this screen.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.pump();
        assertFalse("Back does nothing", d.isFinishing());
    }

    @Test
    public void theStatusCyclesAndHeaderRowsAreInert() throws Exception {
        digitacaoestoqueruptura d = open(-1);
        // Each tap on column 3 moves the status through three states: empty, the first glyph, the
        // second glyph, and back to empty.
        tapCell(d, 3, 1);
        assertEquals("\uf00c", d._table1._getvalue(3, 1));
        tapCell(d, 3, 1);
        assertEquals("\uf00d", d._table1._getvalue(3, 1));
        tapCell(d, 3, 1);
        assertEquals("", d._table1._getvalue(3, 1));
        // Header rows ignore taps: the status cell keeps its marker and no keypad opens.
        tapCell(d, 3, 0);
        assertEquals("{XXXX}", d._table1._getvalue(3, 0));
        tapCell(d, 2, 0);
        assertNull("no keypad for a header row", find(d.getWindow().getDecorView(), "Digite a quantidade"));
    }

    @Test
    public void theKeypadTypesTheStock() throws Exception {
        digitacaoestoqueruptura d = open(-1);
        tapCell(d, 2, 2);
        assertNotNull(find(d.getWindow().getDecorView(), "Digite a quantidade"));
        assertNotNull(find(d.getWindow().getDecorView(), "Quantidade"));
        // The keys 1, 2, <, 5 type "1", then "12", then "1", then "15": "<" deletes the last
        // digit.
        key("1");
        key("2");
        key("<");
        key("5");
        key("Salvar");
        assertEquals("15", d._table1._getvalue(2, 2));
        // The saved stock is also kept in _vestoquedig under the product code.
        assertEquals("15", d._vestoquedig.Get("10"));
        assertNull("the keypad is hidden", find(d.getWindow().getDecorView(), "Digite a quantidade"));
        tapCell(d, 2, 1);
        key("9");
        // Cancelar discards the typed 9 and leaves the cell empty.
        key("Cancelar");
        assertEquals("", d._table1._getvalue(2, 1));
        assertNull(find(d.getWindow().getDecorView(), "Digite a quantidade"));
    }

    @Test
    public void theSearchJumpsToTheMatchingProduct() throws Exception {
        digitacaoestoqueruptura d = open(-1);
        // The answer types "oleo" and confirms it. The lower-case text still finds "OLEO 900ML",
        // so row matching ignores case.
        AppHost.answer(() -> {
            AlertDialog dialog = MenuTest.lastAlert();
            ((EditText) shadowOf(dialog).getView()).setText("oleo");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        d._acb.getObject().findViewWithTag(starter._id_action_consulta).performClick();
        host.pump();
        assertEquals("Digite parte do nome", MenuTest.lastMessage());
        assertEquals("30", d._table1._getvalue(0, d._table1._selectedrow));
        // The neutral button is Cancela, and it leaves the selection where it was.
        AppHost.answer(() -> MenuTest.lastAlert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
        d._acb.getObject().findViewWithTag(starter._id_action_consulta).performClick();
        host.pump();
        assertEquals("Cancela leaves the row", "30", d._table1._getvalue(0, d._table1._selectedrow));
    }

    private void home(digitacaoestoqueruptura d) {
        d._acb.getObject().findViewWithTag(starter._id_action_home).performClick();
        host.pump();
    }

    @Test
    public void leavingChecksEveryProductAndLeavesTheResults() throws Exception {
        digitacaoestoqueruptura d = open(-1);
        // Two taps set product 2 to the second status.
        tapCell(d, 3, 1);
        tapCell(d, 3, 1);
        home(d);
        assertEquals("Houve digitação de informação, deseja salvar?", MenuTest.lastMessage());
        MenuTest.lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        // Products 10 and 30 still have neither stock nor status, so saving is refused and the
        // screen stays.
        assertEquals("Digite Ruptura ou Estoque de todos os itens.", MenuTest.lastMessage());
        assertFalse(d.isFinishing());
        home(d);
        MenuTest.lastAlert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        host.pump();
        assertFalse("Cancelar stays", d.isFinishing());
        tapCell(d, 2, 2);
        key("5");
        key("Salvar");
        // Row 4 is product 30, and one tap gives it the first status.
        tapCell(d, 3, 4);
        home(d);
        MenuTest.lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertTrue(d.isFinishing());
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < digitacaopromotor._vlistestoque.getSize(); i++) {
            starter._ruptura r = (starter._ruptura) digitacaopromotor._vlistestoque.Get(i);
            saved.add(r.Produto + ":" + r.Estoque + ":" + r.Ruptura);
        }
        // Each entry is product:stock:status, with one entry per product and either a stock or a
        // status filled in.
        assertEquals(List.of("2::\uf00d", "10:5:", "30::\uf00c"), saved);
    }

    @Test
    public void naoLeavesWithoutSavingWhatWasTyped() throws Exception {
        digitacaoestoqueruptura d = open(-1, "10", "7");
        tapCell(d, 3, 1);
        home(d);
        // The negative button leaves without saving, so the list keeps only the earlier stock 7
        // for product 10.
        MenuTest.lastAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.pump();
        assertTrue(d.isFinishing());
        assertEquals(1, digitacaopromotor._vlistestoque.getSize());
        assertEquals("7", ((starter._ruptura) digitacaopromotor._vlistestoque.Get(0)).Estoque);
    }

    @Test
    public void withNothingTypedTheScreenClosesAtOnce() throws Exception {
        // With nothing entered, home closes the screen without asking.
        digitacaoestoqueruptura d = open(-1);
        home(d);
        assertTrue(d.isFinishing());
    }
}
