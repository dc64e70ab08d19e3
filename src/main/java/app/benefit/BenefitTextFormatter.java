/*
 * Gathers static helpers for benefit, pharmacy and drug-search screens. Most format display text:
 * title casing, addresses, ZIP codes, distances, phone numbers, drug names and package sizes.
 * Placeholders are "--" or an em dash. Three private helpers support the public ones:
 * formatDistance ends in formatSearchDistance, formatPharmacyName goes through normalizeCvsName,
 * and joinOrEmDash defers to joinNonEmpty. The plan checks all read MemberInfo's singleton rx
 * coverage code, split on "_" into a prefix and a suffix, so their results follow whatever member
 * data is loaded when they are called. The class is abstract and has only static members, so it is
 * never instantiated.
 */
package app.benefit;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Data;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.regex.Pattern;

import app.font.FontRepository;

public abstract class BenefitTextFormatter {

    /**
     * Turns underscores into spaces and splits on single whitespace characters, skipping the empty
     * tokens left by runs of spaces. A word written exactly as the three-letter token checked
     * below is kept as it is, and words starting with "#" are dropped, so "STORE_#12  MAIN"
     * becomes "Store Main". Input that AppUtil.isBlank accepts is returned unchanged.
     */
    public static String toTitleCase(String params) {
        String title;
        if (!AppUtil.isBlank(params)) {
            String[] words = params.replace("_", " ").split("\\s");
            StringBuilder sb = new StringBuilder();

            for (String word : words) {
                if (!AppUtil.isNullOrBlank(word)) {
                    // Only the first character is uppercased, so a word like "#12" keeps its "#"
                    // first and is filtered out by the startsWith check below.
                    String CamelCaseWord = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
                    if (("CVS".equals(word))) {
                        sb.append(word).append(" ");
                    } else if (!CamelCaseWord.startsWith("#")) {
                        sb.append(CamelCaseWord).append(" ");
                    }
                }
            }

            title = sb.toString().trim();
        } else {
            title = params;
        }
        return title;
    }


    /**
     * Removes the two cached search values stored under these literal keys.
     */
    public static void clearSearchSettings() {
        CacheManager.getInstance().remove("rtbt_search_quantity");
        CacheManager.getInstance().remove("rtbt_search_supply_days");
    }

    /**
     * A non-blank ZIP is cut to five characters, so "900121234" becomes "90012"; with a blank ZIP
     * the result ends after the state.
     */
    public static String formatCityStateZip(String city, String state, String zip) {
        return !AppUtil.isBlank(zip)
                ? AppUtil.toTitleCaseName(city) + ", " + state + " " + truncateZip(zip)
                : AppUtil.toTitleCaseName(city) + ", " + state;
    }

    /**
     * Keeps the first digit after the point and drops the rest, so "12.345" gives "12.3" and
     * "0.78" gives "0.7". "5." splits to the single part "5" because split drops trailing empty
     * strings. Each result is placed into the search_distance resource, and blank input gives
     * "--".
     */
    public static String formatDistance(String distance, Context context) {
        String formatdistance;
        if (!AppUtil.isBlank(distance)) {
            if (distance.contains(".")) {
                String[] distanceParts = distance.split("\\.");

                if (distanceParts.length > 1) {
                    // A whole part that parses to zero is written as "0", so "00.5" becomes "0.5".
                    if (Integer.parseInt(distanceParts[0]) > 0) {
                        CharSequence dp = distanceParts[1].subSequence(0, 1);
                        formatdistance = distanceParts[0] + '.' + dp;
                        formatdistance = formatSearchDistance(formatdistance, context);
                    } else {
                        CharSequence dp = distanceParts[1].subSequence(0, 1);
                        formatdistance = "0." + dp;
                        formatdistance = formatSearchDistance(formatdistance, context);
                    }
                } else {
                    formatdistance = distanceParts[0];
                    formatdistance = formatSearchDistance(formatdistance, context);
                }
            } else {
                formatdistance = formatSearchDistance(distance, context);
            }
        } else {
            formatdistance = "--";
        }
        return formatdistance;
    }

    // Title-cases each comma separated part, leaving "ST 12345" state/zip parts and short parts as they are.
    public static String formatAddressTitleCase(String address) {
        // Uppercasing first means parts left alone stay in capitals; only an input made solely of
        // commas splits to zero parts and reaches the fallback below.
        String[] parts = address.toUpperCase().split(",");
        Pattern stateZipPattern = Pattern.compile("^\\S{2} \\d{5}");
        StringBuilder sb = new StringBuilder();
        if (parts.length > 0) {
            for (String part : parts) {
                // matches() needs the whole trimmed part to fit, so " CA 90012" stays as is while
                // " CA 90012-1234" is title-cased; parts of three characters or fewer, like " CA",
                // are also kept.
                if (part != null && part.trim().length() > 3 && !stateZipPattern.matcher(part.trim()).matches()) {
                    sb.append(AppUtil.toTitleCaseName(part));
                    sb.append(",");
                } else {
                    sb.append(part);
                    sb.append(",");
                }
            }
            // Removes only the final comma added by the loop; earlier parts keep their leading
            // spaces.
            return sb.toString().replaceAll(",$", "");
        }
        return AppUtil.toTitleCaseName(address);
    }

    /**
     * Keeps the first five characters, so "90012-1234" becomes "90012"; shorter input is returned
     * as is.
     */
    public static String truncateZip(String zip) {
        if (zip.length() > 5) {
            return zip.substring(0, 5);
        } else {
            return zip;
        }
    }

    /**
     * Each present field is followed by ", " and the ZIP by nothing, so with a blank ZIP the text
     * ends with the separator after the last field present.
     */
    public static String formatAutosuggestAddress(Autosuggestions address) {
        StringBuilder formattedAddress = new StringBuilder();

        if (!AppUtil.isBlank(address.getAddress1())) {
            formattedAddress.append(AppUtil.toTitleCaseWords(address.getAddress1())).append(", ");
        }
        if (!AppUtil.isBlank(address.getCity())) {
            formattedAddress.append(AppUtil.toTitleCaseWords(address.getCity())).append(", ");
        }
        if (!AppUtil.isBlank(address.getState())) {
            formattedAddress.append(address.getState().toUpperCase()).append(", ");
        }
        if (!AppUtil.isBlank(address.getZip())) {
            String zip = address.getZip();
            if (zip.length() > 5) {
                zip = zip.substring(0, 5);
            }

            formattedAddress.append(zip);
        }
        return formattedAddress.toString();
    }

    public static String formatRouteAndForm(DrugAutoSuggestion suggestion) {
        String dosageForm = suggestion.getDosageForm();
        String routeForm;

        // The three excluded route values are compared without regard to case; route "Oral" with
        // form "Tablet" gives "Oral Tablet".
        if (!AppUtil.isBlank(suggestion.getRoute())
                && !"does not apply".equalsIgnoreCase(suggestion.getRoute())
                && !"in vitro".equalsIgnoreCase(suggestion.getRoute())
                && !"External".equalsIgnoreCase(suggestion.getRoute())) {

            routeForm = suggestion.getRoute() + " " + dosageForm;
        } else {
            routeForm = dosageForm;
        }

        return routeForm;
    }

    public static String formatDrugDisplayName(DrugAutoSuggestion suggestion) {
        String requiredDisplayName = suggestion.getDisplayName();

        // Codes are matched without regard to case: "G" adds " (generic)", "B" or "T" adds "
        // (brand)", and any other code leaves the name unchanged.
        if ("G".equalsIgnoreCase(suggestion.getBrandNameCode())) {
            requiredDisplayName += " (generic)";
        } else if ("B".equalsIgnoreCase(suggestion.getBrandNameCode())
                || "T".equalsIgnoreCase(suggestion.getBrandNameCode())) {
            requiredDisplayName += " (brand)";
        }

        return requiredDisplayName;
    }

    public static String formatPackageSize(Data data, String packageSize) {
        StringBuilder packageSizeDescription = new StringBuilder();

        // For "EA" units the description leads ("bottle of 30"); otherwise the size and unit lead
        // ("30 ML bottle").
        if ("EA".equalsIgnoreCase(data.getPackageSizeUnitOfMeasure())) {
            packageSizeDescription.append(data.getPackageDescription())
                    .append(" ")
                    .append("of")
                    .append(" ")
                    .append(packageSize);
        } else {
            packageSizeDescription.append(packageSize)
                    .append(" ")
                    .append(data.getPackageSizeUnitOfMeasure())
                    .append(" ")
                    .append(data.getPackageDescription());
        }

        return packageSizeDescription.toString();
    }

    public static String formatNameTitleCase(String name) {
            // Unlike toTitleCase it keeps underscores and "#" words and has no blank check, so the
            // name must be non-null.
            String[] words = name.split("\\s");
            StringBuilder sb = new StringBuilder();

            for (String word : words) {
                if (!AppUtil.isNullOrBlank(word)) {
                    String CamelCaseWord = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
                    if (("CVS".equals(word))) {
                        sb.append(word).append(" ");
                    } else {
                        sb.append(CamelCaseWord).append(" ");
                    }
                }
            }

            return sb.toString().trim();
    }


    public static String formatPharmacyName(String fullPharmacyNameOrEmpty, Context context) {
        String requiredText;
        if (!AppUtil.isBlank(fullPharmacyNameOrEmpty)) {
            // Only the text before the first "#" is kept, so "Store #1234" is normalized as "Store
            // ".
            if (fullPharmacyNameOrEmpty.contains("#")) {
                String pharmacyName = fullPharmacyNameOrEmpty.split("#")[0];
                requiredText = normalizeCvsName(pharmacyName, context);
            } else {
                requiredText = normalizeCvsName(fullPharmacyNameOrEmpty, context);
            }
        } else {
            requiredText = "--";
        }
        return requiredText;
    }

    public static String getPharmacyNameOrError(String fullPharmacyName, Context context) {
        if (AppUtil.isBlank(fullPharmacyName)) {
            return context.getString(R.string.pharmacy_name_error);
        }
        // The part before "#" is returned untrimmed, with any trailing space kept.
        return fullPharmacyName.contains("#") ? fullPharmacyName.split("#")[0] : fullPharmacyName;
    }

    private static String formatSearchDistance(String Distance, Context mContext) {
        // The resource's format string decides where the distance text appears in the message.
        return mContext.getString(R.string.search_distance, Distance);
    }

    public static String formatPhoneNumber(String phoneDigitsOrEmpty, Context context) {
        String formattedPhoneNumber;

        // Needs at least 10 characters and uses only the first 10, split 3-3-4: "1234567890" gives
        // "123", "456" and "7890". Longer input loses its extra characters.
        if (!AppUtil.isBlank(phoneDigitsOrEmpty) && phoneDigitsOrEmpty.length() >= 10) {
            CharSequence areaCode = phoneDigitsOrEmpty.subSequence(0, 3);
            CharSequence set = phoneDigitsOrEmpty.subSequence(3, 6);
            CharSequence lineNumber = phoneDigitsOrEmpty.subSequence(6, 10);
            formattedPhoneNumber = context.getString(R.string.format_phone_number, areaCode, set, lineNumber);
        } else {
            formattedPhoneNumber = "--";
        }

        return formattedPhoneNumber;
    }

    public static String stripUsaSuffix(String address) {
        if (!AppUtil.isBlank(address)) {
            // Removes every ", USA" occurrence, not just a trailing one; blank input gives an
            // empty string.
            return address.replace(", USA", "");
        } else {
            return "";
        }
    }

    public static String getPriceErrorMessage(Context context, boolean isMemberCostNull) {
        final String errorMsg;

        if (isMemberCostNull) {
            errorMsg = context.getString(R.string.error_price_null);
        } else {
            errorMsg = context.getString(R.string.error_fetching_price);
        }

        return errorMsg;
    }

    public static Typeface getRegularTypeface() {
        return FontRepository.getInstance().getTypeface("ProximaNova-Regular");
    }

    public static Typeface getSemiboldTypeface() {
        return FontRepository.getInstance().getTypeface("ProximaNova-Semibold");
    }

    public static SpannableString underline(String text) {
        SpannableString content = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from being underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * Joins the non-blank arguments in their given order with single spaces, so ("A", "", "C")
     * gives "A C"; if all three are blank it returns an em dash.
     */
    public static String joinNonEmpty(String first, String second, String third) {
        if (!AppUtil.isBlank(first) && !AppUtil.isBlank(second) && !AppUtil.isBlank(third)) {
            return first + " " + second + " " + third;
        }
        if (!AppUtil.isBlank(first) && !AppUtil.isBlank(second)) {
            return first + " " + second;
        }
        if (!AppUtil.isBlank(first) && !AppUtil.isBlank(third)) {
            return first + " " + third;
        }
        if (!AppUtil.isBlank(second) && !AppUtil.isBlank(third)) {
            return second + " " + third;
        }
        if (!AppUtil.isBlank(first)) {
            return first;
        }
        if (!AppUtil.isBlank(second)) {
            return second;
        }
        if (!AppUtil.isBlank(third)) {
            return third;
        }
        return "—";
    }

	public static String joinOrEmDash(String first, String second, String third) {
		// The match is exact and case-sensitive, and it returns the em dash whatever the first two
		// values are.
		if (!AppUtil.isBlank(third) && third.equals("Miscellaneous")) {
			return "—";
		} else {
			return joinNonEmpty(first, second, third);
		}
	}

    private static String normalizeCvsName(String pharmacyName, Context context){
        String cvsAccurateFormat = context.getString(R.string.cvs_pharmacy_name);

        // If the trimmed name contains the resource text, ignoring case, the resource text itself
        // is returned in its exact form; otherwise the name goes through AppUtil.toTitleCaseName.
        if(pharmacyName.trim().toLowerCase().contains(cvsAccurateFormat.toLowerCase())){
            return cvsAccurateFormat;
        }else{
            return AppUtil.toTitleCaseName(pharmacyName);
        }
    }

    /**
     * All three conditions must hold: the suffix equals one of four fixed codes, the prefix starts
     * with "P", and the member is not in the group that isSpecificGroup checks.
     */
    public static boolean isPlanCategoryCWithP() {
        String coverageSuffix = getRxCoverageSuffix();
        return ("33CA".equalsIgnoreCase(coverageSuffix)
                || "33CB".equalsIgnoreCase(coverageSuffix)
                || "33CD".equalsIgnoreCase(coverageSuffix)
                || "33CE".equalsIgnoreCase(coverageSuffix))
                && getRxCoveragePrefix().startsWith("P") && !isSpecificGroup();
    }

    /**
     * A code without "_" gives an empty suffix, so this check and the two below are false.
     */
    public static boolean isPlan33M() {
        String coverageSuffix = getRxCoverageSuffix();
        return coverageSuffix.startsWith("33M");
    }

    public static boolean isPlan33ST() {
        String coverageSuffix = getRxCoverageSuffix();
        return coverageSuffix.startsWith("33S")
                && getRxCoveragePrefix().startsWith("T");
    }

    public static boolean isPlan33A() {
        String coverageSuffix = getRxCoverageSuffix();
        return coverageSuffix.startsWith("33A");
    }

    public static boolean isSpecificGroup() {
        String groupNumber = MemberInfo.getInstance().getGroupNumber();
        // equalsIgnoreCase returns false for a null group number, so a missing group is never the
        // specific group.
        return "W0051457".equalsIgnoreCase(groupNumber);
    }

    private static String getRxCoverageSuffix() {
        // "P1_33CA" gives suffix "33CA", and getRxCoveragePrefix below gives "P1". "ABC_" gives a
        // single part, because split drops trailing empty strings, so the result is "".
        String rxCoverageCode = MemberInfo.getInstance().getRxCoverageCode();
        return (!AppUtil.isNullOrBlank(rxCoverageCode)
                && rxCoverageCode.split("_").length > 1)
                ? rxCoverageCode.split("_")[1] : "";
    }

    private static String getRxCoveragePrefix() {
        String rxCoverageCode = MemberInfo.getInstance().getRxCoverageCode();
        return (!AppUtil.isBlank(rxCoverageCode)
                && rxCoverageCode.split("_").length > 1)
                ? rxCoverageCode.split("_")[0] : "";
    }
}
