/*
 * Starts several optional modules by reflection on a background thread, passing each the
 * application context and the current process name. Module one runs in every process; modules
 * three, two, four and five run only when the process name equals the package name. Each module is
 * a public static method found by class and method name, and any failure to find or run it is
 * swallowed, so a module that fails is skipped silently and the rest still run.
 */
package com.valvara.cleanmaster;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.common.utils.ThreadUtils;

import java.util.Iterator;

public class ProcessInitializer {

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static   ProcessInitializer instance = null
    ;
    private static final String emptyText = "";

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized ProcessInitializer getInstance() {
        if (instance == null) {
            instance = new ProcessInitializer();
        }
        return instance;
    }

    private void initModuleOne(Context context) {
        Object[] args = {context, getProcessName(context)};
        Class<?>[] argTypes = {Context.class, String.class};
        invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), argTypes, args);
    }

    public void init(final Application application) {
        // Runs off the calling thread, so init returns before any module has started.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                initModuleOne(application.getApplicationContext());
                // Module three starts before module two; each of these main-process checks queries
                // the running-process list afresh.
                if (ProcessInitializer.isMainProcess(application)) {
                    initModuleThree(application);
                    initModuleTwo(application);
                }
                if (isMainProcess(application)) {
                    initModuleFour(application.getApplicationContext());
                    initModuleFive(application.getApplicationContext());
                }
            }
        });
    }

    private void initModuleTwo(Context context) {
        Object[] args = {context, getProcessName(context)};
        Class<?>[] argTypes = {Context.class, String.class};
        invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), argTypes, args);
    }

    private void initModuleThree(Application application) {
        Object[] args = {application.getApplicationContext(), getProcessName(application)};
        Class<?>[] argTypes = {Context.class, String.class};
        invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), argTypes, args);
    }

    private void initModuleFour(Context context) {
        Object[] args = {context, getProcessName(context)};
        Class<?>[] argTypes = {Context.class, String.class};
        invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), argTypes, args);
    }

    private void initModuleFive(Context context) {
        Object[] args = {context, getProcessName(context)};
        Class<?>[] argTypes = {Context.class, String.class};
        invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), argTypes, args);
    }

    public static boolean isMainProcess(Context context) {
        String processName;
        // Returns false for a null context, an empty package name or a process not found in the
        // list; the process name is looked up only after the first two checks pass.
        if (context == null || TextUtils.isEmpty(context.getPackageName()) || TextUtils.isEmpty(processName = getProcessName(context))) {
            return false;
        }
        // Example: package com.example.app running as process com.example.app:push compares
        // unequal, so the result is false.
        return context.getPackageName().equals(processName);
    }

    public static String getProcessName(Context context) {
        // Scans the running processes for the entry whose pid equals this process's pid and
        // returns its name, or null when none matches.
        int myPid = android.os.Process.myPid();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) context.getSystemService(StringDecryptor.decrypt(""))).getRunningAppProcesses().iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
            if (processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * getMethod finds only public methods whose parameter types match exactly, and invoke with a
     * null target works only for static methods. Any exception, such as a missing class or method
     * or one thrown by the target, returns null, the same value a void method yields.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            return Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
