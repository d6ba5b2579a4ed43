/*
 * Shows the order history stored in the local SQLite database as a scrollable table and lets the
 * user filter it by status, by date range or by seller, depending on the user type. It can also
 * refresh one order's history from a server. When the activity is created it opens the database if
 * needed and builds the action bar with the status spinner. It then builds the filter panel, and
 * `_carregagrid` queries `historicopedido` and fills the table. Every static sub reaches the views
 * through `mostCurrent`. `_vcursorconsulta` stays open after loading, so cell clicks map table
 * rows back to cursor rows. The selected order is passed on through `starter._vcodigopedido`.
 * `_carregaactionbar` must run before the filter panel and the grid, because both read the action
 * bar height and the status spinner.
 */
package mnh.comercial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class consultapedidos extends Activity implements B4AActivity{
	/**
	 * Set in `onCreate` and `onResume`, and cleared in `onPause` unless `dontPause` is set. Every
	 * static sub below dereferences it to reach the views, so those subs assume an instance is in
	 * front.
	 */
	public static consultapedidos mostCurrent;
	/**
	 * Reset to false in each `onCreate`, so a recreated instance waits again for its first layout
	 * before any events are raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to `activity_create` as FirstTime. It stays true only until the first create event
	 * has been raised in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once, by the first `onCreate` in the process, and reused by later instances.
	 * `activityBA`, by contrast, is rebuilt per instance in `afterFirstLayout`.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to the last instance that paused without finishing. The next `onCreate`
     * finishes that instance, so at most one older instance is left alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, `onPause` still raises `activity_pause`, but keeps `mostCurrent` and does not
     * mark the activity as paused.
     */
    public static boolean dontPause;
    /**
     * Two slots, both empty strings after `_process_globals`. Slot 0 receives the Cliente column
     * up to its line-break marker and slot 1 the Cidade/Estado column, just before the item
     * activity is started.
     */
    public static String[] _vnomecliente = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds the process BA and records the screen
		// density. Later creations instead finish the stale instance held in `previousOne`.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.consultapedidos");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (consultapedidos).");
				previous.finish();
			}
		}
        // The runtime treats the activity as paused until `afterFirstLayout` clears this flag, so
        // events are not delivered to an instance whose views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the link to the previous instance's BA; the new one is stored only once the layout
        // is measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The same `WaitForLayout` runnable is handed to the starter helper. The 5 ms layout poll
        // is posted from here only when the helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its size and calls
	 * `afterFirstLayout` exactly once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A poll that arrives after the layout has been handled, or after the activity left
			// the foreground, simply stops re-posting itself.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezing the measured height and width into the layout params keeps later size
			// calculations fixed to the first measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A poll queued for an instance that has since been replaced does nothing.
        if (this != mostCurrent)
            return;
        this.activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.consultapedidos");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {

			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.consultapedidos", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals. `initializeGlobals` creates the view
        // wrappers that `activity_create` uses, so it must come before the create event is raised.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (consultapedidos) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If creation handed the foreground to another instance, this one skips its resume event.
		if (mostCurrent != this)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultapedidos) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On Honeycomb and later, the options menu is invalidated through reflection, so
        // `onCreateOptionsMenu` runs again and picks up items added during create. A failure is
        // only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
    /**
     * Collects menu items lazily. `onCreateOptionsMenu` turns each one into a platform menu item.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new java.util.ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an `activity_actionbarhomeclick`
            // handler exists; any reflection failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no collected items, returning false shows no menu.
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			final android.view.MenuItem mi = menu.add(bmi.title);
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
			// The event name is lower-cased with `BA.cul`, and a click raises `<name>_click` with
			// the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home button is handled here; other items go through their own click
    // listeners.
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
    // The hook's result is ignored, and the menu is always shown.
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
       // The focus event is raised only when a handler is defined.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
    	/**
    	 * Returning true marks the click as consumed, so the platform does no further handling.
    	 */
    	public boolean onMenuItemClick(android.view.MenuItem item) {
            
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
    	}
    }
    /**
     * Returns the class that `StartActivity` and `httpjob._initialize` receive to refer to this
     * activity.
     */
    public static Class<?> getObject() {
		return consultapedidos.class;
	}
    /**
     * Lazily cached `subExists` lookups, filled on the first key event so later events skip the
     * lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On Jelly Bean MR2 and later, Back is handled later through the handler and consumed
            // at once. Every other key is handled inline, and its result decides whether the
            // default handling runs.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
						HandleKeyDelayed hke = new HandleKeyDelayed();
						hke.kc = keyCode;
						BA.handler.post(hke);
						return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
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
		/**
		 * A null or true result from `activity_keypress` consumes the key. A false result on Back
		 * finishes the activity. A false result on any other key falls through to the default
		 * handling.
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
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Key-up follows the same rule: a null or true result consumes the event.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes later `getIntent` calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // `_activity` is still null until `afterFirstLayout` has run, so a pause before then has
        // nothing to report.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (consultapedidos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (consultapedidos) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the runtime as paused and clears `mostCurrent`.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next `onCreate` can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// After a destroy there is no previous instance left to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, so it runs after the
        	// platform's resume has completed.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference to the instance it was posted for. When it runs, it does nothing
     * unless that instance is still `mostCurrent`, and it checks again after logging before
     * raising `activity_resume`.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            consultapedidos current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (consultapedidos) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to the process BA for dispatch. The hook receives only the request and result
		// codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising `globals` runs `_globals` below, which creates a fresh set of view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One `activity_permissionresult` event is raised per permission, carrying its name and a
    // granted flag. `grantResults` is indexed in step with `permissions`.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Action bar built in `_carregaactionbar`. Its height sets the top of the filter panel and of the
 * table.
 */
public de.amberhome.SimpleActionBar.ActionBarWrapper _acb = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _homeicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _consultaicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _atualizaicon = null;
/**
 * Result of the last grid query. Its row order matches the table's data rows, so a table row index
 * is also a cursor position. It stays open after loading, and the next load closes it.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorconsulta = null;
/**
 * Used only while filling the status spinner, and closed right after.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorstatus = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _vspstatus = null;
/**
 * Table rebuilt on each grid load. Its data rows are followed by one totals row.
 */
public mnh.comercial.table _tablepedidos = null;
/**
 * Start and end date fields, expected in dd/MM/yyyy. They are shown only to users of type 2 or 6.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _vdatafiltro = null;
public anywheresoftware.b4a.objects.EditTextWrapper _vdatafiltrofim = null;
/**
 * Seller spinner whose items are "id-nome". It is shown only to users who are not of type 2 or 6.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _vspvendedor = null;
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
/**
 * Static members of `starter` and the other modules are read through these fields even while they
 * remain null; Java resolves static access by type, not by the reference.
 */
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
 * Runs the process globals of the `main` class, found by reflection from the package name. Any
 * failure is rethrown unchecked, so creation stops.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * `switchObjectToInt` returns the position of the item id among the three starter ids. Home
 * finishes the activity, atualiza refreshes the selected order's status, and consulta opens the
 * item screen. An id that matches none of them does nothing.
 */
public static String  _acb_itemclicked(int _itemid) throws Exception{
switch (BA.switchObjectToInt(_itemid,mostCurrent._starter._id_action_home,mostCurrent._starter._id_action_atualiza,mostCurrent._starter._id_action_consulta)) {
case 0: {
mostCurrent._activity.Finish();
 break; }
case 1: {
_atualizastatuspedido();
 break; }
case 2: {
// The cursor row used is whichever was set last: the clicked cell's row, or, right after a load,
// the last data row reached by the fill loop.
if (mostCurrent._vcursorconsulta.getRowCount()>0) { 
mostCurrent._starter._vcodigopedido = mostCurrent._vcursorconsulta.GetString("nrpedido");
// The query writes a two-character backslash-n marker into the Cliente column, and `indexOf` looks
// for that same two-character text. For example, "12-ACME" followed by the marker and "X/SP"
// yields "12-ACME".
_vnomecliente[0] = mostCurrent._vcursorconsulta.GetString2(2).substring(0,mostCurrent._vcursorconsulta.GetString2(2).indexOf("\\n"));
_vnomecliente[1] = mostCurrent._vcursorconsulta.GetString2(3);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultapedidositem.getObject()));
 };
 break; }
}
;
return "";
}
/**
 * Starts the resumable create sequence. It runs synchronously until its first wait and continues
 * once the grid reports completion.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each `resume` call loops through numbered states. A `break` moves on to the next state, and a
 * `return` after `WaitFor` suspends the sub until the awaited event calls `resume` again with the
 * event arguments in `result`.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(mnh.comercial.consultapedidos parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
mnh.comercial.consultapedidos parent;
boolean _firsttime;
int _result = 0;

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
this.state = 6;
// The database is opened only once per process: file Database.db3 in `starter._vpathdb`, with the
// create flag false.
if (!starter._vsql.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
starter._vsql.Initialize(starter._vpathdb,"Database.db3",false);
break;

case 6:
this.state = 7;
mostCurrent._activity.setColor(Colors.White);
// The action bar and the status spinner must exist before the filter panel and the grid, which
// read the bar height and the selected status.
_carregaactionbar();
break;

case 7:
this.state = 10;
if (!utils._get_parametro(mostCurrent.activityBA,"FILTRA_STATUS_PED").equals("-1")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
mostCurrent._vspstatus.setSelectedIndex(mostCurrent._vspstatus.IndexOf("Todos"));
break;

case 10:
this.state = -1;
// The filter panel is built before the grid is loaded, because the grid reads the date fields and
// the seller spinner. The sub then waits for "complete" and resumes at state 11 with the grid's
// result.
_carregafiltrodata();
Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 11;
return;

case 11:
this.state = -1;
_result = (Integer) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Nothing is saved on pause; the cursor and views are rebuilt on the next create.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Resume reopens the database if needed and applies the same status-spinner rule as create, but
 * does not reload the grid.
 */
public static String  _activity_resume() throws Exception{
if (!starter._vsql.IsInitialized()) { 
starter._vsql.Initialize(starter._vpathdb,"Database.db3",false);
 };
if (!utils._get_parametro(mostCurrent.activityBA,"FILTRA_STATUS_PED").equals("-1")) { 
mostCurrent._vspstatus.setSelectedIndex(mostCurrent._vspstatus.IndexOf("Todos"));
 };
return "";
}
public static void  _atualizastatuspedido() throws Exception{
ResumableSub_AtualizaStatusPedido rsub = new ResumableSub_AtualizaStatusPedido(null);
rsub.resume(processBA, null);
}
/**
 * Refreshes one order. It looks up the order's local number, posts it to the server, and runs the
 * returned lines inside one transaction that first deletes the order's rows. It then reloads the
 * grid and reselects the saved row. From state 4 onward, any exception jumps to state 27.
 */
public static class ResumableSub_AtualizaStatusPedido extends BA.ResumableSub {
public ResumableSub_AtualizaStatusPedido(mnh.comercial.consultapedidos parent) {
this.parent = parent;
}
mnh.comercial.consultapedidos parent;
String _vusuariocodigo = "";
String _vendacesso = "";
String _text = "";
int _vposicaocursor = 0;
String _vpedidolocal = "";
httpjob _j = null;
String _vtmpfile = "";
List _vlisttmp = null;
int _i = 0;
int _result = 0;
int step18;
int limit18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Both parameters are read on every refresh. `ENDERECO_ACESSO` is the base the service name is
// appended to.
_vusuariocodigo = utils._get_parametro(mostCurrent.activityBA,"USUARIO_ACESSO");
_vendacesso = utils._get_parametro(mostCurrent.activityBA,"ENDERECO_ACESSO");
_text = "";
_vposicaocursor = 0;
_vpedidolocal = "";
break;

case 1:
this.state = 4;
// With no order selected, a message is shown and the sub returns without waiting on anything, so
// the refresh ends there and the progress dialog is never opened.
if (starter._vcodigopedido.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.MsgboxAsync(BA.ObjectToCharSequence("Selecione algum pedido!"),BA.ObjectToCharSequence("Atenção"),processBA);
return;

case 4:
this.state = 28;
this.catchState = 27;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 27;
// The order's `pedidoLocal` value, not `nrpedido`, is what is sent to the server.
_vpedidolocal = starter._vsql.ExecQuerySingleResult("SELECT pedidoLocal FROM historicopedido WHERE pedido = "+starter._vcodigopedido);
_text = "vendedor="+_vusuariocodigo;
_text = _text+"&senha=<password>&pedido="+_vpedidolocal;
Common.LogImpl("828442641","Ped:"+_vpedidolocal,0);
// A non-cancelable progress dialog is shown. Every path from here ends at state 28, which hides
// it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Atualizando Status do pedido..."),false);
_j = new httpjob();
_j._initialize(processBA,"",consultapedidos.getObject());
// The request gives up after 30000 ms, and the job then reports failure.
_j._getrequest().setTimeout(30000);
_j._poststring(_vendacesso+"Android.BuscarHistoricoPedido",_text);
// Suspends until the job raises "jobdone". The sub resumes at state 29 with the finished job in
// `result[0]`.
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 29;
return;

case 29:
this.state = 7;
_j = (httpjob) result[0];
break;

case 7:
this.state = 25;
// On failure, the error message is logged and the job released, with no change to the database.
if (_j._success) { 
this.state = 9;
}else {
this.state = 24;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 22;
// An empty response body skips the update, leaving the local history and the grid as they were.
if (!_j._getstring().equals("")) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
Common.LogImpl("828442651",_j._getstring(),0);
// The response is written to a cache file named after the current time in milliseconds plus
// ".txt". It is then read back as a list of lines, one list entry per line of the response.
_vtmpfile = BA.NumberToString(DateTime.getNow())+".txt";
File.WriteString(File.getDirInternalCache(),_vtmpfile,_j._getstring());
_vlisttmp = new List();
_vlisttmp = File.ReadList(File.getDirInternalCache(),_vtmpfile);
// The cursor position is saved before the reload, so the same table row can be reselected
// afterwards.
_vposicaocursor = mostCurrent._vcursorconsulta.getPosition();
// The transaction opens before the deletes, so the deletes and the statements that follow are
// committed together.
starter._vsql.BeginTransaction();
starter._vsql.ExecNonQuery("DELETE FROM historicopedido WHERE pedido = '"+starter._vcodigopedido+"'");
starter._vsql.ExecNonQuery("DELETE FROM historicopedidoitem WHERE pedido = '"+starter._vcodigopedido+"'");
break;

case 13:
this.state = 16;
step18 = 1;
// With an empty line list, the limit is -1 and the loop body never runs.
limit18 = _vlisttmp.getSize()-1;
_i = 0 ;
this.state = 30;
break;

case 30:
this.state = 16;
// With `step18` fixed at 1, only the ascending test applies. For 3 lines, `_i` runs 0, 1, 2 and
// the loop stops when it reaches 3.
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 15;
break;

case 31:
this.state = 30;
_i += step18;
break;

case 15:
this.state = 31;
// each line of the server response is an SQL statement
starter._vsql.ExecNonQuery(BA.ObjectToString(_vlisttmp.Get(_i)));
break;

case 16:
this.state = 21;
// The temp file is deleted only if it still exists, so a missing file does not raise an error.
if (File.Exists(File.getDirInternalCache(),_vtmpfile)) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
File.Delete(File.getDirInternalCache(),_vtmpfile);
break;

case 21:
this.state = 22;
// The changes are committed only after every line has run without an exception.
starter._vsql.TransactionSuccessful();
starter._vsql.EndTransaction();
// The grid is rebuilt from the updated table, and the sub resumes at state 32 when it completes.
Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 32;
return;

case 32:
this.state = 22;
_result = (Integer) result[0];
// Clicking column 1 at the saved position makes that row current again without opening the legend,
// which only column 0 does. For example, a saved position of 4 reselects row 4.
_tablepedidos_cellclick(1,_vposicaocursor);
break;

case 22:
this.state = 25;
// The job is released once its response has been consumed.
_j._release();
break;

case 24:
this.state = 25;
Common.LogImpl("828442671","Exportando dados: "+_j._errormessage,0);
_j._release();
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
// Resetting `catchState` makes any further exception propagate instead of looping back here.
this.catchState = 0;
// A failed statement rolls the update back, so the database is not left in the transaction. The
// temp file exists only from just before BeginTransaction (case 12) until case 18 deletes it.
if (!_vtmpfile.equals("") && File.Exists(File.getDirInternalCache(),_vtmpfile)) { 
File.Delete(File.getDirInternalCache(),_vtmpfile);
starter._vsql.EndTransaction();
}
// `_j` is null only if the failure happened before the job was created.
if (_j != null) { 
_j._release();}
Common.MsgboxAsync(BA.ObjectToCharSequence("Erro ao executar a consulta, tente novamente."),BA.ObjectToCharSequence("Atenção"),processBA);
break;

case 28:
this.state = -1;
this.catchState = 0;
// Reached on success, on failure and after the error branch, so the progress dialog is always
// closed.
Common.ProgressDialogHide();
break;

default:
break;
            }
      } catch (Exception e) {
        // With `catchState` 0 the exception propagates. Otherwise the sub records the exception
        // and continues at the catch state on the next loop pass.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
      }
        }
    }
}
public static String  _carregaactionbar() throws Exception{
int _i = 0;
mostCurrent._vcursorstatus = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT * FROM statusPedido where idStatusPedido > 0"));
// The home and query icons are scaled to 48 dip and the update icon to 36 dip, filtering on.
mostCurrent._homeicon.Initialize(Common.LoadBitmapResize(File.getDirAssets(),"Home_48.png",Common.DipToCurrent(48),Common.DipToCurrent(48),true).getObject());
mostCurrent._consultaicon.Initialize(Common.LoadBitmapResize(File.getDirAssets(),"Consulta_48.png",Common.DipToCurrent(48),Common.DipToCurrent(48),true).getObject());
mostCurrent._atualizaicon.Initialize(Common.LoadBitmapResize(File.getDirAssets(),"update-48.png",Common.DipToCurrent(36),Common.DipToCurrent(36),true).getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
// The bar's own title is left blank, while "Histórico de Pedidos" is set as the activity title.
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Histórico de Pedidos"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(58));
// The action ids come from `starter`. `_acb_itemclicked` compares against these same three ids.
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_atualiza,(android.graphics.drawable.Drawable)(mostCurrent._atualizaicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_consulta,(android.graphics.drawable.Drawable)(mostCurrent._consultaicon.getObject()));
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_home,true);
mostCurrent._acb.setBackground(utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject());
mostCurrent._vspstatus.Initialize(mostCurrent.activityBA,"vSpStatus");
mostCurrent._vspstatus.Add("Todos");
{
final int step30 = 1;
final int limit30 = mostCurrent._vcursorstatus.getRowCount()-1;
_i = 0 ;
// Each status row becomes "code-description". For example, code 2 with description "X" gives
// "2-X", and `_carregagrid` later cuts off the code before the "-".
for (;(step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30) ;_i = (0 + _i + step30)  ) {
mostCurrent._vcursorstatus.setPosition(_i);
mostCurrent._vspstatus.Add(mostCurrent._vcursorstatus.GetString2(0)+"-"+mostCurrent._vcursorstatus.GetString2(1));
 }
};
mostCurrent._vcursorstatus.Close();
mostCurrent._vspstatus.setTextColor(Colors.White);
mostCurrent._vspstatus.setDropdownTextColor(Colors.Black);
mostCurrent._vspstatus.setSelectedIndex(0);
// The bar spans the full width at 60 dip high. The spinner sits on it from 50 dip, at half the
// screen width, and is brought to the front so the bar does not cover it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vspstatus.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(50),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),anywheresoftware.b4a.keywords.Common.PerXToCurrent(50F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
mostCurrent._vspstatus.BringToFront();
return "";
}
/**
 * Adds a 50-dip panel directly under the action bar. For user types 2 and 6 it holds the start and
 * end date buttons and fields plus a clear button. For everyone else it holds the seller spinner.
 */
public static String  _carregafiltrodata() throws Exception{
SQL.CursorWrapper _vcursor = null;
ImageViewWrapper _btdata = null;
ImageViewWrapper _btdatafim = null;
ImageViewWrapper _btlimpadata = null;
PanelWrapper _panel = null;
int _i = 0;
_vcursor = new SQL.CursorWrapper();
_btdata = new ImageViewWrapper();
_btdatafim = new ImageViewWrapper();
_btlimpadata = new ImageViewWrapper();
_panel = new PanelWrapper();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.setColor(starter._dcolor);
_btdata.Initialize(mostCurrent.activityBA,"vBtData");
_btdata.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"calendario2_40.png").getObject());
_btdata.setGravity(Gravity.CENTER);
_btdatafim.Initialize(mostCurrent.activityBA,"vBtDataFim");
_btdatafim.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"calendario2_40.png").getObject());
_btdatafim.setGravity(Gravity.CENTER);
_btlimpadata.Initialize(mostCurrent.activityBA,"vBtLimpaData");
_btlimpadata.setGravity(Gravity.CENTER);
_btlimpadata.setColor(Colors.Gray);
_btlimpadata.setBitmap(Common.LoadBitmap(File.getDirAssets(),"erase_32.png").getObject());
mostCurrent._vdatafiltro.Initialize(mostCurrent.activityBA,"");
utils._inicializar(mostCurrent.activityBA,mostCurrent._vdatafiltro,"",18,"E","X",Colors.White,Colors.Black,false);
mostCurrent._vdatafiltro.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._vdatafiltro.setGravity(Gravity.CENTER);
mostCurrent._vdatafiltro.setHint("Inicio");
// Both date fields get a 2-dip border in `starter._dcolor`.
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._vdatafiltro.getObject()),starter._dcolor,Common.DipToCurrent(2));
mostCurrent._vdatafiltrofim.Initialize(mostCurrent.activityBA,"");
utils._inicializar(mostCurrent.activityBA,mostCurrent._vdatafiltrofim,"",18,"E","X",Colors.White,Colors.Black,false);
mostCurrent._vdatafiltrofim.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._vdatafiltrofim.setGravity(Gravity.CENTER);
mostCurrent._vdatafiltrofim.setHint("Fim");
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._vdatafiltrofim.getObject()),starter._dcolor,Common.DipToCurrent(2));
// The panel's top is the action bar's height, so the bar must already be added.
mostCurrent._activity.AddView((android.view.View)(_panel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),mostCurrent._acb.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
_panel.setColor(Colors.White);
// The same type 2 and 6 test in `_carregagrid` chooses between the date filter and the seller
// filter, so the two must stay in step.
if (starter._vtipousuario !=2 && starter._vtipousuario !=6) { 
mostCurrent._vspvendedor.Initialize(mostCurrent.activityBA,"vSpVendedor");
// Distinct "id-nome" strings ordered by name. Index 0 is selected, so the first load filters by
// the first seller alphabetically.
_vcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT DISTINCT id ||'-'|| nome FROM vendedor ORDER BY nome"));
{
final int step152 = 1;
final int limit152 = _vcursor.getRowCount()-1;
_i = 0 ;
for (;(step152 > 0 && _i <= limit152) || (step152 < 0 && _i >= limit152) ;_i = (0 + _i + step152)  ) {
_vcursor.setPosition(_i);
mostCurrent._vspvendedor.Add(_vcursor.GetString2(0));
 }
};
mostCurrent._vspvendedor.setSelectedIndex(0);
_vcursor.Close();
_panel.setColor(Colors.White);
_panel.AddView((android.view.View)(mostCurrent._vspvendedor.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
}else {
// Layout from left to right: start button at 10 dip, start field at 60 dip, end button at 46% of
// the width, end field at 60%, and the clear button 50 dip from the right edge.
_panel.AddView((android.view.View)(_btdata.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_panel.AddView((android.view.View)(_btdatafim.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(46F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_panel.AddView((android.view.View)(mostCurrent._vdatafiltro.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(60),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(90),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_panel.AddView((android.view.View)(mostCurrent._vdatafiltrofim.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(60F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(90),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_panel.AddView((android.view.View)(_btlimpadata.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(50),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
 };
return "";
}
/**
 * Starts the load and returns at once, wrapped in a handle. Callers wait on "complete" and receive
 * 0 when the table is filled.
 */
public static Common.ResumableSubWrapper  _carregagrid() throws Exception{
ResumableSub_CarregaGrid rsub = new ResumableSub_CarregaGrid(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Builds the WHERE clause from the filters and runs the query, then fills the table one row at a
 * time, yielding between cells. It ends with a totals row. `_vqtpedidos` and `_vvalortotal`
 * accumulate the count and sum shown in that row.
 */
public static class ResumableSub_CarregaGrid extends BA.ResumableSub {
public ResumableSub_CarregaGrid(mnh.comercial.consultapedidos parent) {
this.parent = parent;
}
mnh.comercial.consultapedidos parent;
int _vqtpedidos = 0;
double _vvalortotal = 0;
String _datafilter = "";
long _vlong = 0;
String[] _h = null;
String[] _a = null;
int[] _t = null;
int _i = 0;
String[] _row = null;
int _c = 0;
String[] _vstroper = null;
int step8;
int limit8;
int step12;
int limit12;
int step15;
int limit15;
int step18;
int limit18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_vqtpedidos = 0;
_vvalortotal = 0;
break;

case 1:
this.state = 4;
// The previous table is removed before a new one is built, so reloads do not stack tables.
if (mostCurrent._tablepedidos._isinitialized) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._tablepedidos._remove();
break;

case 4:
this.state = 31;
// User types 2 and 6 filter by date. Every other type filters by the seller spinner, with no date
// limit.
if (starter._vtipousuario == 2 || starter._vtipousuario == 6) { 
this.state = 6;
}else {
this.state = 30;
}
break;

case 6:
this.state = 7;
_datafilter = "";
break;

case 7:
this.state = 16;
if (mostCurrent._vdatafiltro.getText().length()>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// The text is parsed as dd/MM/yyyy, then the format is switched to yyyy-MM-dd so `DateTime.Date`
// renders the ISO form that `strftime` in SQLite reads.
DateTime.setDateFormat("dd/MM/yyyy");
_vlong = DateTime.DateParse(mostCurrent._vdatafiltro.getText());
DateTime.setDateFormat("yyyy-MM-dd");
break;

case 10:
this.state = 15;
// With only a start date, the filter matches that single day. With both dates, the start becomes a
// lower bound.
if (mostCurrent._vdatafiltrofim.getText().length()==0) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_datafilter = " and strftime('%Y %m %d', `Data Emissão`) = strftime('%Y %m %d', '"+DateTime.Date(_vlong)+"')";
break;

case 14:
this.state = 15;
_datafilter = " and strftime('%Y %m %d', `Data Emissão`) >= strftime('%Y %m %d', '"+DateTime.Date(_vlong)+"')";
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 25;
// With only an end date, the filter replaces the clause with an exact-day match. With both dates,
// an upper bound is appended, giving a " >= start and <= end" range.
if (mostCurrent._vdatafiltrofim.getText().length()>0) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
DateTime.setDateFormat("dd/MM/yyyy");
_vlong = DateTime.DateParse(mostCurrent._vdatafiltrofim.getText());
DateTime.setDateFormat("yyyy-MM-dd");
break;

case 19:
this.state = 24;
if (mostCurrent._vdatafiltro.getText().length()==0) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
_datafilter = " and strftime('%Y %m %d', `Data Emissão`) = strftime('%Y %m %d', '"+DateTime.Date(_vlong)+"')";
break;

case 23:
this.state = 24;
_datafilter = _datafilter+" and strftime('%Y %m %d', `Data Emissão`) <= strftime('%Y %m %d', '"+DateTime.Date(_vlong)+"')";
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 28;
// Only when both fields are empty does the 30-day default apply.
if (mostCurrent._vdatafiltro.getText().length()==0 && mostCurrent._vdatafiltrofim.getText().length()==0) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
DateTime.setDateFormat("yyyy-MM-dd");
// without a date filter only the last 30 days are shown
_datafilter = "and `Data Emissão` > (SELECT DATETIME('now', '-30 day'))";
break;

case 28:
this.state = 31;
break;

case 30:
this.state = 31;
// Only the id part of the selected "id-nome" item, as returned by `utils._getid`, is compared with
// the `vendedor` column.
_datafilter = "and vendedor = '"+utils._getid(mostCurrent.activityBA,mostCurrent._vspvendedor.getSelectedItem())+"'";
break;

case 31: {
this.state = 32;
// The dialog stays up until state 69 hides it after the last row.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),false);
String _selecionado = mostCurrent._vspstatus.getSelectedItem();
// When `HISTORICO_TOTAL` is "S" the empty string is chosen and all clients are listed. Otherwise
// the query is limited to the client in `CODIGO_CLIENTE`.
String _filtrocliente = utils._se(mostCurrent.activityBA,utils._get_parametro(mostCurrent.activityBA,"HISTORICO_TOTAL").equals("S"),""," AND P.cliente='"+utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE")+"' ");
// status code is the part of the spinner item before the "-"
String _filtrostatus = utils._se(mostCurrent.activityBA,mostCurrent._vspstatus.getSelectedItem().equals("Todos"),""," AND P.statusPedido='"+_selecionado.substring(0,(int) Double.parseDouble(utils._se(mostCurrent.activityBA,mostCurrent._vspstatus.getSelectedItem().equals("Todos"),BA.NumberToString(mostCurrent._vspstatus.getSelectedItem().length()-1),BA.NumberToString(mostCurrent._vspstatus.getSelectedItem().indexOf("-")))))+"'");
// The old cursor is closed before being replaced.
if (mostCurrent._vcursorconsulta.IsInitialized()) mostCurrent._vcursorconsulta.Close();
// GROUP BY gives one row per order, newest first. Later code reads these columns by position: 0
// ST, 1 order, 2 Cliente, 3 Cidade/Estado, 4 Data Emissão, 5 totalPedido, 6 nrpedido, 7 operation
// description, 8 condPagto. In column 1, the quoted 'Ped/Data' after the marker acts as the alias,
// since AS is optional in SQLite.
mostCurrent._vcursorconsulta = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT P.statusPedido as 'ST' , 'Nº: ' || pedido || '\\n' 'Ped/Data' , IFNULL(P.cliente || '-' || razao_social, P.cliente) || '\\n' || IFNULL(cidade,' ') ||'/'|| IFNULL(estado,' ') as 'Cliente', IFNULL(cidade,' ') ||'/'|| IFNULL(estado,' ') as 'Cidade/Estado',  dataPedido as 'Data Emissão', totalPedido, P.pedido as 'nrpedido', O.descricao, CP.descricao condPagto  FROM historicopedido P LEFT JOIN CLIENTE C ON P.cliente = C.idCliente  LEFT JOIN operacaovenda O ON O.idOperacaoVenda = P.operacaoVenda  LEFT JOIN condicao_pagamento CP ON CP.idCondicaoPagto = P.condicaoPagto  LEFT JOIN statuspedido S ON S.idStatusPedido = P.statusPedido  WHERE 1=1 "+_datafilter+_filtrocliente+_filtrostatus+" GROUP BY P.pedido ORDER BY dataPedido DESC, pedido ASC"));
// The table gets one column per cursor column, so the header, width and row arrays below all use
// `getColumnCount`.
mostCurrent._tablepedidos._initialize(mostCurrent.activityBA,consultapedidos.getObject(),"TablePedidos",mostCurrent._vcursorconsulta.getColumnCount());
int _left = Common.DipToCurrent(0);
int _top = Common.DipToCurrent(52);
// The table starts 52 dip below the action bar and takes the remaining height minus 64 dip, below
// the filter panel.
mostCurrent._tablepedidos._addtoactivity(mostCurrent._activity,_left,mostCurrent._acb.getHeight()+_top,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(64)-mostCurrent._acb.getHeight());
// The table stays hidden while rows are added and is shown in state 69.
mostCurrent._tablepedidos._visible(false);
mostCurrent._tablepedidos._mostrastatus = 3;
mostCurrent._tablepedidos._colfontawesome = Colors.White;
break; }

case 32:
this.state = 37;
// When `_vtipoaparelho` is "T", rows are 70 dip high; otherwise they are 60 dip.
if (starter._vtipoaparelho.equals("T")) { 
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 37;
mostCurrent._tablepedidos._rowheight = Common.DipToCurrent(70);
break;

case 36:
this.state = 37;
mostCurrent._tablepedidos._rowheight = Common.DipToCurrent(60);
break;

case 37:
this.state = 38;
// Every column starts with its cursor name as header, centered, at width 0. State 41 then gives
// widths only to columns 0 to 2.
_h = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_h,"");
_a = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_a,"");
_t = new int[mostCurrent._vcursorconsulta.getColumnCount()];
break;

case 38:
this.state = 41;
step8 = 1;
limit8 = mostCurrent._vcursorconsulta.getColumnCount()-1;
_i = 0 ;
this.state = 70;
break;

case 70:
this.state = 41;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 40;
break;

case 71:
this.state = 70;
_i += step8;
break;

case 40:
this.state = 71;
_h[_i] = mostCurrent._vcursorconsulta.GetColumnName(_i);
_a[_i] = "C";
_t[_i] = Common.DipToCurrent(0);
break;

case 41:
this.state = 42;
// The widths are 8%, 27% and 65% of the screen width minus 1 dip, together the full width less 1
// dip.
_t[0] = Common.PerXToCurrent(8.0F,mostCurrent.activityBA);
_a[0] = "C";
_t[1] = Common.PerXToCurrent(27.0F,mostCurrent.activityBA);
_a[1] = "E";
_t[2] = Common.PerXToCurrent(65.0F,mostCurrent.activityBA)-Common.DipToCurrent(1);
_a[2] = "E";
mostCurrent._tablepedidos._setheader(_h,_a);
break;

case 42:
this.state = 65;
step12 = 1;
limit12 = mostCurrent._vcursorconsulta.getRowCount()-1;
_i = 0 ;
this.state = 72;
break;

case 72:
this.state = 65;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 44;
break;

case 73:
this.state = 72;
_i += step12;
break;

case 44:
this.state = 45;
// The cursor moves to each row in turn, so after the loop it rests on the last data row.
mostCurrent._vcursorconsulta.setPosition(_i);
_row = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_row,"");
break;

case 45:
this.state = 64;
step15 = 1;
limit15 = mostCurrent._vcursorconsulta.getColumnCount()-1;
_c = 0 ;
this.state = 74;
break;

case 74:
this.state = 64;
if ((step15 > 0 && _c <= limit15) || (step15 < 0 && _c >= limit15)) this.state = 47;
break;

case 75:
this.state = 74;
_c += step15;
break;

case 47:
this.state = 48;
// `Sleep(0)` before every cell lets queued UI events run in between, so a long list does not
// freeze the screen while it loads.
Common.Sleep(mostCurrent.activityBA, this, 0);
this.state = 76;
return;

case 76:
this.state = 48;
break;

case 48:
this.state = 63;
// Column 0 shows the status code, column 1 the order text with date, operation and payment terms,
// and column 2 the client with the total. Any other column is copied raw.
if (_c==0) { 
this.state = 50;
}else if(_c==1) { 
this.state = 52;
}else if(_c==2) { 
this.state = 60;
}else {
this.state = 62;
}
break;

case 50:
this.state = 63;
_row[_c] = mostCurrent._vcursorconsulta.GetString("ST");
break;

case 52:
this.state = 53;
// Starts as an empty array, and is replaced only when the operation description is present.
_vstroper = new String[0];
Arrays.fill(_vstroper,"");
break;

case 53:
this.state = 58;
if (mostCurrent._vcursorconsulta.GetString2(7) != null) { 
this.state = 55;
}else {
this.state = 57;
}
break;

case 55:
this.state = 58;
// Only the first space-separated word of the operation description is shown. The emission date is
// converted from yyyy-MM-dd to dd/MM/yy.
_vstroper = Regex.Split(" ",mostCurrent._vcursorconsulta.GetString2(7));
_row[_c] = mostCurrent._vcursorconsulta.GetString2(_c)+"D: "+utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursorconsulta.GetString2(4),"yyyy-MM-dd","dd/MM/yy")+"\nOp: "+_vstroper[0];
break;

case 57:
this.state = 58;
_row[_c] = mostCurrent._vcursorconsulta.GetString2(_c)+"D: "+utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursorconsulta.GetString2(4),"yyyy-MM-dd","dd/MM/yy");
break;

case 58:
this.state = 63;
// The payment condition always goes on its own line after the date, whether or not an operation
// was shown.
_row[_c] = _row[_c]+"\n"+mostCurrent._vcursorconsulta.GetString("condPagto");
break;

case 60:
// For a total of 1234.5, `NumberFormat2` with grouping gives "1,234.50". Routing "." through "p"
// keeps the two replacements from colliding, and the result is "1.234,50".
this.state = 63;
// swaps the separators to the Brazilian number format
_row[_c] = mostCurrent._vcursorconsulta.GetString2(_c)+"\nR$ "+Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursorconsulta.GetString("totalPedido")),1,2,2,true).replace(".","p").replace(",",".").replace("p",",");
break;

case 62:
this.state = 63;
_row[_c] = mostCurrent._vcursorconsulta.GetString2(_c);
break;

case 63:
this.state = 75;
break;

case 64:
this.state = 73;
// The total is summed as a raw double, so the footer does not depend on the formatted text.
_vqtpedidos = _vqtpedidos+1;
_vvalortotal = _vvalortotal+mostCurrent._vcursorconsulta.GetDouble("totalPedido");
mostCurrent._tablepedidos._addrow(_row);
break;

case 65:
this.state = 66;
// The totals row starts blank in every column. Only columns 1 and 2 are filled.
_row = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_row,"");
break;

case 66:
this.state = 69;
step18 = 1;
limit18 = mostCurrent._vcursorconsulta.getColumnCount()-1;
_c = 0 ;
this.state = 77;
break;

case 77:
this.state = 69;
if ((step18 > 0 && _c <= limit18) || (step18 < 0 && _c >= limit18)) this.state = 68;
break;

case 78:
this.state = 77;
_c += step18;
break;

case 68:
this.state = 78;
_row[_c] = "";
break;

case 69:
this.state = -1;
_row[1] = "Nº Pedidos: "+BA.NumberToString(_vqtpedidos);
// The sum is formatted without grouping and without the separator swap. For example, 1234.5 gives
// "1234.50".
_row[2] = "Valor Total: "+Common.NumberFormat2(_vvalortotal,1,2,2,false);
// Appended after all data rows, so its index equals the cursor's row count.
mostCurrent._tablepedidos._addrow(_row);
mostCurrent._tablepedidos._setcolumnswidths(_t);
mostCurrent._tablepedidos._visible(true);
Common.ProgressDialogHide();
// After the load, the shared DateTime format is left at dd/MM/yyyy.
DateTime.setDateFormat("dd/MM/yyyy");
// Resumes every waiter with 0 in `result[0]`.
Common.ReturnFromResumableSub(this, 0);
return;

default:
break;
            }
        }
    }
}
/**
 * Initializes the label passed in and returns it. The font size is multiplied by
 * `starter._vfontsize`; with a factor of 1.5, size 20 becomes 30.
 */
public static LabelWrapper  _crialegenda(LabelWrapper _label,int _backcolor,int _forecolor,int _fontsize,TypefaceWrapper _typefacetext,String _texto,int _gravity) throws Exception{
_label.Initialize(mostCurrent.activityBA,"");
_label.setColor(_backcolor);
_label.setTextColor(_forecolor);
_label.setTypeface(_typefacetext.getObject());
_label.setText(BA.ObjectToCharSequence(_texto));
_label.setTextSize((float) (_fontsize*mostCurrent._starter._vfontsize));
_label.setGravity(_gravity);
return _label;
}
/**
 * Creates a fresh wrapper for every view field of the current instance. It runs through
 * `initializeGlobals` before `activity_create`, which initializes these wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._consultaicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._atualizaicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vcursorconsulta = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vcursorstatus = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vspstatus = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._tablepedidos = new mnh.comercial.table();
mostCurrent._vdatafiltro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vdatafiltrofim = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vspvendedor = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
/**
 * Gives `_vnomecliente` its two slots as empty strings.
 */
public static String  _process_globals() throws Exception{
_vnomecliente = new String[2];
java.util.Arrays.fill(_vnomecliente,"");
return "";
}
/**
 * Stores the clicked row's order number in `starter._vcodigopedido` for the refresh and query
 * actions. A click on column 0, the status column, also opens the legend.
 */
public static String  _tablepedidos_cellclick(int _column,int _row) throws Exception{
// the totals row after the data rows has no order
if (_row>=mostCurrent._vcursorconsulta.getRowCount()) { 
return "";};
// The cursor is moved here, so the consulta action later reads this same row.
mostCurrent._vcursorconsulta.setPosition(_row);
mostCurrent._starter._vcodigopedido = mostCurrent._vcursorconsulta.GetString("nrpedido");
if (_column==0) { 
_verlegenda_click();};
return "";
}
/**
 * A long click selects the order like a click does, fills `_vnomecliente` in the same way as the
 * consulta action, and opens the item activity directly.
 */
public static String  _tablepedidos_celllongclick(int _column,int _row) throws Exception{
if (_row>=mostCurrent._vcursorconsulta.getRowCount()) { 
return "";};
mostCurrent._vcursorconsulta.setPosition(_row);
mostCurrent._starter._vcodigopedido = mostCurrent._vcursorconsulta.GetString("nrpedido");
_vnomecliente[0] = mostCurrent._vcursorconsulta.GetString2(2).substring(0,mostCurrent._vcursorconsulta.GetString2(2).indexOf("\\n"));
_vnomecliente[1] = mostCurrent._vcursorconsulta.GetString2(3);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultapedidositem.getObject()));
return "";
}
public static void  _vbtdata_click() throws Exception{
ResumableSub_vBtData_Click rsub = new ResumableSub_vBtData_Click(null);
rsub.resume(processBA, null);
}
/**
 * Opens a calendar preset to now. On a positive answer, it writes the start date as day/month/year
 * without zero padding, clears the table and reloads it. It then hides the progress dialog again
 * after the load has hidden its own.
 */
public static class ResumableSub_vBtData_Click extends BA.ResumableSub {
public ResumableSub_vBtData_Click(mnh.comercial.consultapedidos parent) {
this.parent = parent;
}
mnh.comercial.consultapedidos parent;
datedialogs _d = null;
long _i = 0L;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_d = new datedialogs();
_i = 0L;
_d._initialize(mostCurrent.activityBA,mostCurrent._activity,DateTime.getNow());
// The dialog's return value is compared with `DialogResponse.POSITIVE`; any other answer leaves
// the filter unchanged.
_i = _d._show("Calendario");
break;

case 1:
this.state = 4;
if (_i == DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._vdatafiltro.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(_d._dateselected))+"/"+BA.NumberToString(DateTime.GetMonth(_d._dateselected))+"/"+BA.NumberToString(DateTime.GetYear(_d._dateselected))));
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),false);
// Clearing the table first keeps stale rows from showing while the load runs.
mostCurrent._tablepedidos._clearall();
Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 5;
return;

case 5:
this.state = 4;
_result = (Integer) result[0];
Common.ProgressDialogHide();
break;

case 4:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
public static void  _vbtdatafim_click() throws Exception{
ResumableSub_vBtDataFim_Click rsub = new ResumableSub_vBtDataFim_Click(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as the start-date picker, but it fills the end-date field.
 */
public static class ResumableSub_vBtDataFim_Click extends BA.ResumableSub {
public ResumableSub_vBtDataFim_Click(mnh.comercial.consultapedidos parent) {
this.parent = parent;
}
mnh.comercial.consultapedidos parent;
datedialogs _d = null;
long _i = 0L;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_d = new datedialogs();
_i = 0L;
_d._initialize(mostCurrent.activityBA,mostCurrent._activity,DateTime.getNow());
_i = _d._show("Calendario");
break;

case 1:
this.state = 4;
if (_i == DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._vdatafiltrofim.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(_d._dateselected))+"/"+BA.NumberToString(DateTime.GetMonth(_d._dateselected))+"/"+BA.NumberToString(DateTime.GetYear(_d._dateselected))));
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),false);
mostCurrent._tablepedidos._clearall();
Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 5;
return;

case 5:
this.state = 4;
_result = (Integer) result[0];
Common.ProgressDialogHide();
break;

case 4:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
public static void  _vbtlimpadata_click() throws Exception{
ResumableSub_vBtLimpaData_Click rsub = new ResumableSub_vBtLimpaData_Click(null);
rsub.resume(processBA, null);
}
/**
 * Empties both date fields and reloads. For user types 2 and 6 this falls back to the last 30
 * days.
 */
public static class ResumableSub_vBtLimpaData_Click extends BA.ResumableSub {
public ResumableSub_vBtLimpaData_Click(mnh.comercial.consultapedidos parent) {
this.parent = parent;
}
mnh.comercial.consultapedidos parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
mostCurrent._vdatafiltro.setText(BA.ObjectToCharSequence(""));
mostCurrent._vdatafiltrofim.setText(BA.ObjectToCharSequence(""));
mostCurrent._tablepedidos._clearall();
Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Builds a legend dialog with nine status entries. Each entry is a colored glyph from the font
 * loaded from assets, next to a black status name. The rows are 40 dip apart, from 0 to 320 dip,
 * with each glyph offset 7 dip down from its text.
 */
public static String  _verlegenda_click() throws Exception{
TypefaceWrapper _fnt = null;
TypefaceWrapper _font = null;
PanelWrapper _panel = null;
InputDialog.CustomDialog _dialog = null;
_fnt = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
_font = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT);
_panel = new PanelWrapper();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.setColor(Colors.White);
int _textgravity = Gravity.CENTER_VERTICAL + Gravity.LEFT;
// The text labels take the screen width less 90 dip, leaving room for the glyph column and the
// dialog margins.
int _textwidth = Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(90);
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(0,0,139),30,_fnt,BA.ObjectToString(Common.Chr(0xf024)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(7),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"APROVADO",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(0),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(17,12,91),30,_fnt,BA.ObjectToString(Common.Chr(0xf023)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(47),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"BLOQUEADO",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(40),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(17,12,91),30,_fnt,BA.ObjectToString(Common.Chr(0xf019)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(87),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"INTEGRADO",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(80),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(179,27,27),30,_fnt,BA.ObjectToString(Common.Chr(0xf165)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(127),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"NEGADO",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(120),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(255,215,0),30,_fnt,BA.ObjectToString(Common.Chr(0xf291)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(167),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"PENDENTE",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(160),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(0,151,167),30,_fnt,BA.ObjectToString(Common.Chr(0xf0d1)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(207),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"FATURADO",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(200),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(211,47,47),30,_fnt,BA.ObjectToString(Common.Chr(0xf0d6)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(247),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"CANCELADO",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(240),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(255,140,0),30,_fnt,BA.ObjectToString(Common.Chr(0xf0c5)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(287),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"DIGITADO",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(280),_textwidth,Common.DipToCurrent(40));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.RGB(139,0,0),30,_fnt,BA.ObjectToString(Common.Chr(0xf0c4)),Gravity.CENTER).getObject(),Common.DipToCurrent(2),Common.DipToCurrent(327),Common.DipToCurrent(30),Common.DipToCurrent(30));
_panel.AddView(_crialegenda(new LabelWrapper(),Colors.White,Colors.Black,20,_font,"FATURADO PARCIAL",_textgravity).getObject(),Common.DipToCurrent(45),Common.DipToCurrent(320),_textwidth,Common.DipToCurrent(40));
_dialog = new InputDialog.CustomDialog();
// The panel is 500 dip tall and 20 dip narrower than the screen, which leaves room for all nine
// 40-dip rows.
_dialog.AddView(_panel.getObject(),Common.DipToCurrent(5),Common.DipToCurrent(5),Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(20),Common.DipToCurrent(500));
// All button texts are empty and the dialog's result is not read; it is shown only for display.
_dialog.Show("Legenda","","","",mostCurrent.activityBA,(Bitmap) Common.Null);
return "";
}
public static void  _vspstatus_itemclick(int _position,Object _value) throws Exception{
ResumableSub_vSpStatus_ItemClick rsub = new ResumableSub_vSpStatus_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Any status choice clears the table and reloads it with the new status filter.
 */
public static class ResumableSub_vSpStatus_ItemClick extends BA.ResumableSub {
public ResumableSub_vSpStatus_ItemClick(mnh.comercial.consultapedidos parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
mnh.comercial.consultapedidos parent;
int _position;
Object _value;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
mostCurrent._tablepedidos._clearall();
Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
break;

default:
break;
            }
        }
    }
}
public static void  _vspvendedor_itemclick(int _position,Object _value) throws Exception{
ResumableSub_vSpVendedor_ItemClick rsub = new ResumableSub_vSpVendedor_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Any seller choice clears the table and reloads it for that seller.
 */
public static class ResumableSub_vSpVendedor_ItemClick extends BA.ResumableSub {
public ResumableSub_vSpVendedor_ItemClick(mnh.comercial.consultapedidos parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
mnh.comercial.consultapedidos parent;
int _position;
Object _value;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
mostCurrent._tablepedidos._clearall();
Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Empty bodies named after the "complete" and "jobdone" events that `WaitFor` waits on in this
 * file.
 */
public static void  _complete(int _result) throws Exception{
}
public static void  _jobdone(httpjob _job) throws Exception{
}
}
