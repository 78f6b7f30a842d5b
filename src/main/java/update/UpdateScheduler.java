/*
 * Bundles the reload action, a main-thread handler and a coroutine scope. MainActivity builds one
 * from SettingsItem mode 0, a main-looper handler and the shared IO scope, then posts PeriodicTask
 * runs on the handler.
 */
package update;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/** What the periodic tasks use: the reload, the main-thread handler and the background scope. */
public final class UpdateScheduler {
    public final Function0 reloadAction;
    public final Handler handler;
    public final CoroutineScope scope;

    public UpdateScheduler(Function0 reloadAction, Handler handler, CoroutineScope scope) {
        this.reloadAction = reloadAction;
        this.handler = handler;
        this.scope = scope;
    }
}
