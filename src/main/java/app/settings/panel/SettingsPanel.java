package app.settings.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay.SettingsItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the panel inside the given frame and wires its three buttons to the three actions, in
 * constructor order.
 */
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

    public SettingsPanel(FrameLayout frameLayout, SettingsItem first, SettingsItem second, SettingsItem third) {
        this.firstAction = first;
        this.secondAction = second;
        this.thirdAction = third;
        // Inflated with attachToRoot false, so the child views are looked up first and the view is
        // added to the frame explicitly further down.
        View inflate = LayoutInflater.from(frameLayout.getContext()).inflate(2131427367, frameLayout, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.rootView = inflate;
        View viewFindViewById = inflate.findViewById(2131230830);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.resultLayout = (LinearLayout) viewFindViewById;
        View viewFindViewById2 = inflate.findViewById(2131230810);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.loadingLayout = (LinearLayout) viewFindViewById2;
        View viewFindViewById3 = inflate.findViewById(2131230879);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.messageView = (TextView) viewFindViewById3;
        View viewFindViewById4 = inflate.findViewById(2131230811);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById4;
        View viewFindViewById5 = inflate.findViewById(2131230910);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.footerView = (TextView) viewFindViewById5;
        // The buttons are wired after the view is added. Listener indices 0, 1 and 2 map to
        // firstAction, secondAction and thirdAction.
        frameLayout.addView(inflate);
        ((Button) inflate.findViewById(2131230848)).setOnClickListener(new PanelButtonListener(this, 0));
        ((Button) inflate.findViewById(2131230867)).setOnClickListener(new PanelButtonListener(this, 1));
        ((Button) inflate.findViewById(2131230781)).setOnClickListener(new PanelButtonListener(this, 2));
    }

    /**
     * A null message keeps the previous text. Shows the result layout (0 is VISIBLE) and hides the
     * loading layout (8 is GONE), then shows and focuses the root so it takes key input.
     */
    public final void showMessage(String message) {
        if (message != null) {
            this.messageView.setText(message);
        }
        this.resultLayout.setVisibility(0);
        this.loadingLayout.setVisibility(8);
        View view = this.rootView;
        view.setVisibility(0);
        view.requestFocus();
    }
}
