package forms.enums;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KClass;

/**
 * Base matcher: lookups go through EnumMatcherHelper, matching against each constant's
 * StringSource string.
 */
public abstract class EnumMatcherBase<T extends Enum<?>> implements EnumMatcher {
    private final KClass enumClass;
    private final boolean ignoreCase;

    @SuppressWarnings("unchecked")
    public T fromStringOrElse(String str, T enum1) {
        return (T) EnumMatcher.EnumMatcherHelper.fromStringOrDefault(this, str, enum1);
    }

    @SuppressWarnings("unchecked")
    public T fromStringOrElse(@NotNull String s, @NotNull Function1 function1) {
        return (T) EnumMatcher.EnumMatcherHelper.fromStringOrCompute(this, s, function1);
    }


    public EnumMatcherBase(KClass enumClass, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(enumClass, "enumClass");
        this.enumClass = enumClass;
        this.ignoreCase = ignoreCase;
    }

    public EnumMatcherBase(KClass enumClass) {
        this(enumClass, false);
    }

    /**
     * Default-argument constructor: when bit 2 of i is set, ignoreCase is taken as false whatever
     * z holds.
     */
    public EnumMatcherBase(KClass kclass, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(kclass, (i & 2) != 0 ? false : z);
    }

    /**
     * Throws IllegalStateException when no constant matches.
     */
    @SuppressWarnings("unchecked")
    public T fromString(String str) {
        return (T) EnumMatcher.EnumMatcherHelper.requireFromString(this, str);
    }

    @SuppressWarnings("unchecked")
    public T fromStringOrNull(String str) {
        return (T) EnumMatcher.EnumMatcherHelper.findByString(this, str);
    }

    public KClass getEnumClass() {
        return this.enumClass;
    }

    public boolean getIgnoreCase() {
        return this.ignoreCase;
    }
}
