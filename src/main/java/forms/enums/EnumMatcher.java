/*
 * Declares how a string maps to an enum constant, with static helpers that hold the shared lookup
 * and its fallbacks.
 */
package forms.enums;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import app.ui.StringSource;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

public interface EnumMatcher {
    Enum<?> fromStringOrNull(String string);

    KClass getEnumClass();

    boolean getIgnoreCase();


    abstract class EnumMatcherHelper {
        /**
         * Throws IllegalStateException naming the string when no constant matches.
         */
        public static Enum requireFromString(EnumMatcher enumMatcher, @NotNull String string) {
            Enum match = enumMatcher.fromStringOrNull(string);
            if (match == null) {
                throw new IllegalStateException("No Enum with string = [" + string + "] is found!");
            }
            return match;
        }

        public static Enum fromStringOrDefault(
                EnumMatcher enumMatcher, @NotNull String string, Enum defaultValue) {
            Enum match = enumMatcher.fromStringOrNull(string);
            return match == null ? defaultValue : match;
        }

        /**
         * compute receives the unmatched value and runs only when no constant matches.
         */
        public static Enum fromStringOrCompute(
                EnumMatcher enumMatcher, @NotNull String value, Function1 compute) {
            Enum match = enumMatcher.fromStringOrNull(value);
            return match == null ? (Enum) compute.invoke(value) : match;
        }

        /**
         * Scans the enum's constants in declaration order and returns the first whose StringSource
         * string equals value, ignoring case when getIgnoreCase is true. Returns null if none
         * match or the class is not an enum.
         */
        public static Enum findByString(EnumMatcher enumMatcher, @NotNull String value) {
            Enum[] allEnums = (Enum[]) JvmClassMappingKt.getJavaClass(enumMatcher.getEnumClass()).getEnumConstants();

            if (allEnums != null) {
                for (Enum enumConst : allEnums) {
                    // Every constant must implement StringSource, or this cast throws.
                    StringSource stringSource = (StringSource) enumConst;
                    if (StringsKt.equals(stringSource.getString(), value, enumMatcher.getIgnoreCase())) {
                        return enumConst;
                    }
                }
            }
            return null;
        }
    }
}
