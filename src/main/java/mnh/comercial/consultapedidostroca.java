/*
 * An Android screen, running on the B4A runtime, that lists exchange and return orders from the
 * local SQLite database in a table, filtered by order status and by either a date range or a
 * salesperson. Creation runs onCreate, then WaitForLayout and afterFirstLayout, which raise
 * "globals" (_globals) and then activity_create; _activity_create opens the database if needed,
 * builds the action bar and filter controls, and waits for the ResumableSub_CarregaGrid state
 * machine to fill the table. Every filter control's click handler clears the table and runs the
 * same grid loader again. A long click on a row, or the consult action, stores the order number in
 * starter and opens consultapedidositem. The static methods share state through the static
 * mostCurrent instance, its view and cursor fields, and starter's statics, so they only work once
 * afterFirstLayout has run _globals for the current instance.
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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A single live instance is tracked in the static mostCurrent, and the static underscore methods
 * reach every view and cursor through it.
 */
public class consultapedidostroca extends  Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; WaitForLayout,
	 * afterFirstLayout and ResumeMessage compare against it so they drop callbacks meant for an
	 * instance that is no longer current.
	 */
	public static consultapedidostroca mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true by WaitForLayout once the root layout has a
	 * non-zero width, so afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Static for the whole process: passed as the firsttime argument of activity_create and then
	 * cleared, so only the first creation in a process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate of the process and reused afterwards; every event, hook and
	 * resumable sub on this screen runs through it.
	 */
	public static BA processBA;
    BA activityBA;
	ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup; null means it has not been checked yet, so
     * the lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * Two entries, filled just before consultapedidositem starts: index 0 holds the Cliente column up
 * to its separator and index 1 the city/state column.
 */
public static String[] _vnomecliente = null;
	public Common __c = null;
	public ActionBarWrapper _acb = null;
	public BitmapDrawable _homeicon = null;
	public BitmapDrawable _consultaicon = null;
	/**
	 * Cursor of the latest grid query; table row i is cursor row i, which the long-click handler
	 * and the consult action rely on.
	 */
	public SQL.CursorWrapper _vcursorconsulta = null;
	/**
	 * Status rows with an id above 0, read once to fill the status spinner.
	 */
	public SQL.CursorWrapper _vcursorstatus = null;
	public SpinnerWrapper _vspstatus = null;
	public table _tablepedidos = null;
	/**
	 * Start date typed or picked as day/month/year text; _carregagrid reads it only for user type
	 * 2, and an empty text means no lower bound.
	 */
	public EditTextWrapper _vdatafiltro = null;
	/**
	 * End date in the same format; an empty text means no upper bound.
	 */
	public EditTextWrapper _vdatafiltrofim = null;
	/**
	 * Initialized only for users whose type is not 2; its selected "id-nome" entry drives the
	 * salesperson filter.
	 */
	public SpinnerWrapper _vspvendedor = null;
	public LabelWrapper _vlabelsaldo = null;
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
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set before anything else so the static helpers and WaitForLayout see this instance.
		mostCurrent = this;
		// The first creation in a process builds the process BA and its sub map and sets the
		// layout scale; any later creation finishes the previous instance if it is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.consultapedidostroca");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (consultapedidostroca).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised activity_create, so events are not
        // delivered to an instance that is only half built.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is dropped here and replaced in afterFirstLayout once the new one
        // exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is handed to the starter helper; when the helper returns true it is also
        // posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a non-zero width, fixes the layout params to the
     * measured size and then calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the poll runs again
			// instead of building views against zero sizes.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured pixel size so later percentage-based placement (PerXToCurrent,
			// PerYToCurrent) uses the real screen area.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and then runs process globals, _globals, activity_create and
	 * activity_resume in that order; _globals must come before activity_create because it creates
	 * the wrappers that _carregaactionbar and _carregafiltrodata initialize.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.consultapedidostroca");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so the views created for this instance are numbered from the
        // start.
        ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode raises its own SHELL and CREATE events and then rebinds the activity wrapper
        // before the usual startup continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.consultapedidostroca", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();         
        initializeGlobals();
        
        BA.LogInfo("** Activity (consultapedidostroca) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may leave this instance no longer current, and in that case the resume
		// event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultapedidostroca) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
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
            // A click raises the item's event name in lower case with "_click" appended.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
	@Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is consumed; any other item falls
        // back to the default handling.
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
           if (processBA.subExists("activity_windowfocuschanged"))
               processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    	}
    	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    		private final String eventName;
    		public B4AMenuItemsClickListener(String eventName) {
    			this.eventName = eventName;
    		}
    		public boolean onMenuItemClick(android.view.MenuItem item) {
                processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
                return true;
    		}
    	}
     /**
      * Returned class is passed to table._initialize as the module that receives the TablePedidos
      * events, such as _tablepedidos_celllongclick.
      */
     public static Class<?> getObject() {
		return consultapedidostroca.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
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
        /**
         * A null or true result from activity_keypress consumes the key; a false result for Back
         * finishes the activity, and a false result for any other key lets the caller pass it on.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, 
               "activity_keypress", false, keyCode);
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (consultapedidostroca) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (consultapedidostroca) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept as previousOne, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume only if the instance it was posted for is still current when it
      * runs, and checks again after unpausing.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			consultapedidostroca mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (consultapedidostroca) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result is forwarded to the process BA first and then to any onactivityresult hook,
		// which receives only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // The event carries true for a granted permission and is raised once per permission, in
            // array order.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
	}
	
/**
 * Entry for activity_create; the resumable sub gets no parent because everything it touches is
 * reached through mostCurrent and starter.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
 new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * State 1 checks the database, state 3 opens it, state 6 builds the screen and waits for the grid,
 * and state 7 receives the grid's result.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(consultapedidostroca parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
consultapedidostroca parent;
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
// Opens Database.db3 in starter._vpathdb only when it is not already open, because
// _carregaactionbar queries it right away.
if (!starter._vsql.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
starter._vsql.Initialize(starter._vpathdb,"Database.db3",false);
break;

case 6:
this.state = -1;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_carregaactionbar();
mostCurrent._vspstatus.setSelectedIndex(mostCurrent._vspstatus.IndexOf("Todos"));
_carregafiltrodata();
// WaitFor stores this sub so it resumes in state 7 with the grid loader's return value; the return
// hands control back while the grid fills.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 7;
return;

case 7:
this.state = -1;
// result[0] is the Integer that ResumableSub_CarregaGrid passes to ReturnFromResumableSub, which
// is 0.
_result = (Integer) result[0];
break;
}
}
}
}
/**
 * Nothing is saved or released on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._vspstatus.setSelectedIndex(mostCurrent._vspstatus.IndexOf("Todos"));
return "";
}
/**
 * Must run before _carregafiltrodata, which places its panel by the action bar's height; the
 * status spinner is laid over the bar 50 dip from the left edge and spans half the screen width.
 */
public static String  _carregaactionbar() throws Exception{
// The cursor stays open in _vcursorstatus; only rows with idStatusPedido above 0 become spinner
// entries.
mostCurrent._vcursorstatus = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM statusPedido where idStatusPedido > 0"));
// Both icons are loaded from the assets at 48 by 48 dip, with filtering enabled.
mostCurrent._homeicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(48),anywheresoftware.b4a.keywords.Common.DipToCurrent(48),anywheresoftware.b4a.keywords.Common.True).getObject());
mostCurrent._consultaicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Consulta_48.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(48),anywheresoftware.b4a.keywords.Common.DipToCurrent(48),anywheresoftware.b4a.keywords.Common.True).getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Pedidos Troca/Devolução"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(58));
// The ids come from starter and must match the two cases mapped in _acb_itemclicked.
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_consulta,(android.graphics.drawable.Drawable)(mostCurrent._consultaicon.getObject()));
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_home,anywheresoftware.b4a.keywords.Common.True);
// The background is whatever utils._abcolor returns for this bar.
mostCurrent._acb.setBackground(mostCurrent._utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject());
mostCurrent._vspstatus.Initialize(mostCurrent.activityBA,"vSpStatus");
mostCurrent._vspstatus.Add("Todos");
// each status entry reads "<id>-<description>"
{
final int step48 = 1;
final int limit48 = mostCurrent._vcursorstatus.getRowCount()-1;
for (int _i = 0; (step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48); _i = (0 + _i + step48)) {
mostCurrent._vcursorstatus.setPosition(_i);
// Column 0 is the id and column 1 the description, joined with "-", which the status filter in
// _carregagrid later cuts at.
mostCurrent._vspstatus.Add(BA.ObjectToString(mostCurrent._vcursorstatus.GetString2(0))+"-"+BA.ObjectToString(mostCurrent._vcursorstatus.GetString2(1)));
 }
};
mostCurrent._vspstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vspstatus.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._vspstatus.setSelectedIndex(0);
// The bar spans the full width at the top and is 60 dip high.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vspstatus.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(50),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),anywheresoftware.b4a.keywords.Common.PerXToCurrent(50F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
// Brought to the front so the spinner stays on top of the bar it overlaps.
mostCurrent._vspstatus.BringToFront();
return "";
}
/**
 * Builds a white panel under the action bar holding either the date range controls or the
 * salesperson spinner, fills in the default dates, and adds the balance label at the bottom of the
 * screen.
 */
public static String  _carregafiltrodata() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.ImageViewWrapper _btdata = null;
anywheresoftware.b4a.objects.ImageViewWrapper _btdatafim = null;
anywheresoftware.b4a.objects.ImageViewWrapper _btlimpadata = null;
anywheresoftware.b4a.objects.PanelWrapper _cpantop = null;
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_btdata = new anywheresoftware.b4a.objects.ImageViewWrapper();
_btdatafim = new anywheresoftware.b4a.objects.ImageViewWrapper();
_btlimpadata = new anywheresoftware.b4a.objects.ImageViewWrapper();
_cpantop = new anywheresoftware.b4a.objects.PanelWrapper();
_cpantop.Initialize(mostCurrent.activityBA,"");
_cpantop.setColor(mostCurrent._starter._dcolor);
// The event name makes a tap on this image call _vbtdata_click; the end-date and erase images map
// to _vbtdatafim_click and _vbtlimpadata_click in the same way.
_btdata.Initialize(mostCurrent.activityBA,"vBtData");
_btdata.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"calendario2_40.png").getObject());
_btdata.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btdatafim.Initialize(mostCurrent.activityBA,"vBtDataFim");
_btdatafim.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"calendario2_40.png").getObject());
_btdatafim.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btlimpadata.Initialize(mostCurrent.activityBA,"vBtLimpaData");
_btlimpadata.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btlimpadata.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_btlimpadata.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"erase_32.png").getObject());
mostCurrent._vdatafiltro.Initialize(mostCurrent.activityBA,"");
// Both date fields go through utils._inicializar with text size 18 and white and black colours
// before their own typeface, gravity and hint are set.
mostCurrent._utils._inicializar(mostCurrent.activityBA,mostCurrent._vdatafiltro,"",18,"E","X",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vdatafiltro.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vdatafiltro.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._vdatafiltro.setHint("Inicio");
// Border drawn in starter's _dcolor, 2 dip wide, around the start field; the end field and the
// balance label get the same border.
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vdatafiltro.getObject()))),mostCurrent._starter._dcolor,anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._vdatafiltrofim.Initialize(mostCurrent.activityBA,"");
mostCurrent._utils._inicializar(mostCurrent.activityBA,mostCurrent._vdatafiltrofim,"",18,"E","X",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vdatafiltrofim.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vdatafiltrofim.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._vdatafiltrofim.setHint("Fim");
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vdatafiltrofim.getObject()))),mostCurrent._starter._dcolor,anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
// The panel sits just under the action bar, at the bar's current height, and is 50 dip high across
// the full width.
mostCurrent._activity.AddView((android.view.View)(_cpantop.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),mostCurrent._acb.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
// default range: first day of the current month up to today
mostCurrent._vdatafiltro.setText(BA.ObjectToCharSequence("01/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
// End text is today's day/month/year; neither text pads the day or month with zeros except the
// literal "01", so on day 7 of month 3 the fields read 01/3/<year> and 7/3/<year>.
mostCurrent._vdatafiltrofim.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
mostCurrent._vlabelsaldo.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelsaldo.setTextSize(18F);
// The balance value is the SALDO_VALOR_TROCA parameter appended as text, with no number formatting
// here.
mostCurrent._vlabelsaldo.setText(BA.ObjectToCharSequence(" Saldo Troca/Devolução R$ "+mostCurrent._utils._get_parametro(mostCurrent.activityBA,"SALDO_VALOR_TROCA")));
mostCurrent._vlabelsaldo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// negative balance in red, otherwise green
if (mostCurrent._vlabelsaldo.getText().contains("-")) { 
mostCurrent._vlabelsaldo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(186,0,0));
 }else {
mostCurrent._vlabelsaldo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,100,0));
 };
// The label sits 45 dip above the bottom of the screen, is 40 dip high and has a 2 dip margin on
// each side.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelsaldo.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(45),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(4),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelsaldo.getObject()))),mostCurrent._starter._dcolor,anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
// Repaints the panel white over the _dcolor it was given at creation.
_cpantop.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// user type 2 filters by date range, the others by salesperson
if (mostCurrent._starter._vtipousuario==2) { 
// Start icon at 10 dip, start field at 60 dip, end icon at 46% and end field at 60% of the width,
// and the erase image 50 dip from the right edge, each 40 dip high.
_cpantop.AddView((android.view.View)(_btdata.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_cpantop.AddView((android.view.View)(_btdatafim.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(46F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_cpantop.AddView((android.view.View)(mostCurrent._vdatafiltro.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(60),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(90),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_cpantop.AddView((android.view.View)(mostCurrent._vdatafiltrofim.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(60F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(90),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_cpantop.AddView((android.view.View)(_btlimpadata.getObject()),(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(50)),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
 }else {
// Events named vSpVendedor route a selection to _vspvendedor_itemclick.
mostCurrent._vspvendedor.Initialize(mostCurrent.activityBA,"vSpVendedor");
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Each entry is "id-nome", sorted by name; _carregagrid later uses utils._getid on the selected
// entry to get the id back.
_sql = "SELECT DISTINCT id ||'-'|| nome FROM vendedor ORDER BY nome";
_c.setObject(mostCurrent._starter._vsql.ExecQuery(_sql));
{
final int step209 = 1;
final int limit209 = _c.getRowCount()-1;
for (int _i = 0; (step209 > 0 && _i <= limit209) || (step209 < 0 && _i >= limit209); _i = (0 + _i + step209)) {
_c.setPosition(_i);
mostCurrent._vspvendedor.Add(_c.GetString2(0));
 }
};
// The first salesperson is selected, so the first grid load is already filtered by that
// salesperson.
mostCurrent._vspvendedor.setSelectedIndex(0);
// The entries are copied into the spinner, so the cursor can be closed.
_c.Close();
_cpantop.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_cpantop.AddView((android.view.View)(mostCurrent._vspvendedor.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
 };
return "";
}
/**
 * Runs the grid loader until its first Sleep and returns a wrapper around it, so callers can
 * WaitFor its "complete" result.
 */
public static Common.ResumableSubWrapper  _carregagrid() throws Exception{
 ResumableSub_CarregaGrid rsub = new ResumableSub_CarregaGrid(null);
 rsub.resume(processBA, null);
 return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind the grid load: states 0-3 reset the counters and remove the old table, 4-30
 * build the date or salesperson clause, 31-36 run the query and create the table, 37-41 set the
 * headers and widths, 42-64 add one row per cursor row, and 65-69 add the totals row and finish.
 */
public static class ResumableSub_CarregaGrid extends BA.ResumableSub {
public ResumableSub_CarregaGrid(consultapedidostroca parent) {
this.parent = parent;
}
consultapedidostroca parent;
/**
 * Loop limits and steps are fields rather than locals because each loop is spread across several
 * states and must survive the Sleep between cells.
 */
int limit49;
int limit61;
int limit64;
int limit87;
int step49;
int step61;
int step64;
int step87;
/**
 * Running count and sum of totalPedido over the data rows, shown in the final totals row.
 */
int _vqtpedidos = 0;
double _vvalortotal = 0;
/**
 * SQL fragment appended after the fixed WHERE conditions; it stays empty when the user type is 2
 * and no date text produces a clause.
 */
String _datafilter = "";
long _vlong = 0L;
/**
 * Per-column header text, alignment code and width, each sized to the cursor's column count.
 */
String[] _h = null;
String[] _a = null;
int[] _t = null;
int _i = 0;
String[] _row = null;
/**
 * Column index of the inner cell loop; it is reused by the totals-row loop.
 */
int _c = 0;
/**
 * Words of the operation description split on spaces; only the first word is shown.
 */
String[] _vstroper = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
                return ;
            case 0:
                this.state = 1;
_vqtpedidos = 0;
_vvalortotal = 0;
break;

case 1:
this.state = 4;
// A table left by an earlier load is removed before a new one is added to the activity.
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
// User type 2 filters by the date fields, while every other type filters by the selected
// salesperson.
if (mostCurrent._starter._vtipousuario==2) { 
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
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_vlong = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._vdatafiltro.getText());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
break;

case 10:
this.state = 15;
// With only a start date the clause matches that day exactly; with both dates it becomes a lower
// bound.
if (mostCurrent._vdatafiltrofim.getText().length()==0) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_datafilter = " and strftime('%Y %m %d', `Data Emissão`) = strftime('%Y %m %d', '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_vlong)+"')";
break;

case 14:
this.state = 15;
_datafilter = " and strftime('%Y %m %d', `Data Emissão`) >= strftime('%Y %m %d', '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_vlong)+"')";
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 25;
// The end date is handled the same way and is parsed into the same _vlong, so the start date's
// value is no longer needed by this point.
if (mostCurrent._vdatafiltrofim.getText().length()>0) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_vlong = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._vdatafiltrofim.getText());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
break;

case 19:
this.state = 24;
// With only an end date the clause replaces the still empty filter with an exact-day match; with
// both it is appended, for example " and ... >= '<year>-03-01' and ... <= '<year>-03-15'".
if (mostCurrent._vdatafiltro.getText().length()==0) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
_datafilter = " and strftime('%Y %m %d', `Data Emissão`) = strftime('%Y %m %d', '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_vlong)+"')";
break;

case 23:
this.state = 24;
_datafilter = _datafilter+" and strftime('%Y %m %d', `Data Emissão`) <= strftime('%Y %m %d', '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_vlong)+"')";
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 28;
// Both fields empty, as after the erase button, falls back to the last 30 days measured from now.
if (mostCurrent._vdatafiltro.getText().length()==0 && mostCurrent._vdatafiltrofim.getText().length()==0) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// no dates given: only the last 30 days
_datafilter = "and `Data Emissão` > (SELECT DATETIME('now', '-30 day'))";
break;

case 28:
this.state = 31;
break;

case 30:
this.state = 31;
// The salesperson id is taken from the selected "id-nome" entry and compared as text.
_datafilter = "and vendedor = '"+mostCurrent._utils._getid(mostCurrent.activityBA,mostCurrent._vspvendedor.getSelectedItem())+"'";
break;

case 31:
this.state = 32;
// The dialog cannot be cancelled and stays up until state 69 hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
// the status filter uses the id before the "-" of the selected spinner entry
if (mostCurrent._vcursorconsulta.IsInitialized()) mostCurrent._vcursorconsulta.Close();
mostCurrent._vcursorconsulta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT P.statusPedido as 'ST' , 'Nº: ' || pedido || '\\n' 'Ped/Data', IFNULL(P.cliente || '-' || razao_social, P.cliente) || '\\n' || IFNULL(cidade,' ') ||'/'|| IFNULL(estado,' ') as 'Cliente', IFNULL(cidade,' ') ||'/'|| IFNULL(estado,' ') as 'Cidade/Estado',  dataPedido as 'Data Emissão', totalPedido, P.pedido as 'nrpedido', REPLACE(O.descricao,'Pedido ','')  FROM historicopedido P LEFT JOIN CLIENTE C ON P.cliente = C.idCliente  LEFT JOIN operacaovenda O ON O.idOperacaoVenda = P.operacaoVenda  LEFT JOIN statuspedido S ON S.idStatusPedido = P.statusPedido  WHERE 1=1 AND O.tipo IN ('T','D') "+_datafilter+utils._se(mostCurrent.activityBA,mostCurrent._utils._get_parametro(mostCurrent.activityBA,"HISTORICO_TOTAL").equals("S"),""," AND P.cliente='"+mostCurrent._utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE")+"' ")+utils._se(mostCurrent.activityBA,mostCurrent._vspstatus.getSelectedItem().equals("Todos"),""," AND P.statusPedido='"+mostCurrent._vspstatus.getSelectedItem().substring(0,(int) (Double.parseDouble(mostCurrent._utils._se(mostCurrent.activityBA,mostCurrent._vspstatus.getSelectedItem().equals("Todos"),BA.NumberToString(mostCurrent._vspstatus.getSelectedItem().length()-1),BA.NumberToString(mostCurrent._vspstatus.getSelectedItem().indexOf("-"))))))+"'")+" GROUP BY P.pedido ORDER BY dataPedido DESC, pedido ASC"));
// The table gets one column per cursor column (8), and its events are prefixed TablePedidos and
// sent to this class.
mostCurrent._tablepedidos._initialize(mostCurrent.activityBA,consultapedidostroca.getObject(),"TablePedidos",mostCurrent._vcursorconsulta.getColumnCount());
// The table starts 52 dip below the action bar and is 104 dip shorter than the remaining height,
// leaving room for the 50 dip filter panel above and the balance label below.
mostCurrent._tablepedidos._addtoactivity(mostCurrent._activity,anywheresoftware.b4a.keywords.Common.DipToCurrent(0),mostCurrent._acb.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(52),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100F,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(104)-mostCurrent._acb.getHeight());
// Hidden while rows are added and shown again in state 69.
mostCurrent._tablepedidos._visible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tablepedidos._mostrastatus = 3;
break;

case 32:
this.state = 37;
// Devices whose starter type is "T" get 70 dip rows and all others 60 dip.
if (mostCurrent._starter._vtipoaparelho.equals("T")) { 
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 37;
mostCurrent._tablepedidos._rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(70);
break;

case 36:
this.state = 37;
mostCurrent._tablepedidos._rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(60);
break;

case 37:
this.state = 38;
// Each array has one slot per cursor column, and the empty-string fill keeps later string use from
// seeing null.
_h = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_h,"");
_a = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_a,"");
_t = new int[mostCurrent._vcursorconsulta.getColumnCount()];
break;

case 38:
this.state = 41;
this.step49 = 1;
this.limit49 = mostCurrent._vcursorconsulta.getColumnCount()-1;
_i = 0 ;
this.state = 70;
break;

case 40:
this.state = 71;
// Every column gets its cursor name, centred alignment and zero width, so any column that state 41
// does not widen stays hidden.
_h[_i] = mostCurrent._vcursorconsulta.GetColumnName(_i);
_a[_i] = "C";
_t[_i] = anywheresoftware.b4a.keywords.Common.DipToCurrent(0);
break;

case 41:
this.state = 42;
// only the first three columns are shown
_t[0] = anywheresoftware.b4a.keywords.Common.PerXToCurrent(8F,mostCurrent.activityBA);
_a[0] = "C";
_t[1] = anywheresoftware.b4a.keywords.Common.PerXToCurrent(27F,mostCurrent.activityBA);
_a[1] = "E";
// The widths 8% + 27% + 65% fill the screen width minus 1 dip; the status column is centred and
// the other two are left-aligned.
_t[2] = anywheresoftware.b4a.keywords.Common.PerXToCurrent(65F,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(1);
_a[2] = "E";
mostCurrent._tablepedidos._setheader(_h,_a);
break;

case 42:
this.state = 65;
this.step61 = 1;
// With zero result rows the row loop is skipped and only the totals row is added.
this.limit61 = mostCurrent._vcursorconsulta.getRowCount()-1;
_i = 0 ;
this.state = 72;
break;

case 44:
this.state = 45;
// The cursor is moved to row i, and a fresh empty row array is built for it.
mostCurrent._vcursorconsulta.setPosition(_i);
_row = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_row,"");
break;

case 45:
this.state = 64;
this.step64 = 1;
this.limit64 = mostCurrent._vcursorconsulta.getColumnCount()-1;
_c = 0 ;
this.state = 74;
break;

case 47:
this.state = 48;
// Sleep(0) before each cell yields to the message queue so the progress dialog and UI stay
// responsive on long lists; it resumes in state 76, which goes on to 48.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 76;
return;

case 48:
this.state = 63;
// Columns 0, 1 and 2 are formatted for display, and every other column is copied unchanged into a
// zero-width cell.
if (_c == 0) {
this.state = 50;
} else if (_c == 1) {
this.state = 52;
} else if (_c == 2) {
this.state = 60;
} else {
this.state = 62;
}
break;

case 50:
this.state = 63;
// The status is read by its alias "ST".
_row[_c] = mostCurrent._vcursorconsulta.GetString("ST");
break;

case 52:
this.state = 53;
// The split array starts empty and is replaced only when column 7 has text.
_vstroper = new String[0];
Arrays.fill(_vstroper,"");
break;

case 53:
this.state = 58;
// When column 7 has text, its first space-separated word is added on a new line after "Op: ", so
// "Troca Avaria" shows "Op: Troca".
if (mostCurrent._vcursorconsulta.GetString2(7)!= null) { 
this.state = 55;
}else {
this.state = 57;
}
break;

case 55:
this.state = 58;
_vstroper = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",mostCurrent._vcursorconsulta.GetString2(7));
// Column 1 already ends with its separator, so "D: " follows it, then column 4 converted from
// yyyy-MM-dd to dd/MM/yy.
_row[_c] = BA.ObjectToString(mostCurrent._vcursorconsulta.GetString2(_c))+"D: "+mostCurrent._utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursorconsulta.GetString2(4),"yyyy-MM-dd","dd/MM/yy")+"\nOp: "+_vstroper[0];
break;

case 57:
this.state = 58;
_row[_c] = BA.ObjectToString(mostCurrent._vcursorconsulta.GetString2(_c))+"D: "+mostCurrent._utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursorconsulta.GetString2(4),"yyyy-MM-dd","dd/MM/yy");
break;

case 58:
this.state = 63;
break;

case 60:
// The client text is followed by the order total; NumberFormat2 gives exactly two decimals with
// grouping, and the three replace calls swap "." and "," through a "p" placeholder, turning
// "1,234.50" into "1.234,50".
this.state = 63;
// amount shown with comma as decimal separator
_row[_c] = BA.ObjectToString(mostCurrent._vcursorconsulta.GetString2(_c))+"\n"+"R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursorconsulta.GetString("totalPedido")),1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(".","p").replace(",",".").replace("p",",");
break;

case 62:
this.state = 63;
// Columns 3 to 7 are copied unchanged, but their widths stay 0, so they are not shown.
_row[_c] = mostCurrent._vcursorconsulta.GetString2(_c);
break;

case 63:
this.state = 75;
break;

case 64:
this.state = 73;
// Count and total are taken once per cursor row, after all its cells, and the row is added to the
// table at the same time.
_vqtpedidos = _vqtpedidos+1;
_vvalortotal = _vvalortotal+mostCurrent._vcursorconsulta.GetDouble("totalPedido");
mostCurrent._tablepedidos._addrow(_row);
break;

case 65:
this.state = 66;
// The totals row starts with every cell empty, so its hidden columns show nothing.
_row = new String[mostCurrent._vcursorconsulta.getColumnCount()];
Arrays.fill(_row,"");
break;

case 66:
this.state = 69;
this.step87 = 1;
this.limit87 = mostCurrent._vcursorconsulta.getColumnCount()-1;
_c = 0 ;
this.state = 77;
break;

case 68:
this.state = 78;
_row[_c] = "";
break;

case 69:
this.state = -1;
// summary row with count and total
_row[1] = "Nº Pedidos: "+BA.NumberToString(_vqtpedidos);
// Grouping is off and no separator swap is applied, so a sum of 1234.5 shows as "1234.50".
_row[2] = "Valor Total: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vvalortotal,1,2,2,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tablepedidos._addrow(_row);
// The widths are applied after all rows are in, including the totals row.
mostCurrent._tablepedidos._setcolumnswidths(_t);
mostCurrent._tablepedidos._visible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Restores the dd/MM/yyyy format, since the date states switched the global format to yyyy-MM-dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// Returns 0 to whichever WaitFor("complete") is waiting on this load.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,0);
return;

case 70:
this.state = 41;
// States 70/71 run the header loop, 72/73 the row loop, 74/75 the cell loop and 77/78 the
// totals-row loop; each test handles either sign of step, and step is always 1 here.
if ((this.step49 > 0 && _i <= this.limit49) || (this.step49 < 0 && _i >= this.limit49)) this.state = 40;
break;

case 71:
this.state = 70;
_i = (0 + _i + this.step49) ;
break;

case 72:
this.state = 65;
if ((this.step61 > 0 && _i <= this.limit61) || (this.step61 < 0 && _i >= this.limit61)) this.state = 44;
break;

case 73:
this.state = 72;
_i = (0 + _i + this.step61) ;
break;

case 74:
this.state = 64;
if ((this.step64 > 0 && _c <= this.limit64) || (this.step64 < 0 && _c >= this.limit64)) this.state = 47;
break;

case 75:
this.state = 74;
_c = (0 + _c + this.step64) ;
break;

case 76:
this.state = 48;
break;

case 77:
this.state = 69;
if ((this.step87 > 0 && _c <= this.limit87) || (this.step87 < 0 && _c >= this.limit87)) this.state = 68;
break;

case 78:
this.state = 77;
_c = (0 + _c + this.step87) ;
break;
        }
    }
}
}
/**
 * Raised as "globals" on each creation; it makes new, uninitialized wrappers that
 * _carregaactionbar and _carregafiltrodata initialize afterwards.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._consultaicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vcursorconsulta = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vcursorstatus = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vspstatus = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._tablepedidos = new table();
mostCurrent._vdatafiltro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vdatafiltrofim = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vspvendedor = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._vlabelsaldo = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Once per process the client array is reset to two empty strings.
 */
public static String  _process_globals() throws Exception{
_vnomecliente = new String[2];
java.util.Arrays.fill(_vnomecliente,"");
return "";
}
/**
 * Table rows follow cursor order, so a row index is also a cursor position. Indexes at or past the
 * cursor's row count (the totals row) are ignored before the cursor moves.
 */
public static String  _tablepedidos_celllongclick(int _columnindex,int _rowindex) throws Exception{
// The totals row index equals the row count, so it is excluded here.
if (_rowindex>=mostCurrent._vcursorconsulta.getRowCount()) { 
if (true) return "";};
mostCurrent._vcursorconsulta.setPosition(_rowindex);
// The order number is stored in starter before consultapedidositem is started.
mostCurrent._starter._vcodigopedido = mostCurrent._vcursorconsulta.GetString("nrpedido");
// Index 0 keeps the Cliente text before the backslash-n separator written by the query, that is
// the client code and name without the city.
_vnomecliente[0] = mostCurrent._vcursorconsulta.GetString2(2).substring(0,mostCurrent._vcursorconsulta.GetString2(2).indexOf("\\n"));
_vnomecliente[1] = mostCurrent._vcursorconsulta.GetString2(3);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultapedidositem.getObject()));
return "";
}
/**
 * Opens a date dialog for the start date; a confirmed choice writes it into the start field and
 * reloads the grid.
 */
public static void  _vbtdata_click() throws Exception{
 new ResumableSub_vBtData_Click(null).resume(processBA, null);
}
public static class ResumableSub_vBtData_Click extends BA.ResumableSub {
public ResumableSub_vBtData_Click(consultapedidostroca parent) {
this.parent = parent;
}
consultapedidostroca parent;
datedialogs _d = null;
long _i = 0L;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return ;
            case 0:
                this.state = 1;
_d = new datedialogs();
_i = 0L;
_d._initialize(mostCurrent.activityBA,mostCurrent._activity,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The dialog result is compared with DialogResponse.POSITIVE, and any other response leaves the
// filter as it was.
_i = _d._show("Calendario");
break;

case 1:
this.state = 4;
if (_i==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Written as day/month/year without zero padding; _carregagrid parses it again with dd/MM/yyyy.
mostCurrent._vdatafiltro.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_d._dateselected))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_d._dateselected))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_d._dateselected))));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
// Existing rows are cleared first, and _carregagrid then also removes the old table before
// building a new one.
mostCurrent._tablepedidos._clearall();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 5;
return;

case 4:
this.state = -1;
break;

case 5:
this.state = 4;
_result = (Integer) result[0];
// Hides this click's own progress dialog once the grid loader has completed.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;
        }
    }
}
}


/**
 * Process globals are initialized through main by reflection; any failure is rethrown as a
 * RuntimeException, which stops creation.
 */
public static void initializeProcessGlobals() {
		try {
		    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Raises "globals", which reaches _globals.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

/**
 * switchObjectToInt maps the home id to 0 and the consult id to 1; any other id falls to the
 * default branch and does nothing.
 */
public static String _acb_itemclicked(int _itemid) throws Exception{
switch (BA.switchObjectToInt(_itemid,mostCurrent._starter._id_action_home,mostCurrent._starter._id_action_consulta)) {
case 0: {
// Home simply finishes this screen.
mostCurrent._activity.Finish();
 break; }
case 1: {
// Opens the order at the cursor's current position, which after a grid load is the last data row
// unless a long click has moved it; nothing happens when the query returned no rows.
if (mostCurrent._vcursorconsulta.getRowCount()>0) { 
mostCurrent._starter._vcodigopedido = mostCurrent._vcursorconsulta.GetString("nrpedido");
_vnomecliente[0] = mostCurrent._vcursorconsulta.GetString2(2).substring(0,mostCurrent._vcursorconsulta.GetString2(2).indexOf("\\n"));
_vnomecliente[1] = mostCurrent._vcursorconsulta.GetString2(3);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultapedidositem.getObject()));
 };
 break; }
default: {
 break; }
}
;
return "";
}
/**
 * Same flow as _vbtdata_click, but for the end-date field.
 */
public static void  _vbtdatafim_click() throws Exception{
 new ResumableSub_vBtDataFim_Click(null).resume(processBA, null);
}
public static class ResumableSub_vBtDataFim_Click extends BA.ResumableSub {
public ResumableSub_vBtDataFim_Click(consultapedidostroca parent) {
this.parent = parent;
}
consultapedidostroca parent;
datedialogs _d = null;
long _i = 0L;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return ;
            case 0:
                this.state = 1;
_d = new datedialogs();
_i = 0L;
_d._initialize(mostCurrent.activityBA,mostCurrent._activity,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_i = _d._show("Calendario");
break;

case 1:
this.state = 4;
if (_i==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._vdatafiltrofim.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_d._dateselected))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_d._dateselected))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_d._dateselected))));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tablepedidos._clearall();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 5;
return;

case 4:
this.state = -1;
break;

case 5:
this.state = 4;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;
        }
    }
}
}


/**
 * Clears both date fields and reloads, so _carregagrid falls back to the last 30 days for user
 * type 2.
 */
public static void  _vbtlimpadata_click() throws Exception{
 new ResumableSub_vBtLimpaData_Click(null).resume(processBA, null);
}
public static class ResumableSub_vBtLimpaData_Click extends BA.ResumableSub {
public ResumableSub_vBtLimpaData_Click(consultapedidostroca parent) {
this.parent = parent;
}
consultapedidostroca parent;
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
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
break;
}
}
}
}
/**
 * Any status selection clears the table and reloads it; the new status is read from the spinner
 * inside _carregagrid rather than from the arguments.
 */
public static void  _vspstatus_itemclick(int _position,Object _value) throws Exception{
 new ResumableSub_vSpStatus_ItemClick(null,_position,_value).resume(processBA, null);
}
public static class ResumableSub_vSpStatus_ItemClick extends BA.ResumableSub {
public ResumableSub_vSpStatus_ItemClick(consultapedidostroca parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
consultapedidostroca parent;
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
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
break;
}
}
}
}
/**
 * A salesperson selection reloads the grid the same way, and _carregagrid reads the selected entry
 * directly.
 */
public static void  _vspvendedor_itemclick(int _position,Object _value) throws Exception{
 new ResumableSub_vSpVendedor_ItemClick(null,_position,_value).resume(processBA, null);
}
public static class ResumableSub_vSpVendedor_ItemClick extends BA.ResumableSub {
public ResumableSub_vSpVendedor_ItemClick(consultapedidostroca parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
consultapedidostroca parent;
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
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregagrid());
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
break;
}
}
}
}
/**
 * Nothing happens in this sub.
 */
public static void _complete(int _result) throws Exception{
}
}
