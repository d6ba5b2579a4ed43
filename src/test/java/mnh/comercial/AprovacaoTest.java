package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static mnh.comercial.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The order approval screen, opened from the main menu by an approver. */
@RunWith(RobolectricTestRunner.class)
public class AprovacaoTest {
    private AppHost host;

    private consultaaprovacao open() {
        // The first start sets the user up. After the rows are stored the app is started again, so
        // the menu and the list read them at launch.
        host = StartupTest.coldStart();
        StartupTest.configureUser("3003", 3);
        try (SQLiteDatabase db = StartupTest.db()) {
            // A100 totals 900 against a base of 1000: 900 − 1000 = −100 and 100/1000 = 10%, shown
            // as "-100.00 (10.00%)" in red.
            db.execSQL("INSERT INTO pedido_aprovacao VALUES ('A100','2024-03-05 10:00:00','C1','MERCADO BOM','BOM',"
                    + "'SALVADOR','BA','V7','JOAO','30','30 DIAS',900,1000,'Desconto acima da tabela','')");
            db.execSQL("INSERT INTO pedido_aprovacao_item (pedidoLocal, produto, preco, precoBase, nome, quantidadeKG,"
                    + " desconto, prazoVencimento, status, pagador, verba) VALUES"
                    + " ('A100','10',18,20,'ARROZ',50,-10,'2024-04-04','P','F1',100)");
            // A200 is 1100 against 1000, shown as "100.00 (-10.00%)" in green. Its reason
            // "Bonificação" is shown in orange.
            db.execSQL("INSERT INTO pedido_aprovacao VALUES ('A200','2024-03-06','C2','ATACADO SOL','SOL','ILHEUS',"
                    + "'BA','V7','JOAO','30','30 DIAS',1100,1000,'Bonificação','')");
            db.execSQL("INSERT INTO pedido_aprovacao_item (pedidoLocal, produto, preco, precoBase, nome, quantidadeKG,"
                    + " desconto, status, pagador, verba) VALUES ('A200','11',22,20,'FEIJAO',10,10,'P','F2',300)");
            // Supplier F1 has 500 for A100's item, which uses 100. F2 has 50 for A200's item,
            // which needs 300; that shortfall greys out approval.
            db.execSQL("INSERT INTO verba VALUES ('F1',500,1), ('F2',50,1)");
        }
        host = StartupTest.coldStart();
        StartupTest.click((main) host.top(), "Aprovar/Negar Pedidos");
        host.pump();
        return (consultaaprovacao) host.top();
    }

    private View window() {
        return host.top().getWindow().getDecorView();
    }

    private String status(String pedido) {
        try (Cursor c = StartupTest.db().rawQuery("SELECT status FROM pedido_aprovacao WHERE pedidoLocal = ?",
                new String[] { pedido })) {
            c.moveToFirst();
            // "" while pending, "L" once approved, "N" once denied.
            return c.getString(0);
        }
    }

    /** The card's status glyph: the label right after its "Emissão" label. */
    private TextView glyph(String pedido) {
        View card = (View) find(window(), "Pedido: " + pedido).getParent();
        // Relies on the card's child order: the glyph is the child at index 2.
        return (TextView) ((android.view.ViewGroup) card).getChildAt(2);
    }

    private void tapCard(String pedido) {
        ((View) find(window(), "Pedido: " + pedido).getParent()).performClick();
        host.pump();
    }

    @Test
    public void theListShowsOneCardPerOrder() throws Exception {
        open();
        List<String> t = texts(window());
        assertTrue(t.contains("2 Pedidos"));
        for (String s : new String[] { "Pedido: A100", "Emissão: 05/03/2024", "Cliente: MERCADO BOM",
                "Cidade: SALVADOR", "Vendedor: JOAO", "Condição Pagto: 30-30 DIAS",
                "Motivo: Desconto acima da tabela", "R$: 100.00", "Vlr Pedido: 900.00", "-100.00 (10.00%)" })
            assertTrue(s, t.contains(s));
        assertEquals("\uf10c", glyph("A100").getText().toString());
        assertEquals(0xFFBB271C, find(window(), "-100.00 (10.00%)").getCurrentTextColor());
        assertEquals(0xFFFF6100, find(window(), "Motivo: Bonificação").getCurrentTextColor());
        assertEquals(0xFF008B50, find(window(), "100.00 (-10.00%)").getCurrentTextColor());
    }

    @Test
    public void theDetailShowsTheItemsAndApprovingReleasesTheOrder() throws Exception {
        open();
        tapCard("A100");
        List<String> t = texts(window());
        for (String s : new String[] { "Produto: 10-ARROZ", "Quantidade: 50", "Vencimento: 04/04/2024",
                "Preço Base: 20.00", "Preço Dig.: 18.00", "Fornecedor", "F1", "100.00", "500.00" })
            assertTrue(s, t.contains(s));
        TextView aprovar = find(window(), "APROVAR");
        // Alpha is forced to opaque, so only the RGB of the background is compared.
        assertEquals(0xFF008B50, ((ColorDrawable) aprovar.getBackground()).getColor() | 0xFF000000);
        aprovar.performClick();
        host.pump();
        assertNull("the detail closed", find(window(), "APROVAR"));
        assertEquals("L", status("A100"));
        assertEquals("\uf058", glyph("A100").getText().toString());
    }

    @Test
    public void aShortBudgetLeavesApprovalGreyAndInert() throws Exception {
        open();
        tapCard("A200");
        TextView aprovar = find(window(), "APROVAR");
        assertFalse(aprovar.hasOnClickListeners());
        aprovar.performClick();
        host.pump();
        assertEquals("", status("A200"));
        assertNotNull(find(window(), "APROVAR"));
    }

    @Test
    public void denyingAsksForTheReason() throws Exception {
        open();
        tapCard("A200");
        find(window(), "NEGAR").performClick();
        host.pump();
        AlertDialog d = MenuTest.lastAlert();
        assertEquals("Digite a justificativa:", shadowOf(d).getMessage().toString());
        // Neutral dismisses the dialog without denying, so the status stays pending.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        host.pump();
        assertEquals("", status("A200"));
        find(window(), "NEGAR").performClick();
        host.pump();
        d = MenuTest.lastAlert();
        ((EditText) shadowOf(d).getView()).setText("acima do limite");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals("N", status("A200"));
        assertEquals("\uf057", glyph("A200").getText().toString());
    }

    @Test
    public void backClosesTheDetailAndHomeTheScreen() throws Exception {
        consultaaprovacao a = open();
        tapCard("A100");
        // With the detail open, back only closes the detail and the screen stays.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.pump();
        assertNull(find(window(), "APROVAR"));
        assertFalse(a.isFinishing());
        // The flag is "S" while the screen is open and becomes "N" once the user leaves through
        // home.
        assertEquals("S", utils._get_parametro(null, "FORM_PEDIDO_CARREGADO").toString());
        ((View) a._acb.getObject().getChildAt(0)).performClick();
        host.pump();
        assertTrue(a.isFinishing());
        assertEquals("N", utils._get_parametro(null, "FORM_PEDIDO_CARREGADO"));
    }

    @Test
    public void anOrderWithoutAReasonIsListedAndBackLeavesOnceTheDetailClosed() throws Exception {
        consultaaprovacao a = open();
        // These rows are added after the list opened. They appear only because approving A100
        // reloads the list.
        try (SQLiteDatabase db = StartupTest.db()) {
            db.execSQL("INSERT INTO pedido_aprovacao VALUES ('A300','2024-03-07','C3','LOJA','LOJA','ILHEUS','BA','V7',"
                    + "'JOAO','30','30 DIAS',500,500,NULL,'')");
            db.execSQL("INSERT INTO pedido_aprovacao_item (pedidoLocal, produto, preco, precoBase, nome, quantidadeKG,"
                    + " desconto, status, pagador, verba) VALUES ('A300','10',20,20,'ARROZ',10,0,'P','F1',0)");
        }
        tapCard("A100");
        find(window(), "APROVAR").performClick();
        host.pump();
        // A NULL reason is listed as an empty "Motivo: ".
        assertTrue(texts(window()).containsAll(List.of("3 Pedidos", "Pedido: A300", "Motivo: ")));
        // With the detail already closed, back finishes the screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.pump();
        assertTrue(a.isFinishing());
    }
}
