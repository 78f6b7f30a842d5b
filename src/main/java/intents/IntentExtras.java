/*
 * Reads Intent.EXTRA_INTENT with the typed getter, which exists only from API 33, so callers must
 * check the API level first.
 */
package intents;

import android.content.Intent;

/**
 * The API 33 typed extra getter, kept apart so older releases never load it.
 */
public final class IntentExtras {

    /** The {@link Intent#EXTRA_INTENT} extra of the given intent. */
    public static Intent getIntentExtra(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
