package com.soltefen.mobile.interaction;

import com.soltefen.mobile.events.InteractionEvent;

/**
 * Applies a matched masking rule to the event being captured: the snapshot of the event is
 * dropped and the rule noted on it.
 */
public class MaskingRuleApplier {

    public void apply(MaskingRule rule, InteractionEvent event, String matchedText) {
        event.disableSnapshot();
        event.putAttribute("maskingRule", rule.getPattern());
    }
}
