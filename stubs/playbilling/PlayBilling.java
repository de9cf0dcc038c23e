// Stand-in for Google Play Billing, which can't be had here: every purchase is answered unpaid,
// and the store lists no prices. Only a test's own call to payNext makes the next purchase paid.
package playbilling;

import app.billing.BillingClient;

public final class PlayBilling implements BillingClient.PurchaseManager {
	private final BillingClient client;
	private boolean payNext;

	public PlayBilling(BillingClient client) {
		this.client = client;
	}

	public void payNext() {
		this.payNext = true;
	}

	@Override
	public void purchase(String productId) {
		boolean paid = this.payNext;
		this.payNext = false;
		this.client.onPurchaseResult(paid);
	}

	@Override
	public String getPrice(String productId) {
		return null;
	}
}
