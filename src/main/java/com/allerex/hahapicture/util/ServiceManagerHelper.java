/*
 * Calls the android.os.ServiceManager class through reflection: the static initializer looks up
 * the class and its getService, addService, checkService and listServices methods once, and each
 * public method invokes the matching Method statically with a null receiver. Caught reflection
 * errors are printed, and the getters then return null.
 */
package com.allerex.hahapicture.util;

import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceManagerHelper {
    private static Class serviceManagerClass = null;
    private static Method getServiceMethod = null;
    private static Method addServiceMethod = null;
    private static Method checkServiceMethod = null;
    private static Method listServicesMethod = null;


    static {
        if (serviceManagerClass == null) {
            try {
                // If a lookup fails, the exception is printed, and this field and the ones
                // assigned after it stay null, since they are filled in order.
                serviceManagerClass = Class.forName("android.os.ServiceManager");
                getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
                addServiceMethod = serviceManagerClass.getMethod("addService", String.class, IBinder.class);
                checkServiceMethod = serviceManagerClass.getMethod("checkService", String.class);
                // A null parameter-type array selects the overload that takes no arguments.
                listServicesMethod = serviceManagerClass.getMethod("listServices", (Class[]) null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public static IBinder getService(String serviceName) {
        IBinder service = null;
        try {
            // Catches every Exception, so any failure, including one thrown by the invoked method,
            // returns null.
            service = (IBinder) getServiceMethod.invoke((Object) null, serviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }


    public static void addService(String serviceName, IBinder service) {
        try {
            // Only the three reflection exceptions are caught and printed; any other exception
            // reaches the caller.
            addServiceMethod.invoke((Object) null, serviceName, service);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    public static String[] listServices() {
        String[] result = null;
        try {
            // A null argument array invokes the method with no arguments; the result is the array
            // returned by the call, or null after a caught failure.
            result = (String[]) listServicesMethod.invoke((Object) null, (Object[]) null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static IBinder checkService(String serviceName) {
        IBinder service = null;
        try {
            // Catches the same three exceptions as addService and returns null after any of them.
            service = (IBinder) checkServiceMethod.invoke((Object) null, serviceName);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return service;
    }

}
