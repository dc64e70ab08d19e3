/*
 * Holds the masking rules and sensitivity level for one named screen and decides how a given view
 * property should be shown. Rules are kept in a synchronized list in insertion order; addRule
 * replaces an equal rule by moving it to the end and raises the tag and name flags. visibilityFor
 * first looks for sensitive rules equal to the property, then for unmasked ones. Only when none
 * match does it fall back on comparing the screen level with a level derived from the view's
 * class. Equality and hashing key on the screen name ignoring case.
 */
package com.soltefen.mobile.lifecycle;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.ViewFilter;
import com.soltefen.mobile.view2.ClassKeyedMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

// Rules for a particular screen

public class SensitiveScreenRules {

    /**
     * All rules in insertion order; visibilityFor returns the first encrypting match it meets, so
     * order decides between competing rules.
     */
    public final Collection<MaskViewProperty> rules;
    /**
     * Stored and exposed through getters only, and no decision in this class reads it; it is 0
     * when the six-argument constructor is used.
     */
    public      int                            sensitivityLevel;
    /**
     * Screen-wide level compared against typeNameToLevel in visibilityFor; higher values mask more
     * view types.
     */
    public      Integer                        level;
    public      boolean                        encryptEnabled;

    /**
     * After construction only addRule changes these flags, and only from false to true.
     */
    public      boolean                        tagRulesPresent;
    public      boolean                        namedRulesPresent;

    public static final Logger LOGGER = LogFactory.getLogger(SensitiveScreenRules.class);
    public static final String EDITABLE_TAG = "editable";
    public static final String INPUT_TAG = "input";
    public static final String TEXTUAL_TAG = "textual";
    public static final String ANALYTICS_TAG = "analytics";
    public static final String STRICT_TAG = "strict";
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_EDITABLE = 1;
    public static final int LEVEL_INPUT = 2;
    public static final int LEVEL_TEXTUAL = 3;
    public static final int LEVEL_ANALYTICS = 4;
    public static final int LEVEL_STRICT = 5;
    public static final String DRAW_TAG = "draw";
    public static final String TEXT_TAG = "text";
    public static final String WEB_VIEW_TYPE = "WebView";
    public static final String LABEL_TYPE = "Label";
    public static final String INPUT_TYPE = "Input";
    public static final String DATE_SELECTOR_TYPE = "DateSelector";

    public static final int DRAW_TYPE = 0;
    public static final int TEXT_TYPE = 1;

    /**
     * Maps view classes to the type names that typeNameToLevel ranks; any name it does not
     * recognize, null included, ranks as LEVEL_STRICT.
     */
    public static ClassKeyedMap<String> TYPE_NAMES = new ClassKeyedMap<>();

    static
    {
        TYPE_NAMES.put(TextView.class, LABEL_TYPE);
        TYPE_NAMES.put(EditText.class, INPUT_TYPE);
        TYPE_NAMES.put(DatePicker.class, DATE_SELECTOR_TYPE);
        TYPE_NAMES.put(WebView.class, WEB_VIEW_TYPE);
    }

    public static final Map<String, Integer> TAG_LEVELS;
    public static final Map<Integer, String> LEVEL_TAGS;

    public static final Map<String, Integer> DRAW_TAG_TYPES;
    public static final Map<Integer, String> TYPE_DRAW_TAGS;

    public final String screenName;

    static
    {

        Map<String, Integer> tagLevels = new HashMap<>();

        tagLevels.put(EDITABLE_TAG, LEVEL_EDITABLE);
        tagLevels.put(INPUT_TAG, LEVEL_INPUT);
        tagLevels.put(TEXTUAL_TAG, LEVEL_TEXTUAL);
        tagLevels.put(STRICT_TAG, LEVEL_STRICT);
        tagLevels.put(ANALYTICS_TAG, LEVEL_ANALYTICS);
        // Case-insensitive keys, so a configured tag such as "Strict" or "STRICT" finds
        // LEVEL_STRICT.
        TAG_LEVELS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        TAG_LEVELS.putAll(tagLevels);

        Map<Integer, String> levelTags = new HashMap<>();

        levelTags.put(LEVEL_EDITABLE, EDITABLE_TAG);
        levelTags.put(LEVEL_INPUT, INPUT_TAG);
        levelTags.put(LEVEL_TEXTUAL, TEXTUAL_TAG);
        levelTags.put(LEVEL_STRICT, STRICT_TAG);
        levelTags.put(LEVEL_ANALYTICS, ANALYTICS_TAG);
        // Reverse of TAG_LEVELS, sorted by level so iteration runs from editable up to strict;
        // LEVEL_NONE has no tag.
        LEVEL_TAGS = new TreeMap<>();
        LEVEL_TAGS.putAll(levelTags);

        // Tag words for the two drawing modes and their reverse lookup: draw is 0 and text is 1.
        DRAW_TAG_TYPES = new HashMap<>();
        DRAW_TAG_TYPES.put(DRAW_TAG, DRAW_TYPE);
        DRAW_TAG_TYPES.put(TEXT_TAG, TEXT_TYPE);

        TYPE_DRAW_TAGS = new HashMap<>();
        TYPE_DRAW_TAGS.put(DRAW_TYPE, DRAW_TAG);
        TYPE_DRAW_TAGS.put(TEXT_TYPE, TEXT_TAG);
    }

    /**
     * Passes no rules and encryption off, and through the six-argument constructor a sensitivity
     * level of 0.
     */
    public SensitiveScreenRules(String screenName, int level) {
        this(screenName, level, null, null, null, false);
    }

    public SensitiveScreenRules(String screenName, int level, boolean encryptEnabled) {
        this(screenName, level, null, null, null, encryptEnabled);
    }

    @Exposed
    public SensitiveScreenRules(String screenName, int level, Collection<MaskViewProperty> rules,
                                 Collection<MaskViewProperty> namedRules,  Collection<MaskViewProperty> tagRules,
                                 boolean encryptEnabled) {
        this(screenName, level, rules, namedRules, tagRules, encryptEnabled, 0);
    }

    public SensitiveScreenRules(String screenName, int level, Collection<MaskViewProperty> rules,
                                boolean encryptEnabled, int sensitivityLevel) {
        this(screenName, level, rules, null, null, encryptEnabled, sensitivityLevel);
    }

    public SensitiveScreenRules(String screenName, int level, Collection<MaskViewProperty> rules,
                                 Collection<MaskViewProperty> namedRules,  Collection<MaskViewProperty> tagRules,
                                 boolean encryptEnabled, int sensitivityLevel) {
        // Rejects null or empty names before any state is set, since equals and hashCode
        // dereference screenName.
        if (TextUtils.isEmpty(screenName)) {
            LOGGER.log('s', "Try set SensitiveScreenRules with empty name");
            throw new IllegalArgumentException("screen name can't by empty");
        }
        // Synchronized so rules can be added or removed while visibilityFor iterates from another
        // thread; visibilityFor holds the list's lock while it iterates.
        this.rules = Collections.synchronizedList(new LinkedList<>());
        this.screenName = screenName;
        // Rules from all three collections land in one list; an equal rule in a later collection
        // replaces an earlier one, so tagRules win over namedRules and plain rules.
        addRules(rules);
        addRules(namedRules);
        addRules(tagRules);

        this.encryptEnabled = encryptEnabled;
        this.sensitivityLevel = sensitivityLevel;

        this.level = level;

        // Rescans the merged list; addRule has already raised these flags as it went, so this
        // confirms them.
        namedRulesPresent = anyRuleNamed(this.rules);
        tagRulesPresent = anyRuleHasTags(this.rules);
    }

    /**
     * Returns true as soon as one rule has a non-empty name; an empty collection gives false.
     */
    public static boolean anyRuleNamed(Collection<MaskViewProperty> rules) {
            for (MaskViewProperty rule : rules) {
                if (!TextUtils.isEmpty(rule.getName())) return true;
            }
            return false;
    }

    /**
     * Drops every negated rule through the list's iterator; the tag and name flags are not
     * recomputed afterwards.
     */
    public void removeInvalidRules() {
        for (Iterator<MaskViewProperty> iter = rules.iterator(); iter.hasNext();) {
            if (iter.next().isNegated()) {
                iter.remove();
            }
        }
    }

    /**
     * Collects the rules whose class-name list is non-empty and reports whether any were found;
     * unlike anyRuleNamed it builds the whole filtered collection instead of stopping early.
     */
    public final boolean anyRuleHasTags(Collection<MaskViewProperty> rules) {
        Collection<MaskViewProperty> taggedRules = CollectionUtils.filter(rules, new ViewFilter<MaskViewProperty>() {
            @Override
            public boolean accept(MaskViewProperty rule) {
                return !CollectionUtils.isEmpty(rule.getClassNames());
            }
        });
        return !taggedRules.isEmpty();
    }

    public void addRule(MaskViewProperty rule) {
        // Remove first with similar rule.equals (e.g. replaces with new rule)
        rules.remove(rule);
        // Appending after the removal moves a replaced rule to the end, which lowers its priority
        // in visibilityFor's first-match search.
        rules.add(rule);

        if (!tagRulesPresent && rule.getClassNames() != null && !rule.getClassNames().isEmpty()) tagRulesPresent = true;
        if (!namedRulesPresent && !TextUtils.isEmpty(rule.getName())) namedRulesPresent = true;
    }

    public void addRules(Collection<MaskViewProperty> rules) {
        if (!CollectionUtils.isEmpty(rules)) {
            for(MaskViewProperty rule : rules) {
                addRule(rule);
            }
        }
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    /**
     * Both the strict and the analytics levels count as strict; for example, 4 and 5 return true
     * and 3 returns false.
     */
    public static boolean isStrictLevel(int level) {
        return ((LEVEL_STRICT == level) || (LEVEL_ANALYTICS == level));
    }

    /**
     * Resolves the flags for one view property in this priority order: first an encrypting
     * sensitive rule, then the last sensitive rule with an empty matcher, then an unmasked rule
     * with an empty matcher. After those comes the first non-encrypting sensitive or unmasked
     * match, and finally the screen level against the view type.
     */
    public VisibilityFlags visibilityFor(MaskViewProperty rule, Class<? extends View> viewClass) {
        MaskViewProperty preferred = null;
        MaskViewProperty matched = null;

        synchronized (rules) {
        // look for a sensitive rule matching the property
        for (MaskViewProperty current : rules) {
            VisibilityFlags ruleFlags = current.getVisibilityFlags();

            if (null != ruleFlags) {
                if (ruleFlags.isSensitive()) {
                    // check if current match matches the rule property by required values
                    if (current.equals(rule)) {
                        if (!ruleFlags.shouldEncrypt()) {
                            // for masked we keep the visibility as we may get an encrypt
                            if (current.isEmptyMatcher()) {
                                // Overwritten on every later hit, so the last empty-matcher rule
                                // in the list wins.
                                preferred = current;
                            }
                            if (matched == null) {
                                matched = current;
                            }
                        } else {
                            return ruleFlags;
                        }
                    }
                }
            }
        }

        if (preferred != null) {
            return preferred.getVisibilityFlags();
        }

        // no encrypt match found
        for (MaskViewProperty current : rules) {
            VisibilityFlags ruleFlags = current.getVisibilityFlags();

            if (null != ruleFlags) {
                if (ruleFlags.isUnmasked()) {
                    // check if current match matches the rule property by required values
                    if (current.equals(rule)) {
                        if (current.isEmptyMatcher()) {
                            // An unmasked rule with an empty matcher outranks a sensitive rule
                            // that has a non-empty matcher.
                            return ruleFlags;
                        }
                        if (matched == null) {
                            matched = current;
                        }
                    }
                }
            }
        }

        }
        if (matched != null) {
            return matched.getVisibilityFlags();
        }

        // Fallback when no rule matched. For example, with level 3 (textual) a TextView ranks as
        // Label at 3, and 3 >= 3 masks it, while a class ranking as LEVEL_STRICT (5) stays
        // unmasked because 3 < 5.
        int typeLevel = typeNameToLevel(TYPE_NAMES.get(viewClass));

        if (this.level >= typeLevel) {
            return VisibilityManager.SENSITIVE_FLAGS;
        } else {
            return VisibilityManager.UNMASKED_FLAGS;
        }
    }

    /**
     * Ranks a type name case-insensitively: Input and DateSelector 1, WebView 2, Label 3, and
     * anything else, null included, 5. A lower rank is masked by more screen levels.
     */
    public static int typeNameToLevel(String typeName) {
        int level = LEVEL_STRICT;

        if (INPUT_TYPE.equalsIgnoreCase(typeName) || DATE_SELECTOR_TYPE.equalsIgnoreCase(typeName)) {
            level = LEVEL_EDITABLE;
        } else if (WEB_VIEW_TYPE.equalsIgnoreCase(typeName)) {
            level = LEVEL_INPUT;
        } else if (LABEL_TYPE.equalsIgnoreCase(typeName)) {
            level = LEVEL_TEXTUAL;
        }
        return level;
    }

    public int getLevel() {
        return level;
    }

    public int getSensitivityLevel() { return sensitivityLevel; }

    public void setSensitivityLevel(int sensitivityLevel) { this.sensitivityLevel = sensitivityLevel; }

    @Exposed
    public void setLevel(int level) { this.level = level; }

    public Collection<MaskViewProperty> getRules() { return rules; }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Screen names compare ignoring case, and hashCode folds case the same way, so names
     * differing only in case hash alike.
     */
    @Override
    public boolean equals(Object object) {
        boolean isEquals = object instanceof SensitiveScreenRules;
        if (isEquals){
            SensitiveScreenRules other = (SensitiveScreenRules) object;
            // Compares the name ignoring case, the level by value, and the rules by list order and
            // element equality.
            isEquals = screenName.equalsIgnoreCase(((SensitiveScreenRules) object).getScreenName()) &&
                    level == other.getLevel() &&
                    rules.equals(other.rules);
        }
        return isEquals;
    }

    public boolean hasTagRules() {
        return this.tagRulesPresent;
    }
    public boolean hasNamedRules() {
        return this.namedRulesPresent;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    @Override
    public int hashCode() {
        // Folds each character through upper then lower case before the usual 31-multiplier hash;
        // for example, "Ab" and "aB" both give 31 × 97 + 98 = 3105. Level and rules are left out,
        // which keeps equal objects hashing alike.
        String name = getScreenName();
        int hash = 0;
        for (int i = 0; i < name.length(); i++) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return hash;
    }
}
