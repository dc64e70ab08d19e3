package app.myplan;

/**
 * Outcome of loading the member's value-based benefits overview.
 */
public interface VbbOverviewCallback {

    void onVbbDetailsLoaded();

    void onVbbDetailsNotFound();

    void onVbbDetailsError();
}
