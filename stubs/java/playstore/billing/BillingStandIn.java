/*
 * Stand-in for the app store's billing service (not rebuilt here). Every purchase answers unpaid,
 * on the main thread; only a test's own call to answerPaidForTest makes it answer paid.
 */
package playstore.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class BillingStandIn {
    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    private static volatile boolean answerPaid;

    private BillingStandIn() {
    }

    /** For tests only. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(paid));
    }
}
