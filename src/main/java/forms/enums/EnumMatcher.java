package forms.enums;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import app.ui.StringSource;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

/**
 * Looks up enum constants by their string value.
 */
public interface EnumMatcher {
    Enum<?> fromStringOrNull(String string);

    KClass getEnumClass();

    boolean getIgnoreCase();


    abstract class EnumMatcherHelper {
        /**
         * Throws IllegalStateException when no constant matches.
         */
        public static Enum requireFromString(EnumMatcher enumMatcher, @NotNull String string) {
            Enum enum1 = enumMatcher.fromStringOrNull(string);
            if (enum1 == null) {
                throw new IllegalStateException("No Enum with string = [" + string + "] is found!");
            }
            return enum1;
        }

        public static Enum fromStringOrDefault(
                EnumMatcher enumMatcher, @NotNull String string, Enum enum1) {
            Enum enum2 = enumMatcher.fromStringOrNull(string);
            return enum2 == null ? enum1 : enum2;
        }

        /**
         * The function gets the unmatched string and its result is cast to Enum.
         */
        public static Enum fromStringOrCompute(
                EnumMatcher enumMatcher, @NotNull String s, Function1 function1) {
            Enum enum1 = enumMatcher.fromStringOrNull(s);
            return enum1 == null ? (Enum) function1.invoke(s) : enum1;
        }

        /**
         * Every constant must implement StringSource or the cast fails. Returns the first match in
         * declaration order, or null if none match.
         */
        public static Enum findByString(EnumMatcher enumMatcher, @NotNull String s) {
            Enum[] allEnums = (Enum[]) JvmClassMappingKt.getJavaClass(enumMatcher.getEnumClass()).getEnumConstants();

            if (allEnums != null) {
                for (Enum enumConst : allEnums) {
                    StringSource stringSource = (StringSource) enumConst;
                    if (StringsKt.equals(stringSource.getString(), s, enumMatcher.getIgnoreCase())) {
                        return enumConst;
                    }
                }
            }
            return null;
        }
    }
}
