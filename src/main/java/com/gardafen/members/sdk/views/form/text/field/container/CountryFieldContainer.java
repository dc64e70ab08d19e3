/*
 * Field container that also exposes its currently selected country option.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import com.gardafen.members.sdk.data.FieldOption;

public interface CountryFieldContainer extends FieldContainer {
    FieldOption getSelectedCountry();
}
