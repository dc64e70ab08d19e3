package com.soltefen.mobile.externals;

/**
 * An activity whose content is one Compose view.
 */
public interface GlassboxComposeScreen {
    int composeViewId();
}
