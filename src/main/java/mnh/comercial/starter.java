/*
 * Runs as the process-wide starter service: it builds the shared BA context once, runs the
 * process-global setup, and then raises named subs such as service_create and service_start
 * through that context. The static fields below hold app-wide state that other modules read,
 * including the SQL connection, the current GPS coordinates and flags, phone state and a rolling
 * in-memory log. During creation, service_create opens the local database, starts logcat capture
 * and, when location permission is already held, connects the fused location client, whose
 * callbacks keep the coordinate fields current. An application error handler writes recent log
 * text, the stack trace and device details to a file named by day and month. Check_Permissao lets
 * callers wait for a combined permission and coordinate check.
 */
package mnh.comercial;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
	/**
	 * Wakes the service from a broadcast; the incoming intent, when not null, rides along as the
	 * extra "b4a_internal_intent" so the start logic can still see it.
	 */
	public static class starter_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Points at the running instance; it is set in every onCreate, so after a restart it refers to
     * the newest service object.
     */
    static starter mostCurrent;
	/**
	 * Static and created only when null in onCreate, so one BA context serves the whole process
	 * and survives the service being destroyed and recreated.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The first creation in a process builds the context, runs process-global setup and loads
        // the sub table; later recreations skip all of this and reuse the existing state.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "mnh.comercial", "mnh.comercial.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls initializeProcessGlobals by reflection on the class named package +
                // ".main"; any failure, such as that class or method being absent, is rethrown
                // unchecked and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Loads this class's methods into the sub table that raiseEvent and handleStart look
            // up by name, so it must come before any event is raised.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // The helper is built from this instance, so a new one is made on every creation.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false, the service stops itself right after creation.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
		    BA.LogInfo("stopping spontaneous created service");
		    stopSelf();
		}
		
			
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// Older start entry point; it forwards to onStartCommand with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    // When the helper's onStartCommand returns false, a deferred runnable is queued instead; it
    // raises service_create again, handles the start and then removes itself from the wait list.
    if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
        public void run() {
            handleStart(intent);
        }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
				handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after the process is killed
		// unless new start intents are pending.
		return Service.START_NOT_STICKY;
    }
    /**
     * Raises service_taskremoved when the app's task is removed; the matching sub below does
     * nothing.
     */
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    /**
     * Looks up service_start in the sub table. Only when the found method declares parameters is
     * the start intent converted by the helper and passed; _service_start below takes one, so that
     * branch is the one taken. Nothing is raised if the sub is absent.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	/**
	 * Passes the start id to service_timeout inside a map under the key "StartId"; for example
	 * startId 3 gives a map holding StartId = 3.
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (starter) Timeout **");
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m);
	}

	/**
	 * Only logs; processBA, the static fields and the open database are left as they are, and the
	 * service_destroy sub is not raised from here.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

/**
 * Static fields are process globals: they keep their values for as long as the process lives and
 * get their starting values in _process_globals.
 */
public static StringBuilderWrapper _logs = null;
public static String _vappversao = "";
public static String _vbdversao = "";
public static String _vpathdb = "";
public static anywheresoftware.b4a.sql.SQL _vsql = null;
public static boolean _vphonestate = false;
public static boolean _vgpsativado = false;
public static String _vlatitudeatual = "";
public static String _vlongitudeatual = "";
public static String _vhoragps = "";
public static int _vtipousuario = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _vphonews = null;
public static int _dcolor = 0;
public static int _selectedrow = 0;
public static int _id_action_home = 0;
public static int _id_action_novo = 0;
public static int _id_action_altera = 0;
public static int _id_action_exclui = 0;
public static int _id_action_consulta = 0;
public static int _id_action_salva = 0;
public static int _id_action_print = 0;
public static int _id_action_atualiza = 0;
public static int _id_action_avanca = 0;
public static int _id_action_retrocede = 0;
public static int _id_action_cancela = 0;
public static String[] _vmeses = null;
public static String _vtipoaparelho = "";
public static double _vfontsize = 0;
public static boolean _vclientenarota = false;
public static String _vcodigopedido = "";
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static anywheresoftware.b4a.phone.Phone _phonestatus = null;
public static int _vbaterylevel = 0;
public static anywheresoftware.b4a.phone.Phone.LogCat _logcat = null;
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _fusedlocation = null;
public static mnh.comercial.fileprovider _provider = null;
public static int _vfornecselecionado = 0;
public static String _vlastform = "";
public static boolean _vwatermark = false;
/**
 * Instance references to other modules start as null and are not assigned anywhere in this class.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public mnh.comercial.utils _utils = null;
public mnh.comercial.utilsatualizaversao _utilsatualizaversao = null;
public mnh.comercial.utilscomunicacaoservico _utilscomunicacaoservico = null;
public mnh.comercial.utilscomunicacaoservicopromotor _utilscomunicacaoservicopromotor = null;
public mnh.comercial.utilsconfiguracao _utilsconfiguracao = null;
public mnh.comercial.verdados _verdados = null;
public mnh.comercial.httputils2service _httputils2service = null;
public mnh.comercial.xuiviewsutils _xuiviewsutils = null;
/**
 * Stock row for a product; all four values are held as text.
 */
public static class _ruptura{
public boolean IsInitialized;
public String Produto;
public String Estoque;
public String Ruptura;
public String Unidade;
/**
 * Initialize sets IsInitialized and clears every text field to an empty string; toString formats
 * the fields through BA.TypeToString, and the two types below follow the same pattern.
 */
public void Initialize() {
IsInitialized = true;
Produto = "";
Estoque = "";
Ruptura = "";
Unidade = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Promoter entry: id and supplier as ints, two photos as plain Objects that Initialize fills with
 * fresh placeholder objects, and a finished flag that starts false.
 */
public static class _digitacaopromotor{
public boolean IsInitialized;
public int id;
public int fornecedor;
public Object Foto1;
public Object Foto2;
public String tipo;
public String observacao;
public boolean finalizado;
public void Initialize() {
IsInitialized = true;
id = 0;
fornecedor = 0;
Foto1 = new Object();
Foto2 = new Object();
tipo = "";
observacao = "";
finalizado = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Order item line: quantities, prices, discount and sequence are all kept as text; only Verba is
 * numeric and starts at 0.
 */
public static class _peditens{
public boolean IsInitialized;
public String Produto;
public String Quant;
public String QuantKg;
public String Preco;
public String PrecoBase;
public String Desconto;
public String PrazoVencimento;
public String Obs;
public String Encarte;
public String Unidade;
public String Sequencia;
public String Combo;
public String Bonificado;
public double Verba;
public void Initialize() {
IsInitialized = true;
Produto = "";
Quant = "";
QuantKg = "";
Preco = "";
PrecoBase = "";
Desconto = "";
PrazoVencimento = "";
Obs = "";
Encarte = "";
Unidade = "";
Sequencia = "";
Combo = "";
Bonificado = "";
Verba = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Builds an error report. The device line joins maker, model, product, SDK level, operator name,
 * phone type, free heap bytes and last known battery level, for example "Fab:A, Mod:B, ...,
 * BAT:0", followed by two line breaks.
 */
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
String _dados = "";
String _str = "";
String _alteracoes = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4j.object.JavaObject _t = null;
_t = new anywheresoftware.b4j.object.JavaObject();
_dados = "Fab:"+anywheresoftware.b4a.phone.Phone.getManufacturer();
_dados = _dados+", Mod:"+anywheresoftware.b4a.phone.Phone.getModel();
_dados = _dados+", Pro:"+anywheresoftware.b4a.phone.Phone.getProduct();
_dados = _dados+", SDK:"+BA.NumberToString(anywheresoftware.b4a.phone.Phone.getSdkVersion());
_dados = _dados+", OPE:"+anywheresoftware.b4a.phone.Phone.GetNetworkOperatorName();
_dados = _dados+", TYP:"+anywheresoftware.b4a.phone.Phone.GetPhoneType();
_t.InitializeStatic("java.lang.Runtime");
// Uses JavaObject reflection to call Runtime.getRuntime().freeMemory(), so MEM is the free heap
// size in bytes.
_dados = _dados+", MEM:"+BA.ObjectToString(_t.RunMethodJO("getRuntime",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("freeMemory",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_dados = _dados+", BAT:"+BA.NumberToString(_vbaterylevel);
_dados = _dados+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
// give the logcat reader time to deliver the last lines
_t.InitializeStatic("java.lang.Thread");
_t.RunMethod("sleep",new Object[]{(Object)(500L)});
// Stops the capture so no more lines arrive while the buffer is read; the stack trace is then
// appended after the last captured log text.
_logcat.LogCatStop();
_logs.Append(_stacktrace);
try {
_su = new anywheresoftware.b4a.objects.StringUtils();
_alteracoes = _logs.ToString();
// Builds a query-style string with the access user parameter, the log text, the current date and
// time, and the device details; the whole string is then URL-encoded as UTF-8 in one piece.
_str = "vendedor="+utils._get_parametro(processBA,"USUARIO_ACESSO")+"&erro="+_alteracoes+"&data="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&detalhes="+_dados;
_str = _su.EncodeUrl(_str,"UTF8");
// The file name joins the day and month with a dash. For example, day 5 of month 11 gives
// "erro-5-11.txt". Another error on the same day writes to that same name.
anywheresoftware.b4a.keywords.Common.File.WriteString(_rp.GetSafeDirDefaultExternal(""),"erro-"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"-"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+".txt",_str);
 } 
       catch (Exception e) {
			// Any failure while building or writing the report is logged and swallowed, so the
			// method still returns true.
			processBA.setLastException(e);Common.LogImpl("854919191",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return true;
}
/**
 * Starts the check at once on processBA; it runs until its first dialog wait or return, and
 * callers receive a wrapper they can wait on for the boolean result.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _check_permissao() throws Exception{
ResumableSub_Check_Permissao rsub = new ResumableSub_Check_Permissao(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Asks for the location permission and checks that GPS coordinates were captured
public static class ResumableSub_Check_Permissao extends BA.ResumableSub {
/**
 * The parent passed in is null, yet every field read through it is static, so Java resolves them
 * by class and no null dereference occurs.
 */
public ResumableSub_Check_Permissao(mnh.comercial.starter parent) {
this.parent = parent;
}
mnh.comercial.starter parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each pass runs the case for the current state; waiting cases set the resume state and
        // return, and the next resume re-enters the loop there with the dialog result.
        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// Missing permission leads to the dialog at state 3; with permission the flow goes straight to the
// coordinate check at state 8.
if (parent._rp.Check("android.permission.ACCESS_FINE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sem permissão para acessar o GPS, deseja ativar esse recurso?"),BA.ObjectToCharSequence("Atenção"),"OK","Cancelar","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 4;
// The first element of result is the button the user pressed in the dialog.
_result = (int) result[0];
;
 if (true) break;

case 4:
this.state = 7;
// Only the OK answer opens the location settings screen and asks for the permission; either way
// the sub then returns false without waiting for the outcome.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,parent._gps1.getLocationSettingsIntent());
parent._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
 if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;

case 8:
this.state = 11;
// Coordinates start as "0" in _process_globals and _fusedlocation_locationchanged replaces them,
// so "0" means no fix has arrived; if either is "0" the user sees a message and the result is
// false.
if ((parent._vlatitudeatual).equals(BA.NumberToString(0)) || (parent._vlongitudeatual).equals(BA.NumberToString(0))) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Não foi possivel capturar as coordenadas do GPS. Tente ativa-lo."),BA.ObjectToCharSequence("Atenção"),"OK","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 11;
_result = (int) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;

case 11:
this.state = -1;
// Reached only with permission held and both coordinates set, so the result is true.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;
            }
        }
    }
}
public static String  _fusedlocation_connectionfailed(int _connectionresult) throws Exception{
// switchObjectToInt gives the index of the matching value, so result code 7 maps to case 0 and any
// other code matches no case; only code 7 triggers a reconnect.
switch (BA.switchObjectToInt(_connectionresult,7)) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("854722563","Fusion Conectou..",0);
_fusedlocation.Connect();
 break; }
}
;
return "";
}
public static String  _fusedlocation_connectionsuccess() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _mylocationrequest = null;
_mylocationrequest = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_mylocationrequest.Initialize();
// Asks for updates every 120000 ms, two minutes, and only after the device has moved at least 5
// metres.
_mylocationrequest.SetInterval(120000L);
// high accuracy
_mylocationrequest.SetPriority(100);
_mylocationrequest.SetSmallestDisplacement(5f);
_fusedlocation.RequestLocationUpdates(_mylocationrequest.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("854657031","Connection Sucess",0);
return "";
}
/**
 * Stores the fix as text and its time as a time string, and marks GPS as active; these are the
 * fields Check_Permissao reads.
 */
public static String  _fusedlocation_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
_vlatitudeatual = BA.NumberToString(_location1.getLatitude());
_vlongitudeatual = BA.NumberToString(_location1.getLongitude());
_vhoragps = anywheresoftware.b4a.keywords.Common.DateTime.Time(_location1.getTime());
_vgpsativado = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _fusedlocation_connectionsuspended(int _cause) throws Exception{
// 2 = network lost, 1 = service disconnected
switch (BA.switchObjectToInt(_cause,2,1)) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("854788099","ConnectionSuspended:NETWORK_LOST",0);
_vgpsativado = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("854788102","ConnectionSuspended:SERVICE_DISCONNECTED",0);
_vgpsativado = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
// Both cases and this line clear the flag, so every suspension cause, including unlisted ones,
// leaves GPS marked inactive.
_vgpsativado = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _gps_userenabled(boolean _enabled) throws Exception{
// Ignores the enabled argument and reads the current state from the GPS object; it only logs.
if (_gps1.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("855050242","Ligou GPS",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("855050244","Desigou GPS",0);
 };
return "";
}
public static String  _logcat_logcatdata(byte[] _data,int _length) throws Exception{
// Decodes the chunk as UTF-8 from byte 0 up to length and appends it.
_logs.Append(anywheresoftware.b4a.keywords.Common.BytesToString(_data,0,_length,"UTF8"));
// keep only the most recent part of the log
if (_logs.getLength()>5000) { 
// Once the buffer exceeds 5000 characters, everything but the last 4000 is removed; for example
// 5200 characters lose the first 1200.
_logs.Remove(0,_logs.getLength()-4000);};
return "";
}
public static String  _pe_phonestatechanged(String _state,String _incomingnumber,anywheresoftware.b4a.objects.IntentWrapper _ic) throws Exception{
// Only the exact state "IDLE" sets the flag true; any other state string sets it false.
if ((_state).equals("IDLE")) { 
_vphonestate = anywheresoftware.b4a.keywords.Common.True;
 }else {
_vphonestate = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _process_globals() throws Exception{
_vappversao = "2025092301";
_vbdversao = "2021082601";
// The database lives in the app's internal directory.
_vpathdb = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_vsql = new anywheresoftware.b4a.sql.SQL();
_vphonestate = false;
_vgpsativado = false;
// Coordinates start as the text "0", the value Check_Permissao tests to see that no fix has
// arrived.
_vlatitudeatual = "0";
_vlongitudeatual = "0";
_vhoragps = "";
_vtipousuario = 1;
_vphonews = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_dcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB(11,67,81);
// -1 means no row is selected.
_selectedrow = -1;
_id_action_home = 0;
// Action ids run from 0 to 9, with cancel set apart at 99.
_id_action_novo = 1;
_id_action_altera = 2;
_id_action_exclui = 3;
_id_action_consulta = 4;
_id_action_salva = 5;
_id_action_print = 6;
_id_action_atualiza = 7;
_id_action_avanca = 8;
_id_action_retrocede = 9;
_id_action_cancela = 99;
_vmeses = new String[]{"Jan","Fev","Mar","Abr","Mai","Jun","Jul","Ago","Set","Out","Nov","Dez"};
_vtipoaparelho = "";
// Default font scale; service_create replaces it with 1.0 or 0.75 depending on screen size.
_vfontsize = 0.85;
_vclientenarota = anywheresoftware.b4a.keywords.Common.False;
_vcodigopedido = "";
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_phonestatus = new anywheresoftware.b4a.phone.Phone();
_vbaterylevel = 0;
_logs = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_logcat = new anywheresoftware.b4a.phone.Phone.LogCat();
_gps1 = new anywheresoftware.b4a.gps.GPS();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_fusedlocation = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_provider = new mnh.comercial.fileprovider();
_vfornecselecionado = 0;
_vlastform = "";
_vwatermark = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_create() throws Exception{
_gps1.Initialize("GPS");
// The log buffer is initialized before logcat starts because each captured chunk is appended to it
// in _logcat_logcatdata.
_logs.Initialize();
// Logcat arguments ask for raw output, fatal level for all tags and verbose for the B4A tag; the
// "logcat" prefix routes chunks to _logcat_logcatdata.
_logcat.LogCatStart(processBA,new String[]{"-v","raw","*:F","B4A:v"},"logcat");
_pe.InitializeWithPhoneState(processBA,"PE",_phoneid);
// Copies the bundled database from assets only when it is missing, so local data survives later
// starts; this must happen before the SQL open below, which is told not to create the file.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_vpathdb,"Database.db3")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Database.db3",_vpathdb,"Database.db3");
 };
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
// Each creation also overwrites a copy named DatabaseMNH.db3 in the app's external directory when
// external storage is writable; a failed copy is only logged.
try { anywheresoftware.b4a.keywords.Common.File.Copy(_vpathdb,"Database.db3",_rp.GetSafeDirDefaultExternal(""),"DatabaseMNH.db3");
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.LogImpl("854329362",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
 };
_vsql.Initialize(_vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
// screens larger than 6 inches are treated as tablets
if (utils._get_tipoaparelho(processBA)>6.0) { 
_vtipoaparelho = "T";
_vfontsize = 1.0;
 }else {
_vtipoaparelho = "F";
_vfontsize = 0.75;
 };
// Fused location starts only when the permission is already held; otherwise the coordinates stay
// "0".
if (_rp.Check("android.permission.ACCESS_FINE_LOCATION")) { 
_fusedlocation.Initialize(processBA,"FusedLocation");
_fusedlocation.Connect();
 };
_provider._initialize(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("854329381","Fab:"+anywheresoftware.b4a.phone.Phone.getManufacturer(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("854329382","Mod:"+anywheresoftware.b4a.phone.Phone.getModel(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("854329383","Pro:"+anywheresoftware.b4a.phone.Phone.getProduct(),0);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Takes one parameter, so handleStart passes it the converted start intent; the body does nothing.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
}
