package app.ui

import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Rule
import com.gardafen.members.sdk.views.SliderFieldView as FormSlider
import com.gardafen.members.sdk.views.FormFieldView as FormTextFieldContainer

/**
 * Utility for validating fields score based on a provided rules and other field values.
 *
 * @param allFields        list of fields which defines field structure and their definitions including rules
 * @param existingFields   list of fields which may contain field values
 */
class FieldRuleChecker(val allFields: List<FormField>, private val existingFields: List<FormField>) {
	
	/**
	 * Operator that specifies how to compare field score with the value
	 */
	private enum class Operator(val code: String) {
		/** field score should be equal to value */
		EQUAL("EQ"),
		
		/** field score should be greater than value */
		GREATER("GT"),
		
		/** field score should be greater than or equal to value */
		GREATER_OR_EQUAL("GTEQ")
	}
	
	/**
	 * Type of aggregating score from multiple fields
	 */
	private enum class AggregateType(val code: String) {
		/** sum the score from all the fields */
		SUM("SUM")
	}
	
	/**
	 * Sums the score from all the questions in the rule that have field encoded with their name.
	 *
	 * @param rule  Rule that defines the way of aggregating score and what are fields that will be summed
	 */
	private fun sumScore(rule: Rule): Int {
		// Rules whose type is not SUM contribute a score of 0, so only an operator that accepts 0
		// can match them.
		var score = 0
		if (rule.type == AggregateType.SUM.code) {
			// A question name listed twice is counted twice; e.g. two entries for a field scoring
			// 3 add 6.
			for (questionFieldName in rule.questions) {
				// where question is a name of the field to get value from
				val field = FormField.getFieldByName(existingFields, questionFieldName)
				// A question with no matching field in existingFields adds 0 instead of failing
				// the rule.
				val fieldScore = if (field != null) {
					when (field.type) {
						// a text field contributes the score of its selected dropdown option
						"formTextField" -> (field.view as FormTextFieldContainer).dropDown?.let {
							// The selected dropdown position indexes the field's options, so it
							// must lie within that list.
							field.options[it.selectedItemPosition].score
						}
						FormSlider.sliderType -> (field.view as FormSlider).fieldScore
						// rest of the field types return 0 or simply don't have scoring
						else -> 0
					} ?: 0
				} else 0
				// Scores of 2, 0 and 5 give 7 for a SUM rule, which passes GT 6 but fails EQ 8.
				score += fieldScore
			}
		}
		return score
	}
	
	/**
	 * Validates whether a score of a field is matching provided value, based on enabled rule.
	 *
	 * @param score  Score that will be compared to the one defined in the rule
	 * @param rule   Rule based on which the comparison will be made
	 */
	private fun matchesScore(score: Int, rule: Rule): Boolean {
		// a rule without a score never matches
		val ruleScore = rule.score?.toInt() ?: return false
		// An unrecognised comparator code makes the rule fail rather than pass.
		return when(rule.comparator) {
			// comparison will vary for different operators
			Operator.EQUAL.code -> score == ruleScore
			Operator.GREATER.code -> score > ruleScore
			Operator.GREATER_OR_EQUAL.code -> score >= ruleScore
			else -> false
		}
	}
	
	/**
	 * For field that contains rule executes validation and returns whether rule is met. For fields that don't have rules
	 * assigned, validation will always return true. Unknown fields are never satisfied.
	 *
	 * @param fieldName  Name of the field that rules and value will be checked for
	 */
	fun isFieldSatisfied(fieldName: String): Boolean {
		// get the field for which we will check whether rules are satisfied
		val field = FormField.getFieldByName(allFields, fieldName) ?: return false
		// get the rules defined for the field
		val rules = field.rules
		// Fields without rules always pass, which ends the recursion on dependent questions.
		if (rules.isEmpty()) return true
		
		// analyze the rule, this piece of code assumes that only first rule will be applied
		val rule = rules.first()
		// first get all the fields that rule is validating against
		return rule.questions.all { isFieldSatisfied(it) } &&
				// next summarize the score from all the fields considered in the rule
				matchesScore(sumScore(rule), rule)
	}
}
