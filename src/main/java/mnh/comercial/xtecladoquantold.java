/*
 * Shows an on-screen keypad for entering the quantity, discount and unit price of one product on
 * an order line, checks those values and reports them to a caller. _initialize reads the product's
 * package prices from the local SQL database and lists them as radio buttons, with any
 * quantity-tier discount rows under them. It then lays out four fields and a fifteen-key pad and
 * pins the panel to the bottom of the caller's panel. Selecting a radio copies that row's price
 * rules into shared fields. Each key press edits the field named by _editfocus, keeps price and
 * discount in step, checks the values on SALVAR and ends by calling the sub _xretorno on _xmodulo.
 */
package mnh.comercial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * B4A class module. Events raised with the prefixes vRadio, xButton, xEditQuant, xEditDesco,
 * xEditValor and xPanelTeclado reach the matching lower-case subs below, which are looked up by
 * name through htSubs.
 */
public class xtecladoquantold extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static name-to-method table shared by every instance. The first instance fills it through
     * loadHtSubs and later instances reuse it, so sub lookup by event name costs reflection only
     * once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Runs at the start of every _initialize. The BA context is created only when none exists yet,
	 * but class_globals runs on every call, so each new keypad setup starts from the defaults set
	 * there and keeps nothing from a previous product.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mnh.comercial.xtecladoquantold");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection with a null argument; otherwise it
        // is raised as an event through the BA, which reaches the same method through htSubs.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mnh.comercial.xtecladoquantold.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Stores the sender so Sender(ba) works inside the handlers, then always answers SubNotFound, so
 * the runtime falls back to the htSubs lookup to run the sub.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Value (unit price) field, tagged "V". Its text uses a comma as the decimal separator. Keys edit
 * it when _editfocus is "V", it is rewritten whenever the discount changes, and its text is the
 * price that the callback string reports.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _xeditvalor = null;
/**
 * Quantity field, tagged "Q". The IME filter admits digits only. Its text feeds the minimum, stock
 * and multiple checks and the line total.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _xeditquant = null;
/**
 * Discount percentage field, tagged "D". Typing here recomputes the value field from _vprecobase,
 * and typing in the value field recomputes this one, so the two stay linked through that base
 * price.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _xeditdesco = null;
/**
 * Unit price display. It is disabled and has no input type, so only code changes it, always to
 * _vprecobase with two decimals and a comma.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _xeditunit = null;
/**
 * Root panel of the keypad. _initialize builds it and adds it to the caller's panel; _hide and the
 * terminal keys detach it again.
 */
public anywheresoftware.b4a.objects.PanelWrapper _xpanelteclado = null;
/**
 * Caller's module object. Its sub named _xretorno receives the result, and its vPanelTeclado_Click
 * receives clicks on the bare panel.
 */
public Object _xmodulo = null;
/**
 * Name of the result sub on _xmodulo. CallSubNew3 passes it the pressed key's tag and a
 * "quantity_value_package" string.
 */
public String _xretorno = "";
/**
 * Caller's quantity field. It is read to prefill _xeditquant and to decide whether a tier row is
 * preselected; this class never writes it.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _xedit = null;
/**
 * Caller's price field. When it has text, that text is the starting value and the basis of the
 * first discount shown; when empty, _valorinicial is used.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _xeditvlr = null;
/**
 * Caller's package field. Empty text means a new line, so the default package is preselected;
 * otherwise the package whose name equals this text exactly is preselected.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _xeditunid = null;
/**
 * Holds the panel's visibility as read just before _initialize makes it visible.
 */
public boolean _xvisivel = false;
/**
 * Keypad flavour. "P" puts ABC at key 10 and PESQUISAR at key 13, "N" puts a comma and SALVAR
 * there, and any other value leaves those keys showing the numbers 11 and 14.
 */
public String _xtipo = "";
/**
 * Largest number of digits allowed after the comma in the field being edited. It starts as the
 * caller's value, but each key press sets it to 2 for value and discount and to 0 for quantity
 * before it is used.
 */
public int _xdecimal = 0;
public anywheresoftware.b4a.objects.LabelWrapper _xlabel = null;
public String _xproduto = "";
/**
 * Tag of the selected radio in the underscore form built in _initialize. The terminal keys send
 * its first field back as the package. The default " _0.00" therefore sends a single space as the
 * package.
 */
public String _xradioselec = "";
/**
 * Tells which field keys edit: "Q" quantity, "D" discount, "V" value. The focus handlers set it,
 * and the key handler and ENTER read it. Its default "Q" matches the quantity field getting focus
 * first.
 */
public String _editfocus = "";
/**
 * Price of the selected row as display text with two decimals and a comma. It fills the value
 * field when the caller gave no price and refills it when ENTER leaves the value field empty.
 */
public String _valorinicial = "";
public anywheresoftware.b4a.objects.IME _ime = null;
/**
 * 1 when the selected row lets the user edit price and discount. Network price rows carry 0, base
 * table rows and tier rows carry 1. With 0, editing keys in the value and discount fields do
 * nothing.
 */
public int _vpermitedesc = 0;
/**
 * Upper price tolerance in percent. SALVAR rejects a value above _vprecobase × (1 + this/100), and
 * with 0 it rejects any value above _vprecobase.
 */
public double _vtoleracima = 0;
/**
 * Lower price tolerance in percent. SALVAR rejects a value below _vprecobase × (1 − this/100), and
 * with 0 it rejects anything under _vprecobase. Preselected tier rows force it to 0.
 */
public double _vtolerabaixo = 0;
/**
 * Reference price of the selected row: the discount field is computed against it, the unit display
 * shows it, and both tolerance checks scale it.
 */
public double _vprecobase = 0;
/**
 * Smallest quantity, in packages, that a tier row requires. Plain package rows set 0, which turns
 * the check off.
 */
public double _vquantminima = 0;
/**
 * Quantity multiple of the selected package. 0 skips the multiple dialog on SALVAR and makes the
 * indicator red, since a remainder modulo 0 is NaN.
 */
public double _vquantmultiplo = 0;
public double _vmargem = 0;
/**
 * Available stock: the estoque quantity minus the quantities already in pedido_item lines of
 * orders flagged onAndroid = 1. SALVAR rejects any quantity above it.
 */
public int _vestoque = 0;
/**
 * Indicator beside the quantity label. It turns dark green when the quantity is an exact multiple
 * of _vquantmultiplo and red otherwise or on parse errors.
 */
public anywheresoftware.b4a.objects.LabelWrapper _vlabelmultiplo = null;
/**
 * Line total, quantity × value rounded to two decimals, shown right-aligned over the value field's
 * label row.
 */
public anywheresoftware.b4a.objects.LabelWrapper _vlabeltotal = null;
/**
 * Unrounded preco_final of the package whose name matched the caller's package. It is the upper
 * price bound for preselecting a tier row.
 */
public double _vvalorbase = 0;
public b4a.example.encoding _encoding = null;
public b4a.example.esc_pos _esc_pos = null;
public b4a.example.dateutils _dateutils = null;
public mnh.comercial.main _main = null;
public mnh.comercial.utilscomunicacao2 _utilscomunicacao2 = null;
public mnh.comercial.digitacaopesquisa _digitacaopesquisa = null;
public mnh.comercial.digitacaopromotor _digitacaopromotor = null;
public mnh.comercial.consultafotos _consultafotos = null;
public mnh.comercial.digitacaopedido _digitacaopedido = null;
public mnh.comercial.camera _camera = null;
public mnh.comercial.consulta_fila_impressao _consulta_fila_impressao = null;
public mnh.comercial.consultaacompanhamento _consultaacompanhamento = null;
public mnh.comercial.consultaaprovacao _consultaaprovacao = null;
public mnh.comercial.consultaaprovacaobonificacao _consultaaprovacaobonificacao = null;
public mnh.comercial.consultaaprovacaopagador _consultaaprovacaopagador = null;
public mnh.comercial.consultacomissoes _consultacomissoes = null;
public mnh.comercial.consultadadoscadastrais _consultadadoscadastrais = null;
public mnh.comercial.consultadashboard _consultadashboard = null;
public mnh.comercial.consultamensagem _consultamensagem = null;
public mnh.comercial.consultanotasfiscais _consultanotasfiscais = null;
public mnh.comercial.consultapedidos _consultapedidos = null;
public mnh.comercial.consultapedidositem _consultapedidositem = null;
public mnh.comercial.consultapedidostroca _consultapedidostroca = null;
public mnh.comercial.consultaresumo _consultaresumo = null;
public mnh.comercial.consultaresumopedidos _consultaresumopedidos = null;
public mnh.comercial.consultarotamapa _consultarotamapa = null;
public mnh.comercial.consultaroteriosvendedores _consultaroteriosvendedores = null;
public mnh.comercial.consultatitulosaberto _consultatitulosaberto = null;
public mnh.comercial.consultaverba _consultaverba = null;
public mnh.comercial.consultaverbasaldo _consultaverbasaldo = null;
public mnh.comercial.dateutils1 _dateutils1 = null;
public mnh.comercial.dbutils _dbutils = null;
public mnh.comercial.digitacaocadastrocliente _digitacaocadastrocliente = null;
public mnh.comercial.digitacaoestoqueruptura _digitacaoestoqueruptura = null;
public mnh.comercial.digitacaofechamento _digitacaofechamento = null;
public mnh.comercial.digitacaopedidolistagem _digitacaopedidolistagem = null;
public mnh.comercial.digitacaopesquisa2 _digitacaopesquisa2 = null;
public mnh.comercial.digitacaopesquisalistagem _digitacaopesquisalistagem = null;
public mnh.comercial.digitacaopesquisamercado _digitacaopesquisamercado = null;
public mnh.comercial.digitacaopromotorbkp _digitacaopromotorbkp = null;
public mnh.comercial.digitacaovisitanegativa _digitacaovisitanegativa = null;
public mnh.comercial.digitacaovisitapromotor _digitacaovisitapromotor = null;
public mnh.comercial.digitacaovisitapromotor_bkp _digitacaovisitapromotor_bkp = null;
public mnh.comercial.listagemverba _listagemverba = null;
public mnh.comercial.menuclienteselecionado _menuclienteselecionado = null;
public mnh.comercial.menuclienteselecionadopromotor _menuclienteselecionadopromotor = null;
public mnh.comercial.menuclienteslista _menuclienteslista = null;
public mnh.comercial.menuconsultas _menuconsultas = null;
public mnh.comercial.notificationservice _notificationservice = null;
public mnh.comercial.notify _notify = null;
public mnh.comercial.starter _starter = null;
public mnh.comercial.utils _utils = null;
public mnh.comercial.utilsatualizaversao _utilsatualizaversao = null;
public mnh.comercial.utilscomunicacaoservico _utilscomunicacaoservico = null;
public mnh.comercial.utilscomunicacaoservicopromotor _utilscomunicacaoservicopromotor = null;
public mnh.comercial.utilsconfiguracao _utilsconfiguracao = null;
public mnh.comercial.verdados _verdados = null;
public mnh.comercial.httputils2service _httputils2service = null;
public mnh.comercial.xuiviewsutils _xuiviewsutils = null;
/**
 * Sets every field to its default. Because innerInitialize runs this on each _initialize, the
 * widget wrappers are replaced with new ones and all price rules start over before the queries
 * fill them.
 */
public String  _class_globals() throws Exception{
_xeditvalor = new anywheresoftware.b4a.objects.EditTextWrapper();
_xeditquant = new anywheresoftware.b4a.objects.EditTextWrapper();
_xeditdesco = new anywheresoftware.b4a.objects.EditTextWrapper();
_xeditunit = new anywheresoftware.b4a.objects.EditTextWrapper();
_xpanelteclado = new anywheresoftware.b4a.objects.PanelWrapper();
_xmodulo = new Object();
_xretorno = "";
_xedit = new anywheresoftware.b4a.objects.EditTextWrapper();
_xeditvlr = new anywheresoftware.b4a.objects.EditTextWrapper();
_xeditunid = new anywheresoftware.b4a.objects.EditTextWrapper();
_xvisivel = false;
_xtipo = "";
_xdecimal = 0;
_xlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_xproduto = "";
// Placeholder selection with a blank package and zero price, kept until some radio's tag replaces
// it.
_xradioselec = " _0.00";
_editfocus = "Q";
_valorinicial = "";
_ime = new anywheresoftware.b4a.objects.IME();
// Provisional rules: discount editing on, 1% tolerance each way and base price 1.0. Any selected
// price row replaces them.
_vpermitedesc = 1;
_vtoleracima = 1.0;
_vtolerabaixo = 1.0;
_vprecobase = 1.0;
_vquantminima = 0;
_vquantmultiplo = 0;
_vmargem = 0;
_vestoque = 0;
_vlabelmultiplo = new anywheresoftware.b4a.objects.LabelWrapper();
_vlabeltotal = new anywheresoftware.b4a.objects.LabelWrapper();
_vvalorbase = 0.0;
return "";
}
/**
 * Makes the keypad invisible and detaches it from its parent. The terminal keys call this before
 * the callback and then detach the panel once more.
 */
public String  _hide() throws Exception{
_xpanelteclado.setVisible(anywheresoftware.b4a.keywords.Common.False);
_xpanelteclado.RemoveView();
return "";
}
/**
 * Builds the keypad for one product and shows it. Precondition: the three view arguments must wrap
 * EditText views, because they are cast directly. _wrapper is the parent panel the keypad fills
 * from the bottom. Control ends by clicking the selected radio, so the price rules are final only
 * after _vradio_click has run.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _wrapper,Object _modulob,String _retorno,anywheresoftware.b4a.objects.ConcreteViewWrapper _editi,anywheresoftware.b4a.objects.ConcreteViewWrapper _editi2,anywheresoftware.b4a.objects.ConcreteViewWrapper _editi3,String _tipo,String _readonly,int _decimal,String _produto) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.ScrollViewWrapper _vscroll = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _vradio = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _vradio2 = null;
int _vcont1 = 0;
int _vcont2 = 0;
int _vpos = 0;
anywheresoftware.b4a.objects.ButtonWrapper _xbutton = null;
anywheresoftware.b4a.objects.LabelWrapper _vlabel = null;
int _vposy = 0;
int _vposx = 0;
int _valtura = 0;
int _vtopo = 0;
int _vtopolabel = 0;
double _vqtde = 0;
double _vquantiminima = 0;
double _vvlr = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _vimage1 = null;
String _query = "";
String _query2 = "";
String _vquerydesc = "";
String _vtemrede = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cdesc = null;
anywheresoftware.b4a.agraham.reflection.Reflection _vreflection = null;
// Stores the callback target and re-wraps the caller's quantity, price and package views as edit
// fields for reading their text.
_xmodulo = _modulob;
_xretorno = _retorno;
_xedit = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_editi.getObject()));
_xeditvlr = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_editi2.getObject()));
_xeditunid = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_editi3.getObject()));
_xtipo = _tipo;
_xdecimal = _decimal;
_xproduto = _produto;
// The IME object hides the soft keyboard on each key press and restricts which characters the edit
// fields accept.
_ime.Initialize("");
// Only a panel wrapper that is already initialized is detached before being initialized again.
if (_xpanelteclado.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_xpanelteclado.RemoveView();
 };
// The event prefix xPanelTeclado routes touches on the bare panel to _xpanelteclado_click.
_xpanelteclado.Initialize(ba,"xPanelTeclado");
_xpanelteclado.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(233,233,233));
_xpanelteclado.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(24)));
_vscroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_vscroll.Initialize(ba,0);
// Union of the client's network price rows (preco_rede, permiteDesconto 0, tolerances 0) and the
// selected table's base price rows (preco_base, flag 1). Base prices are scaled by the client
// rappel times the supplier rappel and by the payment condition surcharge. For example, valor
// 10.00 with rappels 2 and 1 and a 5% surcharge gives Round(10 × 102/100 × 105/100, 2) = 10.71.
// The outer filter keeps only rows whose flag equals the smallest flag, so when any network price
// exists, all base prices are dropped.
_query = "Select  embalagem, Round(valor,2) preco_final, qtdeEmbalagem, IFNULL(preco_unitario,0) preco_unitario, embalagemPadrao, permiteDesconto, toleranciaCima, toleranciaBaixo, embEscalonada, multiplo from   (Select  embalagem, valor, Round ( valor / (Select pe.quantidadeEmbalagem from produto_embalagem pe where pr.produto = pe.produto And pr.embalagem = pe.embalagem) ,2) preco_unitario, embalagemPadrao,   0 permiteDesconto, (Select pe.quantidadeEmbalagem from produto_embalagem pe where pr.produto = pe.produto And pr.embalagem = pe.embalagem) qtdeEmbalagem, 0 toleranciaCima, 0 toleranciaBaixo, embEscalonada, (Select pe.multiplo from produto_embalagem pe where pr.produto = pe.produto And pr.embalagem = pe.embalagem) multiplo  from    preco_rede pr   where   pr.rede = (Select rede from cliente where idCliente = "
+mnh.comercial.utils._get_parametro(ba,"CODIGO_CLIENTE")+")   And     pr.produto = '"+_xproduto
+"'   union    Select  pb.embalagem,  Round( pb.valor * (100 + (Select x.pr_rappel from cliente x where x.idCliente = "
+mnh.comercial.utils._get_parametro(ba,"CODIGO_CLIENTE")
+") * (select for.rappel from produto pro, fornecedor for where pro.idProduto = pb.produto and pro.fornecedor = for.id ) ) / 100 * ( ( 100 +    (Select Round(y.pr_acrescimo,4) from condicao_pag_tabela y where y.id_condicao = '"
+mnh.comercial.utils._get_parametro(ba,"CONDICAO_SELECIONADA")
+"'    And y.id_tabela = pb.tabela )  )/ 100) ,2) preco_final  , Round( pb.precoUnitario * (100 + (Select Round(x.pr_rappel,4) from cliente x where x.idCliente = "
+mnh.comercial.utils._get_parametro(ba,"CODIGO_CLIENTE")
+") * (select for.rappel from produto pro, fornecedor for where pro.idProduto = pb.produto and pro.fornecedor = for.id ) ) / 100 * ( ( 100 + (Select ROUND(y.pr_acrescimo,4) from condicao_pag_tabela  y where y.id_condicao = '"
+mnh.comercial.utils._get_parametro(ba,"CONDICAO_SELECIONADA")
+"' AND y.id_tabela = pb.tabela))/ 100) ,2) preco_unitario , embalagemPadrao,  1 permite_desconto, pb.qtdeEmbalagem, pb.toleranciaCima, pb.toleranciaBaixo, embEscalonada, (Select pe.multiplo from produto_embalagem pe where pb.produto = pe.produto And pb.embalagem = pe.embalagem) multiplo   from preco_base pb    where pb.tabela = '"
+mnh.comercial.utils._get_parametro(ba,"TABELA_SELECIONADA")+"'    And pb.produto = '"+_xproduto
+"'     ) As a1    where  permiteDesconto = (Select Min(permite_desconto) from    (Select  embalagem, valor, valor / (Select pe.quantidadeEmbalagem from produto_embalagem pe where pr.produto = pe.produto And pr.embalagem = pe.embalagem) preco_unitario, 0 permite_desconto, embEscalonada  from    preco_rede pr   where   pr.rede = (Select rede from cliente where idCliente = "
+mnh.comercial.utils._get_parametro(ba,"CODIGO_CLIENTE")+")   And     pr.produto = '"+_xproduto
+"'   union    Select  pb.embalagem,  Round( pb.valor * (100 + (Select x.pr_rappel from cliente x where x.idCliente = "
+mnh.comercial.utils._get_parametro(ba,"CODIGO_CLIENTE")
+")) / 100 * ( ( 100 +    (Select Round(y.pr_acrescimo,4) from condicao_pag_tabela y where y.id_condicao = '"
+mnh.comercial.utils._get_parametro(ba,"CONDICAO_SELECIONADA")
+"'    And y.id_tabela = pb.tabela )  )/ 100) ,2) preco_final  ,Round( pb.precoUnitario * (100 + (Select Round(x.pr_rappel,4) from cliente x where x.idCliente = "
+mnh.comercial.utils._get_parametro(ba,"CODIGO_CLIENTE")
+")) / 100 * ( ( 100 + (Select ROUND(y.pr_acrescimo,4) from condicao_pag_tabela  y where y.id_condicao = '"
+mnh.comercial.utils._get_parametro(ba,"CONDICAO_SELECIONADA")
+"' AND y.id_tabela = pb.tabela))/ 100) ,2) preco_unitario , 1 permite_desconto, embEscalonada   from preco_base pb   where pb.tabela = '"
+mnh.comercial.utils._get_parametro(ba,"TABELA_SELECIONADA")+"'   And pb.produto = '"+_xproduto+"'))";
// Writes the full query text to query.sql in the default external directory, replacing the file
// each time a keypad is built.
anywheresoftware.b4a.keywords.Common.File.WriteString(mnh.comercial.starter._rp.GetSafeDirDefaultExternal(""),"query.sql",_query);
// This cursor stays open through the whole radio loop, because tier rows read its current row as
// well, and is closed after the loop.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mnh.comercial.starter._vsql.ExecQuery(_query));
// Gives 1 when the client's network has a preco_rede row for this product and 0 when it has none.
// Its rows come from preco_base for the selected table, so a product missing from that table gives
// no row at all.
_query2 = "select  distinct  0 + ifnull((select 1 from preco_rede c where b.rede = c.rede and a.produto = c.produto),0) aqui  FROM    preco_base a, cliente b  where   b.idCliente = "
+mnh.comercial.utils._get_parametro(ba,"CODIGO_CLIENTE")+" And     a.tabela =  '"
+mnh.comercial.utils._get_parametro(ba,"TABELA_SELECIONADA")+"'  And     a.produto = '"+_xproduto+"'";
// Tier discount rows are listed only when this text is exactly "0".
_vtemrede = mnh.comercial.starter._vsql.ExecQuerySingleResult(_query2);
// Both helpers only fill shared fields: _vmargem is shown on each package row, and _vestoque is
// used by the SALVAR stock check.
_pega_margem(_xproduto);
_pega_estoque(_xproduto);
// _vpos is the top of the next radio inside the scroll panel. It starts at 10dip and grows by
// 28dip per row, plain or tier.
_vpos = anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
// With no price rows no radio is made, _vradio stays null, the closing click is skipped, and the
// provisional rules from class_globals remain.
if (_c.getRowCount()>0) { 
_vradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
for (_vcont1 = 0; _vcont1 <= _c.getRowCount()-1; _vcont1++) {
_c.setPosition(_vcont1);
// One radio per price row. All share the event prefix vRadio, so any click reaches _vradio_click
// with the radio as sender.
_vradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_vradio.Initialize(ba,"vRadio");
_vradio.setTextSize((float) (mnh.comercial.starter._vfontsize*22.0*0.8));
_vradio.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// Tag fields, joined by "_": [0] package, [1] price with two decimals and a comma, [2] discount
// allowed, [3] upper tolerance, [4] lower tolerance, [5] raw preco_final, [6] minimum quantity (0
// for a plain row), [7] multiple. _vradio_click and the terminal keys read these fields by
// position, so a package name must not contain "_".
_vradio.setTag((Object)(_c.GetString("embalagem")+"_"
+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("preco_final"),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")
+"_"+_c.GetString("permiteDesconto")+"_"+_c.GetString("toleranciaCima")+"_"
+_c.GetString("toleranciaBaixo")+"_"
+BA.NumberToString(_c.GetDouble("preco_final"))+"_0_"
+BA.NumberToString(_c.GetDouble("multiplo"))));
// Display text: package, units per package, price, multiple and margin. MRG shows the one _vmargem
// read for the product, so it is the same on every package row.
_vradio.setText(BA.ObjectToCharSequence(_c.GetString("embalagem")+"    QT: "
+_c.GetString("qtdeEmbalagem")+"    PRC: "
+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("preco_final").doubleValue(),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")
+"    MULT: "+_c.GetString("multiplo")+"    MRG: "
+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vmargem,1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
_vradio.setChecked(anywheresoftware.b4a.keywords.Common.False);
_vscroll.getPanel().Initialize(ba,"");
_vscroll.getPanel().AddView((android.view.View)(_vradio.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),_vpos,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(28));
_vpos = _vpos+anywheresoftware.b4a.keywords.Common.DipToCurrent(28);
// New line: the row flagged embalagemPadrao = 1 is checked and its rules are copied now. Minimum
// quantity is 0 because a plain package row has no tier.
if ((_xeditunid.getText()).equals("")) { 
if ((_c.GetString("embalagemPadrao")).equals(BA.NumberToString(1))) { 
_vradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
_xradioselec = BA.ObjectToString(_vradio.getTag());
_valorinicial = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("preco_final"),2),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",");
_vpermitedesc = (int)(Double.parseDouble(_c.GetString("permiteDesconto")));
_vtoleracima = _c.GetDouble("toleranciaCima");
_vtolerabaixo = _c.GetDouble("toleranciaBaixo");
// The base price is rounded to two decimals so the discount starts from the same price the row
// displays.
_vprecobase = anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("preco_final"),2);
_vquantminima = 0;
_vquantmultiplo = _c.GetInt("multiplo");
 };
// Tier discounts for this package are listed under it only when the row is flagged embEscalonada
// and the client's network has no own price for the product (query2 gave "0").
if ((_c.GetString("embEscalonada")).equals(BA.NumberToString(1)) && ("0").equals(_vtemrede)) { 
// Loads the tier SQL from the assets and fills its placeholders with the product, the selected
// table and quantity 0. Its column 1 and pc_desconto are read below.
_vquerydesc = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Lista_desconto_escalonado.sql")
.replace("[ID_PRODUTO]",_xproduto)
.replace("[ID_TABELA]",mnh.comercial.utils._get_parametro(ba,"TABELA_SELECIONADA"))
.replace("[QUANTIDADE]",BA.NumberToString(0));
_cdesc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mnh.comercial.starter._vsql.ExecQuery(_vquerydesc));
if (_cdesc.getRowCount()>0) { 
for (_vcont2 = 0; _vcont2 <= _cdesc.getRowCount()-1; _vcont2++) {
_cdesc.setPosition(_vcont2);
_vradio2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_vradio2.Initialize(ba,"vRadio");
_vradio2.setTextSize((float) (mnh.comercial.starter._vfontsize*22.0*0.8));
_vradio2.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// Converts the tier threshold from column 1, in units, into packages. For example, 25 units at 12
// per package gives 2.083, which the next line raises to 3, while 24 units gives exactly 2.
_vqtde = _cdesc.GetDouble2(1)/_c.GetDouble("qtdeEmbalagem");
// minimum quantity in packages, rounded up
_vquantiminima = (_vqtde>anywheresoftware.b4a.keywords.Common.Round(_vqtde) ? anywheresoftware.b4a.keywords.Common.Round(_vqtde)+1L : anywheresoftware.b4a.keywords.Common.Round(_vqtde));
// Tier tag: the price is preco_final × (1 − pc_desconto/100), so 10.71 at 5% gives 10.1745, shown
// as "10,17". Field [2] is forced to 1 and field [6] carries the minimum package count, so
// selecting this row allows editing and turns on the minimum check.
_vradio2.setTag((Object)(_c.GetString("embalagem")+"_"
+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("preco_final")*(1.0-_cdesc.GetDouble("pc_desconto")/100.0),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")
+"_1_"+_c.GetString("toleranciaCima")+"_"
+_c.GetString("toleranciaBaixo")+"_"
+BA.NumberToString(_c.GetDouble("preco_final"))+"_"
+BA.NumberToString(_vquantiminima)+"_"
+BA.NumberToString(_c.GetDouble("multiplo"))));
_vradio2.setText(BA.ObjectToCharSequence(_c.GetString("embalagem")+"    QT: "
+_c.GetString("qtdeEmbalagem")+"    PRC: "
+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("preco_final").doubleValue()*(1.0-_cdesc.GetDouble("pc_desconto").doubleValue()/100.0),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")
+"    MULT: "+_c.GetString("multiplo")
+"    QTD MIN: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vquantiminima,1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
// When the device type is not "T", the text size already set is multiplied by the font factor a
// second time.
if ((mnh.comercial.starter._vtipoaparelho).equals("T") == false) { 
_vradio2.setTextSize((float) ((double) _vradio2.getTextSize()*mnh.comercial.starter._vfontsize));
 };
// Tier rows are dark green and indented 35dip under their package row.
_vradio2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,100,0));
_vradio2.setChecked(anywheresoftware.b4a.keywords.Common.False);
_vscroll.getPanel().AddView((android.view.View)(_vradio2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(35),_vpos,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(28));
_vpos = _vpos+anywheresoftware.b4a.keywords.Common.DipToCurrent(28);
 }
 };
_cdesc.Close();
 };
 }else {
// Editing an existing line: only the package whose name equals the caller's text is checked. Its
// unrounded price goes into _vvalorbase for the tier test below. That test relies on this package
// row being handled before its own tier rows in the same pass.
if ((_xeditunid.getText()).equals(_c.GetString("embalagem"))) { 
_vradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
_xradioselec = BA.ObjectToString(_vradio.getTag());
_valorinicial = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("preco_final"),2),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",");
_vvalorbase = _c.GetDouble("preco_final");
_vpermitedesc = (int)(Double.parseDouble(_c.GetString("permiteDesconto")));
_vtoleracima = _c.GetDouble("toleranciaCima");
_vtolerabaixo = _c.GetDouble("toleranciaBaixo");
_vprecobase = anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("preco_final"),2);
_vquantminima = 0;
_vquantmultiplo = _c.GetInt("multiplo");
 };
// Same tier listing as for a new line, except that each tier row may here become the preselected
// one.
if ((_c.GetString("embEscalonada")).equals(BA.NumberToString(1)) && ("0").equals(_vtemrede)) { 
_vquerydesc = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Lista_desconto_escalonado.sql")
.replace("[ID_PRODUTO]",_xproduto)
.replace("[ID_TABELA]",mnh.comercial.utils._get_parametro(ba,"TABELA_SELECIONADA"))
.replace("[QUANTIDADE]",BA.NumberToString(0));
_cdesc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mnh.comercial.starter._vsql.ExecQuery(_vquerydesc));
if (_cdesc.getRowCount()>0) { 
for (_vcont2 = 0; _vcont2 <= _cdesc.getRowCount()-1; _vcont2++) {
_cdesc.setPosition(_vcont2);
_vradio2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_vradio2.Initialize(ba,"vRadio");
_vradio2.setTextSize((float) (mnh.comercial.starter._vfontsize*22.0*0.8));
_vradio2.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_vqtde = _cdesc.GetDouble2(1)/_c.GetDouble("qtdeEmbalagem");
// minimum quantity in packages, rounded up
_vquantiminima = (_vqtde>anywheresoftware.b4a.keywords.Common.Round(_vqtde) ? anywheresoftware.b4a.keywords.Common.Round(_vqtde)+1L : anywheresoftware.b4a.keywords.Common.Round(_vqtde));
_vradio2.setTag((Object)(_c.GetString("embalagem")+"_"
+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("preco_final")*(1.0-_cdesc.GetDouble("pc_desconto")/100.0),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")
+"_1_"+_c.GetString("toleranciaCima")+"_"
+_c.GetString("toleranciaBaixo")+"_"
+BA.NumberToString(_c.GetDouble("preco_final"))+"_"
+BA.NumberToString(_vquantiminima)+"_"
+BA.NumberToString(_c.GetDouble("multiplo"))));
_vradio2.setText(BA.ObjectToCharSequence(_c.GetString("embalagem")+"    QT: "
+_c.GetString("qtdeEmbalagem")+"    PRC: "
+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("preco_final").doubleValue()*(1.0-_cdesc.GetDouble("pc_desconto").doubleValue()/100.0),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")
+"    MULT: "+_c.GetString("multiplo")
+"    QTD MIN: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vquantiminima,1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
if ((mnh.comercial.starter._vtipoaparelho).equals("T") == false) { 
_vradio2.setTextSize((float) ((double) _vradio2.getTextSize()*mnh.comercial.starter._vfontsize));
 };
// the discounted package is preselected when the current price and quantity fit it
if (mnh.comercial.utils._val(ba,_xeditvlr.getText().replace(",","."))>=anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("preco_final")*(1.0-_cdesc.GetDouble("pc_desconto")/100.0),2)
 && mnh.comercial.utils._val(ba,_xedit.getText())>=_vquantiminima
 && mnh.comercial.utils._val(ba,_xeditvlr.getText().replace(",","."))<=_vvalorbase) { 
// For example, the caller has price 10,20 and quantity 3, the package base is 10.71 and a 5% tier
// needs 3 packages. Then 10.20 ≥ 10.17, 3 ≥ 3 and 10.20 ≤ 10.71, so this tier is checked and its
// rules replace the package's.
_vradio2.setChecked(anywheresoftware.b4a.keywords.Common.True);
// The tier value rounds the base price first, then applies the discount and rounds again.
_valorinicial = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("preco_final"),2)*(1.0-_cdesc.GetDouble("pc_desconto")/100.0),2),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",");
_vpermitedesc = 1;
_vtoleracima = _c.GetDouble("toleranciaCima");
// Lower tolerance 0, so SALVAR rejects any value under the tier's discounted price.
_vtolerabaixo = 0;
_vprecobase = anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("preco_final")*(1.0-_cdesc.GetDouble("pc_desconto")/100.0),2);
_xradioselec = BA.ObjectToString(_vradio2.getTag());
_vquantminima = _vquantiminima;
_vquantmultiplo = _c.GetInt("multiplo");
// The loop near the end of this method picks _vradio again by matching tags against _xradioselec,
// which now holds this tier's tag.
_vradio = _vradio2;
 }else {
_vradio2.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
_vradio2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,100,0));
_vscroll.getPanel().Initialize(ba,"");
_vscroll.getPanel().AddView((android.view.View)(_vradio2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(35),_vpos,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(28));
_vpos = _vpos+anywheresoftware.b4a.keywords.Common.DipToCurrent(28);
 }
 };
_cdesc.Close();
 };
 };
 }
 };
// After all rows the price cursor is closed. The content height is the last _vpos plus a 10dip
// margin.
_c.Close();
_valtura = _vpos+anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
_vscroll.getPanel().setHeight(_valtura);
_vscroll.setHeight(_valtura);
// The visible list is capped at 290dip. When the device type is not "T" it is set to 190dip even
// if the rows need less; rows beyond that height scroll.
if (_valtura>anywheresoftware.b4a.keywords.Common.DipToCurrent(290)) { 
_valtura = anywheresoftware.b4a.keywords.Common.DipToCurrent(290);
 };
if ((mnh.comercial.starter._vtipoaparelho).equals("T") == false) { 
_valtura = anywheresoftware.b4a.keywords.Common.DipToCurrent(190);
 };
// The list sits at the top of the keypad. The product label goes 5dip below the list's visible
// height, and the field row below that.
_xpanelteclado.AddView((android.view.View)(_vscroll.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(1),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),anywheresoftware.b4a.keywords.Common.PerXToCurrent(99F,ba),_valtura);
_xlabel.Initialize(ba,"");
_xlabel.setTextSize((float) (mnh.comercial.starter._vfontsize*20.0));
_xlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(233,233,233));
_xlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_xlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_xlabel.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(10)});
_xpanelteclado.AddView((android.view.View)(_xlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_valtura+anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(45));
mnh.comercial.utils._drawborder2(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_xlabel.getObject()))),mnh.comercial.starter._dcolor,5);
// The field row starts 51dip under the list: a 5dip gap, the 45dip label and 1dip.
_vtopo = _valtura+anywheresoftware.b4a.keywords.Common.DipToCurrent(51);
_xeditquant.Initialize(ba,"xEditQuant");
mnh.comercial.utils._inicializar(ba,_xeditquant,"",24,"D","C",(long) (anywheresoftware.b4a.keywords.Common.Colors.White),(long) (anywheresoftware.b4a.keywords.Common.Colors.Black),anywheresoftware.b4a.keywords.Common.True);
_xeditquant.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The caller's quantity is shown with no decimals, so "12,0" becomes 12.0 and then "12". Text that
// does not parse shows "0", and empty text stays empty.
if ((_xedit.getText()).equals("") == false) { 
try {
_xeditquant.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_xedit.getText().replace(",",".")),1,0,0,anywheresoftware.b4a.keywords.Common.False));
 } 
       catch (Exception e189) {
			ba.setLastException(e189);
_xeditquant.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble("0"),1,0,0,anywheresoftware.b4a.keywords.Common.False));
 };
 }else {
_xeditquant.setText(_xedit.getText());
 };
_xeditquant.setTag((Object)("Q"));
_xeditquant.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_xeditquant.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(233,233,233));
_xeditquant.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_xpanelteclado.AddView((android.view.View)(_xeditquant.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_vtopo,anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
mnh.comercial.utils._drawborder2(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_xeditquant.getObject()))),mnh.comercial.starter._dcolor,5);
// The quantity field accepts only digits from the soft keyboard, so a typed quantity holds no
// comma.
_ime.SetCustomFilter(_xeditquant.getObject(),0,"0123456789");
_vlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vlabel.Initialize(ba,"");
_vlabel.setText(BA.ObjectToCharSequence("Qtdade"));
_vlabel.setTextSize(10F);
// Label tops add 2 raw pixels rather than dip, so their offset does not scale with screen density.
_vtopolabel = _vtopo+2;
_xpanelteclado.AddView((android.view.View)(_vlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),_vtopolabel,anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vlabelmultiplo.Initialize(ba,"");
_vlabelmultiplo.setTextSize(14F);
_vlabelmultiplo.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_vlabelmultiplo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_vlabelmultiplo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_vlabelmultiplo.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
// The indicator uses the FontAwesome typeface. Only its colour changes with the multiple check;
// the character is set again only on parse errors.
_vlabelmultiplo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf111)));
_xpanelteclado.AddView((android.view.View)(_vlabelmultiplo.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(15F,ba),_vtopolabel,anywheresoftware.b4a.keywords.Common.PerXToCurrent(14F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vlabelmultiplo.BringToFront();
_xeditdesco.Initialize(ba,"xEditDesco");
mnh.comercial.utils._inicializar(ba,_xeditdesco,"",24,"D","C",(long) (anywheresoftware.b4a.keywords.Common.Colors.White),(long) (anywheresoftware.b4a.keywords.Common.Colors.Black),anywheresoftware.b4a.keywords.Common.True);
_xeditdesco.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The first discount is computed only when the base price text differs from the starting value.
// For example, base "10,71" against a starting value of "10,20" gives 100 − 1020/10.71 = 4.76,
// shown as "4,76". Identical texts give "0".
if ((BA.NumberToString(_vprecobase).replace(".",",")).equals(mnh.comercial.utils._se(ba,(_xeditvlr.getText()).equals("") == false,_xeditvlr.getText(),_valorinicial)) == false) { 
try {
// When the chosen starting text does not parse, _valorinicial is parsed instead.
_vvlr = Double.parseDouble(mnh.comercial.utils._se(ba,(_xeditvlr.getText()).equals("") == false,_xeditvlr.getText(),_valorinicial).replace(",","."));
 } 
       catch (Exception e198) {
			ba.setLastException(e198);
_vvlr = Double.parseDouble(_valorinicial.replace(",","."));
 };
_xeditdesco.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(100.0-_vvlr*100.0/_vprecobase,2),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
 }else {
_xeditdesco.setText(BA.ObjectToCharSequence("0"));
 };
_xeditdesco.setTag((Object)("D"));
_xeditdesco.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_xeditdesco.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(233,233,233));
_xeditdesco.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_xpanelteclado.AddView((android.view.View)(_xeditdesco.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba)+anywheresoftware.b4a.keywords.Common.DipToCurrent(1),_vtopo,anywheresoftware.b4a.keywords.Common.PerXToCurrent(22F,ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent(2),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
mnh.comercial.utils._drawborder2(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_xeditdesco.getObject()))),mnh.comercial.starter._dcolor,5);
_ime.SetCustomFilter(_xeditdesco.getObject(),0,"0123456789,.");
_vlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vlabel.Initialize(ba,"");
_vlabel.setText(BA.ObjectToCharSequence("Desconto"));
_vlabel.setTextSize(10F);
_xpanelteclado.AddView((android.view.View)(_vlabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba)+anywheresoftware.b4a.keywords.Common.DipToCurrent(5),_vtopolabel,anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
// The unit field has an empty event name, so it raises no focus events and never becomes the field
// _editfocus names.
_xeditunit.Initialize(ba,"");
mnh.comercial.utils._inicializar(ba,_xeditunit,"",20,"D","C",(long) (anywheresoftware.b4a.keywords.Common.Colors.White),(long) (anywheresoftware.b4a.keywords.Common.Colors.Red),anywheresoftware.b4a.keywords.Common.True);
_xeditunit.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// With no input type and disabled, this field changes only from code, through _vprecobase.
_xeditunit.setInputType(android.text.InputType.TYPE_NULL);
_xeditunit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_xeditunit.setTag((Object)("U"));
try {
_xeditunit.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_vprecobase,1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
 } 
       catch (Exception e237) {
			ba.setLastException(e237);
_xeditunit.setText(BA.ObjectToCharSequence(""));
 };
_xeditunit.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(233,233,233));
_xeditunit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_xeditunit.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_xpanelteclado.AddView((android.view.View)(_xeditunit.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(52F,ba)+anywheresoftware.b4a.keywords.Common.DipToCurrent(1),_vtopo,anywheresoftware.b4a.keywords.Common.PerXToCurrent(18F,ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent(2),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
mnh.comercial.utils._drawborder2(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_xeditunit.getObject()))),mnh.comercial.starter._dcolor,5);
_vlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vlabel.Initialize(ba,"");
_vlabel.setText(BA.ObjectToCharSequence("Preço Unit."));
_vlabel.setTextSize(10F);
_xpanelteclado.AddView((android.view.View)(_vlabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(52F,ba)+anywheresoftware.b4a.keywords.Common.DipToCurrent(5),_vtopolabel,anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_xeditvalor.Initialize(ba,"xEditValor");
mnh.comercial.utils._inicializar(ba,_xeditvalor,"",24,"D","C",(long) (anywheresoftware.b4a.keywords.Common.Colors.White),(long) (anywheresoftware.b4a.keywords.Common.Colors.Black),anywheresoftware.b4a.keywords.Common.True);
_xeditvalor.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// Starting value: the same utils._se result used for the discount above, so the value and discount
// fields begin consistent.
_xeditvalor.setText(BA.ObjectToCharSequence(mnh.comercial.utils._se(ba,(_xeditvlr.getText()).equals("") == false,_xeditvlr.getText(),_valorinicial)));
_xeditvalor.setTag((Object)("V"));
_xeditvalor.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_xeditvalor.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(233,233,233));
_xeditvalor.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_xpanelteclado.AddView((android.view.View)(_xeditvalor.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(70F,ba),_vtopo,anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
mnh.comercial.utils._drawborder2(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_xeditvalor.getObject()))),mnh.comercial.starter._dcolor,5);
// Value and discount accept a comma or a dot. The key handler, however, parses only after
// replacing a comma with a dot.
_ime.SetCustomFilter(_xeditvalor.getObject(),0,"0123456789,.");
_vlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vlabel.Initialize(ba,"");
_vlabel.setText(BA.ObjectToCharSequence("Valor"));
_vlabel.setTextSize(10F);
_vlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_xpanelteclado.AddView((android.view.View)(_vlabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(70F,ba)+anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_vtopolabel,anywheresoftware.b4a.keywords.Common.PerXToCurrent(30F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vlabeltotal.Initialize(ba,"");
_vlabeltotal.setTextSize(12F);
_vlabeltotal.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_vlabeltotal.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_vlabeltotal.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_vlabeltotal.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The total label shares the value label's row and is right-aligned, so the "Valor" caption and
// the running total appear side by side.
_xpanelteclado.AddView((android.view.View)(_vlabeltotal.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(70F,ba),_vtopolabel,anywheresoftware.b4a.keywords.Common.PerXToCurrent(27F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
// Brings the indicator to the front again so the views added after it do not cover it.
_vlabelmultiplo.BringToFront();
// Device type "T" uses 65dip rows with 64dip keys; any other device uses 45dip rows with 44dip
// keys. Both build 15 keys, three per row, each 33% of the width.
if ((mnh.comercial.starter._vtipoaparelho).equals("T")) { 
_vposy = anywheresoftware.b4a.keywords.Common.DipToCurrent(65)+_vtopo;
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
{
final int step235 = 1;
final int limit235 = 14;
_vcont1 = 0 ;
// Keys 0–8 show 1–9 with Integer tags, key 9 shows 0, key 10 is ABC or comma, key 11 BSP, key 12
// CANCEL, key 13 PESQUISAR or SALVAR and key 14 ENTER. New rows start at keys 3, 6, 9 and 12.
for (;(step235 > 0 && _vcont1 <= limit235) || (step235 < 0 && _vcont1 >= limit235) ;_vcont1 = (0 + _vcont1 + step235)  ) {
_xbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_xbutton.Initialize(ba,"xButton");
_xbutton.setText(BA.ObjectToCharSequence(_vcont1+1));
_xbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_xbutton.setTag((Object)(_vcont1+1));
_xbutton.setTextSize((float) (mnh.comercial.starter._vfontsize*20.0));
_xbutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_xbutton.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_vimage1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vimage1.Initialize(ba,"");
// Key 3 starts the second row at the left edge.
if (_vcont1==3) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(65);
}else if(_vcont1==6) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(65);
}else if(_vcont1==9) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(65);
_xbutton.setText(BA.ObjectToCharSequence(0));
_xbutton.setTag((Object)(0));
}else if(_vcont1==10) { 
if ((_xtipo).equals("P")) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("ABC"));
 };
if ((_xtipo).equals("N")) { 
_xbutton.setText(BA.ObjectToCharSequence(","));
_xbutton.setTag((Object)(","));
 };
}else if(_vcont1==11) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("BSP"));
}else if(_vcont1==12) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(65);
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("CANCEL"));
}else if(_vcont1==13) { 
if ((_xtipo).equals("P")) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("PESQUISAR"));
 };
if ((_xtipo).equals("N")) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("SALVAR"));
 };
}else if(_vcont1==14) { 
_xbutton.setText(BA.ObjectToCharSequence("ENTER"));
_xbutton.setTag((Object)("ENTER"));
};
_xpanelteclado.AddView((android.view.View)(_xbutton.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
// Keys whose text was cleared get an icon: an ImageView placed over the key at the same spot and
// size. Key 10 gets one only for "P", because for "N" it shows the comma text.
if ((_xtipo).equals("P")) { 
if (_vcont1==10) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_alpha.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
 }else if(_vcont1==11) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_back.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
 }else if(_vcont1==12) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_exit.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
 }else if(_vcont1==13) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_search.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
 };
 }else if((_xtipo).equals("N")) { 
if (_vcont1==11) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_back.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
 }else if(_vcont1==12) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_exit.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
 }else if(_vcont1==13) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_save.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(64));
 };
 };
// Moves right by one key width for the next key; the row-start branches reset it to 1dip.
_vposx = _vposx+anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba);
 }
};
// After the loop, one more row height is added, so _vposy becomes the full keypad height from the
// panel top.
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(65);
 }else {
// Same 15-key layout as above with 45dip row steps.
_vposy = anywheresoftware.b4a.keywords.Common.DipToCurrent(65)+_vtopo;
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
{
final int step297 = 1;
final int limit297 = 14;
_vcont1 = 0 ;
for (;(step297 > 0 && _vcont1 <= limit297) || (step297 < 0 && _vcont1 >= limit297) ;_vcont1 = (0 + _vcont1 + step297)  ) {
_xbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_xbutton.Initialize(ba,"xButton");
_xbutton.setText(BA.ObjectToCharSequence(_vcont1+1));
_xbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_xbutton.setTag((Object)(_vcont1+1));
_xbutton.setTextSize((float) (mnh.comercial.starter._vfontsize*20.0));
_xbutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_xbutton.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_vimage1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vimage1.Initialize(ba,"");
if (_vcont1==3) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
}else if(_vcont1==6) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
}else if(_vcont1==9) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
_xbutton.setText(BA.ObjectToCharSequence(0));
_xbutton.setTag((Object)(0));
}else if(_vcont1==10) { 
if ((_xtipo).equals("P")) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("ABC"));
 };
if ((_xtipo).equals("N")) { 
_xbutton.setText(BA.ObjectToCharSequence(","));
_xbutton.setTag((Object)(","));
 };
}else if(_vcont1==11) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("BSP"));
}else if(_vcont1==12) { 
_vposx = anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("CANCEL"));
}else if(_vcont1==13) { 
if ((_xtipo).equals("P")) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("PESQUISAR"));
 };
if ((_xtipo).equals("N")) { 
_xbutton.setText(BA.ObjectToCharSequence(""));
_xbutton.setTag((Object)("SALVAR"));
 };
}else if(_vcont1==14) { 
_xbutton.setText(BA.ObjectToCharSequence("ENTER"));
_xbutton.setTag((Object)("ENTER"));
};
_xpanelteclado.AddView((android.view.View)(_xbutton.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
if ((_xtipo).equals("P")) { 
if (_vcont1==10) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_alpha.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
 }else if(_vcont1==11) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_back.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
 }else if(_vcont1==12) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_exit.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
 }else if(_vcont1==13) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_search.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
 };
 }else if((_xtipo).equals("N")) { 
if (_vcont1==11) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_back.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
 }else if(_vcont1==12) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_exit.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
 }else if(_vcont1==13) { 
_vimage1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_save.png").getObject());
_xpanelteclado.AddView((android.view.View)(_vimage1.getObject()),_vposx,_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba),anywheresoftware.b4a.keywords.Common.DipToCurrent(44));
 };
 };
_vposx = _vposx+anywheresoftware.b4a.keywords.Common.PerXToCurrent(33F,ba);
 }
};
_vposy = _vposy+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
 };
// The panel's top is set _vposy above the bottom of the screen area, so the keypad ends at the
// bottom edge. For example, a height of 800px with _vposy 500px puts the top at 300px. The extra
// 130dip of height lies below the visible area.
_wrapper.AddView((android.view.View)(_xpanelteclado.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,ba)-_vposy,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,ba)+anywheresoftware.b4a.keywords.Common.DipToCurrent(130));
mnh.comercial.utils._drawborder2(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_xpanelteclado.getObject()))),mnh.comercial.starter._dcolor,5);
// The quantity field gets focus first, matching the default _editfocus "Q"; its focus handler
// colours it red.
_xeditquant.RequestFocus();
_xvisivel = _xpanelteclado.getVisible();
_xpanelteclado.BringToFront();
_xpanelteclado.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Elevation is raised from 24dip to 50dip once the panel is visible and in front.
_xpanelteclado.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(50)));
_xlabel.setText(BA.ObjectToCharSequence(_pega_descricao(_xproduto)));
// Unchecks every radio in the list, then points _vradio at the one whose tag equals _xradioselec.
// If none matches, _vradio keeps the last package radio created in the loop, and that one is
// clicked.
anywheresoftware.b4a.BA.IterableList _vviews = _vscroll.getPanel();
int _vtotalviews = _vviews.getSize();
for (int _vindex = 0; _vindex < _vtotalviews; _vindex++) {
Object _vview = _vviews.Get(_vindex);
if (_vview instanceof android.widget.RadioButton) { 
((anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(_vview))).setChecked(anywheresoftware.b4a.keywords.Common.False);
if (BA.ObjectToString(((android.widget.RadioButton) _vview).getTag()).equals(_xradioselec)) _vradio = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(_vview));
 };
}
// clicking the selected package raises vRadio_Click
if (_vradio != null) { 
// Since every radio was just unchecked, performClick checks this one and raises its click event,
// so _vradio_click takes its checked branch and loads the tag's rules and the unit display.
_vreflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_vreflection.Target = _vradio.getObject();
_vreflection.RunMethod("performClick");
 };
return "";
}
/**
 * Returns the nome of the first produto row with this id, or "" when there is none. The id is
 * passed as a query parameter.
 */
public String  _pega_descricao(String _produto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
String _vretorno = "";
_vretorno = "";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject(mnh.comercial.starter._vsql.ExecQuery2("SELECT DISTINCT nome FROM produto WHERE idProduto=?",new String[]{String.valueOf(_produto)}));
if (_c1.getRowCount()>0) { 
_c1.setPosition(0);
_vretorno = _c1.GetString2(0);
 };
_c1.Close();
return _vretorno;
}
/**
 * For example, estoque 100 with two pending lines of 10 and 5 gives 85. When no estoque row
 * exists, the value stays at the 0 set by class_globals, minus any pending lines, so SALVAR then
 * rejects any positive quantity.
 */
public String  _pega_estoque(String _produto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cs = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject(mnh.comercial.starter._vsql.ExecQuery2("SELECT quantidade FROM estoque WHERE produto=?",new String[]{String.valueOf(_produto)}));
if (_c1.getRowCount()>0) { 
_c1.setPosition(0);
_vestoque = _c1.GetInt2(0);
 };
_c1.Close();
// Every pedido_item line of an order flagged onAndroid = 1 for this product is subtracted, one row
// at a time.
_cs.setObject(mnh.comercial.starter._vsql.ExecQuery2("SELECT pi.quantidade FROM pedido_item pi, pedido pe WHERE pe.pedidoLocal = pi.pedidoLocal AND pe.onAndroid = 1 AND produto=?",new String[]{String.valueOf(_produto)}));
for (int _row = 0; _row < _cs.getRowCount(); _row++) { 
_cs.setPosition(_row);
_vestoque = _vestoque-_cs.GetInt2(0);
 };
_cs.Close();
return "";
}
/**
 * Copies the margem of the first preco_base row for the selected table and product into _vmargem;
 * with no row it stays 0.
 */
public String  _pega_margem(String _produto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject(mnh.comercial.starter._vsql.ExecQuery2("SELECT margem FROM preco_base WHERE tabela=? AND produto=?",new String[]{String.valueOf(mnh.comercial.utils._get_parametro(ba,"TABELA_SELECIONADA")),String.valueOf(_produto)}));
if (_c1.getRowCount()>0) { 
_c1.setPosition(0);
_vmargem = _c1.GetDouble2(0);
 };
_c1.Close();
return "";
}
/**
 * Runs on any radio click, including the one forced at the end of _initialize. It copies the
 * chosen row's price rules from its tag and refreshes the unit display, the multiple indicator and
 * the total.
 */
public String  _vradio_click() throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _vradio = null;
String[] _vstrings = null;
double _vresto = 0;
_vradio = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// Unchecks every RadioButton that is a direct child of the keypad panel.
anywheresoftware.b4a.BA.IterableList _vviews = _xpanelteclado;
int _vtotalviews = _vviews.getSize();
for (int _vindex = 0; _vindex < _vtotalviews; _vindex++) {
Object _vview = _vviews.Get(_vindex);
if (_vview instanceof android.widget.RadioButton) { 
((anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(_vview))).setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
}
if (_vradio.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_xradioselec = BA.ObjectToString(_vradio.getTag());
// tag fields: package_price_allowsDiscount_toleranceUp_toleranceDown_basePrice_minQuantity_multiple
_vstrings = anywheresoftware.b4a.keywords.Common.Regex.Split("_",BA.ObjectToString(_vradio.getTag()));
// Fields [2], [3], [4], [6] and [7] become the discount flag, the tolerances, the minimum quantity
// and the multiple. Field [5] is not read here.
_vpermitedesc = (int)(Double.parseDouble(_vstrings[2]));
_vtoleracima = Double.parseDouble(_vstrings[3]);
_vtolerabaixo = Double.parseDouble(_vstrings[4]);
_vquantminima = Double.parseDouble(_vstrings[6]);
_vquantmultiplo = Double.parseDouble(_vstrings[7]);
// The base price comes from display field [1] with the comma changed to a dot, so for a tier row
// it is the discounted price, e.g. "10,17" becomes 10.17.
_vprecobase = Double.parseDouble(_vstrings[1].replace(",","."));
_valorinicial = _vstrings[1];
try {
_xeditunit.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_vprecobase,1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
_xeditunit.setText(BA.ObjectToCharSequence(""));
 };
try {
if ((_xeditquant.getText()).equals("") == false) { 
try {
// For example, 25 % 12 = 1 gives red and 24 % 12 = 0 gives green. A zero multiple gives a NaN
// remainder, which never equals 0, so the indicator turns red.
_vresto = mnh.comercial.utils._val(ba,_xeditquant.getText())%_vquantmultiplo;
 } 
       catch (Exception e25) {
			ba.setLastException(e25);
_vresto = 0;
 };
if (_vresto==0) { 
_vlabelmultiplo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,100,0));
 }else {
_vlabelmultiplo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
if ((_xeditvalor.getText()).equals("") == false) { 
// For example, quantity "12" times value "10,17" gives 122.04, shown as "122,04". A parse failure
// goes to the outer catch, which resets the indicator glyph in red.
_vlabeltotal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_xeditquant.getText())*Double.parseDouble(_xeditvalor.getText().replace(",",".")),2),1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
 };
 };
 } 
       catch (Exception e42) {
			ba.setLastException(e42);
_vlabelmultiplo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf111)));
_vlabelmultiplo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 }else {
// Clicking a radio that ends up unchecked checks it again but sets the selection to a blank
// package with "0,00". The price rules from the previous selection stay in place.
_vradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
_xradioselec = " _0,00";
 };
return "";
}
/**
 * Each key press starts a new resumable sub, so the multiple dialog can be awaited without
 * blocking the UI thread.
 */
public void  _xbutton_click() throws Exception{
ResumableSub_xButton_Click rsub = new ResumableSub_xButton_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for one key press. state is the next step, catchState is the step to jump to when
 * a guarded step throws (0 means rethrow), and return ends this press.
 */
public static class ResumableSub_xButton_Click extends BA.ResumableSub {
public ResumableSub_xButton_Click(mnh.comercial.xtecladoquantold parent) {
this.parent = parent;
}
mnh.comercial.xtecladoquantold parent;
anywheresoftware.b4a.objects.ButtonWrapper _sbutton = null;
/**
 * Halves of the edited text split at the comma. It is replaced by Regex.Split before any read, so
 * its first size, taken from _xdecimal, never matters.
 */
String[] _vdecimal = null;
double _vresto = 0;
double _vvalor = 0;
int _vcalc = 0;
int _vcalc2 = 0;
int _result = 0;
double _vvlr = 0;
String[] _vstr = null;
String _vstr2 = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

// Takes the pressed key as sender and hides the soft keyboard before any field is touched.
case 0:
this.state = 1;
_sbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_vdecimal = new String[parent._xdecimal];
java.util.Arrays.fill(_vdecimal,"");
_sbutton = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(parent.__c.Sender(ba)));
parent._ime.HideKeyboard(ba);
break;

// Steps 1–25 refresh the multiple indicator and the total from the quantity as it stands before
// this key is applied.
case 1:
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
if ((parent._xeditquant.getText()).equals("") == false) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_vresto = 0;
break;

case 7:
this.state = 12;
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
// Failure here jumps to step 11, which sets the remainder to 0 and so shows green.
_vresto = mnh.comercial.utils._val(ba,parent._xeditquant.getText())%parent._vquantmultiplo;
break;

case 11:
this.state = 12;
this.catchState = 25;
_vresto = 0;
break;

case 12:
this.state = 17;
this.catchState = 25;
if (_vresto==0) { 
this.state = 14;
}else {
this.state = 16;
}
break;

case 14:
this.state = 17;
parent._vlabelmultiplo.setTextColor(parent.__c.Colors.RGB(0,100,0));
break;

case 16:
this.state = 17;
parent._vlabelmultiplo.setTextColor(parent.__c.Colors.Red);
break;

case 17:
this.state = 22;
if ((parent._xeditvalor.getText()).equals("") == false) { 
this.state = 19;
}
break;

case 19:
this.state = 22;
parent._vlabeltotal.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(parent.__c.Round2(Double.parseDouble(parent._xeditquant.getText())*Double.parseDouble(parent._xeditvalor.getText().replace(",",".")),2),1,2,2,parent.__c.False).replace(".",",")));
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 26;
break;

// Any other failure in steps 1–23, such as an unparseable quantity or value, resets the indicator
// glyph in red and goes on to step 26.
case 25:
this.state = 26;
this.catchState = 0;
parent._vlabelmultiplo.setText(BA.ObjectToCharSequence(parent.__c.Chr(0xf111)));
parent._vlabelmultiplo.setTextColor(parent.__c.Colors.Red);
break;

// SALVAR checks run in order: minimum quantity, empty quantity, stock, multiple, lower price,
// upper price. Each failure shows a message and ends the press, leaving the panel open with
// nothing reported.
case 26:
this.state = 84;
this.catchState = 0;
if ((_sbutton.getTag()).equals((Object)("SALVAR"))) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
// The value field with its comma changed to a dot, compared below against _vprecobase.
_vvalor = mnh.comercial.utils._val(ba,parent._xeditvalor.getText().replace(",","."));
break;

case 29:
this.state = 32;
// The minimum is checked only for tier selections with a typed quantity; for example, minimum 3
// with quantity 2 is rejected. An empty quantity passes here and is caught by the next check.
if (parent._vquantminima>0 && (parent._xeditquant.getText()).equals("") == false && Double.parseDouble(parent._xeditquant.getText())<parent._vquantminima) { 
this.state = 31;
}
break;

case 31:
this.state = 32;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Quantidade minima abaixo do permitido = "+BA.NumberToString(parent._vquantminima)),BA.ObjectToCharSequence("Atenção"),ba);
return;

case 32:
this.state = 35;
if ((parent._xeditquant.getText()).equals("")) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Quantidade invalida."),BA.ObjectToCharSequence("Atenção"),ba);
return;

case 35:
this.state = 38;
// For example, stock 85 with quantity 90 is rejected, and the message shows 85.
if (mnh.comercial.utils._val(ba,parent._xeditquant.getText())>parent._vestoque) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Quantidade acima do estoque disponivel ["+BA.NumberToString(parent._vestoque)+"]."),BA.ObjectToCharSequence("Atenção"),ba);
return;

case 38:
this.state = 57;
// A zero multiple skips the dialog entirely.
if (parent._vquantmultiplo>0) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
// nearest multiples below and above the typed quantity
_vcalc = (int) (Double.parseDouble(parent._xeditquant.getText())/parent._vquantmultiplo);
// For example, quantity 25 with multiple 12 gives _vcalc = int(2.08) × 12 = 24 and _vcalc2 =
// int(3.08) × 12 = 36.
_vcalc2 = (int) (Double.parseDouble(parent._xeditquant.getText())/parent._vquantmultiplo+1.0);
_vcalc = (int) (_vcalc*parent._vquantmultiplo);
_vcalc2 = (int) (_vcalc2*parent._vquantmultiplo);
break;

case 41:
this.state = 56;
// A quantity equal to either multiple passes; 25 lies between 24 and 36, so the dialog opens.
if (Double.parseDouble(parent._xeditquant.getText())!=_vcalc && Double.parseDouble(parent._xeditquant.getText())!=_vcalc2) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 49;
// Below the first multiple, e.g. 5 with multiple 12, _vcalc is 0 and becomes 12. _vcalc2 is also
// 12, so both choices offer 12.
if (_vcalc==0) { 
this.state = 46;
}
break;

case 46:
this.state = 49;
_vcalc = (int) (parent._vquantmultiplo);
break;

case 49:
this.state = 50;
// The dialog offers the upper multiple as the positive button, "Cancelar" as cancel and the lower
// multiple as the negative button. WaitFor suspends the press, which resumes at step 385 with the
// chosen response.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Quantidade deve ser multiplo de = "+BA.NumberToString(parent._vquantmultiplo)),BA.ObjectToCharSequence("Atenção"),BA.NumberToString(_vcalc2),"Cancelar",BA.NumberToString(_vcalc),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null)),ba,parent.__c.False);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 385;
return;

case 50:
this.state = 55;
if (_result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 52;
}else if (_result==parent.__c.DialogResponse.NEGATIVE) { 
this.state = 54;
}
break;

case 52:
// The positive choice writes the upper multiple and the negative choice the lower; cancel leaves
// the quantity as typed.
this.state = 55;
parent._xeditquant.setText(BA.ObjectToCharSequence(_vcalc2));
break;

case 54:
this.state = 55;
parent._xeditquant.setText(BA.ObjectToCharSequence(_vcalc));
break;

// The press ends here whatever was chosen, so SALVAR must be pressed again to run the price checks
// and send the result.
case 55:
this.state = 56;
return;

case 56:
this.state = 57;
break;

case 57:
this.state = 70;
// For example, base 10.00 with a lower tolerance of 3 gives a floor of 9.70, so 9.69 is rejected.
// With tolerance 0, anything under 10.00 is rejected. Both sides are rounded to two decimals
// before comparing.
if (parent._vtolerabaixo!=0) { 
this.state = 59;
}else {
this.state = 65;
}
break;

case 59:
this.state = 60;
break;

case 60:
this.state = 63;
if (parent.__c.Round2(_vvalor,2)<parent.__c.Round2(parent._vprecobase*(1.0-parent._vtolerabaixo/100.0),2)) { 
this.state = 62;
}
break;

case 62:
this.state = 63;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Preço abaixo do permitido"),BA.ObjectToCharSequence("Atenção"),ba);
return;

case 63:
this.state = 70;
break;

case 65:
this.state = 66;
break;

case 66:
this.state = 69;
if (parent.__c.Round2(_vvalor,2)<parent.__c.Round2(parent._vprecobase,2)) { 
this.state = 68;
}
break;

case 68:
this.state = 69;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Preço abaixo do permitido"),BA.ObjectToCharSequence("Atenção"),ba);
return;

case 69:
this.state = 70;
break;

case 70:
this.state = 83;
// For example, base 10.00 with an upper tolerance of 5 accepts 10.50 and rejects 10.51. Unlike the
// lower check, this one compares unrounded values.
if (parent._vtoleracima!=0) { 
this.state = 72;
}else {
this.state = 78;
}
break;

case 72:
this.state = 73;
break;

case 73:
this.state = 76;
if (_vvalor>parent._vprecobase*(parent._vtoleracima/100.0+1.0)) { 
this.state = 75;
}
break;

case 75:
this.state = 76;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Preço acima do permitido"),BA.ObjectToCharSequence("Atenção"),ba);
return;

case 76:
this.state = 83;
break;

case 78:
this.state = 79;
break;

case 79:
this.state = 82;
if (_vvalor>parent._vprecobase) { 
this.state = 81;
}
break;

case 81:
this.state = 82;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Preço acima do permitido"),BA.ObjectToCharSequence("Atenção"),ba);
return;

case 82:
this.state = 83;
break;

case 83:
this.state = 84;
break;

// Branches on the edited field. Any value other than "V" or "D" edits the quantity. A SALVAR that
// passed the checks also arrives here, and each branch's terminal-key step closes the panel and
// reports.
case 84:
this.state = 369;
if ((parent._editfocus).equals("V")) { 
this.state = 86;
}else if ((parent._editfocus).equals("D")) { 
this.state = 176;
}else {
this.state = 279;
}
break;

// Value branch: two decimals. Editing keys act only when _vpermitedesc is 1; terminal keys act in
// either case.
case 86:
this.state = 87;
parent._xdecimal = 2;
break;

case 87:
this.state = 155;
if (parent._vpermitedesc==1) { 
this.state = 89;
}
break;

case 89:
this.state = 90;
break;

case 90:
this.state = 127;
if (parent.__c.IsNumber(BA.ObjectToString(_sbutton.getTag())) || (_sbutton.getTag()).equals((Object)(","))) { 
this.state = 92;
}
break;

case 92:
this.state = 93;
break;

case 93:
this.state = 96;
// A second comma is ignored and ends the press.
if ((_sbutton.getTag()).equals((Object)(",")) && parent._xeditvalor.getText().contains(",")) { 
this.state = 95;
}
break;

case 95:
this.state = 96;
return;

case 96:
this.state = 126;
// For "P", every key except the comma is appended with no decimal limit; the comma does nothing.
if ((parent._xtipo).equals("P") && (_sbutton.getTag()).equals((Object)(",")) == false) { 
this.state = 98;
}else if ((parent._xtipo).equals("N")) { 
this.state = 100;
}
break;

case 98:
this.state = 126;
parent._xeditvalor.setText(BA.ObjectToCharSequence(parent._xeditvalor.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 100:
this.state = 101;
break;

case 101:
this.state = 106;
// A comma is refused when no decimals are allowed; in this branch _xdecimal is always 2 by this
// point.
if ((_sbutton.getTag()).equals((Object)(",")) && parent._xdecimal==0) { 
this.state = 103;
}
break;

case 103:
this.state = 106;
return;

case 106:
this.state = 107;
break;

case 107:
this.state = 116;
// Decimal limit: "10,5" + "7" gives "10,57", which is accepted; "10,57" + "3" would give three
// decimals, more than 2, so the key is ignored and the press ends.
if (parent._xeditvalor.getText().indexOf(",")!=-1) { 
this.state = 109;
}
break;

case 109:
this.state = 110;
_vdecimal = parent.__c.Regex.Split(",",parent._xeditvalor.getText()+BA.ObjectToString(_sbutton.getTag()));
break;

case 110:
this.state = 115;
if (_vdecimal[1].length()>parent._xdecimal) { 
this.state = 112;
}
break;

case 112:
this.state = 115;
return;

case 115:
this.state = 116;
break;

case 116:
this.state = 125;
// A comma is appended only if the text has none; digits are always appended.
if ((_sbutton.getTag()).equals((Object)(","))) { 
this.state = 118;
}else {
this.state = 124;
}
break;

case 118:
this.state = 119;
break;

case 119:
this.state = 122;
if (parent._xeditvalor.getText().indexOf(",")==-1) { 
this.state = 121;
}
break;

case 121:
this.state = 122;
parent._xeditvalor.setText(BA.ObjectToCharSequence(parent._xeditvalor.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 122:
this.state = 125;
break;

case 124:
this.state = 125;
parent._xeditvalor.setText(BA.ObjectToCharSequence(parent._xeditvalor.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 125:
this.state = 126;
break;

case 126:
this.state = 127;
break;

case 127:
this.state = 130;
// BSP clears the whole value field and resets the total to "0,00"; it does not remove a single
// character.
if ((_sbutton.getTag()).equals((Object)("BSP"))) { 
this.state = 129;
}
break;

case 129:
this.state = 130;
parent._xeditvalor.setText(BA.ObjectToCharSequence(""));
parent._vlabeltotal.setText(BA.ObjectToCharSequence("0,00"));
break;

case 130:
this.state = 131;
// Moves the caret to the end so later typing appends visually as well.
parent._xeditvalor.setSelectionStart(parent._xeditvalor.getText().length());
_vvlr = 0;
break;

case 131:
this.state = 148;
// Parses the value. Text with a comma that fails to parse gives 0, and empty text also gives 0.
if (parent._xeditvalor.getText().contains(",")) { 
this.state = 133;
}else {
this.state = 141;
}
break;

case 133:
this.state = 134;
break;

case 134:
this.state = 139;
this.catchState = 138;
this.state = 136;
break;

case 136:
this.state = 139;
this.catchState = 138;
_vvlr = Double.parseDouble(parent._xeditvalor.getText().replace(",","."));
break;

case 138:
this.state = 139;
this.catchState = 0;
_vvlr = 0;
break;

case 139:
this.state = 148;
this.catchState = 0;
break;

case 141:
this.state = 142;
break;

case 142:
this.state = 147;
if ((parent._xeditvalor.getText()).equals("") == false) { 
this.state = 144;
}
break;

case 144:
this.state = 147;
_vvlr = Double.parseDouble(parent._xeditvalor.getText());
break;

case 147:
this.state = 148;
break;

case 148:
this.state = 149;
// Discount from the value: 9,50 against a base of 10,00 gives 100 − 95 = 5,00, and an empty value
// gives 100,00.
parent._xeditdesco.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(parent.__c.Round2(100.0-_vvlr*100.0/parent._vprecobase,2),1,2,2,parent.__c.False).replace(".",",")));
break;

case 149:
this.state = 154;
this.catchState = 153;
this.state = 151;
break;

case 151:
this.state = 154;
this.catchState = 153;
// Shows the base price again in the unit display; a formatting failure leaves it empty.
parent._xeditunit.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(parent._vprecobase,1,2,2,parent.__c.False).replace(".",",")));
break;

case 153:
this.state = 154;
this.catchState = 0;
parent._xeditunit.setText(BA.ObjectToCharSequence(""));
break;

case 154:
this.state = 155;
this.catchState = 0;
break;

case 155:
this.state = 174;
// Terminal keys hide the panel. The callback follows only if _xmodulo has a sub named _xretorno;
// otherwise the panel simply closes.
if ((_sbutton.getTag()).equals((Object)("SALVAR")) || (_sbutton.getTag()).equals((Object)("PESQUISAR")) || (_sbutton.getTag()).equals((Object)("CANCEL")) || (_sbutton.getTag()).equals((Object)("ABC"))) { 
this.state = 157;
}
break;

case 157:
this.state = 158;
parent._hide();
break;

case 158:
this.state = 173;
if (parent.__c.SubExists(ba,parent._xmodulo,parent._xretorno)) { 
this.state = 160;
}
break;

case 160:
this.state = 161;
// Splits the selection tag to get the package name at [0].
_vstr = parent.__c.Regex.Split("_",parent._xradioselec);
parent._xpanelteclado.RemoveView();
break;

case 161:
this.state = 166;
// Empty quantity and value become "0" so the parsing below cannot fail on empty text.
if ((parent._xeditquant.getText()).equals("")) { 
this.state = 163;
}
break;

case 163:
this.state = 166;
parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
break;

case 166:
this.state = 167;
break;

case 167:
this.state = 172;
if ((parent._xeditvalor.getText()).equals("")) { 
this.state = 169;
}
break;

case 169:
this.state = 172;
parent._xeditvalor.setText(BA.ObjectToCharSequence("0"));
break;

case 172:
this.state = 173;
_vstr2 = "";
// Result string: for example, quantity "12", value "10,17" and package "CX" give "12,00_10,17_CX".
// The pressed key's tag is passed first so the callee can tell SALVAR from CANCEL, PESQUISAR or
// ABC.
_vstr2 = parent.__c.NumberFormat2(Double.parseDouble(parent._xeditquant.getText().replace(",",".")),1,2,2,parent.__c.False).replace(".",",");
_vstr2 = _vstr2+"_"+parent.__c.NumberFormat2(Double.parseDouble(parent._xeditvalor.getText().replace(",",".")),1,2,2,parent.__c.False).replace(".",",");
_vstr2 = _vstr2+"_"+_vstr[0];
parent.__c.CallSubNew3(ba,parent._xmodulo,parent._xretorno,_sbutton.getTag(),(Object)(_vstr2));
break;

case 173:
this.state = 174;
break;

case 174:
this.state = 369;
break;

// Discount branch: two decimals, editing only when _vpermitedesc is 1. Unlike the value branch, a
// comma is refused when the text already has either a comma or a dot.
case 176:
this.state = 177;
parent._xdecimal = 2;
break;

case 177:
this.state = 254;
if (parent._vpermitedesc==1) { 
this.state = 179;
}
break;

case 179:
this.state = 180;
break;

case 180:
this.state = 217;
if (parent.__c.IsNumber(BA.ObjectToString(_sbutton.getTag())) || (_sbutton.getTag()).equals((Object)(","))) { 
this.state = 182;
}
break;

case 182:
this.state = 183;
break;

case 183:
this.state = 186;
if ((_sbutton.getTag()).equals((Object)(",")) && (parent._xeditdesco.getText().contains(",") || parent._xeditdesco.getText().contains("."))) { 
this.state = 185;
}
break;

case 185:
this.state = 186;
return;

case 186:
this.state = 216;
if ((parent._xtipo).equals("P") && (_sbutton.getTag()).equals((Object)(",")) == false) { 
this.state = 188;
}else if ((parent._xtipo).equals("N")) { 
this.state = 190;
}
break;

case 188:
this.state = 216;
parent._xeditdesco.setText(BA.ObjectToCharSequence(parent._xeditdesco.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 190:
this.state = 191;
break;

case 191:
this.state = 196;
if ((_sbutton.getTag()).equals((Object)(",")) && parent._xdecimal==0) { 
this.state = 193;
}
break;

case 193:
this.state = 196;
return;

case 196:
this.state = 197;
break;

case 197:
this.state = 206;
if (parent._xeditdesco.getText().indexOf(",")!=-1) { 
this.state = 199;
}
break;

case 199:
this.state = 200;
_vdecimal = parent.__c.Regex.Split(",",parent._xeditdesco.getText()+BA.ObjectToString(_sbutton.getTag()));
break;

case 200:
this.state = 205;
if (_vdecimal[1].length()>parent._xdecimal) { 
this.state = 202;
}
break;

case 202:
this.state = 205;
return;

case 205:
this.state = 206;
break;

case 206:
this.state = 215;
if ((_sbutton.getTag()).equals((Object)(","))) { 
this.state = 208;
}else {
this.state = 214;
}
break;

case 208:
this.state = 209;
break;

case 209:
this.state = 212;
if (parent._xeditdesco.getText().indexOf(",")==-1) { 
this.state = 211;
}
break;

case 211:
this.state = 212;
parent._xeditdesco.setText(BA.ObjectToCharSequence(parent._xeditdesco.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 212:
this.state = 215;
break;

case 214:
this.state = 215;
parent._xeditdesco.setText(BA.ObjectToCharSequence(parent._xeditdesco.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 215:
this.state = 216;
break;

case 216:
this.state = 217;
break;

case 217:
this.state = 220;
// BSP clears the discount only when it has text; the total is left alone here.
if ((_sbutton.getTag()).equals((Object)("BSP")) && parent._xeditdesco.getText().length()>0) { 
this.state = 219;
}
break;

case 219:
this.state = 220;
parent._xeditdesco.setText(BA.ObjectToCharSequence(""));
break;

case 220:
this.state = 221;
parent._xeditdesco.setSelectionStart(parent._xeditdesco.getText().length());
_vvlr = 0;
break;

case 221:
this.state = 242;
if ((parent._xeditdesco.getText()).equals("") == false) { 
this.state = 223;
}
break;

case 223:
this.state = 224;
break;

case 224:
this.state = 241;
if (parent._xeditdesco.getText().contains(",")) { 
this.state = 226;
}else {
this.state = 234;
}
break;

case 226:
this.state = 227;
break;

case 227:
this.state = 232;
this.catchState = 231;
this.state = 229;
break;

case 229:
this.state = 232;
this.catchState = 231;
// A discount with a comma that fails to parse is logged and treated as 0.
_vvlr = Double.parseDouble(parent._xeditdesco.getText().replace(",","."));
break;

case 231:
this.state = 232;
this.catchState = 0;
_vvlr = 0;
parent.__c.LogImpl("866519238",parent.__c.LastException(ba).getMessage(),0);
break;

case 232:
this.state = 241;
this.catchState = 0;
break;

case 234:
this.state = 235;
break;

case 235:
this.state = 240;
if ((parent._xeditdesco.getText()).equals("") == false) { 
this.state = 237;
}
break;

case 237:
this.state = 240;
_vvlr = Double.parseDouble(parent._xeditdesco.getText());
break;

case 240:
this.state = 241;
break;

case 241:
this.state = 242;
break;

case 242:
this.state = 243;
// Value from discount: 5 on a base of 10.00 gives 9,50; an empty discount gives the base price
// itself.
parent._xeditvalor.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(parent.__c.Round2((1.0-_vvlr/100.0)*parent._vprecobase,2),1,2,2,parent.__c.False).replace(".",",")));
break;

case 243:
this.state = 248;
this.catchState = 247;
this.state = 245;
break;

case 245:
this.state = 248;
this.catchState = 247;
// Recomputes the total; any parse failure, such as an empty quantity, blanks the total label.
parent._vlabeltotal.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(parent.__c.Round2(Double.parseDouble(parent._xeditquant.getText())*Double.parseDouble(parent._xeditvalor.getText().replace(",",".")),2),1,2,2,parent.__c.False).replace(".",",")));
break;

case 247:
this.state = 248;
this.catchState = 0;
parent._vlabeltotal.setText(BA.ObjectToCharSequence(""));
break;

case 248:
this.state = 253;
this.catchState = 0;
this.catchState = 252;
this.state = 250;
break;

case 250:
this.state = 253;
this.catchState = 252;
parent._xeditunit.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(parent._vprecobase,1,2,2,parent.__c.False).replace(".",",")));
break;

case 252:
this.state = 253;
this.catchState = 0;
parent._xeditunit.setText(BA.ObjectToCharSequence(""));
break;

case 253:
this.state = 254;
this.catchState = 0;
break;

case 254:
this.state = 277;
if ((_sbutton.getTag()).equals((Object)("SALVAR")) || (_sbutton.getTag()).equals((Object)("PESQUISAR")) || (_sbutton.getTag()).equals((Object)("CANCEL")) || (_sbutton.getTag()).equals((Object)("ABC"))) { 
this.state = 256;
}
break;

case 256:
this.state = 257;
parent._hide();
break;

case 257:
this.state = 276;
if (parent.__c.SubExists(ba,parent._xmodulo,parent._xretorno)) { 
this.state = 259;
}
break;

case 259:
this.state = 260;
_vstr = parent.__c.Regex.Split("_",parent._xradioselec);
parent._xpanelteclado.RemoveView();
break;

case 260:
this.state = 265;
if ((parent._xeditquant.getText()).equals("")) { 
this.state = 262;
}
break;

case 262:
this.state = 265;
parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
break;

case 265:
this.state = 266;
break;

case 266:
this.state = 271;
if ((parent._xeditvalor.getText()).equals("")) { 
this.state = 268;
}
break;

case 268:
this.state = 271;
parent._xeditvalor.setText(BA.ObjectToCharSequence("0"));
break;

case 271:
this.state = 272;
_vstr2 = "";
_vstr2 = parent.__c.NumberFormat2(Double.parseDouble(parent._xeditquant.getText().replace(",",".")),1,2,2,parent.__c.False).replace(".",",");
_vstr2 = _vstr2+"_"+parent.__c.NumberFormat2(Double.parseDouble(parent._xeditvalor.getText().replace(",",".")),1,2,2,parent.__c.False).replace(".",",");
_vstr2 = _vstr2+"_"+_vstr[0];
break;

case 272:
this.state = 275;
// A quantity of "0", including an empty one defaulted above, changes the tag to CANCEL, so the
// callee receives CANCEL instead of the key pressed.
if ((parent._xeditquant.getText()).equals("0")) { 
this.state = 274;
}
break;

case 274:
this.state = 275;
_sbutton.setTag((Object)("CANCEL"));
break;

case 275:
this.state = 276;
parent.__c.CallSubNew3(ba,parent._xmodulo,parent._xretorno,_sbutton.getTag(),(Object)(_vstr2));
break;

case 276:
this.state = 277;
break;

case 277:
this.state = 369;
break;

// Quantity branch: no decimals, and keys edit the quantity whatever _vpermitedesc says.
case 279:
this.state = 280;
parent._xdecimal = 0;
break;

case 280:
this.state = 317;
if (parent.__c.IsNumber(BA.ObjectToString(_sbutton.getTag())) || (_sbutton.getTag()).equals((Object)(","))) { 
this.state = 282;
}
break;

case 282:
this.state = 283;
break;

case 283:
this.state = 316;
if ((parent._xtipo).equals("P") && (_sbutton.getTag()).equals((Object)(",")) == false) { 
this.state = 285;
}else if ((parent._xtipo).equals("N")) { 
this.state = 287;
}
break;

case 285:
this.state = 316;
parent._xeditquant.setText(BA.ObjectToCharSequence(parent._xeditquant.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 287:
this.state = 288;
break;

case 288:
this.state = 293;
// Because _xdecimal is 0 here, a comma ends the press for "N"; for "P" the comma was already
// excluded above, so only digits reach the quantity.
if ((_sbutton.getTag()).equals((Object)(",")) && parent._xdecimal==0) { 
this.state = 290;
}
break;

case 290:
this.state = 293;
return;

case 293:
this.state = 294;
break;

case 294:
this.state = 297;
if ((_sbutton.getTag()).equals((Object)(",")) && parent._xeditvalor.getText().contains(",")) { 
this.state = 296;
}
break;

case 296:
this.state = 297;
return;

case 297:
this.state = 306;
if (parent._xeditquant.getText().indexOf(",")!=-1) { 
this.state = 299;
}
break;

case 299:
this.state = 300;
_vdecimal = parent.__c.Regex.Split(",",parent._xeditquant.getText()+BA.ObjectToString(_sbutton.getTag()));
break;

case 300:
this.state = 305;
if (_vdecimal[1].length()>parent._xdecimal) { 
this.state = 302;
}
break;

case 302:
this.state = 305;
return;

case 305:
this.state = 306;
break;

case 306:
this.state = 315;
if ((_sbutton.getTag()).equals((Object)(","))) { 
this.state = 308;
}else {
this.state = 314;
}
break;

case 308:
this.state = 309;
break;

case 309:
this.state = 312;
if (parent._xeditquant.getText().indexOf(",")==-1) { 
this.state = 311;
}
break;

case 311:
this.state = 312;
parent._xeditquant.setText(BA.ObjectToCharSequence(parent._xeditquant.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 312:
this.state = 315;
break;

case 314:
this.state = 315;
parent._xeditquant.setText(BA.ObjectToCharSequence(parent._xeditquant.getText()+BA.ObjectToString(_sbutton.getTag())));
break;

case 315:
this.state = 316;
break;

case 316:
this.state = 317;
break;

case 317:
this.state = 320;
// BSP clears the quantity and resets the total to "0,00".
if ((_sbutton.getTag()).equals((Object)("BSP")) && parent._xeditquant.getText().length()>0) { 
this.state = 319;
}
break;

case 319:
this.state = 320;
parent._xeditquant.setText(BA.ObjectToCharSequence(""));
parent._vlabeltotal.setText(BA.ObjectToCharSequence("0,00"));
break;

case 320:
this.state = 321;
parent._xeditquant.setSelectionStart(parent._xeditquant.getText().length());
break;

case 321:
this.state = 337;
this.catchState = 336;
this.state = 323;
break;

case 323:
this.state = 324;
this.catchState = 336;
_vresto = 0;
break;

case 324:
this.state = 329;
this.catchState = 328;
this.state = 326;
break;

case 326:
this.state = 329;
this.catchState = 328;
// Updates the multiple indicator after the new digit; a failure sets the remainder to 0, which
// shows green.
_vresto = mnh.comercial.utils._val(ba,parent._xeditquant.getText())%parent._vquantmultiplo;
break;

case 328:
this.state = 329;
this.catchState = 336;
_vresto = 0;
break;

case 329:
this.state = 334;
this.catchState = 336;
if (_vresto==0) { 
this.state = 331;
}else {
this.state = 333;
}
break;

case 331:
this.state = 334;
parent._vlabelmultiplo.setTextColor(parent.__c.Colors.RGB(0,100,0));
break;

case 333:
this.state = 334;
parent._vlabelmultiplo.setTextColor(parent.__c.Colors.Red);
break;

case 334:
this.state = 337;
// Recomputes the total. An empty quantity fails to parse, and step 336 then resets the indicator
// glyph in red.
parent._vlabeltotal.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(parent.__c.Round2(Double.parseDouble(parent._xeditquant.getText())*Double.parseDouble(parent._xeditvalor.getText().replace(",",".")),2),1,2,2,parent.__c.False).replace(".",",")));
break;

case 336:
this.state = 337;
this.catchState = 0;
parent._vlabelmultiplo.setText(BA.ObjectToCharSequence(parent.__c.Chr(0xf111)));
parent._vlabelmultiplo.setTextColor(parent.__c.Colors.Red);
break;

case 337:
this.state = 368;
this.catchState = 0;
if ((_sbutton.getTag()).equals((Object)("SALVAR")) || (_sbutton.getTag()).equals((Object)("PESQUISAR")) || (_sbutton.getTag()).equals((Object)("CANCEL")) || (_sbutton.getTag()).equals((Object)("ABC"))) { 
this.state = 339;
}
break;

case 339:
this.state = 340;
break;

case 340:
this.state = 347;
// On SALVAR an empty quantity becomes "0" before the panel hides; with the rule below, that
// reports CANCEL.
if ((_sbutton.getTag()).equals((Object)("SALVAR"))) { 
this.state = 342;
}
break;

case 342:
this.state = 343;
break;

case 343:
this.state = 346;
if ((parent._xeditquant.getText()).equals("")) { 
this.state = 345;
}
break;

case 345:
this.state = 346;
parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
break;

case 346:
this.state = 347;
break;

case 347:
this.state = 348;
parent._hide();
break;

case 348:
this.state = 367;
if (parent.__c.SubExists(ba,parent._xmodulo,parent._xretorno)) { 
this.state = 350;
}
break;

case 350:
this.state = 351;
_vstr = parent.__c.Regex.Split("_",parent._xradioselec);
parent._xpanelteclado.RemoveView();
break;

case 351:
this.state = 356;
if ((parent._xeditquant.getText()).equals("")) { 
this.state = 353;
}
break;

case 353:
this.state = 356;
parent._xeditquant.setText(BA.ObjectToCharSequence("0"));
break;

case 356:
this.state = 357;
break;

case 357:
this.state = 362;
if ((parent._xeditvalor.getText()).equals("")) { 
this.state = 359;
}
break;

case 359:
this.state = 362;
parent._xeditvalor.setText(BA.ObjectToCharSequence("0"));
break;

case 362:
this.state = 363;
_vstr2 = "";
_vstr2 = parent.__c.NumberFormat2(Double.parseDouble(parent._xeditquant.getText().replace(",",".")),1,2,2,parent.__c.False).replace(".",",");
_vstr2 = _vstr2+"_"+parent.__c.NumberFormat2(Double.parseDouble(parent._xeditvalor.getText().replace(",",".")),1,2,2,parent.__c.False).replace(".",",");
_vstr2 = _vstr2+"_"+_vstr[0];
break;

case 363:
this.state = 366;
// As in the discount branch, a zero quantity reports CANCEL instead of the key pressed.
if ((parent._xeditquant.getText()).equals("0")) { 
this.state = 365;
}
break;

case 365:
this.state = 366;
_sbutton.setTag((Object)("CANCEL"));
break;

case 366:
this.state = 367;
parent.__c.CallSubNew3(ba,parent._xmodulo,parent._xretorno,_sbutton.getTag(),(Object)(_vstr2));
break;

case 367:
this.state = 368;
break;

case 368:
this.state = 369;
break;

case 369:
this.state = 384;
// ENTER moves focus Quantity → Discount → Value → Quantity and colours the new field red. It is
// reached only when no earlier step ended the press.
if ((_sbutton.getTag()).equals((Object)("ENTER"))) { 
this.state = 371;
}
break;

case 371:
this.state = 372;
break;

case 372:
this.state = 383;
if ((parent._editfocus).equals("Q")) { 
this.state = 374;
}else if ((parent._editfocus).equals("D")) { 
this.state = 376;
}else {
this.state = 378;
}
break;

// The next field is enabled before it asks for focus; its focus handler then sets _editfocus.
case 374:
this.state = 383;
parent._xeditquant.setTextColor(parent.__c.Colors.DarkGray);
parent._xeditdesco.setTextColor(parent.__c.Colors.Red);
parent._xeditvalor.setTextColor(parent.__c.Colors.DarkGray);
parent._xeditdesco.setEnabled(parent.__c.True);
parent._xeditdesco.RequestFocus();
break;

case 376:
this.state = 383;
parent._xeditquant.setTextColor(parent.__c.Colors.DarkGray);
parent._xeditdesco.setTextColor(parent.__c.Colors.DarkGray);
parent._xeditvalor.setTextColor(parent.__c.Colors.Red);
parent._xeditvalor.setEnabled(parent.__c.True);
parent._xeditvalor.RequestFocus();
break;

// From the value field, or any other state, focus returns to quantity. An empty value is refilled
// from _valorinicial, e.g. "10,71" becomes 10.71 and then "10,71".
case 378:
this.state = 379;
parent._xeditvalor.setTextColor(parent.__c.Colors.DarkGray);
parent._xeditdesco.setTextColor(parent.__c.Colors.DarkGray);
parent._xeditquant.setTextColor(parent.__c.Colors.Red);
parent._xeditquant.setEnabled(parent.__c.True);
break;

case 379:
this.state = 382;
if ((parent._xeditvalor.getText()).equals("")) { 
this.state = 381;
}
break;

case 381:
this.state = 382;
parent._xeditvalor.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(mnh.comercial.utils._val(ba,parent._valorinicial.replace(",",".")),1,2,2,parent.__c.False).replace(".",",")));
break;

case 382:
this.state = 383;
parent._xeditquant.RequestFocus();
break;

case 383:
this.state = 384;
break;

case 384:
this.state = -1;
break;

// Resume point after the multiple dialog: result[0] holds the DialogResponse code, and processing
// continues at step 50.
case 385:
this.state = 50;
_result = (Integer) result[0];
break;
}
}
catch (Exception e0) {
// With catchState 0 the exception goes to the caller; otherwise it is recorded as the last
// exception and the machine jumps to the catch step.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
}
        }
    }
}
/**
 * Each of the three focus handlers marks its own field red and the other two dark gray, moves the
 * caret to the end, and sets _editfocus so the next key press edits that field.
 */
public String  _xeditdesco_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_xeditquant.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_xeditdesco.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_xeditvalor.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
if (_xeditdesco.getText().length()>0) { 
_xeditdesco.setSelectionStart(_xeditdesco.getText().length());};
_editfocus = "D";
 };
return "";
}
public String  _xeditquant_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_xeditquant.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_xeditdesco.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_xeditvalor.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
if (_xeditquant.getText().length()>0) { 
_xeditquant.setSelectionStart(_xeditquant.getText().length());};
_editfocus = "Q";
 };
return "";
}
public String  _xeditvalor_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_xeditvalor.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_xeditdesco.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_xeditquant.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
if (_xeditvalor.getText().length()>0) { 
_xeditvalor.setSelectionStart(_xeditvalor.getText().length());};
_editfocus = "V";
 };
return "";
}
/**
 * Passes clicks on the bare keypad panel to the caller's vPanelTeclado_Click on _xmodulo.
 */
public String  _xpanelteclado_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_xmodulo,"vPanelTeclado_Click");
return "";
}
public void  _msgbox_result(int _result) throws Exception{
}
}
