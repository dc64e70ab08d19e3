/*
 * Reads FAQ entries from tooltip keys VBB_FAQ_1, VBB_FAQ_2 and upward, stopping at the first blank
 * one. Each entry is split into a question and an answer kept in two parallel lists.
 */
package app.vbb;

import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import app.logging.LoggerProvider;

class VbbFaqLoader implements LoggerProvider {

    private final List answers = new ArrayList();
    private final List questions = new ArrayList();

    /**
     * Splitting on ## gives these results: Q##A yields question Q with answer A trimmed; Q## or Q
     * yields an empty answer; ##A or ## adds nothing. Each question and its answer are added
     * together, so the lists keep equal length.
     */
    private void parseFaqs(final List faqList) {
        for (int i = 0; i < faqList.size(); i++) {
            if (!AppUtil.isNullOrBlank((String) faqList.get(i))) {
                final String[] faqParts = ((String) faqList.get(i)).split("##");
                if (faqParts.length > 0) {
                    // The question part
                    if (!AppUtil.isNullOrBlank(faqParts[0])) {
                        questions.add(faqParts[0]);
                        // The answer part
                        if (faqParts.length <= 1 || AppUtil.isNullOrBlank(faqParts[1])) {
                            answers.add("");
                        } else {
                            answers.add(faqParts[1].trim());
                        }
                    }
                }
            }
        }
    }

    void fetchFaqs() {
        final List faqList = new ArrayList();
        // Numbering starts at 1 and stops at the first blank key, so with keys 1, 2 and 4 set,
        // only 1 and 2 are read.
        int i = 1;
        while (true) {
            final String faq = AppUtil.getToolTipOrDefault("VBB_FAQ_" + i, "");
            if (AppUtil.isNullOrBlank(faq)) {
                break;
            }
            faqList.add(faq);
            i++;
        }
        parseFaqs(faqList);
    }

    List getAnswers() {
        return answers;
    }

    List getQuestions() {
        return questions;
    }
}
