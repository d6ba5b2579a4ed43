/*
 * Robolectric tests of the customer data screen for the seeded customer 10. Each test builds its
 * data with MenuClienteTest.seedClient and opens the screen either through the selected-customer
 * menu or directly. The tests then click action-bar views looked up by tag or edit the contact
 * fields, and check the shown texts, dialogs, launched intents and the cliente row read back from
 * the test database. The host field is reassigned by each test and read by open and leave, so a
 * test must call open or seedClient before it calls leave.
 */
package mnh.comercial;

import static mnh.comercial.AppHost.find;
import static mnh.comercial.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The customer data screen, opened from the selected-customer menu's "Cadastro Cliente". */
@RunWith(RobolectricTestRunner.class)
public class DadosCadastraisTest {
    private AppHost host;

    /**
     * Opens the screen the way the app does, by tapping "Cadastro Cliente" on the
     * selected-customer menu; CODIGO_CLIENTE is 10 because seedClient sets it. The cast assumes
     * that tap left the data screen on top.
     */
    private consultadadoscadastrais open() throws Exception {
        host = MenuClienteTest.seedClient();
        host.open(menuclienteselecionado.class);
        host.tap(find(host.top().getWindow().getDecorView(), "Cadastro Cliente"));
        return (consultadadoscadastrais) host.top();
    }

    /**
     * Action-bar buttons carry their action id as the view tag, so a tag lookup finds the button
     * for an id such as starter._id_action_print; findViewWithTag returns null when no view has
     * that tag.
     */
    private static View action(consultadadoscadastrais c, int id) {
        return c._acb.getObject().findViewWithTag(id);
    }

    /**
     * Reads one column of customer 10 together with its alterado flag: index 0 holds the column
     * value and index 1 the flag, both as strings. The column name is pasted into the SQL text, so
     * it must be an existing column of cliente.
     */
    private static String[] contact(String column) {
        try (Cursor c = StartupTest.db().rawQuery("SELECT " + column + ", alterado FROM cliente WHERE idCliente = 10", null)) {
            c.moveToFirst();
            return new String[] { c.getString(0), c.getString(1) };
        }
    }

    @Test
    public void theCustomerIsShownWithItsCreditAndContacts() throws Exception {
        consultadadoscadastrais c = open();
        List<String> t = texts(c.getWindow().getDecorView());
        // The used limit R$ 3.750,00 equals the 5000 limit minus the 1250 available from
        // credito_cliente. "Rua A 10" joins the stored ' Rua A ' without its spaces and the number
        // 10, and tipologia '2' is shown by its name.
        for (String s : new String[] { "Código", "10", "CNPJ", "12.345.678/0001-90", "Endereço", "Rua A 10", "Telefone",
                "1933334444", "Latitude", "-22.9", "Limite de Crédito", "R$ 5.000,00", "Limite Utilizado", "R$ 3.750,00",
                "Limite Disponível", "R$ 1.250,00", "Limite Excedido", "R$ 0,00", "Tipologia", "SUPERMERCADO" })
            assertTrue(s, t.contains(s));
        assertTrue("below the action bar", AppHost.place(find(c.getWindow().getDecorView(), "Código")).top
                >= AppHost.place(c._acb.getObject()).bottom);
        assertEquals("vendas@silva.com.br", c._veditemailcml.getText());
        assertEquals("19999990000", c._veditwhatscml.getText());
        assertEquals("1932221111", c._veditfonecml.getText());
        // With this seed only the consulta action is visible. The print action is reached in the
        // GPS test only after PERMITE_GEOLOCALIZAR is set to S.
        assertEquals(View.VISIBLE, action(c, starter._id_action_consulta).getVisibility());
        assertEquals("no mobile number", View.GONE, action(c, starter._id_action_novo).getVisibility());
        assertEquals("no geolocation allowed", View.GONE, action(c, starter._id_action_print).getVisibility());
        // The consulta action dials the customer's telefone column: the last recorded external
        // intent must be ACTION_VIEW on tel:1933334444.
        action(c, starter._id_action_consulta).performClick();
        host.pump();
        Intent call = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:1933334444", call.getData().toString());
        // A Back key press does not finish the screen; the tests leave through the home action
        // instead, as leave shows.
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.pump();
        assertFalse("Back is swallowed", c.isFinishing());
    }

    @Test
    public void anUnknownCustomerIsSaidAndTheScreenCloses() throws Exception {
        host = MenuClienteTest.seedClient();
        // CODIGO_CLIENTE is set after seeding to 999, which has no cliente row, so the screen
        // finds nothing and closes once its message is confirmed.
        utils._set_parametro(null, "CODIGO_CLIENTE", "999");
        consultadadoscadastrais c = (consultadadoscadastrais) host.open(consultadadoscadastrais.class);
        assertEquals("Nenhum dado encontrado...", MenuTest.lastMessage());
        MenuTest.lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertTrue(c.isFinishing());
    }

    @Test
    public void theGpsIconStoresThePositionWhenThereIsAFix() throws Exception {
        host = MenuClienteTest.seedClient();
        // PERMITE_GEOLOCALIZAR S makes the print action the GPS button.
        utils._set_parametro(null, "PERMITE_GEOLOCALIZAR", "S");
        consultadadoscadastrais c = (consultadadoscadastrais) host.open(consultadadoscadastrais.class);
        // With the GPS flag off, the click only reports that the GPS is off.
        starter._vgpsativado = false;
        action(c, starter._id_action_print).performClick();
        host.pump();
        assertEquals("GPS Desligado.", MenuTest.lastMessage());
        // With a fix, the current latitude is written to the row, enviaCoordenada becomes S and
        // the shown latitude refreshes.
        starter._vgpsativado = true;
        starter._vlatitudeatual = "-23.5505";
        starter._vlongitudeatual = "-46.6333";
        action(c, starter._id_action_print).performClick();
        host.pump();
        assertEquals("Dados atualizados com sucesso.", ShadowToast.getTextOfLatestToast());
        assertEquals("S", contact("enviaCoordenada")[0]);
        assertEquals("-23.5505", contact("latitude")[0]);
        assertTrue(texts(c.getWindow().getDecorView()).contains("-23.5505"));
    }

    /**
     * Clicks home and, for a nonzero answer, checks that the save question appears and presses
     * that AlertDialog button. Answer 0 means no question is expected; it cannot clash with a
     * button because the AlertDialog button constants are negative.
     */
    private void leave(consultadadoscadastrais c, int answer) {
        action(c, starter._id_action_home).performClick();
        host.pump();
        if (answer != 0) {
            assertEquals("Dados de contato foram alterados, deseja gravar?", MenuTest.lastMessage());
            MenuTest.lastAlert().getButton(answer).performClick();
            host.pump();
        }
    }

    @Test
    public void changedContactsAreCheckedAndSavedOnLeaving() throws Exception {
        consultadadoscadastrais c = open();
        c._veditemailcml.setText("joao@empresa");
        // The neutral button (Cancelar) keeps the screen open and the typed e-mail in place.
        leave(c, AlertDialog.BUTTON_NEUTRAL);
        assertFalse("Cancelar stays", c.isFinishing());
        // Sim runs the checks in the order e-mail, commercial phone, WhatsApp; each failure shows
        // its own message and keeps the screen open.
        leave(c, AlertDialog.BUTTON_POSITIVE);
        assertEquals("E-Mail invalido.", MenuTest.lastMessage());
        assertFalse(c.isFinishing());
        c._veditemailcml.setText("");
        leave(c, AlertDialog.BUTTON_POSITIVE);
        assertEquals("E-Mail invalido, campo obrigatório.", MenuTest.lastMessage());
        c._veditemailcml.setText("novo@silva.com.br");
        // A phone holding only the mask characters "( ) -" is rejected as an empty required field.
        c._veditfonecml.setText("( ) -");
        leave(c, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Telefone comercial invalido, campo obrigatório.", MenuTest.lastMessage());
        c._veditfonecml.setText("1932221111");
        c._veditwhatscml.setText("");
        leave(c, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Whatsapp comercial invalido, campo obrigatório.", MenuTest.lastMessage());
        // After every rejected attempt alterado is still 0, so a failed check writes nothing.
        assertEquals("nothing saved yet", "0", contact("alterado")[1]);
        c._veditwhatscml.setText("19999990000");
        // Once all three fields pass, Sim saves and closes: the row gets the new e-mail and
        // alterado becomes 1.
        leave(c, AlertDialog.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        assertEquals("novo@silva.com.br", contact("ds_email_comercial")[0]);
        assertEquals("1", contact("ds_email_comercial")[1]);
    }

    @Test
    public void naoClosesWithoutSavingAndUnchangedFieldsCloseAtOnce() throws Exception {
        consultadadoscadastrais c = open();
        c._veditemailcml.setText("outro@silva.com.br");
        // Não closes without writing, so the stored e-mail keeps the spaces it had in the seed.
        leave(c, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(c.isFinishing());
        assertEquals(" vendas@silva.com.br ", contact("ds_email_comercial")[0]);
        // The pump lets the finishing screen go away before a fresh copy opens; with no field
        // changed, home closes that copy at once and asks nothing.
        host.pump();
        c = (consultadadoscadastrais) host.open(consultadadoscadastrais.class);
        leave(c, 0);
        assertTrue(c.isFinishing());
    }
}
