/*
 * Shows one customer's registration and credit data as a vertical list of caption and value boxes
 * inside a scroll view, followed by three editable business contact fields. From the action bar
 * the user can call the customer's numbers, store the device's current coordinates for the
 * customer, or save edited contacts. activity_create opens the shared SQLite database if needed
 * and starts CarregaDados, which builds the action bar and runs two queries keyed by the
 * CODIGO_CLIENTE parameter. It then lays out the rows, snapshots the loaded contact values and
 * hides actions whose data or permission is missing. The home action waits on Verifica_Alterado,
 * which compares the edit boxes with that snapshot, asks whether to save, validates and calls
 * SalvarContato, and the activity finishes only when it returns False. The rest of the class is
 * Android lifecycle glue that builds the BA contexts and forwards lifecycle, menu, key and
 * permission callbacks as named events.
 */
package mnh.comercial;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;

import de.amberhome.SimpleActionBar.ActionBar;
import de.amberhome.SimpleActionBar.ActionBarWrapper;

import java.lang.ref.WeakReference;

public class consultadadoscadastrais extends Activity implements B4AActivity{
	/**
	 * The live instance. The static routines reach every view, cursor and module through it. It is
	 * set in onCreate and onResume and cleared in onPause unless dontPause is set.
	 */
	public static consultadadoscadastrais mostCurrent;
	/**
	 * Becomes true once the layout has a nonzero width; WaitForLayout stops polling when it is
	 * set.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until activity_create has been raised once; it is passed as that event's FirstTime
	 * argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context, created on the first onCreate and kept across instances. It raises the
	 * named events and resumes the resumable subs.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to the layout, built in afterFirstLayout. Views created by the
	 * static routines are initialized against it.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * when it is a different object from the new one.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Caches whether activity_keypress exists; it is looked up on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c;
	/**
	 * Action bar holding the home, phone, mobile and GPS actions, built in _carregaactionbar; its
	 * bottom edge sets the top of the scroll view.
	 */
	public ActionBarWrapper _acb;
	public BitmapDrawable _homeicon;
	public BitmapDrawable _foneicon;
	public BitmapDrawable _celularicon;
	public BitmapDrawable _gpsicon;
	/**
	 * The first cursor holds the single row of display columns, and the second holds the stored
	 * contact fields and tipologia id. CarregaDados closes both once their values are read.
	 */
	public SQL.CursorWrapper _vcursor;
	public SQL.CursorWrapper _vcursor2;
	/**
	 * Panel that receives every caption and value row; it is placed inside _sv with a height taken
	 * from the final _vposicao.
	 */
	public PanelWrapper _svpanel;
	public ScrollViewWrapper _sv;
	/**
	 * Phone and mobile numbers captured while the rows are built. An empty string hides the
	 * matching action and blocks the call routine.
	 */
	public static String _vtelefone = "";
	public static String _vcelular = "";
	/**
	 * Customer id taken from the Código column; it is the WHERE key of both UPDATE statements.
	 */
	public static String _vcliente = "";
	public EditTextWrapper _veditwhatscml;
	public EditTextWrapper _veditfonecml;
	public EditTextWrapper _veditemailcml;
	/**
	 * Contact values as first shown; Verifica_Alterado compares the edit boxes against them to
	 * detect unsaved changes.
	 */
	public static String _vds_whats_comercial = "";
	public static String _vds_telefone_comercial = "";
	public static String _vds_email_comercial = "";
	public encoding _encoding;
	public esc_pos _esc_pos;
	public dateutils _dateutils;
	public main _main;
	public utilscomunicacao2 _utilscomunicacao2;
	public digitacaopesquisa _digitacaopesquisa;
	public digitacaopromotor _digitacaopromotor;
	public consultafotos _consultafotos;
	public digitacaopedido _digitacaopedido;
	public camera _camera;
	public consulta_fila_impressao _consulta_fila_impressao;
	public consultaacompanhamento _consultaacompanhamento;
	public consultaaprovacao _consultaaprovacao;
	public consultaaprovacaobonificacao _consultaaprovacaobonificacao;
	public consultaaprovacaopagador _consultaaprovacaopagador;
	public consultacomissoes _consultacomissoes;
	public consultadashboard _consultadashboard;
	public consultamensagem _consultamensagem;
	public consultanotasfiscais _consultanotasfiscais;
	public consultapedidos _consultapedidos;
	public consultapedidositem _consultapedidositem;
	public consultapedidostroca _consultapedidostroca;
	public consultaresumo _consultaresumo;
	public consultaresumopedidos _consultaresumopedidos;
	public consultarotamapa _consultarotamapa;
	public consultaroteriosvendedores _consultaroteriosvendedores;
	public consultatitulosaberto _consultatitulosaberto;
	public consultaverba _consultaverba;
	public consultaverbasaldo _consultaverbasaldo;
	public dateutils1 _dateutils1;
	public dbutils _dbutils;
	public digitacaocadastrocliente _digitacaocadastrocliente;
	public digitacaoestoqueruptura _digitacaoestoqueruptura;
	public digitacaofechamento _digitacaofechamento;
	public digitacaopedidolistagem _digitacaopedidolistagem;
	public digitacaopesquisa2 _digitacaopesquisa2;
	public digitacaopesquisalistagem _digitacaopesquisalistagem;
	public digitacaopesquisamercado _digitacaopesquisamercado;
	public digitacaopromotorbkp _digitacaopromotorbkp;
	public digitacaovisitanegativa _digitacaovisitanegativa;
	public digitacaovisitapromotor _digitacaovisitapromotor;
	public digitacaovisitapromotor_bkp _digitacaovisitapromotor_bkp;
	public listagemverba _listagemverba;
	public menuclienteselecionado _menuclienteselecionado;
	public menuclienteselecionadopromotor _menuclienteselecionadopromotor;
	public menuclienteslista _menuclienteslista;
	public menuconsultas _menuconsultas;
	public notificationservice _notificationservice;
	public notify _notify;
	public starter _starter;
	public utils _utils;
	public utilsatualizaversao _utilsatualizaversao;
	public utilscomunicacaoservico _utilscomunicacaoservico;
	public utilscomunicacaoservicopromotor _utilscomunicacaoservicopromotor;
	public utilsconfiguracao _utilsconfiguracao;
	public verdados _verdados;
	public httputils2service _httputils2service;
	public xuiviewsutils _xuiviewsutils;
	/**
	 * Returns true for every input, so the phone checks in Verifica_Alterado rest only on the
	 * emptiness test.
	 */
	public static boolean  _fonecheck(String _vval) throws Exception{
return true;
}
/**
 * Builds a bold label with the given background, text colour, text and gravity. The text size is
 * _vtamanho times the starter's font factor, so 16 with a factor of 1.25 gives 20. It needs
 * mostCurrent and its activityBA to exist.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _crialabel(int _vcor,int _vcortext,String _vtexto,int _vtamanho,int _vgravity) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _vlbl = null;
_vlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_vlbl.Initialize(mostCurrent.activityBA,"");
_vlbl.setColor(_vcor);
_vlbl.setTextColor(_vcortext);
_vlbl.setText(BA.ObjectToCharSequence(_vtexto));
_vlbl.setTextSize((float) (_vtamanho*mostCurrent._starter._vfontsize));
_vlbl.setGravity(_vgravity);
_vlbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
return _vlbl;
}
// Target of "Wait For Msgbox_Result"
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Declares no process globals.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Replaces every per-activity view, cursor and string with a fresh object. It runs before
 * activity_create, so a recreated activity starts with empty numbers, id and contact snapshots.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._foneicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._celularicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._gpsicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vcursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._svpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._vtelefone = "";
mostCurrent._vcelular = "";
mostCurrent._vcliente = "";
mostCurrent._veditwhatscml = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._veditfonecml = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._veditemailcml = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vds_whats_comercial = "";
mostCurrent._vds_telefone_comercial = "";
mostCurrent._vds_email_comercial = "";
return "";
}
/**
 * Opens Database.db3 from the starter's path when it is closed; the false create flag means the
 * file must already exist. It then paints the background white and starts CarregaDados without
 * waiting on it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_carregadados();
return "";
}
/**
 * The sub runs synchronously until its first wait, and the only wait is the "no data" message box,
 * so the screen is normally complete when this returns.
 */
public static void  _carregadados() throws Exception{
ResumableSub_CarregaDados rsub = new ResumableSub_CarregaDados(null);
rsub.resume(processBA, null);
}
/**
 * Each resume call loops through numbered states until it returns. State -1 ends the sub.
 * catchState names the state to jump to when a step throws, and 0 lets the exception propagate.
 */
public static class ResumableSub_CarregaDados extends BA.ResumableSub {
public ResumableSub_CarregaDados(consultadadoscadastrais parent) {
this.parent = parent;
}
consultadadoscadastrais parent;
int _vtamacb = 0;
anywheresoftware.b4a.objects.LabelWrapper _vlabel = null;
int _vposicao = 0;
String _vquery = "";
String _vtipologia = "";
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _veditdado = null;
long _vlong = 0L;
int _result = 0;
/**
 * step14 and limit14 drive the column loop in states 69 and 70: _i runs from 0 up to the last
 * column index in steps of 1.
 */
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_vtamacb = 0;
_vlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vposicao = 0;
_vquery = "";
_vtipologia = "";
// The action bar is built first so its top and height are known when the scroll view is placed in
// state 55.
_carregaactionbar();
// Each alias becomes the caption above its value and is matched by text in state 15, so renaming
// an alias changes how it is formatted. Column order also matters, because indexes 14 and up are
// formatted as money.
_vquery = "idCliente   'Código',";
_vquery = _vquery+"cnpj\t'CNPJ',";
_vquery = _vquery+"razao_social\t'Razão Social',";
_vquery = _vquery+"nome_fantasia\t'Nome Fantasia',";
_vquery = _vquery+"Trim(logradouro)||' '|| Trim(logradouro_numero) 'Endereço',";
_vquery = _vquery+"bairro    \t'Bairro',";
_vquery = _vquery+"cep       \t'CEP',";
_vquery = _vquery+"cidade   \t'Cidade',";
_vquery = _vquery+"estado    \t'UF',";
_vquery = _vquery+"rg_ie    \t'Inscrição Estadual',";
_vquery = _vquery+"telefone  \t'Telefone',";
_vquery = _vquery+"email_pedido  'Email Pedido',";
_vquery = _vquery+"latitude  \t'Latitude',";
_vquery = _vquery+"longitude\t'Longitude',";
// The credit columns come from the LEFT JOIN, so a customer with no credito_cliente row gets nulls
// that COALESCE turns into 0. Limite Utilizado is the granted amount minus the balance: granted
// 1000 with balance 300 gives 700.
_vquery = _vquery+"COALESCE(valorCreditoConcedido,0) \t'Limite de Crédito',";
_vquery = _vquery+"COALESCE((saldoLimite - valorCreditoConcedido) * (-1),0) \t'Limite Utilizado',";
_vquery = _vquery+"COALESCE(";
// Limite Disponível keeps a non-negative balance and shows 0 otherwise. Limite Excedido is the
// negated negative balance. Balance -200 gives Disponível 0 and Excedido 200; balance 300 gives
// 300 and 0.
_vquery = _vquery+"CASE WHEN saldoLimite >= 0 THEN saldoLimite Else ";
_vquery = _vquery+"CASE WHEN saldoLimite < 0 THEN 0 END ";
_vquery = _vquery+"END,0) \t'Limite Disponível',";
_vquery = _vquery+"COALESCE(";
_vquery = _vquery+"CASE WHEN saldoLimite < 0 THEN saldoLimite * (-1) Else ";
_vquery = _vquery+"CASE WHEN saldoLimite >= 0 THEN 0 END ";
_vquery = _vquery+"END,0)   'Limite Excedido'";
// Both queries bind the same CODIGO_CLIENTE parameter. The second keeps the trimmed contact fields
// and the raw tipologia id apart from the display list.
mostCurrent._vcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("SELECT "+_vquery+" FROM CLIENTE cli LEFT JOIN credito_cliente cre ON cre.cliente = cli.idCliente WHERE cli.idCliente=?",new String[]{mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE")})));
mostCurrent._vcursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("SELECT TRIM(ds_email_comercial) ds_email_comercial, TRIM(ds_telefone_comercial) ds_telefone_comercial, TRIM(ds_whats_comercial) ds_whats_comercial, tipologia FROM CLIENTE cli WHERE cli.idCliente=?",new String[]{mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE")})));
break;

case 1:
this.state = 68;
// With no matching customer, control goes to state 67, which closes the cursors, shows a message
// and finishes the activity.
if (mostCurrent._vcursor.getRowCount()>0) { 
this.state = 3;
}else {
this.state = 67;
}
break;

case 3:
this.state = 4;
mostCurrent._vcursor.setPosition(0);
// The second cursor is positioned without a count check of its own; it reads CLIENTE by the same
// id that the first query has just found there.
mostCurrent._vcursor2.setPosition(0);
_vposicao = 0;
mostCurrent._svpanel.Initialize(mostCurrent.activityBA,"");
_vtipologia = "";
break;

// Opens a protected block whose handler is state 8.
case 4:
this.state = 9;
this.catchState = 8;
this.state = 6;
break;

case 6:
this.state = 9;
this.catchState = 8;
// Any exception from this lookup sends control to state 8, which blanks the description; an empty
// description then skips the Tipologia row at state 52.
_vtipologia = mostCurrent._starter._vsql.ExecQuerySingleResult2("SELECT descricao FROM tipologia WHERE idTipologia = ?",new String[]{mostCurrent._vcursor2.GetString("tipologia")});
break;

case 8:
this.state = 9;
this.catchState = 0;
_vtipologia = "";
break;

case 9:
this.state = 52;
this.catchState = 0;
step14 = 1;
// The query selects 18 columns, so the loop visits indexes 0 to 17.
limit14 = mostCurrent._vcursor.getColumnCount()-1;
_i = 0 ;
this.state = 69;
break;

case 11:
this.state = 12;
_veditdado = new anywheresoftware.b4a.objects.LabelWrapper();
_vlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vlong = 0L;
_veditdado.Initialize(mostCurrent.activityBA,"");
// _crialabel already places the column text in the value box. Branches below that only store a
// value therefore still display it, and the caption text is the column alias.
_veditdado = _crialabel(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,mostCurrent._vcursor.GetString2(_i),16,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_vlabel.Initialize(mostCurrent.activityBA,"");
_vlabel.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetColumnName(_i)));
break;

// Each column body runs in a protected block whose handler is state 50. That handler blanks the
// value, but state 51 still adds the row.
case 12:
this.state = 51;
this.catchState = 50;
this.state = 14;
break;

case 14:
this.state = 15;
this.catchState = 50;
break;

case 15:
this.state = 48;
// The caption chooses the branch, and the index test runs only when no caption matched. Column 15,
// "Limite Utilizado", matches no caption and has _i >= 14, so it gets money formatting. Column 11,
// "Email Pedido", falls to the default and is shown as text.
if (_vlabel.getText().equals("Razão Social")) { 
this.state = 17;
}else if (_vlabel.getText().equals("Data Última Fatura")) { 
this.state = 19;
}else if (_vlabel.getText().equals("Código")) { 
this.state = 27;
}else if (_vlabel.getText().equals("Situação")) { 
this.state = 29;
}else if (_vlabel.getText().equals("Telefone")) { 
this.state = 31;
}else if (_vlabel.getText().equals("Celular")) { 
this.state = 33;
}else if (_vlabel.getText().equals("CNPJ")) { 
this.state = 35;
}else if (_vlabel.getText().equals("Latitude")) { 
this.state = 37;
}else if (_vlabel.getText().equals("Longitude")) { 
this.state = 39;
}else if (_i>=14) { 
this.state = 41;
}else {
this.state = 47;
}
break;

case 17:
this.state = 48;
_veditdado.setTextSize((float) (16*mostCurrent._starter._vfontsize));
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 25;
this.catchState = 24;
this.state = 22;
break;

case 22:
this.state = 25;
this.catchState = 24;
// Parses the text as yyyy-MM-dd and shows it as dd/MM/yyyy. It then sets the process-wide DateTime
// format back to yyyy-MM-dd for later code.
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd");
_vlong = anywheresoftware.b4a.keywords.DateTime.DateParse(mostCurrent._vcursor.GetString2(_i).trim());
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy");
_veditdado.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.DateTime.Date(_vlong)));
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd");
break;

case 24:
this.state = 25;
this.catchState = 50;
// A parse failure leaves an empty value box instead of the raw text.
_veditdado.setText(BA.ObjectToCharSequence(""));
break;

case 25:
this.state = 48;
this.catchState = 50;
break;

case 27:
this.state = 48;
// Keeps the customer id for the UPDATE statements in _gps_click and _salvarcontato.
mostCurrent._vcliente = mostCurrent._vcursor.GetString2(_i);
break;

case 29:
this.state = 48;
_veditdado.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString2(_i)));
break;

case 31:
this.state = 48;
// Stores the phone for the call action; its emptiness decides in state 59 whether the phone action
// stays visible.
mostCurrent._vtelefone = mostCurrent._vcursor.GetString2(_i);
break;

case 33:
this.state = 48;
mostCurrent._vcelular = mostCurrent._vcursor.GetString2(_i);
break;

case 35:
this.state = 48;
_veditdado.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString2(_i)));
break;

case 37:
this.state = 48;
// Coordinates are read as doubles and shown in their default text form.
_veditdado.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetDouble2(_i)));
break;

case 39:
this.state = 48;
_veditdado.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetDouble2(_i)));
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 45;
// A null amount skips formatting and keeps the text that _crialabel set.
if (mostCurrent._vcursor.GetString2(_i) != null) { 
this.state = 44;
}
break;

case 44:
// Example: 1234.5 is first formatted with grouping as "1,234.50". Swapping through the placeholder
// p gives "1,234p50", then "1.234p50", then "1.234,50", shown as "R$ 1.234,50". A non-numeric
// string makes parseDouble throw, which state 50 handles.
this.state = 45;
// Monetary columns: formatted with comma as decimal separator and dot as thousands separator
_veditdado.setText(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursor.GetString2(_i)),1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(".","p").replace(",",".").replace("p",",")));
break;

case 45:
this.state = 48;
break;

case 47:
this.state = 48;
_veditdado.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString2(_i)));
break;

case 48:
this.state = 51;
break;

case 50:
this.state = 51;
this.catchState = 0;
_veditdado.setText(BA.ObjectToCharSequence(""));
break;

case 51:
this.state = 70;
this.catchState = 0;
// Row layout: the caption is 20dip high at _vposicao, the value box sits 25dip lower and is 40dip
// high, and the next row starts 45dip below that. Each field therefore uses 70dip, and the 18
// columns take 1260dip before the Tipologia and contact rows.
mostCurrent._svpanel.AddView((android.view.View)(_vlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(99F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_veditdado.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent(8),0,anywheresoftware.b4a.keywords.Common.DipToCurrent(8),0});
mostCurrent._svpanel.AddView((android.view.View)(_veditdado.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(98F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
// Draws the value box border in the starter's colour with width 5.
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_veditdado.getObject()))),mostCurrent._starter._dcolor,5);
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
break;

case 52:
this.state = 55;
// The Tipologia row is added only when the lookup produced a non-empty description.
if (_vtipologia != null && !_vtipologia.equals("")) { 
this.state = 54;
}
break;

case 54:
this.state = 55;
// Uses the same layout as the loop rows, creating new views in the same local variables.
_veditdado.Initialize(mostCurrent.activityBA,"");
_veditdado = _crialabel(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,_vtipologia,16,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_vlabel.Initialize(mostCurrent.activityBA,"");
_vlabel.setText(BA.ObjectToCharSequence("Tipologia"));
_veditdado.setTextSize((float) (16*mostCurrent._starter._vfontsize));
mostCurrent._svpanel.AddView((android.view.View)(_vlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(99F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_veditdado.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent(8),0,anywheresoftware.b4a.keywords.Common.DipToCurrent(8),0});
mostCurrent._svpanel.AddView((android.view.View)(_veditdado.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(98F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_veditdado.getObject()))),mostCurrent._starter._dcolor,5);
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
break;

case 55:
this.state = 56;
// Bottom edge of the action bar, used as the scroll view's top offset.
_vtamacb = mostCurrent._acb.getTop()+mostCurrent._acb.getHeight();
mostCurrent._veditemailcml.Initialize(mostCurrent.activityBA,"");
// The edit boxes are set up by _inicializar with the arguments as they stand, then filled from the
// second cursor.
mostCurrent._utils._inicializar(mostCurrent.activityBA,mostCurrent._veditemailcml,"",14,"E","C",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True);
// Moves the caret to the end so typing appends to the loaded value.
mostCurrent._veditemailcml.setText(BA.ObjectToCharSequence(mostCurrent._vcursor2.GetString("ds_email_comercial")));
mostCurrent._veditemailcml.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._veditemailcml.setSelectionStart(mostCurrent._veditemailcml.getText().length());
_vlabel.Initialize(mostCurrent.activityBA,"");
_vlabel.setText(BA.ObjectToCharSequence("E-mail Comercial"));
mostCurrent._svpanel.AddView((android.view.View)(_vlabel.getObject()),5,_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(99F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
mostCurrent._svpanel.AddView((android.view.View)(mostCurrent._veditemailcml.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(98F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._veditemailcml.getObject()))),mostCurrent._starter._dcolor,5);
// The snapshot is read back from the box after setText, so Verifica_Alterado compares against
// exactly what was shown on load.
mostCurrent._vds_email_comercial = mostCurrent._veditemailcml.getText();
mostCurrent._veditwhatscml.Initialize(mostCurrent.activityBA,"");
mostCurrent._utils._inicializar(mostCurrent.activityBA,mostCurrent._veditwhatscml,"",14,"E","C",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._veditwhatscml.setText(BA.ObjectToCharSequence(mostCurrent._vcursor2.GetString("ds_whats_comercial")));
mostCurrent._veditwhatscml.setSelectionStart(mostCurrent._veditwhatscml.getText().length());
mostCurrent._veditwhatscml.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_vlabel.Initialize(mostCurrent.activityBA,"");
_vlabel.setText(BA.ObjectToCharSequence("Whatsapp Comercial"));
mostCurrent._svpanel.AddView((android.view.View)(_vlabel.getObject()),5,_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(99F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
mostCurrent._svpanel.AddView((android.view.View)(mostCurrent._veditwhatscml.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(98F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
// The phone-type boxes take numeric input only.
mostCurrent._veditwhatscml.setInputType(mostCurrent._veditwhatscml.INPUT_TYPE_NUMBERS);
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._veditwhatscml.getObject()))),mostCurrent._starter._dcolor,5);
mostCurrent._vds_whats_comercial = mostCurrent._veditwhatscml.getText();
// Only this box gets an event name, which routes its focus changes to _veditfonecml_focuschanged.
mostCurrent._veditfonecml.Initialize(mostCurrent.activityBA,"vEditFoneCml");
mostCurrent._utils._inicializar(mostCurrent.activityBA,mostCurrent._veditfonecml,"",14,"E","C",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._veditfonecml.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._veditfonecml.setText(BA.ObjectToCharSequence(mostCurrent._vcursor2.GetString("ds_telefone_comercial")));
_vlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._veditfonecml.setInputType(mostCurrent._veditfonecml.INPUT_TYPE_NUMBERS);
_vlabel.setText(BA.ObjectToCharSequence("Telefone Comercial"));
mostCurrent._svpanel.AddView((android.view.View)(_vlabel.getObject()),5,_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(99F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
mostCurrent._svpanel.AddView((android.view.View)(mostCurrent._veditfonecml.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),_vposicao,anywheresoftware.b4a.keywords.Common.PerXToCurrent(98F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_vposicao = _vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._veditfonecml.getObject()))),mostCurrent._starter._dcolor,5);
mostCurrent._vds_telefone_comercial = mostCurrent._veditfonecml.getText();
// Scroll content height is the stacked rows plus 500dip of extra room. The scroll view fills from
// 1dip under the action bar down to the screen bottom.
mostCurrent._sv.Initialize(mostCurrent.activityBA,_vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(500));
mostCurrent._sv.getPanel().AddView((android.view.View)(mostCurrent._svpanel.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),_vposicao+anywheresoftware.b4a.keywords.Common.DipToCurrent(500));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),0,_vtamacb+anywheresoftware.b4a.keywords.Common.DipToCurrent(1),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,mostCurrent.activityBA)-_vtamacb);
// Both cursors close here, after every value has been read; later code uses only the static fields
// and the edit boxes.
mostCurrent._vcursor.Close();
mostCurrent._vcursor2.Close();
break;

case 56:
this.state = 59;
// The GPS action, registered under id_action_print, stays visible only when PERMITE_GEOLOCALIZAR
// is exactly "S".
if (!(mostCurrent._utils._get_parametro(mostCurrent.activityBA,"PERMITE_GEOLOCALIZAR")).equals("S")) { 
this.state = 58;
}
break;

case 58:
this.state = 59;
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_print,anywheresoftware.b4a.keywords.Common.False);
break;

case 59:
this.state = 62;
// Hides the phone action, registered as id_action_consulta, when no phone was captured.
if ((mostCurrent._vtelefone).equals("")) { 
this.state = 61;
}
break;

case 61:
this.state = 62;
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_consulta,anywheresoftware.b4a.keywords.Common.False);
break;

case 62:
this.state = 65;
// Hides the mobile action, registered as id_action_novo, when no mobile number was captured.
if ((mostCurrent._vcelular).equals("")) { 
this.state = 64;
}
break;

case 64:
this.state = 65;
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_novo,anywheresoftware.b4a.keywords.Common.False);
break;

case 65:
this.state = 68;
break;

case 67:
this.state = 68;
mostCurrent._vcursor.Close();
mostCurrent._vcursor2.Close();
// A single-button message that cannot be cancelled. The sub waits for msgbox_result, and state 71
// finishes the activity whatever the result.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Nenhum dado encontrado..."),BA.ObjectToCharSequence("Atenção"),"SIM","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 71;
return;

case 68:
this.state = -1;
break;

case 69:
this.state = 52;
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) this.state = 11;
break;

case 70:
this.state = 69;
_i = _i + step14;
break;

case 71:
this.state = 68;
_result = (Integer) result[0];
mostCurrent._activity.Finish();
break;

            }
        } catch (Exception e) {
            // With catchState 0 the exception leaves resume. Otherwise control jumps to the
            // handler state, and the exception is recorded as the last exception before the loop
            // continues.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Handles action bar clicks. The starter's ids map to cases 0 to 3 in the order home, print,
 * consulta, novo; any other id goes to state 26 and ends.
 */
public static void  _acb_itemclicked(int _itemid) throws Exception{
ResumableSub_ACB_ItemClicked rsub = new ResumableSub_ACB_ItemClicked(null,_itemid);
rsub.resume(processBA, null);
}
public static class ResumableSub_ACB_ItemClicked extends BA.ResumableSub {
public ResumableSub_ACB_ItemClicked(consultadadoscadastrais parent,int _itemid) {
this.parent = parent;
this._itemid = _itemid;
}
consultadadoscadastrais parent;
int _itemid;
boolean _xres = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
break;

case 1:
this.state = 26;
switch (BA.switchObjectToInt(_itemid,mostCurrent._starter._id_action_home,mostCurrent._starter._id_action_print,mostCurrent._starter._id_action_consulta,mostCurrent._starter._id_action_novo)) {
case 0: {
this.state = 3;
break;
}
case 1: {
this.state = 9;
break;
}
case 2: {
this.state = 15;
break;
}
case 3: {
this.state = 21;
break;
}
}
break;

case 3:
this.state = 4;
// Waits for Verifica_Alterado to raise Complete; its Boolean result decides whether the screen
// stays.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _verifica_alterado());
this.state = 27;
return;
case 27:
this.state = 4;
_xres = (Boolean) result[0];
break;

case 4:
this.state = 7;
// False means nothing changed, the edits were saved, or they were discarded, so the activity
// finishes. True keeps it open for correction or after Cancel.
if (_xres==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
mostCurrent._activity.Finish();
break;

case 7:
this.state = 26;
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 13;
// Checks the parameter again before writing coordinates, independently of the action's visibility.
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"PERMITE_GEOLOCALIZAR")).equals("S")) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_gps_click();
break;

case 13:
this.state = 26;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
// These emptiness checks are repeated inside the call routines.
if ((mostCurrent._vtelefone).equals("") == false) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_telefonar_click();
break;

case 19:
this.state = 26;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 25;
if ((mostCurrent._vcelular).equals("") == false) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
_celular_click();
break;

case 25:
this.state = 26;
break;

case 26:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Opens the phone app through ACTION_VIEW with a tel URI; a number of 123 gives "tel:123". Nothing
 * happens when the number is empty.
 */
public static String  _celular_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
if ((mostCurrent._vcelular).equals("") == false) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"tel:"+mostCurrent._vcelular);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * When the starter reports GPS on, writes the current coordinates and sets enviaCoordenada to 'S'
 * in one transaction. It then clears every view and rebuilds the screen so Latitude and Longitude
 * show the new values. RemoveAllViews also drops the action bar, which _carregaactionbar adds
 * back. When GPS is off, it shows a message instead.
 */
public static String  _gps_click() throws Exception{
if (mostCurrent._starter._vgpsativado==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._vsql.BeginTransaction();
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE cliente SET enviaCoordenada='S', latitude=?, longitude=? WHERE idCliente=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._starter._vlatitudeatual,mostCurrent._starter._vlongitudeatual,mostCurrent._vcliente}));
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Dados atualizados com sucesso."),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.RemoveAllViews();
_carregadados();
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("GPS Desligado."),BA.ObjectToCharSequence("Atenção"),processBA);
 };
return "";
}
/**
 * Starts the sub and returns its wrapper so the caller can wait for Complete. The result is True
 * to stay on the screen and False to leave.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _verifica_alterado() throws Exception{
ResumableSub_Verifica_Alterado rsub = new ResumableSub_Verifica_Alterado(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Verifica_Alterado extends BA.ResumableSub {
public ResumableSub_Verifica_Alterado(consultadadoscadastrais parent) {
this.parent = parent;
}
consultadadoscadastrais parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
break;

case 1:
this.state = 31;
// When all three boxes match their snapshots, control goes to state 30, which returns False
// without showing a dialog.
if ((mostCurrent._vds_telefone_comercial.equals(mostCurrent._veditfonecml.getText()) && mostCurrent._vds_email_comercial.equals(mostCurrent._veditemailcml.getText()) && mostCurrent._vds_whats_comercial.equals(mostCurrent._veditwhatscml.getText()))) { 
this.state = 30;
}else {
this.state = 3;
}
break;

case 3:
this.state = 4;
// The buttons are Sim as positive, Cancelar as cancel and Não as negative; the dialog cannot be
// dismissed otherwise.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Dados de contato foram alterados, deseja gravar?"),BA.ObjectToCharSequence("Atenção"),"Sim","Cancelar","Não",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 32;
return;
case 32:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 28;
// Any result other than these three falls through to state 31, which returns False.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else if(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 25;
}else if(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 27;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
// Parentheses, hyphens and surrounding spaces are stripped first, so "( )-" counts as empty and is
// rejected. Returning True keeps the screen open without saving.
if ((mostCurrent._veditfonecml.getText().replace("(","").replace(")","").replace("-","").trim()).equals("") || _fonecheck(mostCurrent._veditfonecml.getText())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Telefone comercial invalido, campo obrigatório."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 10:
this.state = 13;
if ((mostCurrent._veditwhatscml.getText().replace("(","").replace(")","").replace("-","").trim()).equals("") || _fonecheck(mostCurrent._veditwhatscml.getText())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Whatsapp comercial invalido, campo obrigatório."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 13:
this.state = 16;
// An empty e-mail is rejected outright.
if ((mostCurrent._veditemailcml.getText()).equals("")) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("E-Mail invalido, campo obrigatório."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 16:
this.state = 23;
if ((mostCurrent._veditemailcml.getText()).equals("") == false) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
// The pattern is applied only when the e-mail differs from the loaded value, so an unchanged
// stored address is accepted as is.
if (!mostCurrent._vds_email_comercial.equals(mostCurrent._veditemailcml.getText()) && _emailaddresscheck(mostCurrent._veditemailcml.getText())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("E-Mail invalido."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 22:
this.state = 23;
break;

case 23:
this.state = 28;
// Saves the edits and returns False so the caller finishes the activity.
_salvarcontato();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 25:
this.state = 28;
// Não discards the edits and returns False, so the activity closes without writing.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 27:
this.state = 28;
// Cancelar returns True, keeping the screen and the edits.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 28:
this.state = 31;
break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 31:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

            }
        }
    }
}
public static boolean  _emailaddresscheck(String _vvalor) throws Exception{
return anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$",_vvalor);
}
/**
 * Writes the three edit boxes to the customer in _vcliente and sets alterado to 1, inside one
 * transaction, then shows a toast.
 */
public static String  _salvarcontato() throws Exception{
mostCurrent._starter._vsql.BeginTransaction();
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE cliente SET alterado=1, ds_whats_comercial=?, ds_telefone_comercial=?, ds_email_comercial=? WHERE idCliente=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._veditwhatscml.getText(),mostCurrent._veditfonecml.getText(),mostCurrent._veditemailcml.getText(),mostCurrent._vcliente}));
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Dados atualizados com sucesso."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _telefonar_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
if ((mostCurrent._vtelefone).equals("") == false) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"tel:"+mostCurrent._vtelefone);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Fires only for the phone box, through the event name given at its Initialize; on gaining focus
 * the caret moves to the end.
 */
public static String  _veditfonecml_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._veditfonecml.setSelectionStart(mostCurrent._veditfonecml.getText().length());
 };
return "";
}
/**
 * Nothing is saved or released on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reopens the database when the activity returns and finds it closed.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Returns True for Back, so HandleKeyDelayed treats the key as consumed and does not finish the
 * activity; leaving goes through the home action. Other keys return False.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Loads four icons from assets and creates the bar with event prefix "ACB", so clicks reach
 * _acb_itemclicked. The phone icon is bound to id_action_consulta, the mobile icon to
 * id_action_novo and the GPS icon to id_action_print. The bar is 60dip high across the full width
 * with 58dip actions, and its background comes from _abcolor given an empty wrapper.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._foneicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"telephone-48.png").getObject());
mostCurrent._celularicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"phone-48.png").getObject());
mostCurrent._gpsicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gps-48.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Dados Cadastrais"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(58));
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_consulta,(android.graphics.drawable.Drawable)(mostCurrent._foneicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_novo,(android.graphics.drawable.Drawable)(mostCurrent._celularicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_print,(android.graphics.drawable.Drawable)(mostCurrent._gpsicon.getObject()));
mostCurrent._acb.setBackground(mostCurrent._utils._abcolor(mostCurrent.activityBA,(ActionBarWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ActionBarWrapper(), (ActionBar)(anywheresoftware.b4a.keywords.Common.Null)))).getObject());
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
return "";
}
// Target of "Wait For (Verifica_Alterado) Complete"
public static void  _complete(boolean _xres) throws Exception{
}
/**
 * Creates processBA once per process, loads the event subs and sets the device scale. On later
 * creations it finishes a previous paused instance. It then marks the activity paused, installs a
 * BALayout, and posts WaitForLayout after 5ms when startFromActivity returns true.
 */
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    if (processBA == null) {
        processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.consultadadoscadastrais");
        processBA.loadHtSubs(this.getClass());
        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
    }
    else if (previousOne != null) {
        Activity previous = previousOne.get();
        if (previous != null && previous != this) {
            BA.LogInfo("Killing previous instance (consultadadoscadastrais).");
            previous.finish();
        }
    }
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // Clears the shared activity context until afterFirstLayout publishes the new one.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    afterFirstLayout = false;
    WaitForLayout waitForLayout = new WaitForLayout();
    if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
        BA.handler.postDelayed(waitForLayout, 5);
}
/**
 * Re-posts itself every 5ms while the layout has zero width. It then pins the layout params to the
 * measured size and calls afterFirstLayout once.
 */
static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
    }
}
/**
 * Builds activityBA, publishes it weakly to the process context, resets the view id counter and
 * wraps the activity. Globals must run before activity_create, because _globals recreates the
 * wrappers that CarregaDados fills. The second mostCurrent check skips the resume event if another
 * instance took over during create.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.consultadadoscadastrais");
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.consultadadoscadastrais", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
	}
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (consultadadoscadastrais) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (consultadadoscadastrais) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // On Honeycomb and later, the options menu is invalidated through reflection so it is rebuilt
    // with any items added during create.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
		try {
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
/**
 * Collects menu items added before the menu exists; onCreateOptionsMenu turns them into real
 * items.
 */
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * Enables the home button through reflection when activity_actionbarhomeclick exists. A hook may
 * take over. Otherwise each collected item is added with its icon, shown in the bar if room
 * allows, and given a listener raising its lowercased event name plus _click.
 */
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }   
       if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
           return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
	return true;
}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
	 // The home button raises activity_actionbarhomeclick and is reported as handled.
	 if (item.getItemId() == android.R.id.home) {
		processBA.raiseEvent(null, "activity_actionbarhomeclick");
		return true;
	}
     else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are forwarded only when activity_windowfocuschanged exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	@Override
	public boolean onMenuItemClick(android.view.MenuItem item) {
		// Raises the item's event with its title as the sender and always reports the click as
		// handled.
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
public static Class<?> getObject() {
	return consultadadoscadastrais.class;
}
/**
 * The hook runs first. If activity_keypress exists, Back on API 18 and later is posted to the
 * handler and consumed at once, while other keys run directly. Keys left unhandled go to the
 * default handling.
 */
@Override
 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
private class HandleKeyDelayed implements Runnable {
	int kc;
	@Override
	public void run() {
		runDirectly(kc);
	}
	/**
	 * A null or true event result consumes the key. A false result on Back finishes the activity.
	 * Any other key returns false.
	 */
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true) {
            return true;
        }
		else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
}
/**
 * Same pattern for key release, using activity_keyup without the delayed path.
 */
@Override
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
            if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
                return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
@Override
public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	// Stores the new intent so later getIntent calls return it.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
/**
 * Dismisses any open message box, logs, and raises activity_pause with isFinishing as UserClosed.
 * Unless dontPause is set, it marks the process paused and clears mostCurrent. A non-finishing
 * instance is remembered so the next onCreate can finish it.
 */
@Override 
public void onPause() {
	super.onPause();
	if (_activity == null)
		return;
    if (this != mostCurrent)
		return;
	anywheresoftware.b4a.Msgbox.dismiss(true);
    if (!dontPause)
        BA.LogInfo("** Activity (consultadadoscadastrais) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    else
        BA.LogInfo("** Activity (consultadadoscadastrais) Pause event (activity is not paused). **");
    if (mostCurrent != null)
	    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
    if (!dontPause) {
	    processBA.setActivityPaused(true);
	    mostCurrent = null;
    }
    if (!activityBA.activity.isFinishing())
		previousOne = new WeakReference<Activity>(this);
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	// Drops the remembered instance so a later onCreate has nothing to finish.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
@Override 
public void onResume() {
    super.onResume();
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
/**
 * Raises activity_resume only if the instance that posted it is still current when the message
 * runs; mostCurrent is checked before and after marking the process as not paused.
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
	@Override
	public void run() {
		consultadadoscadastrais current = mostCurrent;
		if (current == null || current != activity.get())
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultadadoscadastrais) Resume **");
		if (current != mostCurrent)
		    return;
		processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
	}
}
 @Override
 protected void onActivityResult(int requestCode, int resultCode, 
      android.content.Intent data) {
      // Forwards the result to processBA first, then runs the hook with the request and result
      // codes.
      processBA.onActivityResult(requestCode, resultCode, data);
      processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
 }
/**
 * Raising "globals" runs _globals, which recreates the per-activity fields.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, null);
}
/**
 * Raises one activity_permissionresult event per requested permission, carrying its name and
 * whether it was granted; the two arrays are read in step by index.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

/**
 * Calls main.initializeProcessGlobals through reflection. Any failure is rethrown unchecked, which
 * stops afterFirstLayout before activity_create.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
}
