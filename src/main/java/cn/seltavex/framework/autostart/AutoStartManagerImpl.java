package cn.seltavex.framework.autostart;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.shell.RootShell;
import cn.seltavex.framework.shell.Shell;

import java.util.Iterator;
import java.util.List;

/**
 * Runs pm enable and pm disable through the root shell. Every script ends with an echo of a marker
 * line. The listener registered for the call reports the result when the shell prints that marker.
 * Each component is quoted (RootShell.quote), so the shell hands its name (a nested class holds a '$') to pm unchanged.
 */
public final class AutoStartManagerImpl implements AutoStartController {

    private static AutoStartController instance;

    private final Context context;

    private AutoStartManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context, so the singleton does not hold an Activity. The first
     * caller's context is the one kept.
     */
    public static AutoStartController getInstance(Context context) {
        if (instance == null) instance = new AutoStartManagerImpl(context.getApplicationContext());
        return instance;
    }

    @Override
    public AutoStartApp getApp(String packageName) {
        return AutoStartApp.fromPackage(context, packageName);
    }

    @Override
    public List getInstalledApps(List exclude) {
        return AutoStartApp.listAutoStartApps(context, exclude);
    }

    @Override
    public void enableSingle(AutoStartApp app, ResultCallback callback) {
        Shell shell = RootShell.getInstance();
        if (!shell.isReady()) {
            callback.onResult(false);
            return;
        }
        StringBuilder cmd = new StringBuilder();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS | PackageManager.GET_DISABLED_COMPONENTS);
            ActivityInfo[] receivers = pkgInfo.receivers;
            if (receivers != null) {
                for (ActivityInfo receiver : receivers) {
                    ComponentName componentName = new ComponentName(app.packageName, receiver.name);
                    // Only components currently in the disabled state are re-enabled; those at
                    // their default state are left alone. With none disabled, the script is just
                    // the marker echo.
                    if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                        cmd.append("pm enable " + RootShell.quote(app.packageName + "/" + receiver.name) + "\n");
                }
            }
            // This text must match what EnableSingleListener waits for.
            cmd.append("echo 'Enable BootAutoPackageComplete'\n");
            // The listener is added before the script is written, so the marker cannot be printed
            // before anyone listens, and only then, so a failed call leaves no listener behind.
            shell.addListener(new EnableSingleListener(this, shell, callback));
            shell.write(cmd.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            callback.onResult(false);
        }
    }

    @Override
    public void enableAll(List apps, BatchCallback callback) {
        Shell shell = RootShell.getInstance();
        // total is the progress denominator handed to the listener.
        int total = apps.size();
        if (!shell.isReady()) {
            callback.onFailure();
            return;
        }
        StringBuilder cmd = new StringBuilder();
        PackageManager pm = context.getPackageManager();

        Iterator iter = apps.iterator();
        try {
            while (iter.hasNext()) {
                AutoStartApp app = (AutoStartApp) iter.next();
                PackageInfo pkgInfo = pm.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS | PackageManager.GET_DISABLED_COMPONENTS);
                ActivityInfo[] receivers = pkgInfo.receivers;
                if (receivers != null) {
                    for (ActivityInfo receiver : receivers) {
                        ComponentName componentName = new ComponentName(app.packageName, receiver.name);
                        if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                            cmd.append("pm enable " + RootShell.quote(app.packageName + "/" + receiver.name) + "\n");
                    }
                }
                // One per app drives a progress step. For example, three apps give 1/3, 2/3 and
                // 3/3 before onSuccess.
                cmd.append("echo 'Enable A Package'\n");
            }
            cmd.append("echo 'Enable BootAutoPackageComplete'\n");
            shell.addListener(new EnableBatchListener(this, shell, callback, total));
            shell.write(cmd.toString());
        } catch (PackageManager.NameNotFoundException e) {
            // One unknown package fails the whole batch before anything is written.
            e.printStackTrace();
            callback.onFailure();
        }
    }

    @Override
    public void disableSingle(AutoStartApp app, ResultCallback callback) {
        Shell shell = RootShell.getInstance();
        if (!shell.isReady()) {
            callback.onResult(false);
            return;
        }
        // Receivers are gathered now, right before the disable commands are built from them.
        app.loadReceivers(context);
        shell.addListener(new DisableSingleListener(this, callback, shell));
        StringBuilder cmd = new StringBuilder();
        Iterator iter = app.receivers.iterator();
        while (iter.hasNext()) {
            String className = (String) iter.next();
            cmd.append("pm disable " + RootShell.quote(app.packageName + "/" + className) + "\n");
        }
        cmd.append("echo 'Disable BootAutoPackageComplete'\n");
        shell.write(cmd.toString());
    }

    @Override
    public void disableAll(List apps, BatchCallback callback) {
        Shell shell = RootShell.getInstance();
        int total = apps.size();
        if (!shell.isReady()) {
            callback.onFailure();
            return;
        }
        StringBuilder cmd = new StringBuilder();
        DisableBatchListener listener = new DisableBatchListener(this, shell, callback, total);
        shell.addListener(listener);
        Iterator iter = apps.iterator();
        while (iter.hasNext()) {
            AutoStartApp app = (AutoStartApp) iter.next();
            app.loadReceivers(context);
            Iterator iter2 = app.receivers.iterator();
            while (iter2.hasNext()) {
                String className = (String) iter2.next();
                cmd.append("pm disable " + RootShell.quote(app.packageName + "/" + className) + "\n");
            }
            // Per-app marker counted by DisableBatchListener for progress.
            cmd.append("echo 'Disable A Package'\n");
        }
        cmd.append("echo 'Disable BootAutoPackageComplete'\n");
        shell.write(cmd.toString());
    }

}
