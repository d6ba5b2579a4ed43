/*
 * Shows an on-screen keypad panel over a caller's panel for entering one product's quantity,
 * discount percent and unit price, then reports the outcome to a named sub in a caller module.
 * _initialize must run first. It sets up the BA context, reads the product's package and price
 * rows from the asset query template preco_dinamico.sql, loads free stock and the minimum order,
 * and lays out a package list, a title, three edits and a 15-key grid. Focus handlers record the
 * active edit in _editfocus, and ResumableSub_xButton_Click sends each key press to that edit,
 * keeping discount and price in step through _vprecobase. On SALVAR it checks minimum quantity,
 * stock, multiple and price tolerances before calling back; typing a quantity reloads the price
 * row through _carrega_preco.
 */
package mnh.comercial;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * B4A class instance that also acts as a BA.SubDelegator; its callSub further down stores the
 * sender and reports SubNotFound for every name it is given.
 */
public class xtecladoquant extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name to Method table shared by all instances. The first instance to initialize fills it
     * through loadHtSubs, and later instances hand the cached map to their new BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * The keypad's own price, quantity and discount edits. The caller's edits are only read to
     * seed them; results go back through the callback string, not by writing into the caller's
     * views.
     */
    public EditTextWrapper _xeditvalor = null;
    public EditTextWrapper _xeditquant = null;
    public EditTextWrapper _xeditdesco = null;
    /**
     * Root panel that holds the package list, title, edits and keys. _hide and the action keys
     * detach it from its parent, and _initialize removes an earlier one before building a new one.
     */
    public PanelWrapper _xpanelteclado = null;
    /**
     * Module object and sub name that receive the result through CallSubNew3. SubExists is checked
     * first, so if the sub is missing the keypad closes without reporting anything.
     */
    public Object _xmodulo = null;
    public String _xretorno = "";
    /**
     * Wrappers around the caller's quantity and price EditTexts passed to _initialize. They are
     * read once to seed _xeditquant, _xeditdesco and _xeditvalor.
     */
    public EditTextWrapper _xedit = null;
    public EditTextWrapper _xeditvlr = null;
    /**
     * Holds the panel's visibility as it stood just before _initialize forces it visible.
     */
    public boolean _xvisivel = false;
    /**
     * Keypad type from _initialize: "P" gives an ABC key, a search key and icon overlays, "N"
     * gives a comma key and a SALVAR key. It also selects which append rule applies in the key
     * handler.
     */
    public String _xtipo = "";
    /**
     * Largest number of digits allowed after the comma in the edit being typed into. The key
     * handler resets it on every press: 2 for price and discount, 0 for quantity.
     */
    public int _xdecimal = 0;
    public LabelWrapper _xlabel = null;
    public String _xproduto = "";
    /**
     * Tag of the selected package row, with fields separated by "_". Only field 0, the package, is
     * copied into the callback string.
     */
    public String _xradioselec = "";
    /**
     * Which edit keypad digits go to: "Q" quantity, "D" discount, "V" price. The three focus
     * handlers set it, and ENTER moves focus in the order Q, D, V, Q.
     */
    public String _editfocus = "";
    /**
     * Reference price as comma-decimal text. ENTER copies it into an empty price edit, and
     * _initialize uses it when the caller gives no price.
     */
    public String _valorinicial = "";
    public IME _ime = null;
    /**
     * When it is 1, keys may edit price and discount. Any other value leaves both edits unchanged
     * by digit and BSP keys, but action keys still close the panel and call back.
     */
    public int _vpermitedesc = 0;
    /**
     * Upper and lower price tolerances, in percent of _vprecobase. A value of 0 means no margin on
     * that side, so the price may not go past the base at all.
     */
    public double _vtoleracima = 0.0;
    public double _vtolerabaixo = 0.0;
    /**
     * Base unit price. Discount and price are derived from each other through this value, and the
     * tolerance limits are percentages of it.
     */
    public double _vprecobase = 0.0;
    /**
     * Per-row minimum quantity. The SALVAR check applies it only when it is above zero, and
     * _initialize resets it to 0.
     */
    public double _vquantminima = 0.0;
    /**
     * Quantity step. The multiple check on SALVAR runs only when it is above zero, and the
     * remainder colour uses it as the divisor.
     */
    public double _vquantmultiplo = 0.0;
    /**
     * Minimum order from the product table, forced to 1 for exchange tables. The stock value is
     * the free stock after local orders are subtracted.
     */
    public int _vpedminimo = 0;
    public int _vestoque = 0;
    /**
     * Icon-font glyph beside the quantity caption. It turns dark green when the quantity divides
     * evenly by _vquantmultiplo and red otherwise. _vlabeltotal shows quantity times price.
     */
    public LabelWrapper _vlabelmultiplo = null;
    public LabelWrapper _vlabeltotal = null;
    /**
     * Scrolling list of package rows. Its inner panel is sized to fit every row, while the visible
     * height is capped in _initialize.
     */
    public ScrollViewWrapper _svp = null;
    public encoding _encoding = null;
    public esc_pos _esc_pos = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public utilscomunicacao2 _utilscomunicacao2 = null;
    public digitacaopesquisa _digitacaopesquisa = null;
    public digitacaopromotor _digitacaopromotor = null;
    public consultafotos _consultafotos = null;
    public digitacaopedido _digitacaopedido = null;
    public camera _camera = null;
    public consulta_fila_impressao _consulta_fila_impressao = null;
    public consultaacompanhamento _consultaacompanhamento = null;
    public consultaaprovacao _consultaaprovacao = null;
    public consultaaprovacaobonificacao _consultaaprovacaobonificacao = null;
    public consultaaprovacaopagador _consultaaprovacaopagador = null;
    public consultacomissoes _consultacomissoes = null;
    public consultadadoscadastrais _consultadadoscadastrais = null;
    public consultadashboard _consultadashboard = null;
    public consultamensagem _consultamensagem = null;
    public consultanotasfiscais _consultanotasfiscais = null;
    public consultapedidos _consultapedidos = null;
    public consultapedidositem _consultapedidositem = null;
    public consultapedidostroca _consultapedidostroca = null;
    public consultaresumo _consultaresumo = null;
    public consultaresumopedidos _consultaresumopedidos = null;
    public consultarotamapa _consultarotamapa = null;
    public consultaroteriosvendedores _consultaroteriosvendedores = null;
    public consultatitulosaberto _consultatitulosaberto = null;
    public consultaverba _consultaverba = null;
    public consultaverbasaldo _consultaverbasaldo = null;
    public dateutils1 _dateutils1 = null;
    public dbutils _dbutils = null;
    public digitacaocadastrocliente _digitacaocadastrocliente = null;
    public digitacaoestoqueruptura _digitacaoestoqueruptura = null;
    public digitacaofechamento _digitacaofechamento = null;
    public digitacaopedidolistagem _digitacaopedidolistagem = null;
    public digitacaopesquisa2 _digitacaopesquisa2 = null;
    public digitacaopesquisalistagem _digitacaopesquisalistagem = null;
    public digitacaopesquisamercado _digitacaopesquisamercado = null;
    public digitacaopromotorbkp _digitacaopromotorbkp = null;
    public digitacaovisitanegativa _digitacaovisitanegativa = null;
    public digitacaovisitapromotor _digitacaovisitapromotor = null;
    public digitacaovisitapromotor_bkp _digitacaovisitapromotor_bkp = null;
    public listagemverba _listagemverba = null;
    public menuclienteselecionado _menuclienteselecionado = null;
    public menuclienteselecionadopromotor _menuclienteselecionadopromotor = null;
    public menuclienteslista _menuclienteslista = null;
    public menuconsultas _menuconsultas = null;
    public notificationservice _notificationservice = null;
    public notify _notify = null;
    public starter _starter = null;
    public utils _utils = null;
    public utilsatualizaversao _utilsatualizaversao = null;
    public utilscomunicacaoservico _utilscomunicacaoservico = null;
    public utilscomunicacaoservicopromotor _utilscomunicacaoservicopromotor = null;
    public utilsconfiguracao _utilsconfiguracao = null;
    public verdados _verdados = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates this instance's BA only on the first call, then runs class_globals. This resets
     * every field and view wrapper to its default, which is why _initialize calls this before
     * touching any view.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "mnh.comercial.xtecladoquant");
            // Only the first instance of the class loads the sub table by reflection; the static
            // field keeps it for every later instance.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode class_globals is invoked by reflection. Otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", xtecladoquant.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Reloads price, tolerances, minimum and multiple for the quantity now typed, so tiered prices
     * follow the quantity. It runs from the quantity TextChanged handler. It changes only the
     * fields, not the visible price or discount edits.
     */
    public String _carrega_preco() throws Exception {
        // Fills the template's placeholders with the product and the client, condition and table
        // parameters. A typed quantity whose value is 0 becomes -1, the same value _initialize
        // sends when no quantity is known.
        String query = File.ReadString(File.getDirAssets(), "preco_dinamico.sql").replace("[PRODUTO]", _xproduto)
                .replace("[CLIENTE]", utils._get_parametro(ba, "CODIGO_CLIENTE"))
                .replace("[CONDICAO]", utils._get_parametro(ba, "CONDICAO_SELECIONADA"))
                .replace("[TABELA]", utils._get_parametro(ba, "TABELA_SELECIONADA"))
                .replace("[QTD]", utils._val(ba, _xeditquant.getText()) == 0.0 ? "-1" : _xeditquant.getText());
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery(query));
        // Each row overwrites the same fields, so when the query returns several rows the last one
        // decides. With no rows, every field keeps its earlier value.
        if (cursor.getRowCount() > 0) {
            int last = cursor.getRowCount() - 1;
            for (int row = 0; row <= last; row++) {
                cursor.setPosition(row);
                // The price is rounded to 2 places, formatted with two decimals and no grouping,
                // and the dot swapped for a comma: 7.5 gives "7.50" and then "7,50".
                _valorinicial = Common.NumberFormat2(Common.Round2(cursor.GetDouble("preco_final"), 2), 1, 2, 2, false)
                        .replace(".", ",");
                // The column is parsed as a double and then truncated, so text such as "1" or
                // "1.0" both give 1.
                _vpermitedesc = (int) Double.parseDouble(cursor.GetString("permiteDesconto"));
                // A table name containing TROC takes the lower tolerance from toleranciaBaixo, and
                // the upper tolerance keeps its earlier value. An operation containing 90106 then
                // sets both limits to 50 percent.
                if (utils._get_parametro(ba, "TABELA_SELECIONADA").contains("TROC")) {
                    _vtolerabaixo = cursor.GetDouble("toleranciaBaixo");
                    if (utils._get_parametro(ba, "OPERACAO_SELECIONADA").contains("90106")) {
                        _vtoleracima = 50.0;
                        _vtolerabaixo = 50.0;
                    }
                } else {
                    // For other tables, the upper limit comes from toleranciaCima and the lower
                    // limit from pc_desconto, the same discount shown as DESC on the package rows.
                    _vquantmultiplo = cursor.GetInt("multiplo");
                    _vtoleracima = cursor.GetDouble("toleranciaCima");
                    _vtolerabaixo = cursor.GetDouble("pc_desconto");
                }
                // Base price is rounded to 2 places here without the comma formatting, so it stays
                // numeric for the tolerance and discount arithmetic.
                _vprecobase = Common.Round2(cursor.GetDouble("precobase"), 2);
                _vquantminima = cursor.GetDouble("qt_min");
                // Unlike the check above, this test is case-insensitive and needs an exact match.
                // "troc" takes the non-exchange tolerances but still gets multiple 1, while
                // "TROCA" takes the exchange tolerances but keeps the row's multiple.
                if (utils._get_parametro(ba, "TABELA_SELECIONADA").equalsIgnoreCase("TROC")) {
                    _vquantmultiplo = 1.0;
                } else {
                    _vquantmultiplo = cursor.GetInt("multiplo");
                }
            }
        }
        // The cursor is closed in both cases, including when no row was found.
        cursor.Close();
        return "";
    }

    /**
     * Puts every field back to its default value and a new, uninitialized view wrapper.
     * _initialize relies on this through innerInitialize before it builds the views again.
     */
    public String _class_globals() throws Exception {
        _xeditvalor = new EditTextWrapper();
        _xeditquant = new EditTextWrapper();
        _xeditdesco = new EditTextWrapper();
        _xpanelteclado = new PanelWrapper();
        _xmodulo = new Object();
        _xretorno = "";
        _xedit = new EditTextWrapper();
        _xeditvlr = new EditTextWrapper();
        _xvisivel = false;
        _xtipo = "";
        _xdecimal = 0;
        _xlabel = new LabelWrapper();
        _xproduto = "";
        // The default selection has a blank package and a zero price. If no row is selected,
        // buildResult sends a blank package field.
        _xradioselec = " _0.00";
        // Keys start out typing into the quantity edit, which matches the focus _initialize
        // requests.
        _editfocus = "Q";
        _valorinicial = "";
        _ime = new IME();
        // These defaults hold when the price query returns no rows. A base price of 1.0 keeps the
        // discount division in _initialize finite in that case.
        _vpermitedesc = 1;
        _vtoleracima = 1.0;
        _vtolerabaixo = 1.0;
        _vprecobase = 1.0;
        _vquantminima = 0.0;
        _vquantmultiplo = 0.0;
        _vpedminimo = 0;
        _vestoque = 0;
        _vlabelmultiplo = new LabelWrapper();
        _vlabeltotal = new LabelWrapper();
        _svp = new ScrollViewWrapper();
        return "";
    }

    /**
     * Hides the panel and detaches it from its parent. It does nothing if _initialize never ran,
     * because the wrapper stays uninitialized after class_globals.
     */
    public String _hide() throws Exception {
        if (_xpanelteclado.IsInitialized()) {
            _xpanelteclado.setVisible(false);
            _xpanelteclado.RemoveView();
        }
        return "";
    }

    /**
     * Builds and shows the keypad for _produto inside _carrega. _modulo and _retorno name the
     * callback. _eval and _evalvlr are the caller's quantity and price edits. _tipo picks the key
     * layout and _decimal sets the starting decimal limit.
     */
    public String _initialize(BA _ba, PanelWrapper _carrega, Object _modulo, String _retorno, ConcreteViewWrapper _eval,
            ConcreteViewWrapper _evalvlr, ConcreteViewWrapper _epdesconto, String _tipo, String _titulo, int _decimal,
            String _produto) throws Exception {
        // This must come first: it creates ba and resets all fields, so every view below is built
        // on fresh wrappers.
        innerInitialize(_ba);
        _xmodulo = _modulo;
        _xretorno = _retorno;
        // The caller's views are cast to EditText. Passing any other kind of view throws a
        // ClassCastException here.
        _xedit = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) _eval.getObject());
        _xeditvlr = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) _evalvlr.getObject());
        _xtipo = _tipo;
        _xdecimal = _decimal;
        _xproduto = _produto;
        _ime.Initialize("");
        // When the panel is still initialized at this point, it is detached first so two keypads
        // never stay stacked in _carrega.
        if (_xpanelteclado.IsInitialized()) {
            _xpanelteclado.RemoveView();
        }
        // The event prefix sends clicks on the panel to _xpanelteclado_click, whose body is empty.
        _xpanelteclado.Initialize(this.ba, "xPanelTeclado");
        _xpanelteclado.setColor(Colors.RGB(233, 233, 233));
        _xpanelteclado.setElevation(Common.DipToCurrent(24));
        _svp.Initialize(this.ba, 0);
        _svp.getPanel().Initialize(this.ba, "");
        // Same template as _carrega_preco, but with -1 for the quantity, so the package rows list
        // the prices for no specific quantity.
        String query = File.ReadString(File.getDirAssets(), "preco_dinamico.sql").replace("[PRODUTO]", _xproduto)
                .replace("[CLIENTE]", utils._get_parametro(this.ba, "CODIGO_CLIENTE"))
                .replace("[CONDICAO]", utils._get_parametro(this.ba, "CONDICAO_SELECIONADA"))
                .replace("[TABELA]", utils._get_parametro(this.ba, "TABELA_SELECIONADA")).replace("[QTD]", "-1");
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery(query));
        // Stock is read before the loop. The SALVAR check later compares against this net figure.
        _pega_estoque(_xproduto);
        int vtop = Common.DipToCurrent(10);
        if (cursor.getRowCount() > 0) {
            int last = cursor.getRowCount() - 1;
            for (int row = 0; row <= last; row++) {
                cursor.setPosition(row);
                // Here an exact, case-insensitive TROC match gives multiple 1 and the
                // toleranciaBaixo limit. An operation containing 90104 widens both limits to 50
                // percent. _pega_descricao later applies its own 90106 rule on top of this.
                if (utils._get_parametro(this.ba, "TABELA_SELECIONADA").equalsIgnoreCase("TROC")) {
                    _vquantmultiplo = 1.0;
                    _vtolerabaixo = cursor.GetDouble("toleranciaBaixo");
                    if (utils._get_parametro(this.ba, "OPERACAO_SELECIONADA").contains("90104")) {
                        _vtoleracima = 50.0;
                        _vtolerabaixo = 50.0;
                    }
                } else {
                    _vquantmultiplo = cursor.GetInt("multiplo");
                    _vtoleracima = cursor.GetDouble("toleranciaCima");
                    _vtolerabaixo = cursor.GetDouble("pc_desconto");
                }
                // One bold label per package row. Its tag carries the row's pricing fields so a
                // selection can restore them by splitting on "_".
                LabelWrapper packageLabel = new LabelWrapper();
                packageLabel.Initialize(this.ba, "");
                packageLabel.setTextSize((float) (starter._vfontsize * 22.0 * 0.8));
                packageLabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                // Tag layout: embalagem_preco_permiteDesconto_tolCima_tolBaixo_precoBase_qtMin_multiplo
                packageLabel.setTag(cursor.GetString("embalagem") + "_"
                        + Common.NumberFormat2(Common.Round2(cursor.GetDouble("preco_final"), 2), 1, 2, 2, false)
                        .replace(".", ",") + "_" + cursor.GetString("permiteDesconto") + "_"
                        + BA.NumberToString(_vtoleracima) + "_" + BA.NumberToString(_vtolerabaixo) + "_"
                        + BA.NumberToString(cursor.GetDouble("precobase")) + "_0_"
                        + BA.NumberToString(_vquantmultiplo));
                // The displayed price is rounded up with _roundup, while the tag stores the
                // normally rounded price, so the two can differ in the last cent.
                packageLabel.setText(BA.ObjectToCharSequence("QT: " + cursor.GetString("qtdeEmbalagem") + "    PRC: "
                        + Common.NumberFormat2(_roundup(cursor.GetDouble("preco_final"), 2), 1, 2, 2, false)
                        .replace(".", ",") + "   MULT: " + BA.NumberToString(_vquantmultiplo) + "   MIN: "
                        + cursor.GetString("qt_min") + "   DESC: "
                        + Common.NumberFormat2(Double.parseDouble(cursor.GetString("pc_desconto")), 1, 2, 2, false)
                        + "%"));
                // Rows stack 28dip apart starting 10dip from the top. Five rows end at vtop = 10 +
                // 5 × 28 = 150dip.
                _svp.getPanel().AddView(packageLabel.getObject(), Common.DipToCurrent(5), vtop,
                        Common.PerXToCurrent(100.0F, this.ba), Common.DipToCurrent(28));
                vtop += Common.DipToCurrent(28);
                // After the loop, the selection, reference price, permission and base price all
                // belong to the last row. _valorinicial comes from precobase here, while
                // _carrega_preco uses preco_final.
                _xradioselec = BA.ObjectToString(packageLabel.getTag());
                _valorinicial = Common.NumberFormat2(_roundup(cursor.GetDouble("precobase"), 2), 1, 2, 2, false)
                        .replace(".", ",");
                _vpermitedesc = (int) Double.parseDouble(cursor.GetString("permiteDesconto"));
                _vprecobase = Common.Round2(cursor.GetDouble("precobase"), 2);
                // The row's qt_min is shown in the text but not applied here. The tag also writes
                // a literal 0 in its minimum field.
                _vquantminima = 0.0;
            }
        }
        cursor.Close();
        // Inner panel and scroll view get the full content height, and the visible frame is then
        // capped. 12 rows give 10 + 336 + 10 = 356dip, capped to 290dip on a tablet.
        int hframe = vtop + Common.DipToCurrent(10);
        _svp.getPanel().setHeight(hframe);
        _svp.setHeight(hframe);
        if (hframe > Common.DipToCurrent(290)) {
            hframe = Common.DipToCurrent(290);
        }
        // Any device type other than "T" gets a fixed 190dip list, even when there are fewer rows.
        if (!starter._vtipoaparelho.equals("T")) {
            hframe = Common.DipToCurrent(190);
        }
        _xpanelteclado.AddView(_svp.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(2),
                Common.PerXToCurrent(99.0F, this.ba), hframe);
        // Title strip under the list, 55dip tall and starting 5dip below it. It later shows the
        // product description from _pega_descricao.
        _xlabel.Initialize(this.ba, "");
        _xlabel.setTextSize((float) (starter._vfontsize * 18.0));
        _xlabel.setColor(Colors.RGB(233, 233, 233));
        _xlabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _xlabel.setGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);
        _xlabel.setPadding(new int[]{Common.DipToCurrent(10), Common.DipToCurrent(10), Common.DipToCurrent(10),
                Common.DipToCurrent(10)});
        _xpanelteclado.AddView(_xlabel.getObject(), Common.DipToCurrent(2), hframe + Common.DipToCurrent(5),
                Common.PerXToCurrent(100.0F, this.ba) - Common.DipToCurrent(6), Common.DipToCurrent(55));
        utils._drawborder2(this.ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _xlabel.getObject()), starter._dcolor, 5);
        // The edit row starts 1dip below the title strip, which covers 5 + 55 dip under the list.
        int editTop = hframe + Common.DipToCurrent(61);
        // The event prefix links this edit to _xeditquant_focuschanged and
        // _xeditquant_textchanged.
        _xeditquant.Initialize(this.ba, "xEditQuant");
        utils._inicializar(this.ba, _xeditquant, "", 24, "D", "C", Colors.White, Colors.Black, true);
        _xeditquant.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        // The caller's quantity is parsed with comma as the decimal mark and shown with no
        // decimals, so "12,0" becomes "12". Unparseable text shows "0", and empty text stays
        // empty.
        if (!_xedit.getText().equals("")) {
            try {
                _xeditquant.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_xedit.getText()
                        .replace(",", ".")), 1, 0, 0, false)));
            } catch (Exception e) {
                this.ba.setLastException(e);
                _xeditquant.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble("0"), 1, 0, 0,
                        false)));
            }
        } else {
            _xeditquant.setText(BA.ObjectToCharSequence(_xedit.getText()));
        }
        // Each edit's tag letter is the same code the focus handlers store in _editfocus.
        _xeditquant.setTag("Q");
        _xeditquant.setTextColor(Colors.Red);
        _xeditquant.setColor(Colors.RGB(233, 233, 233));
        _xeditquant.setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL);
        _xpanelteclado.AddView(_xeditquant.getObject(), Common.DipToCurrent(2), editTop,
                Common.PerXToCurrent(33.0F, this.ba) - Common.DipToCurrent(4), Common.DipToCurrent(50));
        utils._drawborder2(this.ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _xeditquant.getObject()), starter._dcolor, 5);
        // The soft keyboard accepts only digits for quantity. With the keypad rules in the click
        // handler, a quantity never gets a comma.
        _ime.SetCustomFilter(_xeditquant.getObject(), 0, "0123456789");
        LabelWrapper titleQuantidade = new LabelWrapper();
        titleQuantidade.Initialize(this.ba, "");
        titleQuantidade.setText(BA.ObjectToCharSequence("Qtdade"));
        titleQuantidade.setTextSize(10.0F);
        int captionTop = editTop + 2;
        _xpanelteclado.AddView(titleQuantidade.getObject(), Common.DipToCurrent(5), captionTop,
                Common.PerXToCurrent(33.0F, this.ba), Common.DipToCurrent(20));
        // The multiple glyph sits at 15%x in the caption row and starts red. BringToFront keeps it
        // drawn above the quantity edit placed under it.
        _vlabelmultiplo.Initialize(this.ba, "");
        _vlabelmultiplo.setTextSize(14.0F);
        _vlabelmultiplo.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _vlabelmultiplo.setTextColor(Colors.Red);
        _vlabelmultiplo.setGravity(Gravity.RIGHT);
        _vlabelmultiplo.setTypeface(TypefaceWrapper.getFONTAWESOME());
        _vlabelmultiplo.setText(BA.ObjectToCharSequence(Common.Chr(0xF111)));
        _xpanelteclado.AddView(_vlabelmultiplo.getObject(), Common.PerXToCurrent(15.0F, this.ba), captionTop,
                Common.PerXToCurrent(14.0F, this.ba), Common.DipToCurrent(20));
        _vlabelmultiplo.BringToFront();
        _xeditdesco.Initialize(this.ba, "xEditDesco");
        utils._inicializar(this.ba, _xeditdesco, "", 24, "D", "C", Colors.White, Colors.Black, true);
        _xeditdesco.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        // The discount is derived only when the base price and the starting price text differ. For
        // base 10 and price "9,50", 100 − 9.5 × 100 / 10 gives 5, shown as "5,00".
        if (!BA.NumberToString(_vprecobase).replace(".", ",")
                .equals(utils._se(this.ba, !_xeditvlr.getText().equals(""), _xeditvlr.getText(), _valorinicial))) {
            double valor;
            try {
                // The starting price is the caller's text when present, otherwise _valorinicial.
                // If it does not parse, _valorinicial is used instead.
                valor = Double.parseDouble(utils._se(this.ba, !_xeditvlr.getText().equals(""), _xeditvlr.getText(),
                        _valorinicial).replace(",", "."));
            } catch (Exception e) {
                this.ba.setLastException(e);
                valor = Double.parseDouble(_valorinicial.replace(",", "."));
            }
            _xeditdesco.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_roundup(100.0 - valor * 100.0 / _vprecobase,
                    2), 1, 2, 2, false).replace(".", ",")));
            // Texts that differ only in format still give a discount of 0,00, which this check
            // turns into a plain "0".
            if (_xeditdesco.getText().equals("0,00")) {
                _xeditdesco.setText(BA.ObjectToCharSequence(0));
            }
        } else {
            _xeditdesco.setText(BA.ObjectToCharSequence("0"));
        }
        _xeditdesco.setTag("D");
        _xeditdesco.setTextColor(Colors.DarkGray);
        _xeditdesco.setColor(Colors.RGB(233, 233, 233));
        _xeditdesco.setGravity(Gravity.BOTTOM + Gravity.RIGHT);
        _xpanelteclado.AddView(_xeditdesco.getObject(), Common.PerXToCurrent(33.0F, this.ba), editTop,
                Common.PerXToCurrent(33.0F, this.ba) - Common.DipToCurrent(4), Common.DipToCurrent(50));
        utils._drawborder2(this.ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _xeditdesco.getObject()), starter._dcolor, 5);
        // Discount and price accept digits, comma and dot from the soft keyboard, unlike the
        // digits-only quantity.
        _ime.SetCustomFilter(_xeditdesco.getObject(), 0, "0123456789,.");
        LabelWrapper titleDesconto = new LabelWrapper();
        titleDesconto.Initialize(this.ba, "");
        titleDesconto.setText(BA.ObjectToCharSequence("Desconto"));
        titleDesconto.setTextSize(10.0F);
        _xpanelteclado.AddView(titleDesconto.getObject(), Common.PerXToCurrent(33.0F, this.ba) + Common.DipToCurrent(5),
                captionTop, Common.PerXToCurrent(33.0F, this.ba), Common.DipToCurrent(20));
        _xeditvalor.Initialize(this.ba, "xEditValor");
        utils._inicializar(this.ba, _xeditvalor, "", 24, "D", "C", Colors.White, Colors.Black, true);
        _xeditvalor.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        // The price edit starts with the caller's price, or the reference price when the caller's
        // edit is empty.
        _xeditvalor.setText(BA.ObjectToCharSequence(utils._se(this.ba, !_xeditvlr.getText().equals(""),
                _xeditvlr.getText(), _valorinicial)));
        _xeditvalor.setTag("V");
        _xeditvalor.setTextColor(Colors.DarkGray);
        _xeditvalor.setColor(Colors.RGB(233, 233, 233));
        _xeditvalor.setGravity(Gravity.BOTTOM + Gravity.RIGHT);
        _xpanelteclado.AddView(_xeditvalor.getObject(), Common.PerXToCurrent(66.0F, this.ba), editTop,
                Common.PerXToCurrent(33.0F, this.ba), Common.DipToCurrent(50));
        utils._drawborder2(this.ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _xeditvalor.getObject()), starter._dcolor, 5);
        _ime.SetCustomFilter(_xeditvalor.getObject(), 0, "0123456789,.");
        LabelWrapper titleValor = new LabelWrapper();
        titleValor.Initialize(this.ba, "");
        titleValor.setText(BA.ObjectToCharSequence("Valor"));
        titleValor.setTextSize(10.0F);
        // The "Valor" caption and the running total share the same caption slot at 66%x. The total
        // is right-aligned in red so the two rarely overlap.
        titleValor.setColor(Colors.Transparent);
        _xpanelteclado.AddView(titleValor.getObject(), Common.PerXToCurrent(66.0F, this.ba) + Common.DipToCurrent(4),
                captionTop, Common.PerXToCurrent(30.0F, this.ba), Common.DipToCurrent(20));
        _vlabeltotal.Initialize(this.ba, "");
        _vlabeltotal.setTextSize(12.0F);
        _vlabeltotal.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _vlabeltotal.setTextColor(Colors.Red);
        _vlabeltotal.setGravity(Gravity.RIGHT);
        _vlabeltotal.setColor(Colors.Transparent);
        _xpanelteclado.AddView(_vlabeltotal.getObject(), Common.PerXToCurrent(66.0F, this.ba) + Common.DipToCurrent(4),
                captionTop, Common.PerXToCurrent(27.0F, this.ba), Common.DipToCurrent(20));
        _vlabelmultiplo.BringToFront();
        // Tablets get taller key icons and a larger footer
        boolean tablet = starter._vtipoaparelho.equals("T");
        // The key grid starts 65dip below the edit row. The icon overlays for the "P" layout are
        // taller on tablets.
        int imageHeight = tablet ? Common.DipToCurrent(64) : Common.DipToCurrent(44);
        int top = Common.DipToCurrent(65) + editTop;
        int left = Common.DipToCurrent(1);
        // Fifteen keys, three per row, each 33%x wide and 53dip tall, with rows 55dip apart. Keys
        // 0–8 are 1–9, key 9 is 0, then key 10, BSP, then CANCEL, key 13 and ENTER.
        for (int key = 0; key <= 14; key++) {
            ButtonWrapper sbutton = new ButtonWrapper();
            sbutton.Initialize(this.ba, "xButton");
            // By default the label and tag are key+1 as an Integer. Digit tags pass the IsNumber
            // test in the click handler, while special keys get String tags below.
            sbutton.setText(BA.ObjectToCharSequence(key + 1));
            sbutton.setTextColor(Colors.Black);
            sbutton.setTag(key + 1);
            sbutton.setTextSize((float) (20.0 * starter._vfontsize));
            sbutton.setGravity(Gravity.CENTER);
            sbutton.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
            ImageViewWrapper simage = new ImageViewWrapper();
            simage.Initialize(this.ba, "");
            // Keys 3, 6, 9 and 12 start a new row: left goes back to the margin and top moves down
            // 55dip.
            if (key == 3) {
                left = Common.DipToCurrent(1);
                top += Common.DipToCurrent(55);
            } else if (key == 6) {
                left = Common.DipToCurrent(1);
                top += Common.DipToCurrent(55);
            } else if (key == 9) {
                left = Common.DipToCurrent(1);
                top += Common.DipToCurrent(55);
                sbutton.setText(BA.ObjectToCharSequence(0));
                sbutton.setTag(0);
            } else if (key == 10) {
                if (_tipo.equals("P")) {
                    sbutton.setText(BA.ObjectToCharSequence(""));
                    sbutton.setTag("ABC");
                }
                if (_tipo.equals("N")) {
                    sbutton.setText(BA.ObjectToCharSequence(","));
                    sbutton.setTag(",");
                }
            } else if (key == 11) {
                sbutton.setTypeface(TypefaceWrapper.getMATERIALICONS());
                sbutton.setText(BA.ObjectToCharSequence(Common.Chr(0xE14A)));
                sbutton.setTextSize(20.0F);
                sbutton.setTag("BSP");
            } else if (key == 12) {
                left = Common.DipToCurrent(1);
                top += Common.DipToCurrent(55);
                sbutton.setTypeface(TypefaceWrapper.getMATERIALICONS());
                sbutton.setTextSize(20.0F);
                sbutton.setText(BA.ObjectToCharSequence(Common.Chr(0xE5C9)));
                sbutton.setTag("CANCEL");
            } else if (key == 13) {
                if (_tipo.equals("P")) {
                    sbutton.setTypeface(TypefaceWrapper.getMATERIALICONS());
                    sbutton.setTextSize(20.0F);
                    sbutton.setText(BA.ObjectToCharSequence(Common.Chr(0xE8B6)));
                    sbutton.setTag("PESQUISAR");
                }
                if (_tipo.equals("N")) {
                    sbutton.setTypeface(TypefaceWrapper.getMATERIALICONS());
                    sbutton.setTextSize(20.0F);
                    sbutton.setText(BA.ObjectToCharSequence(Common.Chr(0xE161)));
                    sbutton.setTag("SALVAR");
                }
            } else if (key == 14) {
                sbutton.setTypeface(TypefaceWrapper.getMATERIALICONS());
                sbutton.setTextSize(20.0F);
                sbutton.setText(BA.ObjectToCharSequence(Common.Chr(0xE31B)));
                sbutton.setTag("ENTER");
            }
            _xpanelteclado.AddView(sbutton.getObject(), left, top, Common.PerXToCurrent(33.0F, this.ba),
                    Common.DipToCurrent(53));
            // Only the "P" layout adds image views over keys 10–13. They are added after each
            // button, so they draw on top of it.
            if (_tipo.equals("P")) {
                if (key == 10) {
                    simage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_alpha.png").getObject());
                    _xpanelteclado.AddView(simage.getObject(), left, top, Common.PerXToCurrent(33.0F, this.ba),
                            imageHeight);
                } else if (key == 11) {
                    simage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_back.png").getObject());
                    _xpanelteclado.AddView(simage.getObject(), left, top, Common.PerXToCurrent(33.0F, this.ba),
                            imageHeight);
                } else if (key == 12) {
                    simage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_exit.png").getObject());
                    _xpanelteclado.AddView(simage.getObject(), left, top, Common.PerXToCurrent(33.0F, this.ba),
                            imageHeight);
                } else if (key == 13) {
                    simage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "ic_search.png").getObject());
                    _xpanelteclado.AddView(simage.getObject(), left, top, Common.PerXToCurrent(33.0F, this.ba),
                            imageHeight);
                }
            }
            // Moves to the next column. A row break above resets it before the key is placed.
            left += Common.PerXToCurrent(33.0F, this.ba);
        }
        int footerHeight = tablet ? Common.DipToCurrent(60) : Common.DipToCurrent(55);
        int panelHeight = top + footerHeight;
        // The panel is anchored so its last key row ends near the bottom of a parent 100%y tall.
        // On a phone, top reaches 316 + 4 × 55 = 536dip and the panel height is 591dip, so the
        // last row ends at 589dip, 2dip above the bottom.
        _carrega.AddView(_xpanelteclado.getObject(), Common.DipToCurrent(0), Common.PerYToCurrent(100.0F, this.ba) - panelHeight,
                Common.PerXToCurrent(100.0F, this.ba), Common.PerYToCurrent(100.0F, this.ba) + Common.DipToCurrent(130));
        utils._drawborder2(this.ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _xpanelteclado.getObject()), starter._dcolor, 5);
        // Focus starts on quantity, matching the "Q" default of _editfocus. The panel is raised
        // and shown with a high elevation so it sits above the caller's views.
        _xeditquant.RequestFocus();
        _xvisivel = _xpanelteclado.getVisible();
        _xpanelteclado.BringToFront();
        _xpanelteclado.setVisible(true);
        _xpanelteclado.setElevation(Common.DipToCurrent(50));
        // Filling the title also sets _vpedminimo, and it may override both tolerances, so it has
        // to run after the row loop.
        _xlabel.setText(BA.ObjectToCharSequence(_pega_descricao(_xproduto)));
        // Clears the check on any RadioButton found among the package list's children.
        BA.IterableList views = _svp.getPanel();
        int size = views.getSize();
        for (int index = 0; index < size; index++) {
            Object view = views.Get(index);
            if (view instanceof RadioButton) {
                ((CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(),
                        (RadioButton) view)).setChecked(false);
            }
        }
        return "";
    }

    /**
     * Returns the product name, or an empty string if the product is missing, and sets the minimum
     * order from quantMinima. Exchange tables then override the minimum order to 1.
     */
    public String _pega_descricao(String _produto) throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery2("SELECT DISTINCT nome, quantMinima FROM produto WHERE idProduto=?",
                new String[]{String.valueOf(_produto)}));
        String descricao;
        if (cursor.getRowCount() > 0) {
            cursor.setPosition(0);
            // DISTINCT can still give several rows. Only the first row is read.
            descricao = cursor.GetString2(0);
            _vpedminimo = cursor.GetInt2(1);
        } else {
            descricao = "";
        }
        // For a table containing TROC with an operation containing 90106, both tolerances become
        // 50 percent after the row loop in _initialize has run.
        if (utils._get_parametro(ba, "TABELA_SELECIONADA").contains("TROC")) {
            if (utils._get_parametro(ba, "OPERACAO_SELECIONADA").contains("90106")) {
                _vtoleracima = 50.0;
                _vtolerabaixo = 50.0;
            }
            _vpedminimo = 1;
        }
        cursor.Close();
        return descricao;
    }

    /**
     * Sets _vestoque to the stock row's quantity less every quantity already in orders flagged
     * onAndroid = 1. With 100 in stock and local lines of 30 and 20, the result is 50.
     */
    public String _pega_estoque(String _produto) throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery2("SELECT quantidade FROM estoque WHERE produto=?",
                new String[]{String.valueOf(_produto)}));
        // If no stock row is found, _vestoque keeps its earlier value, which is 0 after
        // class_globals. Pending orders are still subtracted from it.
        if (cursor.getRowCount() > 0) {
            cursor.setPosition(0);
            _vestoque = cursor.GetInt2(0);
        }
        cursor.Close();
        // Subtract quantities already used in orders still on the device
        SQL.CursorWrapper pending = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery2("SELECT pi.quantidade FROM pedido_item pi, pedido pe WHERE pe.pedidoLocal = pi.pedidoLocal AND pe.onAndroid = 1 AND produto=?",
                new String[]{String.valueOf(_produto)}));
        for (int row = 0; row < pending.getRowCount(); row++) {
            pending.setPosition(row);
            _vestoque -= pending.GetInt2(0);
        }
        pending.Close();
        return "";
    }

    /**
     * Rounds up to _decimais places. A value already at that precision is returned unchanged;
     * otherwise half a unit is added before normal rounding. 12.341 becomes 12.346 and then 12.35,
     * while 12.34 stays 12.34.
     */
    public double _roundup(double _valor, int _decimais) throws Exception {
        try {
            // Binary noise (0.9 x 1.10 = 0.9900000000000001) is not a fraction to round up.
            _valor = Common.Round2(_valor, 9);
            return _valor != Common.Round2(_valor, _decimais)
                    ? Common.Round2(_valor + 0.5 / Common.Power(10.0, _decimais), _decimais) : _valor;
        } catch (Exception e) {
            // Any failure is recorded on the BA and gives 0.0 rather than an exception.
            ba.setLastException(e);
            return 0.0;
        }
    }

    /**
     * Radio-button handler that loads a package row's pricing from its tag. It first clears the
     * check on every RadioButton that is a direct child of the keypad panel.
     */
    public String _vradio_click() throws Exception {
        CompoundButtonWrapper.RadioButtonWrapper sradio = (CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(),
                (RadioButton) Common.Sender(ba));
        BA.IterableList views = _xpanelteclado;
        int size = views.getSize();
        for (int index = 0; index < size; index++) {
            Object view = views.Get(index);
            if (view instanceof RadioButton) {
                ((CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(),
                        (RadioButton) view)).setChecked(false);
            }
        }
        // A checked sender becomes the selection. An unchecked sender is checked again, and the
        // selection falls back to a blank package with zero price.
        if (sradio.getChecked()) {
            _xradioselec = BA.ObjectToString(sradio.getTag());
            // Splitting on "_" and reading by position only works if no field, including the
            // package name, contains an underscore. Fields 5 and 7 are not read here, so the
            // multiple stays as it was.
            String[] tagFields = Regex.Split("_", BA.ObjectToString(sradio.getTag()));
            _vpermitedesc = (int) Double.parseDouble(tagFields[2]);
            _vtoleracima = Double.parseDouble(tagFields[3]);
            _vtolerabaixo = Double.parseDouble(tagFields[4]);
            _vquantminima = Double.parseDouble(tagFields[6]);
            // The tag stores the price with a comma, so it is converted for parsing. The same text
            // becomes the reference price.
            _vprecobase = Double.parseDouble(tagFields[1].replace(",", "."));
            _valorinicial = tagFields[1];
            try {
                if (!_xeditquant.getText().equals("")) {
                    double vquant;
                    try {
                        // A zero multiple gives a floating remainder of NaN rather than an
                        // exception, and NaN is never 0, so the glyph turns red. Quantity 13 with
                        // multiple 6 leaves 1 and shows red; 12 leaves 0 and shows green.
                        vquant = utils._val(ba, _xeditquant.getText()) % _vquantmultiplo;
                    } catch (Exception e) {
                        ba.setLastException(e);
                        vquant = 0.0;
                    }
                    if (vquant == 0.0) {
                        _vlabelmultiplo.setTextColor(Colors.RGB(0, 100, 0));
                    } else {
                        _vlabelmultiplo.setTextColor(Colors.Red);
                    }
                    if (!_xeditvalor.getText().equals("")) {
                        // The total is quantity times price, rounded up: 12 × "9,99" gives 119.88,
                        // shown as "119,88".
                        _vlabeltotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_roundup(Double.parseDouble(_xeditquant.getText())
                                * Double.parseDouble(_xeditvalor.getText().replace(",", ".")), 2), 1, 2, 2, false)
                                .replace(".", ",")));
                    }
                }
            } catch (Exception e) {
                // A quantity or price that does not parse resets the glyph and shows it in red.
                ba.setLastException(e);
                _vlabelmultiplo.setText(BA.ObjectToCharSequence(Common.Chr(0xF111)));
                _vlabelmultiplo.setTextColor(Colors.Red);
            }
        } else {
            sradio.setChecked(true);
            _xradioselec = " _0,00";
        }
        return "";
    }

    /**
     * Each key press starts a new state machine. A press that reaches the multiple dialog is
     * suspended until the dialog answers.
     */
    public void _xbutton_click() throws Exception {
        new ResumableSub_xButton_Click(this).resume(ba, null);
    }

    /**
     * These three focus handlers colour the focused edit red and the others gray, move the cursor
     * to the end, and store the edit's code so keypad digits go to it.
     */
    public String _xeditdesco_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _xeditquant.setTextColor(Colors.DarkGray);
            _xeditdesco.setTextColor(Colors.Red);
            _xeditvalor.setTextColor(Colors.DarkGray);
            if (_xeditdesco.getText().length() > 0) {
                _xeditdesco.setSelectionStart(_xeditdesco.getText().length());
            }
            _editfocus = "D";
        }
        return "";
    }

    public String _xeditquant_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _xeditquant.setTextColor(Colors.Red);
            _xeditdesco.setTextColor(Colors.DarkGray);
            _xeditvalor.setTextColor(Colors.DarkGray);
            if (_xeditquant.getText().length() > 0) {
                _xeditquant.setSelectionStart(_xeditquant.getText().length());
            }
            _editfocus = "Q";
        }
        return "";
    }

    /**
     * Each quantity change reloads the quantity-dependent price row. Errors are logged instead of
     * being raised, so typing never stops on a failed query.
     */
    public String _xeditquant_textchanged(String _old, String _new) throws Exception {
        try {
            if (utils._val(ba, _new) >= 0.0) {
                _carrega_preco();
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("865404934", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public String _xeditvalor_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _xeditvalor.setTextColor(Colors.Red);
            _xeditdesco.setTextColor(Colors.DarkGray);
            _xeditquant.setTextColor(Colors.DarkGray);
            if (_xeditvalor.getText().length() > 0) {
                _xeditvalor.setSelectionStart(_xeditvalor.getText().length());
            }
            _editfocus = "V";
        }
        return "";
    }

    /**
     * Empty click handler for the panel, reached through the xPanelTeclado event prefix.
     */
    public String _xpanelteclado_click() throws Exception {
        return "";
    }

    /**
     * Stores the sender so Sender calls inside subs can read it, then reports SubNotFound for
     * every name.
     */
    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty sub. The answer of Msgbox2Async reaches the waiting state machine through
     * WaitFor("msgbox_result"), which stores it in state 381.
     */
    public void _msgbox_result(int _result) throws Exception {}

    /**
     * Resumable state machine for one key press. It refreshes the multiple glyph and total, runs
     * the SALVAR checks, edits the focused field, handles the action keys and ENTER. Every return
     * without a WaitFor drops the rest of the press.
     */
    public static class ResumableSub_xButton_Click extends BA.ResumableSub {
        ButtonWrapper _sbutton = null;
        /**
         * Parts of an edit's text split at the comma, used to count decimal digits. The array made
         * in state 0 is replaced by every split that uses it.
         */
        String[] _vdecimal = null;
        double _vresto = 0.0;
        /**
         * Price parsed for the SALVAR checks. _vcalc and _vcalc2 are the nearest multiples below
         * and above the typed quantity, and _result is the dialog answer.
         */
        double _vvalor = 0.0;
        int _vcalc = 0;
        int _vcalc2 = 0;
        int _result = 0;
        /**
         * Number parsed from the price or discount edit, used to derive the other field; it is 0
         * when the edit is empty.
         */
        double _vvlr = 0.0;
        /**
         * Selection split on "_" just before a callback, and the callback string buildResult
         * builds from it.
         */
        String[] _vstr = null;
        String _vstr2 = "";
        xtecladoquant parent;

        public ResumableSub_xButton_Click(xtecladoquant parent) {
            this.parent = parent;
        }

        /**
         * These four tags close the keypad and call back. ENTER, BSP and digits stay in the panel.
         */
        private static boolean isActionTag(Object tag) {
            return tag.equals("SALVAR") || tag.equals("PESQUISAR") || tag.equals("CANCEL") || tag.equals("ABC");
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (this.state) {
                        case -1:
                            return;
                        // Grabs the pressed button and hides the soft keyboard before any state
                        // edits text.
                        case 0:
                            this.state = 1;
                            _sbutton = new ButtonWrapper();
                            _vdecimal = new String[parent._xdecimal];
                            Arrays.fill(_vdecimal, "");
                            _sbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                    (Button) Common.Sender(ba));
                            parent._ime.HideKeyboard(ba);
                            break;
                        case 1:
                            // States 1–25 refresh the multiple glyph and the total for the current
                            // quantity before the key acts. State 25 catches any failure.
                            this.state = 26;
                            this.catchState = 25;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 4;
                            this.catchState = 25;
                            break;
                        case 4:
                            this.state = 23;
                            if (!parent._xeditquant.getText().equals("")) {
                                this.state = 6;
                            }
                            break;
                        case 6:
                            this.state = 7;
                            _vresto = 0.0;
                            break;
                        case 7:
                            this.state = 12;
                            this.catchState = 11;
                            this.state = 9;
                            break;
                        // An inner try around the remainder. A failure there only sets it to 0,
                        // which shows green, instead of resetting the glyph.
                        case 9:
                            this.state = 12;
                            this.catchState = 11;
                            _vresto = utils._val(ba, parent._xeditquant.getText()) % parent._vquantmultiplo;
                            break;
                        case 11:
                            this.state = 12;
                            this.catchState = 25;
                            _vresto = 0.0;
                            break;
                        case 12:
                            this.state = 17;
                            this.catchState = 25;
                            // A remainder of 0 shows dark green; anything else, including NaN from
                            // a zero multiple, shows red.
                            if (_vresto == 0.0) {
                                this.state = 14;
                            } else {
                                this.state = 16;
                            }
                            break;
                        case 14:
                            this.state = 17;
                            parent._vlabelmultiplo.setTextColor(Colors.RGB(0, 100, 0));
                            break;
                        case 16:
                            this.state = 17;
                            parent._vlabelmultiplo.setTextColor(Colors.Red);
                            break;
                        case 17:
                            this.state = 22;
                            if (!parent._xeditvalor.getText().equals("")) {
                                this.state = 19;
                            }
                            break;
                        // The total uses the price text with a comma as decimal mark. A
                        // non-numeric quantity or price jumps to state 25.
                        case 19:
                            this.state = 22;
                            parent._vlabeltotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                    parent._roundup(Double.parseDouble(parent._xeditquant.getText())
                                    * Double.parseDouble(parent._xeditvalor.getText().replace(",", ".")), 2),
                                    1, 2, 2, false).replace(".", ",")));
                            break;
                        case 22:
                            this.state = 23;
                            break;
                        case 23:
                            this.state = 26;
                            break;
                        // Shows the glyph in red again and clears catchState, so later failures
                        // propagate.
                        case 25:
                            this.state = 26;
                            this.catchState = 0;
                            parent._vlabelmultiplo.setText(BA.ObjectToCharSequence(Common.Chr(0xF111)));
                            parent._vlabelmultiplo.setTextColor(Colors.Red);
                            break;
                        // Only SALVAR runs the checks in states 28–90. Every other key goes
                        // straight to the routing in state 91.
                        case 26:
                            this.state = 91;
                            this.catchState = 0;
                            if (_sbutton.getTag().equals("SALVAR")) {
                                this.state = 28;
                            }
                            break;
                        case 28:
                            this.state = 29;
                            // The price parsed here is what the tolerance checks below compare
                            // against the base price.
                            _vvalor = utils._val(ba, parent._xeditvalor.getText().replace(",", "."));
                            break;
                        case 29:
                            this.state = 32;
                            // A positive row minimum is checked first, even before the
                            // empty-quantity test. Failing it shows a message and drops the press,
                            // leaving the keypad open.
                            if (parent._vquantminima > 0.0
                                    && utils._val(ba, parent._xeditquant.getText()) < parent._vquantminima) {
                                this.state = 31;
                            }
                            break;
                        case 31:
                            this.state = 32;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Quantidade minima abaixo do permitido = "
                                    + BA.NumberToString(parent._vquantminima)),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            // Returning without WaitFor ends the press: no callback is made and
                            // the user must correct the value and press again.
                            return;
                        case 32:
                            this.state = 35;
                            if (parent._xeditquant.getText().equals("")) {
                                this.state = 34;
                            }
                            break;
                        case 34:
                            this.state = 35;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Quantidade invalida."),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            return;
                        case 35:
                            this.state = 38;
                            // With minimum order 6, a quantity of 4 is rejected and the message
                            // shows the required figure.
                            if (utils._val(ba, parent._xeditquant.getText()) < parent._vpedminimo) {
                                this.state = 37;
                            }
                            break;
                        case 37:
                            this.state = 38;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Quantidade n\u00e3o atingiu o minimo ["
                                    + BA.NumberToString(parent._vpedminimo) + "]. "),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            return;
                        case 38:
                            this.state = 45;
                            // The stock check is skipped when the selected table is the exchange
                            // table parameter TABELA_TROCA. Otherwise the quantity must not exceed
                            // the net stock.
                            if (!utils._get_parametro(ba, "TABELA_TROCA")
                                    .equals(utils._get_parametro(ba, "TABELA_SELECIONADA"))) {
                                this.state = 40;
                            }
                            break;
                        case 40:
                            this.state = 41;
                            break;
                        case 41:
                            this.state = 44;
                            if (utils._val(ba, parent._xeditquant.getText()) > parent._vestoque) {
                                this.state = 43;
                            }
                            break;
                        case 43:
                            this.state = 44;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Quantidade acima do estoque disponivel ["
                                    + BA.NumberToString(parent._vestoque) + "]."),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            return;
                        case 44:
                            this.state = 45;
                            break;
                        case 45:
                            this.state = 64;
                            // The multiple check runs only for a positive step; a step of 0 skips
                            // straight to the price checks.
                            if (parent._vquantmultiplo > 0.0) {
                                this.state = 47;
                            }
                            break;
                        case 47:
                            // Nearest multiples below and above the typed quantity
                            this.state = 48;
                            // For quantity 13 and multiple 6: 13 / 6 truncates to 2, giving 12,
                            // and 3 gives 18. A quantity of 12 matches the lower multiple, so no
                            // dialog is shown.
                            _vcalc = (int) (Double.parseDouble(parent._xeditquant.getText())
                                    / parent._vquantmultiplo);
                            _vcalc2 = (int) (Double.parseDouble(parent._xeditquant.getText())
                                    / parent._vquantmultiplo + 1.0);
                            _vcalc = (int) (_vcalc * parent._vquantmultiplo);
                            _vcalc2 = (int) (_vcalc2 * parent._vquantmultiplo);
                            break;
                        case 48:
                            this.state = 63;
                            if (Double.parseDouble(parent._xeditquant.getText()) != _vcalc
                                    && Double.parseDouble(parent._xeditquant.getText()) != _vcalc2) {
                                this.state = 50;
                            }
                            break;
                        case 50:
                            this.state = 51;
                            break;
                        case 51:
                            this.state = 56;
                            // A quantity below one step, such as 4 with step 6, gives a lower
                            // multiple of 0. Both choices then become 6.
                            if (_vcalc == 0) {
                                this.state = 53;
                            }
                            break;
                        case 53:
                            this.state = 56;
                            _vcalc = (int) parent._vquantmultiplo;
                            break;
                        case 56: {
                            this.state = 57;
                            // The positive button offers the upper multiple and the negative
                            // button the lower; "Cancelar" leaves the quantity unchanged.
                            CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                    (Bitmap) Common.Null);
                            Common.Msgbox2Async(BA.ObjectToCharSequence("Quantidade deve ser multiplo de = "
                                    + BA.NumberToString(parent._vquantmultiplo)),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), BA.NumberToString(_vcalc2), "Cancelar",
                                    BA.NumberToString(_vcalc), icon, ba, false);
                            // Pauses the press until the dialog answers. State 381 reads the
                            // answer into _result and continues at state 57.
                            Common.WaitFor("msgbox_result", ba, this, null);
                            this.state = 381;
                            return;
                        }
                        case 57:
                            this.state = 62;
                            // Only POSITIVE or NEGATIVE changes the quantity; the cancel answer
                            // falls through without any change.
                            if (_result == DialogResponse.POSITIVE) {
                                this.state = 59;
                            } else if (_result == DialogResponse.NEGATIVE) {
                                this.state = 61;
                            }
                            break;
                        case 59:
                            this.state = 62;
                            parent._xeditquant.setText(BA.ObjectToCharSequence(_vcalc2));
                            break;
                        case 61:
                            this.state = 62;
                            parent._xeditquant.setText(BA.ObjectToCharSequence(_vcalc));
                            break;
                        case 62:
                            this.state = 63;
                            // Even after the quantity is adjusted, the press ends here without
                            // saving, so SALVAR must be pressed again with the new multiple.
                            return;
                        case 63:
                            this.state = 64;
                            break;
                        case 64:
                            this.state = 77;
                            // With a lower tolerance, the floor is the base price less that
                            // percentage. With 0, the floor is the base price itself.
                            if (parent._vtolerabaixo != 0.0) {
                                this.state = 66;
                            } else {
                                this.state = 72;
                            }
                            break;
                        case 66:
                            this.state = 67;
                            break;
                        case 67:
                            this.state = 70;
                            // Both sides are rounded to cents. With base 10 and 5 percent, the
                            // floor is 9.50: 9.50 passes and 9.49 is rejected.
                            if (Common.Round2(_vvalor, 2) < Common.Round2(parent._vprecobase
                                    * (1.0 - parent._vtolerabaixo / 100.0), 2)) {
                                this.state = 69;
                            }
                            break;
                        case 69:
                            this.state = 70;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Pre\u00e7o abaixo do permitido"),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            return;
                        case 70:
                            this.state = 77;
                            break;
                        case 72:
                            this.state = 73;
                            break;
                        case 73:
                            this.state = 76;
                            if (Common.Round2(_vvalor, 2) < Common.Round2(parent._vprecobase, 2)) {
                                this.state = 75;
                            }
                            break;
                        case 75:
                            this.state = 76;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Pre\u00e7o abaixo do permitido"),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            return;
                        case 76:
                            this.state = 77;
                            break;
                        case 77:
                            this.state = 90;
                            // The upper limit is not rounded. With base 10 and 5 percent it is
                            // 10.5: 10,50 passes and 10,51 is rejected. With a tolerance of 0, any
                            // price above base fails.
                            if (parent._vtoleracima != 0.0) {
                                this.state = 79;
                            } else {
                                this.state = 85;
                            }
                            break;
                        case 79:
                            this.state = 80;
                            break;
                        case 80:
                            this.state = 83;
                            if (_vvalor > parent._vprecobase * (parent._vtoleracima / 100.0 + 1.0)) {
                                this.state = 82;
                            }
                            break;
                        case 82:
                            this.state = 83;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Pre\u00e7o acima do permitido"),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            return;
                        case 83:
                            this.state = 90;
                            break;
                        case 85:
                            this.state = 86;
                            break;
                        case 86:
                            this.state = 89;
                            if (_vvalor > parent._vprecobase) {
                                this.state = 88;
                            }
                            break;
                        case 88:
                            this.state = 89;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Pre\u00e7o acima do permitido"),
                                    BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), ba);
                            return;
                        case 89:
                            this.state = 90;
                            break;
                        case 90:
                            this.state = 91;
                            break;
                        // The focused edit chooses the branch: V for price, D for discount, and
                        // anything else, which means Q, for quantity.
                        case 91:
                            this.state = 365;
                            if (parent._editfocus.equals("V")) {
                                this.state = 93;
                            } else if (parent._editfocus.equals("D")) {
                                this.state = 177;
                            } else {
                                this.state = 275;
                            }
                            break;
                        case 93:
                            this.state = 94;
                            parent._xdecimal = 2;
                            break;
                        case 94:
                            this.state = 156;
                            // Without discount permission, price digits and BSP are ignored, and
                            // the branch moves straight to the action-key handling.
                            if (parent._vpermitedesc == 1) {
                                this.state = 96;
                            }
                            break;
                        case 96:
                            this.state = 97;
                            break;
                        case 97:
                            this.state = 134;
                            // Only digits and the comma key edit the price; all other tags skip to
                            // the BSP check.
                            if (Common.IsNumber(BA.ObjectToString(_sbutton.getTag()))
                                    || _sbutton.getTag().equals(",")) {
                                this.state = 99;
                            }
                            break;
                        case 99:
                            this.state = 100;
                            break;
                        case 100:
                            this.state = 103;
                            // A second comma is ignored, and the press ends.
                            if (_sbutton.getTag().equals(",") && parent._xeditvalor.getText().contains(",")) {
                                this.state = 102;
                            }
                            break;
                        case 102:
                            this.state = 103;
                            return;
                        case 103:
                            this.state = 133;
                            // For "P" digits are appended directly and a comma is dropped. "N"
                            // goes through the decimal-limit checks.
                            if (parent._xtipo.equals("P") && !_sbutton.getTag().equals(",")) {
                                this.state = 105;
                            } else if (parent._xtipo.equals("N")) {
                                this.state = 107;
                            }
                            break;
                        case 105:
                            this.state = 133;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence(parent._xeditvalor.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 107:
                            this.state = 108;
                            break;
                        case 108:
                            this.state = 113;
                            if (_sbutton.getTag().equals(",") && parent._xdecimal == 0) {
                                this.state = 110;
                            }
                            break;
                        case 110:
                            this.state = 113;
                            return;
                        case 113:
                            this.state = 114;
                            break;
                        case 114:
                            this.state = 123;
                            if (parent._xeditvalor.getText().indexOf(",") != -1) {
                                this.state = 116;
                            }
                            break;
                        case 116:
                            this.state = 117;
                            // Splits the text as it would be after the key. "9,99" plus 5 gives
                            // "9" and "995"; three decimals exceed the limit of 2, so the key is
                            // ignored.
                            _vdecimal = Regex.Split(",",
                                    parent._xeditvalor.getText() + BA.ObjectToString(_sbutton.getTag()));
                            break;
                        case 117:
                            this.state = 122;
                            if (_vdecimal[1].length() > parent._xdecimal) {
                                this.state = 119;
                            }
                            break;
                        case 119:
                            this.state = 122;
                            return;
                        case 122:
                            this.state = 123;
                            break;
                        case 123:
                            this.state = 132;
                            if (_sbutton.getTag().equals(",")) {
                                this.state = 125;
                            } else {
                                this.state = 131;
                            }
                            break;
                        case 125:
                            this.state = 126;
                            break;
                        case 126:
                            this.state = 129;
                            if (parent._xeditvalor.getText().indexOf(",") == -1) {
                                this.state = 128;
                            }
                            break;
                        case 128:
                            this.state = 129;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence(parent._xeditvalor.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 129:
                            this.state = 132;
                            break;
                        case 131:
                            this.state = 132;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence(parent._xeditvalor.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 132:
                            this.state = 133;
                            break;
                        case 133:
                            this.state = 134;
                            break;
                        case 134:
                            this.state = 137;
                            // BSP clears the whole price, not one character, and resets the total
                            // to "0,00".
                            if (_sbutton.getTag().equals("BSP")) {
                                this.state = 136;
                            }
                            break;
                        case 136:
                            this.state = 137;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence(""));
                            parent._vlabeltotal.setText(BA.ObjectToCharSequence("0,00"));
                            break;
                        case 137:
                            this.state = 138;
                            parent._xeditvalor.setSelectionStart(parent._xeditvalor.getText().length());
                            _vvlr = 0.0;
                            break;
                        case 138:
                            this.state = 155;
                            // The price with a comma is parsed with a fallback to 0. Price text
                            // without a comma is parsed as is, and an empty price counts as 0.
                            if (parent._xeditvalor.getText().contains(",")) {
                                this.state = 140;
                            } else {
                                this.state = 148;
                            }
                            break;
                        case 140:
                            this.state = 141;
                            break;
                        case 141:
                            this.state = 146;
                            this.catchState = 145;
                            this.state = 143;
                            break;
                        case 143:
                            this.state = 146;
                            this.catchState = 145;
                            _vvlr = Double.parseDouble(parent._xeditvalor.getText().replace(",", "."));
                            break;
                        case 145:
                            this.state = 146;
                            this.catchState = 0;
                            _vvlr = 0.0;
                            break;
                        case 146:
                            this.state = 155;
                            this.catchState = 0;
                            break;
                        case 148:
                            this.state = 149;
                            break;
                        case 149:
                            this.state = 154;
                            if (!parent._xeditvalor.getText().equals("")) {
                                this.state = 151;
                            }
                            break;
                        case 151:
                            this.state = 154;
                            _vvlr = Double.parseDouble(parent._xeditvalor.getText());
                            break;
                        case 154:
                            this.state = 155;
                            break;
                        case 155:
                            this.state = 156;
                            // The discount follows the price: base 10 with price "8,5" gives 100 −
                            // 85 = 15, shown as "15,00". An empty price shows "100,00".
                            parent._xeditdesco.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                    Common.Round2(100.0 - _vvlr * 100.0 / parent._vprecobase, 2), 1, 2, 2, false)
                                    .replace(".", ",")));
                            break;
                        case 156:
                            this.state = 175;
                            // Action keys close the keypad and call back even with a discount or
                            // price the checks would reject. Only SALVAR was checked above.
                            if (isActionTag(_sbutton.getTag())) {
                                this.state = 158;
                            }
                            break;
                        case 158:
                            this.state = 159;
                            parent._hide();
                            break;
                        case 159:
                            this.state = 174;
                            if (Common.SubExists(ba, parent._xmodulo, parent._xretorno)) {
                                this.state = 161;
                            }
                            break;
                        case 161:
                            this.state = 162;
                            // The selection is split before buildResult, which reads its package
                            // field. Empty edits become "0" so the number parsing in buildResult
                            // succeeds.
                            _vstr = Regex.Split("_", parent._xradioselec);
                            parent._xpanelteclado.RemoveView();
                            break;
                        case 162:
                            this.state = 167;
                            if (parent._xeditquant.getText().equals("")) {
                                this.state = 164;
                            }
                            break;
                        case 164:
                            this.state = 167;
                            parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
                            break;
                        case 167:
                            this.state = 168;
                            break;
                        case 168:
                            this.state = 173;
                            if (parent._xeditvalor.getText().equals("")) {
                                this.state = 170;
                            }
                            break;
                        case 170:
                            this.state = 173;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence("0"));
                            break;
                        case 173:
                            this.state = 174;
                            // In the price branch the callback keeps the pressed tag even when the
                            // quantity is 0, unlike the discount and quantity branches.
                            _vstr2 = buildResult();
                            Common.CallSubNew3(ba, parent._xmodulo, parent._xretorno, _sbutton.getTag(), _vstr2);
                            break;
                        case 174:
                            this.state = 175;
                            break;
                        case 175:
                            this.state = 365;
                            break;
                        case 177:
                            this.state = 178;
                            // Discount editing mirrors the price branch but works on _xeditdesco,
                            // and every change recomputes the price.
                            parent._xdecimal = 2;
                            break;
                        case 178:
                            this.state = 250;
                            if (parent._vpermitedesc == 1) {
                                this.state = 180;
                            }
                            break;
                        case 180:
                            this.state = 181;
                            break;
                        case 181:
                            this.state = 218;
                            if (Common.IsNumber(BA.ObjectToString(_sbutton.getTag()))
                                    || _sbutton.getTag().equals(",")) {
                                this.state = 183;
                            }
                            break;
                        case 183:
                            this.state = 184;
                            break;
                        case 184:
                            this.state = 187;
                            // A comma is refused once the discount already has a comma or a dot,
                            // because the soft keyboard may have typed a dot.
                            if (_sbutton.getTag().equals(",") && (parent._xeditdesco.getText().contains(",")
                                    || parent._xeditdesco.getText().contains("."))) {
                                this.state = 186;
                            }
                            break;
                        case 186:
                            this.state = 187;
                            return;
                        case 187:
                            this.state = 217;
                            if (parent._xtipo.equals("P") && !_sbutton.getTag().equals(",")) {
                                this.state = 189;
                            } else if (parent._xtipo.equals("N")) {
                                this.state = 191;
                            }
                            break;
                        case 189:
                            this.state = 217;
                            parent._xeditdesco.setText(BA.ObjectToCharSequence(parent._xeditdesco.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 191:
                            this.state = 192;
                            break;
                        case 192:
                            this.state = 197;
                            if (_sbutton.getTag().equals(",") && parent._xdecimal == 0) {
                                this.state = 194;
                            }
                            break;
                        case 194:
                            this.state = 197;
                            return;
                        case 197:
                            this.state = 198;
                            break;
                        case 198:
                            this.state = 207;
                            if (parent._xeditdesco.getText().indexOf(",") != -1) {
                                this.state = 200;
                            }
                            break;
                        case 200:
                            this.state = 201;
                            // The same two-digit decimal limit as for price: "12,5" plus 5 becomes
                            // "12,55", but one more digit is refused.
                            _vdecimal = Regex.Split(",",
                                    parent._xeditdesco.getText() + BA.ObjectToString(_sbutton.getTag()));
                            break;
                        case 201:
                            this.state = 206;
                            if (_vdecimal[1].length() > parent._xdecimal) {
                                this.state = 203;
                            }
                            break;
                        case 203:
                            this.state = 206;
                            return;
                        case 206:
                            this.state = 207;
                            break;
                        case 207:
                            this.state = 216;
                            if (_sbutton.getTag().equals(",")) {
                                this.state = 209;
                            } else {
                                this.state = 215;
                            }
                            break;
                        case 209:
                            this.state = 210;
                            break;
                        case 210:
                            this.state = 213;
                            if (parent._xeditdesco.getText().indexOf(",") == -1) {
                                this.state = 212;
                            }
                            break;
                        case 212:
                            this.state = 213;
                            parent._xeditdesco.setText(BA.ObjectToCharSequence(parent._xeditdesco.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 213:
                            this.state = 216;
                            break;
                        case 215:
                            this.state = 216;
                            parent._xeditdesco.setText(BA.ObjectToCharSequence(parent._xeditdesco.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 216:
                            this.state = 217;
                            break;
                        case 217:
                            this.state = 218;
                            break;
                        case 218:
                            this.state = 221;
                            // BSP clears the whole discount if there is one. Unlike the other
                            // branches, it leaves the total as it is.
                            if (_sbutton.getTag().equals("BSP") && parent._xeditdesco.getText().length() > 0) {
                                this.state = 220;
                            }
                            break;
                        case 220:
                            this.state = 221;
                            parent._xeditdesco.setText(BA.ObjectToCharSequence(""));
                            break;
                        case 221:
                            this.state = 222;
                            parent._xeditdesco.setSelectionStart(parent._xeditdesco.getText().length());
                            _vvlr = 0.0;
                            break;
                        case 222:
                            this.state = 243;
                            if (!parent._xeditdesco.getText().equals("")) {
                                this.state = 224;
                            }
                            break;
                        case 224:
                            this.state = 225;
                            break;
                        case 225:
                            this.state = 242;
                            if (parent._xeditdesco.getText().contains(",")) {
                                this.state = 227;
                            } else {
                                this.state = 235;
                            }
                            break;
                        case 227:
                            this.state = 228;
                            break;
                        case 228:
                            this.state = 233;
                            this.catchState = 232;
                            this.state = 230;
                            break;
                        case 230:
                            this.state = 233;
                            this.catchState = 232;
                            // A discount that does not parse counts as 0, and the failure is
                            // logged.
                            _vvlr = Double.parseDouble(parent._xeditdesco.getText().replace(",", "."));
                            break;
                        case 232:
                            this.state = 233;
                            this.catchState = 0;
                            _vvlr = 0.0;
                            Common.LogImpl("865667273", Common.LastException(ba).getMessage(), 0);
                            break;
                        case 233:
                            this.state = 242;
                            this.catchState = 0;
                            break;
                        case 235:
                            this.state = 236;
                            break;
                        case 236:
                            this.state = 241;
                            if (!parent._xeditdesco.getText().equals("")) {
                                this.state = 238;
                            }
                            break;
                        case 238:
                            this.state = 241;
                            _vvlr = Double.parseDouble(parent._xeditdesco.getText());
                            break;
                        case 241:
                            this.state = 242;
                            break;
                        case 242:
                            this.state = 243;
                            break;
                        case 243:
                            this.state = 244;
                            // The price follows the discount, rounded up: base 10 with "12,5"
                            // gives 0.875 × 10 = 8.75, shown as "8,75". An empty discount gives
                            // the full base price.
                            parent._xeditvalor.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                    parent._roundup((1.0 - _vvlr / 100.0) * parent._vprecobase, 2), 1, 2, 2, false)
                                    .replace(".", ",")));
                            break;
                        case 244:
                            this.state = 249;
                            this.catchState = 248;
                            this.state = 246;
                            break;
                        case 246:
                            this.state = 249;
                            this.catchState = 248;
                            // The total is refreshed from the new price. If the quantity is empty
                            // or does not parse, the total is cleared instead.
                            parent._vlabeltotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                    parent._roundup(Double.parseDouble(parent._xeditquant.getText())
                                    * Double.parseDouble(parent._xeditvalor.getText().replace(",", ".")), 2),
                                    1, 2, 2, false).replace(".", ",")));
                            break;
                        case 248:
                            this.state = 249;
                            this.catchState = 0;
                            parent._vlabeltotal.setText(BA.ObjectToCharSequence(""));
                            break;
                        case 249:
                            this.state = 250;
                            this.catchState = 0;
                            break;
                        case 250:
                            this.state = 273;
                            if (isActionTag(_sbutton.getTag())) {
                                this.state = 252;
                            }
                            break;
                        case 252:
                            this.state = 253;
                            parent._hide();
                            break;
                        case 253:
                            this.state = 272;
                            if (Common.SubExists(ba, parent._xmodulo, parent._xretorno)) {
                                this.state = 255;
                            }
                            break;
                        case 255:
                            this.state = 256;
                            _vstr = Regex.Split("_", parent._xradioselec);
                            parent._xpanelteclado.RemoveView();
                            break;
                        case 256:
                            this.state = 261;
                            if (parent._xeditquant.getText().equals("")) {
                                this.state = 258;
                            }
                            break;
                        case 258:
                            this.state = 261;
                            parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
                            break;
                        case 261:
                            this.state = 262;
                            break;
                        case 262:
                            this.state = 267;
                            if (parent._xeditvalor.getText().equals("")) {
                                this.state = 264;
                            }
                            break;
                        case 264:
                            this.state = 267;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence("0"));
                            break;
                        case 267:
                            this.state = 268;
                            _vstr2 = buildResult();
                            break;
                        case 268:
                            this.state = 271;
                            // After defaulting, a quantity of "0" turns the tag into CANCEL, so
                            // the caller gets CANCEL even when SALVAR or another action key was
                            // pressed.
                            if (parent._xeditquant.getText().equals("0")) {
                                this.state = 270;
                            }
                            break;
                        case 270:
                            this.state = 271;
                            _sbutton.setTag("CANCEL");
                            break;
                        case 271:
                            this.state = 272;
                            Common.CallSubNew3(ba, parent._xmodulo, parent._xretorno, _sbutton.getTag(), _vstr2);
                            break;
                        case 272:
                            this.state = 273;
                            break;
                        case 273:
                            this.state = 365;
                            break;
                        case 275:
                            this.state = 276;
                            // Quantity allows no decimals, so in the "N" layout the comma key
                            // returns in state 286. In "P" it is skipped, so the quantity never
                            // takes a comma from the keypad.
                            parent._xdecimal = 0;
                            break;
                        case 276:
                            this.state = 313;
                            if (Common.IsNumber(BA.ObjectToString(_sbutton.getTag()))
                                    || _sbutton.getTag().equals(",")) {
                                this.state = 278;
                            }
                            break;
                        case 278:
                            this.state = 279;
                            break;
                        case 279:
                            this.state = 312;
                            if (parent._xtipo.equals("P") && !_sbutton.getTag().equals(",")) {
                                this.state = 281;
                            } else if (parent._xtipo.equals("N")) {
                                this.state = 283;
                            }
                            break;
                        case 281:
                            this.state = 312;
                            parent._xeditquant.setText(BA.ObjectToCharSequence(parent._xeditquant.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 283:
                            this.state = 284;
                            break;
                        case 284:
                            this.state = 289;
                            if (_sbutton.getTag().equals(",") && parent._xdecimal == 0) {
                                this.state = 286;
                            }
                            break;
                        case 286:
                            this.state = 289;
                            return;
                        case 289:
                            this.state = 290;
                            break;
                        case 290:
                            this.state = 293;
                            if (_sbutton.getTag().equals(",") && parent._xeditvalor.getText().contains(",")) {
                                this.state = 292;
                            }
                            break;
                        case 292:
                            this.state = 293;
                            return;
                        case 293:
                            this.state = 302;
                            if (parent._xeditquant.getText().indexOf(",") != -1) {
                                this.state = 295;
                            }
                            break;
                        case 295:
                            this.state = 296;
                            _vdecimal = Regex.Split(",",
                                    parent._xeditquant.getText() + BA.ObjectToString(_sbutton.getTag()));
                            break;
                        case 296:
                            this.state = 301;
                            if (_vdecimal[1].length() > parent._xdecimal) {
                                this.state = 298;
                            }
                            break;
                        case 298:
                            this.state = 301;
                            return;
                        case 301:
                            this.state = 302;
                            break;
                        case 302:
                            this.state = 311;
                            if (_sbutton.getTag().equals(",")) {
                                this.state = 304;
                            } else {
                                this.state = 310;
                            }
                            break;
                        case 304:
                            this.state = 305;
                            break;
                        case 305:
                            this.state = 308;
                            if (parent._xeditquant.getText().indexOf(",") == -1) {
                                this.state = 307;
                            }
                            break;
                        case 307:
                            this.state = 308;
                            parent._xeditquant.setText(BA.ObjectToCharSequence(parent._xeditquant.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 308:
                            this.state = 311;
                            break;
                        case 310:
                            this.state = 311;
                            // Digits are appended to the end of the quantity. The TextChanged
                            // handler may then reload the price row through _carrega_preco.
                            parent._xeditquant.setText(BA.ObjectToCharSequence(parent._xeditquant.getText()
                                    + BA.ObjectToString(_sbutton.getTag())));
                            break;
                        case 311:
                            this.state = 312;
                            break;
                        case 312:
                            this.state = 313;
                            break;
                        case 313:
                            this.state = 316;
                            // BSP clears the whole quantity and resets the total to "0,00".
                            if (_sbutton.getTag().equals("BSP") && parent._xeditquant.getText().length() > 0) {
                                this.state = 315;
                            }
                            break;
                        case 315:
                            this.state = 316;
                            parent._xeditquant.setText(BA.ObjectToCharSequence(""));
                            parent._vlabeltotal.setText(BA.ObjectToCharSequence("0,00"));
                            break;
                        case 316:
                            this.state = 317;
                            parent._xeditquant.setSelectionStart(parent._xeditquant.getText().length());
                            break;
                        case 317:
                            this.state = 333;
                            // Recomputes the glyph and total after the edit. An empty quantity
                            // makes the parse in state 330 fail, so after BSP the glyph is reset
                            // to red in state 332.
                            this.catchState = 332;
                            this.state = 319;
                            break;
                        case 319:
                            this.state = 320;
                            this.catchState = 332;
                            _vresto = 0.0;
                            break;
                        case 320:
                            this.state = 325;
                            this.catchState = 324;
                            this.state = 322;
                            break;
                        case 322:
                            this.state = 325;
                            this.catchState = 324;
                            _vresto = utils._val(ba, parent._xeditquant.getText()) % parent._vquantmultiplo;
                            break;
                        case 324:
                            this.state = 325;
                            this.catchState = 332;
                            _vresto = 0.0;
                            break;
                        case 325:
                            this.state = 330;
                            this.catchState = 332;
                            if (_vresto == 0.0) {
                                this.state = 327;
                            } else {
                                this.state = 329;
                            }
                            break;
                        case 327:
                            this.state = 330;
                            parent._vlabelmultiplo.setTextColor(Colors.RGB(0, 100, 0));
                            break;
                        case 329:
                            this.state = 330;
                            parent._vlabelmultiplo.setTextColor(Colors.Red);
                            break;
                        case 330:
                            this.state = 333;
                            // This total uses normal rounding to cents, while the other branches
                            // round up, so a product such as 3 × 3.335 can end one cent lower
                            // here.
                            parent._vlabeltotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                    Common.Round2(Double.parseDouble(parent._xeditquant.getText())
                                    * Double.parseDouble(parent._xeditvalor.getText().replace(",", ".")), 2),
                                    1, 2, 2, false).replace(".", ",")));
                            break;
                        case 332:
                            this.state = 333;
                            this.catchState = 0;
                            parent._vlabelmultiplo.setText(BA.ObjectToCharSequence(Common.Chr(0xF111)));
                            parent._vlabelmultiplo.setTextColor(Colors.Red);
                            break;
                        case 333:
                            this.state = 364;
                            this.catchState = 0;
                            if (isActionTag(_sbutton.getTag())) {
                                this.state = 335;
                            }
                            break;
                        case 335:
                            this.state = 336;
                            break;
                        case 336:
                            this.state = 343;
                            // Only SALVAR turns an empty quantity into "0" before the panel
                            // closes; state 347 then does the same for every action key.
                            if (_sbutton.getTag().equals("SALVAR")) {
                                this.state = 338;
                            }
                            break;
                        case 338:
                            this.state = 339;
                            break;
                        case 339:
                            this.state = 342;
                            if (parent._xeditquant.getText().equals("")) {
                                this.state = 341;
                            }
                            break;
                        case 341:
                            this.state = 342;
                            parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
                            break;
                        case 342:
                            this.state = 343;
                            break;
                        case 343:
                            this.state = 344;
                            parent._hide();
                            break;
                        case 344:
                            this.state = 363;
                            if (Common.SubExists(ba, parent._xmodulo, parent._xretorno)) {
                                this.state = 346;
                            }
                            break;
                        case 346:
                            this.state = 347;
                            _vstr = Regex.Split("_", parent._xradioselec);
                            parent._xpanelteclado.RemoveView();
                            break;
                        case 347:
                            this.state = 352;
                            if (parent._xeditquant.getText().equals("")) {
                                this.state = 349;
                            }
                            break;
                        case 349:
                            this.state = 352;
                            parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
                            break;
                        case 352:
                            this.state = 353;
                            break;
                        case 353:
                            this.state = 358;
                            if (parent._xeditvalor.getText().equals("")) {
                                this.state = 355;
                            }
                            break;
                        case 355:
                            this.state = 358;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence("0"));
                            break;
                        case 358:
                            this.state = 359;
                            _vstr2 = buildResult();
                            break;
                        case 359:
                            this.state = 362;
                            // As in the discount branch, a zero quantity changes the tag the
                            // caller receives to CANCEL.
                            if (parent._xeditquant.getText().equals("0")) {
                                this.state = 361;
                            }
                            break;
                        case 361:
                            this.state = 362;
                            _sbutton.setTag("CANCEL");
                            break;
                        case 362:
                            this.state = 363;
                            Common.CallSubNew3(ba, parent._xmodulo, parent._xretorno, _sbutton.getTag(), _vstr2);
                            break;
                        case 363:
                            this.state = 364;
                            break;
                        case 364:
                            this.state = 365;
                            break;
                        case 365:
                            this.state = 380;
                            // ENTER moves focus on: quantity to discount, discount to price, and
                            // price back to quantity.
                            if (_sbutton.getTag().equals("ENTER")) {
                                this.state = 367;
                            }
                            break;
                        case 367:
                            this.state = 368;
                            break;
                        case 368:
                            this.state = 379;
                            // Each move colours the target red, enables it and requests focus,
                            // which also runs its focus handler and updates _editfocus.
                            if (parent._editfocus.equals("Q")) {
                                this.state = 370;
                            } else if (parent._editfocus.equals("D")) {
                                this.state = 372;
                            } else {
                                this.state = 374;
                            }
                            break;
                        case 370:
                            this.state = 379;
                            parent._xeditquant.setTextColor(Colors.DarkGray);
                            parent._xeditdesco.setTextColor(Colors.Red);
                            parent._xeditvalor.setTextColor(Colors.DarkGray);
                            parent._xeditdesco.setEnabled(true);
                            parent._xeditdesco.RequestFocus();
                            break;
                        case 372:
                            this.state = 379;
                            parent._xeditquant.setTextColor(Colors.DarkGray);
                            parent._xeditdesco.setTextColor(Colors.DarkGray);
                            parent._xeditvalor.setTextColor(Colors.Red);
                            parent._xeditvalor.setEnabled(true);
                            parent._xeditvalor.RequestFocus();
                            break;
                        case 374:
                            this.state = 375;
                            parent._xeditvalor.setTextColor(Colors.DarkGray);
                            parent._xeditdesco.setTextColor(Colors.DarkGray);
                            parent._xeditquant.setTextColor(Colors.Red);
                            parent._xeditquant.setEnabled(true);
                            break;
                        case 375:
                            this.state = 378;
                            // Returning to quantity fills an empty price with the reference price,
                            // reformatted: "10,5" goes through "10.5" and becomes "10,50".
                            if (parent._xeditvalor.getText().equals("")) {
                                this.state = 377;
                            }
                            break;
                        case 377:
                            this.state = 378;
                            parent._xeditvalor.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                    utils._val(ba, parent._valorinicial.replace(",", ".")), 1, 2, 2, false)
                                    .replace(".", ",")));
                            break;
                        case 378:
                            this.state = 379;
                            parent._xeditquant.RequestFocus();
                            break;
                        case 379:
                            this.state = 380;
                            break;
                        case 380:
                            // The next loop turn reaches case -1 and returns, which ends this
                            // press.
                            this.state = -1;
                            break;
                        case 381:
                            this.state = 57;
                            // Resumed by WaitFor with the dialog answer as the first element of
                            // result; the press continues at the answer check in state 57.
                            _result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With no handler set, the exception leaves resume. Otherwise the state
                    // machine jumps to the handler state and records the exception for
                    // LastException.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }

        // Result sent back to the caller: quantidade_valor_embalagem
        private String buildResult() {
            // Builds the callback string: quantity and price each formatted with two comma
            // decimals, then the package from _vstr. It must run after _vstr is set and after
            // empty edits were filled with "0". Quantity "12", price "9,5" and package CX give
            // "12,00_9,50_CX".
            String result = Common.NumberFormat2(Double.parseDouble(parent._xeditquant.getText().replace(",", ".")),
                    1, 2, 2, false).replace(".", ",");
            result = result + "_" + Common.NumberFormat2(Double.parseDouble(parent._xeditvalor.getText()
                    .replace(",", ".")), 1, 2, 2, false).replace(".", ",");
            // Field 0 of the selection is the package. The default selection gives a single space
            // here.
            result = result + "_" + _vstr[0];
            return result;
        }
    }
}
