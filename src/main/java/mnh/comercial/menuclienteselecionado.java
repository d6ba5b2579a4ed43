/*
 * Shows a summary screen for the client whose code is stored in the CODIGO_CLIENTE parameter. It
 * reads that client's record, receivable totals, credit limit and recent order counts from the
 * local SQLite database, then builds a header plus a two-column grid of tappable panels. Android
 * lifecycle callbacks pass through the B4A runtime in processBA, which raises activity_create and
 * activity_resume. Both of those re-run _carregacliente and then _carregagrid, so the cursor
 * fields and count strings are always filled before any view reads them. Each panel's tap calls a
 * static handler that sets shared parameters and starts another activity. The order-entry and
 * visit-entry taps first run resumable state machines that check the route, GPS and overdue
 * titles.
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
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements B4AActivity so the runtime can register menu items and deliver events to this screen.
 * Static fields keep one live instance in mostCurrent, and every static handler below works on
 * that instance.
 */
public class menuclienteselecionado extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every
     * underscore-prefixed static method dereferences it, so those methods must only run while an
     * instance is current.
     */
    public static menuclienteselecionado mostCurrent;
    /**
     * Reset to false by each onCreate and set by WaitForLayout once the root layout has a non-zero
     * width. This keeps afterFirstLayout from running twice for the same layout pass.
     */
    static boolean afterFirstLayout;
    /**
     * Static, so it stays true only until the first activity_create of the process is raised; that
     * value reaches _activity_create as its first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide runtime, built by the first onCreate and reused by later instances. Hooks,
     * events and StartActivity calls all go through it.
     */
    public static BA processBA;
    /**
     * Per-instance runtime used as the context for every view and parameter call. It stays null
     * until afterFirstLayout, and onResume checks that to tell a first resume from a later one.
     */
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so only one stays alive, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * the runtime paused.
     */
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    ActivityWrapper _activity;
    /**
     * Row count of PEDIDO for this client with onAndroid = 1, kept as the string the query returns
     * and shown as the badge on the "Listar Pedidos" panel.
     */
    public static String _vqtdpeddig = "";
    /**
     * Row count of VISITAS for this client, kept as a string and shown as the badge on the "Listar
     * Visitas" panel.
     */
    public static String _vqtdvisdig = "";
    /**
     * The STATUS_CLIENTE parameter split on commas. _carregagrid reads indexes 0, 1, 2, 3, 5 and
     * 6, so the parameter needs at least seven entries; an entry of "0" draws that indicator in
     * light gray.
     */
    public static String[] _xstatusclientesel;
    /**
     * Set to "A" by the open-titles panel or "X" by the overdue panel just before
     * consultatitulosaberto starts, so that screen can tell which list was requested.
     */
    public static String _vtipotitulo = "";
    /**
     * Month numbers taken from SQLite's strftime: the current month, then one and two months back.
     * In mid-March the query returns "03_02_01_", so the first three entries are "03", "02" and
     * "01", which label the header indicators.
     */
    public static String[] _vstrmes;

    public Common __c = null;
    /**
     * The four cursors are replaced on each _carregacliente call, and the previous one is closed
     * first. _globals starts them as uninitialized wrappers, so the first load skips Close. This
     * one holds the single client row, read by column alias.
     */
    public SQL.CursorWrapper _vcursorcli = null;
    /**
     * Aggregate receivables row. Column 0 is the total balance, 1 the title count, 2 the overdue
     * amount, 3 the overdue percentage and 4 the largest number of days overdue.
     */
    public SQL.CursorWrapper _vcursortit = null;
    /**
     * Credit row: column 0 is the granted limit, 1 the remaining balance and 2 the remaining share
     * as a rounded percentage. It holds zero rows when the client has no credit_cliente entry.
     */
    public SQL.CursorWrapper _vcursorcre = null;
    /**
     * Order summary row. Columns 0 and 1 are the count and value of invoiced orders, 2 and 3 of
     * cancelled orders, and 4 and 5 of pending ones.
     */
    public SQL.CursorWrapper _vcursorped = null;
    public encoding _encoding = null;
    public esc_pos _esc_pos = null;
    public dateutils _dateutils = null;
    /**
     * Module references used below: _starter supplies the database, GPS, permissions and font
     * scale; _utils supplies the parameter store and view helpers; the activity modules are passed
     * to StartActivity through getObject().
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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The first creation in the process builds the shared runtime, loads its handler table
        // from this class and records the display density once. Later creations reuse all of that.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "mnh.comercial",
                    "mnh.comercial.menuclienteselecionado");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (menuclienteselecionado).");
                activity.finish();
            }
        }
        // Marked paused until afterFirstLayout raises the resume event, so events arriving in
        // between are treated as raised while paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Detaches the previous activity runtime; afterFirstLayout attaches the new one only after
        // the layout is measured.
        processBA.sharedProcessBA.activityBA = null;
        // The root starts empty; all views are added later by _carregagrid through _activity.
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The same WaitForLayout object is handed to the starter helper. When the helper returns
        // true, polling starts here every 5 ms until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per layout, from WaitForLayout, and builds the per-instance runtime now that view
     * sizes are known.
     */
    private void afterFirstLayout() {
        // A newer instance may already have replaced this one while the poll was pending, and then
        // nothing is built.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "mnh.comercial",
                "mnh.comercial.menuclienteselecionado");
        // The shared runtime holds the activity runtime only weakly, so a finished activity can
        // still be collected.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised once per process, then CREATE with the runtime
        // objects, and _activity is rebound afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.menuclienteselecionado", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals run before activity_create because _globals creates the cursor wrappers and
        // arrays that _activity_create and _carregagrid use.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (menuclienteselecionado) Create " + (isFirst ? "(first time)" : "") + " **");
        // Dispatches to _activity_create with isFirst, which loads the data and builds the grid
        // for the first time.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have started another activity, which can make this instance stale;
        // then the resume step is skipped.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menuclienteselecionado) Resume **");
        // Leads to _activity_resume, which removes every view just built by create and builds them
        // again. The first display therefore runs both loads and both grid builds.
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Called by reflection so onCreateOptionsMenu runs again and picks up menu items
                // added during activity_create.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects items during creation. The list is created on the first add, and
     * onCreateOptionsMenu turns it into real menu entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection reaches setHomeButtonEnabled, and any failure is only
            // printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        // Returning false when no items were added means the options menu is not shown at all.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (item.addToBar) {
                        // Asks for the item to appear in the action bar when there is room,
                        // through reflection; a failure leaves it in the overflow menu.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with the runtime culture, so a tap raises
            // "<name>_click" in lower case.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick, and every other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The event is raised only when a handler exists, which avoids dispatching focus changes
        // nobody handles.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Lets StartActivity calls in other modules refer to this screen by class.
     */
    public static Class<?> getObject() {
        return menuclienteselecionado.class;
    }

    /**
     * The result of subExists is cached on first use. The back key is posted to run after
     * the current event on API 18 and above.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // the back key is handled after the current event on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Returning true at once consumes the key. The posted runnable later raises
                // activity_keypress, and if that returns false it finishes the activity.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Keys other than back, or back on older API levels, get the handler's answer right
            // away; a false answer falls through to the default key handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result counts as handled, so a keyup handler that returns nothing still
            // consumes the key.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the one that created
        // the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before afterFirstLayout there is no ActivityWrapper and nothing to pause.
        if (_activity == null) {
            return;
        }
        // Only the current instance reports a pause; a stale instance returns here.
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before pausing so they do not outlive the window.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (menuclienteselecionado) Pause, UserClosed = " + activityBA.activity.isFinishing()
                    + " **");
        } else {
            BA.LogInfo("** Activity (menuclienteselecionado) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The user-closed flag passed to activity_pause is isFinishing(); _activity_pause
            // ignores it.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this means a destroyed instance is never finished again by a later onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null and afterFirstLayout raises the resume
        // itself. Later resumes post a ResumeMessage so activity_resume runs after the current
        // message.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The runtime receives the result first so waiting B4A calls get it; the hook then
        // receives only the codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises "globals", which runs _globals and resets this instance's cursors and arrays.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One event is raised per permission.
        for (int i = 0; i < permissions.length; i++) {
            // One activity_permissionresult per entry, pairing each permission with whether it was
            // granted. grantResults is indexed in step with permissions, so both arrays must be
            // the same length.
            Object[] args = {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Finds the package's main class by name and calls its initializeProcessGlobals
            // through reflection. Any failure, including a missing class or method, is rethrown
            // unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs once per created instance. It opens the database if needed, reads the status list and
     * month labels, then loads data and builds the grid, in that order.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // The third Initialize argument is CreateIfNecessary, so with false the Database.db3 file
        // must already exist in the starter's folder.
        if (mostCurrent._starter._vsql.IsInitialized() == anywheresoftware.b4a.keywords.Common.False) {
            mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb, "Database.db3", anywheresoftware.b4a.keywords.Common.False);
        }
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "LISTA_CLIENTES", "N");
        // Must run before _carregagrid, which indexes this array up to 6 without checking its
        // length.
        _xstatusclientesel = Regex.Split(",", mostCurrent._utils._get_parametro(mostCurrent.activityBA, "STATUS_CLIENTE"));
        // Builds the three month numbers in one SQL string and splits it on "_". If today is in
        // July, the result is "07_06_05_".
        _vstrmes = Regex.Split("_", mostCurrent._starter._vsql.ExecQuerySingleResult("Select strftime('%m','now') ||'_'|| strftime('%m','now','-1 month') ||'_'|| strftime('%m','now','-2 month') ||'_'"));
        // _carregacliente has to come first because _carregagrid reads every cursor and both count
        // strings it fills.
        _carregacliente();
        _carregagrid();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Runs on every return to this screen and rebuilds everything, so counts and totals reflect
     * changes made in the screens this one opened.
     */
    public static String _activity_resume() throws Exception {
        if (mostCurrent._starter._vsql.IsInitialized() == anywheresoftware.b4a.keywords.Common.False) {
            mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb, "Database.db3", anywheresoftware.b4a.keywords.Common.False);
        }
        // Cleared on each return here, so FORM_PEDIDO_CARREGADO reads "N" whenever this screen is
        // showing.
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "FORM_PEDIDO_CARREGADO", "N");
        // Removes the previous grid, since _carregagrid only adds views and would otherwise stack
        // a second copy on top.
        mostCurrent._activity.RemoveAllViews();
        _carregacliente();
        _carregagrid();
        // GPS is checked only when VALIDA_GPS is "S". MsgboxAsync does not block, so the location
        // settings screen opens right away, above the message.
        if (mostCurrent._utils._get_parametro(mostCurrent.activityBA, "VALIDA_GPS").equals("S")) {
            if (mostCurrent._starter._gps1.getGPSEnabled() == anywheresoftware.b4a.keywords.Common.False) {
                anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("GPS desligado, impossivel digitar pedidos...."), BA.ObjectToCharSequence("Atenção"), processBA);
                anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._starter._gps1.getLocationSettingsIntent()));
            }
            // Called whenever VALIDA_GPS is "S", whether or not the GPS was found enabled.
            mostCurrent._utils._conectagps(mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Reloads all four cursors and both counts for the client in CODIGO_CLIENTE. Each cursor is
     * closed before it is replaced and left on row 0 for _carregagrid to read.
     */
    public static String _carregacliente() throws Exception {
        if (mostCurrent._vcursorcli.IsInitialized()) mostCurrent._vcursorcli.Close();
        mostCurrent._vcursorcli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                mostCurrent._starter._vsql.ExecQuery2("Select  idCliente as xCodigo, razao_social as xNome, cidade as xCidade, estado as xEstado, nome_fantasia as xFantasia, meta_prazo_adicional as xMeta, real_prazo_adicional as xReal from cliente where idCliente=?",
                        new String[]{mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")}));
        // The client row must exist, because _carregagrid reads its columns without checking the
        // row count.
        mostCurrent._vcursorcli.setPosition(0);
        if (mostCurrent._vcursortit.IsInitialized()) mostCurrent._vcursortit.Close();
        // Aggregates the client's titles joined to cliente, so only titles whose client is in
        // cliente are counted. With titles of 100 and 300 where only the 300 has atraso > 0, the
        // row is balance 400, count 2, overdue 300, percentage round(300/400*100) = 75, plus the
        // largest atraso. With no titles the divisions give NULL, and ifnull turns the percentage
        // into 0.
        mostCurrent._vcursortit = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                mostCurrent._starter._vsql.ExecQuery2("Select sum(valor) As xSaldo, count(*), sum(Case when atraso > 0 Then valor Else 0 End ) As xAtrasado,  ifnull(Round(sum(Case when atraso > 0 Then valor Else 0 End ) / sum(valor) * 100),0) xPerc,  max(atraso)  from   (Select   a.cliente, b.razao_social, a.titulo,  a.vencimento, a.valor, a.atraso   from      titulo_receber a, cliente b   where     a.cliente = b.idCliente   And       a.cliente = ?)",
                        new String[]{mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")}));
        mostCurrent._vcursortit.setPosition(0);
        if (mostCurrent._vcursorcre.IsInitialized()) mostCurrent._vcursorcre.Close();
        // The percentage is the remaining balance over the granted limit, times 100 and rounded. A
        // zero limit makes SQLite's division NULL, which ifnull turns into 0. With no credit row
        // the cursor is empty and _carregagrid falls back to zeros.
        mostCurrent._vcursorcre = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                mostCurrent._starter._vsql.ExecQuery2("select valorCreditoConcedido xLimite,  saldoLimite xSaldo, ifnull(round((saldoLimite) / valorCreditoConcedido * 100),0) xPerc    from   (Select   a.cliente, a.valorCreditoConcedido, a.saldoLimite   from     credito_cliente a    where    a.cliente = ?)",
                        new String[]{mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")}));
        mostCurrent._vcursorcre.setPosition(0);
        // Read once because the order query binds the same code to all three placeholders.
        String codigoCliente = mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE");
        // faturados (status 6) e cancelados (status 7) desde o ultimo dia util, pendentes (status 5)
        if (mostCurrent._vcursorped.IsInitialized()) mostCurrent._vcursorped.Close();
        // Three UNION branches, flagged by a, b and c, count distinct orders and sum item totals
        // for status 6, status 7 and status 5. The outer SUMs pick each branch by its flag, giving
        // one row. The first two branches keep only dates on or after a cutoff: Monday goes back 3
        // days to Friday, Sunday goes back 2 days to Friday, and any other day goes back 1 day.
        // Status 5 has no date limit and also needs a matching statuspedido row.
        mostCurrent._vcursorped = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                mostCurrent._starter._vsql.ExecQuery2("select   sum(ifnull(case when a = 1 then nr_ped else 0 end,0)) nr_ped_fat ,            sum(ifnull(Case when a = 1 Then valor Else 0 End,0)) valor_fat ,            sum(ifnull(Case when b = 1 Then nr_ped Else 0 End,0)) nr_ped_canc,             sum(ifnull(Case when b = 1 Then valor Else 0 End,0)) valor_canc,             sum(ifnull(Case when c = 1 Then nr_ped Else 0 End,0)) nr_ped_pendente,            sum(ifnull(Case when c = 1 Then valor Else 0 End,0)) valor_pendente    from    (   Select   1 a, 0 b, 0 c, Null d, count(distinct(a.pedido)) nr_ped, sum(b.quantidade) qtd, sum(b.total) valor   from     historicopedido a, historicopedidoitem b    where    a.empresa = b.empresa    And      a.pedido = b.pedido   And      a.cliente = ?"
                        + "  And      a.statusPedido  = 6   And      a.dataPedido >= Case when strftime('%w','now') = '1' then date('now','-3 day')                                     when strftime('%w','now') = '0' then date('now','-2 day')                                    Else date('now','-1 day') end     union    Select   0 a, 1 b, 0 c, Null d, count(distinct(a.pedido)) nr_ped, sum(b.quantidade) qtd, sum(b.total) valor   from     historicopedido a, historicopedidoitem b    where    a.empresa = b.empresa    And      a.pedido = b.pedido   And      a.cliente = ?"
                        + "  And      a.statusPedido  = 7   And      a.dataPedido >= Case when strftime('%w','now') = '1' then date('now','-3 day')                                     when strftime('%w','now') = '0' then date('now','-2 day')                                    Else date('now','-1 day') end     union    Select   0 a, 0 b, 1 c, Null d, count(distinct(a.pedido)) nr_ped , sum(b.quantidade) qtd, sum(b.total) valor   from     historicopedido a, historicopedidoitem b, statuspedido c   where    a.empresa = b.empresa    And      a.pedido = b.pedido   And      b.statusPedido = c.idStatusPedido   And      a.cliente = ?"
                        + " And      a.statusPedido  = 5 )",
                        new String[]{codigoCliente, codigoCliente, codigoCliente}));
        mostCurrent._vcursorped.setPosition(0);
        // Both counts stay as strings because they go straight into badge labels.
        _vqtdpeddig = mostCurrent._starter._vsql.ExecQuerySingleResult2("Select IFNULL(COUNT(*),0) FROM PEDIDO WHERE pedido.cliente=? AND pedido.onAndroid = 1",
                new String[]{mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")});
        _vqtdvisdig = mostCurrent._starter._vsql.ExecQuerySingleResult2("Select IFNULL(COUNT(*),0)  FROM VISITAS vis WHERE CLIENTE=?",
                new String[]{mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")});
        return "";
    }

    /**
     * Builds the header and fourteen panels. Each row is 70dip below the previous one, with top
     * edges at 5, 75, 145, 215, 285, 355, 425 and 495dip. Left panels sit at 5dip and right panels
     * at 50% + 5dip, each 47% wide and 65dip high.
     */
    public static String _carregagrid() throws Exception {
        TypefaceWrapper fontAwesome = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
        // statusCor colors the header indicators by index. statusCorAzul colors the badge squares
        // by row group, and its last entry is the border color for every panel.
        int[] statusCor = {Colors.RGB(53, 151, 118), Colors.RGB(188, 146, 66), Colors.RGB(239, 83, 80), Colors.RGB(55, 71, 103)};
        int[] statusCorAzul = {Colors.RGB(11, 67, 81), Colors.RGB(16, 95, 115), Colors.RGB(21, 123, 149), Colors.RGB(24, 137, 166)};
        int topoLegenda = Common.DipToCurrent(0);

        PanelWrapper vPanelLegenda = new PanelWrapper();
        // A panel's event name sets its click handler, so a tap on the header runs
        // _vpanellegenda_click.
        vPanelLegenda.Initialize(mostCurrent.activityBA, "vPanelLegenda");
        vPanelLegenda.setColor(Colors.White);

        // indicadores de status do cliente: cinza quando o status vale 0
        LabelWrapper legendaStatus = new LabelWrapper();
        legendaStatus.Initialize(mostCurrent.activityBA, "");
        // The first indicator row uses status indexes 0, 5 and 6, with the three month numbers as
        // text and statusCor[0] when set. The second row uses indexes 2, 3 and 1 with glyphs and
        // statusCor[2], [3] and [1]. Those are the same glyph and color pairs explained in the
        // legend dialog.
        if (_xstatusclientesel[0].equals("0")) {
            legendaStatus.setColor(Colors.LightGray);
            legendaStatus.setTextColor(Colors.White);
        } else {
            legendaStatus.setColor(statusCor[0]);
            legendaStatus.setTextColor(Colors.White);
        }
        legendaStatus.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        legendaStatus.setText(BA.ObjectToCharSequence(_vstrmes[0]));
        // Text sizes are multiplied by the starter's font scale; with a scale of 1.25, 14 becomes
        // 17.5.
        legendaStatus.setTextSize((float) (14 * mostCurrent._starter._vfontsize));
        legendaStatus.setGravity(Gravity.CENTER);
        // The three indicator columns sit at x = 5, 35 and 65dip. The rows sit at y = 5 and 34dip,
        // and each square is 25dip.
        vPanelLegenda.AddView((View) legendaStatus.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(25), Common.DipToCurrent(25));

        legendaStatus = new LabelWrapper();
        legendaStatus.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[5].equals("0")) {
            legendaStatus.setColor(Colors.LightGray);
            legendaStatus.setTextColor(Colors.White);
        } else {
            legendaStatus.setColor(statusCor[0]);
            legendaStatus.setTextColor(Colors.White);
        }
        legendaStatus.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        legendaStatus.setText(BA.ObjectToCharSequence(_vstrmes[1]));
        legendaStatus.setTextSize((float) (14 * mostCurrent._starter._vfontsize));
        legendaStatus.setGravity(Gravity.CENTER);
        vPanelLegenda.AddView((View) legendaStatus.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(5), Common.DipToCurrent(25), Common.DipToCurrent(25));

        legendaStatus = new LabelWrapper();
        legendaStatus.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[6].equals("0")) {
            legendaStatus.setColor(Colors.LightGray);
            legendaStatus.setTextColor(Colors.White);
        } else {
            legendaStatus.setColor(statusCor[0]);
            legendaStatus.setTextColor(Colors.White);
        }
        legendaStatus.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        legendaStatus.setText(BA.ObjectToCharSequence(_vstrmes[2]));
        legendaStatus.setTextSize((float) (14 * mostCurrent._starter._vfontsize));
        legendaStatus.setGravity(Gravity.CENTER);
        vPanelLegenda.AddView((View) legendaStatus.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(5), Common.DipToCurrent(25), Common.DipToCurrent(25));

        legendaStatus = new LabelWrapper();
        legendaStatus.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[2].equals("0")) {
            legendaStatus.setColor(Colors.LightGray);
            legendaStatus.setTextColor(Colors.White);
        } else {
            legendaStatus.setColor(statusCor[2]);
            legendaStatus.setTextColor(Colors.White);
        }
        // These three indicators use the FontAwesome typeface loaded above, so their Chr codes
        // render as icons instead of letters.
        legendaStatus.setTypeface(fontAwesome.getObject());
        legendaStatus.setText(BA.ObjectToCharSequence(Common.Chr(0xf0d6)));
        legendaStatus.setTextSize((float) (14 * mostCurrent._starter._vfontsize));
        legendaStatus.setGravity(Gravity.CENTER);
        vPanelLegenda.AddView((View) legendaStatus.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(34), Common.DipToCurrent(25), Common.DipToCurrent(25));

        legendaStatus = new LabelWrapper();
        legendaStatus.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[3].equals("0")) {
            legendaStatus.setColor(Colors.LightGray);
            legendaStatus.setTextColor(Colors.White);
        } else {
            legendaStatus.setColor(statusCor[3]);
            legendaStatus.setTextColor(Colors.White);
        }
        legendaStatus.setTypeface(fontAwesome.getObject());
        legendaStatus.setText(BA.ObjectToCharSequence(Common.Chr(0xf018)));
        legendaStatus.setTextSize((float) (14 * mostCurrent._starter._vfontsize));
        legendaStatus.setGravity(Gravity.CENTER);
        vPanelLegenda.AddView((View) legendaStatus.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(34), Common.DipToCurrent(25), Common.DipToCurrent(25));

        legendaStatus = new LabelWrapper();
        legendaStatus.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[1].equals("0")) {
            legendaStatus.setColor(Colors.LightGray);
            legendaStatus.setTextColor(Colors.White);
        } else {
            legendaStatus.setColor(statusCor[1]);
            legendaStatus.setTextColor(Colors.White);
        }
        legendaStatus.setTypeface(fontAwesome.getObject());
        legendaStatus.setText(BA.ObjectToCharSequence(Common.Chr(0xf155)));
        legendaStatus.setTextSize((float) (14 * mostCurrent._starter._vfontsize));
        legendaStatus.setGravity(Gravity.CENTER);
        vPanelLegenda.AddView((View) legendaStatus.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(34), Common.DipToCurrent(25), Common.DipToCurrent(25));

        // The name, trade name and city lines start at x = 95dip, just after the third 30dip
        // indicator column that ends at 65 + 25 = 90dip.
        LabelWrapper lblNome = _crialabel(Colors.Transparent, Colors.White, mostCurrent._vcursorcli.GetString("xNome").trim().toUpperCase(), 18, Gravity.LEFT);
        lblNome.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        vPanelLegenda.AddView((View) lblNome.getObject(), Common.DipToCurrent(95), Common.DipToCurrent(5), Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(20));

        LabelWrapper lblFantasia = _crialabel(Colors.Transparent, Colors.White, mostCurrent._vcursorcli.GetString("xFantasia").trim().toUpperCase(), 12, Gravity.LEFT);
        lblFantasia.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        vPanelLegenda.AddView((View) lblFantasia.getObject(), Common.DipToCurrent(95), Common.DipToCurrent(25), Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));

        // Produces text such as "123 - SAO PAULO/SP", with the code and city uppercased and the
        // state only trimmed.
        String codigoCidade = mostCurrent._vcursorcli.GetString("xCodigo").trim().toUpperCase() + " - "
                + mostCurrent._vcursorcli.GetString("xCidade").trim().toUpperCase() + "/"
                + mostCurrent._vcursorcli.GetString("xEstado").trim();
        vPanelLegenda.AddView((View) _crialabel(Colors.Transparent, Colors.White, codigoCidade, 12, Gravity.LEFT).getObject(), Common.DipToCurrent(95), Common.DipToCurrent(42), Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));

        // The white set at creation is replaced with the starter's color, which is why the header
        // labels use white text on a transparent background.
        vPanelLegenda.setColor(mostCurrent._starter._dcolor);
        mostCurrent._activity.AddView((View) vPanelLegenda.getObject(), Common.DipToCurrent(0), topoLegenda, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        int topoPedido = Common.DipToCurrent(70);

        PanelWrapper vPanelPedidoDig = new PanelWrapper();
        // Tapping this panel runs _vpanelpedidodig_click, which starts the order-entry checks.
        vPanelPedidoDig.Initialize(mostCurrent.activityBA, "vPanelPedidoDig");
        vPanelPedidoDig.setColor(Colors.White);
        LabelWrapper iconePedidoDig = _crialabel(statusCorAzul[0], Colors.White, BA.ObjectToString(Common.Chr(0xf217)), 22, Gravity.CENTER);
        iconePedidoDig.setTypeface(fontAwesome.getObject());
        vPanelPedidoDig.AddView((View) iconePedidoDig.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelPedidoDig.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Digitar Pedido", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelPedidoDig.getObject(), Common.DipToCurrent(5), topoPedido + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        // The background comes from _utils._objetoprecionado and replaces the white set above. The
        // faturados and cancelados panels never receive it.
        vPanelPedidoDig.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelPedidoDig.getObject()), statusCorAzul[3], 3);

        PanelWrapper vPanelPedidoLis = new PanelWrapper();
        vPanelPedidoLis.Initialize(mostCurrent.activityBA, "vPanelPedidoLis");
        vPanelPedidoLis.setColor(Colors.White);
        // The left square shows the count of orders entered on the device, from _vqtdpeddig.
        vPanelPedidoLis.AddView((View) _crialabel(statusCorAzul[0], Colors.White, _vqtdpeddig, 14, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelPedidoLis.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Listar Pedidos", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelPedidoLis.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), topoPedido + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        vPanelPedidoLis.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelPedidoLis.getObject()), statusCorAzul[3], 3);

        int topoConsulta = topoPedido + Common.DipToCurrent(70);

        PanelWrapper vPanelPedidoConFat = new PanelWrapper();
        vPanelPedidoConFat.Initialize(mostCurrent.activityBA, "vPanelPedidoConFat");
        vPanelPedidoConFat.setColor(Colors.White);
        // Only column 0 of the order cursor, the invoiced count, is shown here.
        vPanelPedidoConFat.AddView((View) _crialabel(statusCorAzul[0], Colors.White, BA.NumberToString(mostCurrent._vcursorped.GetInt2(0)), 12, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelPedidoConFat.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Pedidos Faturados", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelPedidoConFat.getObject(), Common.DipToCurrent(5), topoConsulta + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelPedidoConFat.getObject()), statusCorAzul[3], 3);

        PanelWrapper vPanelPedidoConCan = new PanelWrapper();
        vPanelPedidoConCan.Initialize(mostCurrent.activityBA, "vPanelPedidoConCan");
        vPanelPedidoConCan.setColor(Colors.White);
        // Column 2 of the order cursor is the cancelled count.
        vPanelPedidoConCan.AddView((View) _crialabel(statusCorAzul[0], Colors.White, BA.NumberToString(mostCurrent._vcursorped.GetInt2(2)), 12, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelPedidoConCan.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Pedidos Cancelados", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelPedidoConCan.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), topoConsulta + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelPedidoConCan.getObject()), statusCorAzul[3], 3);

        int topoVisita = topoConsulta + Common.DipToCurrent(70);

        PanelWrapper vPanelVisitaDig = new PanelWrapper();
        vPanelVisitaDig.Initialize(mostCurrent.activityBA, "vPanelVisitaDig");
        vPanelVisitaDig.setColor(Colors.White);
        // The visit row uses the second blue shade, so its icon squares differ from the order
        // rows.
        LabelWrapper iconeVisitaDig = _crialabel(statusCorAzul[1], Colors.White, BA.ObjectToString(Common.Chr(0xf2b5)), 20, Gravity.CENTER);
        iconeVisitaDig.setTypeface(fontAwesome.getObject());
        vPanelVisitaDig.AddView((View) iconeVisitaDig.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelVisitaDig.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Digitar Visita", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelVisitaDig.getObject(), Common.DipToCurrent(5), topoVisita + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        vPanelVisitaDig.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelVisitaDig.getObject()), statusCorAzul[3], 3);

        PanelWrapper vPanelVisitaLis = new PanelWrapper();
        vPanelVisitaLis.Initialize(mostCurrent.activityBA, "vPanelVisitaLis");
        vPanelVisitaLis.setColor(Colors.White);
        // The badge shows the visit count from _vqtdvisdig.
        vPanelVisitaLis.AddView((View) _crialabel(statusCorAzul[1], Colors.White, _vqtdvisdig, 14, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelVisitaLis.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Listar Visitas", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelVisitaLis.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), topoVisita + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        vPanelVisitaLis.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelVisitaLis.getObject()), statusCorAzul[3], 3);

        int topoTitulos = topoVisita + Common.DipToCurrent(70);
        int qtdeTitulos;
        double saldoTitulos;
        double valorAtrasado;
        int maiorAtraso;
        // The title query always yields one row, so this branch is the one normally taken.
        // Column 4 is the largest number of days overdue.
        if (mostCurrent._vcursortit.getRowCount() > 0) {
            saldoTitulos = mostCurrent._vcursortit.GetDouble2(0);
            qtdeTitulos = mostCurrent._vcursortit.GetInt2(1);
            valorAtrasado = mostCurrent._vcursortit.GetDouble2(2);
            maiorAtraso = mostCurrent._vcursortit.GetInt2(4);
        } else {
            saldoTitulos = 0.0;
            valorAtrasado = 0.0;
            qtdeTitulos = 0;
            maiorAtraso = 0;
        }

        PanelWrapper vPanelTitulos = new PanelWrapper();
        vPanelTitulos.Initialize(mostCurrent.activityBA, "vPanelTitulos");
        vPanelTitulos.setColor(Colors.White);
        vPanelTitulos.AddView((View) _crialabel(statusCorAzul[2], Colors.White, BA.NumberToString(qtdeTitulos), 12, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        // NumberFormat2 with 1, 2, 2 and false gives at least one integer digit, exactly two
        // decimals and no grouping, so 1234.5 becomes "R$ 1234.50".
        vPanelTitulos.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Titulos em Aberto\nR$ " + Common.NumberFormat2(saldoTitulos, 1, 2, 2, false), 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        vPanelTitulos.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._activity.AddView((View) vPanelTitulos.getObject(), Common.DipToCurrent(5), topoTitulos + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelTitulos.getObject()), statusCorAzul[3], 3);

        PanelWrapper vPanelTitulosAtraso = new PanelWrapper();
        vPanelTitulosAtraso.Initialize(mostCurrent.activityBA, "vPanelTitulosAtraso");
        vPanelTitulosAtraso.setColor(Colors.White);
        // The overdue panel's square shows the largest number of days overdue, not a title count.
        vPanelTitulosAtraso.AddView((View) _crialabel(statusCorAzul[2], Colors.White, BA.NumberToString(maiorAtraso), 12, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelTitulosAtraso.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Titulos em Atraso\nR$ " + Common.NumberFormat2(valorAtrasado, 1, 2, 2, false), 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelTitulosAtraso.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), topoTitulos + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelTitulosAtraso.getObject()), statusCorAzul[3], 3);

        int topoCredito = topoTitulos + Common.DipToCurrent(70);
        double saldoLimite;
        int percentualLimite;
        double limiteCredito;
        // Zero rows means no credit_cliente entry for this client, and then the limit, balance and
        // percentage all show as zero.
        if (mostCurrent._vcursorcre.getRowCount() > 0) {
            limiteCredito = mostCurrent._vcursorcre.GetDouble2(0);
            saldoLimite = mostCurrent._vcursorcre.GetDouble2(1);
            percentualLimite = mostCurrent._vcursorcre.GetInt2(2);
        } else {
            saldoLimite = 0.0;
            limiteCredito = 0.0;
            percentualLimite = 0;
        }

        PanelWrapper vPanelCredito = new PanelWrapper();
        // The credit panels, like the two prazo panels, have an empty event name, so no handler in
        // this class receives their taps.
        vPanelCredito.Initialize(mostCurrent.activityBA, "");
        vPanelCredito.setColor(Colors.White);
        vPanelCredito.AddView((View) _crialabel(statusCorAzul[2], Colors.White, "$", 12, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelCredito.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Limite Cr\u00e9dito\nR$ " + Common.NumberFormat2(limiteCredito, 1, 2, 2, false), 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelCredito.getObject(), Common.DipToCurrent(5), topoCredito + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelCredito.getObject()), statusCorAzul[3], 3);

        PanelWrapper vPanelDisponivel = new PanelWrapper();
        vPanelDisponivel.Initialize(mostCurrent.activityBA, "");
        vPanelDisponivel.setColor(Colors.White);
        // The square shows the remaining-limit percentage, for example "25%" when a quarter of the
        // limit is left.
        vPanelDisponivel.AddView((View) _crialabel(statusCorAzul[2], Colors.White, BA.NumberToString(percentualLimite) + "%", 12, Gravity.CENTER).getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelDisponivel.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Limite Disponivel\nR$ " + Common.NumberFormat2(saldoLimite, 1, 2, 2, false), 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        vPanelDisponivel.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._activity.AddView((View) vPanelDisponivel.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), topoCredito + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelDisponivel.getObject()), statusCorAzul[3], 3);

        int topoCadastro = topoCredito + Common.DipToCurrent(70);

        PanelWrapper vPanelCadastro = new PanelWrapper();
        // Tapping runs _vpanelcadastro_click, which opens consultadadoscadastrais.
        vPanelCadastro.Initialize(mostCurrent.activityBA, "vPanelCadastro");
        vPanelCadastro.setColor(Colors.White);
        LabelWrapper iconeCadastro = _crialabel(statusCorAzul[3], Colors.White, BA.ObjectToString(Common.Chr(0xf2ba)), 20, Gravity.CENTER);
        iconeCadastro.setTypeface(fontAwesome.getObject());
        vPanelCadastro.AddView((View) iconeCadastro.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelCadastro.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Cadastro Cliente", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelCadastro.getObject(), Common.DipToCurrent(5), topoCadastro + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelCadastro.getObject()), statusCorAzul[3], 3);

        PanelWrapper vPanelPesquisa = new PanelWrapper();
        // Tapping runs _vpanelpesquisa_click, which opens the market survey listing.
        vPanelPesquisa.Initialize(mostCurrent.activityBA, "vPanelPesquisa");
        vPanelPesquisa.setColor(Colors.White);
        LabelWrapper iconePesquisa = _crialabel(statusCorAzul[3], Colors.White, BA.ObjectToString(Common.Chr(0xf0cb)), 20, Gravity.CENTER);
        iconePesquisa.setTypeface(fontAwesome.getObject());
        vPanelPesquisa.AddView((View) iconePesquisa.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelPesquisa.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Pesquisa Mercado", 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        vPanelPesquisa.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._activity.AddView((View) vPanelPesquisa.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), topoCadastro + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelPesquisa.getObject()), statusCorAzul[3], 3);

        int topoPrazo = topoCadastro + Common.DipToCurrent(70);

        PanelWrapper vPanelPrazoMeta = new PanelWrapper();
        vPanelPrazoMeta.Initialize(mostCurrent.activityBA, "");
        vPanelPrazoMeta.setColor(Colors.White);
        LabelWrapper iconePrazoMeta = _crialabel(statusCorAzul[3], Colors.White, BA.ObjectToString(Common.Chr(0xf1e3)), 20, Gravity.CENTER);
        iconePrazoMeta.setTypeface(fontAwesome.getObject());
        vPanelPrazoMeta.AddView((View) iconePrazoMeta.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        // The meta and real values come from the client cursor by alias, so that cursor must still
        // sit on row 0 here.
        vPanelPrazoMeta.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Prazo Adic. Meta\nR$ " + Common.NumberFormat2(mostCurrent._vcursorcli.GetDouble("xMeta"), 1, 2, 2, false), 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) vPanelPrazoMeta.getObject(), Common.DipToCurrent(5), topoPrazo + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelPrazoMeta.getObject()), statusCorAzul[3], 3);

        PanelWrapper vPanelPrazoReal = new PanelWrapper();
        vPanelPrazoReal.Initialize(mostCurrent.activityBA, "");
        vPanelPrazoReal.setColor(Colors.White);
        LabelWrapper iconePrazoReal = _crialabel(statusCorAzul[3], Colors.White, BA.ObjectToString(Common.Chr(0xf05d)), 20, Gravity.CENTER);
        iconePrazoReal.setTypeface(fontAwesome.getObject());
        vPanelPrazoReal.AddView((View) iconePrazoReal.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));
        vPanelPrazoReal.AddView((View) _crialabel(Colors.Transparent, Colors.DarkGray, "Prazo Adic. Real\nR$ " + Common.NumberFormat2(mostCurrent._vcursorcli.GetDouble("xReal"), 1, 2, 2, false), 18, Gravity.CENTER_VERTICAL).getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        vPanelPrazoReal.setBackground(mostCurrent._utils._objetoprecionado(mostCurrent.activityBA).getObject());
        mostCurrent._activity.AddView((View) vPanelPrazoReal.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), topoPrazo + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._utils._drawborder(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vPanelPrazoReal.getObject()), statusCorAzul[3], 3);
        return "";
    }

    /**
     * Returns a new, unattached bold label with background, text color, alignment and a text size
     * scaled by the starter's font factor. Glyph callers change the typeface afterwards.
     */
    public static LabelWrapper _crialabel(int _cor, int _corfrente, String _texto, int _tamanho, int _alinhamento) throws Exception {
        LabelWrapper _vlabel = new LabelWrapper();
        _vlabel.Initialize(mostCurrent.activityBA, "");
        _vlabel.setColor(_cor);
        _vlabel.setTextColor(_corfrente);
        _vlabel.setText(BA.ObjectToCharSequence(_texto));
        _vlabel.setTextSize((float) (_tamanho * mostCurrent._starter._vfontsize));
        _vlabel.setGravity(_alinhamento);
        _vlabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        return _vlabel;
    }

    // the label argument is not used; a new label is always created and returned
    public static LabelWrapper _crialegenda(LabelWrapper _label, int _cor, int _corfrente, int _tamanho, TypefaceWrapper _fonte, String _texto, int _alinhamento) throws Exception {
        LabelWrapper _vlabel = new LabelWrapper();
        _vlabel.Initialize(mostCurrent.activityBA, "");
        _vlabel.setColor(_cor);
        _vlabel.setTextColor(_corfrente);
        _vlabel.setTypeface(_fonte.getObject());
        _vlabel.setText(BA.ObjectToCharSequence(_texto));
        // Unlike _crialabel, the size is not multiplied by the font scale, so 14 stays 14 whatever
        // the starter's setting.
        _vlabel.setTextSize((float) (_tamanho));
        _vlabel.setGravity(_alinhamento);
        return _vlabel;
    }

    /**
     * Gives each instance fresh, uninitialized cursors so _carregacliente's IsInitialized checks
     * skip Close on the first load.
     */
    public static String _globals() throws Exception {
        mostCurrent._vcursorcli = new SQL.CursorWrapper();
        mostCurrent._vcursortit = new SQL.CursorWrapper();
        mostCurrent._vcursorcre = new SQL.CursorWrapper();
        mostCurrent._vcursorped = new SQL.CursorWrapper();
        _vqtdpeddig = "";
        _vqtdvisdig = "";
        // An empty array here; _activity_create replaces it with the split STATUS_CLIENTE list
        // before _carregagrid reads it.
        _xstatusclientesel = new String[0];
        Arrays.fill(_xstatusclientesel, "");
        // Three empty strings until _activity_create fills them with month numbers.
        _vstrmes = new String[3];
        Arrays.fill(_vstrmes, "");
        return "";
    }

    public static String _process_globals() throws Exception {
        // Process-level value, so the title type set by a tap survives until the next tap changes
        // it.
        _vtipotitulo = "";
        return "";
    }

    public static String _vpanelcadastro_click() throws Exception {
        // Opens the client's registration data screen; no parameter is set, so that screen relies
        // on CODIGO_CLIENTE as already stored.
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._consultadadoscadastrais.getObject()));
        return "";
    }

    /**
     * Builds a legend panel with four rows 40dip apart. Each row pairs a 24dip colored glyph
     * square at y = 7, 47, 87 and 127dip with a text label 40dip high. The panel is shown inside a
     * custom dialog titled "Legenda".
     */
    public static String _vpanellegenda_click() throws Exception {
        TypefaceWrapper fontAwesome = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
        PanelWrapper vPanelLegenda = new PanelWrapper();
        int[] statusCor = {Colors.RGB(53, 151, 118), Colors.RGB(188, 146, 66), Colors.RGB(239, 83, 80), Colors.RGB(55, 71, 103)};
        vPanelLegenda.Initialize(mostCurrent.activityBA, "");
        vPanelLegenda.setColor(Colors.White);
        TypefaceWrapper fonteNormal = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT);

        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), statusCor[0], Colors.White, 14, fontAwesome, BA.ObjectToString(Common.Chr(0xf118)), Gravity.CENTER).getObject(),
                Common.DipToCurrent(2), Common.DipToCurrent(7), Common.DipToCurrent(24), Common.DipToCurrent(24));
        // The text labels are 90dip narrower than the screen so they fit beside the 30dip glyph
        // column inside the dialog panel, which is 20dip narrower than the screen.
        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, fonteNormal, "Positiva\u00e7\u00e3o \u00faltimos 3 m\u00eas", Gravity.LEFT | Gravity.CENTER_VERTICAL).getObject(),
                Common.DipToCurrent(30), Common.DipToCurrent(0), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), statusCor[1], Colors.White, 14, fontAwesome, BA.ObjectToString(Common.Chr(0xf155)), Gravity.CENTER).getObject(),
                Common.DipToCurrent(2), Common.DipToCurrent(47), Common.DipToCurrent(24), Common.DipToCurrent(24));
        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, fonteNormal, "Cliente com problemas de cr\u00e9dito", Gravity.LEFT | Gravity.CENTER_VERTICAL).getObject(),
                Common.DipToCurrent(30), Common.DipToCurrent(40), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), statusCor[2], Colors.White, 14, fontAwesome, BA.ObjectToString(Common.Chr(0xf0d6)), Gravity.CENTER).getObject(),
                Common.DipToCurrent(2), Common.DipToCurrent(87), Common.DipToCurrent(24), Common.DipToCurrent(24));
        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, fonteNormal, ", Cliente com titulos vencidos", Gravity.LEFT | Gravity.CENTER_VERTICAL).getObject(),
                Common.DipToCurrent(30), Common.DipToCurrent(80), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), statusCor[3], Colors.White, 14, fontAwesome, BA.ObjectToString(Common.Chr(0xf018)), Gravity.CENTER).getObject(),
                Common.DipToCurrent(2), Common.DipToCurrent(127), Common.DipToCurrent(24), Common.DipToCurrent(24));
        vPanelLegenda.AddView((View) _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, fonteNormal, "Cliente no roteiro do dia", Gravity.LEFT | Gravity.CENTER_VERTICAL).getObject(),
                Common.DipToCurrent(30), Common.DipToCurrent(120), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        InputDialog.CustomDialog dialog = new InputDialog.CustomDialog();
        dialog.AddView((View) vPanelLegenda.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(280));
        // Empty strings are passed for all three button captions, and no icon.
        dialog.Show("Legenda", "", "", "", mostCurrent.activityBA, (Bitmap) Common.Null);
        return "";
    }

    public static String _vpanelpedidoconcan_click() throws Exception {
        // consultapedidos reads these two parameters; "C" selects the cancelled filter, and
        // HISTORICO_TOTAL "N" is set on both order-consult panels.
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "HISTORICO_TOTAL", "N");
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "FILTRA_STATUS_PED", "C");
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._consultapedidos.getObject()));
        return "";
    }

    public static String _vpanelpedidoconfat_click() throws Exception {
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "HISTORICO_TOTAL", "N");
        // Same as the cancelled panel but with filter "T" for the invoiced list.
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "FILTRA_STATUS_PED", "T");
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._consultapedidos.getObject()));
        return "";
    }

    public static void _vpanelpedidodig_click() throws Exception {
        // The parent is null because every step reads state through mostCurrent. resume runs at
        // once and continues until the first wait or the end of the flow.
        ResumableSub_vPanelPedidoDig_Click rsub = new ResumableSub_vPanelPedidoDig_Click(null);
        rsub.resume(processBA, null);
    }

    public static String _vpanelpedidolis_click() throws Exception {
        // Both flags are set to "N" so the listing opens without going on to entry or visit
        // saving.
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "N");
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "N");
        // Any cached listdigitados file is removed before the listing opens; the order-entry flow
        // does the same.
        if (File.Exists(File.getDirInternalCache(), "listdigitados")) {
            File.Delete(File.getDirInternalCache(), "listdigitados");
        }
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._digitacaopedidolistagem.getObject()));
        return "";
    }

    public static String _vpanelpesquisa_click() throws Exception {
        // Stores "MENU" in the starter as the last form before the survey listing starts.
        mostCurrent._starter._vlastform = "MENU";
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._digitacaopesquisalistagem.getObject()));
        return "";
    }

    public static String _vpaneltitulos_click() throws Exception {
        // "A" requests the open-titles list in consultatitulosaberto.
        _vtipotitulo = "A";
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._consultatitulosaberto.getObject()));
        return "";
    }

    public static String _vpaneltitulosatraso_click() throws Exception {
        // "X" requests the overdue list from the same screen.
        _vtipotitulo = "X";
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._consultatitulosaberto.getObject()));
        return "";
    }

    public static void _vpanelvisitadig_click() throws Exception {
        // Runs the visit checks as a resumable sub so it can wait on message boxes without
        // blocking the UI thread.
        ResumableSub_vPanelVisitaDig_Click rsub = new ResumableSub_vPanelVisitaDig_Click(null);
        rsub.resume(processBA, null);
    }

    public static String _vpanelvisitalis_click() throws Exception {
        // Opens the same activity as the visit-entry flow, but with CHAMA_DIGITACAO "N" instead of
        // "S", so that screen can tell a listing from a new entry.
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "N");
        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "N");
        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._digitacaovisitanegativa.getObject()));
        return "";
    }

    /**
     * Empty body: the Msgbox2Async results reach the waiting resumable subs through
     * WaitFor("msgbox_result"), not this method.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Polls every 5 ms until the root layout has been measured, then runs afterFirstLayout on the
     * current instance once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A poll still queued after the layout was handled, or after the activity paused,
            // stops here.
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the root's layout params to the measured size so later view changes do not
            // resize it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Bridges an Android menu click to the "<event>_click" B4A event, passing the item title as
     * the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returning true marks the click as consumed so Android does not also route it to
            // onOptionsItemSelected.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result from activity_keypress counts as handled. A false result closes
         * the activity for the back key and returns false for any other key, which lets onKeyDown
         * fall back to default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity,
                    false, "activity_keypress", false, keyCode);
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Posted from onResume. It holds the activity only weakly, so a pending message does not keep
     * a finished instance alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            menuclienteselecionado current = mostCurrent;
            // The resume is raised only if the instance that posted the message is still the
            // current one when it runs.
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (menuclienteselecionado) Resume **");
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Order-entry checks as a state machine: state starts at 0, and each case sets the next state
     * and then loops or returns. Returning after a WaitFor suspends until msgbox_result resumes
     * it, while any other return ends the flow.
     */
    public static class ResumableSub_vPanelPedidoDig_Click extends BA.ResumableSub {
        int _vvalida = 0;
        int _result = 0;
        menuclienteselecionado parent;

        public ResumableSub_vPanelPedidoDig_Click(menuclienteselecionado parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // These flags are set before any check, so they stay set even when a later
                        // check stops the flow.
                        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "S");
                        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "OPERACAO_PEDIDO", "N");
                        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "S");
                        break;
                    case 1:
                        this.state = 6;
                        if (File.Exists(File.getDirInternalCache(), "listdigitados")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        File.Delete(File.getDirInternalCache(), "listdigitados");
                        break;
                    case 6:
                        this.state = 7;
                        // "P" asks _cliente_roteiro about order entry; 0 lets the flow continue, 1
                        // means too far from the client, and other values mean not on today's
                        // route.
                        _vvalida = mostCurrent._utils._cliente_roteiro(mostCurrent.activityBA, mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE"), "P");
                        break;
                    case 7:
                        this.state = 22;
                        // When ROTEIRO_OBRIGATORIO is "S", any nonzero result gives a message and
                        // stops. When it is "N", a nonzero result also stops, with a message only
                        // for 1. Any other parameter value, or a zero result, goes on to the
                        // overdue check.
                        if (mostCurrent._utils._get_parametro(mostCurrent.activityBA, "ROTEIRO_OBRIGATORIO").equals("S") && _vvalida != 0) {
                            this.state = 9;
                        } else if (mostCurrent._utils._get_parametro(mostCurrent.activityBA, "ROTEIRO_OBRIGATORIO").equals("N") && _vvalida != 0) {
                            this.state = 17;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        // 1 = fora da distancia permitida, outro valor = fora do roteiro
                        if (_vvalida == 1) {
                            this.state = 12;
                        } else {
                            this.state = 14;
                        }
                        break;
                    case 12:
                        this.state = 15;
                        // The message puts the DISTANCIA_GPS limit and the distance that _utils
                        // stored in _vdistanciacliente into the text.
                        anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Distancia maior que " + mostCurrent._utils._get_parametro(mostCurrent.activityBA, "DISTANCIA_GPS") + " metros do cliente " + mostCurrent._utils._vdistanciacliente + ", impossivel digitar pedido."), BA.ObjectToCharSequence("Atenção"), processBA);
                        break;
                    case 14:
                        this.state = 15;
                        anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cliente não esta no roteiro diario, impossivel digitar pedido."), BA.ObjectToCharSequence("Atenção"), processBA);
                        break;
                    case 15:
                        this.state = 22;
                        // Returning without a WaitFor ends this instance; the state set just above
                        // is never reached, and the order screen is not opened.
                        return;
                    case 17:
                        this.state = 18;
                        break;
                    case 18:
                        this.state = 21;
                        // With ROTEIRO_OBRIGATORIO "N" and a value other than 0 or 1, the flow
                        // skips the message and still ends at state 21 without opening the order
                        // screen.
                        if (_vvalida == 1) {
                            this.state = 20;
                        }
                        break;
                    case 20:
                        this.state = 21;
                        anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Distancia maior que " + mostCurrent._utils._get_parametro(mostCurrent.activityBA, "DISTANCIA_GPS") + " metros do cliente " + mostCurrent._utils._vdistanciacliente + ", impossivel digitar pedido."), BA.ObjectToCharSequence("Atenção"), processBA);
                        break;
                    case 21:
                        this.state = 22;
                        return;
                    case 22:
                        this.state = 29;
                        // The overdue check runs only when DIGITA_EM_ATRASO is "N"; any other
                        // value goes straight to opening the order screen.
                        if (mostCurrent._utils._get_parametro(mostCurrent.activityBA, "DIGITA_EM_ATRASO").equals("N")) {
                            this.state = 24;
                        }
                        break;
                    case 24:
                        this.state = 25;
                        break;
                    case 25:
                        this.state = 28;
                        if (mostCurrent._utils._pega_titulo_atraso(mostCurrent.activityBA) > 0) {
                            this.state = 27;
                        }
                        break;
                    case 27:
                        this.state = 28;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cliente com titulos em atraso, favor entrar em contato com o financeiro."), BA.ObjectToCharSequence("Atenção"), "OK", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        // Suspends until the user answers. State 30 then continues to 28 and 29,
                        // so order entry still opens after the warning is dismissed.
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 30;
                        return;
                    case 28:
                        this.state = 29;
                        break;
                    case 29:
                        this.state = -1;
                        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._digitacaopedido.getObject()));
                        break;
                    case 30:
                        this.state = 28;
                        // The pressed button code is kept in _result, but the flow continues the
                        // same way for any answer.
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Visit-entry checks as a state machine, run in order: GPS enabled, location permission, a
     * non-zero position, then the route check with "V". Each of the first three failures shows a
     * message, waits for it and then ends. Only a pass through every check reaches state 26.
     */
    public static class ResumableSub_vPanelVisitaDig_Click extends BA.ResumableSub {
        int _result = 0;
        int _vvalida = 0;
        menuclienteselecionado parent;

        public ResumableSub_vPanelVisitaDig_Click(menuclienteselecionado parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        // When GPS is off, the message waits for an answer; state 27 then opens
                        // the location settings and ends the flow.
                        if (mostCurrent._starter._gps1.getGPSEnabled() == anywheresoftware.b4a.keywords.Common.False) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("GPS desligado, impossivel digitar a visita...."), BA.ObjectToCharSequence("Atenção"), "Sim", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 27;
                        return;
                    case 4:
                        this.state = 7;
                        // Without ACCESS_FINE_LOCATION, the message is shown, and state 28 ends
                        // the flow after it is dismissed.
                        if (!mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sem permissão para acessar o GPS, check em configurações do aparelho as permissão para esse aplicativo acessar a localização."), BA.ObjectToCharSequence("Atenção"), "OK", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 28;
                        return;
                    case 7:
                        this.state = 10;
                        // A latitude or longitude of exactly "0" in the starter means no position
                        // was captured, and state 29 ends the flow after the message.
                        if (mostCurrent._starter._vlatitudeatual.equals("0") || mostCurrent._starter._vlongitudeatual.equals("0")) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Não foi possivel capturar as coordenadas do GPS. Tente ativa-lo."), BA.ObjectToCharSequence("Atenção"), "OK", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 29;
                        return;
                    case 10:
                        this.state = 11;
                        // Same route check as order entry, but with "V", and the distance message
                        // uses DISTANCIA_GPS_VISITA.
                        _vvalida = mostCurrent._utils._cliente_roteiro(mostCurrent.activityBA, mostCurrent._utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE"), "V");
                        break;
                    case 11:
                        this.state = 26;
                        // The branching matches the order flow: with "S", any nonzero result stops
                        // with a message; with "N", a nonzero result stops with a message only for
                        // 1.
                        if (mostCurrent._utils._get_parametro(mostCurrent.activityBA, "ROTEIRO_OBRIGATORIO").equals("S") && _vvalida != 0) {
                            this.state = 13;
                        } else if (mostCurrent._utils._get_parametro(mostCurrent.activityBA, "ROTEIRO_OBRIGATORIO").equals("N") && _vvalida != 0) {
                            this.state = 21;
                        }
                        break;
                    case 13:
                        this.state = 14;
                        break;
                    case 14:
                        // 1 = fora da distancia permitida, outro valor = fora do roteiro
                        if (_vvalida == 1) {
                            this.state = 16;
                        } else {
                            this.state = 18;
                        }
                        break;
                    case 16:
                        this.state = 19;
                        // No WaitFor follows this message, so state 19 ends the flow at once while
                        // the dialog is still open.
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Distancia maior que " + mostCurrent._utils._get_parametro(mostCurrent.activityBA, "DISTANCIA_GPS_VISITA") + " metros do cliente (você está a " + mostCurrent._utils._vdistanciacliente + "). Impossivel digitar a não venda."), BA.ObjectToCharSequence("Atenção"), "SIM", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        break;
                    case 18:
                        this.state = 19;
                        anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cliente não esta no roteiro diario, impossivel digitar pedido."), BA.ObjectToCharSequence("Atenção"), processBA);
                        break;
                    case 19:
                        this.state = 26;
                        return;
                    case 21:
                        this.state = 22;
                        break;
                    case 22:
                        this.state = 25;
                        if (_vvalida == 1) {
                            this.state = 24;
                        }
                        break;
                    case 24:
                        this.state = 25;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Distancia maior que " + mostCurrent._utils._get_parametro(mostCurrent.activityBA, "DISTANCIA_GPS_VISITA") + " metros do cliente (você está a " + mostCurrent._utils._vdistanciacliente + "). Impossivel digitar a não venda."), BA.ObjectToCharSequence("Atenção"), "SIM", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        break;
                    case 25:
                        this.state = 26;
                        return;
                    case 26:
                        this.state = -1;
                        // Only after every check passes do CHAMA_DIGITACAO "S" and GRAVA_VISITA
                        // "N" get stored, and then the visit screen opens.
                        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "S");
                        mostCurrent._utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "N");
                        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._digitacaovisitanegativa.getObject()));
                        break;
                    case 27:
                        // The state set here is never used: returning without a WaitFor ends the
                        // flow once the settings screen has been started.
                        this.state = 4;
                        _result = (Integer) result[0];
                        anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object) (mostCurrent._starter._gps1.getLocationSettingsIntent()));
                        return;
                    case 28:
                        this.state = 7;
                        // Ends the flow after the permission message; the position and route
                        // checks do not run.
                        _result = (Integer) result[0];
                        return;
                    case 29:
                        this.state = 10;
                        // Ends the flow after the missing-coordinates message; the route check
                        // does not run.
                        _result = (Integer) result[0];
                        return;
                    default:
                        break;
                }
            }
        }
    }
}
