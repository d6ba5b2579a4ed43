/*
 * Robolectric tests open the promoter visit screen, digitacaopromotorbkp, and work its tabs,
 * supplier panels and camera photos. open() seeds four suppliers and three products, one each for
 * suppliers 1 to 3, so three supplier panels are built along with three rows in the temp table.
 * The tests reach the panels through the layout behind _clvlistagem and read temp through count.
 * Camera captures are answered with shadowOf(p).receiveResult, after which the tests check the
 * image, the stored photo and the item's check mark.
 */
package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static mnh.comercial.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** The promoter's visit screen, built from its designer layouts, opened by its intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotorTest {
    private AppHost host;

    private digitacaopromotorbkp open() throws Exception {
        host = StartupTest.coldStart();
        try (SQLiteDatabase db = StartupTest.db()) {
            // Supplier 4 has no product, so no panel or temp row is expected for it.
            db.execSQL("INSERT INTO fornecedor (id, nome) VALUES (1,'ACME'), (2,'BETA'), (3,'CASA'), (4,'DELTA')");
            db.execSQL("INSERT INTO produto (idProduto, nome, fornecedor) VALUES ('10','A',1), ('20','B',2), ('30','C',3)");
        }
        return (digitacaopromotorbkp) host.open(digitacaopromotorbkp.class);
    }

    /**
     * The children of this layout are the supplier panels in list order: index 0 is supplier 1,
     * index 1 is supplier 2.
     */
    private static LinearLayout items(digitacaopromotorbkp p) {
        return (LinearLayout) p._clvlistagem._asview().getObject();
    }

    /**
     * Runs a single-value query through starter's SQL object and returns the value as text, for
     * example "3".
     */
    private static String count(String sql) {
        return starter._vsql.ExecQuerySingleResult(sql);
    }

    @Test
    public void theScreenHasTheTabsAndOneItemPerSupplierWithProducts() throws Exception {
        digitacaopromotorbkp p = open();
        assertEquals("Registrar visita", p.getTitle().toString());
        assertTrue(texts(p.getWindow().getDecorView()).containsAll(
                java.util.List.of("Checkin", "Checkout", "His.Vendas", "Salvar", "1-ACME", "2-BETA", "3-CASA")));
        assertEquals(3, items(p).getChildCount());
        assertEquals("3", count("SELECT COUNT(*) FROM temp"));
        Spinner s = p._spinneratividade.getObject();
        // The activity spinner has five entries, and entry 4 reads "4-Ilha".
        assertEquals(5, s.getCount());
        assertEquals("4-Ilha", s.getItemAtPosition(4));
        View tabs = (View) find(p.getWindow().getDecorView(), "Checkin").getParent();
        tabs.performClick();
        host.pump();
        // A clicked tab gets the opaque colour 0xFF006600 as its background.
        assertEquals(0xFF006600, ((android.graphics.drawable.ColorDrawable) tabs.getBackground()).getColor());
        ((View) find(p.getWindow().getDecorView(), "His.Vendas").getParent()).performClick();
        host.pump();
        // His.Vendas opens the order history with HISTORICO_TOTAL set to N and FILTRA_STATUS_PED
        // set to T.
        assertTrue(host.top() instanceof consultapedidos);
        assertEquals("N", utils._get_parametro(null, "HISTORICO_TOTAL"));
        assertEquals("T", utils._get_parametro(null, "FILTRA_STATUS_PED"));
        host.top().finish();
        host.pump();
        // Draws the window into a bitmap and saves it as a PNG. The target directory must already
        // exist, or FileOutputStream throws.
        View window = p.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/promotor.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aPhotoFromTheCameraShowsAndIsStoredAndTheItemIsMarked() throws Exception {
        digitacaopromotorbkp p = open();
        ViewGroup beta = (ViewGroup) items(p).getChildAt(1);
        // Clicking a panel expands it, which the test detects by its layout height growing.
        int collapsed = beta.getLayoutParams().height;
        beta.performClick();
        host.pump();
        assertTrue("the item expands", beta.getLayoutParams().height > collapsed);
        // Child 1 of a panel is the photo row, and its child 0 is the first photo.
        ImageView foto1 = (ImageView) ((ViewGroup) beta.getChildAt(1)).getChildAt(0);
        foto1.performClick();
        host.pump();
        // host.external holds the intents the app sent outside, and the last one is the camera
        // request.
        Intent camera = host.external.get(host.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The "output" extra is the Uri the app asked the camera to fill. The test writes a 40x30
        // red JPEG there before returning the result.
        Uri output = camera.getParcelableExtra("output");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = AppHost.app().getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, new Intent());
        host.pump();
        assertTrue(foto1.getDrawable() instanceof BitmapDrawable);
        // The photo shown is scaled to the screen's width in pixels.
        assertEquals(p.getResources().getDisplayMetrics().widthPixels,
                ((BitmapDrawable) foto1.getDrawable()).getBitmap().getWidth());
        // The photo is stored in the temp row of supplier 2.
        assertEquals("1", count("SELECT COUNT(*) FROM temp WHERE fornecedor = 2 AND foto1 IS NOT NULL"));
        // Collapsing and reopening the panel makes it show its check mark, tagged CHECK_2 after
        // the supplier's id.
        beta.performClick();
        host.pump();
        beta.performClick();
        host.pump();
        View checked = beta.findViewWithTag("CHECK_2");
        assertEquals(View.VISIBLE, ((ViewGroup) ((ViewGroup) beta.getChildAt(0))).getChildAt(1).getVisibility());
        assertNotNull(checked);
    }

    @Test
    public void aCancelledCameraStoresNothingAndAMissingOneIsSaid() throws Exception {
        digitacaopromotorbkp p = open();
        ViewGroup acme = (ViewGroup) items(p).getChildAt(0);
        ((ViewGroup) acme.getChildAt(1)).getChildAt(1).performClick();
        host.pump();
        Intent camera = host.external.get(host.external.size() - 1);
        // A cancelled capture comes back with no data, and nothing is written to foto2.
        shadowOf(p).receiveResult(camera, Activity.RESULT_CANCELED, null);
        host.pump();
        assertEquals("0", count("SELECT COUNT(*) FROM temp WHERE foto2 IS NOT NULL"));
        // With activity checking on, Robolectric reports no activity for the camera intent, so the
        // app shows its toast and stores no photo.
        shadowOf(AppHost.app()).checkActivities(true);
        ((ViewGroup) acme.getChildAt(1)).getChildAt(0).performClick();
        host.pump();
        assertEquals("Camera não está disponivel.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count("SELECT COUNT(*) FROM temp WHERE foto1 IS NOT NULL"));
    }

    @Test
    public void photo3AddsAnotherItemForTheSupplier() throws Exception {
        digitacaopromotorbkp p = open();
        ViewGroup beta = (ViewGroup) items(p).getChildAt(1);
        ((ViewGroup) beta.getChildAt(1)).getChildAt(2).performClick();
        host.pump();
        assertEquals(4, items(p).getChildCount());
        assertEquals("2", count("SELECT COUNT(*) FROM temp WHERE fornecedor = 2"));
    }
}
