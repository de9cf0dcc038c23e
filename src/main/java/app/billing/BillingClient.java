/*
 * Bridges the game's billing service to a store: purchase remembers the callback and asks the
 * purchaseManager to sell, and the store later calls onPurchaseResult, which answers that callback
 * with a message key. purchaseManager must be set before purchase or getPrice is called.
 */
package app.billing;

import app.lifecycle.BillingService;

import com.lorrolix.common.LorroLixCallback;

/**
 * The game's billing service (LorroLix.billingService): it hands a purchase to the store and
 * reports the store's answer to the purchase's callback.
 */
public class BillingClient implements BillingService {

	/**
	 * Receives the answer of the purchase that is running; a new purchase replaces it.
	 */
	public LorroLixCallback purchaseCallback;

	/**
	 * The connection to the store.
	 */
	public PurchaseManager purchaseManager;

	@Override
	public void purchase(String productId, LorroLixCallback callback) {
		// Stored before the store is asked, so an answer that arrives during purchase still
		// reaches this callback.
		this.purchaseCallback = callback;
		this.purchaseManager.purchase(productId);
	}

	@Override
	public String getPrice(String productId) {
		return this.purchaseManager.getPrice(productId);
	}

	/**
	 * The store's answer: paid or not.
	 */
	public void onPurchaseResult(boolean paid) {
		// The callback is not cleared, so a second answer reaches the same callback; before any
		// purchase the answer is dropped.
		LorroLixCallback callback = this.purchaseCallback;
		if (callback != null) {
			// The message is a string key, one for success and one for failure, not display text.
			callback.callback(new LorroLixCallback.CallbackData(paid, paid ? "vstring/msg_buy_succeed" : "vstring/msg_buy_failed"));
		}
	}

	/**
	 * The store: it sells the product and answers through onPurchaseResult.
	 */
	public interface PurchaseManager {

		void purchase(String productId);

		/**
		 * The price text the store shows for the product, or null when it has none.
		 */
		String getPrice(String productId);
	}
}
