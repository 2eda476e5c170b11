/*
 * Offers one of two free ways to unlock a feature and reports the outcome through a callback when
 * the dialog closes. With type 0 the user is asked to set the app as default home, and OK stores a
 * waiting flag in PointsManager and starts WidgetUnlocker. Any other type makes OK start Navigator
 * with the source tag plus "_free". The status starts as NONE and becomes GO_EARN_POINTS only on
 * OK; the dismiss listener passes it to the callback on every dismissal, so cancel or back report
 * NONE.
 */
package billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ss.a2is.h3d.pro.R;
import com.ss.berris.impl.PointsManager;
import com.ss.berris.analytics.Analytics;
import com.ss.berris.home.WidgetUnlocker;

import indi.shinado.piping.bridge.IConfigBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FreeMethodDialog extends Dialog {
    private static final int TYPE_SET_DEFAULT = 0;
    private static int TYPE_EARN_POINTS = 1;
    public static final Companion Companion = new Companion();
    private final String from;
    private final int type;
    private IConfigBridge.Status status;
    /**
     * Receives the final status; setCallback returns the dialog so calls can be chained.
     */
    private Function1<? super IConfigBridge.Status, Unit> callback;

    private final String type() {
        // Analytics label; every type other than 0 counts as earn_points.
        return this.type == 0 ? "set_default" : "earn_points";
    }

    public final FreeMethodDialog setCallback(Function1<? super IConfigBridge.Status, Unit> callback) {
        this.callback = callback;
        return this;
    }

    public FreeMethodDialog(final Activity context, String from, int type) {
        super(context, R.style.MGDialog);
        this.from = from;
        this.type = type;
        this.status = IConfigBridge.Status.NONE;
        // Does nothing until a callback is set
        this.callback = status -> Unit.INSTANCE;
        this.setContentView(R.layout.dialog_free_method);
        // Events are tagged with the source and the type label, for example "applyTheme" with
        // "earn_points_show".
        Analytics.logEvent(context, this.from, this.type() + "_show");
        // Type 0 keeps the layout's title and replaces only the content. For other types, "config"
        // and "applyTheme" get customization texts and every other source gets the widget texts.
        if (this.type == 0) {
            ((TextView) this.findViewById(R.id.free_method_content)).setText(R.string.unlock_widget_for_free_set_default_home);
        } else if ("config".equals(this.from) || "applyTheme".equals(this.from)) {
            ((TextView) this.findViewById(R.id.free_method_title)).setText(R.string.unlock_customization);
            ((TextView) this.findViewById(R.id.free_method_content)).setText(R.string.unlock_customization_for_free_earn_points);
        } else {
            ((TextView) this.findViewById(R.id.free_method_title)).setText(R.string.unlock_widget);
            ((TextView) this.findViewById(R.id.free_method_content)).setText(R.string.unlock_widget_for_free_earn_points);
        }

        this.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Analytics.logEvent(context, FreeMethodDialog.this.getFrom(), FreeMethodDialog.this.type() + "_ok");
                if (FreeMethodDialog.this.getType() == FreeMethodDialog.TYPE_SET_DEFAULT) {
                    new PointsManager(context).setWaitingForDefaultHome(true);
                    new WidgetUnlocker(context).start();
                } else {
                    // Example: a dialog from "config" starts Navigator with "config_free".
                    Navigator.Companion.start(context, FreeMethodDialog.this.getFrom() + "_free");
                }

                // Set before dismiss so that the dismiss listener reports it.
                FreeMethodDialog.this.status = IConfigBridge.Status.GO_EARN_POINTS;
                FreeMethodDialog.this.dismiss();
            }
        });
        this.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Analytics.logEvent(context, FreeMethodDialog.this.getFrom(), FreeMethodDialog.this.type() + "_cancel");
                FreeMethodDialog.this.dismiss();
            }
        });
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface it) {
                FreeMethodDialog.this.callback.invoke(FreeMethodDialog.this.status);
            }
        });
    }

    public final String getFrom() {
        return this.from;
    }

    public final int getType() {
        return this.type;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Exposes the type constants to callers.
         */
        public final int getTYPE_SET_DEFAULT() {
            return FreeMethodDialog.TYPE_SET_DEFAULT;
        }

        public final int getTYPE_EARN_POINTS() {
            return FreeMethodDialog.TYPE_EARN_POINTS;
        }
    }
}
