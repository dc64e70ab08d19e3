package app.claims.vision;

/**
 * Presenter contract for the MiriVex vision-claims screen.
 */
interface MiriVexVisionPresenterContract {

    /**
     * Binds the view the presenter will talk back to.
     * @param view the presenter's view
     */
    void attachView(MiriVexVisionClaimsView view);

    /**
     * Releases the bound view and repository.
     */
    void detachView();

    /**
     * Starts the MiriVex claims flow.
     */
    void loadClaims();

    /**
     * Resets the cached claims so the next flow re-fetches fresh data.
     */
    void clearClaims();
}
