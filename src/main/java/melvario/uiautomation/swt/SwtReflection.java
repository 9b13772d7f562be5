/*
 * Holds the class loaders used to reach SWT classes, and wraps reflective lookups of methods and
 * fields so each result is made accessible before it is returned. Init stores the loader and sets
 * IsAvailable; SetAttClassLoader stores a second loader. The lookup helpers log and swallow
 * exceptions, returning null for a single member or an empty list for several, so callers must
 * check for null. GetMethodSignatures builds text descriptions of a class's methods from the two
 * list helpers.
 */
package melvario.uiautomation.swt;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvario.uiautomation.Logger;

import sun.misc.Unsafe;

public class SwtReflection {
    public static ClassLoader Loader;
    public static ClassLoader AttLoader;

    private final static Logger logger = new Logger();

    public static boolean IsAvailable = false;

    /**
     * Performs no check on the loader: it records it, marks reflection as available and always
     * returns true.
     */
    public static boolean Init(ClassLoader loader) {
        Loader = loader;
        logger.info("Swt Reflection Completed");

        IsAvailable = true;

        return true;
    }

    public static void SetAttClassLoader(ClassLoader loader) {
        AttLoader = loader;
        logger.info("Swt Reflection SetAttClassLoader Completed");
    }

    /**
     * Finds a public method, including inherited ones, by exact parameter types; it returns null
     * if none matches.
     */
    public static Method GetMethod(Class<?> cls, String methodName, Class<?>[] parameters) {
        try {
            Method method = cls.getMethod(methodName, parameters);
            SetAccessible(method);

            return method;
        }
        catch (Exception e) {
            logger.error(e);
        }

        return null;
    }

    /**
     * The returned list comes from Arrays.asList and is fixed-size, so callers cannot add to it.
     */
    public static List<Method> GetMethods(Class<?> cls) {
        try {
            List<Method> methods = Arrays.asList(cls.getMethods());
            for (Method method : methods) {
                SetAccessible(method);
            }

            return methods;
        }
        catch (Exception e) {
            logger.error(e);
        }

        return new ArrayList<Method>();
    }

    public static Method GetDeclaredMethod(Class<?> cls, String methodName, Class<?>[] parameters) {
        try {
            Method method = cls.getDeclaredMethod(methodName, parameters);
            SetAccessible(method);

            return method;
        }
        catch (Exception e) {
            logger.error(e);
        }

        return null;
    }

    public static List<Method> GetDeclaredMethods(Class<?> cls) {
        try {
            List<Method> methods = Arrays.asList(cls.getDeclaredMethods());
            for (Method method : methods) {
                SetAccessible(method);
            }

            return methods;
        }
        catch (Exception e) {
            logger.error(e);
        }

        return new ArrayList<Method>();
    }

    public static Field GetField(Class<?> cls, String fieldName) {
        try {
            Field field = cls.getField(fieldName);
            SetAccessible(field);

            return field;
        }
        catch (Exception e) {
            logger.error(e);
        }

        return null;
    }

    /**
     * Also reaches non-public fields, but only those declared by cls itself, whereas GetField
     * finds public fields including inherited ones.
     */
    public static Field GetDeclaredField(Class<?> cls, String fieldName) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            SetAccessible(field);

            return field;
        }
        catch (Exception e) {
            logger.error(e);
        }

        return null;
    }

    // Writes AccessibleObject.override directly through Unsafe instead of calling setAccessible
    private static void SetAccessible(AccessibleObject acc) {
        try {
            Class<?> cls = Class.forName("java.lang.reflect.AccessibleObject");
            Field override = cls.getDeclaredField("override");

            try {
                // theUnsafe is a static field, so reading it with a null receiver is valid.
                Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
                unsafeField.setAccessible(true);

                Unsafe unsafe = (Unsafe) unsafeField.get(null);
                // objectFieldOffset gives the position of override inside any AccessibleObject,
                // and writing true there lets later get, set and invoke calls on acc skip access
                // checks.
                unsafe.putBoolean(acc, unsafe.objectFieldOffset(override), true);
            }
            catch (Exception e) {
                // On failure the error is logged and acc is left as it was; callers still return
                // it.
                logger.error(e);
            }

        }
        catch (Exception e) {
            logger.error(e);
        }
    }

    public static List<String> GetMethodSignatures(Class<?> cls) {
        // The list is copied into an ArrayList because the one from GetMethods is fixed-size and
        // addAll on it would throw. Public methods declared in cls appear twice, once from each
        // helper.
        List<Method> methods = new ArrayList<Method>(GetMethods(cls));
        methods.addAll(GetDeclaredMethods(cls));

        List<String> signatures = new ArrayList<String>();

        try {
            for (Method method : methods) {
                List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                StringBuilder b = new StringBuilder();
                for (Class<?> type : parameterTypes) {
                    b.append(type.getName());
                    b.append(";");
                }
                // Each entry is the name, a space, each parameter type name followed by a
                // semicolon, a space, then the return type. For example, select(int) returning
                // boolean gives "select int; boolean", and a method with no parameters has two
                // spaces between its name and return type.
                signatures.add(method.getName() + " " + b.toString() + " " + method.getReturnType().getName());
            }
        }
        catch (Exception e) {
            logger.error(e);
        }

        return signatures;
    }
}
