/*
 * Describes a view for masking: identifying properties (id, name, hash, labels, texts, selector,
 * class names, class hierarchy) plus visibility flags and a negated flag. Three derived flags are
 * computed once in the full constructor: hierarchy-only, class-names-only and the isEmptyMatcher
 * result. Setters do not recompute them. equals is the matching rule: two negated entries must
 * agree on every property, while any other pairing goes through special selector or class-name
 * paths or an any-property match. In the asymmetric checks, the negated entry supplies the
 * fragment, prefix or hierarchy that must be found in the other entry.
 */
package com.soltefen.mobile.lifecycle;

import android.text.TextUtils;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Exposed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MaskViewProperty {
    public String name;
    /**
     * 0 means unset; matchers treat a zero hash as absent.
     */
    public int hash;
    public String accessibilityLabel;
    public String className;
    public String selector;
    /**
     * -1 means unset; matchViewId and the derived flags compare against -1.
     */
    public Integer viewId;
    public String tag;
    public String text;
    public String contentDescription;
    public String title;
    public String hint;
    public VisibilityFlags visibilityFlags;
    /**
     * Decides which side of a comparison supplies the fragment, prefix or hierarchy and which
     * supplies the containing text or selector.
     */
    public boolean negated = false;
    public List<String> classHierarchy;
    /**
     * Starts as an empty set, but the full constructor and setClassNames may replace it with null,
     * which addClassName and reset tolerate.
     */
    public Set<String> classNames = new HashSet<>();
    /**
     * True when this entry is negated and matches by class hierarchy only; computed once in the constructor.
     */
    public boolean matchesEmptyOnly;
    /**
     * True when this entry is negated and matches by class names only.
     */
    public boolean matchesClassNamesOnly;
    /**
     * Starting index and length for the selector scans.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by the full constructor from checkEmptyMatcher and cleared by reset.
     */
    public boolean isEmptyMatcher;

    /**
     * Leaves every property at its reset value.
     */
    public MaskViewProperty() {
        reset();
    }

    @Exposed
    public MaskViewProperty(int viewId,
                     String name,
                     String accessibilityLabel,
                     String selector,
                     List<String> classHierarchy,
                     Set<String> classNames,
                     String className,
                     String tag,
                     VisibilityFlags visibilityFlags,
                     boolean negated) {
        // Delegates with text, content description, title, hint and hash all null; the null hash
        // is stored as 0.
        this(viewId, name, accessibilityLabel, selector, classHierarchy, classNames, className, tag, null, null, null, null, null, visibilityFlags, negated);
    }

    public MaskViewProperty(int viewId,
                     String name,
                     CharSequence accessibilityLabel,
                     String selector,
                     List<String> classHierarchy,
                     Set<String> classNames,
                     String className,
                     String tag,
                     String text,
                     String contentDescription,
                     String title,
                     String hint,
                     Integer hash,
                     VisibilityFlags visibilityFlags,
                     boolean negated) {
        this.viewId = viewId;
        this.name = name;
        this.selector = selector;
        this.classHierarchy = classHierarchy;
        this.classNames = classNames;
        this.className = className;
        this.tag = tag;
        this.visibilityFlags = visibilityFlags;
        // Any CharSequence label is stored as its String form.
        this.accessibilityLabel = accessibilityLabel != null ? accessibilityLabel.toString() : null;
        this.text = text;
        this.contentDescription = contentDescription;
        this.hint = hint;
        this.title = title;
        this.negated = negated;
        this.hash = hash != null ? hash : 0;
        // The derived flags read the fields, so they must be computed after every assignment; the
        // class-names-only flag is computed only when the entry is not hierarchy-only and has
        // class names, otherwise it stays false.
        this.matchesEmptyOnly = computeMatchesEmptyOnly();
        if (!this.matchesEmptyOnly && !CollectionUtils.isEmpty(this.classNames)) {
            this.matchesClassNamesOnly = computeMatchesClassNamesOnly();
        }
        this.isEmptyMatcher = checkEmptyMatcher();
    }

    public String getClassName() {
        return className;
    }

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public int getHash() {
        return hash;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Integer getViewId() {
        return viewId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getClassHierarchy() {
        return classHierarchy;
    }

    public Set<String> getClassNames() {
        return classNames;
    }

    public String getSelector() {
        return selector;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    public VisibilityFlags getVisibilityFlags() {
        return visibilityFlags;
    }

    /**
     * @return the cached result of {@link #checkEmptyMatcher()}.
     */
    public boolean isEmptyMatcher() {
        return isEmptyMatcher;
    }

    /**
     * @return true if the class name is empty or any other property is set.
     */
    public final boolean checkEmptyMatcher () {
        // For example, className "Button" with every other property empty, -1 or 0 gives false,
        // while a null className gives true even with nothing else set; classNames, visibility
        // flags and negated are not consulted.
        return TextUtils.isEmpty(className) || !CollectionUtils.isEmpty(classHierarchy) || viewId != -1  || !TextUtils.isEmpty(name) ||
                hash != 0 || !TextUtils.isEmpty(accessibilityLabel) || !TextUtils.isEmpty(tag) || !TextUtils.isEmpty(selector) ||
                !TextUtils.isEmpty(text) || !TextUtils.isEmpty(contentDescription) || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(hint);
    }

    public boolean isMatchesEmptyOnly() {
        return matchesEmptyOnly;
    }

    public boolean isMatchesClassNamesOnly() {
        return matchesClassNamesOnly;
    }

    /**
     * Setters do not refresh matchesEmptyOnly, matchesClassNamesOnly or isEmptyMatcher, which keep
     * their values from construction or reset.
     */
    public void setHash(int hash) {
        this.hash = hash;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setAccessibilityLabel(CharSequence accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel == null ? null : accessibilityLabel.toString();
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setViewId(Integer viewId) {
        this.viewId = viewId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Does nothing when classNames has been set to null.
     */
    public void addClassName(String className) {
        if (classNames != null) {
            classNames.add(className);
        }
    }

    public void setClassHierarchy(List<String> classHierarchy) {
        this.classHierarchy = classHierarchy;
    }

    public void setClassNames(Set<String> classNames) {
        this.classNames = classNames;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isNegated() {
        return negated;
    }

    /**
     * Restores the default values; the visibility flags go back to {@link VisibilityManager#MASKED_FLAGS}.
     */
    public void reset() {
        // Selector resets to an empty string rather than null and viewId to -1, the unset values
        // the matchers check for.
        visibilityFlags = VisibilityManager.MASKED_FLAGS;
        hash = 0;
        accessibilityLabel = null;
        selector = "";
        viewId = -1;
        name = null;
        className = null;
        tag = null;
        classHierarchy = null;
        matchesEmptyOnly = false;
        matchesClassNamesOnly = false;
        hint = null;
        negated = false;
        // Cleared in place rather than replaced, so a set handed in through the constructor or
        // setClassNames is emptied for its other holders too.
        if (classNames != null) {
            classNames.clear();
        }
        text = null;
        contentDescription = null;
        title = null;
        isEmptyMatcher = false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MaskViewProperty)) {
            return false;
        }
        MaskViewProperty other = (MaskViewProperty) o;
        // Only two negated entries require full equality; every other pairing uses the looser
        // property match.
        if (this.negated && other.negated) {
            return matchesAllProperties(other);
        }
        return matchesProperty(other);
    }

    /**
     * Compares all properties; used when both entries are negated.
     * @param other entry to be matched.
     * @return {@code false} if not all properties of this entry equal the {@code other} properties.
     */
    public final boolean matchesAllProperties(MaskViewProperty other) {
        // The viewId clause passes on equal ids, including both -1, so two unset ids count as
        // equal here.
        return  (viewId.equals(other.viewId) || matchesViewId(other))
                && hash == other.hash
                && TextUtils.equals(name, other.name)
                && TextUtils.equals(accessibilityLabel, other.accessibilityLabel)
                && TextUtils.equals(selector, other.selector)
                && TextUtils.equals(className, other.className)
                && TextUtils.equals(tag, other.tag)
                && TextUtils.equals(contentDescription, other.contentDescription)
                && TextUtils.equals(text, other.text)
                && TextUtils.equals(title, other.title)
                && TextUtils.equals(hint, other.hint)
                && CollectionUtils.setsEqual(this.classNames, other.classNames)
                && CollectionUtils.listsEqual(this.classHierarchy, other.classHierarchy);
    }

    /**
     * Match on any properties of the entries; used when not both entries are negated.
     * @param other entry to be matched.
     * @return {@code true} if the entries match.
     */
    public final boolean matchesProperty(MaskViewProperty other) {
        // Order matters: a hierarchy-only negated entry with a selector on either side is decided
        // only by the ordered selector search, then class-names-only entries are decided only by
        // set equality, and only after that does the general rule apply.
        if (matchesClassNameFlag(other)) {
            return matchesSelectorOrdered(other);
        }
        if (this.matchesClassNamesOnly || other.matchesClassNamesOnly) {
            return matchesClassNames(other);
        }
        // At least one identifying property must match, and in addition the class names must agree
        // and the hierarchy must fit the selector; for example, equal non-zero hashes with
        // different class names give false.
        return (matchesViewId(other)
                || matchesName(other)
                || matchesHash(other)
                || matchesAccessibilityLabel(other)
                || matchesSelectorPrefix(other)
                || matchesClassName(other)
                || matchesTag(other)
                || matchesContentDescription(other)
                || matchesTitle(other)
                || matchesText(other)
                || matchesHint(other))
               && matchesClassNamesOrEmpty(other)
               && matchesClassHierarchy(other);
    }

    /**
     * @return true if the class names of both entries are equal.
     */
    public final boolean matchesClassNames(MaskViewProperty other) {
        // Which side supplies each set only swaps the operands of equals, so the result is plain
        // set equality.
        Set<String> comparedClasses = this.negated ? this.classNames : other.classNames;
        return comparedClasses.equals(!this.negated ? this.classNames : other.classNames);
    }

    /**
     * @param other entry to be matched.
     * @return true if neither entry has class names or the class names of both entries are equal.
     */
    public final boolean matchesClassNamesOrEmpty(MaskViewProperty other) {
        // Two empty or null sets match; if only one is empty they do not.
        return CollectionUtils.setsEqual(this.classNames, other.classNames);
    }

    /**
     * The negated entry's selector must be a prefix of the other's; when neither is negated, this
     * selector must prefix the other's. For example, this "A>B" against negated other "A" gives
     * true.
     */
    public final boolean matchesSelectorPrefix(MaskViewProperty other) {
        return !TextUtils.isEmpty(this.selector) &&
                !TextUtils.isEmpty(other.selector) &&
                (other.negated ? this.selector.startsWith(other.getSelector()) : other.selector.startsWith(this.selector));
    }

    /**
     * Case-insensitive; an empty class name on this side never matches, whatever the other entry
     * holds.
     */
    public final boolean matchesClassName(MaskViewProperty other) {
        return !TextUtils.isEmpty(this.className) && this.className.equalsIgnoreCase(other.getClassName());
    }

    /**
     * Case-insensitive; an empty tag on this side never matches.
     */
    public final boolean matchesTag(MaskViewProperty other) {
        return !TextUtils.isEmpty(this.tag) && this.tag.equalsIgnoreCase(other.getTag());
    }

    public final boolean matchesContentDescription(MaskViewProperty other) {
        return containsText(this.contentDescription, other.getContentDescription(), other.isNegated());
    }

    public final boolean matchesText(MaskViewProperty other) {
        return containsText(this.text, other.getText(), other.isNegated());
    }

    public final boolean matchesTitle(MaskViewProperty other) {
        return containsText(this.title, other.getTitle(), other.isNegated());
    }

    public final boolean matchesHint(MaskViewProperty other) {
        return containsText(this.hint, other.getHint(), other.isNegated());
    }

    /**
     * Case-insensitive substring test that is false if either text is empty: when the other entry
     * is negated, its text must occur within this text, otherwise this text must occur within the
     * other's. For example, this "Card number" against negated other "card" gives true.
     */
    public final boolean containsText(String text, String otherText, boolean otherIsNegated) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(otherText) &&
                (otherIsNegated ? text.toLowerCase().contains(otherText.toLowerCase()) : otherText.toLowerCase().contains(text.toLowerCase()));
    }

    public final boolean matchesAccessibilityLabel(MaskViewProperty other) {
        return !TextUtils.isEmpty(this.accessibilityLabel) && this.accessibilityLabel.equalsIgnoreCase(other.getAccessibilityLabel());
    }

    /**
     * Two entries with hash 0 never match here, since 0 means unset.
     */
    public final boolean matchesHash(MaskViewProperty other) {
        return this.hash != 0 && this.hash == other.getHash();
    }

    /**
     * An unset id of -1 on this side never matches.
     */
    public final boolean matchesViewId(MaskViewProperty other) {
        return !viewId.equals(-1) && viewId.equals(other.getViewId());
    }

    /**
     * Requires a non-empty name on the other entry; equality is then exact and case-sensitive.
     */
    public final boolean matchesName(MaskViewProperty other) {
        return !TextUtils.isEmpty(other.name) && TextUtils.equals(this.name, other.name);
    }

    /**
     * Passes when neither side has a hierarchy. Otherwise the hierarchy comes from this entry if
     * it is negated, else from the other entry, and the selector always comes from the opposite
     * entry.
     */
    public final boolean matchesClassHierarchy(MaskViewProperty other) {
        if (!CollectionUtils.isEmpty(this.classHierarchy) || !CollectionUtils.isEmpty(other.classHierarchy)) {
            List<String> comparedHierarchy = this.negated ? this.classHierarchy : other.classHierarchy;
            String currentSelector = !this.negated ? this.selector : other.selector;
            return matchesSelectorChain(currentSelector, comparedHierarchy);
        }
        return true;
    }

    /**
     * Each class must occur after the previous match and be followed by '>', '[' or the end of the
     * selector; an empty selector or hierarchy gives true. For example, selector "A>B[0]" with
     * hierarchy [A, B]: A at 0 is followed by '>', B is searched from 1, found at 2 and followed
     * by '[', so true; with [A, C], C is not found, so false.
     */
    public final boolean matchesSelectorChain(String currentSelector, List<String> comparedHierarchy) {
        if (!TextUtils.isEmpty(currentSelector) && !CollectionUtils.isEmpty(comparedHierarchy)) {
            int prevGroupPos = DEFAULT_INDEX;
            int currGroupPos;
            int lastGroupLength = DEFAULT_INDEX;

            for (String className : comparedHierarchy) {
                // The search resumes just past the previous match, so classes must appear in
                // hierarchy order without overlapping.
                currGroupPos = currentSelector.indexOf(className, prevGroupPos + lastGroupLength);
                if (currGroupPos == -1) {
                    return false;
                }
                // A class that ends the selector matches only if it is the last hierarchy entry:
                // any later entry is then searched past the end and not found.
                if ((currGroupPos + className.length()) == currentSelector.length()) {
                    lastGroupLength = className.length();
                    prevGroupPos = currGroupPos;
                    continue;
                }
                char charAtIndex = currentSelector.charAt(currGroupPos + className.length());
                if (charAtIndex == '>' || charAtIndex == '[') {
                    lastGroupLength = className.length();
                    prevGroupPos = currGroupPos;
                    continue;
                }
                return false;
            }
        }
        return true;
    }


    /**
     * Checks that the classes of the hierarchy appear in order in the selector of the other entry.
     * @param other entry to be matched.
     * @return {@code false} if not all classes are found in the selector.
     */
    public final boolean matchesSelectorOrdered(MaskViewProperty other) {
        // Picks the hierarchy and selector sides like matchesClassHierarchy, but checks no
        // delimiter after a class. It returns true as soon as the last class is found and false
        // for an empty hierarchy. For example, selector "A>B" with [A, B]: A is found at 0, B is
        // searched from 1 and found at 2, the count reaches 2, so true.
        int flag = DEFAULT_INDEX, length = DEFAULT_INDEX, index = DEFAULT_INDEX;
        List<String> list = this.negated ? this.classHierarchy : other.classHierarchy;
        String currentSelector = !this.negated ? this.selector : other.selector;
        for (String className : list) {
            // The first search starts at 0 because index and length both start at 0.
            index = currentSelector.indexOf(className, index + length);
            if (index == -1) {
                return false;
            }
            flag++;
            if (flag == list.size()) {
                return true;
            }
            length = className.length();
        }
        return false;
    }

    /**
     * @param other entry to be matched.
     * @return true if either entry matches by class hierarchy only and either entry has a selector.
     */
    public final boolean matchesClassNameFlag(MaskViewProperty other) {
        return (this.isMatchesEmptyOnly() || other.isMatchesEmptyOnly()) && (!TextUtils.isEmpty(getSelector()) || !TextUtils.isEmpty(other.getSelector()));
    }

    /**
     * @return true if this entry is negated and only a class hierarchy is set.
     */
    public final boolean computeMatchesEmptyOnly() {
        // Any other non-default value, such as a non-empty selector, class names or a viewId other
        // than -1, makes it false; visibility flags are not consulted.
        return negated &&
                !CollectionUtils.isEmpty(classHierarchy) &&
                viewId == -1 &&
                CollectionUtils.isEmpty(classNames) &&
                TextUtils.isEmpty(name) &&
                hash == 0 &&
                TextUtils.isEmpty(accessibilityLabel) &&
                TextUtils.isEmpty(selector) &&
                TextUtils.isEmpty(className) &&
                TextUtils.isEmpty(tag) &&
                TextUtils.isEmpty(text) &&
                TextUtils.isEmpty(contentDescription) && TextUtils.isEmpty(title) && TextUtils.isEmpty(hint);
    }

    /**
     * Compute the class names only matcher.
     * @return true if this entry is negated and only class names are set.
     */
    public final boolean computeMatchesClassNamesOnly() {
        // Same test as computeMatchesEmptyOnly with the roles of the hierarchy and class names
        // swapped.
        return negated &&
                CollectionUtils.isEmpty(classHierarchy) &&
                !CollectionUtils.isEmpty(classNames) &&
                viewId == -1 &&
                TextUtils.isEmpty(name) &&
                hash == 0 &&
                TextUtils.isEmpty(accessibilityLabel) &&
                TextUtils.isEmpty(selector) &&
                TextUtils.isEmpty(className) &&
                TextUtils.isEmpty(tag) &&
                TextUtils.isEmpty(text) &&
                TextUtils.isEmpty(contentDescription) && TextUtils.isEmpty(title) && TextUtils.isEmpty(hint);
    }

    @Override
    public String toString() {
        // Prints only some fields; texts, hint, title, hierarchy, class names and negated are left
        // out.
        return String.format("MaskViewProperty [id=%s; accLabel=%s; hash=%d; visibilityFlags=%s; selector=%s; className:%s; tag:%s;]",
                this.viewId, this.accessibilityLabel, this.hash, this.visibilityFlags, this.selector, this.className, this.tag);
    }
}
