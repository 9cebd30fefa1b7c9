/*
 * Wraps read and write access to Android's Settings.System table behind one lazily created,
 * process-wide instance. The constructor decides once whether writes are allowed, by checking the
 * WRITE_SETTINGS permission and, from API 23, the result of Settings.System.canWrite. When that
 * check failed, each put method returns false without touching the table. Failures in any call are
 * swallowed and reported as false or null, and stack traces print only for the first ten failures
 * counted across all methods.
 */
package com.tencent.android.tpush.service.channel.settings;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.android.internal.util.Predicate;
import com.tencent.android.tpush.stat.util.StatUtil;

import java.lang.reflect.Method;

public class SystemSettings {

    /**
     * Volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SystemSettings instance = null;
    private int maxErrorLogs = 10;
    /**
     * Works with maxErrorLogs to count failures across the constructor and every accessor. The
     * comparison uses the value before the increment, so counts 0 through 9 print a trace: exactly
     * the first ten failures are printed, and later ones are silent.
     */
    private int errorCount = 0;
    private Context context = null;
    private boolean writable = false;

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * Activity alive. A null context throws here, because getApplicationContext is called outside
     * the try.
     */
    private SystemSettings(Context context) {
        this.context = context.getApplicationContext();
            try {
                this.writable = StatUtil.checkPermission(this.context, "android.permission.WRITE_SETTINGS");
                // From API 23 on, WRITE_SETTINGS also has to be granted through Settings.System.canWrite
                if ((this.writable) && (Build.VERSION.SDK_INT >= 23)) {
                    // canWrite is looked up reflectively and invoked with a null receiver because
                    // it is static, and its Boolean result is unboxed into writable.
                    Method m = Settings.System.class.getDeclaredMethod("canWrite", new Class[]{Context.class});
                    m.setAccessible(true);
                    this.writable = ((Boolean) m.invoke(null, new Object[]{this.context})).booleanValue();
                }
            } catch (Throwable e) {
                if (this.errorCount++ < this.maxErrorLogs) {
                    e.printStackTrace();
                }
            }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns true only when writable was established at construction and the provider accepted
     * the write. Writable is never recomputed, so a permission granted after the instance exists
     * is not picked up.
     */
    public boolean putString(String name, String value) {
        if (this.writable) {
            try {
                return Settings.System.putString(this.context.getContentResolver(), name, value);
            } catch (Throwable e) {
                if (this.errorCount++ < this.maxErrorLogs) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Reads regardless of writable, and returns null both when the setting is absent and when the
     * lookup threw.
     */
    public String getString(String name) {
        String result = null;
        try {
            result = Settings.System.getString(this.context.getContentResolver(), name);
        } catch (Throwable e) {
            if (this.errorCount++ < this.maxErrorLogs) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean putInt(String name, int value) {
        if (this.writable) {
            try {
                return Settings.System.putInt(this.context.getContentResolver(), name, value);
            } catch (Throwable e) {
                if (this.errorCount++ < this.maxErrorLogs) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public boolean putLong(String name, long value) {
        if (this.writable) {
            try {
                return Settings.System.putLong(this.context.getContentResolver(), name, value);
            } catch (Throwable e) {
                if (this.errorCount++ < this.maxErrorLogs) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public boolean putFloat(String name, float value) {
        if (this.writable) {
            try {
                return Settings.System.putFloat(this.context.getContentResolver(), name, value);
            } catch (Throwable e) {
                if (this.errorCount++ < this.maxErrorLogs) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Only the first call's context is used, and later calls return the existing instance and
     * ignore their argument. The synchronized block with a second null check stops two threads
     * from each constructing an instance.
     */
    public static SystemSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (SystemSettings.class) {
                if (instance == null) {
                    instance = new SystemSettings(context);
                }
            }
        }
        return instance;
    }
}
