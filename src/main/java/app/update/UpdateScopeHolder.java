/*
 * One static IO-dispatcher scope shared across the process, so work started in it is not tied to
 * any activity's lifetime.
 */
package app.update;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The application-wide scope for background work, on the IO dispatcher.
 */
public final class UpdateScopeHolder {
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
}
