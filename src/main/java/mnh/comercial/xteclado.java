/*
 * A numeric keypad laid over a parent panel: _initialize draws a dimmed full-screen backdrop and a
 * white box with a title, a caption, the value label and fourteen keys, all raising xtecla_click.
 * Digit, comma and backspace keys edit the value label; Salvar or Cancelar calls the caller's sub
 * named by _xretorno on _xmodulo with the key tag and the current text. The keypad stays on screen
 * after that; _hide removes it.
 */
package mnh.comercial;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Class module xteclado: a numeric keypad shown over a panel. Save or cancel raises the caller's return sub with
 * ("SALVAR" or "CANCEL", typed value).
 */
public class xteclado extends B4AClass.ImplB4AClass {
    /**
     * Sub table shared by every instance; only the first innerInitialize fills it.
     */
    private static HashMap<String, Method> htSubs;
    public PanelWrapper _xpanel = null;
    public LabelWrapper _xvalor = null;
    public Object _xmodulo = null;
    public String _xretorno = "";
    public int _xdecimais = 0;
    public boolean _xinicial = false;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "mnh.comercial.xteclado");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
    }

    public String _initialize(BA _ba, PanelWrapper _pai, Object _modulo, String _retorno, String _tipo,
            String _titulo, int _decimais, String _rotulo, String _valor) throws Exception {
        innerInitialize(_ba);
        _xmodulo = _modulo;
        _xretorno = _retorno;
        _xdecimais = _decimais;
        // While true, the next editing key first clears the value it was opened with.
        _xinicial = true;
        int _largura = Common.PerXToCurrent(90.0F, ba);
        // Four rows of keys below the title and the value, all inside the screen.
        int _tecla = Math.min(_largura / 4, (Common.PerYToCurrent(100.0F, ba) - Common.DipToCurrent(180)) / 4);
        _xpanel = new PanelWrapper();
        _xpanel.Initialize(ba, "xpanel");
        _xpanel.setColor(Common.Colors.ARGB(150, 0, 0, 0));
        _pai.AddView((android.view.View) _xpanel.getObject(), 0, 0, Common.PerXToCurrent(100.0F, ba),
                Common.PerYToCurrent(100.0F, ba));
        PanelWrapper _caixa = new PanelWrapper();
        _caixa.Initialize(ba, "");
        _caixa.setColor(Common.Colors.White);
        // The box is four keys wide and 130dip of header plus four key rows tall.
        _xpanel.AddView((android.view.View) _caixa.getObject(), Common.PerXToCurrent(5.0F, ba), Common.DipToCurrent(40),
                _tecla * 4, Common.DipToCurrent(130) + _tecla * 4);
        LabelWrapper _lbltitulo = _label(_titulo, 18, Common.Colors.White);
        _lbltitulo.setColor(starter._dcolor);
        _largura = _tecla * 4;
        _caixa.AddView((android.view.View) _lbltitulo.getObject(), 0, 0, _largura, Common.DipToCurrent(40));
        _caixa.AddView((android.view.View) _label(_rotulo, 16, Common.Colors.Black).getObject(), 0,
                Common.DipToCurrent(40), _largura, Common.DipToCurrent(30));
        _xvalor = _label(_valor, 22, Common.Colors.Black);
        _xvalor.setColor(Common.Colors.LightGray);
        _caixa.AddView((android.view.View) _xvalor.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(75),
                _largura - Common.DipToCurrent(10), Common.DipToCurrent(50));
        // Laid out row by row, four per row, so the last row holds only the comma and zero.
        String[] _teclas = { "7", "8", "9", "<", "4", "5", "6", "CANCEL", "1", "2", "3", "SALVAR", ",", "0" };
        for (int _i = 0; _i < _teclas.length; _i++) {
            ButtonWrapper _b = new ButtonWrapper();
            _b.Initialize(ba, "xtecla");
            _b.setTag(_teclas[_i]);
            _b.setText(BA.ObjectToCharSequence(_teclas[_i].equals("CANCEL") ? "Cancelar"
                    : _teclas[_i].equals("SALVAR") ? "Salvar" : _teclas[_i]));
            _b.setTextSize(_teclas[_i].length() > 1 ? 12 : 20);
            // Column is _i % 4 and row _i / 4 below the 130dip header; for example CANCEL, index
            // 7, sits in column 3 of row 1.
            _caixa.AddView((android.view.View) _b.getObject(), (_i % 4) * _tecla,
                    Common.DipToCurrent(130) + (_i / 4) * _tecla, _tecla, _tecla);
        }
        return "";
    }

    private LabelWrapper _label(String _texto, int _tamanho, int _cor) {
        LabelWrapper _l = new LabelWrapper();
        _l.Initialize(ba, "");
        _l.setText(BA.ObjectToCharSequence(_texto));
        _l.setTextSize((float) _tamanho);
        _l.setTextColor(_cor);
        _l.setGravity(Common.Gravity.CENTER);
        return _l;
    }

    public String _xtecla_click() throws Exception {
        ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (android.widget.Button) Common.Sender(ba));
        String _tecla = BA.ObjectToString(_b.getTag());
        String _valor = _xvalor.getText();
        if (_tecla.equals("SALVAR") || _tecla.equals("CANCEL")) {
            // The value goes back as typed, comma included; pressing Salvar before any other key
            // returns the opening value.
            Common.CallSubNew3(ba, _xmodulo, _xretorno, _tecla, _valor);
            return "";
        }
        if (_xinicial) {
            _valor = "";
            _xinicial = false;
        }
        if (_tecla.equals("<")) {
            // Backspace on an empty value does nothing.
            _valor = _valor.length() > 0 ? _valor.substring(0, _valor.length() - 1) : "";
        } else if (_tecla.equals(",")) {
            // A comma is added only when decimals are allowed and none is present yet; on an empty
            // value it becomes "0,".
            if (_xdecimais > 0 && !_valor.contains(","))
                _valor = (_valor.equals("") ? "0" : _valor) + ",";
        } else if (!_valor.contains(",") || _valor.length() - _valor.indexOf(",") <= _xdecimais) {
            _valor = _valor + _tecla;
        }
        _xvalor.setText(BA.ObjectToCharSequence(_valor));
        return "";
    }

    /**
     * Left empty, so a tap on the dimmed backdrop has no effect.
     */
    public String _xpanel_click() throws Exception {
        return "";
    }

    public String _hide() throws Exception {
        // Removing the backdrop also removes the box and keys, which are its children.
        _xpanel.RemoveView();
        return "";
    }
}
