/*
 * Tests two keypads that take a quantity, a discount and a price for one product of an order line.
 * start cold-starts the app and seeds a customer, a supplier, products 10 and 11 with packages,
 * stock, base prices, a payment condition and tiered discounts. It also stores the session
 * parameters the keypads read and uses main as the host screen. Each keypad is built inside main's
 * layout with three EditText wrappers and this object as its caller. Keys are found by tag and
 * clicked, with a pump after each click so the handlers run. The keypad answers by calling
 * _teclado_retorno on this object, which records "tag|result" strings in returned.
 */
package mnh.comercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The quantity and price keypads, created inside a started screen as the order entry screen creates them. */
@RunWith(RobolectricTestRunner.class)
public class TecladoTest {
    private AppHost host;
    private main screen;
    /** What the keypad gave back to its caller: (tag, result) pairs. */
    public final List<String> returned = new ArrayList<>();

    /** The caller's return sub, found by name. */
    public void _teclado_retorno(Object tag, Object result) {
        // Records entries such as "SALVAR|12,00_10,00_CX": the key's tag, then quantity, price and
        // package joined by underscores.
        returned.add(tag + "|" + result);
    }

    private void start() throws Exception {
        host = StartupTest.coldStart();
        try (SQLiteDatabase db = StartupTest.db()) {
            db.execSQL("INSERT INTO cliente (idCliente, razao_social) VALUES (123, 'MERCADO')");
            db.execSQL("INSERT INTO fornecedor (id, nome, rappel) VALUES (7, 'ACME', 0)");
            // Existing products get a minimum quantity of 1 before the two test products are
            // added.
            db.execSQL("UPDATE produto SET quantMinima = 1");
            db.execSQL("INSERT INTO produto (idProduto, nome, fornecedor, quantMinima) VALUES ('10', 'ARROZ 5KG', 7, 1),"
                    + " ('11', 'FEIJAO 1KG', 7, 1)");
            // Product 10 gets a single package, CX, and product 11 gets two, CX and UN.
            db.execSQL("INSERT INTO produto_embalagem VALUES ('10', 'CX', 6, 6), ('11', 'CX', 6, 6), ('11', 'UN', 1, 1)");
            db.execSQL("INSERT INTO estoque (produto, quantidade) VALUES ('10', 100), ('11', 100)");
            // Base prices in table T1: product 10 in CX at 10 with tolerances of 10 above and 5
            // below, and product 11 in CX at 12, its default package, and in UN at 2. The 5 %
            // lower tolerance puts the floor for product 10 at 9,50.
            db.execSQL("INSERT INTO preco_base (produto, tabela, embalagem, valor, precoUnitario, qtdeEmbalagem,"
                    + " embalagemPadrao, embEscalonada, toleranciaCima, toleranciaBaixo) VALUES"
                    + " ('10', 'T1', 'CX', 10, 1.67, 6, 1, 0, 10, 5), ('11', 'T1', 'CX', 12, 2, 6, 1, 1, 10, 5),"
                    + " ('11', 'T1', 'UN', 2, 2, 1, 0, 0, 10, 5)");
            db.execSQL("INSERT INTO condicao_pag_tabela VALUES ('1', 'T1', 0)");
            // Tiered discounts: product 11 gets 2 % from 12 units and 5 % from 60, and product 10
            // gets 5 % from 12 units.
            db.execSQL("INSERT INTO desconto_escalonado (cd_produto, tabela, quantidade, pc_desconto) VALUES"
                    + " ('11', 'T1', 12, 2), ('11', 'T1', 60, 5), ('10', 'T1', 12, 5)");
        }
        // The session parameters the keypads read: customer, payment condition, price table,
        // exchange table and operation.
        utils._set_parametro(null, "CODIGO_CLIENTE", "123");
        utils._set_parametro(null, "CONDICAO_SELECIONADA", "1");
        utils._set_parametro(null, "TABELA_SELECIONADA", "T1");
        utils._set_parametro(null, "TABELA_TROCA", "TROC");
        utils._set_parametro(null, "OPERACAO_SELECIONADA", "1");
        screen = (main) host.top();
    }

    private ConcreteViewWrapper edit(String text) {
        EditText e = new EditText(screen);
        e.setText(text);
        // Wraps the EditText in the B4A view wrapper that the keypads' initialize takes.
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), e);
    }

    private PanelWrapper root() {
        // Wraps main's root layout as a panel. The keypad adds its own panel to it.
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), screen.layout);
    }

    /**
     * Depth-first search for the first Button whose tag equals the given one. Digit keys match
     * Integer tags and the others match strings such as "SALVAR". If no button matches, the search
     * gives null.
     */
    private static View key(ViewGroup panel, Object tag) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            if (v instanceof android.widget.Button && tag.equals(v.getTag()))
                return v;
            if (v instanceof ViewGroup) {
                View found = key((ViewGroup) v, tag);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private void press(ViewGroup panel, Object... tags) {
        for (Object t : tags) {
            key(panel, t).performClick();
            host.pump();
        }
    }

    private xtecladoquant quant() throws Exception {
        return quant("10");
    }

    private xtecladoquant quant(String produto) throws Exception {
        xtecladoquant k = new xtecladoquant();
        // The return sub is named "Teclado_Retorno" and is matched to _teclado_retorno on this
        // object. The last argument is the product code.
        k._initialize(screen.activityBA, root(), this, "Teclado_Retorno", edit(""), edit(""), edit(""), "N", "x", 0, produto);
        host.pump();
        return k;
    }

    private xtecladoquantold old() throws Exception {
        return old("11");
    }

    private xtecladoquantold old(String produto) throws Exception {
        xtecladoquantold k = new xtecladoquantold();
        k._initialize(screen.activityBA, root(), this, "Teclado_Retorno", edit(""), edit(""), edit(""), "N", "N", 0, produto);
        host.pump();
        return k;
    }

    @Test
    public void theKeypadShowsTheProductAndSavesTheTypedQuantity() throws Exception {
        start();
        xtecladoquant k = quant();
        ViewGroup panel = k._xpanelteclado.getObject();
        List<String> t = AppHost.texts(panel);
        assertTrue(t.toString(), t.contains("ARROZ 5KG"));
        // The header shows the package quantity 6 and the price 10,00, written with a decimal
        // comma.
        assertTrue(t.toString(), t.stream().anyMatch(s -> s.startsWith("QT: 6") && s.contains("PRC: 10,00")));
        assertEquals("10,00", k._xeditvalor.getText());
        assertEquals(15, allViews(panel).stream().filter(v -> v instanceof android.widget.Button).count());
        // Typing 1 and then 2 gives 12, a multiple of the package's 6, which the multiple label
        // shows in dark green 0xFF006400.
        press(panel, 1, 2);
        assertEquals("12", k._xeditquant.getText());
        assertEquals("a multiple of the package", 0xFF006400, k._vlabelmultiplo.getObject().getCurrentTextColor());
        press(panel, "SALVAR");
        assertEquals(List.of("SALVAR|12,00_10,00_CX"), returned);
        assertNull("the keypad hides", k._xpanelteclado.getObject().getParent());
    }

    private static List<View> allViews(ViewGroup g) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            out.add(g.getChildAt(i));
            if (g.getChildAt(i) instanceof ViewGroup)
                out.addAll(allViews((ViewGroup) g.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void savingChecksTheQuantity() throws Exception {
        start();
        xtecladoquant k = quant();
        ViewGroup panel = k._xpanelteclado.getObject();
        // An empty quantity is rejected first, then 7 because it is not a multiple of 6. After
        // BSP, 204 is a multiple of 6 (34 × 6) but exceeds the stock of 100.
        press(panel, "SALVAR");
        assertEquals("Quantidade invalida.", MenuTest.lastMessage());
        press(panel, 7);
        press(panel, "SALVAR");
        assertEquals("Quantidade deve ser multiplo de = 6", MenuTest.lastMessage());
        press(panel, "BSP", 2, 0, 4, "SALVAR");
        assertEquals("Quantidade acima do estoque disponivel [100].", MenuTest.lastMessage());
        assertTrue(returned.isEmpty());
        // Cancel also reports back to the caller, tagged CANCEL.
        press(panel, "CANCEL");
        assertEquals(1, returned.size());
        assertTrue(returned.get(0), returned.get(0).startsWith("CANCEL|"));
    }

    @Test
    public void aDiscountRepricesAndThePriceToleranceIsChecked() throws Exception {
        start();
        xtecladoquant k = quant();
        ViewGroup panel = k._xpanelteclado.getObject();
        // ENTER after 12 moves input to the discount field. A discount of 10 % on 10,00 gives
        // 9,00, below the floor of 10 × 0.95 = 9,50.
        press(panel, 1, 2, "ENTER", "BSP", 1, 0);
        assertEquals("10", k._xeditdesco.getText());
        assertEquals("9,00", k._xeditvalor.getText());
        press(panel, "SALVAR");
        assertEquals("Preço abaixo do permitido", MenuTest.lastMessage());
        // After BSP and 2 the discount is 2 %, which gives 9,80, within the tolerance.
        press(panel, "BSP", 2);
        assertEquals("9,80", k._xeditvalor.getText());
        press(panel, "SALVAR");
        assertEquals(List.of("SALVAR|12,00_9,80_CX"), returned);
    }

    @Test
    public void theDefaultPackageIsInForceAtThePriceOfTheCondition() throws Exception {
        start();
        try (SQLiteDatabase db = StartupTest.db()) {
            // A 2.5 % condition surcharge turns the CX price of 12 into 12 × 1.025 = 12,30.
            db.execSQL("UPDATE condicao_pag_tabela SET pr_acrescimo = 2.5");
        }
        xtecladoquant k = quant("11");
        ViewGroup panel = k._xpanelteclado.getObject();
        assertEquals("12,30", k._xeditvalor.getText());
        assertEquals("0", k._xeditdesco.getText());
        press(panel, 1, 2, "ENTER", "BSP", 2);
        // 2 % off 12,30 is 12,054, shown as 12,06, rounded up to two decimals.
        assertEquals("2 % under the surcharged price", "12,06", k._xeditvalor.getText());
        press(panel, "SALVAR");
        assertEquals(List.of("SALVAR|12,00_12,06_CX"), returned);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOldKeypadShowsTheImagesOfItsKeys() throws Exception {
        start();
        xtecladoquantold k = old();
        ViewGroup panel = k._xpanelteclado.getObject();
        Bitmap shown = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shown));
        // The view after each key in the panel holds that key's image. One pixel, a tenth across
        // and halfway down, is compared between the image drawn alone and the whole panel. A
        // colour distance under 16 means the image is not covered.
        for (Object tag : new Object[] { "BSP", "CANCEL", "SALVAR" }) {
            View key = key(panel, tag);
            View image = panel.getChildAt(panel.indexOfChild(key) + 1);
            Bitmap own = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            image.draw(new Canvas(own));
            int x = image.getWidth() / 10, y = image.getHeight() / 2;
            int a = own.getPixel(x, y), b = shown.getPixel(image.getLeft() + x, image.getTop() + y);
            assertTrue(tag + " shows its image", Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a)
                    - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 16);
        }
    }

    @Test
    public void thePendingOrdersOfTheDeviceLowerTheStock() throws Exception {
        start();
        try (SQLiteDatabase db = StartupTest.db()) {
            // A pending order on the device holds 3 + 4 units of product 10 and 5 + 2 units of
            // product 11.
            db.execSQL("INSERT INTO pedido (pedidoLocal, cliente, dataPedidoLocal, onAndroid) VALUES ('P1', 123, '2026-01-01', 1)");
            db.execSQL("INSERT INTO pedido_item (pedidoLocal, sequencia, produto, quantidade) VALUES ('P1', 1, '10', 3), ('P1', 2, '10', 4),"
                    + " ('P1', 3, '11', 5), ('P1', 4, '11', 2)");
        }
        xtecladoquant k = quant();
        // Product 10 has 100 − (3 + 4) = 93 left, and product 11, used by the old keypad, has 100
        // − (5 + 2) = 93 as well.
        assertEquals(93, k._vestoque);
        assertEquals("the old keypad too", 93, old()._vestoque);
        // The double product of 0.9 × 1.10 is not exactly 0.99, yet rounding up to two places
        // still gives 0.99.
        assertEquals(0.99, k._roundup(0.9 * 1.10, 2), 0);
    }

    @Test
    public void theOldKeypadOffersThePackagesAndTheTieredDiscounts() throws Exception {
        start();
        xtecladoquantold k = old();
        ViewGroup panel = k._xpanelteclado.getObject();
        List<String> t = AppHost.texts(panel);
        assertTrue(t.toString(), t.stream().anyMatch(s -> s.contains("CX")));
        assertTrue(t.toString(), t.stream().anyMatch(s -> s.contains("UN")));
        assertTrue("a tier of the tiered discount", t.stream().anyMatch(s -> s.contains("2")));
        assertEquals("the default package's price", "12,00", k._xeditunit.getText());
        // Typing 12 and saving reports the default CX price of 12,00.
        press(panel, 1, 2, "SALVAR");
        assertEquals(List.of("SALVAR|12,00_12,00_CX"), returned);
        // Initializing the same object again rebuilds its panel, so the panel is fetched again
        // afterwards.
        k._initialize(screen.activityBA, root(), this, "Teclado_Retorno", edit(""), edit(""), edit(""), "N", "N", 0, "11");
        host.pump();
        panel = k._xpanelteclado.getObject();
        android.widget.RadioButton un = null;
        for (View v : allViews(panel))
            if (v instanceof android.widget.RadioButton && ((android.widget.RadioButton) v).getText().toString().startsWith("UN"))
                un = (android.widget.RadioButton) v;
        // Choosing UN switches the price to 2,00 and the quantity multiple to 1.
        un.performClick();
        host.pump();
        assertEquals("another package's price", "2,00", k._xeditunit.getText());
        assertEquals("and its multiple", 1, k._vquantmultiplo, 0);
        assertTrue(un.isChecked());
    }

    @Test
    public void theOldKeypadOpensForAProductPricedOnlyInTheClientsNetwork() throws Exception {
        start();
        try (SQLiteDatabase db = StartupTest.db()) {
            // Puts the customer in network R1. Product 12 has no base price, only a network price
            // of 20 for CX, and the old keypad shows that price.
            db.execSQL("UPDATE cliente SET rede = 'R1' WHERE idCliente = 123");
            db.execSQL("INSERT INTO produto (idProduto, nome, fornecedor, quantMinima) VALUES ('12', 'MACARRAO', 7, 1)");
            db.execSQL("INSERT INTO produto_embalagem VALUES ('12', 'CX', 6, 6)");
            db.execSQL("INSERT INTO preco_rede VALUES ('R1', '12', 'CX', 20, 1, 1)");
        }
        xtecladoquantold k = old("12");
        assertEquals("20,00", k._xeditunit.getText());
    }
}
