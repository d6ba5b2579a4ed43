// Part of the runtime replacement: loads a designer layout from res/layout (its name in lower case) into a parent,
// as the designer does: the layout's views become the parent's children, each view with an id is bound to the
// module field named after it (with that field's wrapper and the id as event name), and a custom view field gets a
// new instance created in the view's place.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings("unchecked")
public class LayoutLoader {
    public static void load(String layout, ViewGroup parent, BA ba) {
        android.content.Context ctx = parent.getContext();
        int id = ctx.getResources().getIdentifier(layout.toLowerCase(BA.cul), "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + layout);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, parent, false);
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            root.removeViewAt(0);
            parent.addView(v, new BALayout.LayoutParams(lp.leftMargin, lp.topMargin, lp.width, lp.height));
            bind(v, ba);
        }
    }

    private static void bind(View v, BA ba) {
        if (v.getId() != View.NO_ID) {
            String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            try {
                Class<?> module = Class.forName(ba.className);
                Field f = module.getField("_" + name);
                Object w = f.getType().getDeclaredConstructor().newInstance();
                if (w instanceof ViewWrapper) {
                    ((ViewWrapper<View>) w).setObject(v);
                    ((ViewWrapper<View>) w).innerInitialize(ba, name);
                } else if (w instanceof AbsObjectWrapper)
                    ((AbsObjectWrapper<View>) w).setObject(v);
                else {
                    Method create = f.getType().getMethod("_designercreateview", BA.class, ViewGroup.class,
                            String.class);
                    create.invoke(w, ba, v, name);
                }
                f.set(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null
                        : module.getField("mostCurrent").get(null), w);
            } catch (NoSuchFieldException e) {
                // a view the module does not name
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(((ViewGroup) v).getChildAt(i), ba);
    }
}
