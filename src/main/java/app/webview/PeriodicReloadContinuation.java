package app.webview;

import androidx.lifecycle.s;

import q1.p_2;

import update.UpdateScheduler;

import w1.t_2;

/**
 * Coroutine body that PeriodicTask launches every fifteen minutes.
 */
public final class PeriodicReloadContinuation extends l1.e_2 implements p_2 {
    public final UpdateScheduler scheduler;

    public PeriodicReloadContinuation(UpdateScheduler updateScheduler, j1.d_2 completion) {
        super(completion);
        this.scheduler = updateScheduler;
    }

    @Override // q1.p_2
    public final Object f(Object scope, Object completion) {
        return ((PeriodicReloadContinuation) h((t_2) scope, (j1.d_2) completion)).j(h1.e_2.a);
    }

    @Override // l1.e_2
    public final j1.d_2 h(Object value, j1.d_2 completion) {
        // Each launch gets a new instance tied to the given completion, so no state carries
        // between runs.
        return new PeriodicReloadContinuation(this.scheduler, completion);
    }

    @Override // l1.e_2
    public final Object j(Object result) {
        s.b0(result);
        this.scheduler.getClass();
        return h1.e_2.a;
    }
}
