/*
 * Extracts configured fields from payload events whose URL matches a third-party rule and attaches
 * them as a ThirdPartyRequest. Until configure has loaded rules, isEmpty is true and every event
 * passes with Processed. For a matching payload, the PayloadParser picks a parse strategy by
 * content type. The strategy's output becomes the request, and the event's capture type is set to
 * thirdPartyEvent.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.capture.CaptureType;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.payload.PayloadData;
import com.soltefen.mobile.support.Exposed;

import java.util.Collection;
import java.util.Map;

public class ThirdPartyProcessor extends EventProcessor implements ConfigListener {

    public static final Logger LOG5 = LogFactory.getLogger(ThirdPartyProcessor.class);

    public static final  String THIRD_PARTY = "thirdParty";

    public final RuleSet ruleSet;
    public final PayloadParser explorerFactory;


    public ThirdPartyProcessor(){
        this(new RuleSet(), new PayloadParser());
    }

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind eventCategoryKind) {

        if(EventCategoryKind.PayLoad == eventCategoryKind && !ruleSet.isEmpty()) {
            PayloadData data =  event.getPayloadData();
            // A payload event without data or body is the only case that returns Discard.
            if (data != null && data.getBody()!=null) {
                UrlRule rule = ruleSet.findRuleFor(data.getUrl());
                // Unmatched URLs pass through unchanged.
                if (rule == null) {
                    return ProcessResult.Processed;
                }
                LOG5.log('d',"Start explorer data=%s",data);
                PayloadParser.ParseStrategy strategy = explorerFactory.getStrategy(data.getContentType());
                // No strategy for this content type: nothing is attached, but the event still
                // passes on.
                if( strategy!=null){
                    Collection<Map<String, Object>> output = strategy.parse(data, rule);
                    ThirdPartyRequest request = new ThirdPartyRequest(output, rule.getType(),rule.getUrlMatcher());
                    event.addData(request);
                    event.setCaptureType(CaptureType.thirdPartyEvent);
                }
                return ProcessResult.Processed;
            }else{
                LOG5.log('w', "unexpected state pay load data is null for pay load event");
            }
            return ProcessResult.Discard;
        }
        return ProcessResult.Processed;
    }

    @Exposed
    public ThirdPartyProcessor(RuleSet ruleSet,PayloadParser explorerFactory) {
        this.ruleSet = ruleSet;
        this.explorerFactory = explorerFactory;
    }

    @Override
    public void configure(ConfigNode configNode) {
        // The parser is configured before the rules are loaded, both from the same thirdParty
        // child node.
        ConfigNode thirdParty = configNode.getChild(THIRD_PARTY);
        explorerFactory.configure(thirdParty);
        ruleSet.load(thirdParty);
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.THIRD_PARTY_TYPES;
    }
}
