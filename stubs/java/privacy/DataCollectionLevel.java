/*
 * Stand-in for the monitoring SDK's data collection level (the SDK can't be had): how much the
 * agent may record about the user's session.
 */
package privacy;

public enum DataCollectionLevel {
    /** Performance data and the user's actions. */
    USER_BEHAVIOR
}
