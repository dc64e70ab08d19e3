/*
 * For every category except Debug, adds any extra data on the event to the ConfigRegistry kept at
 * config entry 13 and sets the registry's build() result as the event's payload; Debug events pass
 * unchanged.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.viewelement.ServiceLocator;

public class ExtraDataProcessor extends EventProcessor {
	
	public ExtraDataProcessor(ServiceLocator locator) {
        super(locator);
    }

	@Override
	public ProcessResult evaluate(InteractionEvent event, EventCategoryKind category) {
        if (category != EventCategoryKind.Debug) {
            final ConfigRegistry rst = (ConfigRegistry) config.get(13);
            if (event.getExtraData() != null) {
                rst.addExtraData(event.getExtraData());
            }
            // The payload is rebuilt and set even when the event has no extra data.
            event.setPayload(rst.build());
        }
        return ProcessResult.Processed;
	}
	
	
}
