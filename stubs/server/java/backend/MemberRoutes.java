// Part of the stand-in for the app's backend (see BackendServer): the member service paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static backend.Json.a;
import static backend.Json.arr;
import static backend.Json.arrAt;
import static backend.Json.containsIgnoreCase;
import static backend.Json.filter;
import static backend.Json.find;
import static backend.Json.num;
import static backend.Json.o;
import static backend.Json.obj;
import static backend.Json.objs;
import static backend.Json.s;
import static backend.Json.within;

/**
 * Member service paths of the backend stand-in (SecureService sec/ and Verification ver/): profile,
 * coverage and preferences, benefits, claims, ID cards, providers, pharmacy, messages, appeals.
 * Each route reads the household named by the request's identifiers and filters or changes its data.
 */
final class MemberRoutes {
    private MemberRoutes() {
    }

    /** A route whose reply is the AIP success envelope around the computed body. */
    static BackendServer.Route aip(Function<Ctx, JsonElement> f) {
        return c -> c.ok(f.apply(c));
    }

    static void register(Map<String, BackendServer.Route> r) {
        // 4.1 member, coverage, profile, preferences
        r.put("sec/member/coverages/pcp/goi/delegation/rules/preference/v3", aip(MemberRoutes::coverage));
        r.put("sec/update/userprofile/v2", MemberRoutes::updateProfile);
        r.put("sec/members/email/lookup/v2", MemberRoutes::emailLookup);
        r.put("sec/member/otp/generation/v1", MemberRoutes::sendCode);
        r.put("ver/member/otp/generation/v1", MemberRoutes::sendCode);
        r.put("sec/member/otp/activation/v1", MemberRoutes::activate);
        r.put("ver/member/otp/activation/v1", MemberRoutes::activate);
        r.put("ver/member/forgot/username/v2", MemberRoutes::forgotUsername);
        r.put("sec/member/sfmc/update/contact/send/sms/v1", aip(c -> outbox(c, "SMS", c.q("phoneNumber", "mobileNumber", "phone"))));
        r.put("sec/rest/oauth/clients/v2", aip(c -> o("appDetails", arrAt(c.hh(), "thirdPartyApps"))));
        r.put("sec/members/vbb/details/v2", aip(c -> obj(c.hh(), "vbb")));
        r.put("sec/facetsDowntime/v2", aip(c -> o("isFacetsDown", s(c.st.settings(), "facetsDown"))));
        r.put("sec/sendnotification/v3", aip(c -> o("emailStatus", c.q("toAddress").isEmpty() ? "FAILURE" : s(outbox(c, "EMAIL", c.q("toAddress")), "status"))));
        r.put("sec/sso/attributes/dropoff/v2", aip(MemberRoutes::ssoDropoff));
        r.put("sec/member/banner/service/create/v1", aip(c -> banner(c, false)));
        r.put("sec/member/banner/service/dismiss/v1", aip(c -> banner(c, true)));
        r.put("sec/member/gardafen/sso/token/v1", aip(MemberRoutes::gardafenToken));
        r.put("sec/member/audit/log/v1", aip(MemberRoutes::auditLog));
        r.put("sec/member/contactus/v1", aip(c -> obj(c.hh(), "contacts")));
        // 4.2 benefits, care gaps, vision, dental
        r.put("sec/member/benefits/getcaregaps/v2", aip(c -> o("RankedResults", careGaps(c))));
        r.put("sec/member/benefits/captureresponse/v2", aip(MemberRoutes::captureCareGap));
        r.put("sec/product/benefits/summary/v3", aip(c -> o("coverages", o("coverage", byProduct(c, "summary", "productId")))));
        r.put("sec/product/benefits/details/v3", aip(c -> o("productBenefits", o("productBenefit", base64Texts(askedServices(c, byProduct(c, "details", "productId")))))));
        r.put("sec/product/benefits/copay/v3", aip(c -> o("productCopays", o("productCopay", byProduct(c, "copay", "productId")))));
        r.put("sec/product/benefits/mhprovider/v3", aip(c -> o("mhProviderDetails", o("mhProviderDetail", byProduct(c, "mhprovider", "productId")))));
        r.put("sec/product/benefits/maximums/v3", aip(c -> o("maximums", o("maximum", base64Texts(filter(byProduct(c, "maximums", "productId"), m -> c.all("serviceCode").isEmpty() || c.all("serviceCode").contains(s(m, "serviceCode"))))))));
        r.put("sec/product/benefits/plandoc/v2", aip(c -> o("catagoryDetails", o("catagoryDetail", byProduct(c, "plandoc", "facetsProductId")))));
        r.put("sec/member/benefits/claims/accumulation/v2", aip(MemberRoutes::accumulations));
        r.put("sec/seldenex/member/balance/v2", aip(c -> o("seldeNexBalances", obj(c.hh(), "hsa"))));
        r.put("sec/mesvision/jwt/token/v2", MemberRoutes::visionToken);
        r.put("sec/eyemedvision/jwt/token/v1", MemberRoutes::visionToken);
        r.put("sec/mesvision/eligibilityandbenefits/info/v2", aip(MemberRoutes::visionBenefits));
        r.put("sec/mesvision/claims/info/v2", aip(MemberRoutes::visionClaims));
        r.put("sec/mesvision/idcard/info/v2", aip(c -> o("members", filter(arrAt(vision(c, ""), "idCards"), m -> forPerson(c, s(m, "memberId"))))));
        r.put("sec/mesvision/idcard/print/v2", aip(MemberRoutes::visionCardPrint));
        r.put("sec/eyemedvision/member/lookup/v1", aip(MemberRoutes::eyemedLookup));
        r.put("sec/eyemedvision/claims/info/v1", aip(MemberRoutes::eyemedClaims));
        r.put("sec/eyemedvision/idcard/info/v1", aip(MemberRoutes::eyemedIdCard));
        r.put("sec/dbpdental/oauth2/token/v2", aip(MemberRoutes::dentalToken));
        r.put("sec/dbpdental/member/search/v2", aip(MemberRoutes::dentalMemberSearch));
        r.put("sec/dbpdental/eligibility/summary/v2", aip(c -> o("planMember", dentalEligibility(c))));
        r.put("sec/dbpdental/benefits/summary/v2", aip(c -> o("benefitsAndAccumulation", dentalBenefits(c))));
        r.put("sec/dbpdental/claims/summary/composite/v2", aip(MemberRoutes::dentalClaims));
        r.put("sec/dbpdental/claim/detail/v2", aip(MemberRoutes::dentalClaimDetail));
        r.put("sec/dbpdental/filenet/fetchEOBFile/v2", MemberRoutes::dentalEob);
        r.put("sec/dbpdental/idcard/fetch/v2", aip(MemberRoutes::dentalIdCard));
        r.put("sec/member/provider/auth/wrap/v3", aip(MemberRoutes::authorizations));
        // 4.3 claims, claim upload, appeals
        r.put("sec/facets/claims/summary/v4", aip(MemberRoutes::claimsSummary));
        r.put("sec/facets/claims/details/v4", aip(MemberRoutes::claimDetails));
        r.put("sec/member/claims/online/save/v1", aip(MemberRoutes::saveDraft));
        r.put("sec/member/claims/online/update/v1", aip(MemberRoutes::saveDraft));
        r.put("sec/member/claims/online/delete/v1", aip(MemberRoutes::deleteDraft));
        r.put("sec/member/claims/online/fetch/v1", aip(c -> o("claim", draft(c))));
        r.put("sec/member/claims/online/fetch/all/v1", aip(c -> o("claims", filter(arrAt(c.hh(), "drafts"), d -> forPerson(c, s(d, "memberIdentifier"))))));
        r.put("sec/member/claims/online/submission/v2", aip(MemberRoutes::submitClaim));
        r.put("sec/member/claims/filelog/insert/v1", aip(MemberRoutes::fileLog));
        r.put("sec/member/submitted/claims/online/save/v1", aip(MemberRoutes::saveSubmitted));
        r.put("sec/member/submitted/claims/online/fetch/all/v1", aip(c -> o("claims", filter(arrAt(c.hh(), "submittedClaims"), d -> forPerson(c, s(d, "memberIdentifier"))))));
        r.put("sec/file/upload/v1", aip(MemberRoutes::fileUpload));
        r.put("sec/mhkcasesubmitandlookup/appealgrievancebycriteria/v2", aip(MemberRoutes::appeals));
        r.put("sec/mhkcasesubmitandlookup/pharmacyappeal/rxpacriteria/v2", aip(c -> o("getRXPAResponse", o("rxPa", o("rxPA",
                filter(arrAt(c.hh(), "rxAppeals"), x -> forPerson(c, s(x, "memberId"))
                        && within(s(x, "receivedDate"), c.q("fromDate", "startDate"), c.q("toDate", "endDate"))))))));
        // 4.4 ID cards
        r.put("sec/member/idcard/download/v4", aip(MemberRoutes::idCard));
        r.put("sec/member/order/idcard/v4", MemberRoutes::orderIdCard);
        // 4.5 providers
        r.put("sec/member/provider/search/data/read/v3", aip(MemberRoutes::providerSearch));
        r.put("sec/member/provider/search/data/read/v2", aip(MemberRoutes::providerSearch));
        r.put("sec/member/provider/global/search/data/read/v1", aip(MemberRoutes::providerSearch));
        r.put("sec/member/provider/global/search/typeahead/v1", aip(MemberRoutes::typeahead));
        r.put("sec/member/provider/detail/data/read/v3", aip(MemberRoutes::providerDetail));
        r.put("sec/member/provider/detail/data/read/v2", aip(MemberRoutes::providerDetail));
        r.put("sec/member/provider/global/detail/data/read/v1", aip(MemberRoutes::providerDetail));
        r.put("sec/member/provider/metadata/specialty/v2", aip(MemberRoutes::specialties));
        r.put("sec/member/provider/metadata/criteria/v2", aip(MemberRoutes::searchCriteria));
        r.put("sec/member/provider/metadata/plans/v2", aip(MemberRoutes::providerPlans));
        r.put("sec/member/fad/integration/v2", aip(MemberRoutes::fadIntegration));
        r.put("sec/member/provider/reviews/multiple/v2", aip(MemberRoutes::readReviews));
        r.put("sec/member/provider/reviews/submit/v2", aip(MemberRoutes::submitReview));
        r.put("sec/member/provider/reviews/update/v2", aip(MemberRoutes::updateReview));
        // 4.6 pharmacy and drug price
        r.put("sec/pharmacy/claims/history/v1", aip(MemberRoutes::pharmacyClaims));
        r.put("sec/pharmacy/claims/history/minors/v1", aip(MemberRoutes::pharmacyClaims));
        r.put("sec/pharmacy/accumulations/v1", aip(MemberRoutes::rxAccumulations));
        r.put("sec/pharmacy/eob/getList/v1", aip(MemberRoutes::rxEobList));
        r.put("sec/member/rtbt/drug/elastic/search/v1", aip(c -> drugs(c, d -> containsIgnoreCase(s(d, "displayName"), c.q("inputText"))
                || containsIgnoreCase(s(d, "drugName"), c.q("inputText")))));
        r.put("sec/member/rtbt/drug/elastic/search/gpi10/v1", aip(c -> drugs(c, d -> s(d, "gpi_10").equals(c.q("gpi10")))));
        r.put("sec/member/rtbt/dsr/data/v1", aip(c -> obj(c.hh(), "currentRx")));
        r.put("sec/member/rtbt/get/dsr/v1", aip(MemberRoutes::rxPatient));
        r.put("sec/member/rtbt/ddp/v1", aip(MemberRoutes::drugPrice));
        r.put("sec/member/rtbt/dss/v1", aip(MemberRoutes::drugPackages));
        r.put("sec/member/rtbt/pharmacyList/v1", aip(MemberRoutes::pharmacyList));
        // 4.8 message center
        r.put("sec/member/message/center/read/v3", aip(c -> messages(c, false)));
        r.put("sec/member/message/center/read/v2", aip(c -> messages(c, false)));
        r.put("sec/member/message/center/update/v3", aip(c -> messages(c, true)));
        r.put("sec/member/message/center/update/v2", aip(c -> messages(c, true)));
        // documents
        r.put("sec/member/documents/search/v2", MemberRoutes::documentSearch);
        r.put("sec/member/documents/download/v2", c -> documentDownload(c, false));
        r.put("sec/member/documents/ifp/download/v2", c -> documentDownload(c, true));
        r.put("sec/pharmacy/report/download/v1", MemberRoutes::rxReport);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** True when the item belongs to the person the request names, or the request names the household. */
    static boolean forPerson(Ctx c, String memberId) {
        JsonObject p = c.person();
        return !Store.names(c, p) || memberId.isEmpty() || Store.personIds(p).contains(memberId);
    }

    /** As forPerson, and also for the family members the named person's coverage delegates to them. */
    static boolean forPersonOrDelegate(Ctx c, String memberId) {
        return forPerson(c, memberId) || find(arrAt(c.person(), "delegationDetails.delegationDetail"), "memberIdentifier", memberId) != null;
    }

    /** The household's list under benefits.{key}, narrowed to the product ids the request names. */
    static JsonArray byProduct(Ctx c, String key, String idField) {
        Set<String> ids = new HashSet<>(c.all("productId"));
        ids.addAll(c.all("productIdentifier"));
        ids.remove("");
        return filter(arrAt(c.hh(), "benefits." + key), b -> ids.isEmpty() || ids.contains(s(b, idField)));
    }

    /** The products' services narrowed to the service codes the request names, as for maximums; emptied subcategories and categories drop out. */
    static JsonArray askedServices(Ctx c, JsonArray products) {
        List<String> codes = c.all("serviceCode");
        for (JsonObject p : codes.isEmpty() ? List.<JsonObject>of() : objs(products)) {
            JsonObject categories = obj(p, "benefitsInfo.categories");
            for (JsonObject cat : objs(arrAt(categories, "category"))) {
                JsonObject subs = obj(cat, "subcategories");
                for (JsonObject sub : objs(arrAt(subs, "subcategory"))) {
                    obj(sub, "services").add("service", filter(arrAt(sub, "services.service"), sv -> codes.contains(s(sv, "serviceCode"))));
                }
                subs.add("subcategory", filter(arrAt(subs, "subcategory"), sub -> arrAt(sub, "services.service").size() > 0));
            }
            categories.add("category", filter(arrAt(categories, "category"), cat -> arrAt(cat, "subcategories.subcategory").size() > 0));
        }
        return products;
    }

    /** The benefit texts (formattedText, benefitFormattedText) Base64-encoded, as the app decodes them; the data file keeps them readable. */
    static JsonArray base64Texts(JsonArray copies) {
        for (JsonElement e : copies) {
            encodeTexts(e);
        }
        return copies;
    }

    private static void encodeTexts(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(MemberRoutes::encodeTexts);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getKey().matches("(benefitF|f)ormattedText") && f.getValue().isJsonPrimitive()) {
                    f.setValue(new com.google.gson.JsonPrimitive(b64(f.getValue().getAsString())));
                } else {
                    encodeTexts(f.getValue());
                }
            }
        }
    }

    static JsonObject outbox(Ctx c, String channel, String to) {
        JsonObject msg = o("id", c.st.next("MSG"), "status", "SUCCESS", "channel", channel, "to", to, "at", Json.now("yyyy-MM-dd'T'HH:mm:ss"),
                "request", c.json().deepCopy());
        c.st.outbox.add(msg);
        return msg;
    }

    static JsonObject user(Ctx c) {
        JsonObject u = c.user();
        return u != null ? u : new JsonObject();
    }

    // ---- 4.1 -----------------------------------------------------------------------------------

    /** The household's covered people; the one the request names is the logged-in member. */
    static JsonObject coverage(Ctx c) {
        JsonObject named = c.person();
        JsonArray people = new JsonArray();
        for (JsonObject p : objs(Store.people(c.hh()))) {
            JsonObject copy = p.deepCopy();
            copy.remove("ids");
            copy.addProperty("isLoggedInMember", String.valueOf(p == named));
            people.add(copy);
        }
        JsonObject body = o("planMembers", o("planMember", people));
        obj(c.hh(), "flags").entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
        return body;
    }

    /** Stores contact points, channels and notification preferences by type, consents by phone and channel type; read back by coverage. */
    static Object updateProfile(Ctx c) {
        JsonObject p = c.person();
        JsonObject req = obj(c.json(), "requestBody");
        if (!p.has("contactPoints")) {
            p.add("contactPoints", new JsonObject());
        }
        JsonArray points = arr(p.getAsJsonObject("contactPoints"), "contactPoint");
        replaceBy(points, arrAt(req, "contactPoints.contactPoint"), "type", "designation");
        replaceBy(arr(p, "preferredChannel"), arrAt(req, "preferredChannel"), "type");
        for (JsonObject n : objs(arrAt(req, "notificationPreferences"))) {
            n.addProperty("updateDate", Json.now("yyyy-MM-dd'T'HH:mm:ss"));
        }
        replaceBy(arr(p, "notificationPreferences"), arrAt(req, "notificationPreferences"), "type");
        replaceBy(arr(p, "consent"), arrAt(req, "memberConsent"), "phoneType", "channelType");
        if (!s(req, "newEmailAddress").isEmpty()) {
            p.addProperty("memberEmailAddress", s(req, "newEmailAddress"));
        }
        if (!s(req, "newLandlineNumber").isEmpty()) {
            p.addProperty("memberHomePhoneNumber", s(req, "newLandlineNumber"));
        }
        if (!s(req, "newCellPhoneNumber").isEmpty()) {
            replaceBy(points, a(o("type", "PHONE", "designation", "MOBILE", "phoneNumber", s(req, "newCellPhoneNumber"),
                    "formattedValue", s(req, "newCellPhoneNumber"), "isPrimary", "true", "lastUpdateDate", Json.now("yyyyMMdd"))), "type", "designation");
        }
        return c.ok(new JsonObject());
    }

    /** Replaces the entries of target that match an incoming entry on all the given keys, adds the rest. */
    static void replaceBy(JsonArray target, JsonArray incoming, String... keys) {
        for (JsonObject in : objs(incoming)) {
            for (int i = target.size() - 1; i >= 0; i--) {
                JsonObject t = target.get(i).getAsJsonObject();
                boolean same = true;
                for (String k : keys) {
                    same &= s(t, k).equalsIgnoreCase(s(in, k));
                }
                if (same) {
                    target.remove(i);
                }
            }
            target.add(in.deepCopy());
        }
    }

    /** 611: the address belongs to another member's account; else the lookup passes. */
    static Object emailLookup(Ctx c) {
        String email = c.q("emailAddress");
        for (JsonObject hh : objs(c.st.households())) {
            for (JsonObject p : objs(Store.people(hh))) {
                if (p != c.person() && email.equalsIgnoreCase(s(p, "memberEmailAddress"))) {
                    return c.fail("WARNING", "2", "611", "The email address is used by another account");
                }
            }
        }
        return c.ok(new JsonObject());
    }

    /** Sends a one-time code (the stand-in delivers the user's code from the data file to the outbox). */
    static Object sendCode(Ctx c) {
        JsonObject u = "ver".equals(c.prefix) ? userByKey(c) : user(c);
        if (u == null || u.size() == 0) {
            return c.fail("406", "No pending verification for this member");
        }
        String to = c.q("emailAddressText", "emailAddress");
        outbox(c, "EMAIL", to.isEmpty() ? s(u, "username") : to).addProperty("code", s(u, "otp"));
        u.addProperty("pendingEmail", to);
        JsonObject p = Json.find(Store.people(c.st.household(u)), "memberIdentifier", s(u, "person"));
        return c.ok(o("memberEmailId", to.isEmpty() ? s(p, "memberEmailAddress") : to, "memberId", s(u, "person")));
    }

    /** Pre-login requests name the member by consumerPersonKey or memberId. */
    private static JsonObject userByKey(Ctx c) {
        Set<String> vals = c.values();
        for (JsonObject u : objs(c.st.users())) {
            if (vals.contains(s(u, "person")) || vals.contains(s(u, "uid")) || vals.contains(b64(s(u, "uid")))) {
                return u;
            }
        }
        return null;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Checks the security token (plain or base64) against the member's code; 407 (406 pre-login) when it does not match. */
    static Object activate(Ctx c) {
        boolean pre = "ver".equals(c.prefix);
        JsonObject u = pre ? userByKey(c) : user(c);
        String token = c.q("securityToken");
        if (u == null || u.size() == 0 || !(s(u, "otp").equals(token) || b64(s(u, "otp")).equals(token))) {
            if (!pre) {
                return c.fail("407", "Invalid OTP");
            }
            // An old link: the app asks for a new one with the address and member it names.
            JsonObject expired = c.fail("406", "The verification link has expired");
            if (u != null) {
                expired.add("responseBody", o("memberEmailId", unverifiedEmail(c, u), "memberId", s(u, "person")));
            }
            return expired;
        }
        JsonObject p = Json.find(Store.people(c.st.household(u)), "memberIdentifier", s(u, "person"));
        if (!s(u, "pendingEmail").isEmpty()) {
            p.addProperty("memberEmailAddress", s(u, "pendingEmail"));
        }
        u.addProperty("emailVerified", true);
        u.addProperty("emailVerifiedAt", Json.now("yyyy-MM-dd'T'HH:mm:ss"));
        return c.ok(o("memberEmailId", s(p, "memberEmailAddress"), "memberId", s(p, "memberIdentifier"),
                "memberFirstName", s(p, "memberFirstName"), "memberLastName", s(p, "memberLastName"), "memberDateOfBirth", s(p, "memberDateOfBirth")));
    }

    /** The address the user's verification is for: the new one asked for, else the member's. */
    static String unverifiedEmail(Ctx c, JsonObject u) {
        JsonObject p = Json.find(Store.people(c.st.household(u)), "memberIdentifier", s(u, "person"));
        return s(u, "pendingEmail").isEmpty() ? s(p, "memberEmailAddress") : s(u, "pendingEmail");
    }

    /** Finds user names by email, or by name and date of birth (and subscriber id when given). */
    static Object forgotUsername(Ctx c) {
        String email = c.q("memberEmailAddress");
        JsonArray found = new JsonArray();
        for (JsonObject u : objs(c.st.users())) {
            JsonObject hh = c.st.household(u);
            JsonObject p = Json.find(Store.people(hh), "memberIdentifier", s(u, "person"));
            boolean byEmail = !email.isEmpty() && email.equalsIgnoreCase(s(p, "memberEmailAddress"));
            boolean byName = !c.q("memberLastName").isEmpty() && c.q("memberLastName").equalsIgnoreCase(s(p, "memberLastName"))
                    && c.q("memberFirstName").equalsIgnoreCase(s(p, "memberFirstName"))
                    && Json.date(c.q("dateOfBirth")) != null && Json.date(c.q("dateOfBirth")).equals(Json.date(s(p, "memberDateOfBirth")))
                    && (c.q("subscriberId").isEmpty() || Store.ids(hh).contains(c.q("subscriberId")));
            if (byEmail || byName) {
                found.add(o("memberInfo", s(u, "username"), "email", s(p, "memberEmailAddress")));
            }
        }
        if (found.size() == 0) {
            return c.fail("404", "No account matches the details given");
        }
        outbox(c, "EMAIL", s(found.get(0), "email"));
        return c.ok(o("memberEmailAddress", s(found.get(0), "email"), "memberDetails", found));
    }

    static JsonObject ssoDropoff(Ctx c) {
        String target = c.q("targetResource", "targetPage", "target", "ssoType", "businessTransactionType");
        return o("autheticationReferenceIdentifier", c.st.grant(user(c), "sso", "ssoTarget", target, "member", s(c.person(), "memberIdentifier")));
    }

    /** The next banner of the requested type, of the member the request names (each has her own), that has not been dismissed; dismiss records the date. */
    static JsonObject banner(Ctx c, boolean dismiss) {
        String id = c.q("bannerId");
        for (JsonObject b : objs(arrAt(c.hh(), "banners"))) {
            boolean match = s(b, "memberIdentifier").equals(s(c.person(), "memberIdentifier"))
                    && (id.isEmpty() ? (c.q("bannerType").isEmpty() || c.q("bannerType").equals(s(b, "bannerType"))) : id.equals(s(b, "bannerId")));
            if (match && (dismiss || !"Y".equals(s(b, "dismissFlag")))) {
                if (dismiss) {
                    b.addProperty("dismissFlag", "Y");
                    b.addProperty("dismissDate", Json.now("yyyy-MM-dd"));
                }
                return b.deepCopy();
            }
        }
        return new JsonObject();
    }

    /**
     * One-time SSO token for the telehealth SDK's token_login, for the member the request names;
     * the member must be in the signed-in user's household and the name sent must be the member's.
     * A member without a virtual care account gets one too: the SDK then registers them.
     */
    static JsonObject gardafenToken(Ctx c) {
        JsonObject p = c.person();
        JsonObject body = obj(c.json(), "requestBody");
        JsonObject hh = c.st.household(user(c));
        if (hh == null) {
            throw new Store.Halt(200, c.fail("404", "No member matches the request"));
        }
        if (!s(body, "lastName").isEmpty() && !s(body, "lastName").equalsIgnoreCase(s(p, "memberLastName"))) {
            throw new Store.Halt(200, c.fail("400", "The member details do not match"));
        }
        return o("gardafenAuthToken", c.st.grant(user(c), "sso", "ssoTarget", "GARDAFEN", "member", s(p, "memberIdentifier")));
    }

    /** Stores the audit record as received, with the time it arrived. */
    static JsonObject auditLog(Ctx c) {
        JsonObject record = obj(c.json(), "requestBody.auditRequest").deepCopy();
        if (record.size() == 0) {
            throw new Store.Halt(200, c.fail("400", "No audit record in the request"));
        }
        String id = c.st.next("AUD");
        record.addProperty("auditId", id);
        record.addProperty("receivedAt", Json.now("yyyy-MM-dd'T'HH:mm:ss"));
        arr(c.st.data, "auditLog").add(record);
        return o("statusCode", "0", "statusDesc", "Audit record " + id + " stored", "statusTrace", c.transactionId());
    }

    // ---- 4.2 -----------------------------------------------------------------------------------

    /** The open care gaps of the members whose customer ids the request names. */
    static JsonArray careGaps(Ctx c) {
        Set<String> asked = new HashSet<>();
        arrAt(c.json(), "requestBody.careGapsRequest.customerIDs").forEach(e -> asked.add(e.getAsString()));
        Set<String> members = new HashSet<>();
        for (JsonObject p : objs(Store.people(c.hh()))) {
            if (asked.contains(customerId(p))) {
                members.add(s(p, "memberIdentifier"));
            }
        }
        return filter(arrAt(c.hh(), "careGaps"), g -> members.contains(s(g, "memberIdentifier")) && s(g, "Outcome").isEmpty());
    }

    /** The care-gap customer id of a member: subscriber id, group, FACETS, suffix (its last digit when it starts with 0), 042. */
    static String customerId(JsonObject p) {
        String suffix = s(p, "memberIdentifierSuffixNumber");
        if (suffix.startsWith("0")) {
            suffix = suffix.substring(suffix.length() - 1);
        }
        return s(p, "subscriberIdentifier") + s(p, "groupNumber") + "FACETS" + suffix + "042";
    }

    /** Records the member's answer on the ranked result; answered gaps drop out of the list. */
    static JsonObject captureCareGap(Ctx c) {
        int n = 0;
        for (JsonObject in : objs(arrAt(c.json(), "requestBody.RankedResults"))) {
            JsonObject g = find(arrAt(c.hh(), "careGaps"), "InteractionID", s(in, "InteractionID"));
            if (g != null) {
                g.addProperty("Outcome", s(in, "Outcome").isEmpty() ? "Accepted" : s(in, "Outcome"));
                n++;
            }
        }
        return o("status", n > 0 ? "OK" : "NO_MATCH", "message", "Responses captured: " + n);
    }

    /**
     * Accumulator limits whose period overlaps the requested one, each with the individual figures
     * (its "members" entry) of the member the request names by suffix, else of the signed-in member.
     */
    static JsonObject accumulations(Ctx c) {
        String from = c.q("requestPeriodStartDate");
        String to = c.q("requestPeriodEndDate");
        JsonObject named = find(Store.people(c.hh()), "memberIdentifierSuffixNumber", c.q("memberIdentifierSuffixNumber"));
        JsonObject p = named != null ? named : c.person();
        JsonArray list = new JsonArray();
        for (JsonObject acc : objs(arrAt(c.hh(), "accumulations"))) {
            JsonObject copy = acc.deepCopy();
            JsonArray limits = filter(arrAt(acc, "benefitLimits.benefitLimit"), l -> overlaps(s(l, "startDate"), s(l, "endDate"), from, to));
            for (JsonObject limit : objs(limits)) {
                Json.merge(limit, obj(limit, "members." + s(p, "memberIdentifier"))).remove("members");
            }
            copy.add("benefitLimits", o("benefitLimit", limits));
            list.add(copy);
        }
        return o("planMember", o("subscriberIdentifier", s(p, "subscriberIdentifier"), "groupNumber", s(p, "groupNumber"),
                "memberIdentifierSuffixNumber", s(p, "memberIdentifierSuffixNumber"), "benefitAccumulations", o("benefitAccumulation", list)));
    }

    static boolean overlaps(String start, String end, String from, String to) {
        LocalDate s0 = Json.date(start);
        LocalDate e0 = Json.date(end);
        LocalDate f = Json.date(from);
        LocalDate t = Json.date(to);
        return (t == null || s0 == null || !s0.isAfter(t)) && (f == null || e0 == null || !e0.isBefore(f));
    }

    static JsonObject vision(Ctx c, String key) {
        JsonObject v = obj(c.hh(), "vision");
        if (v.size() == 0) {
            throw new Store.Halt(200, c.fail("404", "The member has no vision coverage"));
        }
        return key.isEmpty() ? v : obj(v, key);
    }

    /** The vision benefits of the member the request names (memberId: a member id or suffix), else of the signed-in member. */
    static JsonObject visionBenefits(Ctx c) {
        JsonObject benefits = vision(c, "benefits").deepCopy();
        String named = c.q("memberId");
        JsonObject p = named.isEmpty() ? null : find(Store.people(c.hh()), "memberIdentifierSuffixNumber", named);
        if (p == null && !named.isEmpty()) {
            p = find(Store.people(c.hh()), "memberIdentifier", named);
        }
        String id = s(p != null ? p : c.person(), "memberIdentifier");
        benefits.add("members", filter(arrAt(benefits, "members"), m -> id.equals(s(m, "memberId"))));
        return benefits;
    }

    /** Vendor token for vision calls, also sent as the mes_token_new header. */
    static Object visionToken(Ctx c) {
        vision(c, "");
        String token = c.st.grant(user(c), "vision", "member", s(c.person(), "memberIdentifier"));
        c.header("mes_token_new", token);
        return o("responseHeader", c.st.header(c.transactionId(), "SUCCESS", "0", "0", "Success"), "responseBody", o("token", token));
    }

    /**
     * Vision claims of the named person and of the family members delegated to them (all when the
     * household is named), grouped by member.
     */
    static JsonObject visionClaims(Ctx c) {
        JsonArray all = filter(arrAt(vision(c, ""), "claims"), m -> forPersonOrDelegate(c, s(m, "memberId"))
                && within(s(m, "serviceDate"), c.q("startDate", "fromDate"), c.q("endDate", "toDate")));
        Map<String, JsonObject> byMember = new LinkedHashMap<>();
        for (JsonObject claim : objs(all)) {
            JsonObject m = byMember.computeIfAbsent(s(claim, "memberId"), k -> o("memberId", k, "memberName", s(claim, "memberName"),
                    "subscriberName", s(claim, "subscriberName"), "groupName", s(claim, "groupName"), "policyNumber", s(claim, "policyNumber"), "claims", a()));
            m.getAsJsonArray("claims").add(claim.deepCopy());
        }
        return o("members", Json.el(new ArrayList<>(byMember.values())), "allVisionClaims", all);
    }

    static JsonObject visionCardPrint(Ctx c) {
        List<String> lines = new ArrayList<>();
        for (JsonObject m : objs(arrAt(vision(c, ""), "idCards"))) {
            if (forPerson(c, s(m, "memberId"))) {
                lines.add(s(m, "memberName") + "  ID " + s(m, "memberId") + "  Group " + s(m, "groupName"));
                lines.add("Exam " + s(m, "examFrequency") + "  Lenses " + s(m, "lensFrequency") + "  Frames $" + s(m, "frameAllowance"));
            }
        }
        String blob = Base64.getEncoder().encodeToString(Store.pdf("Vision ID card", lines));
        return o("mesVisionIdcard", o("mesVisionIdCardBlob", blob));
    }

    static JsonObject eyemedLookup(Ctx c) {
        JsonObject p = eyemedMember(c);
        return o("mirivexMemberId", s(obj(c.hh(), "vision"), "vendorMemberId") + s(p, "memberIdentifierSuffixNumber"),
                "clientMemberId", s(p, "memberIdentifier"), "memberLastName", s(p, "memberLastName"), "memberFirstName", s(p, "memberFirstName"),
                "memberMiddleInitial", s(p, "memberMiddleInitial"), "memberType", s(p, "relationshipToSubscriberDescription"),
                "groupName", s(p, "groupName"), "groupId", s(p, "groupNumber"), "mirivexTransactionId", c.st.next("MVX"));
    }

    /** The EyeMed member the request names; a date of birth in the request must be the member's. */
    static JsonObject eyemedMember(Ctx c) {
        vision(c, "");
        JsonObject p = c.person();
        LocalDate dob = Json.date(c.q("dateOfBirth"));
        if (dob != null && !dob.equals(Json.date(s(p, "memberDateOfBirth")))) {
            throw new Store.Halt(200, c.fail("404", "No vision member matches the date of birth"));
        }
        return p;
    }

    /** EyeMed claims of the member, grouped by member as the vision claims are, with the plan's member id. */
    static JsonObject eyemedClaims(Ctx c) {
        eyemedMember(c);
        JsonObject out = visionClaims(c);
        for (JsonObject m : objs(out.getAsJsonArray("members"))) {
            m.addProperty("bscmemberId", s(m, "memberId"));
        }
        return out;
    }

    /** The member's EyeMed ID card as a base64 PNG image. */
    static JsonObject eyemedIdCard(Ctx c) {
        JsonObject p = eyemedMember(c);
        JsonObject card = find(arrAt(vision(c, ""), "idCards"), "memberId", s(p, "memberIdentifier"));
        if (card == null) {
            throw new Store.Halt(200, c.fail("404", "No vision ID card for member " + s(p, "memberIdentifier")));
        }
        byte[] png = Store.png(s(card, "coverageType"), List.of(s(card, "memberName"),
                "Member ID " + s(obj(c.hh(), "vision"), "vendorMemberId") + s(p, "memberIdentifierSuffixNumber"),
                "Group " + s(card, "groupName") + "  Policy " + s(card, "policyNumber"), "Subscriber " + s(card, "subscriberName"),
                "Exam " + s(card, "examFrequency") + "  Lenses " + s(card, "lensFrequency"),
                "Frames $" + s(card, "frameAllowance") + " " + s(card, "frameFrequency").toLowerCase(java.util.Locale.US),
                "Copay " + s(card, "copayment")));
        return o("mirivexVisionIdCard", o("mirivexVisionIdCardBlob", Base64.getEncoder().encodeToString(png)));
    }

    static JsonObject dental(Ctx c, String key) {
        JsonObject d = obj(c.hh(), "dental");
        if (d.size() == 0) {
            throw new Store.Halt(200, c.fail("404", "The member has no dental coverage"));
        }
        return key.isEmpty() ? d : obj(d, key);
    }

    static JsonObject dentalToken(Ctx c) {
        dental(c, "");
        String access = c.st.grant(user(c), "dental");
        String service = c.st.grant(user(c), "dental-service");
        return o("token", o("accessToken", access, "access_token", access, "tokenType", "Bearer", "expiresIn", "1800"),
                "serviceToken", o("service_token", service));
    }

    /** The dental members of the subscriber that the search names (memberSearch.memberId). */
    static JsonObject dentalMemberSearch(Ctx c) {
        JsonArray list = new JsonArray();
        JsonObject elig = dental(c, "eligibility");
        for (JsonObject m : c.q("memberId").equals(s(elig, "subscriberId")) ? objs(arrAt(elig, "memberDetails")) : List.<JsonObject>of()) {
            JsonObject prof = obj(m, "memberProfile");
            list.add(o("identifiers", o("memberKey", s(m, "memberContrivedKey"), "subscribersMemberKey", s(m, "subscriberContrivedKey"),
                    "subscriberEmployeeId", s(elig, "employeeId"), "subscriberId", s(elig, "subscriberId")),
                    "dateOfBirth", s(prof, "dateOfBirth"), "memberSuffix", s(m, "memberSuffix"), "relationshipCode", m.get("memberRelation"),
                    "gender", o("codeValue", s(prof, "gender"), "codeDesc", "F".equals(s(prof, "gender")) ? "Female" : "Male"),
                    "groupInfo", o("groupID", s(m, "groupId"), "groupPolicyNumber", s(elig, "groupPolicyNumber"), "groupName", s(m, "groupName"),
                            "parentGroupIdentifier", s(m, "parentGroupIdentifier"), "parentGroupName", s(m, "parentGroupName"), "ehbIndicator", s(m, "ehbIndicator"))));
        }
        return o("planMember", list);
    }

    /** The subscriber's dental members, those of the date of birth the search names first (the app takes the first for the member asked for). */
    static JsonObject dentalEligibility(Ctx c) {
        JsonObject elig = dental(c, "eligibility").deepCopy();
        LocalDate dob = Json.date(c.q("dateOfBirth"));
        java.util.function.Predicate<JsonObject> asked = m -> dob != null && dob.equals(Json.date(s(m, "memberProfile.dateOfBirth")));
        JsonArray members = filter(arrAt(elig, "memberDetails"), asked);
        members.addAll(filter(arrAt(elig, "memberDetails"), asked.negate()));
        elig.add("memberDetails", members);
        return elig;
    }

    /**
     * The dental plan's benefits, each plan-level limit and deductible with the member figures (its
     * "members" entry) of the member contrived key the request names, else of the named or signed-in member.
     */
    static JsonObject dentalBenefits(Ctx c) {
        JsonObject benefits = dental(c, "benefits").deepCopy();
        String key = c.q("memberContrivedKey");
        if (key.isEmpty()) {
            key = s(find(arrAt(dental(c, "eligibility"), "memberDetails"), "memberSuffix", s(c.person(), "memberIdentifierSuffixNumber")), "memberContrivedKey");
        }
        for (JsonObject level : objs(arrAt(benefits, "planLevelBenefits"))) {
            for (String info : List.of("planLevelLimitInfo", "planLevelDeductibleInfo")) {
                Json.merge(obj(level, info), obj(level, info + ".members." + key)).remove("members");
            }
        }
        return benefits;
    }

    /** Dental claims from the requested service date on, for the member contrived keys the request names. */
    static JsonObject dentalClaims(Ctx c) {
        Set<String> keys = new HashSet<>(c.all("memberContrivedKey"));
        keys.remove("");
        JsonArray all = filter(arrAt(dental(c, ""), "claims"), d -> (keys.isEmpty() || keys.contains(s(d, "member.memberContrivedKey")))
                && within(s(d, "dateOfService.startDate"), c.q("claimServiceFromDate"), null));
        for (JsonObject d : objs(all)) {
            d.remove("detail");
        }
        return o("dentalClaimsList", a(o("dentalClaim", all, "thresholdIndicator", "N")), "allDentalClaims", all);
    }

    static JsonObject dentalClaim(Ctx c) {
        JsonObject d = find(arrAt(dental(c, ""), "claims"), "claimId", c.q("claimId"));
        if (d == null) {
            throw new Store.Halt(200, c.fail("404", "No dental claim " + c.q("claimId")));
        }
        return d;
    }

    static JsonObject dentalClaimDetail(Ctx c) {
        JsonObject d = dentalClaim(c);
        JsonObject detail = Json.merge(o("claimId", s(d, "claimId"), "dateReceived", s(d, "receiveDate"), "dateProcessed", s(d, "processedDate"),
                "dateOfService", d.get("dateOfService"), "claimStatus", d.get("claimStatusCode"), "claimPaidDate", s(d, "paidDate"),
                "totalCharge", s(d, "totalCharge"), "totalAmountPayable", s(d, "totalAmountPayable"),
                "totalPatientResponsibility", s(d, "totalPatientResponsibility"), "claimNetworkIndicator", s(d, "networkIndicator"),
                "claimlevelDeductibleAmount", s(d, "claimLevelDeductibleAmount"),
                "memberInfo", o("memberName", obj(d, "member.name")), "providerInfo", o("providerName", obj(d, "provider.providerName")),
                "productId", d.get("productId")), obj(d, "detail"));
        return o("dentalClaim", o("dentalClaim", detail));
    }

    /** The EOB of a dental claim (by document control number) as PDF bytes. */
    static Object dentalEob(Ctx c) {
        String dcn = c.q("dcn");
        for (JsonObject d : objs(arrAt(dental(c, ""), "claims"))) {
            if (dcn.equals(s(d, "detail.claimDocumentId")) || dcn.equals(s(d, "claimId"))) {
                c.contentType = "application/pdf";
                return Store.pdf("Dental Explanation of Benefits", List.of("Claim " + s(d, "claimId"),
                        "Provider " + s(d, "provider.providerName.firstName") + " " + s(d, "provider.providerName.lastName"),
                        "Service date " + s(d, "dateOfService.startDate"), "Billed " + s(d, "totalCharge"),
                        "Plan paid " + s(d, "totalAmountPayable"), "You owe " + s(d, "totalPatientResponsibility")));
            }
        }
        throw new Store.Halt(404, o("error", "No EOB for document " + dcn));
    }

    static JsonObject dentalIdCard(Ctx c) {
        // The search names the subscriber and the member's sequence number ("00" the subscriber).
        String member = c.q("memberId") + c.q("memberSequence");
        JsonArray cards = filter(arrAt(dental(c, ""), "idCards"), card -> c.q("memberId").isEmpty() || member.equals(s(card, "memberId")));
        JsonArray images = new JsonArray();
        for (JsonObject card : objs(cards)) {
            byte[] pdf = Store.pdf("Dental ID card", List.of(s(card, "firstName") + "  ID " + s(card, "memberId"),
                    "Group " + s(card, "groupNumber"), "Effective " + s(card, "cardEffectiveDate"), "Plan " + s(card, "cardType")));
            images.add(o("idCardByteData", Base64.getEncoder().encodeToString(pdf), "binLength", String.valueOf(pdf.length), "contentType", "application/pdf"));
        }
        return o("idCardSearchList", cards, "imageList", images);
    }

    /** Prior authorizations by kind, for the named person and the family members their coverage delegates to them. */
    static JsonObject authorizations(Ctx c) {
        JsonObject auth = obj(c.hh(), "authorizations");
        List<String> names = new ArrayList<>();
        for (JsonObject p : objs(Store.people(c.hh()))) {
            if (forPersonOrDelegate(c, s(p, "memberIdentifier"))) {
                names.add(s(p, "memberFirstName") + " " + s(p, "memberLastName"));
            }
        }
        Function<String, JsonArray> mine = k -> filter(arrAt(auth, k), x -> names.stream().anyMatch(name -> containsIgnoreCase(s(x, "patient"), name)));
        return o("preauthResponseInpatient", o("getPreAuthByMemberResponse", o("authorizations", mine.apply("inpatient"))),
                "preauthResponseMedication", o("getPreAuthByMemberResponse", o("authorizations", mine.apply("medication"))),
                "preauthResponseRx", o("getRXPAResponse", o("rxPa", mine.apply("rx"))));
    }

    // ---- 4.3 -----------------------------------------------------------------------------------

    /**
     * Claims of the named member and of the family members their coverage delegates to them, with
     * service dates in the requested period and a requested status.
     */
    static JsonObject claimsSummary(Ctx c) {
        String from = c.q("startdateofservice", "requestPeriodStartDate");
        String to = c.q("enddateofservice", "requestPeriodEndDate");
        Set<String> statuses = new HashSet<>(List.of(c.q("claimStatus").split(",")));
        statuses.remove("");
        Map<String, JsonArray> byMember = new LinkedHashMap<>();
        double billed = 0;
        double owed = 0;
        double saved = 0;
        double paid = 0;
        double allowed = 0;
        int n = 0;
        for (JsonObject claim : objs(arrAt(c.hh(), "claims"))) {
            if (!forPersonOrDelegate(c, s(claim, "memberIdentifier"))
                    || !within(s(claim, "dateofService"), from, to)
                    || (!statuses.isEmpty() && !statuses.contains(s(claim, "claimStatusCode")))) {
                continue;
            }
            JsonObject copy = claim.deepCopy();
            copy.remove("detail");
            copy.remove("memberIdentifier");
            byMember.computeIfAbsent(s(claim, "memberIdentifier"), k -> new JsonArray()).add(copy);
            billed += num(s(claim, "totalBilledAmount"));
            owed += num(s(claim, "patientResponsibilityAmount"));
            saved += num(s(claim, "totalSavedAmount"));
            paid += num(s(claim, "totalPaidAmount"));
            allowed += num(s(claim, "totalAllowedAmount"));
            n++;
        }
        JsonArray members = new JsonArray();
        byMember.forEach((id, list) -> members.add(o("memberIdentifier", id, "claims", o("claim", list))));
        return o("planMembers", o("planMember", members, "offset", c.q("offset").isEmpty() ? "0" : c.q("offset"),
                "numberOfRecords", String.valueOf(n), "claimAmounts", o("memberIdentifier", s(c.person(), "memberIdentifier"),
                        "totalNumberOfClaims", String.valueOf(n), "totalBilledAmount", Json.money(billed),
                        "totalPatientResponsibilityAmount", Json.money(owed), "totalSavedAmount", Json.money(saved),
                        "totalPaidAmount", Json.money(paid), "totalAllowedAmount", Json.money(allowed))));
    }

    static JsonObject claimDetails(Ctx c) {
        Set<String> numbers = new HashSet<>(List.of(c.q("claimNumbers", "claimNumber").split(",")));
        Map<String, JsonArray> byMember = new LinkedHashMap<>();
        for (JsonObject claim : objs(arrAt(c.hh(), "claims"))) {
            if (numbers.contains(s(claim, "claimNumber"))) {
                JsonObject copy = Json.merge(claim.deepCopy(), obj(claim, "detail"));
                copy.remove("detail");
                copy.remove("memberIdentifier");
                byMember.computeIfAbsent(s(claim, "memberIdentifier"), k -> new JsonArray()).add(copy);
            }
        }
        if (byMember.isEmpty()) {
            throw new Store.Halt(200, c.fail("404", "No claim " + String.join(",", numbers)));
        }
        JsonArray members = new JsonArray();
        byMember.forEach((id, list) -> members.add(o("memberIdentifier", id, "claims", o("claim", list))));
        return o("planMembers", o("planMember", members));
    }

    static JsonObject draft(Ctx c) {
        JsonObject d = find(arrAt(c.hh(), "drafts"), "claimRecordNumber", c.q("claimRecordNumber"));
        if (d == null) {
            throw new Store.Halt(200, c.fail("404", "No saved claim " + c.q("claimRecordNumber")));
        }
        return d;
    }

    /** Saves a new draft (a record number is issued) or replaces the draft with the given number. */
    static JsonObject saveDraft(Ctx c) {
        JsonObject claim = obj(c.json(), "requestBody.claim").deepCopy();
        JsonArray drafts = arr(c.hh(), "drafts");
        String number = s(claim, "claimRecordNumber");
        JsonObject old = find(drafts, "claimRecordNumber", number);
        if (number.isEmpty() || old == null) {
            number = c.st.next("CLM");
            claim.addProperty("claimStartDate", Json.now("yyyy-MM-dd"));
        } else {
            drafts.remove(old);
            claim.addProperty("claimStartDate", s(old, "claimStartDate"));
        }
        claim.addProperty("claimRecordNumber", number);
        claim.addProperty("claimLastUpdateDate", Json.now("MM/dd/yyyy"));
        if (s(claim, "claimStatus").isEmpty()) {
            claim.addProperty("claimStatus", "DRAFT");
        }
        drafts.add(claim);
        return o("saveStatus", "SUCCESS", "claimRecordNumber", number, "claimStartDate", s(claim, "claimStartDate"));
    }

    static JsonObject deleteDraft(Ctx c) {
        JsonObject d = find(arrAt(c.hh(), "drafts"), "claimRecordNumber", c.q("claimRecordNumber"));
        return o("deleteStatus", d != null && arr(c.hh(), "drafts").remove(d) ? "SUCCESS" : "NOT_FOUND");
    }

    /** Submits a claim: the draft (if any) leaves the drafts and the claim joins the submitted list. */
    static JsonObject submitClaim(Ctx c) {
        JsonObject claim = obj(c.json(), "requestBody.claim");
        if (claim.size() == 0) {
            claim = obj(c.json(), "requestBody");
        }
        JsonObject d = find(arrAt(c.hh(), "drafts"), "claimRecordNumber", s(claim, "claimRecordNumber"));
        if (d != null) {
            arr(c.hh(), "drafts").remove(d);
        }
        double total = 0;
        for (String amount : c.all("totalAmount")) {
            total += num(amount);
        }
        String number = s(claim, "claimRecordNumber").isEmpty() ? c.st.next("CLM") : s(claim, "claimRecordNumber");
        JsonObject p = c.person();
        arr(c.hh(), "submittedClaims").add(o("memberIdentifier", s(p, "memberIdentifier"), "groupNumber", s(p, "groupNumber"),
                "subscriberFirstName", c.q("subscriberFirstName"), "subscriberLastName", c.q("subscriberLastName"),
                "claimRecordNumber", number, "claimStatus", "SUBMITTED", "dateSubmitted", Json.now("yyyy-MM-dd"),
                "totalBilledAmount", Json.money(total), "patientName", c.q("patientFullName"),
                "serviceDate", c.q("treatmentStartDate", "dateOfService", "startDate"), "providerName", c.q("providerName", "pharmacyName", "hospitalFacilityName"),
                "claimType", c.q("treatmentType", "serviceType")));
        return o("healthCareProviderReviewSubmissionStatus", o("submissionStatusCode", "SUCCESS",
                "submissionStatusDescription", "Claim " + number + " submitted"), "claimRecordNumber", number);
    }

    static JsonObject fileLog(Ctx c) {
        boolean known = c.st.files.containsKey(c.q("fileName")) || c.st.files.keySet().stream().anyMatch(k -> k.endsWith(c.q("fileName")));
        arr(c.hh(), "fileLog").add(obj(c.json(), "requestBody.claimFileLog").deepCopy());
        return o("insertStatus", known ? "SUCCESS" : "FILE_NOT_UPLOADED");
    }

    static JsonObject saveSubmitted(Ctx c) {
        JsonObject claim = obj(c.json(), "requestBody.claim").deepCopy();
        if (claim.size() == 0) {
            throw new Store.Halt(200, c.fail("400", "No claim to save"));
        }
        String number = s(claim, "claimRecordNumber").isEmpty() ? c.st.next("CLM") : s(claim, "claimRecordNumber");
        claim.addProperty("claimRecordNumber", number);
        JsonObject old = find(arrAt(c.hh(), "submittedClaims"), "claimRecordNumber", number);
        if (old != null) {
            arr(c.hh(), "submittedClaims").remove(old);
        }
        arr(c.hh(), "submittedClaims").add(claim);
        return o("saveStatus", "SUCCESS", "claimRecordNumber", number, "claimStartDate", s(claim, "dateSubmitted"));
    }

    /** Multipart upload: each file part is stored under a new key. */
    static JsonObject fileUpload(Ctx c) {
        String type = c.headers.getOrDefault("content-type", "");
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        String key = null;
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("filename=")) {
                continue;
            }
            String name = part.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            key = c.st.next("FILE") + "_" + name;
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            c.st.files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (key == null) {
            throw new Store.Halt(200, c.fail("400", "No file in the upload"));
        }
        return o("uploadedFileKey", key);
    }

    static JsonObject appeals(Ctx c) {
        String from = c.q("fromDate", "startDate", "createDateFrom");
        String to = c.q("toDate", "endDate", "createDateTo");
        JsonObject a = obj(c.hh(), "appeals");
        return o("getAppealGrievanceByCriteriaResponse", o(
                "appeals", filter(arrAt(a, "appeals"), x -> within(s(x, "receivedDate"), from, to)),
                "grievances", filter(arrAt(a, "grievances"), x -> within(s(x, "intakeDate"), from, to))));
    }

    // ---- 4.4 -----------------------------------------------------------------------------------

    /**
     * The medical ID card of the person named by subscriber id and suffix, as a base64 PDF of
     * wallet-card pages: the card's front (plan, member, ID, group, network, PCP) and its back
     * (pharmacy numbers and the person's other coverage).
     */
    static JsonObject idCard(Ctx c) {
        JsonObject p = c.person();
        String suffix = c.q("suffix");
        for (JsonObject x : objs(Store.people(c.hh()))) {
            if (!suffix.isEmpty() && suffix.equals(s(x, "memberIdentifierSuffixNumber"))) {
                p = x;
            }
        }
        JsonArray eligibilities = arrAt(p, "memberCoverageEligibilities.memberCoverageEligibility");
        JsonObject medical = find(eligibilities, "productCategoryCode", "M");
        if (medical == null) {
            throw new Store.Halt(200, c.fail("404", "No medical coverage for member " + s(p, "memberIdentifier")));
        }
        List<String> front = new ArrayList<>(List.of(s(p, "memberFirstName") + " " + s(p, "memberLastName"),
                "Member ID " + s(p, "subscriberIdentifier") + "-" + s(p, "memberIdentifierSuffixNumber"),
                "Group " + s(p, "groupNumber") + "  " + s(p, "groupName"),
                "Network " + s(medical, "networkCode") + "  Effective " + Json.fmt(Json.date(s(medical, "eligibilityEffectiveDate")), "MM/dd/yyyy")));
        for (JsonObject pcp : objs(arrAt(p, "memberPrimaryCareProviders.memberPrimaryCareProvider"))) {
            if ("true".equals(s(pcp, "isActiveToday"))) {
                front.add("PCP " + s(pcp, "primaryCareProviderFullName") + "  " + s(pcp, "primaryCareProviderPhoneNumber"));
            }
        }
        List<String> back = new ArrayList<>(List.of("RxBIN " + s(p, "bin") + "  RxPCN " + s(p, "pcn") + "  RxGRP " + s(p, "cvsPlanId")));
        for (JsonObject e : objs(eligibilities)) {
            if (e != medical) {
                back.add(s(e, "productCategoryDescription") + ": " + s(e, "consumerPlanName") + " (from "
                        + Json.fmt(Json.date(s(e, "eligibilityEffectiveDate")), "MM/dd/yyyy") + ")");
            }
        }
        byte[] pdf = Store.pdf(243, 153, List.of(s(medical, "consumerPlanName"), "Pharmacy and other coverage"), List.of(front, back));
        return o("idCardEncoded", Base64.getEncoder().encodeToString(pdf));
    }

    /** Records a replacement card order for each member in the request. */
    static Object orderIdCard(Ctx c) {
        JsonArray members = arrAt(c.json(), "requestBody.members.member");
        if (members.size() == 0) {
            return c.fail("400", "No member to order a card for");
        }
        for (JsonObject m : objs(members)) {
            arr(c.hh(), "idCardOrders").add(o("memberIdentifier", s(m, "memberIdentifier"), "sets", c.q("numberOfSets"),
                    "orderedAt", Json.now("yyyy-MM-dd"), "email", s(m, "emailAddress")));
        }
        return o("responseHeader", c.st.header(c.transactionId(), "SUCCESS", "0", "0", "Order placed"));
    }

    // ---- 4.5 -----------------------------------------------------------------------------------

    /** Providers matching the name, specialty, type, gender, language and network asked for, nearest first. */
    static JsonObject providerSearch(Ctx c) {
        String name = c.q("fullName", "lastName", "organizationName", "healthCareProviderServiceOrganizationName");
        Set<String> specialties = new HashSet<>(c.all("specialtyCode"));
        specialties.remove("");
        String gender = c.q("preferredGenderCode");
        String language = c.q("languageCode");
        String asked = c.q("searchProviderType", "searchProviderTypeCode", "searchTypeValue");
        // A type is a filter only when it names one of the data's provider types ("UrgentCare" names URGENT_CARE).
        String type = objs(arrAt(c.st.data, "providers")).stream().anyMatch(p -> sameType(asked, s(p, "providerType"))) ? asked : "";
        double[] from = origin(c);
        String askedRadius = c.q("radius", "searchRadius", "searchRadiusMile", "distance");
        double radius = num(askedRadius);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : objs(arrAt(c.st.data, "providers"))) {
            String fullName = s(arrAt(p, "healthcareProviderName").size() > 0 ? arrAt(p, "healthcareProviderName").get(0) : new JsonObject(), "fullName");
            JsonObject info = obj(p, "healthCareProviderInformation");
            boolean ok = (name.isEmpty() || containsIgnoreCase(fullName, name))
                    && (specialties.isEmpty() || objs(arrAt(info, "healthCareProviderSpecialty")).stream().anyMatch(sp -> specialties.contains(s(sp, "specialtyCode"))))
                    && (gender.isEmpty() || gender.equalsIgnoreCase(s(info, "genderCode")))
                    && (language.isEmpty() || arrAt(info, "healthcareProviderLanguage").toString().contains(language))
                    && (type.isEmpty() || sameType(type, s(p, "providerType")));
            if (!ok) {
                continue;
            }
            JsonObject copy = withReviews(c, p.deepCopy());
            copy.remove("providerType");
            for (JsonObject loc : objs(arrAt(copy, "healthCareProviderInformation.healthCareProviderServiceLocation"))) {
                if (from != null) {
                    loc.addProperty("searchAddressDistanceMile", Json.money(miles(from, num(s(loc, "latitudeNumber")), num(s(loc, "longitudeNumber")))));
                }
            }
            if (from == null || radius <= 0 || num(s(firstLocation(copy), "searchAddressDistanceMile")) <= radius) {
                found.add(copy);
            }
        }
        found.sort((x, y) -> Double.compare(num(s(firstLocation(x), "searchAddressDistanceMile")), num(s(firstLocation(y), "searchAddressDistanceMile"))));
        if ("NAME".equalsIgnoreCase(c.q("sortColumn"))) {
            found.sort((x, y) -> s(arrAt(x, "healthcareProviderName").get(0), "lastName").compareToIgnoreCase(s(arrAt(y, "healthcareProviderName").get(0), "lastName")));
        }
        return o("healthcareProviderSearchResult", o("providerSearchType", type, "providerSearchResultCount", String.valueOf(found.size()),
                "searchRadius", askedRadius, "isSuppressionInd", "N", "healthcareProvider", Json.el(found)),
                "providerSearchCriteriaFilterInformation", obj(c.st.data, "providerMetadata.filterInformation"));
    }

    /** The app's type names and the data's ("UrgentCare", "URGENT_CARE") compare without case and separators. */
    static boolean sameType(String asked, String dataType) {
        return !asked.isEmpty() && asked.replaceAll("[^A-Za-z]", "").equalsIgnoreCase(dataType.replaceAll("[^A-Za-z]", ""));
    }

    static JsonObject firstLocation(JsonObject provider) {
        JsonArray locs = arrAt(provider, "healthCareProviderInformation.healthCareProviderServiceLocation");
        return locs.size() == 0 ? new JsonObject() : locs.get(0).getAsJsonObject();
    }

    /**
     * The search origin from latitude/longitude fields, else from a zip code the data file places
     * (the zip in the searched address, else a zip field).
     */
    static double[] origin(Ctx c) {
        String lat = c.q("latitude", "latitudeNumber", "lat");
        String lon = c.q("longitude", "longitudeNumber", "lon");
        if (!lat.isEmpty() && !lon.isEmpty() && num(lat) != 0) {
            return new double[] {num(lat), num(lon)};
        }
        java.util.regex.Matcher inAddress = java.util.regex.Pattern.compile("\\b\\d{5}\\b").matcher(c.q("address1"));
        String code = c.q("zipCode", "zipcode", "postalCode", "zip", "currentLocZip");
        JsonObject zip = obj(c.st.data, "zipCodes." + (inAddress.find() ? inAddress.group() : code));
        return zip.size() == 0 ? null : new double[] {num(s(zip, "lat")), num(s(zip, "lon"))};
    }

    static double miles(double[] a, double lat, double lon) {
        double dLat = Math.toRadians(lat - a[0]);
        double dLon = Math.toRadians(lon - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Names, specialties and medical groups that contain the typed text; a name's location reads its distance from the search's origin. */
    static JsonObject typeahead(Ctx c) {
        String text = c.q("inputText");
        double[] from = origin(c);
        JsonArray providers = new JsonArray();
        Map<String, JsonObject> specialties = new LinkedHashMap<>();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject p : objs(arrAt(c.st.data, "providers"))) {
            JsonObject n = arrAt(p, "healthcareProviderName").size() > 0 ? arrAt(p, "healthcareProviderName").get(0).getAsJsonObject() : new JsonObject();
            JsonObject info = obj(p, "healthCareProviderInformation");
            JsonArray specs = new JsonArray();
            for (JsonObject sp : objs(arrAt(info, "healthCareProviderSpecialty"))) {
                JsonObject t = o("specialtyDesc", s(sp, "specialtyDescription"), "specialtyCode", s(sp, "specialtyCode"));
                specs.add(t);
                if (containsIgnoreCase(s(sp, "specialtyDescription"), text)) {
                    specialties.put(s(sp, "specialtyCode"), t);
                }
            }
            if (containsIgnoreCase(s(n, "fullName"), text)) {
                JsonObject loc = firstLocation(p);
                providers.add(o("firstName", s(n, "firstName"), "lastName", s(n, "lastName"), "fullName", s(n, "fullName"),
                        "healthcareProviderFacetsId", s(p, "healthcareProviderBluePin"), "healthcareProviderSk", s(p, "healthcareProviderBluePin"),
                        "healthCareProviderServiceLocation", a(o("addressLine1", s(loc, "addressLine1"), "cityName", s(loc, "cityName"),
                                "stateCode", s(loc, "stateCode"), "postalCode", s(loc, "postalCode"), "countyName", s(loc, "countyName"),
                                "specialities", specs, "latlon", o("lat", s(loc, "latitudeNumber"), "lon", s(loc, "longitudeNumber")),
                                "distance", from == null ? null : Json.money(miles(from, num(s(loc, "latitudeNumber")), num(s(loc, "longitudeNumber")))))),
                        "panelStatusCode", s(info, "healthCareProviderIndicators.panelStatusCode"), "searchTypeValue", "provider"));
            }
            for (JsonObject aff : objs(arrAt(info, "healthCareProviderAffiliation"))) {
                if (containsIgnoreCase(s(aff, "affiliatedHealthcareProviderName"), text)) {
                    groups.put(s(aff, "affiliatedHealthcareProviderBluePin"), o("organizationBluePin", s(aff, "affiliatedHealthcareProviderBluePin"),
                            "organizationName", s(aff, "affiliatedHealthcareProviderName"), "addresses", a(o("addressLine1", s(aff, "addressLine1")))));
                }
            }
        }
        return o("providers", providers, "specialities", Json.el(new ArrayList<>(specialties.values())), "galnoVik", Json.el(new ArrayList<>(groups.values())));
    }

    static JsonObject providerDetail(Ctx c) {
        // The ids of the provider asked for (healthcareProvider); userInformation names the member's own PCP and medical group.
        Set<String> ids = new HashSet<>();
        for (JsonObject asked : objs(arrAt(c.json(), "requestBody.healthCareProviderSearchRequest.healthcareProvider"))) {
            ids.addAll(List.of(s(asked, "healthCareProviderIdentifier"), s(asked, "healthcareProviderBluePin")));
            objs(arrAt(asked, "healthcareProviderAdditionalIdentifier")).forEach(id -> ids.add(s(id, "additionalIdentifier")));
        }
        ids.remove("");
        // A provider is found by its BLUE_PIN or by a location's FACETS id (a member's own PCP is named by hers).
        JsonArray found = filter(arrAt(c.st.data, "providers"), p -> ids.contains(s(p, "healthcareProviderBluePin"))
                || objs(arrAt(p, "healthCareProviderInformation.healthCareProviderServiceLocation")).stream().anyMatch(loc -> ids.contains(facetsId(loc))));
        found.addAll(filter(arrAt(c.st.data, "medicalGroups"), p -> ids.contains(s(p, "healthcareProviderBluePin"))));
        if (found.size() == 0) {
            throw new Store.Halt(200, c.fail("404", "No such provider"));
        }
        found.forEach(p -> withReviews(c, p.getAsJsonObject()).remove("providerType"));
        return o("healthcareProviderSearchResult", o("providerSearchResultCount", String.valueOf(found.size()), "healthcareProvider", found),
                "providerSearchCriteriaFilterInformation", obj(c.st.data, "providerMetadata.filterInformation"));
    }

    /** Specialty groups of the requested provider type (Dentist, Vision, ...); any other type gets the medical and urgent care groups. */
    static JsonObject specialties(Ctx c) {
        String asked = c.q("searchProviderTypeCode", "providerType");
        JsonArray all = arrAt(c.st.data, "providerMetadata.specialtyGroups");
        String type = objs(all).stream().anyMatch(g -> asked.equalsIgnoreCase(s(g, "providerType"))) ? asked : "";
        JsonArray groups = filter(all, g -> type.equalsIgnoreCase(s(g, "providerType")) || (type.isEmpty() && s(g, "providerType").equals("UrgentCare")));
        groups.forEach(g -> g.getAsJsonObject().remove("providerType"));
        return o("specialtyGroups", groups);
    }

    static JsonObject searchCriteria(Ctx c) {
        String type = c.q("searchProviderTypeCode");
        return o("providerSearchAdditionalCriteria", filter(arrAt(c.st.data, "providerMetadata.criteria"),
                x -> type.isEmpty() || !x.has("providerTypes") || arrAt(x, "providerTypes").toString().contains("\"" + type + "\"")));
    }

    /** Plans per effective year, in the data's order. */
    static JsonObject providerPlans(Ctx c) {
        return o("providerSearchPlanEffectiveYear", arrAt(c.st.data, "providerMetadata.plans"));
    }

    /** The parameters a find-a-doctor hand-off needs, computed from the member and request. */
    static JsonObject fadIntegration(Ctx c) {
        JsonObject p = c.person();
        JsonArray params = new JsonArray();
        String[][] fields = {{"MEMBER_ID", s(p, "memberIdentifier")}, {"GROUP_ID", s(p, "groupNumber")},
            {"FIRST_NAME", s(p, "memberFirstName")}, {"LAST_NAME", s(p, "memberLastName")}, {"ZIP", c.q("zip", "currentLocZip")},
            {"LANDING_PAGE", c.q("landingPage")}, {"PLAN_NAMES", c.q("planNames")}, {"TIER", c.q("tierTypeCode")}};
        for (String[] f : fields) {
            params.add(o("externalSearchParameterTypeCode", f[0], "externalSearchParameterTypeDescription", f[0].replace('_', ' '),
                    "externalSearchParameterValue", f[1]));
        }
        params.add(o("externalSearchParameterTypeCode", "SSO_TOKEN", "externalSearchParameterTypeDescription", "SSO TOKEN",
                "externalSearchParameterValue", c.st.grant(user(c), "sso", "ssoTarget", "FAD")));
        return o("providerSearchExternalSearchParameter", params);
    }

    /** The FACETS id of a service location (reviews are kept under it), or "". */
    static String facetsId(JsonObject location) {
        JsonObject id = find(arrAt(location, "healthCareProviderServiceLocationAdditionalIdentifier"), "additionalIdentifierTypeCode", "FACETS_ID");
        return id == null ? "" : s(id, "additionalIdentifier");
    }

    /** The reviews kept under a FACETS id, newest first. */
    static JsonArray reviewsOf(Ctx c, String facetsId) {
        JsonArray reviews = filter(arrAt(c.st.data, "reviews"), r -> facetsId.equals(s(r, "healthCareProviderIdentifier")));
        List<JsonObject> sorted = objs(reviews);
        sorted.sort((x, y) -> s(y, "reviewDate").compareTo(s(x, "reviewDate")));
        return (JsonArray) Json.el(sorted);
    }

    /** The mean of each rating category of the reviews, overall experience first. */
    static JsonArray ratingMeans(JsonArray reviews) {
        JsonArray means = new JsonArray();
        for (String code : new String[] {"Experience", "Communication", "Scheduling", "Office"}) {
            double sum = 0;
            int n = 0;
            for (JsonObject r : objs(reviews)) {
                for (JsonObject rating : objs(arrAt(r, "consumerSubmittedRatings.consumerSubmittedRating"))) {
                    if (code.equals(s(rating, "ratingCategoryCode"))) {
                        sum += num(s(rating, "ratingValueText"));
                        n++;
                    }
                }
            }
            if (n > 0) {
                means.add(o("ratingCategoryCode", code, "ratingCategoryDescription", code, "ratingValueText", String.format(java.util.Locale.US, "%.1f", sum / n)));
            }
        }
        return means;
    }

    /** Each location with a FACETS id takes reviews ("Y"): its record holds the count and means of its reviews; the provider's is its first location's. */
    static JsonObject withReviews(Ctx c, JsonObject provider) {
        JsonArray first = null;
        for (JsonObject loc : objs(arrAt(provider, "healthCareProviderInformation.healthCareProviderServiceLocation"))) {
            String id = facetsId(loc);
            if (!id.isEmpty()) {
                JsonArray reviews = reviewsOf(c, id);
                JsonArray record = a(o("providerReviewStatusCode", "Y", "memberSubmittedReviewCount", String.valueOf(reviews.size()),
                        "healthcareProviderHealthcareConsumerSubmittedAggregateRating", ratingMeans(reviews)));
                loc.add("healthcareProviderReview", record);
                first = first == null ? record : first;
            }
        }
        if (first != null) {
            provider.add("healthcareProviderReview", first.deepCopy());
        }
        return provider;
    }

    static JsonObject readReviews(Ctx c) {
        JsonArray out = new JsonArray();
        for (String id : new java.util.LinkedHashSet<>(c.all("healthCareProviderIdentifier"))) {
            JsonArray reviews = reviewsOf(c, id);
            for (JsonObject r : objs(reviews)) {
                r.remove("healthCareProviderIdentifier");
                r.remove("reviewerSubscriberId");
            }
            out.add(o("healthCareProviderIdentifier", id, "healthCareProviderIdentifierTypeCode", "FACETS_ID", "memberSubmittedReviewCount", reviews.size(),
                    "providerReviewStatusCode", "Y",
                    "consumerSubmitAggregatedRatings", o("consumerSubmitAggregatedRating", ratingMeans(reviews)),
                    "consumerSubmittedReviews", o("consumerSubmittedReview", reviews)));
        }
        return o("healthCareProviders", o("healthCareProviderResponse", out));
    }

    static JsonObject submitReview(Ctx c) {
        JsonObject hp = obj(c.json(), "requestBody.healthCareProvider");
        JsonObject review = obj(hp, "consumerSubmittedReview").deepCopy();
        String id = s(hp, "healthCareProviderIdentifier");
        boolean known = objs(arrAt(c.st.data, "providers")).stream().anyMatch(p -> objs(arrAt(p, "healthCareProviderInformation.healthCareProviderServiceLocation"))
                .stream().anyMatch(loc -> facetsId(loc).equals(id)));
        if (id.isEmpty() || !known) {
            return o("healthCareProviderReviewSubmissionStatus", o("submissionStatusCode", "FAILURE", "submissionStatusDescription", "Unknown provider"));
        }
        review.addProperty("healthCareProviderIdentifier", id);
        review.addProperty("reviewId", c.st.next("RV"));
        review.addProperty("reviewDate", Json.now("yyyy-MM-dd"));
        review.addProperty("likes", "0");
        review.addProperty("dislikes", "0");
        review.addProperty("flags", "0");
        JsonObject ratings = obj(review, "consumerSubmittedRatings");
        ratings.addProperty("reviewId", s(review, "reviewId"));
        // The app sends its overall rating as "Satisfaction" and reads it back as "Experience".
        for (JsonObject rating : objs(arrAt(ratings, "consumerSubmittedRating"))) {
            if ("Satisfaction".equals(s(rating, "ratingCategoryCode"))) {
                rating.addProperty("ratingCategoryCode", "Experience");
            }
        }
        arr(c.st.data, "reviews").add(review);
        return o("healthCareProviderReviewSubmissionStatus", o("submissionStatusCode", "SUCCESS", "submissionStatusDescription", "Review " + s(review, "reviewId") + " submitted"));
    }

    /** LIKE, DISLIKE or FLAG on a review counts it. */
    static JsonObject updateReview(Ctx c) {
        JsonObject r = find(arrAt(c.st.data, "reviews"), "reviewId", c.q("revieweId", "reviewId"));
        String action = c.q("action").toUpperCase(java.util.Locale.US);
        String field = action.startsWith("DISLIKE") ? "dislikes" : action.startsWith("LIKE") ? "likes" : action.startsWith("FLAG") ? "flags" : "";
        if (r == null || field.isEmpty()) {
            return o("updateReview", o("updateStatus", "FAILURE", "statusMessage", r == null ? "Unknown review" : "Unknown action " + action, "updatedCount", "0"));
        }
        String count = String.valueOf((int) num(s(r, field)) + 1);
        r.addProperty(field, count);
        if (r.has("consumerSubmittedRatings") && !"flags".equals(field)) {
            r.getAsJsonObject("consumerSubmittedRatings").addProperty(field, count);
        }
        return o("updateReview", o("updateStatus", "SUCCESS", "statusMessage", field + " updated", "updatedCount", count));
    }

    // ---- 4.6 -----------------------------------------------------------------------------------

    /** Pharmacy claims filled in the requested period by the named member. */
    static JsonObject pharmacyClaims(Ctx c) {
        JsonArray claims = new JsonArray();
        JsonArray patients = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject rx : objs(arrAt(c.hh(), "pharmacyClaims"))) {
            JsonArray lines = arrAt(rx, "pharmacyClaimLine");
            String fill = lines.size() == 0 ? "" : s(lines.get(0), "fillDate");
            if (forPerson(c, s(rx, "memberId")) && within(fill, c.q("startDate"), c.q("endDate"))) {
                JsonObject claim = rx.deepCopy();
                claim.remove("memberId");
                claim.remove("patientName");
                claims.add(claim);
                if (seen.add(s(rx, "memberId"))) {
                    patients.add(o("memberId", s(rx, "memberId"), "patientName", s(rx, "patientName")));
                }
            }
        }
        return o("healthCareClaim", a(o("subscriberList", a(o("planMember", patients)), "pharmacyClaim", claims)));
    }

    /** The plan's pharmacy accumulations, each individual figure with the "members" entry of the member the request names (else the signed-in member). */
    static JsonObject rxAccumulations(Ctx c) {
        JsonObject acc = obj(c.hh(), "rxAccumulations").deepCopy();
        String id = s(c.person(), "memberIdentifier");
        for (JsonObject individual : objs(arrAt(acc, "planSummary.planSummaryIndividual"))) {
            for (String kind : List.of("individualDeductible", "individualMaxOutOfPocket")) {
                for (JsonObject item : objs(arrAt(individual, kind))) {
                    Json.merge(item, obj(item, "members." + id)).remove("members");
                }
            }
        }
        return acc;
    }

    static JsonObject rxEobList(Ctx c) {
        JsonArray docs = filter(arrAt(c.hh(), "rxEobs"), e -> forPerson(c, s(e, "memberId"))
                && within(s(e, "eobDocumentCreationDate"), c.q("startDate"), c.q("endDate")));
        docs.forEach(d -> d.getAsJsonObject().remove("memberId"));
        return o("requestIdentifier", c.transactionId(), "statusCode", "0", "statusDesc", docs.size() + " documents", "quaroRiaDocumentResponse", docs);
    }

    static JsonObject drugs(Ctx c, java.util.function.Predicate<JsonObject> match) {
        JsonArray found = new JsonArray();
        for (JsonObject d : objs(arrAt(c.st.data, "drugs"))) {
            if (match.test(d)) {
                JsonObject copy = d.deepCopy();
                copy.remove("packages");
                copy.remove("prices");
                found.add(copy);
            }
        }
        return o("totalcount", found.size(), "autosuggestions", found);
    }

    static JsonObject rxPatient(Ctx c) {
        JsonObject p = c.person();
        return o("ehr_organization_id", s(c.st.settings(), "rxOrganizationId"), "ehr_patient_id", "P" + s(p, "memberIdentifier"));
    }

    static JsonObject drugByNdc(Ctx c, String ndc) {
        for (JsonObject d : objs(arrAt(c.st.data, "drugs"))) {
            for (JsonObject pkg : objs(arrAt(d, "packages"))) {
                if (ndc.equals(s(pkg, "ndc"))) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Price of the requested medication at the requested pharmacy for the quantity, with cheaper alternatives. */
    static JsonObject drugPrice(Ctx c) {
        String ndc = c.q("ndc");
        JsonObject drug = drugByNdc(c, ndc);
        if (drug == null) {
            return o("error", o("message", o("base", a("No price for NDC " + ndc)), "detail_code", "NDC_NOT_FOUND"));
        }
        double qty = Math.max(1, num(c.q("quantity")));
        String days = c.q("days_supply").isEmpty() ? "30" : c.q("days_supply");
        String npi = s(obj(c.json(), "requestBody"), "pharmacy.npi");
        JsonObject pharmacy = find(arrAt(c.st.data, "pharmacies"), "pharmacyNPI", npi.isEmpty() ? c.q("npi") : npi);
        JsonObject current = priced(drug, ndc, qty, days, pharmacy, 1.0);
        JsonArray alternatives = new JsonArray();
        for (JsonObject alt : objs(arrAt(drug, "alternatives"))) {
            JsonObject other = find(arrAt(c.st.data, "drugs"), "gpi_14", s(alt, "gpi_14"));
            if (other != null && arrAt(other, "packages").size() > 0) {
                alternatives.add(priced(other, s(arrAt(other, "packages").get(0), "ndc"), qty, days, pharmacy, 1.0));
            }
        }
        current.add("alternate_fulfillment", priced(drug, ndc, qty * 3, "90", null, 0.8));
        return o("current_medication", current, "alternative_medications", alternatives);
    }

    private static JsonObject priced(JsonObject drug, String ndc, double qty, String days, JsonObject pharmacy, double factor) {
        double unit = num(s(drug, "prices.unitCost"));
        double copay = num(s(drug, "prices.copay"));
        double cost = Math.min(unit * qty, Math.max(copay, unit * qty * 0.2)) * factor;
        return o("medication_name", s(drug, "displayName"), "ndc", ndc, "days_supply", (int) num(days), "quantity", qty,
                "patient_cost_numeric", Math.round(cost * 100) / 100.0, "patient_cost_text", "$" + Json.money(cost),
                "total_savings_numeric", Math.round((unit * qty - cost) * 100) / 100.0, "prior_auth_needed", s(drug, "prices.priorAuth"),
                "brand_generic_indicator", s(drug, "drugTypeID"), "drug_type", s(drug, "drugTypeID"), "strength", s(drug, "strength"),
                "strength_unit_of_measure", s(drug, "strength_Uom"), "dosage_form_description", s(drug, "dosageForm"),
                "pharmacy_type", pharmacy == null ? "MAIL" : s(pharmacy, "pharmacyType"),
                "pharmacy", pharmacy == null ? null : o("name", s(pharmacy, "pharmacyName"), "npi", s(pharmacy, "pharmacyNPI"),
                        "fullAddress", s(pharmacy, "address1") + ", " + s(pharmacy, "city") + ", " + s(pharmacy, "state") + " " + s(pharmacy, "zip")));
    }

    /** Packages of the drug with the requested GPI-14 (and brand/labeler when given). */
    static JsonObject drugPackages(Ctx c) {
        JsonArray data = new JsonArray();
        for (JsonObject d : objs(arrAt(c.st.data, "drugs"))) {
            if (s(d, "gpi_14").equals(c.q("gpi14")) && (c.q("brand_name_code").isEmpty() || c.q("brand_name_code").equals(s(d, "brandNameCode")))) {
                for (JsonObject pkg : objs(arrAt(d, "packages"))) {
                    data.add(Json.merge(o("gpi4", s(d, "gpi_04"), "gpi14", s(d, "gpi_14"), "drug_name", s(d, "drugName"),
                            "route_of_administration", s(d, "route"), "dosage_form_description", s(d, "dosageForm"), "strength", s(d, "strength"),
                            "strength_unit_of_measure", s(d, "strength_Uom"), "extended_drug_name", s(d, "extendedDrugName"),
                            "drug_type_indicator", s(d, "drugTypeID"), "brand_name_code", s(d, "brandNameCode"), "labeler_identifier", s(d, "labelerID"),
                            "name_hash", s(d, "hash")), pkg));
                }
            }
        }
        return o("transaction_id", c.q("transaction_id"), "data", data,
                "pagination", o("page_number", 1, "page_size", data.size(), "total_entries", data.size(), "total_pages", 1));
    }

    /** Pharmacies whose name matches, of the requested type, within the radius of the given point, nearest first. */
    static JsonObject pharmacyList(Ctx c) {
        String name = c.q("inputTextPharmacyName");
        String type = c.q("pharmacyType");
        double radius = num(c.q("radius"));
        double[] from = origin(c);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ph : objs(arrAt(c.st.data, "pharmacies"))) {
            JsonObject copy = ph.deepCopy();
            if (from != null) {
                copy.addProperty("distanceFrmSource", Json.money(miles(from, num(s(ph, "latitude")), num(s(ph, "longitude")))));
            }
            boolean near = from == null || radius <= 0 || num(s(copy, "distanceFrmSource")) <= radius || "MAIL".equals(s(ph, "pharmacyType"));
            if ((name.isEmpty() || containsIgnoreCase(s(ph, "pharmacyName"), name)) && (type.isEmpty() || "ALL".equalsIgnoreCase(type)
                    || type.equalsIgnoreCase(s(ph, "pharmacyType"))) && (!"Y".equals(c.q("preferredPharmacy")) || "Y".equals(s(ph, "prefIndicator"))) && near) {
                found.add(copy);
            }
        }
        found.sort((x, y) -> Double.compare(num(s(x, "distanceFrmSource")), num(s(y, "distanceFrmSource"))));
        int size = (int) num(c.q("resultSize"));
        List<JsonObject> page = size > 0 && size < found.size() ? found.subList(0, size) : found;
        JsonObject current = find(arrAt(c.st.data, "pharmacies"), "pharmacyNPI", s(obj(c.hh(), "currentRx"), "pharmacy_npi"));
        return o("totalcount", found.size(), "autosugesstions", Json.el(page), "currentPharmacyDetails", current);
    }

    // ---- 4.8 -----------------------------------------------------------------------------------

    /**
     * Message center read and update. An update applies the transaction type (MESSAGE_UPDATE_READ,
     * _UNREAD, _ARCHIVE, _UNARCHIVE, _TRASH, MESSAGE_DETAILS) to the listed message ids; both
     * answer the filtered, sorted and paged list with its counts.
     */
    static JsonObject messages(Ctx c, boolean update) {
        JsonArray all = arr(c.hh(), "messages");
        if (update) {
            String action = c.q("businessTransactionType");
            Set<String> ids = new HashSet<>(c.all("messageId"));
            for (JsonObject m : objs(all)) {
                if (!ids.contains(s(m, "messageId"))) {
                    continue;
                }
                switch (action) {
                    case "MESSAGE_UPDATE_READ":
                    case "MESSAGE_DETAILS":
                        m.addProperty("unreadIndicator", "N");
                        break;
                    case "MESSAGE_UPDATE_UNREAD":
                        m.addProperty("unreadIndicator", "Y");
                        break;
                    case "MESSAGE_UPDATE_ARCHIVE":
                        m.addProperty("archiveIndicator", "Y");
                        break;
                    case "MESSAGE_UPDATE_UNARCHIVE":
                        m.addProperty("archiveIndicator", "N");
                        break;
                    case "MESSAGE_UPDATE_TRASH":
                        m.addProperty("trashIndicator", "Y");
                        break;
                    default:
                        throw new Store.Halt(200, c.fail("400", "Unknown message action " + action));
                }
            }
        }
        String from = c.q("fromDate");
        String to = c.q("toDate");
        boolean attachments = "Y".equalsIgnoreCase(c.q("isAttachments")) || "true".equalsIgnoreCase(c.q("isAttachments"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : objs(all)) {
            if (within(s(m, "messageTime"), from, to) && (!attachments || !s(m, "documentId").isEmpty())) {
                list.add(m.deepCopy());
            }
        }
        boolean asc = "ASC".equalsIgnoreCase(c.q("sortOrder"));
        list.sort((x, y) -> (asc ? 1 : -1) * s(x, "messageTime").compareTo(s(y, "messageTime")));
        int offset = (int) num(c.q("offset"));
        int limit = c.q("limit").isEmpty() ? list.size() : (int) num(c.q("limit"));
        List<JsonObject> page = list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit));
        int[] n = new int[8];
        Map<String, int[]> folders = new LinkedHashMap<>();
        for (JsonObject m : list) {
            boolean unread = "Y".equals(s(m, "unreadIndicator"));
            boolean archived = "Y".equals(s(m, "archiveIndicator"));
            boolean trashed = "Y".equals(s(m, "trashIndicator"));
            n[0]++;
            n[1] += archived ? 1 : 0;
            n[2] += unread ? 1 : 0;
            n[3] += unread && archived ? 1 : 0;
            n[4] += unread && !archived ? 1 : 0;
            n[5] += trashed ? 1 : 0;
            n[6] += unread && trashed ? 1 : 0;
            n[7] += unread && !archived && !trashed ? 1 : 0;
            int[] f = folders.computeIfAbsent(s(m, "folderName").isEmpty() ? "INBOX" : s(m, "folderName"), k -> new int[3]);
            f[0]++;
            f[1] += unread ? 1 : 0;
            f[2] += unread && !archived && !trashed ? 1 : 0;
        }
        JsonArray folderCounts = new JsonArray();
        folders.forEach((k, f) -> folderCounts.add(o("folderName", k, "totalMessagesCount", String.valueOf(f[0]),
                "messageUnreadCount", String.valueOf(f[1]), "messageUnreadUnarchiveUntrashCount", String.valueOf(f[2]))));
        JsonObject p = c.person();
        return o("planMember", o("memberIdentifier", s(p, "memberIdentifier"), "groupNumber", s(p, "groupNumber"),
                "totalMessagesCount", String.valueOf(n[0]), "totalMessagesArchiveCount", String.valueOf(n[1]),
                "messageUnreadCount", String.valueOf(n[2]), "messageUnreadArchiveCount", String.valueOf(n[3]),
                "messageUnreadUnarchiveCount", String.valueOf(n[4]), "totalMessagesTrashCount", String.valueOf(n[5]),
                "messageUnreadTrashCount", String.valueOf(n[6]), "messageUnreadUntrashCount", String.valueOf(n[2] - n[6]),
                "messageReadTrashCount", String.valueOf(n[5] - n[6]), "messageReadArchiveCount", String.valueOf(n[1] - n[3]),
                "messageUnreadUnarchiveUntrashCount", String.valueOf(n[7]), "offset", String.valueOf(offset), "limit", String.valueOf(limit),
                "foldersMessageCount", folderCounts, "messages", o("message", Json.el(page))));
    }

    // ---- documents -----------------------------------------------------------------------------

    /**
     * The household's documents: the plan documents of the data file, and the statements, EOBs and
     * message attachments made from its bills, claims, pharmacy EOBs and messages. Each carries its
     * search category, the member it belongs to ("owner", empty for the household) and the title
     * and lines of its PDF.
     */
    static List<JsonObject> documents(Ctx c) {
        JsonObject hh = c.hh();
        List<JsonObject> docs = new ArrayList<>();
        objs(arrAt(hh, "documents")).forEach(d -> docs.add(d.deepCopy()));
        for (JsonObject bill : objs(arrAt(hh, "billing.customer.billing"))) {
            String invoice = s(bill, "billingInvoiceId");
            docs.add(document("BILLING_STATEMENT", "BILL-" + invoice, "BILL", "Premium statement", "Statement_" + invoice + ".pdf",
                    s(bill, "billingDate"), "", o("invoiceId", invoice, "billDueDate", s(bill, "billDueDate")), "Premium statement " + invoice,
                    List.of("Bill date " + s(bill, "billingDate") + "   Due " + s(bill, "billDueDate"),
                            "Coverage " + s(bill, "billCoverageStartDate") + " to " + s(bill, "billCoverageToDate"),
                            "Plan premium $" + s(bill, "monthlyPlanPremium"),
                            "Subsidies $" + Json.money(num(s(bill, "onExchangeSubsidyAmount")) + num(s(bill, "stateSubsidyAmount"))),
                            "Adjustments $" + s(bill, "adjustmentAmount"), "Amount due $" + s(bill, "currentBalance"))));
        }
        for (JsonObject claim : objs(arrAt(hh, "claims"))) {
            if (!s(claim, "eobLink").isEmpty()) {
                docs.add(document("EOB", s(claim, "eobLink"), "EOB_METADATA", "Explanation of Benefits", s(claim, "eobLink"),
                        s(claim, "claimProcessedDate"), s(claim, "memberIdentifier"), o("claimNumber", s(claim, "claimNumber")),
                        "Explanation of Benefits", List.of("Claim " + s(claim, "claimNumber") + "   Patient " + s(claim, "patientName"),
                                "Provider " + s(claim, "providerName"),
                                "Service date " + s(claim, "dateofService") + "   Status " + s(claim, "claimStatusDescription"),
                                "Billed $" + s(claim, "totalBilledAmount") + "   Allowed $" + s(claim, "totalAllowedAmount"),
                                "Plan paid $" + s(claim, "totalPaidAmount") + "   You saved $" + s(claim, "totalSavedAmount"),
                                "You owe $" + s(claim, "patientResponsibilityAmount"))));
            }
        }
        for (JsonObject eob : objs(arrAt(hh, "rxEobs"))) {
            String id = s(eob, "eobDocumentIdentifier");
            LocalDate to = Json.date(s(eob, "eobDocumentCreationDate"));
            List<String> lines = new ArrayList<>(List.of("Member " + s(eob, "memberId") + "   Statement date " + s(eob, "eobDocumentCreationDate")));
            for (JsonObject rx : objs(arrAt(hh, "pharmacyClaims"))) {
                for (JsonObject line : objs(arrAt(rx, "pharmacyClaimLine"))) {
                    LocalDate fill = Json.date(s(line, "fillDate"));
                    if (s(rx, "memberId").equals(s(eob, "memberId")) && to != null && fill != null && !fill.isAfter(to) && fill.isAfter(to.minusMonths(1))) {
                        lines.add(s(line, "fillDate") + "  " + s(line, "drugLabelName") + "  qty " + s(line, "dispensedQuantityCount")
                                + "  " + s(line, "pharmacyRxFullfillmentProvider.pharmacyProviderName") + "  you paid $" + s(line, "payAmount"));
                    }
                }
            }
            docs.add(document("EOB", id, "EOB", "Pharmacy Explanation of Benefits", id + ".pdf", s(eob, "eobDocumentCreationDate"),
                    s(eob, "memberId"), o("documentId", id), "Pharmacy Explanation of Benefits", lines));
        }
        for (JsonObject m : objs(arrAt(hh, "messages"))) {
            if (!s(m, "documentId").isEmpty()) {
                docs.add(document("MESSAGE", s(m, "documentId"), s(m, "documentType"), s(m, "subjectText"), s(m, "documentName"),
                        s(m, "messageTime"), "", o("messageId", s(m, "messageId")), s(m, "subjectText"), List.of(s(m, "messageText"))));
            }
        }
        return docs;
    }

    static JsonObject document(String category, String id, String type, String typeName, String name, String date, String owner,
                               JsonObject attributes, String title, List<String> lines) {
        return o("category", category, "documentId", id, "documentTypeCode", type, "documentTypeName", typeName, "documentName", name,
                "insertDate", date, "owner", owner, "attributes", attributes, "title", title, "lines", Json.el(lines));
    }

    /**
     * The request's document criteria by name: {"key","value"} pairs, attributeNameN/attributeValueN
     * pairs, and the plain fields of the search criteria or document info.
     */
    static Map<String, String> criteria(Ctx c) {
        Map<String, String> out = new LinkedHashMap<>();
        collectCriteria(c.json(), out);
        return out;
    }

    private static void collectCriteria(JsonElement e, Map<String, String> out) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collectCriteria(x, out));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("key") && o.has("value") && o.get("value").isJsonPrimitive()) {
                out.put(s(o, "key"), s(o, "value"));
                return;
            }
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("attributeName(\\d+)").matcher(en.getKey());
                if (m.matches()) {
                    out.put(s(o, en.getKey()), s(o, "attributeValue" + m.group(1)));
                } else if (en.getValue().isJsonPrimitive() && !en.getKey().startsWith("attributeValue")) {
                    out.putIfAbsent(en.getKey(), en.getValue().getAsString());
                } else {
                    collectCriteria(en.getValue(), out);
                }
            }
        }
    }

    /** The document without its internal fields, as a search result. */
    static JsonObject searchResult(JsonObject d) {
        JsonArray attributes = new JsonArray();
        obj(d, "attributes").entrySet().forEach(en -> attributes.add(o("attributeName", en.getKey(), "attributeValue", en.getValue())));
        return o("documentId", s(d, "documentId"), "documentTypeCode", s(d, "documentTypeCode"), "documentTypeName", s(d, "documentTypeName"),
                "documentName", s(d, "documentName"), "documentPath", s(d, "documentPath"), "insertDate", s(d, "insertDate"),
                "documentAttributes", o("documentAttribute", attributes));
    }

    /** Documents of the requested type (category or type code) and id, newest first, one page of them. */
    static Object documentSearch(Ctx c) {
        Map<String, String> crit = criteria(c);
        String type = crit.getOrDefault("documentTypeCode", "");
        String id = crit.getOrDefault("documentId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : documents(c)) {
            if ((type.isEmpty() || type.equalsIgnoreCase(s(d, "category")) || type.equalsIgnoreCase(s(d, "documentTypeCode")))
                    && (id.isEmpty() || id.equals(s(d, "documentId")))) {
                found.add(d);
            }
        }
        found.sort((x, y) -> {
            LocalDate dx = Json.date(s(x, "insertDate"));
            LocalDate dy = Json.date(s(y, "insertDate"));
            return dx == null || dy == null ? 0 : dy.compareTo(dx);
        });
        int count = crit.containsKey("noOfRecords") ? (int) num(crit.get("noOfRecords")) : found.size();
        int page = Math.max(1, (int) num(crit.getOrDefault("startIndex", "1")));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
            results.add(searchResult(found.get(i)));
        }
        return o("documentSearchResponse", o("responseHeader", c.st.header(c.transactionId(), "SUCCESS", "0", "0", "Success"),
                "documentSearchResults", o("documentCount", String.valueOf(found.size()), "documentSearchResult", results)));
    }

    /**
     * The document the request names (by id, file name or document name, and type when given) as
     * PDF bytes. The owner, when given, must be a member of the household. The IFP store holds the
     * premium bills.
     */
    static Object documentDownload(Ctx c, boolean ifp) {
        Map<String, String> crit = criteria(c);
        String type = crit.getOrDefault("documentType", crit.getOrDefault("documentTypeCode", ""));
        String owner = crit.getOrDefault("documentOwner", "");
        Set<String> names = new HashSet<>();
        for (String k : new String[] {"documentId", "fileName", "documentName"}) {
            if (!crit.getOrDefault(k, "").isEmpty()) {
                names.add(crit.get(k));
            }
        }
        if (owner.isEmpty() || Store.ids(c.hh()).contains(owner)) {
            for (JsonObject d : documents(c)) {
                boolean inStore = !ifp || "BILLING_STATEMENT".equals(s(d, "category")) || "BILL".equalsIgnoreCase(s(d, "documentTypeCode"));
                boolean named = names.contains(s(d, "documentId")) || names.contains(s(d, "documentName"));
                boolean typed = type.isEmpty() || type.equalsIgnoreCase(s(d, "documentTypeCode")) || type.equalsIgnoreCase(s(d, "category"));
                if (inStore && named && typed) {
                    c.contentType = "application/pdf";
                    List<String> lines = new ArrayList<>();
                    arrAt(d, "lines").forEach(l -> lines.add(l.getAsString()));
                    return Store.pdf(s(d, "title"), lines);
                }
            }
        }
        throw new Store.Halt(404, o("error", "No such document", "criteria", Json.el(crit)));
    }

    /** The member's prescription price report, as PDF, made from the medications the request lists. */
    static Object rxReport(Ctx c) {
        JsonObject body = c.json().has("requestBody") ? obj(c.json(), "requestBody") : c.json();
        JsonObject p = c.person();
        if (!Store.personIds(p).contains(s(body, "memberIdentifier"))) {
            throw new Store.Halt(404, o("error", "No member " + s(body, "memberIdentifier")));
        }
        List<String> lines = new ArrayList<>(List.of(s(body, "memberName") + "   Date of birth " + s(body, "memberDob"), ""));
        for (JsonObject m : objs(arrAt(body, "medications"))) {
            lines.add(s(m, "displayName") + "  " + s(m, "strengthUomAndDosageForm") + "  qty " + s(m, "quantity") + ", " + s(m, "daysOfSupply") + " days");
            lines.add("   Prescriber " + s(m, "prescriberName") + "   Last filled " + s(m, "lastFilled") + "   Cost " + s(m, "cost"));
            lines.add("   Pharmacy " + s(m, "pharmacyAddress"));
            for (JsonObject alt : objs(arrAt(m, "alternatives"))) {
                lines.add("   Alternative " + s(alt, "displayName") + "  " + s(alt, "cost") + "  saves " + s(alt, "annualSavings") + " a year"
                        + ("true".equals(s(alt, "prideVanNeeded")) ? "  (prior authorization needed)" : ""));
            }
        }
        for (JsonObject m : objs(arrAt(body, "additionalMedications"))) {
            lines.add(s(m, "displayName") + "  " + s(m, "strengthUomAndDosageForm") + "  qty " + s(m, "quantity") + ", " + s(m, "daysOfSupply")
                    + " days   Prescriber " + s(m, "prescriberName") + "   Last filled " + s(m, "lastFilled"));
        }
        c.contentType = "application/pdf";
        return Store.pdf("Prescription price report", lines);
    }
}
