/*
 * A Runnable that reposts itself, with mode choosing its job: mode 0 calls the scheduler's reload
 * action, and any other mode launches a PeriodicReloadContinuation in the scheduler's scope. Each
 * run posts this same instance back onto the scheduler's handler, so one initial post keeps it
 * repeating until it is removed from that handler.
 */
package app.webview;

import android.util.Log;

import update.UpdateScheduler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PeriodicTask implements Runnable {
    public final UpdateScheduler scheduler;
    public final int mode;

    public PeriodicTask(UpdateScheduler updateScheduler, int mode) {
        this.mode = mode;
        this.scheduler = updateScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Reloads, then runs again in six hours.
                Log.i("LumoraUpdate", "periodic reload (SW freshness)");
                this.scheduler.reloadAction.invoke();
                // 21600000 ms is 6 × 60 × 60 × 1000.
                this.scheduler.handler.postDelayed(this, 21600000L);
                return;
            default:
                // Launches the background job, then runs again in fifteen minutes.
                BuildersKt.launch(this.scheduler.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PeriodicReloadContinuation(this.scheduler, null));
                // 900000 ms is 15 × 60 × 1000; launch returns at once, so the repost does not wait
                // for the launched job to finish.
                this.scheduler.handler.postDelayed(this, 900000L);
                return;
        }
    }
}
