/*
 * Screen where the user types, for each product the client bought in the last three months, a
 * stock quantity and a rupture mark, grouped by supplier in a table. Activity_Create fills the
 * supplier spinner and rebuilds two maps keyed by product code from the shared list
 * digitacaopromotor._vlistestoque. _carregagrid builds the table rows from the maps, and cell
 * clicks and the numeric keypad write back into both table and maps. Leaving through the home
 * action runs Verifica_Saida, which rewrites the shared list from the maps and asks whether to
 * save. The rest is the activity lifecycle, which relays Android callbacks as named events through
 * processBA.
 */
package mnh.comercial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * All screen state reachable from the static event subs lives in the single mostCurrent instance
 * or in static fields, so only one live instance is expected at a time.
 */
public class digitacaoestoqueruptura extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set, so static subs
	 * that run while the screen is paused can see null here.
	 */
	public static digitacaoestoqueruptura mostCurrent;
	/**
	 * Stays false until WaitForLayout sees a laid-out view, which keeps afterFirstLayout from
	 * running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firsttime flag of activity_create and cleared after the first creation in this
	 * process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference so that onCreate can finish a paused earlier instance without keeping it
     * alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached answer to subExists, looked up once on the first key press; null means not yet
     * checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	/**
	 * Result True means the screen may close; False keeps it open. In every case except "Não" the
	 * shared list ends up holding the rebuilt entries.
	 */
	public static class ResumableSub_Verifica_Saida extends BA.ResumableSub {
		public ResumableSub_Verifica_Saida(digitacaoestoqueruptura parent) {
			this.parent = parent;
		}
		digitacaoestoqueruptura parent;
		/**
		 * _vqtdigest counts products with a typed stock, _vqtdigrup those with either ruptura
		 * icon, and _vqtdigtot those with at least one of the two, each product counted once.
		 */
		int _vqtdigest = 0;
		int _vqtdigrup = 0;
		int _vqtdigtot = 0;
		int _n = 0;
		starter._ruptura _vrup = null;
		/**
		 * Holds the list object that was shared before the rebuild, so the negative answer can put
		 * it back.
		 */
		java.util.List<Object> _vlistaanterior = null;
		int _result = 0;
		int step4;
		int limit4;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_vqtdigest = 0;
_vqtdigrup = 0;
_vqtdigtot = 0;
// The shared list is rebuilt from scratch on every check. It gets one entry per key in the maps,
// including entries still empty, so the caller sees the full current state. "Não" puts the
// previous list back.
_vlistaanterior = digitacaopromotor._vlistestoque.getObjectOrNull();
digitacaopromotor._vlistestoque.Initialize();
break;

case 1:
//loop over the typed values
this.state = 15;
step4 = 1;
// Index n is used on both maps. This relies on both holding the same keys in the same order, which
// holds because every key is first put into both maps together in Activity_Create or _carregagrid.
limit4 = mostCurrent._vrupturadig.getSize()-1;
_n = 0;
this.state = 29;
break;

case 29:
this.state = 15;
// Standard counted-loop test; with step4 = 1 it runs n from 0 to size-1 and runs zero times when
// the map is empty.
if ((step4 > 0 && _n <= limit4) || (step4 < 0 && _n >= limit4)) this.state = 3;
break;

case 30:
this.state = 29;
_n = _n + step4;
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// Either icon counts as typed. This branch also adds to the total, so case 10 must not count the
// same product again.
if (mostCurrent._vrupturadig.GetValueAt(_n).equals(_viconcheck) || mostCurrent._vrupturadig.GetValueAt(_n).equals(_viconrup)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_vqtdigrup = _vqtdigrup+1;
_vqtdigtot = _vqtdigtot+1;
break;

case 7:
this.state = 14;
if (mostCurrent._vestoquedig.GetValueAt(_n).equals("") == false) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_vqtdigest = _vqtdigest+1;
break;

case 10:
this.state = 13;
// Adds to the total only when no ruptura was set, so a product with both stock and icon is counted
// once. Example: p1 stock "5" with check, p2 rupture only, p3 empty gives est=1, rup=2, tot=2.
if ((mostCurrent._vestoquedig.GetValueAt(_n).equals("") == false) && (mostCurrent._vrupturadig.GetValueAt(_n).equals(""))) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_vqtdigtot = _vqtdigtot+1;
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 30;
// Every key gets an entry, empty ones included, in map order.
_vrup = new starter._ruptura();
_vrup.Initialize();
_vrup.Produto = BA.ObjectToString(mostCurrent._vestoquedig.GetKeyAt(_n));
_vrup.Estoque = BA.ObjectToString(mostCurrent._vestoquedig.GetValueAt(_n));
_vrup.Ruptura = BA.ObjectToString(mostCurrent._vrupturadig.GetValueAt(_n));
digitacaopromotor._vlistestoque.Add(_vrup);
break;

case 15:
this.state = 28;
// With nothing typed the dialog is skipped and the flow ends in case 28, returning True.
if (_vqtdigest+_vqtdigrup>0) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
// The third button ("Não") gives a negative response. Case 18 puts the list back as it was before
// this check, and the flow reaches case 28 and completes True: the screen is left unsaved.
Common.Msgbox2Async(BA.ObjectToCharSequence("Houve digitação de informação, deseja salvar?"),BA.ObjectToCharSequence("Atenção"),"Sim","Cancelar","Não",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
// Suspends until the msgbox_result event; the empty _msgbox_result sub only gives that event a
// name.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 31;
return;

case 31:
this.state = 18;
// Dialog response constant picked by the button the user pressed.
_result = (Integer) result[0];
break;

case 18:
this.state = 27;
if (_result == DialogResponse.POSITIVE) {
this.state = 20;
} else if (_result == DialogResponse.CANCEL) {
this.state = 26;
} else if (_result == DialogResponse.NEGATIVE) {
digitacaopromotor._vlistestoque.setObject(_vlistaanterior);
}
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 24;
// With the earlier example, tot=2 against 3 products, so the message is shown and the screen stays
// open.
if (_vqtdigtot<mostCurrent._vrupturadig.getSize()) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
Common.MsgboxAsync(BA.ObjectToCharSequence("Digite Ruptura ou Estoque de todos os itens."),BA.ObjectToCharSequence("Atenção"),processBA);
// Returning False here ends the sub at once; the remaining states are not reached.
Common.ReturnFromResumableSub(this,Common.False);
return;

case 24:
this.state = 27;
Common.ReturnFromResumableSub(this,Common.True);
return;

case 26:
this.state = 27;
// "Cancelar" keeps the screen open.
Common.ReturnFromResumableSub(this,Common.False);
return;

case 27:
this.state = 28;
break;

case 28:
this.state = -1;
// Reached after "Não" or when nothing was typed.
Common.ReturnFromResumableSub(this,Common.True);
return;
    }
}
}
}

/**
 * Handles action bar clicks: home asks before leaving, and the search action moves the table to a
 * product by name.
 */
public static class ResumableSub_ACB_ItemClicked extends BA.ResumableSub {
	public ResumableSub_ACB_ItemClicked(digitacaoestoqueruptura parent,int _itemid) {
		this.parent = parent;
		this._itemid = _itemid;
	}
	digitacaoestoqueruptura parent;
	int _itemid;
	boolean _res = false;
	int _vachou = 0;
	InputDialog _vdialog = null;
	int _n = 0;
	int step9;
	int limit9;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_res = false;
_vachou = 0;
break;

case 1:
this.state = 22;
// Returns 0 for the home id and 1 for the search id; any other id leaves the state at 22 and the
// sub ends.
switch (BA.switchObjectToInt(_itemid,starter._id_action_home,starter._id_action_consulta)) {
case 0:
this.state = 3;
break;
case 1:
this.state = 9;
break;
}
break;

case 3:
this.state = 4;
// Waits for the complete event of the check's wrapper; result[0] carries its Boolean answer.
Common.WaitFor("complete", processBA, this, _verifica_saida());
this.state = 23;
return;
case 23:
this.state = 4;
_res = (Boolean) result[0];
break;

case 4:
//stays on the screen when leaving was not confirmed
this.state = 7;
if (!_res) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
return;

case 7:
this.state = 22;
// Closing is done here, only after the check allowed it.
mostCurrent._activity.Finish();
break;

case 9:
this.state = 10;
// If no name matches, the jump in case 20 returns to the row the cursor was already on.
_vachou = mostCurrent._vcursor.getPosition();
_vdialog = new InputDialog();
_vdialog.setInputType(InputType.TYPE_CLASS_TEXT);
// The response is read right after Show, so the flow relies on Show returning only once the user
// has answered.
_vdialog.Show("Digite parte do nome","Pesquisa","OK","Cancela","",mostCurrent.activityBA, (Bitmap) Common.Null);
break;

case 10:
this.state = 21;
if (_vdialog.getResponse()==DialogResponse.POSITIVE) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
Common.LogImpl("839911440",_vdialog.getInput().trim().toUpperCase(),0);
break;

case 13:
//search the first product whose name contains the typed text
this.state = 20;
step9 = 1;
// Scans every cursor row from the first; empty input matches the first row because every string
// contains "".
limit9 = mostCurrent._vcursor.getRowCount()-1;
_n = 0;
this.state = 24;
break;

case 24:
this.state = 20;
if ((step9 > 0 && _n <= limit9) || (step9 < 0 && _n >= limit9)) this.state = 15;
break;

case 26:
this.state = 24;
_n = _n + step9;
break;

case 15:
this.state = 16;
mostCurrent._vcursor.setPosition(_n);
break;

case 16:
this.state = 19;
// Column 1 of the cursor is the product name. The typed text is upper-cased but the name is not,
// so only names stored with those upper-case letters match.
if (mostCurrent._vcursor.GetString2(1).contains(_vdialog.getInput().trim().toUpperCase())) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
// Stores the first match and leaves the scan by going straight to state 20.
_vachou = _n;
this.state = 20;
break;

case 19:
this.state = 26;
break;

case 20:
this.state = 21;
// The index is a cursor row; the table also holds a header row per supplier, so the jump goes to
// the table row of the product at that cursor row.
mostCurrent._vcursor.setPosition(_vachou);
for (int _r = 0; _r < mostCurrent._table1._getnumberrows(); _r++) {
// Column 0 of both table and cursor is the product code; supplier header rows hold "{XXXX}" there,
// so they never match.
if (mostCurrent._table1._getvalue(0,_r).equals(mostCurrent._vcursor.GetString2(0))) { mostCurrent._table1._jumptorow(_r); break; }
}
break;

case 21:
this.state = 22;
break;

case 22:
this.state = -1;
break;
    }
}
}
}
/**
 * The parent is null; the sub reads all screen state through mostCurrent and static fields.
 */
public static void  _acb_itemclicked(int _itemid) throws Exception{
new ResumableSub_ACB_ItemClicked(null,_itemid).resume(processBA, null);
}
/**
 * Builds the supplier spinner, the action bar and the two maps, then loads the first grid.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
	public ResumableSub_Activity_Create(digitacaoestoqueruptura parent,boolean _firsttime) {
		this.parent = parent;
		this._firsttime = _firsttime;
	}
	digitacaoestoqueruptura parent;
	boolean _firsttime;
	SQL.CursorWrapper _vcursortmp = null;
	int _n = 0;
	starter._ruptura _vrup = null;
	int step4;
	int limit4;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
mostCurrent._activity.setColor(Colors.White);
mostCurrent._vlisttabela.Initialize(mostCurrent.activityBA,"vListTabela");
_vcursortmp = new SQL.CursorWrapper();
break;

case 1:
this.state = 6;
if (starter._vfornecselecionado==-1) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_vcursortmp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT DISTINCT pro.fornecedor ||'-'|| for.nome FROM produto pro, fornecedor for WHERE pro.fornecedor=for.id ORDER BY for.nome"));
mostCurrent._vlisttabela.Add("Todos");
break;

case 5:
this.state = 6;
// Each query row is the supplier id, a dash and the supplier name, one text per supplier.
_vcursortmp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT DISTINCT pro.fornecedor ||'-'|| for.nome FROM produto pro, fornecedor for WHERE pro.fornecedor=for.id and pro.fornecedor = "+BA.NumberToString(starter._vfornecselecionado)+"  ORDER BY for.nome"));
break;

case 6:
//fill the supplier list
this.state = 9;
step4 = 1;
limit4 = _vcursortmp.getRowCount()-1;
_n = 0;
this.state = 19;
break;

case 19:
this.state = 9;
if ((step4 > 0 && _n <= limit4) || (step4 < 0 && _n >= limit4)) this.state = 8;
break;

case 20:
this.state = 19;
_n = _n + step4;
break;

case 8:
this.state = 20;
_vcursortmp.setPosition(_n);
// Spinner entries keep that id-name text, which _carregagrid later passes to utils._getid.
mostCurrent._vlisttabela.Add(_vcursortmp.GetString2(0));
break;

case 9:
this.state = 10;
// The cursor is closed before the pause; only the spinner items are kept.
_vcursortmp.Close();
// Suspends for 10 ms before the views are added; the flow resumes in state 21.
Common.Sleep(mostCurrent.activityBA,this,10);
this.state = 21;
return;
case 21:
this.state = 10;
// Placed at 65 dip from the top, just under the 60 dip action bar added by _carregaactionbar, and
// 40 dip high.
mostCurrent._activity.AddView((View)(mostCurrent._vlisttabela.getObject()),Common.DipToCurrent(5),Common.DipToCurrent(65),Common.PerXToCurrent(99.0F,mostCurrent.activityBA)-Common.DipToCurrent(10),Common.DipToCurrent(40));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._vlisttabela.getObject()),starter._dcolor,2);
_carregaactionbar();
// The maps are emptied before being refilled from the shared list, so each creation starts only
// from what that list holds.
mostCurrent._vrupturadig.Initialize();
mostCurrent._vestoquedig.Initialize();
break;

case 10:
//restore the values already typed for the visit
this.state = 13;
step4 = 1;
// With an empty shared list this loop runs zero times and the maps stay empty until _carregagrid
// adds keys.
limit4 = digitacaopromotor._vlistestoque.getSize()-1;
_n = 0;
this.state = 22;
break;

case 22:
this.state = 13;
if ((step4 > 0 && _n <= limit4) || (step4 < 0 && _n >= limit4)) this.state = 12;
break;

case 23:
this.state = 22;
_n = _n + step4;
break;

case 12:
this.state = 23;
_vrup = new starter._ruptura();
_vrup.Initialize();
// The object just created is replaced right away by the stored entry. If a product appears twice,
// the later entry wins in both maps.
_vrup = (starter._ruptura)(digitacaopromotor._vlistestoque.Get(_n));
mostCurrent._vestoquedig.Put(_vrup.Produto,_vrup.Estoque);
mostCurrent._vrupturadig.Put(_vrup.Produto,_vrup.Ruptura);
break;

case 13:
this.state = 18;
// With no supplier rows the spinner is empty and no grid is built.
if (mostCurrent._vlisttabela.getSize()>0) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
// The first entry is selected and the grid is loaded directly for it.
mostCurrent._vlisttabela.setSelectedIndex(0);
_carregagrid();
break;

case 17:
this.state = 18;
break;

case 18:
this.state = -1;
break;
}
}
    }
}
/**
 * Entry point raised as activity_create; it starts the resumable sub, which may suspend at its
 * Sleep.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * Returning True for the back key consumes it (see HandleKeyDelayed), so this screen is left only
 * through the home action and its save check.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return _keycode==KeyCodes.KEYCODE_BACK;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds a 60 dip high action bar across the full width with a home action and a search action.
 * Both report to ACB_ItemClicked with the starter ids.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._consultaicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"consulta_48.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence("Rupturas / Estoque"));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Rupturas / Estoque"));
mostCurrent._acb.setActionWidth(Common.DipToCurrent(58));
mostCurrent._acb.AddHomeAction(starter._id_action_home,mostCurrent._homeicon.getObject());
mostCurrent._acb.AddAction(starter._id_action_consulta,mostCurrent._consultaicon.getObject());
mostCurrent._acb.setBackground(utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject());
mostCurrent._activity.AddView((View)(mostCurrent._acb.getObject()),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(60));
return "";
}
/**
 * Rebuilds the table for the supplier selected in the spinner. It also adds empty map entries for
 * products not seen before, so the maps grow with every supplier the user opens.
 */
public static String  _carregagrid() throws Exception{
String _vfiltro = "";
int _rup = 0;
String _grupo = "";
String[] _vlinhagrid = null;
// Shown as not cancelable and hidden at the end of this sub.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),Common.False);
// Clears the old table before it is initialized again with four columns and re-added below the
// action bar and spinner.
if (mostCurrent._table1._isinitialized) { 
mostCurrent._table1._clearall();}
mostCurrent._table1._initialize(mostCurrent.activityBA,getObject(),"Table1",4);
mostCurrent._table1._addtoactivity(mostCurrent._activity,Common.DipToCurrent(0),mostCurrent._acb.getHeight()+Common.DipToCurrent(52),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-(mostCurrent._acb.getHeight()+Common.DipToCurrent(55)));
mostCurrent._table1._fontsize = 16;
mostCurrent._table1._rowheight = Common.DipToCurrent(40);
mostCurrent._table1._colfontawesome = 3;
mostCurrent._table1._colfontawesomesize = 20;
//only products bought by the client in the last three months
_vfiltro = " AND EXISTS (SELECT 1 FROM historicopedidoitem his WHERE his.cliente="+utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE")+" and his.produto=pro.idProduto and dataPedido and his.dataPedido > DateTime('now','start of month','-3 month')) ";
// The previous query's cursor is closed before the new one replaces it; the search uses this
// cursor afterwards.
if (mostCurrent._vcursor.IsInitialized()) mostCurrent._vcursor.Close();
if (mostCurrent._vlisttabela.getSelectedItem().equals("Todos")) { 
mostCurrent._vcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT pro.idProduto produto, pro.nome, pro.quantMinima, for.nome FROM produto pro, fornecedor for WHERE pro.fornecedor=for.id "+_vfiltro+" GROUP BY pro.idProduto order by for.nome, pro.idProduto+0"));
 }else {
mostCurrent._vcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT pro.idProduto produto, pro.nome, pro.quantMinima, for.nome FROM produto pro, fornecedor for WHERE pro.fornecedor=for.id AND pro.fornecedor = "+utils._getid(mostCurrent.activityBA,mostCurrent._vlisttabela.getSelectedItem())+_vfiltro+"  GROUP BY pro.idProduto order by for.nome, pro.idProduto+0"));
 };
mostCurrent._table1._setheader(new String[]{"Cod.","Produto","Estoque","ST","",""},new String[]{"C","E","D","C"});
_grupo = "";
{
final int step24 = 1;
final int limit24 = mostCurrent._vcursor.getRowCount()-1;
_rup = 0;
// Rows come ordered by supplier name, so a header row is added at each change of supplier.
// Example: supplier A with 2 products and B with 1 gives 5 table rows for 3 cursor rows.
for (;_rup <= limit24 ;_rup = _rup + step24 ) {
mostCurrent._vcursor.setPosition(_rup);
//a header row is added for each new supplier
if (Common.Not(_grupo.equals(mostCurrent._vcursor.GetString2(3))==Common.True)) { 
mostCurrent._table1._addrow(new String[]{"{XXXX}","{XXXX}"+mostCurrent._vcursor.GetString2(3),"{XXXX}","{XXXX}"});
_grupo = mostCurrent._vcursor.GetString2(3);
 };
_vlinhagrid = new String[]{mostCurrent._vcursor.GetString2(0),mostCurrent._vcursor.GetString2(1),"",""};
mostCurrent._table1._addrow(_vlinhagrid);
// New codes get empty values in both maps, which keeps the two maps' keys in step for
// Verifica_Saida.
if (mostCurrent._vrupturadig.ContainsKey(mostCurrent._vcursor.GetString2(0))==Common.False) { 
mostCurrent._vrupturadig.Put(mostCurrent._vcursor.GetString2(0),"");
mostCurrent._vestoquedig.Put(mostCurrent._vcursor.GetString2(0),"");
 }else {
//the values already typed are written into the row just added
_vlinhagrid[2] = BA.ObjectToString(mostCurrent._vestoquedig.GetDefault(mostCurrent._vcursor.GetString2(0),""));
_vlinhagrid[3] = BA.ObjectToString(mostCurrent._vrupturadig.GetDefault(mostCurrent._vcursor.GetString2(0),""));
 };
 }
};
// The four widths are 15, 55, 18 and 12 percent of the screen, which sum to 100, with 5 dip taken
// off the name column.
mostCurrent._table1._setcolumnswidths(new int[]{Common.PerXToCurrent(15.0F,mostCurrent.activityBA),Common.PerXToCurrent(55.0F,mostCurrent.activityBA)-Common.DipToCurrent(5),Common.PerXToCurrent(18.0F,mostCurrent.activityBA),Common.PerXToCurrent(12.0F,mostCurrent.activityBA)});
Common.ProgressDialogHide();
return "";
}
/**
 * Gives the complete event a named sub; Activity_Create and ACB_ItemClicked read the Boolean
 * through WaitFor.
 */
public static void  _complete(boolean _res) throws Exception {
}
/**
 * Runs on each activity creation and creates fresh views, cursor and maps. Typed values survive
 * only through digitacaopromotor._vlistestoque.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new ActionBarWrapper();
mostCurrent._homeicon = new BitmapDrawable();
mostCurrent._consultaicon = new BitmapDrawable();
mostCurrent._vcursor = new SQL.CursorWrapper();
mostCurrent._table1 = new table();
mostCurrent._vlisttabela = new SpinnerWrapper();
mostCurrent._vrupturadig = new Map();
mostCurrent._vestoquedig = new Map();
mostCurrent._vteclado = new xteclado();
_vlinha = 0;
//FontAwesome icons shown in the ST column
_viconrup = BA.ObjectToString(Common.Chr(61453));
_viconcheck = BA.ObjectToString(Common.Chr(61452));
return "";
}
public static void  _msgbox_result(int _result) throws Exception {
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Column 2 opens the numeric keypad for the stock value; column 3 cycles the ruptura mark. Clicks
 * on other columns only record the row.
 */
public static String  _table1_cellclick(int _column,int _row) throws Exception{
// Stored for _vteclado_retorno, which writes the keypad result into this row.
_vlinha = _row;
// Supplier header rows hold "{XXXX}" in column 0 and cannot be edited.
if ((mostCurrent._table1._getvalue(0,_row).equals("{XXXX}") == false)) { 
if (_column==2) { 
// The keypad reports back through the vTeclado_Retorno event with a text code and the value typed.
mostCurrent._vteclado._initialize(mostCurrent.activityBA,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),getObject(),"vTeclado_Retorno","N","Digite a quantidade",0,"Quantidade",BA.NumberToString(0));
 }else if(_column==3) { 
//cycles between check, rupture and empty
if (mostCurrent._table1._getvalue(_column,_row).equals(_viconcheck)) { 
mostCurrent._table1._setvalue(_column,_row,_viconrup);
mostCurrent._vrupturadig.Put(mostCurrent._table1._getvalue(0,_row),_viconrup);
 }else if(mostCurrent._table1._getvalue(_column,_row).equals(_viconrup)) { 
mostCurrent._table1._setvalue(_column,_row,"");
mostCurrent._vrupturadig.Put(mostCurrent._table1._getvalue(0,_row),"");
 }else {
mostCurrent._table1._setvalue(_column,_row,_viconcheck);
mostCurrent._vrupturadig.Put(mostCurrent._table1._getvalue(0,_row),_viconcheck);
 };
 };
 };
return "";
}
public static String  _table1_celllongclick(int _column,int _row) throws Exception{
return "";
}
/**
 * Starts the check at once and returns its wrapper, so a caller can WaitFor its complete event.
 */
public static Common.ResumableSubWrapper  _verifica_saida() throws Exception{
ResumableSub_Verifica_Saida rsub = new ResumableSub_Verifica_Saida(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Each new supplier selection rebuilds the grid. Values already typed are kept because the maps
 * are not cleared here.
 */
public static String  _vlisttabela_itemclick(int _position,String _value) throws Exception{
_carregagrid();
return "";
}
/**
 * "SALVAR" writes the value to both the table cell and the stock map for the row saved in _vlinha;
 * "CANCEL" only hides the keypad.
 */
public static String  _vteclado_retorno(String _vtexto,String _vretorno) throws Exception{
if ((_vtexto).equals("SALVAR")) { 
mostCurrent._table1._setvalue(2,_vlinha,_vretorno);
mostCurrent._vestoquedig.Put(mostCurrent._table1._getvalue(0,_vlinha),_vretorno);
mostCurrent._vteclado._hide();
 }else if((_vtexto).equals("CANCEL")) { 
mostCurrent._vteclado._hide();
 };
return "";
}

/**
 * Calls initializeProcessGlobals on the package's main class by reflection; any failure is
 * rethrown unchecked.
 */
public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Raises the globals event, which runs _globals.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
/**
 * Reuses one processBA for the whole process and finishes an older instance if one is still
 * referenced. Activity events wait until the layout has a size.
 */
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
	if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.digitacaoestoqueruptura");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
		// The check against this keeps a recreated instance from finishing itself.
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (digitacaoestoqueruptura).");
            p.finish();
		}
    }
    // Marked paused until afterFirstLayout finishes, so events are not sent to a half-built
    // screen.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    processBA.sharedProcessBA.activityBA = null;
	layout = new BALayout(this);
	setContentView(layout);
	afterFirstLayout = false;
    // If the starter service still has to start, startFromActivity takes the runnable; otherwise
    // it is posted here after 5 ms.
    WaitForLayout wl = new WaitForLayout();
    if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		BA.handler.postDelayed(wl, 5);

}
	/**
	 * Polls every 5 ms until the layout has a width, fixes its size, and then runs
	 * afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means Android has not measured the view yet.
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
	 * Order matters: activityBA and _activity must exist before globals run, and globals must run
	 * before activity_create uses the maps and views.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.digitacaoestoqueruptura");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.digitacaoestoqueruptura", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before screen globals on every creation.
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (digitacaoestoqueruptura) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can suspend or lead to another screen; if this instance is no longer
		// current, no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (digitacaoestoqueruptura) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lower-cased with BA.cul so they match the subs' names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The platform home button is turned into the activity_actionbarhomeclick event.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Relays a menu click as an event named after the item, with the item title as sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return digitacaoestoqueruptura.class;
	}
    /**
     * Gives hooks the first chance, then the activity_keypress sub. On API 18 and up, back is
     * handled on a later handler turn and reported as handled at once.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or True answer consumes the key; False on back finishes the activity; other
			// keys go to the platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Same relay for key up, using the activity_keyup sub when it exists.
	 */
	private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		if (onKeyUpHandler(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	 public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	 public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (digitacaoestoqueruptura) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (digitacaoestoqueruptura) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is raised but the screen is not marked paused and
        // mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so a new instance can finish it
        // in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting the resume lets onResume return before activity_resume runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Weak reference, so a queued resume does not keep a destroyed instance alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            digitacaoestoqueruptura current = mostCurrent;
            // Skips the resume if another instance became current, or none, before the message
            // ran.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (digitacaoestoqueruptura) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The result is passed to processBA first, then to hooks with only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    @Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult event per permission, with True when it was
		// granted.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
    }

public Common __c = null;
public ActionBarWrapper _acb = null;
public BitmapDrawable _homeicon = null;
public BitmapDrawable _consultaicon = null;
public SQL.CursorWrapper _vcursor = null;
public table _table1 = null;
public SpinnerWrapper _vlisttabela = null;
/**
 * Ruptura mark per product code: one of the two icons or "".
 */
public Map _vrupturadig = null;
/**
 * Typed stock text per product code, or "" when nothing was typed.
 */
public Map _vestoquedig = null;
public xteclado _vteclado = null;
/**
 * Table row of the last clicked cell, which includes supplier header rows in the count.
 */
public static int _vlinha;
public static String _viconcheck = "";
public static String _viconrup = "";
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
}
