package app.webview;

import android.os.Handler;
import android.util.Log;

import update.UpdateScheduler;

import w1.w_2;

/**
 * Reposts itself after each run, so it repeats until removed from the scheduler's handler. Mode 0
 * reloads; every other mode takes the background branch.
 */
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
                ((q1.a_2) this.scheduler.reloadAction).a();
                // Reposted only after the reload returns; if it throws, the cycle stops.
                UpdateScheduler updateScheduler = this.scheduler;
                ((Handler) updateScheduler.handler).postDelayed(this, 21600000L);
                return;
            default:
                // Launches the background job, then runs again in fifteen minutes.
                UpdateScheduler updateScheduler2 = this.scheduler;
                w_2.i((A1.c) updateScheduler2.scope, new PeriodicReloadContinuation(updateScheduler2, null));
                UpdateScheduler updateScheduler3 = this.scheduler;
                ((Handler) updateScheduler3.handler).postDelayed(this, 900000L);
                return;
        }
    }
}
