// Part of the Firestore stand-in: maps the app's model classes to stored maps and back by their bean properties.
package com.google.firebase.firestore;

import android.net.Uri;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

final class Mapper {
    static final class Prop {
        String name;
        Method getter, setter;
        Field field;
        boolean excluded, docId, serverTs;

        Type type() { return setter != null ? setter.getGenericParameterTypes()[0] : field != null ? field.getGenericType() : getter.getGenericReturnType(); }

        Object get(Object o) throws ReflectiveOperationException { return getter != null ? getter.invoke(o) : field.get(o); }

        void set(Object o, Object v) throws ReflectiveOperationException {
            Class<?> raw = raw(type());
            if (v == null && raw.isPrimitive()) return;
            if (setter != null) setter.invoke(o, v);
            else if (field != null) { field.setAccessible(true); field.set(o, v); }
        }
    }

    private static final Map<Class<?>, Map<String, Prop>> cache = new ConcurrentHashMap<>();

    private Mapper() {}

    static Map<String, Prop> props(Class<?> c) {
        return cache.computeIfAbsent(c, k -> {
            Map<String, Field> fields = new HashMap<>();
            for (Class<?> x = c; x != null && x != Object.class; x = x.getSuperclass())
                for (Field f : x.getDeclaredFields())
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) fields.putIfAbsent(f.getName(), f);
            Map<String, Prop> props = new LinkedHashMap<>();
            for (Method m : c.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class || m.isBridge() || m.isSynthetic()) continue;
                String n = m.getName();
                int np = m.getParameterCount();
                String base = np == 0 && n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class ? n.substring(3)
                        : np == 0 && n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class ? n.substring(2)
                        : np == 1 && n.startsWith("set") && n.length() > 3 ? n.substring(3) : null;
                if (base == null) continue;
                String name = base.length() > 1 && Character.isUpperCase(base.charAt(1)) && Character.isUpperCase(base.charAt(0)) ? base
                        : Character.toLowerCase(base.charAt(0)) + base.substring(1);
                for (String f : fields.keySet()) if (f.equalsIgnoreCase(name)) name = f;
                Prop p = props.computeIfAbsent(name, q -> new Prop());
                p.name = name;
                if (np == 1) { if (p.setter == null) p.setter = m; } else p.getter = m;
            }
            for (Field f : c.getFields())
                if (!Modifier.isStatic(f.getModifiers())) { Prop p = props.computeIfAbsent(f.getName(), q -> new Prop()); p.name = f.getName(); p.field = f; }
            for (Prop p : props.values()) {
                if (p.field == null) p.field = fields.get(p.name);
                if (p.field == null) p.field = fields.get("is" + Character.toUpperCase(p.name.charAt(0)) + p.name.substring(1));
                for (AccessibleObject a : new AccessibleObject[]{p.getter, p.setter, p.field}) {
                    if (a == null) continue;
                    p.excluded |= a.isAnnotationPresent(Exclude.class);
                    p.docId |= a.isAnnotationPresent(DocumentId.class);
                    p.serverTs |= a.isAnnotationPresent(ServerTimestamp.class);
                }
            }
            props.values().removeIf(p -> p.excluded);
            return props;
        });
    }

    /** A value as the store keeps it: maps, lists, String, Long, Double, Boolean, Date, references, sentinels. */
    static Object serialize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Date || v instanceof FieldValue || v instanceof DocumentReference) return v;
        // Short and Byte are stored as Long here, but Firestore's mapper rejects them and accepts
        // only int, long, float and double.
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), serialize(e.getValue()));
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) v) l.add(serialize(o));
            return l;
        }
        if (v instanceof Uri || v.getClass().isArray()) throw new IllegalArgumentException("Could not serialize object of type " + v.getClass().getName());
        Map<String, Object> m = new LinkedHashMap<>();
        try {
            for (Prop p : props(v.getClass()).values()) {
                if (p.docId || (p.getter == null && (p.field == null || !Modifier.isPublic(p.field.getModifiers())))) continue;
                Object x = p.get(v);
                m.put(p.name, x == null && p.serverTs ? FieldValue.serverTimestamp() : serialize(x));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return m;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> c, String id) {
        if (c.isAssignableFrom(HashMap.class)) return c.cast(copy(data));
        try {
            Constructor<T> k;
            try { k = c.getDeclaredConstructor(); } catch (NoSuchMethodException e) {
                throw new RuntimeException("Could not deserialize object. Class " + c.getName() + " does not define a no-argument constructor.");
            }
            k.setAccessible(true);
            T o = k.newInstance();
            // Keys in data with no matching property are skipped without a word here, but
            // Firestore logs a warning for them unless the class carries @IgnoreExtraProperties.
            for (Prop p : props(c).values()) {
                // Only the id string is set here, but Firestore also fills a @DocumentId property
                // typed DocumentReference with the document's reference.
                if (p.docId) { if (id != null) p.set(o, id); }
                else if (data.containsKey(p.name)) p.set(o, convert(data.get(p.name), p.type()));
            }
            return o;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type arg(Type t, int i) {
        if (t instanceof WildcardType) t = ((WildcardType) t).getUpperBounds()[0];
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type t) {
        Class<?> c = raw(t);
        if (v == null || c == Object.class) return copy(v);
        if (c == String.class || c == Boolean.class || c == boolean.class || c == Date.class) {
            if (c == boolean.class ? v instanceof Boolean : c.isInstance(v)) return v;
        } else if (v instanceof Number) {
            Number n = (Number) v;
            if (c == Long.class || c == long.class) return n.longValue();
            // intValue() silently wraps a long or double that is out of range, but Firestore
            // throws when the value does not fit in 32 bits.
            if (c == Integer.class || c == int.class) return n.intValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
            if (c == Short.class || c == short.class) return n.shortValue();
        } else if (c.isEnum() && v instanceof String) {
            return Enum.valueOf((Class) c, (String) v);
        } else if (Collection.class.isAssignableFrom(c) && v instanceof List) {
            Collection<Object> out = Set.class.isAssignableFrom(c) ? new LinkedHashSet<>() : new ArrayList<>();
            for (Object o : (List<?>) v) out.add(convert(o, arg(t, 0)));
            return out;
        } else if (Map.class.isAssignableFrom(c) && v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), arg(t, 1)));
            return out;
        } else if (c.isInstance(v)) {
            return v;
        } else if (v instanceof Map) {
            return toObject((Map<String, Object>) v, c, null);
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + v.getClass().getName() + " to " + c.getName());
    }

    /** Deep copy of stored data, so callers never share the store's own maps and lists. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T v) {
        if (v instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return (T) m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(copy(o));
            return (T) l;
        }
        return v;
    }
}
