/*
 * Turns a vision-claims JSON response into a VisionClaimsResponseBody and builds one flat claim
 * list across all members. The body is parsed reflectively, and then each member's non-null claims
 * are stamped with that member's identity fields, have their summary status rewritten to a display
 * label, and are collected. The collected list is sorted by service date and stored on the body
 * with setAllVisionClaims, so callers can read one list instead of walking the member array.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.mesvision.MESClaims;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsMember;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class VisionClaimsMemberDeserializer implements JsonDeserializer<VisionClaimsResponseBody> {

    @Override
    public VisionClaimsResponseBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Stays null when json is null or the requested type is not exactly
        // VisionClaimsResponseBody, and null is then returned.
        VisionClaimsResponseBody body = null;
        List<MESClaims> allClaimsList = new ArrayList<>();
        if (json != null && typeOfT == VisionClaimsResponseBody.class) {
            // A new Gson has no adapters registered, so it parses the fields reflectively and does
            // not call back into this deserializer for the same type.
            Gson gson = new Gson();
            body = gson.fromJson(json, VisionClaimsResponseBody.class);
            if (body != null) {
                VisionClaimsMember[] visionClaimsMembers = body.getVisionClaimsMembers();
                // With no members, setAllVisionClaims is never called and the body is returned as
                // Gson built it.
                if (visionClaimsMembers != null && visionClaimsMembers.length > 0) {
                    for (VisionClaimsMember visionClaimsMember : visionClaimsMembers) {
                        if (visionClaimsMember != null) {
                            MESClaims[] visionClaims = visionClaimsMember.getVisionClaims();
                            if (visionClaims != null && visionClaims.length > 0) {
                                for (MESClaims claims : visionClaims) {
                                    if (claims != null) {
                                        // Copies the parent member's fields onto each claim, so a
                                        // claim in the flat list still identifies its member.
                                        claims.setMemberId(visionClaimsMember.getMemberId());
                                        claims.setMemberName(visionClaimsMember.getMemberName());
                                        claims.setGroupName(visionClaimsMember.getGroupName());
                                        claims.setPolicyNumber(visionClaimsMember.getPolicyNumber());
                                        claims.setSubscriberName(visionClaimsMember.getSubscriberName());
                                        if (claims.getSummary() != null) {
                                            // Status matching ignores case, and a null status or
                                            // any other value is left unchanged. For example, a
                                            // status of PENDING becomes In-Process and Finalized
                                            // becomes Paid.
                                            if ("pending".equalsIgnoreCase(claims.getSummary().getStatus())) {
                                                claims.getSummary().setStatus("In-Process");
                                            } else if ("finalized".equalsIgnoreCase(claims.getSummary().getStatus()) || "PAID".equalsIgnoreCase(claims.getSummary().getStatus())) {
                                                claims.getSummary().setStatus("Paid");
                                            } else if ("denied".equalsIgnoreCase(claims.getSummary().getStatus())) {
                                                claims.getSummary().setStatus("Denied");
                                            }
                                        }
                                        // Only non-null claim entries are added, so the flat list
                                        // holds no nulls.
                                        allClaimsList.add(claims);
                                    }
                                }
                            }
                        }
                    }
                    // Newest service date first
                    Collections.sort(allClaimsList, (claims1, claims2) -> {
                        // Any claim whose date does not parse sorts after every dated claim and
                        // compares equal to other undated claims.
                        final Date date1 = AppUtil.parseIsoDateLoose(claims1.getServiceDate());
                        final Date date2 = AppUtil.parseIsoDateLoose(claims2.getServiceDate());
                        int result = 0;
                        if (date1 != null && date2 != null) {
                            // Returning 1 when the first date is earlier places that claim later
                            // in the list, which gives the descending order.
                            if (date1.before(date2)) {
                                result = 1;
                            } else if (date1.after(date2))
                                result = -1;
                        } else if (date1 != null) {
                            result = -1;
                        } else if (date2 != null) {
                            result = 1;
                        }
                        // Collections.sort is stable, so claims with equal or unparsable dates
                        // keep member order and then claim order.
                        return result;
                    });
                    // Set even when every member had no claims, which leaves an empty list.
                    body.setAllVisionClaims(allClaimsList);
                }
            }
        }
        return body;
    }
}
