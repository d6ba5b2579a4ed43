package mnh.comercial;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

/**
 * Code module utils: the app's shared helpers (parameters, user type, connection, device size, borders, dates).
 */
public class utils {
    /** Distance in metres from the device to the client, left by _cliente_roteiro. */
    public static String _vdistanciacliente = "";

    public static String _process_globals() throws Exception {
        _vdistanciacliente = "";
        return "";
    }

    /** Lets network and disk access run on the main thread, as the app's subs do. */
    public static String _disablestrictmode(BA _ba) throws Exception {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        return "";
    }

    /**
     * Every parameter lives in one private preferences file named "parametros".
     */
    private static SharedPreferences parametros() {
        return BA.applicationContext.getSharedPreferences("parametros", Context.MODE_PRIVATE);
    }

    /** A session parameter; "" when it was never set. Kept across restarts. */
    public static String _get_parametro(BA _ba, String _chave) throws Exception {
        return parametros().getString(_chave, "");
    }

    public static String _set_parametro(BA _ba, String _chave, String _valor) throws Exception {
        // commit() writes synchronously, so the value is stored before the sub returns.
        parametros().edit().putString(_chave, _valor).commit();
        return "";
    }

    /** The configured user's type (2 seller, 3/4/5 approver, 6 promoter); -1 when no user is configured. */
    public static int _gettipousuario(BA _ba) throws Exception {
        // Before the database is open there is no user to read, so this returns -1 without
        // querying.
        if (!starter._vsql.IsInitialized())
            return -1;
        SQL.CursorWrapper _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery("SELECT CD_USUARIO, TP_USUARIO FROM CONFIGURACOES"));
        try {
            // Only the first row is read. dbutils._verifica_banco keeps the table at one row.
            if (_cursor.getRowCount() == 0)
                return -1;
            _cursor.setPosition(0);
            // A blank user code counts as no user, whatever TP_USUARIO holds.
            if (_cursor.GetString("CD_USUARIO").trim().equals(""))
                return -1;
            return _cursor.GetInt("TP_USUARIO");
        } finally {
            // Closed in finally, so the cursor is released on every return path.
            _cursor.Close();
        }
    }

    /** True when the device has a network connection. */
    public static boolean _checkconnection(BA _ba) throws Exception {
        ConnectivityManager _cm = (ConnectivityManager) BA.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when no network is up. Connecting is not enough; the
        // network must be connected.
        NetworkInfo _info = _cm.getActiveNetworkInfo();
        return _info != null && _info.isConnected();
    }

    /** Lets the user on to a screen that needs the server; otherwise says why not. */
    public static boolean _valida_conexao(BA _ba) throws Exception {
        if (_checkconnection(_ba))
            return true;
        // MsgboxAsync does not wait, so false is returned while the message is still showing.
        Common.MsgboxAsync(BA.ObjectToCharSequence("Aparelho sem conexão de internet"),
                BA.ObjectToCharSequence("Atenção"), _ba);
        return false;
    }

    /** The screen's diagonal in inches. */
    public static double _get_tipoaparelho(BA _ba) throws Exception {
        DisplayMetrics _dm = BA.applicationContext.getResources().getDisplayMetrics();
        // Pixels over dots per inch gives inches per side. For example, 1080/420 = 2.57 and
        // 1920/420 = 4.57, which gives a diagonal of about 5.24 inches.
        double _x = _dm.widthPixels / (double) _dm.xdpi;
        double _y = _dm.heightPixels / (double) _dm.ydpi;
        return Math.sqrt(_x * _x + _y * _y);
    }

    /** Connects the location provider again. */
    public static String _conectagps(BA _ba) throws Exception {
        // Initialize must come before Connect. Location events are raised under the FusedLocation
        // prefix.
        starter._fusedlocation.Initialize(starter.processBA, "FusedLocation");
        starter._fusedlocation.Connect();
        return "";
    }

    public static String _se(BA _ba, boolean _condicao, String _verdadeiro, String _falso) throws Exception {
        // Both values are evaluated before the call, unlike Java's ?: operator.
        return _condicao ? _verdadeiro : _falso;
    }

    /** The number in the text; 0 when it holds none. */
    public static double _val(BA _ba, String _texto) throws Exception {
        try {
            // Spaces around the number are trimmed. Only Java number syntax is read, so "1,5"
            // yields 0.
            return Double.parseDouble(_texto.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The id of an "id-description" item. */
    public static String _getid(BA _ba, String _texto) throws Exception {
        int _i = _texto.indexOf("-");
        // Splits at the first hyphen: "12-Loja A" gives "12". Text without a hyphen comes back
        // whole.
        return _i < 0 ? _texto : _texto.substring(0, _i);
    }

    public static String _convertdate(BA _ba, String _data, String _formatoorigem, String _formatodestino)
            throws Exception {
        // Throws ParseException when the text does not match the source format. Both formats use
        // the device's default locale and time zone.
        java.util.Date _d = new java.text.SimpleDateFormat(_formatoorigem).parse(_data);
        return new java.text.SimpleDateFormat(_formatodestino).format(_d);
    }

    /** The action bar's background: the app colour. */
    public static AbsObjectWrapper<Drawable> _abcolor(BA _ba, ActionBarWrapper _acb) throws Exception {
        AbsObjectWrapper<Drawable> _cd = new AbsObjectWrapper<Drawable>();
        _cd.setObject(new ColorDrawable(starter._dcolor));
        return _cd;
    }

    /** A background that shows when the view is pressed. */
    public static AbsObjectWrapper<Drawable> _objetoprecionado(BA _ba) throws Exception {
        StateListDrawable _sd = new StateListDrawable();
        // Order matters: the pressed state must come before the empty set, which matches every
        // state.
        _sd.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Common.Colors.LightGray));
        _sd.addState(new int[] {}, new ColorDrawable(Common.Colors.White));
        AbsObjectWrapper<Drawable> _w = new AbsObjectWrapper<Drawable>();
        _w.setObject(_sd);
        return _w;
    }

    /** Draws a border of the colour and width around the view, over its background. */
    public static String _drawborder(BA _ba, ConcreteViewWrapper _v, int _cor, int _largura) throws Exception {
        GradientDrawable _borda = new GradientDrawable();
        _borda.setColor(Common.Colors.Transparent);
        _borda.setStroke(_largura, _cor);
        View _view = _v.getObject();
        Drawable _fundo = _view.getBackground();
        // The old background stays under the border. Calling this again stacks another border on
        // top.
        _view.setBackground(_fundo == null ? _borda : new LayerDrawable(new Drawable[] { _fundo, _borda }));
        return "";
    }

    /** A white box with a rounded border of the colour. */
    public static String _drawborder2(BA _ba, ConcreteViewWrapper _v, int _cor, int _raio) throws Exception {
        GradientDrawable _borda = new GradientDrawable();
        _borda.setColor(Common.Colors.White);
        // The stroke and radius are given in dip and converted to pixels. Any existing background
        // is replaced.
        _borda.setStroke(Common.DipToCurrent(1), _cor);
        _borda.setCornerRadius(Common.DipToCurrent(_raio));
        _v.getObject().setBackground(_borda);
        return "";
    }

    /**
     * Sets up an edit field: text, size, horizontal ("E" left, "D" right, "C" centre) and vertical ("C" centre)
     * alignment, colours, and whether it stays on one line.
     */
    public static String _inicializar(BA _ba, EditTextWrapper _edit, String _texto, int _tamanho, String _horizontal,
            String _vertical, long _fundo, long _cor, boolean _linhaunica) throws Exception {
        // Anything other than "D" or "C" aligns left. For the vertical, anything other than "C"
        // aligns to the top.
        int _h = _horizontal.equals("D") ? Common.Gravity.RIGHT
                : _horizontal.equals("C") ? Common.Gravity.CENTER_HORIZONTAL : Common.Gravity.LEFT;
        int _v = _vertical.equals("C") ? Common.Gravity.CENTER_VERTICAL : android.view.Gravity.TOP;
        _edit.setText(BA.ObjectToCharSequence(_texto));
        _edit.setTextSize(_tamanho);
        // The horizontal and vertical gravity flags use separate bits, so adding them combines
        // them.
        _edit.setGravity(_h + _v);
        // The long colours are cast to int, keeping their ARGB bits: 0xFFFFFFFF becomes -1, which
        // is white.
        _edit.setColor((int) _fundo);
        _edit.setTextColor((int) _cor);
        _edit.getObject().setSingleLine(_linhaunica);
        return "";
    }

    /** The image as JPEG bytes, with the text written in its lower left corner. */
    public static byte[] _imagetobytes(BA _ba, B4XViewWrapper.B4XBitmapWrapper _imagem, String _texto)
            throws Exception {
        // Drawing happens on a mutable copy, so the caller's bitmap is not drawn on.
        Bitmap _b = _imagem.getObject().copy(Bitmap.Config.ARGB_8888, true);
        android.graphics.Paint _p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        _p.setColor(Common.Colors.Red);
        // Text size is a twentieth of the height, at least 12 px. A 1000-px-tall image gets 50 px.
        _p.setTextSize(Math.max(12, _b.getHeight() / 20));
        // The baseline sits half a text size above the bottom, and the text starts half a text
        // size in from the left.
        new android.graphics.Canvas(_b).drawText(_texto, _p.getTextSize() / 2, _b.getHeight() - _p.getTextSize() / 2, _p);
        java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
        _b.compress(Bitmap.CompressFormat.JPEG, 90, _out);
        return _out.toByteArray();
    }

    /** The current client's overdue titles. */
    public static int _pega_titulo_atraso(BA _ba) throws Exception {
        // Only titles with a positive delay for the client in the CODIGO_CLIENTE parameter are
        // counted.
        String _qtd = starter._vsql.ExecQuerySingleResult2(
                "SELECT COUNT(*) FROM titulo_receber WHERE cliente = ? AND atraso > 0",
                new String[] { _get_parametro(_ba, "CODIGO_CLIENTE") });
        // COUNT(*) always returns one integer, so the parse gets a number.
        return Integer.parseInt(_qtd);
    }

    /**
     * Whether the client may be served now: 0 yes; 1 the device is farther from the client than DISTANCIA_GPS
     * (orders, "P") or DISTANCIA_GPS_VISITA (visits, "V") allows, the distance left in _vdistanciacliente;
     * 2 the client is not on the day's route.
     */
    public static int _cliente_roteiro(BA _ba, String _cliente, String _tipo) throws Exception {
        SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery2("SELECT latitude, longitude FROM cliente WHERE idCliente = ?",
                        new String[] { _cliente }));
        try {
            if (_c.getRowCount() > 0) {
                _c.setPosition(0);
                // String.valueOf turns a null column into "null", which _val reads as 0, the same
                // as empty or non-numeric text.
                double _lat = _val(_ba, String.valueOf(_c.GetString("latitude")));
                double _lon = _val(_ba, String.valueOf(_c.GetString("longitude")));
                // Any type other than "V" uses the order limit.
                String _limite = _get_parametro(_ba, _tipo.equals("V") ? "DISTANCIA_GPS_VISITA" : "DISTANCIA_GPS");
                // The check is skipped when both coordinates are 0 or no limit is set. In that
                // case only the route decides.
                if ((_lat != 0 || _lon != 0) && _limite.length() > 0) {
                    float[] _d = new float[1];
                    // The current position also goes through _val, so an unreadable position is
                    // taken as 0,0.
                    android.location.Location.distanceBetween(_val(_ba, starter._vlatitudeatual),
                            _val(_ba, starter._vlongitudeatual), _lat, _lon, _d);
                    // Rounded to whole metres, so 152.6 becomes "153". It is set before the limit
                    // check, so a result of 0 is also left with a distance.
                    _vdistanciacliente = BA.NumberToString(Math.round(_d[0]));
                    // The limit is in metres. A distance equal to the limit still passes.
                    if (_d[0] > _val(_ba, _limite))
                        return 1;
                }
            }
        } finally {
            _c.Close();
        }
        // Distance is checked first, so a client that is too far away returns 1 even when it is
        // off the route.
        return starter._vclientenarota ? 0 : 2;
    }
}
