// Part of the runtime replacement: loads a designer layout from res/layout (its name in lower case) into a parent
// and binds each view with an id to the module field named after it, with that field's wrapper and event name.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

@SuppressWarnings("unchecked")
public class LayoutLoader {
    public static void load(String layout, ViewGroup parent, BA ba) {
        android.content.Context ctx = parent.getContext();
        int id = ctx.getResources().getIdentifier(layout.toLowerCase(BA.cul), "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + layout);
        View root = LayoutInflater.from(ctx).inflate(id, parent, false);
        parent.addView(root, new anywheresoftware.b4a.BALayout.LayoutParams(0, 0,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bind(root, ba);
    }

    private static void bind(View v, BA ba) {
        if (v.getId() != View.NO_ID) {
            String name = v.getResources().getResourceEntryName(v.getId());
            try {
                Class<?> module = Class.forName(ba.className);
                Field f = module.getField("_" + name.toLowerCase(BA.cul));
                Object w = f.getType().getDeclaredConstructor().newInstance();
                if (w instanceof ViewWrapper) {
                    ((ViewWrapper<View>) w).setObject(v);
                    ((ViewWrapper<View>) w).innerInitialize(ba, name.toLowerCase(BA.cul));
                } else if (w instanceof AbsObjectWrapper)
                    ((AbsObjectWrapper<View>) w).setObject(v);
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
