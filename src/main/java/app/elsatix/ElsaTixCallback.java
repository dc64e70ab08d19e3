/*
 * Reports the outcome of one plan-document request: success, or failure with a message.
 */
package app.elsatix;

public interface ElsaTixCallback {

	void onSuccess();

	void onFailure(String message);
}
