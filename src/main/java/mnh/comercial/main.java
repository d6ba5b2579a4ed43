/*
 * Runs the app's start screen: it shows a full-screen logo, asks for permissions one at a time,
 * updates the local database on the first creation in a process, copies the CONFIGURACOES row into
 * runtime parameters, and then shows a menu whose entries depend on the user type. Android
 * lifecycle callbacks are forwarded to the shared processBA as hooks and named events, and the
 * static mostCurrent points at the live instance so that static handlers and resumable routines
 * reach its views. Creation runs in a fixed order: onCreate builds the layout, WaitForLayout polls
 * until the layout has a width, and afterFirstLayout builds the per-instance BA, runs process and
 * activity globals, and raises activity_create and then activity_resume. The create routine and
 * the connection check are resumable state machines that suspend on Sleep or WaitFor and resume
 * later on the main thread. A two-second timer swaps the logo for the menu, and menu clicks start
 * other activities, run an HTTP time check, or exit.
 */
package mnh.comercial;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;

import java.lang.ref.WeakReference;

/**
 * Main form of the app:
 * shows a splash logo, then the menu.
 *
 */
public class main extends android.app.Activity implements B4AActivity{
	/**
	 * Set to this instance in onCreate and onResume, and cleared on a real pause. Static event
	 * handlers read their views through it, so they always act on whichever instance is current at
	 * the time they run.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true by WaitForLayout once the layout has a
	 * nonzero width. This keeps a new instance from reusing the previous instance's finished
	 * layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout in the process completes. It is passed as
	 * firsttime to activity_create, which runs the database maintenance only when it is true.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its module initializers once per process, even though
     * several activity instances may be created.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. onCreate finishes it if a
     * different instance takes over, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process BA as paused
     * nor clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Shared by every instance of this activity. It is built in the first onCreate of the process
     * and reused afterwards.
     */
    public static BA processBA;
    /**
     * Per-instance BA. It stays null until afterFirstLayout, and onResume relies on that to tell
     * creation apart from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and no
     * options menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * The menu list, the logo image, the panel that holds the logo, and the cursor used for every
	 * query in the create routine. _globals recreates all four for each instance.
	 */
	public anywheresoftware.b4a.objects.ListViewWrapper _listmenu = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _vsplash = null;
	public anywheresoftware.b4a.objects.PanelWrapper _vpanel1 = null;
	public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorcnx = null;
	/**
	 * Static so that it lives with the process globals. _process_globals creates it, the create
	 * routine sets a 2000 ms interval, and the tick handler disables it.
	 */
	public static anywheresoftware.b4a.objects.Timer _timer1 = null;
	/**
	 * This class never assigns these module fields. They appear only as receivers for calls to the
	 * modules' members, for example getObject when starting an activity or service.
	 */
	public encoding _encoding = null;
	public esc_pos _esc_pos = null;
	public dateutils _dateutils = null;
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
 * Posted by onResume so that activity_resume runs on a later message rather than inside the
 * lifecycle callback. The weak reference keeps a destroyed instance from being held by a queued
 * message.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    public void run() {
        // Does nothing if the instance that posted the message is no longer current, for example
        // when another instance was created before the message ran.
        main mc = mostCurrent;
        if (mc == null || mc != activity.get())
            return;
        // Marks the activity as running before the event is raised, so handlers of activity_resume
        // see an unpaused BA.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        if (mc != mostCurrent)
            return;
        processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
    }
}
/**
 * Collects menu items that are added before Android asks for the options menu. They are turned
 * into real items in onCreateOptionsMenu.
 */
@Override
	public void addMenuItem(B4AMenuItem menuItem) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
	}
    @Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick handler
            // exists. The lookup uses reflection, and any failure is printed and otherwise
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation completely, and the items collected
		// here are then skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // setShowAsAction is reached through reflection and only on Honeycomb or later. Items
            // that are not flagged addToBar stay in the overflow menu.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			// The event name is lowercased with BA.cul, so an item whose eventName is "Save"
			// raises "save_click" when clicked.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
    }   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button arrives as android.R.id.home. It is turned into the
    // activity_actionbarhomeclick event and reported as handled.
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
    // The hook's return value is ignored here, and the menu is always reported as ready to show.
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
       // The focus event is raised only when a handler for it exists, which avoids dispatch work
       // on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender, so the handler can tell which item was
			// clicked.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Both fields are tri-state: null means the event handler has not been looked up yet. The
	 * lookup runs once, on the first key event, and its result is then reused.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On Jelly Bean MR2 and later, the back key is handled by posting the event and
			// returning true at once. The system therefore takes no back action of its own, and
			// the posted handler may call finish later.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// All other keys, and back on older versions, are handled synchronously. A false
				// result falls through to the default Android handling.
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
			// A null or true result means the key is consumed. In this class, the
			// activity_keypress handler returns true for back, so back is consumed and finish is
			// not called. For any other key it returns false, so that key goes on to
			// super.onKeyDown.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				// Reached only for the back key when a handler explicitly returned false, which is
				// the default back behavior of closing the activity.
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
			// As with key down, a null or true result from activity_keyup consumes the event, and
			// false passes it to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so that later calls to getIntent return it rather than the one
		// that first launched the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the activity pauses before its first layout finished, and
        // then there is nothing to pause.
        if (_activity == null)
            return;
		// A stale instance that is no longer current does not raise events for the current one.
		if (this != mostCurrent)
			return;
		// Closes any open message box before the activity pauses.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
		if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // On a real pause, clearing mostCurrent makes any queued ResumeMessage and WaitForLayout
        // for this instance do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so that a later onCreate can
        // finish it if a new instance replaces it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the remembered instance so that onCreate does not finish an activity that has
		// already been destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before the resume message is posted, because ResumeMessage compares its own instance
        // with mostCurrent when it runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity creation
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The BA receives the full result, including the data intent. The hook receives only the
		// request code and the result code.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and creates fresh view wrappers for the
     * instance that is being set up.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One event is raised for each permission in the batch. A granted permission maps to true,
    // and any other code maps to false.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        // The event is raised with the permission name and the granted flag. Those are the two
        // values the create routine reads from result[0] and result[1] after each WaitFor on
        // activity_permissionresult. For example, a batch of two permissions produces two separate
        // events.
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
    
}
/**
 * Only builds an empty layout and starts polling for its size. All app setup waits until
 * afterFirstLayout.
 */
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	mostCurrent = this;
    // The first instance in the process creates the shared BA from the application context, loads
    // the table of event subs for this class, and records the display density that is used for
    // layout scaling.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.main");
		processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
    }
    else if (previousOne != null) {
		// A previously paused instance that is still alive and is not this one is finished, so
		// that only one instance remains.
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (main).");
			p.finish();
		}
    }
    // The activity counts as paused until afterFirstLayout raises activity_resume.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // Clears the activity BA of any earlier instance from the shared process BA until this
    // instance builds its own.
    processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that this instance's WaitForLayout does not return early because of an earlier
		// instance's finished layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout poll is posted here with a 5 ms delay.
        // Otherwise this method does not post the poll itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

}
    /**
     * Runs on the main handler and reposts itself every 5 ms while the layout width is still 0.
     * Once the width is known, it fixes the layout's width and height to the measured values and
     * calls afterFirstLayout exactly once per instance.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// If the activity paused before it was laid out, polling stops here, and
			// afterFirstLayout is not called by this poll.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured size in the layout parameters, so that views added later are
			// placed against a fixed size. For example, a layout measured at 1080 by 1920 keeps
			// those values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level runtime for this instance in a fixed order: first the BA, then the
	 * activity wrapper, then process globals before activity globals, then activity_create, and
	 * finally activity_resume.
	 */
	private void afterFirstLayout() {
        // WaitForLayout may run after another instance has become current, and then this instance
        // is skipped.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.main");
        
        // Publishes this instance's BA through a weak reference, so the shared process BA can
        // reach it without keeping it alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter before this instance creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL event is raised only for the first creation, and CREATE
        // receives the runtime objects before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before activity_create runs, because the create routine
        // configures _timer1, which only _process_globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // The create handler starts the resumable routine, which runs only until its first Sleep
        // and then returns. Most of the setup therefore happens after isFirst has already been
        // cleared.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event may have led to another instance becoming current, and in that case
		// this one does not raise its resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        // The resume event is raised directly here because the earlier onResume ran while
        // activityBA was still null and posted nothing.
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Asks Android to rebuild the options menu, so that items added during create are
				// shown. This is done through reflection and only on Honeycomb or later.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
/**
 * Uses non-short-circuit OR over the mostCurrent field of this activity and of each activity
 * module listed. The result is true when any of them has a live, unpaused instance.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null | utilscomunicacao2.mostCurrent != null | digitacaopesquisa.mostCurrent != null
            | digitacaopromotor.mostCurrent != null | consultafotos.mostCurrent != null
            | digitacaopedido.mostCurrent != null | camera.mostCurrent != null
            | consulta_fila_impressao.mostCurrent != null | consultaacompanhamento.mostCurrent != null
            | consultaaprovacao.mostCurrent != null | consultaaprovacaobonificacao.mostCurrent != null
            | consultaaprovacaopagador.mostCurrent != null | consultacomissoes.mostCurrent != null
            | consultadadoscadastrais.mostCurrent != null | consultadashboard.mostCurrent != null
            | consultamensagem.mostCurrent != null | consultanotasfiscais.mostCurrent != null
            | consultapedidos.mostCurrent != null | consultapedidositem.mostCurrent != null
            | consultapedidostroca.mostCurrent != null | consultaresumo.mostCurrent != null
            | consultaresumopedidos.mostCurrent != null | consultarotamapa.mostCurrent != null
            | consultaroteriosvendedores.mostCurrent != null | consultatitulosaberto.mostCurrent != null
            | consultaverba.mostCurrent != null | consultaverbasaldo.mostCurrent != null
            | digitacaocadastrocliente.mostCurrent != null | digitacaoestoqueruptura.mostCurrent != null
            | digitacaofechamento.mostCurrent != null | digitacaopedidolistagem.mostCurrent != null
            | digitacaopesquisa2.mostCurrent != null | digitacaopesquisalistagem.mostCurrent != null
            | digitacaopesquisamercado.mostCurrent != null | digitacaopromotorbkp.mostCurrent != null
            | digitacaovisitanegativa.mostCurrent != null | digitacaovisitapromotor.mostCurrent != null
            | digitacaovisitapromotor_bkp.mostCurrent != null | listagemverba.mostCurrent != null
            | menuclienteselecionado.mostCurrent != null | menuclienteselecionadopromotor.mostCurrent != null
            | menuclienteslista.mostCurrent != null | menuconsultas.mostCurrent != null | notify.mostCurrent != null
            | utilsatualizaversao.mostCurrent != null | utilsconfiguracao.mostCurrent != null
            | verdados.mostCurrent != null;
}

/**
 * Starts the create state machine without a parent and runs it until it first suspends, which is
 * at the Sleep(0) in state 0.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * A state machine that resumes at the step given by state. Its fields keep their values across
 * each Sleep and WaitFor. The order of steps is: splash, four permission requests, start of
 * services, two more permission requests, database work when firsttime is true, and finally the
 * menu and parameters.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(mnh.comercial.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
mnh.comercial.main parent;
boolean _firsttime;
/**
 * Hold the most recent permission result. Each later request overwrites them, so after state 160
 * they describe the ACCESS_COARSE_LOCATION request.
 */
String _permission = "";
boolean _result = false;
/**
 * Values read from the first CONFIGURACOES row in state 145. All of them are trimmed, and
 * ID_AMBIENTE decides which address is used.
 */
String _vusuario = "";
String _vendereco = "";
String _venderecoh = "";
String _vambiente = "";
String _vfilial = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // a failing schema change jumps to its catchState, which only logs the error
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._utils._disablestrictmode(mostCurrent.activityBA);
mostCurrent._vpanel1.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanel1.setColor(Common.Colors.White);
mostCurrent._vsplash.Initialize(mostCurrent.activityBA,"");
mostCurrent._vsplash.setColor(Common.Colors.White);
mostCurrent._vsplash.setGravity(Common.Gravity.CENTER);
mostCurrent._vsplash.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"logo.png").getObject());
// The logo fills the panel, and the panel fills the activity (100% of the width and height), so
// the logo covers the whole screen until the timer removes the panel.
mostCurrent._vpanel1.AddView((android.view.View)(mostCurrent._vsplash.getObject()),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vpanel1.getObject()),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
// Sleep(0) gives control back to the message loop so the splash can be drawn before the first
// permission dialog. The routine resumes at state 157.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 157;
return;

case 1:
this.state = 4;
// _result here is the ACCESS_COARSE_LOCATION result from state 160. For example, if that
// permission is denied, the services are skipped and the routine goes straight on to state 4.
if (_result) {
this.state = 3;
}
break;

case 3:
this.state = 4;
main._inicia_servico();
break;

case 4:
this.state = 5;
// The READ_PHONE_STATE result resumes the routine at state 161, which then requests CAMERA.
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.READ_PHONE_STATE");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 161;
return;

case 5:
this.state = 145;
// The database work in states 7 to 144 runs only for the first creation in the process. Later
// creations go straight to state 145.
if (_firsttime) {
this.state = 7;
}
break;

case 7:
this.state = 8;
// After the database check, the address columns are overwritten with fixed values, and ID_AMBIENTE
// is set to 'N'. On this path, state 146 therefore keeps END_ACESSO as the access address.
mostCurrent._dbutils._verifica_banco(mostCurrent.activityBA);
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET END_AMBIENTE = 'http://crm.example:8085/Vendas/'");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET END_ACESSO   = 'http://crm.example:8084/Vendas/'");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET END_VERSAO   = 'http://crm.example:8084/Vendas/'");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET END_VERSAO_HOMOLOGACAO  = ''");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET ID_AMBIENTE = 'N'");
break;

case 8:
this.state = 10;
// catchState is set one step ahead, so that an exception thrown in state 10 sends the routine to
// state 12 instead of out of resume.
this.catchState = 12;
break;

case 10:
this.state = 13;
this.catchState = 12;
// Switches the journal mode back to DELETE, compacts the file, and runs optimize, closing each
// cursor as soon as it is returned. If one statement fails, the statements after it in this group
// are skipped and state 12 logs the error.
mostCurrent._vcursorcnx = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("PRAGMA journal_mode = DELETE"));
mostCurrent._vcursorcnx.Close();
mostCurrent._vcursorcnx = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("VACUUM"));
mostCurrent._vcursorcnx.Close();
mostCurrent._vcursorcnx = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("PRAGMA optimize"));
mostCurrent._vcursorcnx.Close();
break;

case 12:
this.state = 13;
this.catchState = 0;
// LastException returns the exception that the catch block at the end of resume stored with
// setLastException.
Common.LogImpl("8131115",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 13:
this.state = 14;
// catchState goes back to 0 before the wake-lock calls, so an exception there leaves resume
// instead of being logged.
this.catchState = 0;
Phone.PhoneWakeState.KeepAlive(processBA,false);
// Clears the keep-alive flag and takes a partial wake lock through the phone library.
Phone.PhoneWakeState.PartialLock(processBA);
break;

case 14:
this.state = 16;
this.catchState = 18;
break;

case 16:
this.state = 19;
this.catchState = 18;
// Each ALTER has its own catch state, so adding a column that already exists only logs the error.
// For example, on a later run in a new process, "ALTER TABLE combo ADD limite" fails because the
// column exists, state 18 logs it, and state 19 carries on.
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE combo ADD limite INT");
break;

case 18:
this.state = 19;
this.catchState = 0;
Common.LogImpl("8131129",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 19:
this.state = 21;
this.catchState = 23;
break;

case 21:
this.state = 24;
this.catchState = 23;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE combo ADD quantidademax INT");
break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("8131135",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 24:
this.state = 26;
this.catchState = 28;
break;

case 26:
this.state = 29;
this.catchState = 28;
// The column has an empty-string default, so rows that existed before the column was added read ''
// rather than NULL.
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE cliente_novo ADD sugestaoLimite TEXT DEFAULT('')");
break;

case 28:
this.state = 29;
this.catchState = 0;
Common.LogImpl("8131141",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 29:
this.state = 31;
this.catchState = 33;
break;

case 31:
this.state = 34;
this.catchState = 33;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido ADD verba TEXT");
break;

case 33:
this.state = 34;
this.catchState = 0;
Common.LogImpl("8131147",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 34:
this.state = 36;
this.catchState = 38;
break;

case 36:
this.state = 39;
this.catchState = 38;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido ADD verbaValor DOUBLE");
break;

case 38:
this.state = 39;
this.catchState = 0;
Common.LogImpl("8131153",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 39:
this.state = 41;
this.catchState = 43;
break;

case 41:
this.state = 44;
this.catchState = 43;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_item ADD verba DOUBLE");
break;

case 43:
this.state = 44;
this.catchState = 0;
Common.LogImpl("8131160",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 44:
this.state = 46;
this.catchState = 48;
break;

case 46:
this.state = 49;
this.catchState = 48;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE preco_base ADD calcula_finan INT");
break;

case 48:
this.state = 49;
this.catchState = 0;
Common.LogImpl("8131166",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 49:
this.state = 51;
this.catchState = 53;
break;

case 51:
this.state = 54;
this.catchState = 53;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE operacaovenda ADD tabelaTroca TEXT");
break;

case 53:
this.state = 54;
this.catchState = 0;
Common.LogImpl("8131172",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 54:
this.state = 56;
this.catchState = 58;
break;

case 56:
this.state = 59;
this.catchState = 58;
// A default of 0, so products that existed before the column was added have a minimum quantity of
// 0.
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE produto ADD quantMinima INT DEFAULT (0)");
break;

case 58:
this.state = 59;
this.catchState = 0;
Common.LogImpl("8131178",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 59:
this.state = 61;
this.catchState = 63;
break;

case 61:
this.state = 64;
this.catchState = 63;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE cliente ADD meta_prazo_adicional DOUBLE (18, 2) DEFAULT (0)");
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE cliente ADD real_prazo_adicional  DOUBLE (18, 2) DEFAULT (0)");
break;

case 63:
this.state = 64;
this.catchState = 0;
Common.LogImpl("8131185",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 64:
this.state = 66;
this.catchState = 68;
break;

case 66:
this.state = 69;
this.catchState = 68;
// There is no IF NOT EXISTS here, so this fails once the table exists, and state 68 logs it. The
// dt_inicio column is added separately in state 76.
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE campanha (\n\t\t\t\t\t\t\t\t\t\tcampanha  TEXT,\n\t\t\t\t\t\t\t\t\t\tproduto   TEXT,\n\t\t\t\t\t\t\t\t\t\ttipologia TEXT);");
break;

case 68:
this.state = 69;
this.catchState = 0;
Common.LogImpl("8131194",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 69:
this.state = 71;
this.catchState = 73;
break;

case 71:
this.state = 74;
this.catchState = 73;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE nota_fiscal ADD emissao2 DATETIME");
break;

case 73:
this.state = 74;
this.catchState = 0;
Common.LogImpl("8131200",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 74:
this.state = 76;
this.catchState = 78;
break;

case 76:
this.state = 79;
this.catchState = 78;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE campanha ADD dt_inicio DATETIME");
break;

case 78:
this.state = 79;
this.catchState = 0;
Common.LogImpl("8131206",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 79:
this.state = 81;
this.catchState = 83;
break;

case 81:
this.state = 84;
this.catchState = 83;
// Like campanha, it is created without IF NOT EXISTS, so later runs log the error and continue.
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE eficiencia (\n\t\t\t\t\t\t\t\t\t\tdescricao  TEXT,\n\t\t\t\t\t\t\t\t\t\tvalor      TEXT,\n\t\t\t\t\t\t\t\t\t\tperc       TEXT);");
break;

case 83:
this.state = 84;
this.catchState = 0;
Common.LogImpl("8131215",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 84:
this.state = 86;
this.catchState = 88;
break;

case 86:
this.state = 89;
this.catchState = 88;
// The enviado column defaults to '', so new rows read as not yet marked sent.
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE relato (\n\t\t\t\t\t\t\t\t\t\tcliente   TEXT,\n\t\t\t\t\t\t\t\t\t\tdata      TEXT,\n\t\t\t\t\t\t\t\t\t\tmotivo    TEXT,\n\t\t\t\t\t\t\t\t\t\tlatitude  TEXT,\n\t\t\t\t\t\t\t\t\t\tlongitude TEXT,\n\t\t\t\t\t\t\t\t\t\tobservacao TEXT,\n\t\t\t\t\t\t\t\t\t\tenviado TEXT DEFAULT(''));");
break;

case 88:
this.state = 89;
this.catchState = 0;
Common.LogImpl("8131228",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 89:
this.state = 91;
this.catchState = 93;
break;

case 91:
this.state = 94;
this.catchState = 93;
// IF NOT EXISTS makes each statement a no-op once an index with that name exists. Statements in
// one group share a catch state, so the first failing statement skips the rest of its group but
// not the groups that follow.
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [1] ON bloqueio_produto (produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [2] ON bloqueio_produto (equipe);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [3] ON bloqueio_produto (cidade);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [4] ON bloqueio_produto (fornecedor);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [5] ON bloqueio_produto (tipologiaDesc);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [11] ON lista_produto (produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [12] ON lista_produto (tabela);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [13] ON lista_produto (cidade);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [14] ON lista_produto (fornecedor);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [15] ON lista_produto (tipologia);");
break;

case 93:
this.state = 94;
this.catchState = 0;
Common.LogImpl("8131243",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 94:
this.state = 96;
this.catchState = 98;
break;

case 96:
this.state = 99;
this.catchState = 98;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [16] ON preco_base (produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [17] ON preco_base (tabela);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [18] ON preco_base (embalagem);");
break;

case 98:
this.state = 99;
this.catchState = 0;
Common.LogImpl("8131251",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 99:
this.state = 101;
this.catchState = 103;
break;

case 101:
this.state = 104;
this.catchState = 103;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [16] ON preco_rede (produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [17] ON preco_rede (rede);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [18] ON preco_rede (embalagem);");
break;

case 103:
this.state = 104;
this.catchState = 0;
Common.LogImpl("8131258",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 104:
this.state = 106;
this.catchState = 108;
break;

case 106:
this.state = 109;
this.catchState = 108;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [19] ON condicao_pag_tabela (id_condicao);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [20] ON condicao_pag_tabela (id_tabela);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [21] ON condicao_pagamento (idCondicaoPagto);");
break;

case 108:
this.state = 109;
this.catchState = 0;
Common.LogImpl("8131266",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 109:
this.state = 111;
this.catchState = 113;
break;

case 111:
this.state = 114;
this.catchState = 113;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [22] ON cliente_positivacao (cd_cliente);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [23] ON cliente_positivacao (cd_fornecedor);");
break;

case 113:
this.state = 114;
this.catchState = 0;
Common.LogImpl("8131273",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 114:
this.state = 116;
this.catchState = 118;
break;

case 116:
this.state = 119;
this.catchState = 118;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [24] ON fornecedor (id);");
break;

case 118:
this.state = 119;
this.catchState = 0;
Common.LogImpl("8131279",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 119:
this.state = 121;
this.catchState = 123;
break;

case 121:
this.state = 124;
this.catchState = 123;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [25] ON tabela_preco (id);");
break;

case 123:
this.state = 124;
this.catchState = 0;
Common.LogImpl("8131285",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 124:
this.state = 126;
this.catchState = 128;
break;

case 126:
this.state = 129;
this.catchState = 128;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [26] ON combo (id);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [27] ON combo (familia);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [28] ON combo (produto);");
break;

case 128:
this.state = 129;
this.catchState = 0;
Common.LogImpl("8131293",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 129:
this.state = 131;
this.catchState = 133;
break;

case 131:
this.state = 134;
this.catchState = 133;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [29] ON bloqueio_combo (id_combo);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [30] ON bloqueio_combo (vendedor);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [31] ON bloqueio_combo (cliente);");
break;

case 133:
this.state = 134;
this.catchState = 0;
Common.LogImpl("8131301",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 134:
this.state = 136;
this.catchState = 138;
break;

case 136:
this.state = 139;
this.catchState = 138;
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [32] ON desconto_escalonado (cd_vendedor);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [33] ON desconto_escalonado (cd_produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [34] ON desconto_escalonado (tabela);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [35] ON desconto_escalonado (cd_vendedor, cd_produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [36] ON desconto_escalonado (cd_vendedor, cd_produto, tabela);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [37] ON desconto_escalonado (cd_vendedor, cd_produto, tabela, cd_familia);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [38] ON desconto_escalonado (cd_produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [39] ON desconto_escalonado (tabela);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [40] ON desconto_escalonado (cd_familia);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [41] ON desconto_escalonado (cd_equipe);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [42] ON produto_embalagem (produto, embalagem);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [43] ON estoque (produto, filial);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [48] ON preco_base (produto, tabela, embalagem);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS [49] ON condicao_pag_tabela (id_condicao, id_tabela);");
break;

case 138:
this.state = 139;
this.catchState = 0;
Common.LogImpl("8131320",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 139:
this.state = 141;
this.catchState = 143;
break;

case 141:
this.state = 144;
this.catchState = 143;
// These indexes have descriptive names instead of bracketed numbers, and each one covers the
// columns listed in its name.
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS bloqueio_combo_idx_tipo_vendedo_cliente_combo ON bloqueio_combo  (tipo ,vendedor ,cliente ,id_combo);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS bloqueio_combo_idx_tipo_combo_vendedor ON bloqueio_combo (tipo ,id_combo ,vendedor);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS bloqueio_produto_idx_produto ON bloqueio_produto (produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS bloqueio_produto_idx_cliente_produto ON bloqueio_produto (cliente ,produto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS bloqueio_produto_idx_cliente ON bloqueio_produto (cliente);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS bloqueio_produto_idx_cliente_tipologiad_cidade ON bloqueio_produto  (cliente ,tipologiaDesc ,cidade);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS cliente_idx_idcliente_tipologiadesc ON cliente  (idcliente ,tipologiaDesc);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS cliente_idx_idcliente_cidade ON cliente  (idcliente ,cidade);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS combo_idx_id_nome_quanti_valor_famili ON combo  (id ,nome ,quantidade ,valor ,familia);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS produto_idx_idproduto_fornecedor ON produto  (idProduto ,fornecedor);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS produto_idx_familia_idproduto ON produto  (familia ,idProduto);");
mostCurrent._starter._vsql.ExecNonQuery("CREATE INDEX IF NOT EXISTS produto_idx_fornecedor ON produto  (fornecedor);");
break;

case 143:
this.state = 144;
this.catchState = 0;
Common.LogImpl("8131337",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 144:
this.state = 145;
// From here on catchState stays 0, so any exception in the remaining states leaves resume to the
// caller.
this.catchState = 0;
break;

case 145:
this.state = 146;
// The user type is stored in the starter module before the menu is built, and _carregamenu reads
// it again each time it runs.
mostCurrent._starter._vtipousuario = mostCurrent._utils._gettipousuario(mostCurrent.activityBA);
mostCurrent._activity.setTitleColor(Common.Colors.RGB(176,190,197));
mostCurrent._listmenu.Initialize(mostCurrent.activityBA,"ListMenu");
// Passing 0 fills the list without the database reopen check that _carregamenu performs for 1.
main._carregamenu(0);
// The list is inset by 15 dip on the left and top and is 30 dip narrower than the screen. It stays
// hidden until the timer ticks.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listmenu.getObject()),Common.DipToCurrent(15),Common.DipToCurrent(15),Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(30),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._listmenu.setVisible(false);
mostCurrent._activity.setColor(Common.Colors.White);
mostCurrent._vpanel1.setColor(Common.Colors.White);
// Fires once after 2000 ms, because the tick handler disables the timer. The tick removes the
// splash panel and shows the list.
_timer1.Initialize(processBA,"Timer1",2000L);
_timer1.setEnabled(true);
// Only the first row is read, so CONFIGURACOES needs at least one row before this step runs.
mostCurrent._vcursorcnx = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES"));
mostCurrent._vcursorcnx.setPosition(0);
_vusuario = mostCurrent._vcursorcnx.GetString("CD_USUARIO").trim();
_vendereco = mostCurrent._vcursorcnx.GetString("END_ACESSO").trim();
_venderecoh = mostCurrent._vcursorcnx.GetString("END_AMBIENTE").trim();
_vambiente = mostCurrent._vcursorcnx.GetString("ID_AMBIENTE").trim();
_vfilial = mostCurrent._vcursorcnx.GetString("FILIAL").trim();
mostCurrent._vcursorcnx.Close();
break;

case 146:
this.state = 149;
// 'S' switches the access address to END_AMBIENTE. Any other value, including the 'N' written on
// first creation, keeps END_ACESSO.
if ((_vambiente).equals("S")) {
this.state = 148;
}
break;

case 148:
this.state = 149;
_vendereco = _venderecoh;
break;

case 149:
this.state = 150;
// These parameters are rewritten on every creation that reaches this state. Flags such as
// GRAVA_VISITA and CHAMA_DIGITACAO start at 'N', and FILTRA_STATUS_PED starts at -1.
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"USUARIO_ACESSO",_vusuario);
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"ENDERECO_ACESSO",_vendereco);
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"GRAVA_VISITA","N");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"CHAMA_DIGITACAO","N");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FILTRA_STATUS_PED","-1");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"HISTORICO_TOTAL","S");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","N");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FILIAL_EMPRESA",_vfilial);
// An ORDER BY fragment, stored as a string with its leading space.
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"ORDEM_CONSULTA_MIX"," fo1 desc, nome, bo1 desc, ao1 desc, d1.produto + 0");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"DIGITA_EM_ATRASO","N");
break;

case 150:
this.state = 153;
// The value is set only when it is empty, so a value that was already stored survives restarts.
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"HORA_JUSTIFICATIVA")).equals("")) {
this.state = 152;
}
break;

case 152:
this.state = 153;
// Now minus 15 minutes in milliseconds: 15*60*1000 is 900000. For example, 1,700,000,900,000 is
// stored as "1700000000000".
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"HORA_JUSTIFICATIVA",BA.NumberToString(DateTime.getNow()-(long) (15*60*1000)));
break;

case 153:
this.state = 156;
// Defaults the list ordering to product id only when no ordering has been saved.
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ORDEM_CONSULTA_LISTA")).equals("")) {
this.state = 155;
}
break;

case 155:
this.state = 156;
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"ORDEM_CONSULTA_LISTA"," pro.idProduto");
break;

case 156:
this.state = -1;
break;

case 157:
this.state = 1;
// Sets the process-wide DateTime date format before any dates are formatted or parsed in later
// screens.
DateTime.setDateFormat("dd/MM/yyyy");
// The results arrive through activity_permissionresult events. Each WaitFor resumes this routine
// once, at the state that is set right after it.
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 158;
return;

case 158:
this.state = 1;
// The result array has the shape [permission name, granted flag] that onRequestPermissionsResult
// produces.
_permission = (String) result[0];
_result = (Boolean) result[1];
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 159;
return;

case 159:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 160;
return;

case 160:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 161:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.CAMERA");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 162;
return;

case 162:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

default:
break;
            }
        }
        catch (Exception e) {
            // Without an active catch state the exception leaves resume. Otherwise the routine
            // jumps to the catch state on the next pass of the loop, and LastException returns the
            // stored exception there.
            if (catchState == 0)
                throw e;
            this.state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Returning true for back consumes the key, so back does not close this screen. The Sair entry is
 * the way to exit.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return _keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The list is initialized only in state 145 of the create routine. So on the resume raised right
// after creation, which runs before that state, the menu is not rebuilt. Later resumes rebuild it
// and reopen the database if it was closed.
if (mostCurrent._listmenu.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_carregamenu(1);
 };
return "";
}
/**
 * Opens the tracking screen unless the user type is 6. Any exception is logged instead of being
 * thrown to the caller.
 */
public static String  _carrega_acompanhamento() throws Exception{
try { 
if (mostCurrent._starter._vtipousuario !=6) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaacompanhamento.getObject()));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("8524294",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Rebuilds the menu from the current user type. Type -1 gets only the four trailing entries. Types
 * 2, 3, 4, 5 and 6 get their own entries and then Mensagens, plus Controle Verba when
 * CONTROLA_VERBA is 'S'. For example, type 6 with CONTROLA_VERBA 'N' shows Clientes, Mensagens,
 * Conexão, Configuração, Atualiza Versão and Sair.
 */
public static String  _carregamenu(int _limpar) throws Exception{
mostCurrent._starter._vtipousuario =mostCurrent._utils._gettipousuario(mostCurrent.activityBA);
mostCurrent._listmenu.Clear();
if (mostCurrent._starter._vtipousuario !=-1) { 
if (mostCurrent._starter._vtipousuario ==2) { 
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Clientes"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"customer-48.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Consultas"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"consultas_48.png").getObject());
// The value "ConsultaAcompanhamento" is what _listmenu_itemclick matches, not the displayed title.
// Entries added without a value use their first line as the value.
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Acompanhamento"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"curva_48.png").getObject(),"ConsultaAcompanhamento");
 }else if((mostCurrent._starter._vtipousuario ==3) || (mostCurrent._starter._vtipousuario ==4) || (mostCurrent._starter._vtipousuario ==5)) { 
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Aprovar/Negar Pedidos"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"aprova_48.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("DashBoard"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"faturamentodia_48.png").getObject(),"ConsultaDashBoard");
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Consultas"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"consultas_48.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Acompanhamento"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"curva_48.png").getObject(),"ConsultaAcompanhamento");
 };
 // user type 6: promoters
if (mostCurrent._starter._vtipousuario ==6) { 
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Clientes"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"customer-48.png").getObject());
 };
// Added for every type except -1, including types outside 2 to 6 that get no entries of their own.
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Mensagens"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"email-36.png").getObject());
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CONTROLA_VERBA")).equals("S")) { 
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Controle Verba"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"verba-48.png").getObject());
 };
 };
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Conexão"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btConexao.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Configuração"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btConfig.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Atualiza Versão"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"download_48.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Sair"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btSair.png").getObject());
// These settings change the single TwoLinesAndBitmap layout that the list shares, so they apply to
// every entry.
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setHeight(mostCurrent._listmenu.getTwoLinesAndBitmap().getItemHeight());
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setHeight(mostCurrent._listmenu.getTwoLinesAndBitmap().getItemHeight());
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setHeight(mostCurrent._listmenu.getTwoLinesAndBitmap().getItemHeight());
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The text size scales with the starter font factor. For example, a factor of 1.0 gives 20 and a
// factor of 0.8 gives 16.
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setTextSize((float) (mostCurrent._starter._vfontsize *20.0));
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0)});
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._listmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listmenu.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Only rebuilds started from activity_resume pass 1. They reopen Database.db3 in _vpathdb if it
// has been closed, and the false argument means the file is not created if it is missing.
if (_limpar==1) { 
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb ,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Runs through the globals event for each new instance, so each instance gets new view wrappers
 * that are not yet initialized.
 */
public static String  _globals() throws Exception{
mostCurrent._listmenu = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._vsplash = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._vpanel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._vcursorcnx = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
public static String  _inicia_servico() throws Exception{
// Both services start only when ACCESS_FINE_LOCATION has been granted, regardless of the coarse
// location result that led to this call.
if (mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._notificationservice.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._utilscomunicacaoservico.getObject()));
 };
return "";
}
public static String  _listmenu_itemclick(int _position,Object _value) throws Exception{
// The clicked value is mapped to its position in this list of strings, so "ConsultaDashBoard"
// becomes case 3. A value that is not in the list matches no case, and nothing happens.
switch (BA.switchObjectToInt(_value,(Object)("Clientes"),(Object)("Consultas"),(Object)("Controle Verba"),(Object)("ConsultaDashBoard"),(Object)("ConsultaAcompanhamento"),(Object)("Aprovar/Negar Pedidos"),(Object)("Conexão"),(Object)("Configuração"),(Object)("Mensagens"),(Object)("Atualiza Versão"),(Object)("Sair"))) {
case 0: {
// The clients screen and the budget balance screen open only when _valida_conexao returns true.
if (mostCurrent._utils._valida_conexao(mostCurrent.activityBA)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menuclienteslista.getObject()));
 };
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menuconsultas.getObject()));
 break; }
case 2: {
if (mostCurrent._utils._valida_conexao(mostCurrent.activityBA)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaverbasaldo.getObject()));
 };
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultadashboard.getObject()));
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaacompanhamento.getObject()));
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaaprovacao.getObject()));
 break; }
case 6: {
if (mostCurrent._utils._checkconnection(mostCurrent.activityBA)) { 
// The non-cancelable progress dialog stays up until the time check hides it, after the server
// response or after the failure message.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando conexão internet..."),anywheresoftware.b4a.keywords.Common.False);
_valida_horario();
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Aparelho sem conexão de internet"),BA.ObjectToCharSequence("Atenção"),processBA);
 };
 break; }
case 7: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsconfiguracao.getObject()));
 break; }
case 8: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultamensagem.getObject()));
 break; }
case 9: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsatualizaversao.getObject()));
 break; }
case 10: {
// Releases both wake locks and closes the database before exiting the process.
mostCurrent._starter._vphonews.ReleaseKeepAlive();
mostCurrent._starter._vphonews.ReleasePartialLock();
mostCurrent._starter._vsql.Close();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
}
;
return "";
}
/**
 * Calls each module's process-globals initializer, with the library modules first, then this
 * activity, then the app modules. The flag is set before the calls, so a failure is wrapped in a
 * RuntimeException and is not retried.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        encoding._process_globals();
esc_pos._process_globals();
dateutils._process_globals();
main._process_globals();
utilscomunicacao2._process_globals();
digitacaopesquisa._process_globals();
digitacaopromotor._process_globals();
consultafotos._process_globals();
digitacaopedido._process_globals();
camera._process_globals();
consulta_fila_impressao._process_globals();
consultaacompanhamento._process_globals();
consultaaprovacao._process_globals();
consultaaprovacaobonificacao._process_globals();
consultaaprovacaopagador._process_globals();
consultacomissoes._process_globals();
consultadadoscadastrais._process_globals();
consultadashboard._process_globals();
consultamensagem._process_globals();
consultanotasfiscais._process_globals();
consultapedidos._process_globals();
consultapedidositem._process_globals();
consultapedidostroca._process_globals();
consultaresumo._process_globals();
consultaresumopedidos._process_globals();
consultarotamapa._process_globals();
consultaroteriosvendedores._process_globals();
consultatitulosaberto._process_globals();
consultaverba._process_globals();
consultaverbasaldo._process_globals();
dateutils1._process_globals();
dbutils._process_globals();
digitacaocadastrocliente._process_globals();
digitacaoestoqueruptura._process_globals();
digitacaofechamento._process_globals();
digitacaopedidolistagem._process_globals();
digitacaopesquisa2._process_globals();
digitacaopesquisalistagem._process_globals();
digitacaopesquisamercado._process_globals();
digitacaopromotorbkp._process_globals();
digitacaovisitanegativa._process_globals();
digitacaovisitapromotor._process_globals();
digitacaovisitapromotor_bkp._process_globals();
listagemverba._process_globals();
menuclienteselecionado._process_globals();
menuclienteselecionadopromotor._process_globals();
menuclienteslista._process_globals();
menuconsultas._process_globals();
notificationservice._process_globals();
notify._process_globals();
starter._process_globals();
utils._process_globals();
utilsatualizaversao._process_globals();
utilscomunicacaoservico._process_globals();
utilscomunicacaoservicopromotor._process_globals();
utilsconfiguracao._process_globals();
verdados._process_globals();
httputils2service._process_globals();
xuiviewsutils._process_globals();
	
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Removing the panel also removes the logo it contains. Disabling the timer makes this handler run
 * only once per timer start.
 */
public static String  _timer1_tick() throws Exception{
mostCurrent._vpanel1.RemoveView();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the time check and runs it until it waits for the HTTP response.
 */
public static void _valida_horario() throws Exception{
ResumableSub_Valida_Horario rsub = new ResumableSub_Valida_Horario(null);
rsub.resume(processBA, null);
}
/**
 * A resumable check that posts the user code to the server and continues only when the server
 * answers exactly "true".
 */
public static class ResumableSub_Valida_Horario extends BA.ResumableSub {
public ResumableSub_Valida_Horario(mnh.comercial.main parent) {
this.parent = parent;
}
mnh.comercial.main parent;
mnh.comercial.httpjob _j = null;
String _vresposta = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Without a stored user code, the routine shows a message, opens the configuration screen, and
// stops without sending a request.
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"USUARIO_ACESSO")).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Usuario não cadastrado...."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsconfiguracao.getObject()));
if (true) return ;
if (true) break;

case 4:
this.state = 5;
_j = new mnh.comercial.httpjob();
_j._initialize(processBA,"",main.getObject());
// The request times out after 30000 ms, that is, 30 seconds, and a timeout ends as an unsuccessful
// job that goes to state 15.
_j._getrequest().setTimeout(30000);
// The body is form-style "vendedor=" followed by the stored user code, and it is posted to the
// access address with "EXT.ValidarHorario" appended.
_j._poststring(mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ENDERECO_ACESSO")+"EXT.ValidarHorario","vendedor="+mostCurrent._utils._get_parametro(mostCurrent.activityBA,"USUARIO_ACESSO"));
// Passing the job as the sender means that only this job's jobdone event resumes the routine, at
// state 17.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 17;
return;
case 17:
this.state = 5;
_j = (mnh.comercial.httpjob) result[0];
;
if (true) break;

case 5:
this.state = 16;
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
_vresposta = "";
_vresposta = _j._getstring();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 8:
this.state = 13;
// Only the exact body "true" opens the communication screen. Any other body, such as a server
// message, is shown as a long toast.
if ((_vresposta).equals("true")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
_j._release();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilscomunicacao2.getObject()));
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_vresposta),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Problema ao tentar conectar com o servidor, por favor tente novamente."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 16:
this.state = -1;
;
_j._release();
if (true) break;

            }
        }
    
}
}
/**
 * Empty. Permission results are consumed by the WaitFor calls in the create routine.
 */
public static void _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Empty. Job completions are consumed by the WaitFor in the time check, which filters on its own
 * job.
 */
public static void _jobdone(mnh.comercial.httpjob _j) throws Exception{
}
}
