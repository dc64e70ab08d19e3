/*
 * Pulls configured attributes out of captured HTTP exchanges, returning one map per matching rule,
 * each tagged with that rule's id under rule_id. The constructor registers one strategy per HTTP
 * method, and getStrategy picks it by upper-cased method name. GET reads the URL query string.
 * POST reads request and response bodies, using a streaming JSON matcher for JSON content or a
 * byte scan for form-encoded content. Every extracted value is cut to maxValueSize characters;
 * configure replaces both limits from a config node.
 */
package com.soltefen.mobile.clickmap;

import android.text.TextUtils;
import android.util.Pair;

import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.http.HttpExchange;
import com.soltefen.mobile.http.HttpMessage;
import com.soltefen.mobile.json.JsonCallback;
import com.soltefen.mobile.json.JsonParser;
import com.soltefen.mobile.json.JsonParserImpl;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.ByteSearch;
import com.soltefen.mobile.support.QueryParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayloadParser {

    public static final String MAX_VALUE_SIZE_KEY = "maxValueSize";
    public static final String MAX_JSON_PATH_LENGTH_KEY = "maxJsonPathLength";
    public static final String RULE_ID_KEY = "rule_id";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String JSON = "json";
    public static final String FORM_URL_ENCODED = "x-www-form-urlencoded";

    public static final String GET = "GET";
    public static final String POST = "POST";

    public static final int DEFAULT_MAX_VALUE_SIZE = 256;
    public static final int DEFAULT_MAX_JSON_PATH_LENGTH = 20;


    public static final Logger LOG = LogFactory.getLogger(PayloadParser.class);

    /**
     * One byte, the ASCII '=' sign.
     */
    public static byte EQUALS_SIGN[] = new byte[]{0x3D};


    public int maxValueSize = DEFAULT_MAX_VALUE_SIZE;
    public int maxJsonPathLength = DEFAULT_MAX_JSON_PATH_LENGTH;

    /**
     * Keyed by upper-case method name; the constructor fills it with GET and POST only.
     */
    public final Map<String, ParseStrategy> strategies = new HashMap<>();

    public interface ParseStrategy {
        Collection<Map<String, Object>> parse(HttpExchange exchange, UrlRule urlRule);
    }

    /**
     * Substring test, so a header such as "application/json; charset=utf-8" counts as JSON. A
     * missing header gives a null list and so false.
     */
    private static boolean isContentType(List<String> headerValue, String contentType) {
        return containsSubstring(headerValue, contentType);
    }

    /**
     * Null items in the list are skipped rather than failing the search.
     */
    public static boolean containsSubstring(List<String> list, String substring) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (String item : list) {
            if (item != null && item.contains(substring)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The method is upper-cased first, so "post" finds the POST strategy. Methods with no entry
     * give null, and a null method throws.
     */
    public ParseStrategy getStrategy(String method) {
        ParseStrategy parseStrategy = strategies.get(method.toUpperCase());
        return parseStrategy;
    }

    /**
     * Reads only the query string; request and response bodies are ignored, as is the rule's
     * responses list.
     */
    public class QueryStringStrategy implements ParseStrategy {

        @Override
        public Collection<Map<String, Object>> parse(HttpExchange exchange, UrlRule urlRule) {
            Collection<UrlRule.RuleEntry> rules = urlRule.getRequests();
            String queryString = exchange.getQueryString();
            return parseQueryString(queryString, rules);
        }
    }

    /**
     * Covers both directions of the exchange and merges request and response matches into one
     * collection.
     */
    public class JsonParseStrategy implements ParseStrategy {

        public final JsonParser jsonParser = new JsonParserImpl();
        public final PayloadMatcher matcher = new PayloadMatcher();

        @Override
        public Collection<Map<String, Object>> parse(HttpExchange exchange, UrlRule urlRule) {
            Collection<Map<String, Object>> requestPayload = new ArrayList<>();
            Collection<UrlRule.RuleEntry> rules = urlRule.getRequests();
            HttpMessage request = exchange.getRequest();
            // The request body is parsed only when there is at least one request rule; an empty
            // list skips the work.
            if (rules != null && !rules.isEmpty() && request != null && request.getBody() != null) {
                List<String> contentType = request.getHeaders().get(CONTENT_TYPE);
                Collection<Map<String, Object>> attributes = null;
                // JSON is tested before form encoding, so a header naming both is parsed as JSON.
                // Any other content type adds nothing.
                if (isContentType(contentType, JSON)) {
                    attributes = parseJson(rules, request.getBody());
                } else if (isContentType(contentType, FORM_URL_ENCODED)) {
                    attributes = parsePayload(request.getBody(), rules);
                }
                if (attributes != null && !attributes.isEmpty()) {
                    requestPayload.addAll(attributes);
                }
            }
            Collection<UrlRule.RuleEntry> ruleResponses = urlRule.getResponses();
            HttpMessage response = exchange.getResponse();
            // Unlike the request branch, an empty response rule list still reaches the parsers,
            // which then return no matches.
            if (ruleResponses != null && response != null && response.getBody() != null) {
                List<String> contentType = response.getHeaders().get(CONTENT_TYPE);
                Collection<Map<String, Object>> attributes = null;
                if (isContentType(contentType, JSON)) {
                    attributes = parseJson(ruleResponses, response.getBody());
                } else if (isContentType(contentType, FORM_URL_ENCODED)) {
                    attributes = parsePayload(response.getBody(), ruleResponses);
                }
                if (attributes != null && !attributes.isEmpty()) {
                    requestPayload.addAll(attributes);
                }
            }
            return requestPayload;
        }

        /**
         * The single matcher is reset before each parse, so matches from an earlier body never
         * leak into this one. Any exception, including a path deeper than the matcher's arrays, is
         * logged and gives null, which the caller treats as no matches.
         */
        public final Collection<Map<String, Object>> parseJson(Collection<UrlRule.RuleEntry> rules, byte[] body) {
            try {
                matcher.reset(rules);
                jsonParser.parse(body, 0, matcher);
                return matcher.getMatches();
            } catch (Exception e) {
                LOG.log('e', "Unexpected error when parse payload", e);
            }
            return null;
        }

    }

    /**
     * Receives parser callbacks and tracks the current key path as offset and length pairs into
     * the body buffer. A key's value is matched against rules when the key closes. Matches build
     * up per rule and are read back through getMatches.
     */
    public class PayloadMatcher implements JsonCallback {
        /**
         * Sized from maxJsonPathLength when the matcher is built. The PayloadParser constructor
         * builds it, so these arrays keep the limit in force at construction.
         */
        public final int[] startOffsets = new int[maxJsonPathLength];
        public final int[] lengths = new int[maxJsonPathLength];
        /**
         * Number of keys currently open; it indexes startOffsets and lengths.
         */
        public int depth = 0;
        /**
         * Keyed by rule hashCode, or by hashCode plus a key offset for an earlier match that was
         * set aside.
         */
        public final Map<Integer, Map<String, Object>> matches = new HashMap<>();
        /**
         * Hashes of rules whose path has already matched inside the object being walked, so
         * sibling keys skip the path comparison.
         */
        public final Set<Integer> matchedRuleIds = new HashSet<>();
        public Collection<UrlRule.RuleEntry> rules;

        /**
         * Pushes the key's position; onEndValue pops it, so calls must pair up.
         */
        @Override
        public void onTokenStart(byte[] buffer, int offset, int length) {
            this.startOffsets[depth] = offset;
            this.lengths[depth] = length;
            depth++;
        }

        @Override
        public void onBeginValue(JsonParser.Node node, byte[] buffer, int offset, int length, int valueType) {
            // Entering a non-object value ends the current run of matched siblings.
            if (!node.isObject()) {
                this.matchedRuleIds.clear();
            }
        }

        @Override
        public void onEndValue(JsonParser.Node node, byte[] buffer, int keyOffset, int keyLength, int valueOffset, int valueLength) {
            // Popped first so depth equals the number of enclosing keys. A rule whose path has
            // that many segments is a candidate for the key just closed.
            depth--;
            if (node.isObject()) {
                for (UrlRule.RuleEntry rule : rules) {
                    if (rule.getPathBytes().size() != depth) {
                        continue;
                    }
                    boolean parentMatches = matchedRuleIds.contains(rule.hashCode());
                    // The path bytes are compared against the stacked key slices only when no
                    // earlier sibling in this object already matched the rule.
                    if (parentMatches || ByteSearch.matchesPath(rule.getPathBytes(), buffer, startOffsets, lengths, depth)) {
                        matchedRuleIds.add(rule.hashCode());
                        Pair<String, String> attribute = findKeyValue(rule.getAttributeBytes(), buffer, keyOffset, keyLength, valueOffset, valueLength);
                        if (attribute == null) {
                            continue;
                        }
                        Map<String, Object> nodeAttributes = matches.get(rule.hashCode());
                        // First hit for this rule: a new map carrying the rule id.
                        if (nodeAttributes == null) {
                            nodeAttributes = new HashMap<>();
                            nodeAttributes.put(RULE_ID_KEY, rule.getId());
                            matches.put(rule.hashCode(), nodeAttributes);
                        } else if (!parentMatches) {
                            // keep the earlier match under a shifted key and start a new one for this rule
                            matches.put(rule.hashCode() + keyOffset, nodeAttributes);
                            nodeAttributes = new HashMap<>();
                            nodeAttributes.put(RULE_ID_KEY, rule.getId());
                            matches.put(rule.hashCode(), nodeAttributes);
                        }
                        // The node converts the truncated string to a typed value before it is
                        // stored under the key text.
                        Object value = node.parseValue(attribute.second);
                        nodeAttributes.put(attribute.first, value);
                    }
                }
            } else {
                this.matchedRuleIds.clear();
            }
        }

        /**
         * Returns the first rule attribute whose bytes match the key. The value string is cut to
         * maxValueSize characters, so with 256 a 400-character value keeps its first 256. Both
         * strings are decoded with the platform charset.
         */
        public final Pair<String, String> findKeyValue(Set<byte[]> attributeBytes, byte[] buffer, int keyOffset, int keyLength, int valueOffset, int valueLength) {
            for (byte[] attribute : attributeBytes) {
                if (ByteSearch.matchesAt(buffer, attribute, keyOffset, keyLength)) {
                    String value = new String(buffer, valueOffset, valueLength);
                    if (value.length() > maxValueSize) {
                        value = value.substring(0, maxValueSize);
                    }
                    String key = new String(buffer, keyOffset, keyLength);
                    return new Pair<>(key, value);
                }
            }
            return null;
        }

        /**
         * A live view of the map's values, so it is valid only until the next reset.
         */
        public final Collection<Map<String, Object>> getMatches() {
            return matches.values();
        }

        /**
         * Must run before each parse; it sets the rules onEndValue walks, drops old matches and
         * restarts the depth.
         */
        public void reset(Collection<UrlRule.RuleEntry> rules) {
            this.rules = rules;
            this.matches.clear();
            this.matchedRuleIds.clear();
            depth = 0;
        }

    }

    /**
     * Builds one map per rule that finds at least one non-empty attribute in the query. Rules with
     * no hits add nothing, and null or empty rules give an empty list.
     */
    public final Collection<Map<String, Object>> parseQueryString(String queryString, Collection<UrlRule.RuleEntry> rules) {
        Collection<Map<String, Object>> ruleResult = new ArrayList<>();
        if (rules != null && !rules.isEmpty()) {
            try {
                Map<String, String> queryAttributes = QueryParser.parseQuery(queryString);
                // With no query parameters, no rule can match, so the loop is skipped.
                if (queryAttributes.isEmpty()) {
                    return ruleResult;
                }
                for (UrlRule.RuleEntry rule : rules) {
                    Map<String, Object> entries = new HashMap<>();
                    for (String queryAttributeName : rule.getAttributes()) {
                        if (queryAttributes.containsKey(queryAttributeName)) {
                            String value = queryAttributes.get(queryAttributeName);
                            if (!TextUtils.isEmpty(value)) {
                                if (value.length() > maxValueSize) {
                                    // This cut keeps maxValueSize characters, like the body
                                    // paths; with 256, a 300-character value keeps 256.
                                    value = value.substring(0, maxValueSize);
                                }
                                entries.put(queryAttributeName, value);
                            }
                        }
                    }
                    if (!entries.isEmpty()) {
                        entries.put(RULE_ID_KEY, rule.getId());
                        ruleResult.add(entries);
                    }
                }
            } catch (Exception e) {
                LOG.log('e', "Unexpected error when parse queryString", e);
            }
            return ruleResult;
        }
        return ruleResult;
    }


    /***
     * Finds the value of each rule attribute in the buffer, truncated to the max value size.
     */
    public final Collection<Map<String, Object>> parsePayload(byte[] buffer, Collection<UrlRule.RuleEntry> rules) {
        Collection<Map<String, Object>> attributesValues = new ArrayList<>();
        if (rules == null || rules.isEmpty() || buffer == null || buffer.length == 0) {
            return attributesValues;
        }
        try {
            for (UrlRule.RuleEntry rule : rules) {
                Map<String, Object> entries = new HashMap<>();
                for (byte[] queryAttributeName : rule.getAttributeBytes()) {
                    // The extractor already receives the size cap; the string is cut again after
                    // decoding.
                    byte[] value = QueryParser.extractValueAfter(buffer, queryAttributeName, maxValueSize);
                    if (value.length > 0) {
                        String valueStr = new String(value);
                        if (valueStr.length() > maxValueSize) {
                            valueStr = valueStr.substring(0, maxValueSize);
                        }
                        // The key is the attribute name decoded from the rule's bytes.
                        entries.put(new String(queryAttributeName), valueStr);
                    }
                }
                if (!entries.isEmpty()) {
                    entries.put(RULE_ID_KEY, rule.getId());
                    attributesValues.add(entries);
                }
            }
        } catch (Exception e) {
            LOG.log('e', "Unexpected error when parse queryString", e);
        }
        return attributesValues;
    }

    /**
     * Only GET and POST are registered; other methods get no strategy.
     */
    public PayloadParser() {
        strategies.put(GET, new QueryStringStrategy());
        strategies.put(POST, new JsonParseStrategy());
    }

    /**
     * Each limit falls back to its default when the node lacks the key.
     */
    public void configure(ConfigNode configurationNode) {
        maxValueSize = configurationNode.get(MAX_VALUE_SIZE_KEY, Integer.valueOf(DEFAULT_MAX_VALUE_SIZE));
        maxJsonPathLength = configurationNode.get(MAX_JSON_PATH_LENGTH_KEY, Integer.valueOf(DEFAULT_MAX_JSON_PATH_LENGTH));
    }

}
