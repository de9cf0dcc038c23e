/*
 * Platform interface for purchases: the game passes a product id and reads the outcome through the
 * callback, or asks for the price text.
 */
package app.lifecycle;

import com.lorrolix.common.LorroLixCallback;

/**
 * In-app purchases. The callback's result tells whether the product was paid for.
 */
public interface BillingService {

	void purchase(String productId, LorroLixCallback callback);

	/**
	 * The store's price text for the product, or null while the store has given none.
	 */
	String getPrice(String productId);
}
