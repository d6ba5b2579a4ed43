/*
 * Shows the orders typed on the device and stored in the local SQLite database, in a table under a
 * custom action bar with home, new, edit and delete actions. Depending on the LISTA_CLIENTES
 * parameter, the list shows one client's orders or every client's. The Activity methods build the
 * layout, wait for its first measure, then raise framework events that reach the
 * underscore-prefixed static subs through the process-wide processBA. All subs read their fields
 * through the static mostCurrent. They share state with other screens through named parameters in
 * utils, such as CODIGO_CLIENTE, OPERACAO_PEDIDO and PEDIDO_SELECIONADO. The cursor _vcursor and
 * _table1 are kept in step: a table row index is also the cursor position that later actions read.
 */
package mnh.comercial;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class digitacaopedidolistagem extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. Every static sub reaches its fields through it, so it must
	 * be non-null while they run.
	 */
	public static digitacaopedidolistagem mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout and handed off to
	 * afterFirstLayout. It is reset to false by every onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of this process has been raised, and is passed to
	 * that event as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built once on the first onCreate from the application context
	 * so it outlives any single Activity instance. Every event and hook in this class goes through
	 * it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it so that only one instance remains, and the weak reference does not keep it alive on its
     * own.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA, registers this class's subs and
		// sets the device scale. Later creations reuse all three.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.digitacaopedidolistagem");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (digitacaopedidolistagem).");
                p.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity-level BA is dropped here, because the new one is only built once the
        // layout has a size.
        processBA.sharedProcessBA.activityBA = null;

        layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted 5 ms later only when startFromActivity returns true. Otherwise
        // wl is passed to the helper, and this method schedules nothing further.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a nonzero width. It then copies the measured width
	 * and height into the layout params and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
        public void run() {
            // Guards against running the setup twice if the runnable is posted more than once.
            if (afterFirstLayout)
                return;
            // Polling stops if the activity was paused before the layout was measured.
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout to its measured size, so views added later are placed against fixed
            // dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // A newer instance may have replaced this one during the layout wait. Only the current
        // instance runs the setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.digitacaopedidolistagem");
        
        // Shared weakly, so the process-level BA does not keep this Activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised before the normal flow, and the
        // wrapper is re-initialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.digitacaopedidolistagem", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before instance globals, and both run before activity_create.
        // _globals creates the wrappers that the create sub uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (digitacaopedidolistagem) Create " + (isFirst ? "(first time)" : "") + " **");
        // _activity_create is resumable: it may stop at a dialog wait, so the resume event below
        // can run before its last step.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the create handler changed the current instance, the resume step is skipped for this
		// one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (digitacaopedidolistagem) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the menu is rebuilt with items added during create. Any failure
        // is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu items during create. They become real menu entries on the next
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action-bar home button is enabled only when a handler sub for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar")
                    .getMethod("setHomeButtonEnabled", boolean.class)
                    .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		// Returning false when no items were added shows no menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises "<eventname>_click", with the name lower-cased.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick. Other items go to super, because they
    // are handled by their own click listeners.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries one menu item's event name and raises its click event from the UI thread, with the
	 * item title as sender.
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
    /**
     * Class handed to StartActivity by other screens, and to the table as its event target.
     */
    public static Class<?> getObject() {
		return digitacaopedidolistagem.class;
	}
	/**
	 * Cached answers to whether the key handler subs exist. Each is null until the first key event
	 * looks it up.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any sub is asked.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On JELLY_BEAN_MR2 and later, the back key is consumed at once and the handler runs
			// later on the handler thread, which decides whether to finish. Other keys run the
			// handler synchronously and fall back to super when it returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result or true consumes the key. For example, if the handler returns false
			// for KEYCODE_BACK, the activity finishes and the key still counts as handled. A false
			// result for any other key returns false.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key-down, a null result or true consumes the key; false lets super handle
			// it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so that a later getIntent returns the newest intent rather than the one that
		// first started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // If _activity is null, the pause came before afterFirstLayout finished, so there is
        // nothing to report.
        if (_activity == null)
            return;
        // A stale instance pausing after another one became current raises no event.
        if (this != mostCurrent)
			return;
		// Open dialogs are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (digitacaopedidolistagem) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (digitacaopedidolistagem) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the activity paused and clears mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised directly, so it runs after the current
        	// lifecycle call returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resuming instance weakly. It raises activity_resume only if that instance is still
     * the current one when the posted message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event if the activity paused again, or another instance became current,
			// before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (digitacaopedidolistagem) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first. The hook then receives only the two codes, not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and creates this screen's wrapper objects.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are read by the same index, so both arrays must be the same
        // length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each permission raises its own event.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Runs the app's main module process globals through reflection. Any failure is rethrown
     * unchecked and stops the create flow.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Action bar whose item clicks arrive as ACB_ItemClicked.
 */
public de.amberhome.SimpleActionBar.ActionBarWrapper _acb = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _homeicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _novoicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _alteraicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _excluiicon = null;
/**
 * Result of the last grid query. Its position is moved to the tapped row, and edit and delete read
 * the selected order from it.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursor = null;
/**
 * Grid that shows the cursor rows, one table row per cursor row in the same order.
 */
public mnh.comercial.table _table1 = null;
/**
 * References to the app's other modules, used only to reach their members.
 */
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
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Creates fresh wrappers on each create. The icons and action bar are only initialized later, in
 * _carregaactionbar.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._novoicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._alteraicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._excluiicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._table1 = new mnh.comercial.table();
return "";
}
/**
 * Starts the resumable create sub with a null parent. It reaches every field through the static
 * mostCurrent.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
// Each case is one step of Activity_Create; returning leaves the sub until the awaited event resumes it.
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(mnh.comercial.digitacaopedidolistagem parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
mnh.comercial.digitacaopedidolistagem parent;
boolean _firsttime;
/**
 * Route check result. 0 passes, 1 means the device is too far from the client (the message shows
 * the distance), and any other nonzero value means the client is not on today's route.
 */
int _vvalida = 0;
/**
 * Button code from the overdue-titles dialog, filled when the sub resumes.
 */
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// "S" marks this screen as open. _activity_pause sets it back to "N" only when the user closes the
// screen.
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","S");
if (true) break;

case 1:
this.state = 6;
// The cached listdigitados file is removed on every create.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"listdigitados")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"listdigitados");
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// The starter's database connection is opened here only if it is not already open.
if (parent.mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._starter._vsql.Initialize(parent.mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = 13;
// The draft order header parameters are cleared so the next new order starts empty.
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"PED_DATA_EMBARQUE","");
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"PED_TIPO_PEDIDO","");
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"PED_COND_CLIENTE","");
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"PED_ORDEM_COMPRA","");
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"PED_OBSERVACAO","");
if (true) break;

case 13:
this.state = 39;
// When CHAMA_DIGITACAO is "S", the same route and overdue checks as the "novo" action run, and the
// order screen opens directly. Failed route checks skip to case 39, so only this screen is built.
if ((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CHAMA_DIGITACAO")).equals("S")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"OPERACAO_PEDIDO","N");
_vvalida = 0;
// Checks the selected client against the route for type "P".
_vvalida = parent.mostCurrent._utils._cliente_roteiro(mostCurrent.activityBA,parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE"),"P");
if (true) break;

case 16:
this.state = 31;
// With ROTEIRO_OBRIGATORIO "S", any failure shows a message and skips the order screen. With "N"
// and failure 1, a distance warning shows and the order screen is also skipped. For example, "N"
// with 2 goes 26, 27, 30, 39: no message and no order screen. Result 0 or any other setting goes
// on to the overdue check at 31.
if ((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ROTEIRO_OBRIGATORIO")).equals("S") && _vvalida!=0) { 
this.state = 18;
}else if((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ROTEIRO_OBRIGATORIO")).equals("N") && _vvalida!=0) { 
this.state = 26;
}if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (_vvalida==1) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Distancia maior que "+parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"DISTANCIA_GPS")+" metros do cliente "+parent.mostCurrent._utils._vdistanciacliente+", impossivel digitar pedido."),BA.ObjectToCharSequence("Atenção"),processBA);
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cliente não esta no roteiro diario, impossivel digitar pedido."),BA.ObjectToCharSequence("Atenção"),processBA);
 if (true) break;

case 24:
// A failed route check skips the order screen; case 39 still builds the action bar and the grid.
this.state = 39;
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 30;
if (_vvalida==1) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Distancia maior que "+parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"DISTANCIA_GPS")+" metros do cliente "+parent.mostCurrent._utils._vdistanciacliente+", impossivel digitar pedido."),BA.ObjectToCharSequence("Atenção"),processBA);
 if (true) break;

case 30:
this.state = 39;
 if (true) break;

case 31:
this.state = 38;
// Only when DIGITA_EM_ATRASO is "N" are overdue titles counted. Any count above 0 shows a dialog,
// and after it closes the order screen still opens at 38.
if ((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"DIGITA_EM_ATRASO")).equals("N")) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 37;
if (parent.mostCurrent._utils._pega_titulo_atraso(mostCurrent.activityBA)>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cliente com titulos em atraso, favor entrar em contato com o financeiro."),BA.ObjectToCharSequence("Atenção"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,false);
// resume returns here. When the msgbox_result event fires, resume is called again in state 40 with
// the button code in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 40;
return;
case 40:
this.state = 37;
_result = (Integer) result[0];
 if (true) break;

case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = 39;
// Opens the order entry screen. This screen keeps running beneath it and reloads its grid on the
// next resume.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._digitacaopedido.getObject()));
 if (true) break;

case 39:
this.state = -1;
// Every path ends here. The action bar must be built before the grid, because the grid is placed
// using the bar's height.
parent.mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_carregaactionbar();
_carregagrid();
if (true) return ;

            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
// Only a close by the user clears the flag. A pause caused by opening another screen leaves it
// "S".
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","N");
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Reopens the database if needed. The grid is reloaded on every resume, so orders added or edited
// in the order screen appear on return.
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","S");
_carregagrid();
return "";
}
/**
 * Loads four asset icons and registers the actions with the starter's ids. ACB_ItemClicked
 * compares the clicked id against those same ids.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._novoicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add-36.png").getObject());
mostCurrent._alteraicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Altera_48.png").getObject());
mostCurrent._excluiicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete-36.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
// The bar's own title is left empty, and the text is set on the Activity instead.
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Pedidos Digitados"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(58));
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_novo,(android.graphics.drawable.Drawable)(mostCurrent._novoicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_altera,(android.graphics.drawable.Drawable)(mostCurrent._alteraicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_exclui,(android.graphics.drawable.Drawable)(mostCurrent._excluiicon.getObject()));
mostCurrent._acb.setBackground(mostCurrent._utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject());
// The bar is added at the top, full screen width and 60 dip high.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
return "";
}
/**
 * Deletes only when a row has been selected. The order's pedidoLocal comes from the cursor's
 * current row, and the client code from CODIGO_CLIENTE; the cell click sets both. The header,
 * items, combo items and type-P visits of that order are removed, and the grid is then reloaded.
 */
public static String  _excluir_dados() throws Exception{
if (mostCurrent._table1._selectedrow>=0) { 
mostCurrent._starter._vsql.ExecNonQuery2("DELETE FROM PEDIDO WHERE cliente=? AND pedidoLocal=?",Common.ArrayToList(new Object[] {String.valueOf(mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE")),String.valueOf(mostCurrent._vcursor.GetString("pedidoLocal"))}));
mostCurrent._starter._vsql.ExecNonQuery2("DELETE FROM pedido_item WHERE pedidoLocal=?",Common.ArrayToList(new Object[] {String.valueOf(mostCurrent._vcursor.GetString("pedidoLocal"))}));
mostCurrent._starter._vsql.ExecNonQuery2("DELETE FROM pedido_item_combo WHERE pedidoLocal=?",Common.ArrayToList(new Object[] {String.valueOf(mostCurrent._vcursor.GetString("pedidoLocal"))}));
mostCurrent._starter._vsql.ExecNonQuery2("DELETE FROM visitas WHERE tipo='P' AND pedido=?",Common.ArrayToList(new Object[] {String.valueOf(mostCurrent._vcursor.GetString("pedidoLocal"))}));
_carregagrid();
 };
return "";
}
/**
 * Starts the resumable click handler with a null parent, like the create sub.
 */
public static void  _acb_itemclicked(int _itemid) throws Exception{
ResumableSub_ACB_ItemClicked rsub = new ResumableSub_ACB_ItemClicked(null,_itemid);
rsub.resume(processBA, null);
}
// Each case is one step of ACB_ItemClicked; returning leaves the sub until the awaited event resumes it.
public static class ResumableSub_ACB_ItemClicked extends BA.ResumableSub {
public ResumableSub_ACB_ItemClicked(mnh.comercial.digitacaopedidolistagem parent,int _itemid) {
this.parent = parent;
this._itemid = _itemid;
}
mnh.comercial.digitacaopedidolistagem parent;
int _itemid;
/**
 * Answer of the delete confirmation dialog.
 */
int _ret = 0;
int _vvalida = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ret = 0;
if (true) break;

case 1:
this.state = 60;
// The clicked id's index among home, novo, altera and exclui picks the branch: 0 finishes the
// screen, 1 adds, 2 edits, 3 deletes. An id that matches none keeps state 60, and the sub ends.
switch (BA.switchObjectToInt(_itemid,parent.mostCurrent._starter._id_action_home,parent.mostCurrent._starter._id_action_novo,parent.mostCurrent._starter._id_action_altera,parent.mostCurrent._starter._id_action_exclui)) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 45;
if (true) break;
}
case 3: {
this.state = 51;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 60;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 29;
// With VALIDA_GPS "S", GPS that is off shows a message and returns without the sub ever resuming,
// so no order opens. Route checks only run when validation is on.
if ((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"VALIDA_GPS")).equals("S")) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 12;
if (parent.mostCurrent._starter._vgpsativado==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("GPS desligado, impossivel digitar o pedido..."),BA.ObjectToCharSequence("Atenção"),processBA);
if (true) return ;
 if (true) break;

case 12:
this.state = 13;
_vvalida = 0;
_vvalida = parent.mostCurrent._utils._cliente_roteiro(mostCurrent.activityBA,parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE"),"P");
if (true) break;

case 13:
this.state = 28;
// Same route rules as in create, but any failing branch returns at state 21 or 27 and the sub ends
// there. For example, "N" with result 2 goes 23, 24, 27, then returns with no message.
if ((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ROTEIRO_OBRIGATORIO")).equals("S") && _vvalida!=0) { 
this.state = 15;
}else if((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ROTEIRO_OBRIGATORIO")).equals("N") && _vvalida!=0) { 
this.state = 23;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if (_vvalida==1) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Distancia maior que "+parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"DISTANCIA_GPS")+" metros do cliente "+parent.mostCurrent._utils._vdistanciacliente+", impossivel digitar pedido."),BA.ObjectToCharSequence("Atenção"),processBA);
 if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cliente não esta no roteiro diario, impossivel digitar pedido."),BA.ObjectToCharSequence("Atenção"),processBA);
 if (true) break;

case 21:
this.state = 28;
if (true) return ;
 if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 27;
if (_vvalida==1) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Distancia maior que "+parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"DISTANCIA_GPS")+" metros do cliente "+parent.mostCurrent._utils._vdistanciacliente+", impossivel digitar pedido."),BA.ObjectToCharSequence("Atenção"),processBA);
 if (true) break;

case 27:
this.state = 28;
if (true) return ;
 if (true) break;

case 28:
// Case 28 falls straight through to 29 when all checks pass.
this.state = 29;

case 29:
this.state = 30;
// "N" tells the order screen to start a new order, and GRAVA_VISITA "S" asks it to record a visit.
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"OPERACAO_PEDIDO","N");
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"GRAVA_VISITA","S");
if (true) break;

case 30:
this.state = 43;
// With LISTA_CLIENTES "N", the list already belongs to one client, so the order opens after the
// overdue check. Otherwise this screen closes and the client list opens, so a client can be picked
// first.
if ((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"LISTA_CLIENTES")).equals("N")) { 
this.state = 32;
}else {
this.state = 42;
}if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 40;
if ((parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"DIGITA_EM_ATRASO")).equals("N")) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
this.state = 39;
if (parent.mostCurrent._utils._pega_titulo_atraso(mostCurrent.activityBA)>0) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
// This dialog only informs: after OK, the order screen still opens at state 40.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cliente com titulos em atraso, permitida a digitação apenas para pagamento a vista."),BA.ObjectToCharSequence("Atenção"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 61;
return;
case 61:
this.state = 39;
_result = (Integer) result[0];
 if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = 43;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._digitacaopedido.getObject()));
 if (true) break;

case 42:
this.state = 43;
parent.mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._menuclienteslista.getObject()));
 if (true) break;

case 43:
this.state = 60;
 if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 49;
// Editing needs at least one row. The order opened is the one at the cursor's current position,
// and "A" with GRAVA_VISITA "N" tells the order screen to edit without recording a visit.
if (parent.mostCurrent._vcursor.getRowCount()>0) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"OPERACAO_PEDIDO","A");
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"PEDIDO_SELECIONADO",parent.mostCurrent._vcursor.GetString("pedido.pedidoLocal"));
parent.mostCurrent._utils._set_parametro(mostCurrent.activityBA,"GRAVA_VISITA","N");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._digitacaopedido.getObject()));
 if (true) break;

case 49:
this.state = 60;
if (true) return ;
 if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 59;
if (parent.mostCurrent._vcursor.getRowCount()>0) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 55;
// Msgbox2 is the modal dialog form, so _ret holds the answer directly and no wait state is needed.
_ret = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Deseja realmente excluir o registro ?"),BA.ObjectToCharSequence("Atenção"),"OK","Cancelar","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (true) break;

case 55:
this.state = 58;
// Only OK, the positive button, deletes; Cancel leaves the data untouched.
if (_ret==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
_excluir_dados();
 if (true) break;

case 58:
this.state = 59;
 if (true) break;

case 59:
this.state = 60;
 if (true) break;

case 60:
this.state = -1;
if (true) return ;

            }
        }
    }
}
/**
 * A tap moves the cursor to the tapped row, so edit and delete act on it. It also copies that
 * order's client into CODIGO_CLIENTE; for example, tapping row 2 sets cursor position 2 and takes
 * the client from that row.
 */
public static String  _table1_cellclick(int _column,int _row) throws Exception{
mostCurrent._vcursor.setPosition(_row);
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE",mostCurrent._vcursor.GetString("pedido.cliente"));
mostCurrent._table1._selectedrow = _row;
return "";
}
/**
 * A long press selects the row exactly as a tap does.
 */
public static String  _table1_celllongclick(int _column,int _row) throws Exception{
mostCurrent._vcursor.setPosition(_row);
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE",mostCurrent._vcursor.GetString("pedido.cliente"));
mostCurrent._table1._selectedrow = _row;
return "";
}
/**
 * Rebuilds the grid from a fresh query, under a progress dialog. The table stays hidden while rows
 * are added and is shown at the end.
 */
public static String  _carregagrid() throws Exception{
int _qtdcol = 0;
String[] _titulo = null;
String[] _alinhamento = null;
int[] _largura = null;
int _i = 0;
int _j = 0;
int _k = 0;
String[] _valor = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
_qtdcol = 0;
// The previous cursor is closed before it is replaced.
if (mostCurrent._vcursor.IsInitialized()) mostCurrent._vcursor.Close();
// "N" lists one client's orders in 4 columns: date, local order number, item count, and total
// minus verbaValor. Any other value lists all clients' orders in 6 columns, adding company name
// and delivery date. Both queries join the items and group by order, so only orders with onAndroid
// = 1 and at least one item appear.
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"LISTA_CLIENTES")).equals("N")) { 
_qtdcol = 4;
mostCurrent._vcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._starter._vsql.ExecQuery2("Select strftime('%d/%m/%Y',pedido.dataPedidoLocal) 'Data Emissão', pedido.pedidoLocal 'Pedido Local.', count(pedido_item.sequencia) 'Itens', (pedido.totalPedido - pedido.verbaValor)  'Total Ped', * FROM PEDIDO, pedido_item WHERE pedido.cliente=? AND pedido.onAndroid = 1 and pedido.pedidoLocal = pedido_item.pedidoLocal group by pedido.pedidoLocal",new String[] {String.valueOf(mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE"))}));
 }else {
_qtdcol = 6;
mostCurrent._vcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._starter._vsql.ExecQuery("Select strftime('%d/%m/%Y',pedido.dataPedidoLocal) 'Data Emissão', pedido.pedidoLocal 'Pedido Local.', count(pedido_item.sequencia) 'Itens', (pedido.totalPedido - pedido.verbaValor) 'Total Ped', cli.razao_social 'Razão Social', strftime('%d/%m/%Y',dataEmbarque) 'Data Entrega', * FROM PEDIDO, pedido_item LEFT JOIN cliente cli on cli.idCliente = pedido.cliente WHERE pedido.onAndroid = 1 and pedido.pedidoLocal = pedido_item.pedidoLocal group by pedido.pedidoLocal"));
 };
// The old table content is cleared before the table is initialized again.
if (mostCurrent._table1._isinitialized) { 
mostCurrent._table1._clearall();
 };
mostCurrent._table1._initialize(mostCurrent.activityBA,getObject(),"Table1",_qtdcol);
mostCurrent._table1._mostrastatus = 0;
mostCurrent._table1._fontsize = 16;
// Placed just below the action bar and stretched to the screen width.
mostCurrent._table1._addtoactivity(mostCurrent._activity,Common.DipToCurrent(1),mostCurrent._acb.getHeight()+Common.DipToCurrent(2),Common.PerXToCurrent(100F,mostCurrent.activityBA),Common.PerYToCurrent(100F,mostCurrent.activityBA)-mostCurrent._acb.getHeight()+Common.DipToCurrent(2));
mostCurrent._table1._visible(false);
_titulo = new String[_qtdcol];
java.util.Arrays.fill(_titulo,"");
_alinhamento = new String[_qtdcol];
java.util.Arrays.fill(_alinhamento,"");
_largura = new int[_qtdcol];
{
final int step36 = 1;
final int limit36 = _qtdcol-1;
_i = 0 ;
// Column titles are the query's column aliases, and every column starts centered ("C").
for (;_i <= limit36 ;_i = _i + step36 ) {
_titulo[_i] = mostCurrent._vcursor.GetColumnName(_i);
_alinhamento[_i] = "C";
 }
};
if (_largura.length>0) { 
// The first four widths add up to 100% of the screen width.
_largura[0] = Common.PerXToCurrent(20F,mostCurrent.activityBA);
_largura[1] = Common.PerXToCurrent(40F,mostCurrent.activityBA);
_largura[2] = Common.PerXToCurrent(10F,mostCurrent.activityBA);
_largura[3] = Common.PerXToCurrent(30F,mostCurrent.activityBA);
 };
// The two extra columns get fixed widths of 250 and 100 dip, and column 4 uses alignment "E".
if (_qtdcol==6) { 
_largura[4] = Common.DipToCurrent(250);
_alinhamento[4] = "E";
_largura[5] = Common.DipToCurrent(100);
_alinhamento[5] = "C";
 };
mostCurrent._table1._setheader(_titulo,_alinhamento);
mostCurrent._table1._setcolumnswidths(_largura);
{
final int step50 = 1;
final int limit50 = mostCurrent._vcursor.getRowCount()-1;
_j = 0 ;
for (;_j <= limit50 ;_j = _j + step50 ) {
mostCurrent._vcursor.setPosition(_j);
_valor = new String[_qtdcol];
java.util.Arrays.fill(_valor,"");
{
final int step52 = 1;
final int limit52 = _qtdcol-1;
_k = 0 ;
for (;_k <= limit52 ;_k = _k + step52 ) {
_valor[_k] = mostCurrent._vcursor.GetString2(_k);
// Column 3 holds the order total, shown as currency
if (_k==3) { 
// NumberFormat2 keeps exactly two decimals and no grouping, so a total of 150.5 shows with two
// decimal digits after "R$ ".
_valor[_k] = "R$ "+Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursor.GetString2(_k)),1,2,2,false);
 }else {
_valor[_k] = mostCurrent._vcursor.GetString2(_k);
 };
 }
};
mostCurrent._table1._addrow(_valor);
 }
};
// Selecting the first row keeps the cursor position and CODIGO_CLIENTE aligned with a visible row.
// In the all-clients mode, this replaces CODIGO_CLIENTE with the first order's client.
if (mostCurrent._vcursor.getRowCount()>0) { 
mostCurrent._table1._jumptorow(0);
_table1_cellclick(0,0);
 };
mostCurrent._table1._visible(true);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Empty handler for the msgbox_result event. The resumable subs receive the same event through
 * WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
