/*
 * A stored scoring rule attached to a form field. The questions list lives only in memory, and
 * dbQuestions is the separate column that holds it in storage.
 */
package com.gardafen.members.sdk.data

import com.activeandroid.Model
import com.activeandroid.annotation.Column

data class Rule(
    @field:Column(name = "type")
    var type: String? = null,
    @field:Column(name = "score")
    var score: Int? = null,
    @field:Column(name = "comparator")
    var comparator: String? = null,
    var questions: List<String> = ArrayList(),
    @field:Column(name = "field")
    var field: FormField? = null
) : Model() {

    @field:Column(name = "questions")
    lateinit var dbQuestions: String

    /**
     * The questions list is copied, so editing the copy leaves this rule unchanged. dbQuestions is
     * not carried over and stays unset on the copy.
     */
    fun deepCopy(field: FormField): Rule {
        return Rule(type, score, comparator, ArrayList(questions), field)
    }
}
