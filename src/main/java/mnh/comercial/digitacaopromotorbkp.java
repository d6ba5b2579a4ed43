/*
 * Shows a visit screen that lists every supplier with at least one product as an expandable item
 * with three photo slots and an activity-type spinner, under a four-tab bar for check-in,
 * check-out, sales history and save. The Android lifecycle callbacks pass control to the B4A
 * runtime through processBA, which in turn calls the underscore handlers, and every handler
 * reaches views and state through the static mostCurrent instance. Activity_create rebuilds a TEMP
 * table with one row per supplier and fills the list from a supplier cursor. Tapping a photo slot
 * runs Grava_Foto, which waits on TakePicture: the camera intent result arrives as ion_event and
 * is decoded, rotated and resized. TakePicture reports back through Image_Available, and
 * Grava_Foto then writes the image bytes into that supplier's foto column.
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
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class digitacaopromotorbkp extends Activity implements B4AActivity{
	/**
	 * Instance that all static handlers act on; onCreate and onResume set it, and onPause clears
	 * it unless dontPause is set.
	 */
	public static digitacaopromotorbkp mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per creation; onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; being static, it stays false for the rest
	 * of the process after the first create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, shared by every instance of this activity and built only when
	 * still null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes that
     * instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause raises activity_pause but keeps this instance as mostCurrent and unpaused.
     */
    public static boolean dontPause;
    /**
     * Set by the check-in tab and reset to false by _globals; the check-out flag below works the
     * same way.
     */
    public static boolean _fezcheckin = false;
public static boolean _fezcheckout = false;
    /**
     * Cached result of subExists, looked up on the first key press; onKeyUpSubExist does the same
     * for key-up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Name of the capture file inside the provider's shared folder; _globals assigns it.
     */
    public static String _tempimagefile = "";
    /**
     * Holds the IOnActivityResult proxy that _startactivityforresult creates; calling it raises
     * ion_event.
     */
    public Object _ion = null;
public b4a.example3.customlistview _clvlistagem = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnltitle = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnlexpanded = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public mnh.comercial.clvexpandable _expandable = null;
/**
 * Supplier cursor; _createitem reads its current row for tags, so the position must be set before
 * each call.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorfornecedor = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelchecked = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _foto1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _foto2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _foto3 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinneratividade = null;
public mnh.comercial.astabmenu _astabmenu_horizontal = null;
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
public mnh.comercial.digitacaovisitanegativa _digitacaovisitanegativa = null;
public mnh.comercial.digitacaovisitapromotor _digitacaovisitapromotor = null;
public mnh.comercial.digitacaovisitapromotor_bkp _digitacaovisitapromotor_bkp = null;
public mnh.comercial.listagemverba _listagemverba = null;
public mnh.comercial.menuclienteselecionado _menuclienteselecionado = null;
public mnh.comercial.menuclienteselecionadopromotor _menuclienteselecionadopromotor = null;
public mnh.comercial.menuclienteslista _menuclienteslista = null;
public mnh.comercial.menuconsultas _menuconsultas = null;
public mnh.comercial.starter _starter = null;
public mnh.comercial.utils _utils = null;
public mnh.comercial.utilsatualizaversao _utilsatualizaversao = null;
public mnh.comercial.utilscomunicacaoservico _utilscomunicacaoservico = null;
public mnh.comercial.utilscomunicacaoservicopromotor _utilscomunicacaoservicopromotor = null;
public mnh.comercial.utilsconfiguracao _utilsconfiguracao = null;
public mnh.comercial.verdados _verdados = null;
public mnh.comercial.httputils2service _httputils2service = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public mnh.comercial.notificationservice _notificationservice = null;
public mnh.comercial.notify _notify = null;
public mnh.comercial.xuiviewsutils _xuiviewsutils = null;

/**
 * Delegates to the main module's initializeProcessGlobals by reflection and wraps any failure in a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Class handle used by StartActivity, CallSubDelayed3 and _getba to address this activity.
 */
public static Class<?> getObject() {
		return digitacaopromotorbkp.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        mostCurrent = this;
		// On the first creation in a process, builds processBA, registers this class's subs and
		// records the display density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mnh.comercial", "mnh.comercial.digitacaopromotorbkp");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (digitacaopromotorbkp).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Clears the old activity BA; afterFirstLayout sets a new one once the layout has a size.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The first poll is posted 5 ms later only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0, then runs afterFirstLayout
	 * once on the current instance.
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
			// Copies the measured size into the layout params before any layout is loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters: the activity BA comes first, then process globals, then _globals (fresh
	 * wrappers), then activity_create (which loads the layout into them), then activity_resume.
	 */
	private void afterFirstLayout() {
        // An instance replaced while waiting for layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mnh.comercial", "mnh.comercial.digitacaopromotorbkp");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so the views created for this activity are numbered from
        // zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra CREATE and SHELL events are raised only when running in shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.digitacaopromotorbkp", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (digitacaopromotorbkp) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent can change while activity_create runs; resume is then
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (digitacaopromotorbkp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu so that items added during activity_create
        // appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Created on the first item; onCreateOptionsMenu returns false while it is still null.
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
        // A hook that returns true takes over menu creation, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each item gets its icon, is placed in the action bar when addToBar is set, and gets a
		// listener that raises "<eventname>_click".
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			// Event names are lower-cased with BA.cul to match how the runtime looks up subs.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick and consumes the selection.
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
       // Raised only when the handler sub exists, with the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the menu item's event with its title as the sender.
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
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook gets the key first; if activity_keypress does not exist, the key goes to the
        // default Activity handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and handled by a posted runnable, so
            // any finish happens after onKeyDown returns.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
         * A null or true result from activity_keypress consumes the key; false on Back finishes
         * the activity; any other false result returns false for default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key-down, a null or true result from activity_keyup consumes the event.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override 
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Does nothing before afterFirstLayout has created _activity, or for an instance that is
        // no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		Msgbox.dismiss(true); 
        if (!dontPause) 
            BA.LogInfo("** Activity (digitacaopromotorbkp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (digitacaopromotorbkp) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as UserClosed, so it is true when the activity is
        // closing rather than going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so that the next onCreate can finish it.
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
        // Becomes current again; the resume event itself is posted so that it runs after onResume
        // returns.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Raises activity_resume only if the instance it was created for is still mostCurrent when it
     * runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            digitacaopromotorbkp current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (digitacaopromotorbkp) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Passes the result to processBA, the object on which _startactivityforresult starts the
		// camera activity.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals on mostCurrent.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with the name and a granted
        // flag.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Any result other than granted is reported as denied.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Loading the layout fills the view fields named after the layout's views; the tabs, TEMP table
 * and list items are then built from them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _itempanel = null;
mostCurrent._activity.LoadLayout("DigitacaoPromotorListagemLayout",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Registrar visita"));
// The expander is attached to the list before any item is added, because each item's value is
// created through it.
mostCurrent._expandable._initialize(mostCurrent.activityBA,mostCurrent._clvlistagem);
// Four tabs are added in one batch; their order gives indices 0 to 3, which
// _astabmenu_horizontal_tabclick relies on.
mostCurrent._astabmenu_horizontal._beginupdate();
mostCurrent._astabmenu_horizontal._addtab(mostCurrent._xui.Color_ARGB(255,11,67,81),"Checkin",mostCurrent._astabmenu_horizontal._fonttobitmap(BA.ObjectToString(Common.Chr(0xf024)),Common.False,30F,Common.Colors.White),"");
mostCurrent._astabmenu_horizontal._addtab(mostCurrent._xui.Color_ARGB(255,11,67,81),"Checkout",mostCurrent._astabmenu_horizontal._fonttobitmap(BA.ObjectToString(Common.Chr(0xf08b)),Common.False,30F,Common.Colors.White),"");
mostCurrent._astabmenu_horizontal._addtab(mostCurrent._xui.Color_ARGB(255,11,67,81),"His.Vendas",mostCurrent._astabmenu_horizontal._fonttobitmap(BA.ObjectToString(Common.Chr(0xf05a)),Common.False,30F,Common.Colors.White),"");
mostCurrent._astabmenu_horizontal._addtab(mostCurrent._xui.Color_ARGB(255,11,67,81),"Salvar",mostCurrent._astabmenu_horizontal._fonttobitmap(BA.ObjectToString(Common.Chr(0xf0c7)),Common.False,30F,Common.Colors.White),"");
mostCurrent._astabmenu_horizontal._endupdate();
// Dropping and recreating the TEMP table means each creation starts with no stored photos.
mostCurrent._starter._vsql.ExecNonQuery("DROP TABLE IF EXISTS temp");
mostCurrent._starter._vsql.ExecNonQuery("CREATE TEMP TABLE temp(id INTEGER PRIMARY KEY AUTOINCREMENT, fornecedor INT, foto1 BLOB, foto2 BLOB, foto3 BLOB)");
// Column 0 is the display text "id-name" and column 1 the supplier id; a supplier without a
// product in produto is left out, and rows are ordered by name.
mostCurrent._vcursorfornecedor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT DISTINCT f.id ||'-'||f.nome, f.id FROM fornecedor f where exists (select 1 from produto p where p.fornecedor = f.id) ORDER BY f.nome"));
{
final int step22 = 1;
// With an empty cursor the limit is -1, so the loop adds no items and no TEMP rows.
final int limit22 = mostCurrent._vcursorfornecedor.getRowCount()-1;
// Every row is visited, one list item and one temp row per supplier.
for (int i = 0; (step22 > 0 && i <= limit22) || (step22 < 0 && i >= limit22); i = (0 + i + step22) ) {
mostCurrent._vcursorfornecedor.setPosition(i);
// _createitem reads tags from row i, which is why setPosition comes first; 500 dip is only the
// starting height before it shrinks the item to its layout.
_itempanel = _createitem(Common.Rnd(Common.Colors.Black,Common.Colors.White),mostCurrent._vcursorfornecedor.GetString2(0),Common.DipToCurrent(500));
mostCurrent._clvlistagem._add(_itempanel,mostCurrent._expandable._createvalue(_itempanel,mostCurrent._vcursorfornecedor.GetString2(1)));
// Each supplier gets a TEMP row with three NULL photos, keyed by the id as text; for example, 3
// suppliers give rows with autoincrement ids 1, 2 and 3.
mostCurrent._starter._vsql.ExecNonQuery2("INSERT INTO temp(fornecedor, foto1, foto2, foto3) Values(?, ?, ?, ?)",Common.ArrayToList(new Object[]{(Object)(mostCurrent._vcursorfornecedor.GetString2(1)),Common.Null,Common.Null,Common.Null}));
 }
};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Tabs 0 and 1 turn green and set their flags, tab 2 sets two parameters and opens the order query
 * screen, and tab 3 matches no branch.
 */
public static String  _astabmenu_horizontal_tabclick(int _index) throws Exception{
if (_index==0) { 
mostCurrent._astabmenu_horizontal._settabbackgroundcolor(0,Common.Colors.ARGB(255,0,102,0));
_fezcheckin = Common.True;
 }else if(_index==1) { 
mostCurrent._astabmenu_horizontal._settabbackgroundcolor(1,Common.Colors.ARGB(255,0,102,0));
_fezcheckout = Common.True;
 }else if(_index==2) { 
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"HISTORICO_TOTAL","N");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FILTRA_STATUS_PED","T");
Common.StartActivity(processBA,(Object)(mostCurrent._consultapedidos.getObject()));
 };
return "";
}
/**
 * Toggles the tapped item, then scans every view in the list for tags of the form "CHECK_<supplier
 * id>".
 */
public static String  _clvlistagem_itemclick(int _index,Object _value) throws Exception{
mnh.comercial.clvexpandable._expandableitemdata _eid = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xui = null;
_eid = (mnh.comercial.clvexpandable._expandableitemdata)(_value);
mostCurrent._expandable._toggleitem(_index);
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper();
{
// The scan walks the whole list view tree, not just the tapped item.
final anywheresoftware.b4a.BA.IterableList group7 = mostCurrent._clvlistagem._asview().GetAllViewsRecursive();
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_xui = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group7.Get(index7));
try { 
// Photo slots are tagged with the bare id and are skipped here; errors are caught per view, so one
// failing view does not stop the scan.
if (BA.ObjectToString(_xui.getTag()).contains("CHECK_")) { 
if (BA.ObjectToString(_xui.getTag()).equals("CHECK_"+BA.ObjectToString(_eid.Value))) { 
// Only views of suppliers that already have a photo are switched
if ((mostCurrent._starter._vsql.ExecQuerySingleResult2("SELECT CASE WHEN foto1 IS NOT NULL OR foto2 IS NOT NULL THEN 1 ELSE 0 END FROM temp WHERE fornecedor = ? LIMIT 1",new String[]{BA.ObjectToString(_eid.Value)})).equals(BA.NumberToString(1))) { 
// Each matching view is made visible and then hidden again if it is an ImageView, so the check
// label shows and the image hides; for supplier 12 with a foto1, the label tagged CHECK_12 shows
// and the image tagged CHECK_12 hides.
mostCurrent._imageview1.setVisible(Common.False);
_xui.setVisible(Common.True);
if (_xui.getObjectOrNull() instanceof ImageView) { 
_xui.setVisible(Common.False);};
 };
 };
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.LogImpl("844564500",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }
};
return "";
}
/**
 * LoadLayout rebinds _lbltitle, _pnltitle, the photo slots and the spinner to the new item's
 * views, so these fields always point at the most recently created item.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _createitem(int _color,String _text,int _height) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _item = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_item = new anywheresoftware.b4a.objects.B4XViewWrapper();
_item = mostCurrent._xui.CreatePanel(processBA,"");
// The panel takes the list's width and the requested height so that the layout is laid out at that
// size.
_item.SetLayoutAnimated(0,0,0,mostCurrent._clvlistagem._asview().getWidth(),_height);
_item.LoadLayout("DigitacaoPromotorItemLayout",mostCurrent.activityBA);
// The panel is then shrunk to the height of the layout's first view.
_item.SetLayoutAnimated(0,0,0,_item.getWidth(),_item.GetView(0).getHeight());
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_text));
mostCurrent._pnltitle.setColor(_color);
mostCurrent._pnltitle.setColor(Common.Colors.LightGray);
// The title gets a 1 dip border in the colour held by the starter service, with 5 dip rounded
// corners.
mostCurrent._pnltitle.SetColorAndBorder(Common.Colors.ARGB(255,227,227,227),Common.DipToCurrent(1),mostCurrent._starter._dcolor,Common.DipToCurrent(5));
mostCurrent._pnlexpanded.setColor(Common.Colors.White);
// Tags carry the supplier id of the current cursor row
mostCurrent._labelchecked.setTag((Object)("CHECK_"+mostCurrent._vcursorfornecedor.GetString2(1)));
// The check label and the image view share the "CHECK_<id>" tag that _clvlistagem_itemclick looks
// for.
mostCurrent._imageview1.setTag((Object)("CHECK_"+mostCurrent._vcursorfornecedor.GetString2(1)));
mostCurrent._foto1.setTag((Object)(mostCurrent._vcursorfornecedor.GetString2(1)));
mostCurrent._foto2.setTag((Object)(mostCurrent._vcursorfornecedor.GetString2(1)));
mostCurrent._foto3.setTag((Object)(mostCurrent._vcursorfornecedor.GetString2(1)));
// The spinner is refilled with five fixed options each time; option 0 is the prompt.
mostCurrent._spinneratividade.Clear();
mostCurrent._spinneratividade.Add("0-Selecione o tipo");
mostCurrent._spinneratividade.Add("1-Organização gondola");
mostCurrent._spinneratividade.Add("2-Ponto Extra");
mostCurrent._spinneratividade.Add("3-Ponta de gondola");
mostCurrent._spinneratividade.Add("4-Ilha");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The spinner is wrapped as a B4XView so the same border call can style it.
_p = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._spinneratividade.getObject());
_p.SetColorAndBorder(Common.Colors.Transparent,Common.DipToCurrent(1),mostCurrent._starter._dcolor,Common.DipToCurrent(5));
return _item;
}
public static String  _foto1_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _s = null;
_s = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Sender is the tapped slot; it carries the supplier id as its tag, and the number passed with it
// picks the column foto1.
_s = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), Common.Sender(mostCurrent.activityBA));
_grava_foto(_s,1);
return "";
}
public static String  _foto2_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _s = null;
_s = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Same as slot 1 but writes foto2.
_s = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), Common.Sender(mostCurrent.activityBA));
_grava_foto(_s,2);
return "";
}
public static String  _foto3_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _s = null;
String _vfornecedor = "";
anywheresoftware.b4a.objects.B4XViewWrapper _itempanel = null;
_s = new anywheresoftware.b4a.objects.B4XViewWrapper();
_s = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), Common.Sender(mostCurrent.activityBA));
// The third slot's tag is the supplier id of the item that was tapped.
_vfornecedor = BA.ObjectToString(_s.getTag());
// Adds a further list item and TEMP row for that supplier; the item's title text comes from
// whatever row the supplier cursor is positioned on.
_itempanel = _createitem(Common.Rnd(Common.Colors.Black,Common.Colors.White),mostCurrent._vcursorfornecedor.GetString2(0),Common.DipToCurrent(480));
mostCurrent._clvlistagem._add(_itempanel,mostCurrent._expandable._createvalue(_itempanel,_vfornecedor));
mostCurrent._starter._vsql.ExecNonQuery2("INSERT INTO temp(fornecedor, foto1, foto2, foto3) Values(?, ?, ?, ?)",Common.ArrayToList(new Object[]{(Object)(_vfornecedor),Common.Null,Common.Null,Common.Null}));
// Refresh makes the list lay out the newly added item.
mostCurrent._clvlistagem._refresh();
return "";
}
/**
 * Gets this class's static processBA by reflection, for use as the target of
 * startActivityForResult.
 */
public static Object _getba() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
// The class name follows the "class " prefix of the string form
_jo.InitializeStatic(BA.ObjectToString(digitacaopromotorbkp.getObject()).substring(6));
// For example, "class mnh.comercial.digitacaopromotorbkp" becomes
// "mnh.comercial.digitacaopromotorbkp" after substring(6), which InitializeStatic needs.
return _jo.GetField("processBA");
}
/**
 * Runs on every creation: it gives mostCurrent fresh wrappers for the layout to fill and resets
 * both visit flags.
 */
public static String  _globals() throws Exception{
mostCurrent._ion = new Object();
_tempimagefile = "tempimage.jpg";
mostCurrent._clvlistagem = new b4a.example3.customlistview();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._pnltitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._pnlexpanded = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._expandable = new mnh.comercial.clvexpandable();
mostCurrent._vcursorfornecedor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._labelchecked = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._foto1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._foto2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._foto3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._spinneratividade = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._astabmenu_horizontal = new mnh.comercial.astabmenu();
_fezcheckin = false;
_fezcheckout = false;
return "";
}
/**
 * Returns to the click handler as soon as the state machine reaches its first WaitFor.
 */
public static void  _grava_foto(final anywheresoftware.b4a.objects.B4XViewWrapper _s,final int _foto_x) throws Exception{
ResumableSub_Grava_Foto rsub = new ResumableSub_Grava_Foto(null,_s,_foto_x);
rsub.resume(processBA, null);
}
/**
 * State 0 starts the camera and waits; state 10 reads the outcome; states 1, 3 and 5 check the
 * bitmap; states 6 and 8 store it; state 9 ends.
 */
public static class ResumableSub_Grava_Foto extends BA.ResumableSub {
public ResumableSub_Grava_Foto(digitacaopromotorbkp parent,anywheresoftware.b4a.objects.B4XViewWrapper _s,int _foto_x) {
this.parent = parent;
this._s = _s;
this._foto_x = _foto_x;
}
digitacaopromotorbkp parent;
anywheresoftware.b4a.objects.B4XViewWrapper _s;
int _foto_x;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
boolean _success = false;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The target size is the full activity width and height in pixels.
_takepicture(Common.PerXToCurrent(100F,mostCurrent.activityBA),Common.PerYToCurrent(100F,mostCurrent.activityBA));
// Waits for the Image_Available call that TakePicture always ends with, on success or failure.
Common.WaitFor("image_available", processBA, this, null);
this.state = 10;
return;
case 10:
this.state = 1;
// result holds the two arguments passed to Image_Available: a success flag and the bitmap.
_success = (Boolean) result[0];
_bmp1 = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) result[1];
;
if (true) break;

case 1:
this.state = 6;
// An uninitialized bitmap forces failure even when the flag said success.
if (_bmp1.IsInitialized()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_bmp = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bmp1.getObject());
 if (true) break;

case 5:
this.state = 6;
_success = Common.False;
 if (true) break;

case 6:
this.state = 9;
if (_success) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
// The captured image is shown on the tapped slot before it is saved.
_s.SetBitmap(_bmp.getObject());
// The photo is stored in column foto1..foto3 of the supplier taken from the view tag
mostCurrent._starter._vsql.BeginTransaction();
// For example, slot 2 tagged "12" runs "UPDATE temp SET foto2= ? WHERE fornecedor = ?", which
// updates every TEMP row for supplier 12; the bytes come from utils._imagetobytes, given the
// current date and time text.
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE temp SET foto"+BA.NumberToString(_foto_x)+"= ? WHERE fornecedor = ? ",Common.ArrayToList(new Object[]{(Object)(mostCurrent._utils._imagetobytes(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), _bmp.getObject())),DateTime.Date(DateTime.getNow())+" - "+DateTime.Time(DateTime.getNow()))),_s.getTag()}));
// Marking the transaction successful before ending it commits the update.
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
 if (true) break;

case 9:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _ion_event_placeholder_unused() throws Exception{
return "";
}
/**
 * Has an empty body; the WaitFor in TakePicture receives the ion_event values.
 */
public static void  _ion_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * Has no process globals to set up.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Spinner selections are not acted on.
 */
public static String  _spinneratividade_itemclick(int _position,Object _value) throws Exception{
return "";
}
/**
 * Creates a proxy whose callback raises ion_event with the method name and arguments, then starts
 * the intent through processBA so that the result comes back to that proxy.
 */
public static String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _i) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _result = null;
JavaObject _jo = null;
_result = new anywheresoftware.b4a.objects.IntentWrapper();
_result = _i;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba());
mostCurrent._ion = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null);
_jo.RunMethod("startActivityForResult",new Object[]{mostCurrent._ion,(Object)(_result.getObject())});
return "";
}
/**
 * Runs as a resumable sub; its result is delivered through Image_Available, not returned.
 */
public static void  _takepicture(final int _targetwidth,final int _targetheight) throws Exception{
ResumableSub_TakePicture rsub = new ResumableSub_TakePicture(null,_targetwidth,_targetheight);
rsub.resume(processBA, null);
}
/**
 * A catchState of 29 sends exceptions to the "camera unavailable" state; around decoding it is 25,
 * so decoding errors are only logged and a result is still reported.
 */
public static class ResumableSub_TakePicture extends BA.ResumableSub {
public ResumableSub_TakePicture(digitacaopromotorbkp parent,int _targetwidth,int _targetheight) {
this.parent = parent;
this._targetwidth = _targetwidth;
this._targetheight = _targetheight;
}
digitacaopromotorbkp parent;
int _targetwidth;
int _targetheight;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
Object _u = null;
String _methodname = "";
Object[] _args = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exif = null;
JavaObject _jo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.media.action.IMAGE_CAPTURE","");
// Deleting the old file first means that File.Exists later is true only if this capture wrote it.
File.Delete(mostCurrent._starter._provider._sharedfolder,_tempimagefile);
_u = mostCurrent._starter._provider._getfileuri(_tempimagefile);
// The "output" extra points the camera at the provider URI of the temp file.
_i.PutExtra("output",_u);
if (true) break;

case 1:
this.state = 30;
this.catchState = 29;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 29;
_startactivityforresult(_i);
Common.WaitFor("ion_event", processBA, this, null);
this.state = 31;
return;
case 31:
this.state = 4;
// _args[0] is the result code and _args[1] the returned Intent.
_methodname = (String) result[0];
_args = (Object[]) result[1];
;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
if (true) break;

case 4:
this.state = 27;
// A result other than RESULT_OK skips decoding and reports an uninitialized bitmap with success
// false.
if (BA.ObjectToNumber(_args[0])==Activity.RESULT_OK) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 26;
this.catchState = 25;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 25;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// The returned Intent is wrapped so that its extras can be checked.
_in = (anywheresoftware.b4a.objects.IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (Intent)(_args[1]));
if (true) break;

case 10:
// Prefer the written file; otherwise fall back to the thumbnail in the result extras
this.state = 23;
if (File.Exists(mostCurrent._starter._provider._sharedfolder,_tempimagefile)) { 
this.state = 12;
}else if(_in.HasExtra("data")) { 
this.state = 22;
}if (true) break;

case 12:
this.state = 13;
_exif = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_exif.Initialize(mostCurrent._starter._provider._sharedfolder,_tempimagefile);
// Both sample bounds are the larger side; for example, a 1080 by 1920 target samples to at most
// 1920 by 1920.
_bmp = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), Common.LoadBitmapSample(mostCurrent._starter._provider._sharedfolder,_tempimagefile,(int) (Common.Max(_targetwidth,_targetheight)),(int) (Common.Max(_targetwidth,_targetheight))).getObject());
Common.LogImpl("844761105","Orientation: "+_exif.getAttribute("Orientation"),0);
if (true) break;

case 13:
this.state = 20;
// switchObjectToInt gives the index of the matching text: "3" rotates 180, "6" rotates 90 and "8"
// rotates 270; any other value leaves the bitmap as loaded.
switch (BA.switchObjectToInt(_exif.getAttribute("Orientation"),BA.NumberToString(3),BA.NumberToString(6),BA.NumberToString(8))) {
case 0: {
this.state = 15;
 break; }
case 1: {
this.state = 17;
 break; }
case 2: {
this.state = 19;
 break; }
}
if (true) break;

case 15:
this.state = 20;
_bmp = _bmp.Rotate(180);
 if (true) break;

case 17:
this.state = 20;
_bmp = _bmp.Rotate(90);
 if (true) break;

case 19:
this.state = 20;
_bmp = _bmp.Rotate(270);
 if (true) break;

case 20:
this.state = 23;
// Resize with true keeps the aspect ratio and fits the image within the target size.
_bmp = _bmp.Resize(_targetwidth,_targetheight,Common.True);
 if (true) break;

case 22:
this.state = 23;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_in.getObject()));
// Fallback: the small bitmap that some camera apps place in the "data" extra.
_bmp = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(_jo.RunMethodJO("getExtras",(Object[])(Common.Null)).RunMethod("get",new Object[]{(Object)("data")})));
 if (true) break;

case 23:
this.state = 26;
;
 if (true) break;

// A decoding error is logged, and the result is still reported with whatever bitmap exists at this
// point.
case 25:
this.state = 26;
this.catchState = 29;
Common.LogImpl("844761120",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 26:
this.state = 27;
this.catchState = 29;
;
 if (true) break;

case 27:
this.state = 30;
// Success is whether a bitmap was produced; the call is delayed, so it reaches Grava_Foto through
// the message queue.
Common.CallSubDelayed3(processBA,digitacaopromotorbkp.getObject(),"Image_Available",_bmp.IsInitialized(),(Object)(_bmp));
 if (true) break;

// Reached when starting the camera or reading its result throws; the user is told and failure is
// reported, so Grava_Foto still resumes.
case 29:
this.state = 30;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Camera não está disponivel."),Common.True);
Common.LogImpl("844761126",Common.LastException(mostCurrent.activityBA).getMessage(),0);
Common.CallSubDelayed3(processBA,digitacaopromotorbkp.getObject(),"Image_Available",Common.False,(Object)(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper()));
 if (true) break;

case 30:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
      }
      catch (Exception e) {
          if (this.catchState == 0)
              throw e;
          this.state = this.catchState;
          processBA.setLastException(e);
      }
    }
}
}
/**
 * Has an empty body; calling it is what delivers its two arguments to the WaitFor in Grava_Foto.
 */
public static void  _image_available(boolean _success,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
}
}
