/*
 * Builds an overlay panel from a layout inflated into a given frame and keeps references to its
 * result, loading, message, title and footer views. The panel's retry, settings and close buttons
 * are wired through PanelButtonListener to three SettingsItem actions. Any click runs one of these
 * stored actions. showMessage switches the panel from its loading state to its result state and
 * makes it visible.
 */
package app.settings.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay.SettingsItem;

import com.telvonix.launcher.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsPanel {
    public final Function0 firstAction;
    public final TextView footerView;
    public final LinearLayout loadingLayout;
    public final TextView messageView;
    public final LinearLayout resultLayout;
    public final Function0 secondAction;
    public final View rootView;
    public final Function0 thirdAction;
    public final TextView titleView;

    /**
     * The three items are the actions for the retry, settings and close buttons, in that order.
     * SettingsItem is used as a Function0, since it is stored in Function0 fields.
     */
    public SettingsPanel(FrameLayout frameLayout, SettingsItem first, SettingsItem second, SettingsItem third) {
        this.firstAction = first;
        this.secondAction = second;
        this.thirdAction = third;
        // The frame is passed as parent without attaching, so the layout's parameters apply and
        // the addView call below attaches the panel only once.
        this.rootView = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.overlay_panel, frameLayout, false);
        Intrinsics.checkNotNullExpressionValue(this.rootView, "inflate(...)");
        this.resultLayout = this.rootView.findViewById(R.id.panel_result);
        Intrinsics.checkNotNullExpressionValue(this.resultLayout, "findViewById(...)");
        this.loadingLayout = this.rootView.findViewById(R.id.panel_loading);
        Intrinsics.checkNotNullExpressionValue(this.loadingLayout, "findViewById(...)");
        this.messageView = this.rootView.findViewById(R.id.panel_message);
        Intrinsics.checkNotNullExpressionValue(this.messageView, "findViewById(...)");
        this.titleView = this.rootView.findViewById(R.id.panel_title);
        Intrinsics.checkNotNullExpressionValue(this.titleView, "findViewById(...)");
        this.footerView = this.rootView.findViewById(R.id.panel_footer);
        Intrinsics.checkNotNullExpressionValue(this.footerView, "findViewById(...)");
        frameLayout.addView(this.rootView);
        // Indices 0, 1 and 2 match the first, second and third action in PanelButtonListener. Each
        // listener reads the action field only when clicked.
        this.rootView.findViewById(R.id.panel_btn_retry).setOnClickListener(new PanelButtonListener(this, 0));
        this.rootView.findViewById(R.id.panel_btn_settings).setOnClickListener(new PanelButtonListener(this, 1));
        this.rootView.findViewById(R.id.panel_btn_close).setOnClickListener(new PanelButtonListener(this, 2));
    }

    /**
     * A null message keeps the previous text. Shows the result layout and hides the loading layout,
     * then shows and focuses the root so it takes key input.
     */
    public final void showMessage(String message) {
        if (message != null) {
            this.messageView.setText(message);
        }
        // The result layout is shown and the loading layout hidden together, so only one of the
        // two states is on screen.
        this.resultLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.rootView.setVisibility(View.VISIBLE);
        this.rootView.requestFocus();
    }
}
