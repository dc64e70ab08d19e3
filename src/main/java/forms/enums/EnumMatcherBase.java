/*
 * Gives enum matchers a stored enum class and case flag, delegating each lookup to the interface's
 * helpers and casting the result to T.
 */
package forms.enums;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KClass;

/**
 * The casts to T hold only if enumClass is T's class.
 */
public abstract class EnumMatcherBase<T extends Enum<?>> implements EnumMatcher {
    private final KClass enumClass;
    private final boolean ignoreCase;

    @SuppressWarnings("unchecked")
    public T fromStringOrElse(String value, T defaultValue) {
        // Returns defaultValue when nothing matches.
        return (T) EnumMatcher.EnumMatcherHelper.fromStringOrDefault(this, value, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public T fromStringOrElse(@NotNull String value, @NotNull Function1 compute) {
        // compute is called with value only on a miss, and its result is cast to T.
        return (T) EnumMatcher.EnumMatcherHelper.fromStringOrCompute(this, value, compute);
    }


    public EnumMatcherBase(KClass enumClass, boolean ignoreCase) {
        // Throws on a null class.
        Intrinsics.checkNotNullParameter(enumClass, "enumClass");
        this.enumClass = enumClass;
        this.ignoreCase = ignoreCase;
    }

    public EnumMatcherBase(KClass enumClass) {
        // Case-sensitive by default.
        this(enumClass, false);
    }

    /**
     * Default-argument constructor: when bit 2 of mask is set, ignoreCase is taken as false whatever
     * was passed.
     */
    public EnumMatcherBase(KClass enumClass, boolean ignoreCase, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(enumClass, (mask & 2) != 0 ? false : ignoreCase);
    }

    @SuppressWarnings("unchecked")
    public T fromString(String value) {
        // Use this only where a match is required; fromStringOrNull and fromStringOrElse avoid the
        // throw.
        return (T) EnumMatcher.EnumMatcherHelper.requireFromString(this, value);
    }

    @SuppressWarnings("unchecked")
    public T fromStringOrNull(String value) {
        // When several constants share a string, the first declared wins.
        return (T) EnumMatcher.EnumMatcherHelper.findByString(this, value);
    }

    public KClass getEnumClass() {
        return this.enumClass;
    }

    public boolean getIgnoreCase() {
        return this.ignoreCase;
    }
}
