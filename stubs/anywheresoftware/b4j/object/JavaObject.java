// Replacement of the reflection helper: static fields, methods by name (boxed arguments match primitives), event proxies.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> staticClass;

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        staticClass = Class.forName(className);
        setObject(null);
        return this;
    }

    private Class<?> type() {
        return getObjectOrNull() != null ? getObjectOrNull().getClass() : staticClass;
    }

    public Object GetField(String field) throws Exception {
        java.lang.reflect.Field f = type().getField(field);
        return f.get(getObjectOrNull());
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        for (Class<?> c = type(); c != null; c = c.getSuperclass())
            for (Method m : c.getMethods())
                if (m.getName().equals(method) && fits(m.getParameterTypes(), args))
                    return m.invoke(getObjectOrNull(), args);
        throw new NoSuchMethodException(type().getName() + "." + method);
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null) {
                if (t.isPrimitive())
                    return false;
                continue;
            }
            if (t.isPrimitive())
                t = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0).getClass();
            if (!t.isInstance(args[i]))
                return false;
        }
        return true;
    }

    /** A proxy of the named interface whose calls raise <event>_event(methodName, args) on the BA. */
    public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object returnValue)
            throws ClassNotFoundException {
        final String event = eventName.toLowerCase(BA.cul) + "_event";
        Class<?> itf = Class.forName(interfaceName);
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] { itf }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class)
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "proxy";
                ba.raiseEvent(proxy, event, method.getName(), args);
                return returnValue;
            }
        });
    }
}
