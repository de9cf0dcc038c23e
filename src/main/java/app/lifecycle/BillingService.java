package app.lifecycle;

/** A platform service of LorroLix; the least LorroLix needs to compile (issue 7 writes its members). */
public interface BillingService {
}
