package billing;

import android.app.Activity;
import android.view.View;

import com.ss.a2is.h3d.pro.R;
import com.ss.berris.analytics.Analytics;

/**
 * Always uses the unlock layout with no preview. It sets no dismiss listener, so its showContent
 * never invokes the status callback or the interstitial.
 */
public final class SimpleEarnPointDialog extends EarnPointDialog {
    public SimpleEarnPointDialog(Activity activity, String from) {
        // An empty preview address, since this layout shows no screenshot.
        super(activity,from,"");
    }

    @Override
    public void showContent() {
        Analytics.logEvent(getActivity(), "f_" + getFrom() + "_show");
        setContentView(R.layout.dialog_earn_point_to_unlock);
        findViewById(R.id.btn_earn_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SimpleEarnPointDialog.this.onEarnClick();
            }
        });

        show();
    }
}
