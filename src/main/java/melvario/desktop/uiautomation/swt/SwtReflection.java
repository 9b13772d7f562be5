/*
 * Holds the class loaders used to reach SWT classes and offers lookup helpers for methods and
 * fields that log failures and return null or an empty list instead of throwing. Each member found
 * is marked accessible by writing the AccessibleObject override flag through Unsafe, so later
 * invoke or get calls skip Java access checks. Init records the loader and sets IsAvailable;
 * classes such as SwtRectangle read Loader from their static initialisers. GetMethodSignatures
 * combines public and declared methods into readable strings.
 */
package MelvaRio.desktop.uiautomation.swt;

import MelvaRio.desktop.uiautomation.Logger;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sun.misc.Unsafe;

public class SwtReflection
{
    /**
     * Loader used to resolve SWT classes by name; null until Init runs.
     */
    public static ClassLoader Loader;
    public static ClassLoader AttLoader;

    private final static Logger logger = new Logger();

    /**
     * Becomes true once Init runs, and Init returns true on every call.
     */
    public static boolean IsAvailable = false;

    public static boolean Init(ClassLoader loader)
    {
        Loader = loader;

        logger.info("Swt Reflection Completed");
        IsAvailable = true;
        return true;
    }

    public static void SetAttClassLoader(ClassLoader loader)
    {
        AttLoader = loader;
        logger.info("Swt Reflection SetAttClassLoader Completed");
    }

    /**
     * getMethod searches public methods, inherited ones included. A missing name or parameter list
     * is logged and gives null, so callers must check for null.
     */
    public static Method GetMethod(Class<?> cls, String methodName, Class<?>[] parameters)
    {
        try
        {
            Method method = cls.getMethod(methodName, parameters);
            SetAccessible(method);
            return method;
        }
        catch (Exception e)
        {
            logger.error(e);
            return null;
        }
    }

    public static List<Method> GetMethods(Class<?> cls)
    {
        try
        {
            // Arrays.asList gives a fixed-size list backed by the array, so it cannot be added to;
            // GetMethodSignatures copies it before calling addAll.
            List<Method> methods = Arrays.asList(cls.getMethods());

            for (Method method : methods)
                SetAccessible(method);

            return methods;
        }
        catch (Exception e)
        {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    /**
     * Unlike GetMethod, this finds non-public methods too, but only those declared on cls itself,
     * not inherited ones.
     */
    public static Method GetDeclaredMethod(Class<?> cls, String methodName, Class<?>[] parameters)
    {
        try
        {
            Method method = cls.getDeclaredMethod(methodName, parameters);
            SetAccessible(method);
            return method;
        }
        catch (Exception e)
        {
            logger.error(e);
            return null;
        }
    }

    public static List<Method> GetDeclaredMethods(Class<?> cls)
    {
        try
        {
            List<Method> methods = Arrays.asList(cls.getDeclaredMethods());

            for (Method method : methods)
                SetAccessible(method);

            return methods;
        }
        catch (Exception e)
        {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    /**
     * getField sees only public fields, inherited ones included; use GetDeclaredField for private
     * fields of cls.
     */
    public static Field GetField(Class<?> cls, String fieldName)
    {
        try
        {
            Field field = cls.getField(fieldName);
            SetAccessible(field);
            return field;
        }
        catch (Exception e)
        {
            logger.error(e);
            return null;
        }
    }

    /**
     * Finds fields of any visibility, but only those declared directly on cls.
     */
    public static Field GetDeclaredField(Class<?> cls, String fieldName)
    {
        try
        {
            Field field = cls.getDeclaredField(fieldName);
            SetAccessible(field);
            return field;
        }
        catch (Exception e)
        {
            logger.error(e);
            return null;
        }
    }

    /**
     * Marks the member accessible by writing its override flag directly instead of calling
     * setAccessible. Both catches only log, so on failure the member is returned unchanged and a
     * later get or invoke may raise an access exception.
     */
    private static void SetAccessible(AccessibleObject acc)
    {
        try
        {
            // The override field is looked up again on every call.
            final Class<?> cls = Class.forName("java.lang.reflect.AccessibleObject");
            final Field field = cls.getDeclaredField("override");
            try
            {
                // bypass access checks by writing the override flag directly through Unsafe
                final Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
                // theUnsafe is a private static field, so it needs an ordinary setAccessible
                // before get(null) can read it.
                unsafeField.setAccessible(true);

                final sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);

                // objectFieldOffset gives the offset of override within any AccessibleObject, and
                // writing true at that offset in acc marks it accessible.
                unsafe.putBoolean(acc, unsafe.objectFieldOffset(field), true );
            }
            catch(Exception ex)
            {
                logger.error(ex);
            }
        }
        catch(Exception e)
        {
            logger.error(e);
        }
    }

    public static List<String> GetMethodSignatures(Class<?> cls)
    {
        // Public methods come first, then declared ones, so a public method declared on cls itself
        // appears twice in the result.
        List<Method> methods = new ArrayList<>(GetMethods(cls));
        methods.addAll(GetDeclaredMethods(cls));
        List<String> signatures = new ArrayList<>();

        try
        {
            for (Method method : methods)
            {
                List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                StringBuilder b = new StringBuilder();

                for (Class<?> type: parameterTypes)
                {
                    b.append(type.getName());
                    b.append(";");
                }

                // The entry is the name, then the parameter type names each followed by a
                // semicolon, then the return type. For example, setText(String) returning void
                // gives "setText java.lang.String; void"; with no parameters the middle part is
                // empty, leaving two spaces.
                signatures.add(method.getName() + " " + b.toString() + " " + method.getReturnType().getName());
            }
        }
        catch (Exception e)
        {
            logger.error(e);
        }

        return signatures;
    }
}
