/*
 * Value object for one URL rule: a substring matcher, a type, and request and response entry
 * lists, either of which may be null. Each RuleEntry keeps its attributes and path both as strings
 * and as byte arrays from String.getBytes.
 */
package com.soltefen.mobile.clickmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

public class UrlRule {

    public final String urlMatcher;
    public final String type;
    /**
     * Null when the config gave no request entries; RuleSet accepts a rule as long as requests or
     * responses is non-null.
     */
    public final Collection<RuleEntry> requests;
    public final Collection<RuleEntry> responses;


    public UrlRule(String urlMatcher,String type,Collection<RuleEntry> requests,Collection<RuleEntry> responses) {
        this.urlMatcher  = urlMatcher;
        this.type     = type;
        this.requests = requests;
        this.responses = responses;
    }

    public Collection<RuleEntry> getRequests() {
        return requests;
    }


    public Collection<RuleEntry> getResponses() {
        return responses;
    }

    public String getType() {
        return type;
    }

    public String getUrlMatcher() {
        return urlMatcher;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),"type=%s, urlMatcher=%s, requests=%s, responses=%s", type, urlMatcher, requests, responses);
    }

    public static class RuleEntry {

        public final String id;
        public final Set<String> attributes;
        public final Set<byte[]> attributeBytes;
        public final Stack<String> path;
        public final Stack<byte[]> pathBytes;

        /**
         * attributes must be non-null, and the HashSet copy drops duplicate strings. path may be
         * null, which leaves both stacks empty.
         */
        public RuleEntry(String id,Collection<String> attributes,Collection<String> path){
            this.id = id;
            this.attributes = new HashSet<>(attributes);

            attributeBytes = new HashSet<>(attributes.size());
            for(String attribute : attributes) {
                // Iterates the input collection, not the de-duplicated set, and byte arrays use
                // identity equality, so one array is kept per input element, duplicates included;
                // getBytes uses the platform default charset.
                attributeBytes.add(attribute.getBytes());
            }
            this.path = new Stack<>();
            this.pathBytes = new Stack<>();
            if(path!=null) {
                for (String p : path) {
                    // pathBytes mirrors path element for element; both are filled in input order,
                    // so the last path element ends up on top of each stack.
                    pathBytes.add(p.getBytes());
                }
                this.path.addAll(path);
            }
        }

        public Set<String> getAttributes() {
            return attributes;
        }

        public Set<byte[]> getAttributeBytes() {
            return attributeBytes;
        }

        public Stack<byte[]> getPathBytes() {
            return pathBytes;
        }

        public String getId() {
            return id;
        }

        public Stack<String> getPath() {
            return path;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(),"id=%s, attributes=%s, path=%s",id,attributes,path);
        }
    }
}
