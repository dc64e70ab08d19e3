package com.soltefen.mobile.w;

/**
 * Gives the value of the challenge header sent with reports, or null when there is none.
 */
public interface ChallengeKeyProvider {
    String getChallengeKey();
}
