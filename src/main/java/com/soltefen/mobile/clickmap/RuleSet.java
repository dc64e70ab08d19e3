/*
 * Holds the URL rules parsed from a config node and finds the first one that matches a URL. load
 * parses each config entry into a UrlRule with request and response RuleEntry lists, drops
 * malformed ones with an error log, and swaps the whole list under the list's lock. findRuleFor
 * scans it under the same lock, so a lookup sees either the old or the new rule set.
 */
package com.soltefen.mobile.clickmap;

import android.text.TextUtils;

import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.Exposed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class RuleSet {

    public final Collection<UrlRule> rules;

    public static final String KEY_RULES = "rules";
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL_MATCHER = "urlMatcher";
    public static final String KEY_ATTRIBUTES = "attributes";
    public static final String KEY_ID = "id";
    public static final String KEY_PATH = "path";
    public static final String KEY_REQ = "req";
    public static final String KEY_RES = "res";

    public static final Logger LOG = LogFactory.getLogger(RuleSet.class);

    public RuleSet() {
        // The list is synchronized for single calls; iterating over it in findRuleFor and
        // replacing its contents in load hold that lock.
        this.rules    = Collections.synchronizedList(new ArrayList<>());
    }

    public UrlRule findRuleFor(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (rules) {
            for(UrlRule rule : rules) {
                // Plain substring match in load order, first hit wins; e.g. matcher "api/pay"
                // matches "host/api/pay?id=1" and also "host/api/payment".
                if(url.contains((rule.getUrlMatcher()))){
                    return rule;
                }
            }
        }
        return null;
    }

    @Exposed
    public Collection<UrlRule> getRules() {
        return rules;
    }


    /**
     * Null or empty input gives null, which load reads as no entries. Entries with null or empty
     * attributes are logged and skipped, so all-invalid input yields an empty, non-null
     * collection. A value of the wrong type throws ClassCastException at its cast.
     */
    public final Collection<UrlRule.RuleEntry> parseRuleEntries(Collection<Map<String,Object>> items) {
        if(items == null || items.isEmpty()){
            return null;
        }
        Collection<UrlRule.RuleEntry> output = new ArrayList<>(items.size());
        for(Map<String,Object> map : items) {
            String id = (String)map.get(KEY_ID);
            Collection<String> attributes = (Collection<String>)map.get(KEY_ATTRIBUTES);
            Collection<String> path = (Collection<String>)map.get(KEY_PATH);
            if(attributes!=null && !attributes.isEmpty()) {
                output.add(new UrlRule.RuleEntry(id,attributes,path));
            }else{
                LOG.log('e', "wrong configuration attributes=%s,paths=%s",attributes,path);
            }
        }
        return output;
    }

    public void load(ConfigNode configNode) {
        Collection<UrlRule> loaded = new ArrayList<>();
        Collection<Map<String, Object>> configs = configNode.getValue(KEY_RULES, Collections.emptySet());
        for(Map<String,Object> config : configs) {
            Collection<UrlRule.RuleEntry> request  = parseRuleEntries((Collection<Map<String, Object>>) config.get(KEY_REQ));
            Collection<UrlRule.RuleEntry> response = parseRuleEntries((Collection<Map<String, Object>>) config.get(KEY_RES));
            String urlMatcher = (String) config.get(KEY_URL_MATCHER);
            String type = (String) config.get(KEY_TYPE);
            // && binds tighter than ||: a config is rejected when both lists are null, or the
            // matcher or type is empty; one non-null list is enough, even an empty one.
            if(request == null && response == null || TextUtils.isEmpty(urlMatcher) || TextUtils.isEmpty(type)) {
                LOG.log('e', "wrong configuration requests=%s, responses=%s",request,response);
            }else {
                loaded.add(new UrlRule(urlMatcher, type, request, response));
            }
        }
        // Built aside and swapped in one locked step so findRuleFor never iterates a half-filled
        // list.
        synchronized (rules) {
            rules.clear();
            rules.addAll(loaded);
        }
    }

    public boolean isEmpty() {
        return rules.isEmpty();
    }
}
