/*
 * Shows the purchase offer for a theme and reports the outcome to a PurchaseItemCallback. purchase
 * either hands everything to PurchaseDialogLauncher or builds an AlertDialog with the theme's
 * installed icon and label. Its button texts and actions depend on the type the helper was built
 * with. The positive button opens PremiumAds. The negative button either opens the store and
 * finishes the activity (home) or starts a per-theme purchase. The static accessors give the
 * anonymous listeners access to the helper's private fields.
 */
package billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ss.a2is.h3d.pro.R;
import com.ss.berris.analytics.Analytics;
import com.ss.berris.store.StoreLauncher;
import com.ss.berris.themes.Theme;

import indi.shinado.piping.bill.IBillManager;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;

import purchase.PurchaseDialogLauncher;

public final class PurchaseDialogHelper {

    private final Theme theme;
    private final Activity activity;
    private final IBillManager billingManager;
    /**
     * Expected to be one of the TYPE constants; any other value is named "DK" and gets the
     * non-home buttons and texts.
     */
    private final int type;

    // Where the purchase dialog is opened from
    private static final int TYPE_HOME = 0;
    private static final int TYPE_STORE = 1;
    private static final int TYPE_APPLY = 2;

    /**
     * Exposes the type constants to callers through an instance.
     */
    public static final TypeConstants Companion = new TypeConstants();

    private final String getTypeName() {
        // Example: type 1 gives "Store", 0 gives "Home", 2 gives "Apply" and 5 gives "DK". The
        // name becomes the analytics event category.
        return type == TYPE_STORE ? "Store" : (type == TYPE_HOME ? "Home" : (type == TYPE_APPLY ? "Apply" : "DK"));
    }

    private final int getNegativeTextRes() {
        // Home offers choosing another theme; every other type offers a per-theme purchase.
        return type == TYPE_HOME ? R.string.choose_another_theme : R.string.buy;
    }

    private final int getPositiveTextRes() {
        // Only the label changes here; the positive button opens PremiumAds for every type.
        return type == TYPE_HOME ? R.string.restore : R.string.free_trial;
    }

    @SuppressLint(value = {"SetTextI18n"})
    public final void purchase(PurchaseItemCallback callback) {
        Analytics.logEvent(this.activity, this.getTypeName(), "show");
        Analytics.logEvent(this.activity, "name", this.theme.getName());
        // When the launcher provides its own dialog, purchase hands over the callback and builds
        // nothing itself.
        if (!PurchaseDialogLauncher.INSTANCE.useDefaultDialog()) {
            PurchaseDialogLauncher.INSTANCE.show(this.activity, this.theme, this.billingManager, callback);
        } else {
            final PackageManager pm = this.activity.getPackageManager();
            try {
                // Both lookups throw NameNotFoundException when the theme package is not
                // installed; the catch below then cancels through the callback.
                Drawable icon = pm.getApplicationIcon(this.theme.getPackageName());
                String title = pm.getApplicationLabel(pm.getApplicationInfo(this.theme.getPackageName(), 0)).toString();
                // The buttons get null builder listeners, and real View listeners are attached in
                // onShow. Those replace AlertDialog's own click handling, so a click no longer
                // closes the dialog by itself and the code dismisses it only on success.
                final AlertDialog dialog = (new AlertDialog.Builder(this.activity, R.style.Theme_AppCompat_Dialog)).setView(R.layout.layout_berris_dialog_purchase).setPositiveButton(this.getPositiveTextRes(), null).setNegativeButton(this.getNegativeTextRes(), null).create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public final void onShow(DialogInterface shownDialog) {
                        // Buttons exist only once the dialog is shown, which is why they are
                        // looked up here and null-checked.
                        Button it = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (it != null) {
                            it.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    Analytics.logEvent(getActivity(PurchaseDialogHelper.this), PurchaseDialogHelper.this.getTypeName(), "GoPremium");
                                    (new PremiumAds(getActivity(PurchaseDialogHelper.this), getBillingManager(PurchaseDialogHelper.this), "purchase", new PurchaseItemCallback() {
                                        @Override
                                        public void onPurchasesUpdated(PurchaseItem item) {
                                            // A successful premium purchase is forwarded and the
                                            // dialog closed; a cancel is forwarded but the dialog
                                            // stays open for another choice.
                                            callback.onPurchasesUpdated(item);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onPurchaseCancelled(PurchaseItem item, int code) {
                                            callback.onPurchaseCancelled(item, code);
                                        }
                                    })).show();
                                }
                            });
                        }

                        it = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (it != null) {
                            it.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // From home, the negative button leaves the theme: it opens
                                    // the store without extra arguments and finishes the current
                                    // activity.
                                    if (getType(PurchaseDialogHelper.this) == PurchaseDialogHelper.Companion.getTypeHome()) {
                                        dialog.dismiss();
                                        StoreLauncher.INSTANCE.open(getActivity(PurchaseDialogHelper.this), null);
                                        getActivity(PurchaseDialogHelper.this).finish();
                                    } else {
                                        Analytics.logEvent(getActivity(PurchaseDialogHelper.this), getTypeName(PurchaseDialogHelper.this), "payPerTheme");
                                        // Buys this theme alone by its SKU. Success closes the
                                        // dialog, and a cancel leaves it open.
                                        getBillingManager(PurchaseDialogHelper.this).startPurchase(getTheme(PurchaseDialogHelper.this).getSku(), new PurchaseItemCallback() {
                                            @Override
                                            public void onPurchasesUpdated(PurchaseItem item) {
                                                callback.onPurchasesUpdated(item);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onPurchaseCancelled(PurchaseItem item, int code) {
                                                callback.onPurchaseCancelled(item, code);
                                            }
                                        });
                                    }
                                }
                            });
                        }

                    }
                });
                // The dialog's content view exists only after show(), so the lookups below must
                // come after it.
                dialog.show();
                TextView nameView = dialog.findViewById(R.id.app_name);
                if (nameView != null) {
                    // Example: label "Neon" with pricing "$1.99" gives "Neon ($1.99)".
                    nameView.setText(title + " (" + theme.pricing() + ")");
                }

                ImageView iconView = dialog.findViewById(R.id.app_icon);
                if (iconView != null) {
                    iconView.setImageDrawable(icon);
                }

                // From home the trial has expired, so the dialog offers a restore instead
                if (this.type == TYPE_HOME) {
                    TextView messageView = dialog.findViewById(R.id.purchase_msg_title);
                    if (messageView != null) {
                        messageView.setText(R.string.restore_this_theme);
                    }

                    messageView = dialog.findViewById(R.id.purchase_msg_content);
                    if (messageView != null) {
                        messageView.setText(R.string.free_trial_expired);
                    }

                    messageView = dialog.findViewById(R.id.purchase_msg_promotion);
                    if (messageView != null) {
                        messageView.setVisibility(View.GONE);
                    }

                    // Cancelling from home, by back press or outside touch, acts like the negative
                    // button: it opens the store and finishes the activity.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            StoreLauncher.INSTANCE.open(getActivity(PurchaseDialogHelper.this), null);
                            getActivity(PurchaseDialogHelper.this).finish();
                        }
                    });
                }

            } catch (PackageManager.NameNotFoundException notFound) {
                notFound.printStackTrace();
                // A missing theme package is reported as a cancel with no item and code -50.
                callback.onPurchaseCancelled(null, -50);
            }

        }
    }

    public PurchaseDialogHelper(Activity activity, IBillManager billingManager, Theme theme, int type)  {
        this.activity = activity;
        this.billingManager = billingManager;
        this.theme = theme;
        this.type = type;
    }

    public static final int getTypeHome() {
        return TYPE_HOME;
    }

    /**
     * This static accessor and the ones below let the anonymous listeners read private fields
     * through a helper reference.
     */
    public static final Activity getActivity(PurchaseDialogHelper helper) {
        return helper.activity;
    }

    public static final int getTypeStore() {
        return TYPE_STORE;
    }

    public static final String getTypeName(PurchaseDialogHelper helper) {
        return helper.getTypeName();
    }

    public static final int getTypeApply() {
        return TYPE_APPLY;
    }

    public static final IBillManager getBillingManager(PurchaseDialogHelper helper) {
        return helper.billingManager;
    }

    public static final int getType(PurchaseDialogHelper helper) {
        return helper.type;
    }

    public static final Theme getTheme(PurchaseDialogHelper helper) {
        return helper.theme;
    }

    /**
     * Private constructor, so the Companion field holds the only instance; each getter returns the
     * matching type constant.
     */
    public static final class TypeConstants {
        private TypeConstants() {
        }

        public final int getTypeHome() {
            return PurchaseDialogHelper.getTypeHome();
        }

        public final int getTypeStore() {
            return PurchaseDialogHelper.getTypeStore();
        }

        public final int getTypeApply() {
            return PurchaseDialogHelper.getTypeApply();
        }
    }
}
