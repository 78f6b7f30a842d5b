/*
 * A Kotlin suspend lambda of two arguments, written out by hand. invoke makes a fresh copy bound
 * to the given completion and runs its body at once. The body deletes everything inside the cache
 * directory on the caller's dispatcher and returns Unit without suspending.
 */
package app.update;

import android.content.Context;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that empties the app's cache directory, recursively.
 */
public final class ClearCacheTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ClearCacheTask(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is only passed to create, which ignores it.
        return ((ClearCacheTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object value, Continuation completion) {
        return new ClearCacheTask(this.context, completion);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // The directory itself stays; listFiles is null only on an I/O error.
        File[] files = this.context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // The result is ignored: an entry that cannot be fully deleted stays, and the loop
                // goes on.
                FilesKt.deleteRecursively(file);
            }
        }
        return Unit.INSTANCE;
    }
}
