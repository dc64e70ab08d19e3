/*
 * Called first on next and on save-and-exit, before request data is saved.
 */
package claims.upload;

public interface ClaimsDraftSaver {
    void persistDraft();
}
