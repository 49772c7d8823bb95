package stubs.host;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayBillingStandIn;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's Play Store service that a built BillingClient binds to is not here: the client the
 * code builds is the stand-in {@link PlayBillingStandIn}, told the listener the code set.
 */
@Implements(BillingClient.Builder.class)
public class ShadowBillingClientBuilder {
    @RealObject
    private BillingClient.Builder realBuilder;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        return new PlayBillingStandIn(listener);
    }
}
