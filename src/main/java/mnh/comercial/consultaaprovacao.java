/*
 * Android screen that lists the orders waiting for approval in the local SQLite table
 * pedido_aprovacao, opens one to show its items and supplier budgets, and then approves or denies
 * it. The lifecycle half hosts a B4A runtime. onCreate builds the layout, WaitForLayout polls
 * until that layout has a size, and afterFirstLayout raises activity_create and then
 * activity_resume, which reach the static underscore handlers. _carregagrid draws one card per
 * order. Tapping a card runs _svpanelitem_click, which stores the order key in _vpedidoatual and
 * calls _mostra_item to overlay the details. The approve and deny buttons update the status of
 * that key and redraw the grid, and all handlers share state through static fields and
 * mostCurrent.
 */
package mnh.comercial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The static handlers reach views, cursors and modules only through mostCurrent, so they work only
 * while an instance is current. B4A events are raised on the process-wide processBA, while
 * activityBA is bound to this instance's measured layout and is rebuilt on each creation.
 */
public class consultaaprovacao extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Several
	 * callbacks return early when this is not mostCurrent, so an instance being replaced raises no
	 * further events.
	 */
	public static consultaaprovacao mostCurrent;
	/**
	 * False until WaitForLayout sees a nonzero width. onCreate resets it, so every new instance
	 * has its layout measured again before events run.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create of the process; afterFirstLayout passes it as the
	 * firstTime argument and then clears it.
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
     * Weak reference to the last instance that paused without finishing; a later onCreate finishes
     * it if it is still alive and is a different object, so two copies of the screen don't stay
     * open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent pointing at it.
     */
    public static boolean dontPause;
    /**
     * Null means the lookup has not run yet; the existence check for activity_keypress runs once
     * and the answer is cached here, as onKeyUpSubExist does for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.SimpleActionBar.ActionBarWrapper _acb = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _homeicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _consultaicon = null;
/**
 * _vcursor holds the order list. _vcursoritem is reused, first per card in _carregagrid and then
 * for the open order's items in _mostra_item, and each cursor is closed before it is reassigned.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursor = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursoritem = null;
public flm.b4a.scrollview2d.ScrollView2DWrapper _sv = null;
/**
 * Detail overlay for the open order; _activity_keypress checks whether it has a parent to decide
 * if Back only closes it.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _vpanelmostra = null;
/**
 * Key of the order whose detail is open, copied from the tapped card's tag; the approve and deny
 * UPDATE statements filter on it.
 */
public static String _vpedidoatual = "";
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4a.example.encoding _encoding = null;
public b4a.example.esc_pos _esc_pos = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Of these module references, the handlers here read only _starter (database, action ids, colours)
 * and _utils.
 */
public mnh.comercial.main _main = null;
public mnh.comercial.utilscomunicacao2 _utilscomunicacao2 = null;
public mnh.comercial.digitacaopesquisa _digitacaopesquisa = null;
public mnh.comercial.digitacaopromotor _digitacaopromotor = null;
public mnh.comercial.consultafotos _consultafotos = null;
public mnh.comercial.digitacaopedido _digitacaopedido = null;
public mnh.comercial.camera _camera = null;
public mnh.comercial.consulta_fila_impressao _consulta_fila_impressao = null;
public mnh.comercial.consultaacompanhamento _consultaacompanhamento = null;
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
 * Reset to true by each _mostra_item and set to false when any supplier row reports aprova_pedido
 * 0; it decides whether the APROVAR button gets a click event.
 */
public static boolean _vpermiteaprovar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// processBA lives for the whole process, so it is built, and the screen density recorded,
		// only on the first creation.
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.consultaaprovacao");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// On a later creation, an older instance still held in previousOne is finished so only
			// this one remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (consultaaprovacao).");
				p.finish();
			}
		}
		// Marked paused until afterFirstLayout raises resume; the shared activity BA is cleared
		// because the new layout has no size yet.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout wait is posted here only when the starter helper returns true.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Polls every 5 ms until the layout has a width, fixes the layout params to the measured size,
	 * and runs afterFirstLayout once. It stops early if another run already finished or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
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
	 * Builds the activity BA on the measured layout, resets the per-instance globals, then raises
	 * activity_create and activity_resume in that order. The second mostCurrent check skips resume
	 * if another instance became current during activity_create.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.consultaaprovacao");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		// In shell mode the create event also hands the runtime objects to the shell, and the
		// wrapper is rebuilt for it.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.consultaaprovacao", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Process globals come first. _globals then creates fresh wrappers such as _acb and the
		// cursors, which _activity_create needs, so it must run before activity_create is raised.
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (consultaaprovacao) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (consultaaprovacao) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// The menu is invalidated by reflection so that items added during activity_create appear.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	/**
	 * The home button is enabled only when an activity_actionbarhomeclick sub exists. A hook
	 * returning true replaces the default menu, and with no collected items the method returns
	 * false so no menu is shown.
	 */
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
		for (B4AMenuItem bmi : menuItems) {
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
			// Each entry raises an event named after the item, lower-cased, with _click appended.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home button is routed to the activity_actionbarhomeclick event and
		// reported as handled.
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
		// The focus event is raised only when a handler for it exists.
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	/**
	 * Raises <eventName>_click from the UI thread, using the item's title as the sender, and
	 * always reports the click as handled.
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
		return consultaaprovacao.class;
	}

	/**
	 * A hook can consume the key first. With an activity_keypress sub, Back on newer Android
	 * versions is posted and reported as handled at once, so the sub runs after key dispatch
	 * returns. Other keys run the sub directly and fall through to the default only when it
	 * returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs activity_keypress. A null or true result consumes the key. False on Back finishes the
	 * activity, which is how _activity_keypress returning False closes the screen. False on other
	 * keys returns false so the default handling runs.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same order as onKeyDown: hook first, then activity_keyup if it exists, where null or
		// true consumes the key.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent instead of the one that started
		// the activity.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	/**
	 * Does nothing before afterFirstLayout has built _activity, or for an instance that is no
	 * longer current. Open message boxes are dismissed and activity_pause receives isFinishing as
	 * UserClosed. An instance that is not finishing is stored in previousOne so the next onCreate
	 * can finish it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		if (!dontPause)
			BA.LogInfo("** Activity (consultaaprovacao) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
			BA.LogInfo("** Activity (consultaaprovacao) Pause event (activity is not paused). **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing previousOne drops the reference so a later onCreate has nothing to finish.
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	/**
	 * The resume event is posted only once the activity BA exists; on first start afterFirstLayout
	 * raises it instead, so it is not raised twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		if (activityBA != null) {
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * Holds the instance weakly and, when it runs, raises activity_resume only if that instance is
	 * still mostCurrent; a message posted for a replaced instance does nothing.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			consultaaprovacao mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (consultaaprovacao) Resume **");
			if (mc != mostCurrent)
				return;
			processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to processBA first, then to the hook with only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	/**
	 * Raises the globals event, which runs _globals for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// One activity_permissionresult event is raised per permission, pairing its name with
		// whether it was granted; the two arrays are read by the same index.
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

	/**
	 * Runs initializeProcessGlobals of the package's main class by reflection; any failure is
	 * rethrown as a RuntimeException.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public static String  _acb_itemclicked(int _itemid) throws Exception{
// switchObjectToInt gives the position of _itemid among the listed ids. Position 0, the home
// action, closes the screen, and position 1 opens the supplier budget dialog; any other id matches
// no case and does nothing.
switch (BA.switchObjectToInt(_itemid,mostCurrent._starter._id_action_home,mostCurrent._starter._id_action_consulta)) {
case 0: {
mostCurrent._activity.Finish();
 break; }
case 1: {
_ver_saldo();
 break; }
}
return "";
}
/**
 * Opens the shared database if it is not open yet and sets FORM_PEDIDO_CARREGADO to S, which
 * _activity_pause sets back to N only when the user closes the screen. The action bar is built
 * before the grid because the grid is placed at the action bar's height.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._vsql.IsInitialized())) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","S");
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_carregaactionbar();
_carregagrid();
return "";
}
/**
 * Returning True consumes the key. Back returns False only when no detail is shown, which lets
 * HandleKeyDelayed finish the activity. Every other key returns True and is swallowed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// back closes the order detail first while it is shown
if (mostCurrent._vpanelmostra.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._vpanelmostra.getObject().getParent() != null) { 
mostCurrent._vpanelmostra.RemoveView();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * The parameter is cleared only on a user close, not when the screen is merely paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","N");
 };
return "";
}
/**
 * The grid is rebuilt on every resume so that status changes appear. On first start both create
 * and resume build it, and _carregagrid removes the earlier copy.
 */
public static String  _activity_resume() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._vsql.IsInitialized())) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);};
_carregagrid();
return "";
}
/**
 * Marks every pedido_aprovacao row with the open order's key as L with no further checks. The
 * budget gate is in _mostra_item, which wires this handler to APROVAR only when _vpermiteaprovar
 * is true. Afterwards the overlay is closed and the grid redrawn so the card shows its new status
 * glyph.
 */
public static String  _bntaprova_click() throws Exception{
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido_aprovacao SET status = 'L' where pedidoLocal = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_vpedidoatual}));
if (mostCurrent._vpanelmostra.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vpanelmostra.RemoveView();};
_carregagrid();
return "";
}
/**
 * Reads the user's approval limit from CONFIGURACOES, where an unreadable or missing value counts
 * as 0 and blocks the approval with a toast. It then checks every item in _vcursoritem whose
 * status is not A, comparing columns 2 and 3, the typed and base prices as left by _mostra_item.
 */
public static String  _bntaprova_click_old() throws Exception{
double _valcada = 0;
double _vdif = 0;
try {
_valcada = Double.parseDouble(mostCurrent._starter._vsql.ExecQuerySingleResult("SELECT ALCADA FROM CONFIGURACOES"));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("820774918",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_valcada = 0;
 };
if (_valcada==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Você não tem alçada para liberação!"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
{
final int step6 = 1;
final int limit6 = mostCurrent._vcursoritem.getRowCount()-1;
for (int _i = 0; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = (0 + _i + step6)) {
mostCurrent._vcursoritem.setPosition(_i);
if ((mostCurrent._vcursoritem.GetString("status")).equals("A") == false) { 
// typed price below the base price: the discount must fit the user's limit
if (mostCurrent._vcursoritem.GetDouble2(2)<mostCurrent._vcursoritem.GetDouble2(3)) { 
// The discount is taken as a percentage of the base price. For example, typed 90 against base 100
// gives (100-90)/100*100 = 10, which is refused with a limit of 5 and passes with a limit of 10.
_vdif = ((mostCurrent._vcursoritem.GetDouble2(3)-mostCurrent._vcursoritem.GetDouble2(2))/mostCurrent._vcursoritem.GetDouble2(3))*100;
if (_vdif>_valcada) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Você não tem alçada suficiente para liberação!"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
 };
 };
 }
};
// Only when no item exceeds the limit does the order get status L, as in _bntaprova_click.
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido_aprovacao SET status = 'L' where pedidoLocal = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_vpedidoatual}));
if (mostCurrent._vpanelmostra.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vpanelmostra.RemoveView();};
_carregagrid();
return "";
}
/**
 * The resumable sub gets a null parent, and its steps use only static state.
 */
public static void  _bntnega_click() throws Exception{
ResumableSub_bntNega_click rsub = new ResumableSub_bntNega_click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the deny flow. State 0 shows the justification dialog and suspends, and 11
 * resumes with the pressed button. State 1 branches, 3 sets status N, 4 and 6 close the overlay if
 * it exists, 9 redraws the grid, and 10 ends at -1. A non-positive answer goes straight from 1 to
 * 10 and leaves the order unchanged.
 */
public static class ResumableSub_bntNega_click extends BA.ResumableSub {
public ResumableSub_bntNega_click(mnh.comercial.consultaaprovacao parent) {
this.parent = parent;
}
mnh.comercial.consultaaprovacao parent;
InputDialog _id = null;
Object _sf = null;
int _iresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// ask for the justification and wait for the dialog
this.state = 1;
_id = new InputDialog();
_id.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
_id.setInput("");
_sf = _id.ShowAsync("Digite a justificativa:","Atenção","Ok","Cancelar","",mostCurrent.activityBA,(Bitmap)(Common.Null),Common.False);
// The sub waits for the dialog_result event of this dialog; when that event arrives, resume runs
// again with state 11.
Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 11;
return;
case 11:
this.state = 1;
// result[0] is the code of the pressed button, which state 1 compares with
// DialogResponse.POSITIVE.
_iresult = (Integer) result[0];
break;

case 1:
this.state = 10;
if (_iresult==Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido_aprovacao SET status = 'N' where pedidoLocal = ?",Common.ArrayToList(new Object[]{_vpedidoatual}));
break;

case 4:
this.state = 9;
if (mostCurrent._vpanelmostra.IsInitialized()==Common.True) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
mostCurrent._vpanelmostra.RemoveView();
break;

case 9:
this.state = 10;
_carregagrid();
break;

case 10:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Loads the icons from assets and builds the action bar with the ACB event prefix, so its item
 * clicks reach _acb_itemclicked. The bar is 60dip high across the top, and both the grid and the
 * detail overlay use its height as their top.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._consultaicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"money-bag-48.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Pedidos p/ aprovação"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(58));
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.setBackground(mostCurrent._utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject());
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
return "";
}
/**
 * Rebuilds the list from scratch. Any previous scroll view is removed, every pedido_aprovacao row
 * is queried, and each row becomes a svPanelItem card tagged with column 0, which
 * _svpanelitem_click reads back. Each card runs two more queries on pedido_aprovacao_item for that
 * key, and the action bar title shows the row count.
 */
public static String  _carregagrid() throws Exception{
int _y = 0;
int _yvar = 0;
int _i = 0;
int _i1 = 0;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.objects.LabelWrapper _lb2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb3 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb4 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb6 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb7 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb8 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb9 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb10 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorverbas = null;
double _vdif2 = 0;
double _valorpedido = 0;
// icon font for the status glyphs
_font = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
// Create and resume both call this, so without removing the old scroll view the grids would stack
// on top of each other.
if (mostCurrent._sv.IsInitialized()) { 
mostCurrent._sv.RemoveView();};
mostCurrent._sv.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,mostCurrent.activityBA),"SV");
_p = new anywheresoftware.b4a.objects.PanelWrapper();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._vcursor.IsInitialized()) mostCurrent._vcursor.Close();
// dataemissao is the order date as dd/mm/yyyy. ifnull turns a missing reason or status into an
// empty string, so a missing status falls through to the neutral glyph below.
mostCurrent._vcursor.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT *, strftime('%d/%m/%Y',dataPedidoLocal) as dataemissao, ifnull(motivoStatus,'') st, ifnull(status,'') Status FROM pedido_aprovacao"));
_yvar = anywheresoftware.b4a.keywords.Common.DipToCurrent(5);
_p.Initialize(mostCurrent.activityBA,"svPanel");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._sv.getPanel().AddView((android.view.View)(_p.getObject()),1,1,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(80));
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._vcursor.getRowCount())+" Pedidos"));
{
final int step50 = 1;
final int limit50 = mostCurrent._vcursor.getRowCount()-1;
_i = 0 ;
for (;(step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50) ;_i = (0 + _i + step50)  ) {
mostCurrent._vcursor.setPosition(_i);
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1.Initialize(mostCurrent.activityBA,"svPanelItem");
// The card tag carries the order key; _mostra_item matches cards by it and _svpanelitem_click
// copies it into _vpedidoatual.
_p1.setTag(mostCurrent._vcursor.GetString2(0));
_p1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"");
_lb.setText(BA.ObjectToCharSequence("Pedido: "+mostCurrent._vcursor.GetString2(0)));
// Only the Pedido and Cliente labels carry a tag, and _mostra_item copies just the tagged labels
// into the detail header.
_lb.setTag((Object)("Pedido: "+mostCurrent._vcursor.GetString2(0)));
_p1.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(50F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb3 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb3.Initialize(mostCurrent.activityBA,"");
_lb3.setText(BA.ObjectToCharSequence("Emissão: "+mostCurrent._vcursor.GetString("dataemissao")));
_p1.AddView((android.view.View)(_lb3.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(45F,mostCurrent.activityBA),0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(40F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb4.Initialize(mostCurrent.activityBA,"");
_lb4.setTypeface(_font.getObject());
// Status N, written by the deny flow, and status L, written by approval, get their own glyph and
// colour; any other value, including empty, gets a light gray glyph.
if ((mostCurrent._vcursor.GetString("Status")).equals("N")) { 
_lb4.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf057)));
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 }else if((mostCurrent._vcursor.GetString("Status")).equals("L")) { 
_lb4.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf058)));
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 }else {
_lb4.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf10c)));
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 };
_lb4.setTextSize(30F);
_p1.AddView((android.view.View)(_lb4.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(40),0,anywheresoftware.b4a.keywords.Common.DipToCurrent(30),anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
// rows below the first line start at the same offset in every card
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb2.Initialize(mostCurrent.activityBA,"");
_lb2.setText(BA.ObjectToCharSequence("Cliente: "+mostCurrent._vcursor.GetString2(3)));
_lb2.setTag((Object)("Cliente: "+mostCurrent._vcursor.GetString2(3)));
_lb2.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_p1.AddView((android.view.View)(_lb2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_lb6 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb6.Initialize(mostCurrent.activityBA,"");
_lb6.setText(BA.ObjectToCharSequence("Cidade: "+mostCurrent._vcursor.GetString2(5)));
_p1.AddView((android.view.View)(_lb6.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_lb7 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb7.Initialize(mostCurrent.activityBA,"");
_lb7.setText(BA.ObjectToCharSequence("Vendedor: "+mostCurrent._vcursor.GetString2(8)));
_p1.AddView((android.view.View)(_lb7.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_lb7 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb7.Initialize(mostCurrent.activityBA,"");
_lb7.setText(BA.ObjectToCharSequence("Condição Pagto: "+mostCurrent._vcursor.GetString2(9)+"-"+mostCurrent._vcursor.GetString2(10)));
_p1.AddView((android.view.View)(_lb7.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_lb7 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb7.Initialize(mostCurrent.activityBA,"");
_lb7.setText(BA.ObjectToCharSequence("Motivo: "+mostCurrent._vcursor.GetString("st")));
// A reason containing "Bonifica" is drawn in its own colour; every other reason uses the starter's
// dcolor.
if (mostCurrent._vcursor.GetString("st").contains("Bonifica")) { 
_lb7.setTextColor(0xffff6100);
 }else {
_lb7.setTextColor(mostCurrent._starter._dcolor);
 };
_p1.AddView((android.view.View)(_lb7.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_cursorverbas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The SUM query yields a single row, so the loop runs once and reads position 0; the total is
// shown right of the Motivo line at the same height.
_cursorverbas.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT SUM(verba) FROM pedido_aprovacao_item WHERE pedidoLocal = ? LIMIT 1",new String[]{BA.ObjectToString(mostCurrent._vcursor.GetString2(0))}));
{
final int step120 = 1;
final int limit120 = _cursorverbas.getRowCount()-1;
_i1 = 0 ;
for (;(step120 > 0 && _i1 <= limit120) || (step120 < 0 && _i1 >= limit120) ;_i1 = (0 + _i1 + step120)  ) {
_cursorverbas.setPosition(0);
_lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb8.Initialize(mostCurrent.activityBA,"");
_lb8.setText(BA.ObjectToCharSequence("R$: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_cursorverbas.GetString2(0)),1,2,2,anywheresoftware.b4a.keywords.Common.False)));
_lb8.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_p1.AddView((android.view.View)(_lb8.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(65F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(40F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
 }
};
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_cursorverbas.Close();
if (mostCurrent._vcursoritem.IsInitialized()) mostCurrent._vcursoritem.Close();
// Reassigned for every card, so after the loop _vcursoritem holds the items of the last order in
// the list.
mostCurrent._vcursoritem.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM pedido_aprovacao_item WHERE pedidoLocal = ?",new String[]{BA.ObjectToString(mostCurrent._vcursor.GetString2(0))}));
// Columns 11 and 12 give the difference and the percentage. For example, 95 against 100 shows
// -5.00 (5.00%) in the deny colour, and 105 against 100 shows 5.00 (-5.00%) in the approve colour.
_vdif2 = mostCurrent._vcursor.GetDouble2(11)-mostCurrent._vcursor.GetDouble2(12);
_valorpedido = mostCurrent._vcursor.GetDouble2(11);
_lb9 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb9.Initialize(mostCurrent.activityBA,"");
_lb9.setText(BA.ObjectToCharSequence("Vlr Pedido: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_valorpedido,1,2,2,anywheresoftware.b4a.keywords.Common.False)));
_lb9.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_p1.AddView((android.view.View)(_lb9.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(50F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb10 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb10.Initialize(mostCurrent.activityBA,"");
_lb10.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
if (_vdif2<0) { 
_lb10.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_vdif2,1,2,2,anywheresoftware.b4a.keywords.Common.False)+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(100-(_valorpedido*100/mostCurrent._vcursor.GetDouble2(12)),1,2,2,anywheresoftware.b4a.keywords.Common.False)+"%)"));
_lb10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 }else {
_lb10.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_vdif2,1,2,2,anywheresoftware.b4a.keywords.Common.False)+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(100-(_valorpedido*100/mostCurrent._vcursor.GetDouble2(12)),1,2,2,anywheresoftware.b4a.keywords.Common.False)+"%)"));
_lb10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
_p1.AddView((android.view.View)(_lb10.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(65F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(40F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(30);
_lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb4.Initialize(mostCurrent.activityBA,"");
_lb4.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,78,128));
_p1.AddView((android.view.View)(_lb4.getObject()),0,_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
// card height; cards are stacked at multiples of it
_yvar = anywheresoftware.b4a.keywords.Common.DipToCurrent(10)+_y;
_p.AddView((android.view.View)(_p1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(2)+_yvar*_i,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(10),_yvar-anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
 }
};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// After the loop _i equals the row count, so 3 orders give 200+190*4 = 960dip. With no orders
// _yvar keeps its starting 5dip and the height is 205.
_p.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(200)+_yvar*(_i+1));
mostCurrent._sv.getPanel().setHeight(_yvar*(_i+1)+anywheresoftware.b4a.keywords.Common.DipToCurrent(200));
// The scroll view starts below the action bar and is given the remaining screen height plus 2dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),mostCurrent._acb.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,mostCurrent.activityBA)-mostCurrent._acb.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
return "";
}
/**
 * Runs once per instance through the globals event and creates fresh wrappers, clears the open
 * order, and allows approval by default.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._consultaicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vcursoritem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._sv = new flm.b4a.scrollview2d.ScrollView2DWrapper();
mostCurrent._vpanelmostra = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_vpedidoatual = "";
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_vpermiteaprovar = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Builds the detail overlay for one order in _vpanelmostra. It shows a header copied from the
 * tapped card, one block per item, a supplier budget table read by an asset SQL script, and the
 * NEGAR and APROVAR buttons. Any earlier overlay is removed first, so at most one is shown over
 * the grid.
 */
public static String  _mostra_item(String _pedidolocal) throws Exception{
int _y = 0;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _svpanel = null;
anywheresoftware.b4a.objects.PanelWrapper _p3 = null;
anywheresoftware.b4a.objects.PanelWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _v1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.objects.LabelWrapper _ll = null;
anywheresoftware.b4a.objects.LabelWrapper _lb2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb3 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb4 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb8 = null;
anywheresoftware.b4a.objects.collections.Map _fa = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorverbas = null;
anywheresoftware.b4a.objects.ButtonWrapper _bb = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_vpermiteaprovar = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._vpanelmostra.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vpanelmostra.RemoveView();};
// The inner height of 1000dip is only a starting value; the end of this method sets it to the
// content height.
mostCurrent._vpanelmostra.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent(1000));
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent(3);
// repeat the tagged labels of the selected order's card
_svpanel = mostCurrent._sv.getPanel();
final int _svsize = _svpanel.getSize();
for (int _ip = 0; _ip < _svsize; _ip++) {
_p3 = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_svpanel.Get(_ip)));
final int _p3size = _p3.getSize();
for (int _iv = 0; _iv < _p3size; _iv++) {
_v = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p3.Get(_iv)));
// The scroll panel holds the single svPanel, whose children are the cards. Only the card tagged
// with this key is read, and its children are all labels, so the cast to TextView holds.
if ((_pedidolocal).equals(BA.ObjectToString(_v.getTag()))) { 
final int _vsize = _v.getSize();
for (int _iv1 = 0; _iv1 < _vsize; _iv1++) {
_v1 = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.Get(_iv1)));
if (_v1.getTag()!= null) { 
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"");
_lb.setText(BA.ObjectToCharSequence(_v1.getTag()));
_lb.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
 }
 }
 }
 }
}
_ll = new anywheresoftware.b4a.objects.LabelWrapper();
_ll.Initialize(mostCurrent.activityBA,"");
_ll.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,78,128));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_ll.getObject()),0,_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
_fa = new anywheresoftware.b4a.objects.collections.Map();
_fa.Initialize();
if (mostCurrent._vcursoritem.IsInitialized()) mostCurrent._vcursoritem.Close();
// Columns are read by position: 0 product, 1 quantity, 2 typed price, 3 base price and 4
// difference; status and observacao are read by name.
mostCurrent._vcursoritem.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT trim(produto) || '-' || trim(nome) 'Produto',  quantidadeKG 'Quantidade', preco 'Preço Dig.', precoBase 'Preço Base', desconto 'Diferença', ifnull(strftime('%d/%m/%Y',prazoVencimento),'') 'Vencimento', status, IFNULL(observacao,'') observacao, pagador, verba FROM pedido_aprovacao_item i WHERE pedidoLocal = ?",new String[]{_pedidolocal}));
{
final int step46 = 1;
final int limit46 = mostCurrent._vcursoritem.getRowCount()-1;
_i = 0 ;
for (;(step46 > 0 && _i <= limit46) || (step46 < 0 && _i >= limit46) ;_i = (0 + _i + step46)  ) {
mostCurrent._vcursoritem.setPosition(_i);
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"");
_lb.setText(BA.ObjectToCharSequence("Produto: "+mostCurrent._vcursoritem.GetString2(0)));
_lb.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
_lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb2.Initialize(mostCurrent.activityBA,"");
_lb2.setText(BA.ObjectToCharSequence("Quantidade: "+mostCurrent._vcursoritem.GetString2(1)));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb2.Initialize(mostCurrent.activityBA,"");
_lb2.setText(BA.ObjectToCharSequence("Vencimento: "+mostCurrent._vcursoritem.GetString("Vencimento")));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb2.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(45F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_lb3 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb3.Initialize(mostCurrent.activityBA,"");
_lb3.setText(BA.ObjectToCharSequence("Preço Base: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursoritem.GetString2(3)),1,2,2,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb3.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb4.Initialize(mostCurrent.activityBA,"");
_lb4.setText(BA.ObjectToCharSequence("Preço Dig.: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursoritem.GetString2(2)),1,2,2,anywheresoftware.b4a.keywords.Common.False)));
// A typed price below the base gets the deny colour unless the item's status is A. For example,
// 9.50 against 10.00 with an empty status is shown in the deny colour, while any typed price at or
// above the base gets the approve colour.
if (Double.parseDouble(mostCurrent._vcursoritem.GetString2(2))<Double.parseDouble(mostCurrent._vcursoritem.GetString2(3))) { 
if ((mostCurrent._vcursoritem.GetString("status")).equals("A") == false) { 
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 }else {
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
 }else {
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb4.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(45F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(45F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb4.Initialize(mostCurrent.activityBA,"");
// The difference is rounded to two decimals and followed by %, and it is coloured by the same
// rule, using its sign instead of the price comparison.
_lb4.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._vcursoritem.GetDouble2(4),2))+"%"));
if (mostCurrent._vcursoritem.GetDouble2(4)<0) { 
if ((mostCurrent._vcursoritem.GetString("status")).equals("A") == false) { 
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 }else {
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
 }else {
_lb4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
_lb4.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb4.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(80F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(45F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(30);
// An observation line, 45dip tall, is added only when the text is non-empty.
if ((mostCurrent._vcursoritem.GetString("observacao")).equals("") == false) { 
_lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb4.Initialize(mostCurrent.activityBA,"");
_lb4.setText(BA.ObjectToCharSequence("Observação: "+mostCurrent._vcursoritem.GetString("observacao")));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb4.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
 };
_ll = new anywheresoftware.b4a.objects.LabelWrapper();
_ll.Initialize(mostCurrent.activityBA,"");
_ll.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,78,128));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_ll.getObject()),0,_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
 }
};
_cursorverbas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The script comes from the aprovar_pedidos.sql asset with [pedido_android] replaced by the order
// key. Its rows must provide nome, verba_pedido, saldo_verba and aprova_pedido.
_cursorverbas.setObject(mostCurrent._starter._vsql.ExecQuery(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"aprovar_pedidos.sql").replace("[pedido_android]",_pedidolocal)));
// The Fornecedor, Verba and Saldo header row is drawn only when the script returns rows.
if (_cursorverbas.getRowCount()>0) { 
_lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb8.Initialize(mostCurrent.activityBA,"");
_lb8.setText(BA.ObjectToCharSequence("Fornecedor"));
_lb8.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb8.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb8.Initialize(mostCurrent.activityBA,"");
_lb8.setText(BA.ObjectToCharSequence("Verba"));
_lb8.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lb8.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb8.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(40F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(29F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb8.Initialize(mostCurrent.activityBA,"");
_lb8.setText(BA.ObjectToCharSequence("Saldo"));
_lb8.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lb8.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb8.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(70F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(29F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(20);
 };
{
final int step183 = 1;
final int limit183 = _cursorverbas.getRowCount()-1;
_i = 0 ;
for (;(step183 > 0 && _i <= limit183) || (step183 < 0 && _i >= limit183) ;_i = (0 + _i + step183)  ) {
_cursorverbas.setPosition(_i);
_lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb8.Initialize(mostCurrent.activityBA,"");
_lb8.setText(BA.ObjectToCharSequence(_cursorverbas.GetString("nome")));
_lb8.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb8.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb8.Initialize(mostCurrent.activityBA,"");
_lb8.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_cursorverbas.GetString("verba_pedido")),1,2,2,anywheresoftware.b4a.keywords.Common.False)));
_lb8.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lb8.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb8.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(40F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(29F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_lb8 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb8.Initialize(mostCurrent.activityBA,"");
_lb8.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_cursorverbas.GetString("saldo_verba")),1,2,2,anywheresoftware.b4a.keywords.Common.False)));
_lb8.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lb8.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_lb8.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(70F,mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent(29F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
// one supplier without enough budget blocks the approval
if (_cursorverbas.GetInt("aprova_pedido")==0) { 
// Only the balance label, the last _lb8 created for the row, takes the colour, and one blocking
// row keeps _vpermiteaprovar false for the rest of the loop.
_lb8.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
_vpermiteaprovar = anywheresoftware.b4a.keywords.Common.False;
 }else {
_lb8.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
if (_vpermiteaprovar==anywheresoftware.b4a.keywords.Common.True) { 
_vpermiteaprovar = anywheresoftware.b4a.keywords.Common.True;};
 };
 }
};
_cursorverbas.Close();
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(20);
_bb = new anywheresoftware.b4a.objects.ButtonWrapper();
_bb.Initialize(mostCurrent.activityBA,"bntNega");
_bb.setText(BA.ObjectToCharSequence("NEGAR"));
_bb.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
_bb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_bb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent(120),anywheresoftware.b4a.keywords.Common.DipToCurrent(45));
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// without permission the button gets no click event
if (_vpermiteaprovar==anywheresoftware.b4a.keywords.Common.False) { 
_b.Initialize(mostCurrent.activityBA,"");
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
// The bntAprova event name is what routes clicks to _bntaprova_click; the gray variant has an
// empty name and so does nothing when tapped.
_b.Initialize(mostCurrent.activityBA,"bntAprova");
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
_b.setText(BA.ObjectToCharSequence("APROVAR"));
_b.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_b.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(122),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent(120),anywheresoftware.b4a.keywords.Common.DipToCurrent(45));
_b.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(30);
mostCurrent._vpanelmostra.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vpanelmostra.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The scrollable height is the content plus 100dip so the buttons can be scrolled clear of the
// bottom edge.
mostCurrent._vpanelmostra.getPanel().setHeight(_y+anywheresoftware.b4a.keywords.Common.DipToCurrent(100));
// The overlay covers the grid from below the action bar. Back removes it through
// _activity_keypress, and approve and deny remove it before redrawing.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vpanelmostra.getObject()),0,mostCurrent._acb.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,mostCurrent.activityBA));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Sender is the tapped card, since cards are created with the svPanelItem event name. Its tag goes
 * to _vpedidoatual before the detail opens, so the approve and deny buttons update that order.
 */
public static String  _svpanelitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_vpedidoatual = BA.ObjectToString(_panel.getTag());
_mostra_item(BA.ObjectToString(_panel.getTag()));
return "";
}
/**
 * Shows a dialog with a two-column table of supplier and balance for verba rows with tipo 1. The
 * table is built with the table class on a plain panel, which is then placed in a custom dialog.
 */
public static String  _ver_saldo() throws Exception{
mnh.comercial.table _vtable = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog _d1 = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursordb = null;
String[] _header = null;
String[] _statuss = null;
String[] _arq = null;
int _c = 0;
_vtable = new mnh.comercial.table();
_d1 = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_cursordb = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_vtable._initialize(mostCurrent.activityBA,getObject(),"vTable",2);
_vtable._addtoactivity((anywheresoftware.b4a.objects.ActivityWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(), (anywheresoftware.b4a.BALayout)(_p.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(500));
_vtable._rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(35);
_header = new String[2];
java.util.Arrays.fill(_header,"");
_statuss = new String[2];
java.util.Arrays.fill(_statuss,"");
_cursordb.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT fornecedor 'Fornecedor', saldo 'Saldo' FROM verba WHERE tipo=1"));
{
final int step14 = 1;
final int limit14 = 1;
_c = 0 ;
// The loop copies the query's column names and sets both statuses to D; the lines below then give
// the first column E and fix the header texts.
for (;(step14 > 0 && _c <= limit14) || (step14 < 0 && _c >= limit14) ;_c = (0 + _c + step14)  ) {
_header[_c] = _cursordb.GetColumnName(_c);
_statuss[_c] = "D";
 }
};
_statuss[0] = "E";
_header[0] = "Fornecedor";
_header[1] = "Saldo";
_vtable._headercolor = mostCurrent._starter._dcolor;
_vtable._headerfontcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_vtable._setheader(_header,_statuss);
// The supplier column gets half the screen width and the balance column a quarter.
_vtable._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent(50F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(25F,mostCurrent.activityBA)});
{
final int step55 = 1;
final int limit55 = _cursordb.getRowCount()-1;
_c = 0 ;
for (;(step55 > 0 && _c <= limit55) || (step55 < 0 && _c >= limit55) ;_c = (0 + _c + step55)  ) {
_cursordb.setPosition(_c);
_arq = new String[2];
java.util.Arrays.fill(_arq,"");
_arq[0] = _cursordb.GetString2(0);
// swap the separators to the Brazilian format (1.234,56)
_arq[1] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursordb.GetDouble2(1),1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(".","p").replace(",",".").replace("p",",");
_vtable._addrow(_arq);
 }
};
_d1.AddView((android.view.View)(_p.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(5F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(1000));
_d1.Show("Consulta verba por fornecedor","OK","","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Empty sub for the dialog_result event; the deny flow gets that result through WaitFor in
 * ResumableSub_bntNega_click.
 */
public static void  _dialog_result(int _result) throws Exception{
}
}
