/*
 * Picks the price text to show for a product: the billing service's price when it has one,
 * otherwise the caller's default.
 */
package kotlin.jvm.internal;

import com.lorrolix.common.LorroLix;

import app.lifecycle.BillingService;

/** Store prices. */
public final class StorePrices {
    /** The store's price text for the product, or the given default while the store has none. */
    public static String priceOrDefault(String productId, String defaultPrice) {
        BillingService billing = LorroLix.billingService;
        String price = billing == null ? null : billing.getPrice(productId);
        // A missing service, a null price and an empty price all give defaultPrice; for example,
        // "" falls back.
        return GameFacade.hasText(price) ? price : defaultPrice;
    }
}
