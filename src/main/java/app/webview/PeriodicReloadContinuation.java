/*
 * A coroutine body that PeriodicTask launches on its fifteen-minute branch, holding the scheduler
 * it was built with. invoke builds a fresh copy through create and runs it at once; invokeSuspend
 * returns Unit without suspending.
 */
package app.webview;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import update.UpdateScheduler;

public final class PeriodicReloadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UpdateScheduler scheduler;

    public PeriodicReloadContinuation(UpdateScheduler updateScheduler, Continuation completion) {
        super(2, completion);
        this.scheduler = updateScheduler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((PeriodicReloadContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object value, Continuation completion) {
        // Only the scheduler is carried over and the value argument is dropped, so each invoke
        // starts from a new instance bound to the same scheduler.
        return new PeriodicReloadContinuation(this.scheduler, completion);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        // A failure handed in on resume is rethrown here before the scheduler is touched.
        ResultKt.throwOnFailure(result);
        this.scheduler.getClass();
        return Unit.INSTANCE;
    }
}
