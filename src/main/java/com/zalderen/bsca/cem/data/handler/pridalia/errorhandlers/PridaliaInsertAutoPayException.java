/*
 * Maps a failed autopay save to a user message and a category, with texts that differ between
 * inserting a new autopay and updating an existing one. initMessages reads string resources
 * through the held Context, builds the message map for the current updateMode, and then applies
 * the HTTP status and error code. setUpdateMode only stores the flag, so callers must set it
 * before setErrorCodes, or call refresh afterwards, for the texts to follow it. With a null
 * Context, nothing is built or chosen.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import android.content.Context;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Collections;
import java.util.HashMap;

public class PridaliaInsertAutoPayException extends PridaliaException {
    /**
     * The Context is needed to read string resources. When it is null, initMessages does nothing,
     * and messages and userMessage keep their previous values.
     */
    private Context context;
    /**
     * Starts false, so the insert texts are used until setUpdateMode(true) is followed by a
     * rebuild.
     */
    private boolean updateMode;

    /**
     * The map is built here while updateMode is still false, so a new instance starts with the
     * insert texts.
     */
    public PridaliaInsertAutoPayException(Context context) {
        this.context = context;
        initMessages();
    }

    // Picks the user message and category for the current HTTP status and error code.
    private void applyErrorCode() {
        // Tests 400, 401, 403, 422 and 500 in turn. Any other status takes the key-0 text and
        // category 0, and 404 has no branch of its own here.
        int httpCode = this.httpCode;
        if (httpCode != 400) {
            if (httpCode != 401) {
                if (httpCode != 403) {
                    if (httpCode != 422) {
                        if (httpCode != 500) {
                            this.userMessage = (String) this.messages.get(Integer.valueOf(0));
                            setCategory(0);
                            return;
                        }
                        this.userMessage = (String) this.messages.get(Integer.valueOf(26));
                        setCategory(26);
                    } else if (this.errorCode == 115) {
                        this.userMessage = (String) this.messages.get(Integer.valueOf(25));
                        setCategory(25);
                    } else {
                        this.userMessage = (String) this.messages.get(Integer.valueOf(0));
                        setCategory(0);
                    }
                } else {
                    this.userMessage = (String) this.messages.get(Integer.valueOf(23));
                    setCategory(23);
                }
            } else {
                this.userMessage = (String) this.messages.get(Integer.valueOf(22));
                setCategory(22);
            }
        } else {
            this.userMessage = (String) this.messages.get(Integer.valueOf(21));
            setCategory(21);
        }
    }

    // Messages depend on whether an existing autopay is updated or a new one is inserted.
    private void initMessages() {
        // The whole rebuild is skipped without a Context, since every text comes from getString.
        if (this.context != null) {
            HashMap messageMap = new HashMap();
            // Each entry picks the update or insert resources from updateMode at build time.
            // AppUtil.getErrorMessageOrDefault then resolves the first string, with the second as
            // its fallback.
            messageMap.put(Integer.valueOf(21), this.updateMode ? AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.update_autopay_default), this.context.getString(R.string.update_autopay_default_error_msg)) : AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.insert_autopay_default), this.context.getString(R.string.insert_autopay_default_error_msg)));
            messageMap.put(Integer.valueOf(22), this.updateMode ? AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.update_autopay_default), this.context.getString(R.string.update_autopay_default_error_msg)) : AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.insert_autopay_default), this.context.getString(R.string.insert_autopay_default_error_msg)));
            messageMap.put(Integer.valueOf(23), this.updateMode ? AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.update_autopay_default), this.context.getString(R.string.update_autopay_default_error_msg)) : AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.insert_autopay_default), this.context.getString(R.string.insert_autopay_default_error_msg)));
            messageMap.put(Integer.valueOf(25), this.updateMode ? AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.update_autopay_blocked), this.context.getString(R.string.update_autopay_blocked_error_msg)) : AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.insert_autopay_blocked), this.context.getString(R.string.update_autopay_blocked_error_msg)));
            messageMap.put(Integer.valueOf(26), this.updateMode ? AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.update_autopay_internal), this.context.getString(R.string.update_autopay_internal_error_msg)) : AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.insert_autopay_internal), this.context.getString(R.string.insert_autopay_internal_error_msg)));
            messageMap.put(Integer.valueOf(0), this.updateMode ? AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.update_autopay_default), this.context.getString(R.string.update_autopay_default_error_msg)) : AppUtil.getErrorMessageOrDefault(this.context.getString(R.string.insert_autopay_default), this.context.getString(R.string.insert_autopay_default_error_msg)));
            this.messages = Collections.unmodifiableMap(messageMap);
            applyErrorCode();
        }
    }

    /**
     * Both codes are stored before the rebuild so that applyErrorCode reads the new values.
     */
    public void setErrorCodes(int httpCode, int errorCode) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }

    /**
     * Rebuilds the messages and reapplies the stored codes, so a change made by setUpdateMode
     * takes effect without passing new codes.
     */
    public void refresh() {
        initMessages();
    }

    /**
     * Has no effect on userMessage until initMessages runs again through refresh or setErrorCodes.
     */
    public void setUpdateMode(boolean updateMode) {
        this.updateMode = updateMode;
    }
}
