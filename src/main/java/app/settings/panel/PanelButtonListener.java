/*
 * Runs one of a settings panel's three stored actions when one of its buttons is clicked. The
 * index fixed at construction picks the action: 0 runs the first, 1 the second, and anything else
 * the third.
 */
package app.settings.panel;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PanelButtonListener implements View.OnClickListener {
    public final int actionIndex;
    public final SettingsPanel panel;

    public PanelButtonListener(SettingsPanel settingsPanel, int actionIndex) {
        this.actionIndex = actionIndex;
        this.panel = settingsPanel;
    }

    @Override
    public final void onClick(View view) {
        SettingsPanel settingsPanel = this.panel;
        switch (this.actionIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsPanel, "this$0");
                settingsPanel.firstAction.invoke();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(settingsPanel, "this$0");
                settingsPanel.secondAction.invoke();
                return;
            // Every index other than 0 or 1, including negative ones, lands here.
            default:
                Intrinsics.checkNotNullParameter(settingsPanel, "this$0");
                settingsPanel.thirdAction.invoke();
                return;
        }
    }
}
