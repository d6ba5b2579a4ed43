/*
 * Runs an Android background service that, on each start and then every minute, asks the server
 * whether the current user may send data now and, if the answer is "true", exports the user's
 * pending data from the local SQLite database. The export gathers unsent visits with their items
 * and ruptura rows, unsent relato rows and all pesquisa_mercado rows, and posts them as JSON
 * inside one form request. On success it flags or deletes those rows in one transaction, and then
 * uploads the photos stored on visita_promotor_item. Each network step is a resumable sub: a state
 * machine that stops at Common.WaitFor and is resumed by the runtime with the finished job in
 * result[0]. The steps share the static processBA and mostCurrent set by the lifecycle methods,
 * and they reach the starter module's database, location and version through mostCurrent.
 */
package mnh.comercial;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;
import b4a.example.encoding;
import b4a.example.esc_pos;

/**
 * All runtime state is static, and every resumable sub here is built with a null parent.
 * parent.mostCurrent in _exportar is a static field read, so Java never dereferences the null
 * parent there.
 */
public class utilscomunicacaoservicopromotor extends Service {

    /**
     * Empty target for the "complete" event that _exportar waits on; the awaited value reaches the
     * waiting sub through its resume result array, not through this body.
     */
    public static void _complete(int _result) throws Exception{
}
/**
 * Set to the live instance in onCreate and cleared in onDestroy; the static subs reach _utils and
 * _starter through it, so they rely on a created service.
 */
static utilscomunicacaoservicopromotor mostCurrent;
	/**
	 * Created only by the first onCreate of the process and kept after onDestroy, which only
	 * detaches the service from it. Events, the timer and every httpjob of this module run through
	 * it.
	 */
	public static BA processBA;
    /**
     * Built anew on every onCreate and handed to the starter helper when a start intent is
     * unwrapped in handleStart.
     */
    private ServiceHelper _service;
    

	/**
	 * Class literal given to each httpjob as its owning module, so the job's completion is
	 * delivered to this module's pending WaitFor.
	 */
	public static Class<?> getObject() {
		return utilscomunicacaoservicopromotor.class;
	}

	/**
	 * The one-time setup runs only while processBA is null: build the BA, call
	 * main.initializeProcessGlobals by reflection, load this class's sub table, and init
	 * ServiceHelper. Later creations in the same process skip straight to attaching the new
	 * instance.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "mnh.comercial", "mnh.comercial.utilscomunicacaoservicopromotor");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
				
			}
            try {
                // Any reflection failure is rethrown unchecked, so service creation stops if the
                // main class or its method cannot be reached.
                Class<?> application = Class.forName(BA.applicationContext.getPackageName() + ".main");
				application.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
            }
            // Fills the name-to-method table that handleStart uses to look up "service_start".
            processBA.loadHtSubs(this.getClass());
        	ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Marks this instance as the running service; onDestroy sets the field back to null.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "mnh.comercial.utilscomunicacaoservicopromotor", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// service_create is raised here only when the starter helper allows it; otherwise
		// onStartCommand queues the same event just before the first start, so create still comes
		// before start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (utilscomunicacaoservicopromotor) Create ***");
			processBA.raiseEvent(null, "service_create");
            
        }
		processBA.runHook("oncreate", this, null);
    }
		/**
		 * Older entry point, forwarded with zero flags and a zero start id.
		 */
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the helper cannot run the start now, the runnable below raises service_create, then
    	// handles the start, then clears the wait, keeping that order.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (utilscomunicacaoservicopromotor) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the process, the service is not recreated until a
		// new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
   }
    /**
     * The IntentWrapper is built only when the loaded service_start sub declares a parameter, and
     * _service_start declares one. If no such sub was loaded, no event is raised.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (utilscomunicacaoservicopromotor) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
    	}
    }
	
	/**
	 * The start id is wrapped in a Map under the key "StartId" so it can travel as one event
	 * argument; start id 3 arrives as {StartId: 3}.
	 */
	@Override
	public void onTimeout(int startId) {
     	BA.LogInfo("** Service (utilscomunicacaoservicopromotor) Timeout **");
        Map map = new Map();
        map.Initialize();
        map.Put("StartId", startId);
       processBA.raiseEvent(null, "service_timeout", map);
       
	}
    /**
     * Start-only service: a null binder refuses every bind request.
     */
    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * service_destroy is raised while processBA.service still points here; only then is the
	 * instance detached and the BA marked paused, and processBA stays for a later onCreate.
	 */
	@Override 
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (utilscomunicacaoservicopromotor) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module reference fields, all null here; this file reaches _utils and _starter only through
 * mostCurrent.
 */
public encoding _encoding = null;
public esc_pos _esc_pos = null;
public dateutils _dateutils = null;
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
public mnh.comercial.starter _starter = null;
public mnh.comercial.utils _utils = null;
public mnh.comercial.utilsatualizaversao _utilsatualizaversao = null;
public mnh.comercial.utilscomunicacaoservico _utilscomunicacaoservico = null;
public mnh.comercial.utilsconfiguracao _utilsconfiguracao = null;
public mnh.comercial.verdados _verdados = null;
public mnh.comercial.httputils2service _httputils2service = null;
public mnh.comercial.xuiviewsutils _xuiviewsutils = null;
/**
 * No process globals are declared, so this returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Starts the check-then-export flow and returns a wrapper a caller can wait on. The first resume
 * runs synchronously up to its first WaitFor, so the HTTP request is already queued when this
 * returns.
 */
public static Common.ResumableSubWrapper  _conectar_envio() throws Exception{
ResumableSub_Conectar_Envio rsub = new ResumableSub_Conectar_Envio(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Each case is one step, and state names the next one; "if (true) break" leaves the switch so the
 * loop runs that next case. WaitFor stores this object and returns, and when jobdone fires the
 * runtime calls resume again with the job in result[0], starting at case 13.
 */
public static class ResumableSub_Conectar_Envio extends BA.ResumableSub {
public ResumableSub_Conectar_Envio(mnh.comercial.utilscomunicacaoservicopromotor parent) {
this.parent = parent;
}
mnh.comercial.utilscomunicacaoservicopromotor parent;
/**
 * Result of the run: every path that reaches case 12 returns this empty string, while the early
 * exit in case 3 returns "OK".
 */
String _vret = "";
httpjob _j = null;
String _vresposta = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
			switch (state) {
				case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
_vret = "";
if (true) break;

case 1:
state = 4;
// With an empty USUARIO_ACESSO parameter the run ends in case 3 returning "OK", with no request
// and no export.
if ((mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._get_parametro(processBA,"USUARIO_ACESSO")).equals("")) { 
state = 3;
}if (true) break;

case 3:
state = 4;
Common.ReturnFromResumableSub(this,"OK");
return;

case 4:
state = 5;
// The request times out after 150000 ms (150 s). ENDERECO_ACESSO is joined straight to the method
// name, so any separator has to be part of the stored parameter.
_j = new httpjob();
_j._initialize(processBA,"",utilscomunicacaoservicopromotor.getObject());
_j._getrequest().setTimeout(150000);
_j._poststring(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._get_parametro(processBA,"ENDERECO_ACESSO")+"EXT.ValidarHorario","vendedor="+mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._get_parametro(processBA,"USUARIO_ACESSO"));
// Control returns to the caller here; the resumed run begins at case 13, which takes the finished
// job from result[0].
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 13;
return;

case 5:
this.state = 12;
// A failed request skips to case 12, which releases the job and returns the empty string without
// any export.
if (_j._success) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_vresposta = _j._getstring();
Common.ProgressDialogHide();
if (true) break;

case 8:
this.state = 11;
// Only the exact body "true" starts the export; "True", or "true" with a trailing newline, ends
// the run with nothing sent.
if ((_vresposta).equals("true")) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_j._release();
// The export is started without waiting, so this run returns before the export finishes; the
// export keeps its own state machine.
_exportar();
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
_j._release();
Common.ReturnFromResumableSub(this,_vret);
return;

// Resumption point after jobdone: the finished job replaces _j before case 5 checks its success
// flag.
case 13:
this.state = 5;
_j = (httpjob) result[0];
if (true) break;
}
}
}
}
/**
 * Empty event target; the jobs here are consumed by the WaitFor calls, which receive the job
 * through resume.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Photo upload flow; _exportar waits for its "complete" result before returning its own result.
 */
public static Common.ResumableSubWrapper  _enviarfoto() throws Exception{
ResumableSub_EnviarFoto rsub = new ResumableSub_EnviarFoto(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * For each visita_promotor_item row whose id_enviadoFoto is empty, sends one multipart request
 * with up to two PNG parts and flags the row on success. catchState 29 turns an exception anywhere
 * in the loop into a log line and ends the run, which still returns 0.
 */
public static class ResumableSub_EnviarFoto extends BA.ResumableSub {
public ResumableSub_EnviarFoto(mnh.comercial.utilscomunicacaoservicopromotor parent) {
this.parent = parent;
}
mnh.comercial.utilscomunicacaoservicopromotor parent;
anywheresoftware.b4a.objects.collections.List _ximg = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursortmp = null;
/**
 * Row index: it runs from 0 to limit26 in steps of step26.
 */
int _y = 0;
byte[] _vimagem = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _ini = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
httpjob._multipartfiledata _mp = null;
httpjob _j = null;
/**
 * Loop step and last index; with 3 rows, limit26 is 2, so _y takes 0, 1 and 2.
 */
int step26;
int limit26;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
if (true) break;

case 1:
this.state = 30;
// From here until case 29 resets it, an exception is routed by the catch block to case 29 instead
// of leaving resume.
this.catchState = 29;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 29;
_ximg = new anywheresoftware.b4a.objects.collections.List();
_vcursortmp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// rowid is selected as nr_linha so that a successful upload flags exactly this row.
_vcursortmp = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._starter._vsql.ExecQuery("SELECT (rowid) as nr_linha, cd_visita, cd_item, id_sequencia, foto1, foto2 FROM visita_promotor_item WHERE id_enviadoFoto=''"));
if (true) break;

case 4:
this.state = 27;
step26 = 1;
// An empty cursor gives limit26 = -1, so the test in case 31 fails at _y = 0 and only the cursor
// close in case 27 runs.
limit26 = _vcursortmp.getRowCount()-1;
_y = 0 ;
this.state = 31;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 26;
if (_vcursortmp.getRowCount()>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_vcursortmp.setPosition(_y);
_ximg.Initialize();
// Both cache files must be deleted first because OpenOutput below opens them in append mode;
// without this, the second row's image would be written after the first row's bytes in the same
// file.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"foto1.png");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"foto2.png");
if (true) break;

case 10:
this.state = 13;
// A null foto1 blob adds no first part; the row still goes on to the foto2 check and to case 16.
if (_vcursortmp.GetBlob("foto1")!= null) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_vimagem = _vcursortmp.GetBlob("foto1");
_ini = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_ini.InitializeFromBytesArray(_vimagem,0,1);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The third argument, True, opens the file for appending, which is why case 9 deletes it first.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"foto1.png",anywheresoftware.b4a.keywords.Common.True);
_out.WriteBytes(_vimagem,0,_vimagem.length);
_out.Flush();
_out.Close();
_mp = new httpjob._multipartfiledata();
_mp.Initialize();
_mp.Dir = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
_mp.FileName = "foto1.png";
// The part name joins cd_visita, cd_item and id_sequencia with underscores: visit 15, item 7,
// sequence 2 gives "15_7_2". Both photos of a row share that name and differ only by file name.
_mp.KeyName = _vcursortmp.GetString("cd_visita")+"_"+_vcursortmp.GetString("cd_item")+"_"+_vcursortmp.GetString("id_sequencia");
_mp.ContentType = "image/png";
_ximg.Add((Object)(_mp));
 if (true) break;

case 13:
this.state = 16;
if (_vcursortmp.GetBlob("foto2")!= null) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_vimagem = _vcursortmp.GetBlob("foto2");
_ini = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_ini.InitializeFromBytesArray(_vimagem,0,1);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"foto2.png",anywheresoftware.b4a.keywords.Common.True);
_out.WriteBytes(_vimagem,0,_vimagem.length);
_out.Flush();
_out.Close();
_mp = new httpjob._multipartfiledata();
_mp.Initialize();
_mp.Dir = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
_mp.FileName = "foto2.png";
_mp.KeyName = _vcursortmp.GetString("cd_visita")+"_"+_vcursortmp.GetString("cd_item")+"_"+_vcursortmp.GetString("id_sequencia");
_mp.ContentType = "image/png";
_ximg.Add((Object)(_mp));
 if (true) break;

case 16:
this.state = 25;
// A row with neither photo sends nothing and keeps its empty flag, so every later run selects it
// again.
if (_ximg.getSize()>0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_j = new httpjob();
_j._initialize(processBA,"",utilscomunicacaoservicopromotor.getObject());
// The form fields are the visit code, the user parameter, the starter's current latitude and
// longitude, and the literal id_tipo "promotor"; _ximg holds the one or two file parts.
_j._postmultipart(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._get_parametro(processBA,"ENDERECO_ACESSO")+"Android.SalvarAnexo",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cd_referencia_android"),(Object)(_vcursortmp.GetString("cd_visita")),(Object)("cd_usuario"),(Object)(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._get_parametro(processBA,"USUARIO_ACESSO")),(Object)("nr_latitude"),(Object)(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._starter._vlatitudeatual),(Object)("nr_longitude"),(Object)(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._starter._vlongitudeatual),(Object)("id_tipo"),(Object)("promotor")}),_ximg);
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 33;
return;

case 19:
this.state = 24;
// On failure the error message is logged and the row keeps its empty flag, so it is retried on a
// later run.
if (_j._success) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Arquivo de imagem enviado."),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("861734973","Arquivo de imagem enviado.",0);
// Each flagged row gets its own short transaction; nr_linha is formatted as text straight into the
// UPDATE.
mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._starter._vsql.BeginTransaction();
mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._starter._vsql.ExecNonQuery("UPDATE visita_promotor_item SET id_enviadoFoto='E' WHERE (rowid)="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vcursortmp.GetInt("nr_linha"))));
mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._starter._vsql.TransactionSuccessful();
mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._starter._vsql.EndTransaction();
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("861734979",_j._errormessage,0);
 if (true) break;

case 24:
this.state = 25;
_j._release();
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 32;
 if (true) break;

case 27:
this.state = 30;
_vcursortmp.Close();
 if (true) break;

// Catch target: the error is logged and the run ends at case 30, so rows after the failing one
// wait for the next run.
case 29:
this.state = 30;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("861734987",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 30:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this,0);
return;

// The general loop test also covers negative steps; step26 is 1 here, so only the first condition
// decides.
case 31:
this.state = 27;
if ((step26 > 0 && _y <= limit26) || (step26 < 0 && _y >= limit26)) this.state = 6;
if (true) break;

case 32:
this.state = 31;
_y = (0 + _y + step26) ;
if (true) break;

case 33:
this.state = 19;
_j = (httpjob) result[0];
if (true) break;
}
} 
       catch (Exception e){
// With catchState at 0 the exception leaves resume. Otherwise it is stored for LastException and
// the loop goes on at the catch case.
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}}
}
}
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Each start makes a new 60000 ms timer, enables it, and runs one check at once; the "vTimer1"
 * event name routes its ticks to _vtimer1_tick.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
Timer _vtimer1 = new Timer();
_vtimer1.Initialize(processBA,"vTimer1",(long) (60*1000));
_vtimer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_conectar_envio();
return "";
}
/**
 * Every minute this starts a new check without waiting on the previous one, so a request slowed by
 * the 150 s timeout can still be pending when later ticks start more checks.
 */
public static String  _vtimer1_tick() throws Exception{
_conectar_envio();
return "";
}
/**
 * Runs the export state machine; it returns a wrapper that _conectar_envio starts but does not
 * wait on.
 */
public static Common.ResumableSubWrapper  _exportar() throws Exception{
ResumableSub_Exportar rsub = new ResumableSub_Exportar(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns "OK" when the post succeeds, "ERRO" when it fails, and the empty string when nothing was
 * collected. The photo upload runs only after a post, whichever way the post ended.
 */
public static class ResumableSub_Exportar extends BA.ResumableSub {
public ResumableSub_Exportar(mnh.comercial.utilscomunicacaoservicopromotor parent) {
this.parent = parent;
}
mnh.comercial.utilscomunicacaoservicopromotor parent;
boolean _vconectado = false;
anywheresoftware.b4a.phone.Phone _vfonestatus = null;
String _vusuariocodigo = "";
String _vusuariosenha = "";
String _vendacesso = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorvisitas = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpesquisa = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorrelato = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaovisita = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaorelato = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaopesquisa = null;
anywheresoftware.b4a.objects.collections.List _vlistenviadorelato = null;
anywheresoftware.b4a.objects.collections.List _vlistenviadopesquisa = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _vretorno = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorcnx = null;
int _n = 0;
String _vdtin = "";
String _vdtout = "";
anywheresoftware.b4a.objects.collections.Map _mapavisita = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaovisitaitem = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorvisitaitem = null;
int _y = 0;
anywheresoftware.b4a.objects.collections.Map _mapavisitaitem = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaovisitaruptura = null;
anywheresoftware.b4a.objects.collections.Map _maparelato = null;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _mapapesquisa = null;
anywheresoftware.b4a.objects.collections.JSONParser _vjson = null;
anywheresoftware.b4a.objects.collections.Map _vmap1 = null;
anywheresoftware.b4a.objects.collections.Map _vmap2 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.List _listaitens = null;
String _text = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorvisita = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorpesquisa = null;
httpjob _j = null;
int _vretc = 0;
/**
 * Pairs of loop steps and last indices, one pair per loop: visits, visit items, ruptura, relato,
 * surveys and survey entries.
 */
int step28;
int limit28;

int step35;
int limit35;

int step40;
int limit40;

int step47;
int limit47;

int step57;
int limit57;

int step58;
int limit58;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
_vconectado = false;
_vfonestatus = new anywheresoftware.b4a.phone.Phone();
_vusuariocodigo = "";
_vusuariosenha = "";
_vendacesso = "";
_vcursorvisitas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorpesquisa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorrelato = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vlistexportacaovisita = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaorelato = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaopesquisa = new anywheresoftware.b4a.objects.collections.List();
_vlistenviadorelato = new anywheresoftware.b4a.objects.collections.List();
_vlistenviadopesquisa = new anywheresoftware.b4a.objects.collections.List();
_su = new anywheresoftware.b4a.objects.StringUtils();
_vretorno = "";
_vconectado = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 1:
this.state = 4;
// Mobile data reporting "CONNECTED", or the wifi_on setting equal to "1", each sets the connected
// flag.
if ((_vfonestatus.GetDataState()).equals("CONNECTED")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_vconectado = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 4:
this.state = 7;
if ((_vfonestatus.GetSettings("wifi_on")).equals(BA.NumberToString(1))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_vconectado = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 7:
this.state = 10;
if (_vconectado==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.ReturnFromResumableSub(this,"ERRO");
return;

case 10:
this.state = 11;
_vcursorcnx = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// User, password and endpoint come from the first CONFIGURACOES row. With an empty table,
// setPosition(0) fails while no catch state is set, so the exception leaves resume.
_vcursorcnx = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES"));
_vcursorcnx.setPosition(0);
_vusuariocodigo = _vcursorcnx.GetString("CD_USUARIO");
_vusuariosenha = _vcursorcnx.GetString("DS_SENHA");
if (true) break;

case 11:
this.state = 16;
// ID_AMBIENTE "N" selects END_ACESSO; any other text selects END_AMBIENTE.
if ((_vcursorcnx.GetString("ID_AMBIENTE")).equals("N")) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
_vendacesso = _vcursorcnx.GetString("END_ACESSO");
 if (true) break;

case 15:
this.state = 16;
_vendacesso = _vcursorcnx.GetString("END_AMBIENTE");
 if (true) break;

case 16:
this.state = 17;
_vcursorcnx.Close();
if (true) break;

case 17:
this.state = 22;
if (parent.mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
parent.mostCurrent._starter._vsql.Initialize(parent.mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 22:
this.state = 23;
_vlistexportacaovisita.Initialize();
_vlistexportacaorelato.Initialize();
_vlistexportacaopesquisa.Initialize();
_vlistenviadorelato.Initialize();
_vlistenviadopesquisa.Initialize();
// Visits already flagged 'E' and visits whose dt_checkout is -1 are left out. Relato rows are
// selected with rowid first so that column 0 can later identify each row.
_vcursorvisitas = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM visita_promotor v WHERE v.id_enviado <> 'E' and dt_checkout <> -1"));
_vcursorrelato = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT rowid, * FROM relato WHERE enviado <> 'E'"));
// Every market survey row is exported, with no sent flag. After a successful post the rows sent
// are deleted instead.
_vcursorpesquisa = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT rowid, * FROM pesquisa_mercado"));
if (true) break;

case 23:
this.state = 44;
if (_vcursorvisitas.getRowCount()>0) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 43;
step28 = 1;
limit28 = _vcursorvisitas.getRowCount()-1;
_n = 0 ;
this.state = 113;
if (true) break;

case 28:
this.state = 29;
_vcursorvisitas.setPosition(_n);
// The date format is set process-wide, so the dates built here read dd/MM/yyyy followed by a space
// and DateTime.Time, and other code in the process sees the same format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_vdtin = "";
_vdtout = "";
_vdtin = anywheresoftware.b4a.keywords.Common.DateTime.Date(_vcursorvisitas.GetLong("dt_checkin"))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_vcursorvisitas.GetLong("dt_checkin"));
_vdtout = anywheresoftware.b4a.keywords.Common.DateTime.Date(_vcursorvisitas.GetLong("dt_checkout"))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_vcursorvisitas.GetLong("dt_checkout"));
_mapavisita = new anywheresoftware.b4a.objects.collections.Map();
_mapavisita.Initialize();
_mapavisita.Put((Object)("cd_visita"),(Object)(_vcursorvisitas.GetString("cd_visita_android")));
_mapavisita.Put((Object)("dt_checkin"),(Object)(_vdtin));
_mapavisita.Put((Object)("dt_checkout"),(Object)(_vdtout));
_mapavisita.Put((Object)("cd_cliente"),(Object)(_vcursorvisitas.GetString("cd_cliente")));
_mapavisita.Put((Object)("nr_latitude_in"),(Object)(_vcursorvisitas.GetString("nr_latitude_in")));
_mapavisita.Put((Object)("nr_longitude_in"),(Object)(_vcursorvisitas.GetString("nr_longitude_in")));
_mapavisita.Put((Object)("nr_latitude_out"),(Object)(_vcursorvisitas.GetString("nr_latitude_out")));
_mapavisita.Put((Object)("nr_longitude_out"),(Object)(_vcursorvisitas.GetString("nr_longitude_out")));
_vlistexportacaovisitaitem = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaovisitaitem.Initialize();
_vcursorvisitaitem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Items are matched on cd_visita_android, the device-side visit code that is also sent as the
// visit's cd_visita.
_vcursorvisitaitem = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM visita_promotor_item WHERE cd_visita = ?",new String[]{_vcursorvisitas.GetString("cd_visita_android")}));
if (true) break;

case 29:
this.state = 38;
// If building the items throws, the error is logged and case 38 goes on: the visit is still sent
// with its ruptura list but without an "itens" key.
this.catchState = 37;
this.state = 31;
if (true) break;

case 31:
this.state = 32;
this.catchState = 37;
if (true) break;

case 32:
this.state = 35;
step35 = 1;
limit35 = _vcursorvisitaitem.getRowCount()-1;
_y = 0 ;
this.state = 115;
if (true) break;

case 34:
this.state = 116;
_vcursorvisitaitem.setPosition(_y);
_mapavisitaitem = new anywheresoftware.b4a.objects.collections.Map();
_mapavisitaitem.Initialize();
// The server's cd_fornecedor field is filled from the item row's cd_item column, and two values
// pass through _utils._getid first.
_mapavisitaitem.Put((Object)("cd_fornecedor"),(Object)(_vcursorvisitaitem.GetString("cd_item")));
_mapavisitaitem.Put((Object)("cd_visita"),(Object)(_vcursorvisitas.GetString("cd_visita_android")));
_mapavisitaitem.Put((Object)("id_tipo"),(Object)(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._getid(processBA,_vcursorvisitaitem.GetString("id_tipo"))));
_mapavisitaitem.Put((Object)("ds_observacao"),(Object)(_vcursorvisitaitem.GetString("ds_observacao")));
_mapavisitaitem.Put((Object)("qt_devolucao"),(Object)(_vcursorvisitaitem.GetString("qt_devolucao")));
_mapavisitaitem.Put((Object)("un_devolucao"),(Object)(_vcursorvisitaitem.GetString("un_devolucao")));
_mapavisitaitem.Put((Object)("cd_produto"),(Object)(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._getid(processBA,_vcursorvisitaitem.GetString("cd_produto"))));
_vlistexportacaovisitaitem.Add(_mapavisitaitem.getObject());
 if (true) break;

case 35:
this.state = 38;
_mapavisita.Put((Object)("itens"),(Object)(_vlistexportacaovisitaitem.getObject()));
if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("861669472",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 38:
this.state = 39;
this.catchState = 0;
// The item cursor variable is closed and reused for the ruptura query. catchState is 0 again here,
// so an exception in the ruptura loop leaves resume.
_vcursorvisitaitem.Close();
_vlistexportacaovisitaruptura = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaovisitaruptura.Initialize();
_vcursorvisitaitem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorvisitaitem = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM visita_promotor_ruptura WHERE cd_visita = ?",new String[]{_vcursorvisitas.GetString("cd_visita_android")}));
if (true) break;

case 39:
this.state = 42;
step40 = 1;
limit40 = _vcursorvisitaitem.getRowCount()-1;
_y = 0 ;
this.state = 117;
if (true) break;

case 41:
this.state = 118;
_vcursorvisitaitem.setPosition(_y);
_mapavisitaitem = new anywheresoftware.b4a.objects.collections.Map();
_mapavisitaitem.Initialize();
_mapavisitaitem.Put((Object)("cd_visita"),(Object)(_vcursorvisitas.GetString("cd_visita_android")));
_mapavisitaitem.Put((Object)("cd_produto"),(Object)(_vcursorvisitaitem.GetString("cd_item")));
_mapavisitaitem.Put((Object)("qt_estoque"),(Object)(_vcursorvisitaitem.GetString("qt_estoque")));
_mapavisitaitem.Put((Object)("un_estoque"),(Object)(_vcursorvisitaitem.GetString("un_estoque")));
_mapavisitaitem.Put((Object)("id_ruptura"),(Object)(_vcursorvisitaitem.GetString("id_ruptura")));
_vlistexportacaovisitaruptura.Add(_mapavisitaitem.getObject());
 if (true) break;

case 42:
this.state = 114;
_vcursorvisitaitem.Close();
_mapavisita.Put((Object)("ruptura"),(Object)(_vlistexportacaovisitaruptura.getObject()));
// The visit map is added only after both child lists are attached. Every selected visit ends up in
// this list, and a successful post flags them by the cd_visita stored in each map.
_vlistexportacaovisita.Add(_mapavisita.getObject());
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = 57;
_vcursorvisitas.Close();
if (_vcursorrelato.getRowCount()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 56;
step47 = 1;
limit47 = _vcursorrelato.getRowCount()-1;
_n = 0 ;
this.state = 119;
if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 55;
// Each relato row has its own catch scope, so one bad row shows a dialog and is skipped while the
// loop goes on.
this.catchState = 54;
this.state = 52;
if (true) break;

case 52:
this.state = 55;
this.catchState = 54;
_maparelato = new anywheresoftware.b4a.objects.collections.Map();
_maparelato.Initialize();
_vcursorrelato.setPosition(_n);
// trim() is called on each column value; a null column throws here and is handled by case 54.
_maparelato.Put((Object)("cliente"),(Object)(_vcursorrelato.GetString("cliente").trim()));
_maparelato.Put((Object)("data"),(Object)(_vcursorrelato.GetString("data").trim()));
_maparelato.Put((Object)("motivo"),(Object)(_vcursorrelato.GetString("motivo").trim()));
_maparelato.Put((Object)("latitude"),(Object)(_vcursorrelato.GetString("latitude").trim()));
_maparelato.Put((Object)("longitude"),(Object)(_vcursorrelato.GetString("longitude").trim()));
_maparelato.Put((Object)("observacao"),(Object)(_vcursorrelato.GetString("observacao").trim()));
_vlistexportacaorelato.Add(_maparelato.getObject());
// GetString2(0) reads the rowid selected first. It is added right after the map, so a row counts
// as sent only if its map was built.
_vlistenviadorelato.Add((Object)(_vcursorrelato.GetString2(0)));
 if (true) break;

case 54:
this.state = 55;
this.catchState = 0;
// The dialog has a single "SIM" button, and the run waits for msgbox_result before moving to the
// next relato row.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Erro na geração do arquivo de envio de visitas..."),BA.ObjectToCharSequence("Atenção"),"SIM","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 121;
return;

case 55:
this.state = 120;
this.catchState = 0;
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 74;
_vcursorrelato.Close();
if (_vcursorpesquisa.getRowCount()>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 73;
step57 = 1;
limit57 = _vcursorpesquisa.getRowCount()-1;
_n = 0 ;
this.state = 122;
if (true) break;

case 62:
this.state = 63;
if (true) break;

case 63:
this.state = 72;
this.catchState = 71;
this.state = 65;
if (true) break;

case 65:
this.state = 66;
this.catchState = 71;
_vcursorpesquisa.setPosition(_n);
_mapapesquisa = new anywheresoftware.b4a.objects.collections.Map();
_mapapesquisa.Initialize();
_vcursorpesquisa.setPosition(_n);
// Converts the stored date from yyyy-MM-dd to dd/MM/yyyy through _utils._convertdate.
_mapapesquisa.Put((Object)("data"),(Object)(mnh.comercial.utilscomunicacaoservicopromotor.mostCurrent._utils._convertdate(processBA,_vcursorpesquisa.GetString("data").trim(),"yyyy-MM-dd","dd/MM/yyyy")));
_mapapesquisa.Put((Object)("cliente"),(Object)(_vcursorpesquisa.GetString("cliente").trim()));
_mapapesquisa.Put((Object)("produto"),(Object)(_vcursorpesquisa.GetString("produto").trim()));
_vjson = new anywheresoftware.b4a.objects.collections.JSONParser();
_vmap1 = new anywheresoftware.b4a.objects.collections.Map();
_vmap2 = new anywheresoftware.b4a.objects.collections.Map();
_list1 = new anywheresoftware.b4a.objects.collections.List();
// The dados column must hold a JSON array of objects; NextArray on anything else throws, and case
// 71 logs it and skips that survey row.
_vjson.Initialize(_vcursorpesquisa.GetString("dados"));
_list1 = _vjson.NextArray();
_listaitens = new anywheresoftware.b4a.objects.collections.List();
_listaitens.Initialize();
if (true) break;

case 66:
this.state = 69;
step58 = 1;
limit58 = _list1.getSize()-1;
_y = 0 ;
this.state = 124;
if (true) break;

case 68:
this.state = 125;
_vmap1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_y)));
// Initialize gives _vmap2 a new map on each pass, so each entry added to _listaitens stays
// separate even though the same wrapper variable is reused.
_vmap2.Initialize();
// Each entry's produto is sent as marca, preco is kept, and datafab is always the empty string.
_vmap2.Put((Object)("marca"),_vmap1.Get((Object)("produto")));
_vmap2.Put((Object)("preco"),_vmap1.Get((Object)("preco")));
_vmap2.Put((Object)("datafab"),(Object)(""));
_listaitens.Add(_vmap2.getObject());
 if (true) break;

case 69:
this.state = 72;
_mapapesquisa.Put((Object)("dadospesquisa"),(Object)(_listaitens.getObject()));
_vlistexportacaopesquisa.Add(_mapapesquisa.getObject());
// The rowid is kept so a successful post deletes exactly the survey rows that were sent.
_vlistenviadopesquisa.Add((Object)(_vcursorpesquisa.GetString2(0)));
 if (true) break;

case 71:
this.state = 72;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("861669550",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 72:
this.state = 123;
this.catchState = 0;
 if (true) break;

case 73:
this.state = 74;
 if (true) break;

case 74:
this.state = 112;
_vcursorpesquisa.Close();
// If all three lists are empty, the run jumps to case 112 with the empty result, and _enviarfoto
// is not called in this run.
if (_vlistexportacaovisita.getSize()>0 || _vlistexportacaorelato.getSize()>0 || _vlistexportacaopesquisa.getSize()>0) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_text = "";
// The body is form-encoded text. Each value is URL-encoded, so the JSON parts reach the server
// exactly as the generator wrote them.
_text = "vendedor="+_su.EncodeUrl(_vusuariocodigo,"UTF8");
_text = _text+"&senha="+_su.EncodeUrl(_vusuariosenha,"UTF8");
_text = _text+"&versao="+_su.EncodeUrl(parent.mostCurrent._starter._vappversao,"UTF8");
if (true) break;

case 77:
this.state = 80;
// Each section is added only when its list has entries, so the server may receive any mix of
// visitas, relato and pesquisas.
if (_vlistexportacaovisita.getSize()>0) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
_jsongeneratorvisita = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongeneratorvisita.Initialize2(_vlistexportacaovisita);
_text = _text+"&visitas="+_su.EncodeUrl(_jsongeneratorvisita.ToString(),"UTF8");
 if (true) break;

case 80:
this.state = 83;
if (_vlistexportacaorelato.getSize()>0) { 
this.state = 82;
}if (true) break;

case 82:
this.state = 83;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_vlistexportacaorelato);
_text = _text+"&relato="+_su.EncodeUrl(_jsongenerator.ToString(),"UTF8");
 if (true) break;

case 83:
this.state = 86;
if (_vlistexportacaopesquisa.getSize()>0) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
_jsongeneratorpesquisa = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongeneratorpesquisa.Initialize2(_vlistexportacaopesquisa);
_text = _text+"&pesquisas="+_su.EncodeUrl(_jsongeneratorpesquisa.ToString(),"UTF8");
 if (true) break;

case 86:
this.state = 95;
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
if (true) break;

case 89:
this.state = 94;
// The VISITAS_ENVIADAS folder under the app's external directory is created the first time it is
// missing.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),"VISITAS_ENVIADAS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 94;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),"VISITAS_ENVIADAS");
 if (true) break;

case 94:
this.state = 95;
// the saved copy of the request leaves the password out
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal("")+"/VISITAS_ENVIADAS",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","-")+"-"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace(":","-")+".TXT",_vendacesso+"Android.ExportarDados?"+_text.replace("&senha="+_su.EncodeUrl(_vusuariosenha,"UTF8"),"&senha="));
 if (true) break;

case 95:
this.state = 96;
_j = new httpjob();
_j._initialize(processBA,"",utilscomunicacaoservicopromotor.getObject());
// Same 150 s timeout as the horario check; the body built above is posted to the endpoint chosen
// from CONFIGURACOES.
_j._getrequest().setTimeout(150000);
_j._poststring(_vendacesso+"Android.ExportarDadosPromotor",_text);
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 126;
return;

case 96:
this.state = 111;
if (_j._success) { 
this.state = 98;
}else {
this.state = 110;
}if (true) break;

case 98:
this.state = 99;
// All flag updates and deletes go into one transaction, so they are committed together in case
// 108.
parent.mostCurrent._starter._vsql.BeginTransaction();
if (true) break;

case 99:
this.state = 102;
if (_vlistexportacaovisita.getSize()>0) { 
this.state = 101;
}if (true) break;

case 101:
this.state = 102;
// Only the rows that were sent are marked: rows skipped, still open or saved while the post waited
// stay for the next sending. The same holds for relato and the surveys below.
for (int _k = 0; _k < _vlistexportacaovisita.getSize(); _k++) {
// The visit key is read back from each exported map's cd_visita, so only the visits that were in
// this request are marked.
parent.mostCurrent._starter._vsql.ExecNonQuery2("UPDATE visita_promotor set id_enviado = 'E' WHERE cd_visita_android = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{((java.util.Map) _vlistexportacaovisita.Get(_k)).get("cd_visita")}));}
 if (true) break;

case 102:
this.state = 105;
if (_vlistexportacaorelato.getSize()>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
for (int _k = 0; _k < _vlistenviadorelato.getSize(); _k++) {
parent.mostCurrent._starter._vsql.ExecNonQuery2("UPDATE relato set enviado = 'E' WHERE rowid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_vlistenviadorelato.Get(_k)}));}
 if (true) break;

case 105:
this.state = 108;
if (_vlistexportacaopesquisa.getSize()>0) { 
this.state = 107;
}if (true) break;

case 107:
this.state = 108;
for (int _k = 0; _k < _vlistenviadopesquisa.getSize(); _k++) {
// Sent survey rows are removed by rowid rather than flagged.
parent.mostCurrent._starter._vsql.ExecNonQuery2("DELETE FROM pesquisa_mercado WHERE rowid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_vlistenviadopesquisa.Get(_k)}));}
 if (true) break;

case 108:
this.state = 111;
parent.mostCurrent._starter._vsql.TransactionSuccessful();
parent.mostCurrent._starter._vsql.EndTransaction();
_j._release();
_vretorno = "OK";
 if (true) break;

case 110:
this.state = 111;
// On failure nothing is flagged or deleted, so the same rows are collected and sent again on the
// next run.
_j._release();
_vretorno = "ERRO";
 if (true) break;

case 111:
this.state = 112;
// The photo upload is awaited on both the success and the failure path; its value arrives in case
// 127, and the run then returns _vretorno.
Common.WaitFor("complete", processBA, this, _enviarfoto());
this.state = 127;
return;

case 112:
this.state = -1;
Common.ReturnFromResumableSub(this,_vretorno);
return;

case 113:
this.state = 43;
if ((step28 > 0 && _n <= limit28) || (step28 < 0 && _n >= limit28)) this.state = 28;
if (true) break;

case 114:
this.state = 113;
_n = (0 + _n + step28) ;
if (true) break;

case 115:
this.state = 35;
if ((step35 > 0 && _y <= limit35) || (step35 < 0 && _y >= limit35)) this.state = 34;
if (true) break;

case 116:
this.state = 115;
_y = (0 + _y + step35) ;
if (true) break;

case 117:
this.state = 42;
if ((step40 > 0 && _y <= limit40) || (step40 < 0 && _y >= limit40)) this.state = 41;
if (true) break;

case 118:
this.state = 117;
_y = (0 + _y + step40) ;
if (true) break;

case 119:
this.state = 56;
if ((step47 > 0 && _n <= limit47) || (step47 < 0 && _n >= limit47)) this.state = 49;
if (true) break;

case 120:
this.state = 119;
_n = (0 + _n + step47) ;
if (true) break;

case 121:
this.state = 55;
// The button code returned by the dialog is stored, and the relato loop then goes on through case
// 55.
_result = (Integer) result[0];
if (true) break;

case 122:
this.state = 73;
if ((step57 > 0 && _n <= limit57) || (step57 < 0 && _n >= limit57)) this.state = 62;
if (true) break;

case 123:
this.state = 122;
_n = (0 + _n + step57) ;
if (true) break;

case 124:
this.state = 69;
if ((step58 > 0 && _y <= limit58) || (step58 < 0 && _y >= limit58)) this.state = 68;
if (true) break;

case 125:
this.state = 124;
_y = (0 + _y + step58) ;
if (true) break;

case 126:
this.state = 96;
_j = (httpjob) result[0];
if (true) break;

case 127:
this.state = 112;
_vretc = (Integer) result[0];
if (true) break;
}
} 
       catch (Exception e){
// With catchState at 0 the exception leaves resume. Otherwise it is stored for LastException and
// the loop goes on at the catch case.
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}}
}
}
}
 
/**
 * Receiver that starts this service for any broadcast it receives, with the received intent
 * attached as the "b4a_internal_intent" extra when there is one.
 */
public static class utilscomunicacaoservicopromotor_BR extends BroadcastReceiver{
     @Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (utilscomunicacaoservicopromotor) OnReceive **");
		Intent in = new Intent(context, utilscomunicacaoservicopromotor.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
	}

 
}
}
