/*
 * Gate for submit clicks: while isBusy is true, onSubmitClick does nothing.
 */
package claims.upload;

public interface ClaimsBusyCheck {
    boolean isBusy();
}
