// Part of the stand-in for the app's backend (see BackendServer): a plain sign-in stand-in for the
// Ping and PingAccess services.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static backend.Json.arrAt;
import static backend.Json.o;
import static backend.Json.objs;
import static backend.Json.s;

/**
 * Sign-in part of the backend stand-in: a plain stand-in for the Ping and PingAccess services that
 * checks user names and passwords against data.json. Flow: authorize (PF cookie), flows/{id} with
 * the Content-Type naming the step, then the global profile answers 401 with the authorization URL
 * and a nonce cookie until pa/oidc/cb has set the PA.mbr-userdata session cookie.
 */
final class SignIn {
    static final String BAD_CREDENTIALS = "We didn't recognize the username or password you entered. Please try again.";
    static final String LOCKED = "To protect your security, we locked your account because of too many failed sign-in attempts. Please try again after 15 minutes.";

    private SignIn() {
    }

    static void register(Map<String, BackendServer.Route> r) {
        r.put("ping/as/authorization.oauth2", SignIn::authorize);
        r.put("ping/pf-ws/authn/flows/*", SignIn::flowStep);
        r.put("web/pa/oidc/cb", SignIn::oidcCallback);
        r.put("web/pa/oidc/logout", SignIn::logout);
        r.put("sec/retrieve/globalprofile/info/v1", SignIn::globalProfile);
    }

    static String base(Ctx c) {
        return "http://" + c.headers.getOrDefault("host", "localhost:" + BackendServer.DEFAULT_PORT) + "/";
    }

    /** A: new flow with the PF cookie; E (with redirect_uri): the code and state for an authenticated flow. */
    private static Object authorize(Ctx c) {
        String clientId = c.query.getOrDefault("client_id", "");
        if (!clientId.equals(s(c.st.settings(), "pfClientId"))) {
            c.status = 400;
            return o("error", "invalid_client", "error_description", "Unknown client_id " + clientId);
        }
        if (c.query.containsKey("redirect_uri")) {
            Store.Flow f = c.st.flowByPf(c.cookies.get("PF"));
            String nonce = c.cookies.get("nonce");
            if (f == null || !f.authenticated || (f.nonce != null && !f.nonce.equals(nonce))) {
                return o("id", f == null ? "" : f.id, "status", "USERNAME_PASSWORD_REQUIRED");
            }
            f.code = Store.token();
            f.state = c.query.getOrDefault("state", Store.token());
            return o("id", f.id, "status", "COMPLETED", "authorizeResponse", o("code", f.code, "state", f.state));
        }
        Store.Flow f = new Store.Flow();
        c.st.flows.put(f.id, f);
        c.cookie("PF", f.pf);
        return o("id", f.id, "pluginTypeId", "mbrLoginForm", "status", "USERNAME_PASSWORD_REQUIRED",
                "showRememberMyUsername", false, "showThisIsMyDevice", false, "thisIsMyDeviceSelected", false,
                "showCaptcha", false, "rememberMyUsernameSelected", false);
    }

    /** pf-ws/authn/flows/{id}: the step is named by the vnd.pingidentity Content-Type. */
    private static Object flowStep(Ctx c) {
        String id = c.path.substring(c.path.lastIndexOf('/') + 1);
        Store.Flow f = c.st.flows.get(id);
        if (f == null && resetLinkUser(c, id) != null) {
            f = new Store.Flow(id);
            f.user = resetLinkUser(c, id);
            c.st.flows.put(id, f);
        }
        if (f == null) {
            return c.pingError("RESOURCE_NOT_FOUND", "The requested flow was not found.", "Your session has expired. Please sign in again.");
        }
        String type = c.headers.getOrDefault("content-type", "").replaceAll(".*vnd\\.pingidentity\\.([A-Za-z]+).*", "$1");
        switch (type) {
            case "checkUsernamePassword":
                return checkPassword(c, f);
            case "authenticate":
                return devices(f, "DEVICE_SELECTION_REQUIRED");
            case "selectDevice":
                f.tries = 0;
                com.google.gson.JsonElement ref = c.json().get("deviceRef");
                String device = ref == null ? "" : ref.isJsonObject() ? s(ref, "id") : ref.getAsString();
                if (Json.find(devices(f, "").getAsJsonArray("devices"), "id", device) == null) {
                    return c.pingError("INVALID_DEVICE", "Unknown device " + device, "Please choose one of your devices.");
                }
                return o("id", f.id, "pluginTypeId", "mbrMfa", "status", "OTP_REQUIRED",
                        "selectedDeviceRef", o("id", device), "devices", devices(f, "").get("devices"));
            case "checkOtp":
                return checkOtp(c, f);
            case "continueAuthentication":
                return f.passwordOk && (f.mfaDone || !f.user.has("mfa") || !f.user.get("mfa").getAsBoolean())
                        ? complete(c, f) : o("id", f.id, "status", "FAILED", "code", "access_denied");
            case "initiateAccountRecovery":
                return o("id", f.id, "status", "ACCOUNT_RECOVERY_USERNAME_REQUIRED");
            case "checkAccountRecoveryUsername":
                f.user = c.st.user(c.q("username"));
                f.passwordOk = false;
                f.tries = 0;
                return f.user == null ? c.pingError("VALIDATION_ERROR", "One or more validation errors occurred.", "We couldn't find that username.")
                        : o("id", f.id, "status", "RECOVERY_CODE_REQUIRED", "username", s(f.user, "username"));
            case "checkRecoveryCode":
                return checkRecoveryCode(c, f);
            case "checkPasswordReset":
                return setPassword(c, f, "SUCCESSFUL_PASSWORD_RESET", "ACCOUNT_RECOVERY_ERROR");
            case "initiatePasswordChange":
                return !f.passwordOk ? c.pingError("PASSWORD_CHANGE_ERROR", "No signed-in user.", "Please sign in again.")
                        : o("id", f.id, "status", "NEW_PASSWORD_REQUIRED", "username", s(f.user, "username"));
            case "checkNewPassword":
                if (!f.passwordOk || !s(f.user, "password").equals(c.q("existingPassword"))) {
                    return c.pingError("PASSWORD_CHANGE_ERROR", "The current password is incorrect.", "The current password you entered is incorrect.");
                }
                return setPassword(c, f, "SUCCESSFUL_PASSWORD_CHANGE", "PASSWORD_REQUIREMENTS_NOT_MET");
            case "cancelPasswordChange":
                return f.passwordOk ? complete(c, f) : o("id", f.id, "status", "FAILED");
            default:
                return c.pingError("INVALID_REQUEST", "Unsupported flow step " + type, "Something went wrong.");
        }
    }

    /** The user whose emailed reset link carries this token (the link's resetPasswordUserToken); one use. */
    private static JsonObject resetLinkUser(Ctx c, String token) {
        for (JsonObject u : objs(c.st.users())) {
            if (!token.isEmpty() && token.equals(s(u, "passwordResetToken"))) {
                return u;
            }
        }
        return null;
    }

    private static Object checkPassword(Ctx c, Store.Flow f) {
        JsonObject u = c.st.user(c.q("username"));
        if (u != null && u.has("locked") && u.get("locked").getAsBoolean()) {
            return c.pingError("CREDENTIAL_VALIDATION_FAILED", "Account locked.", LOCKED);
        }
        if (u == null || !s(u, "password").equals(c.q("password"))) {
            return c.pingError("CREDENTIAL_VALIDATION_FAILED", "Invalid username and/or password.", BAD_CREDENTIALS);
        }
        f.user = u;
        f.passwordOk = true;
        f.mfaDone = false;
        if (u.has("mustChangePassword") && u.get("mustChangePassword").getAsBoolean()) {
            return o("id", f.id, "status", "MUST_CHANGE_PASSWORD", "username", s(u, "username"));
        }
        if (u.has("mfa") && u.get("mfa").getAsBoolean()) {
            return o("id", f.id, "pluginTypeId", "mbrMfa", "status", "AUTHENTICATION_REQUIRED");
        }
        return complete(c, f);
    }

    private static JsonObject devices(Store.Flow f, String status) {
        JsonArray devices = f.passwordOk ? arrAt(f.user, "devices") : new JsonArray();
        if (devices.size() == 0) {
            return o("id", f.id, "status", "MFA_FAILED", "code", "NO_USABLE_DEVICES", "devices", devices);
        }
        return o("id", f.id, "pluginTypeId", "mbrMfa", "status", status, "code", "", "devices", devices.deepCopy(),
                "usePasswordAuthenticationEnabled", false, "manualPairing", false, "manualPairingPermitted", false,
                "newPairingAuthRequired", false, "userSelectedDefault", true, "changeDevicePermitted", true);
    }

    private static Object checkOtp(Ctx c, Store.Flow f) {
        if (!f.passwordOk) {
            return c.pingError("INVALID_OTP", "No pending one-time code.", "Please sign in again.");
        }
        if (s(f.user, "otp").equals(c.q("otp"))) {
            f.mfaDone = true;
            return o("id", f.id, "pluginTypeId", "mbrMfa", "status", "MFA_COMPLETED");
        }
        if (++f.tries >= 3) {
            JsonObject err = c.pingError("OTP_ATTEMPTS_LIMIT", "Too many attempts.", "You've reached the maximum number of attempts.");
            err.getAsJsonArray("details").get(0).getAsJsonObject()
                    .addProperty("coolDownExpiresAt", String.valueOf(System.currentTimeMillis() + 15 * 60_000L));
            return err;
        }
        return c.pingError("INVALID_OTP", "The one-time code is not valid.", "The code you entered is incorrect.");
    }

    private static Object checkRecoveryCode(Ctx c, Store.Flow f) {
        if (f.user != null && s(f.user, "otp").equals(c.q("recoveryCode"))) {
            return o("id", f.id, "status", "PASSWORD_RESET_REQUIRED");
        }
        if (++f.tries >= 3) {
            return o("id", f.id, "status", "FAILED", "message", "Password reset failed.",
                    "userMessage", "You have exceeded the maximum number of validation attempts.");
        }
        return o("id", f.id, "status", "RECOVERY_CODE_REQUIRED", "code", "VALIDATION_ERROR",
                "message", "One or more validation errors occurred.", "userMessage", "The code you entered is incorrect.");
    }

    /** New password: at least 8 characters with a letter and a digit or listed symbol (the form's rule), and not the current one. */
    private static Object setPassword(Ctx c, Store.Flow f, String success, String errorCode) {
        String pw = c.q("newPassword");
        if (f.user == null || pw.length() < 8 || !pw.matches(".*[A-Za-z].*") || !pw.matches(".*[0-9~!@#$%^&*()_-].*") || pw.equals(s(f.user, "password"))) {
            return c.pingError(errorCode, "The new password does not meet the requirements.", "Please choose a different password.");
        }
        f.user.addProperty("password", pw);
        f.user.remove("passwordResetToken");
        f.user.addProperty("mustChangePassword", false);
        f.user.remove("daysToExpire");
        return o("id", f.id, "status", success, "username", s(f.user, "username"));
    }

    /**
     * Password (and one-time code) done: the flow is authenticated and yields a code and state; the
     * first time, with the days until the password expires (a continue after the warning has none).
     */
    private static JsonObject complete(Ctx c, Store.Flow f) {
        boolean warned = f.authenticated;
        f.authenticated = true;
        f.code = Store.token();
        f.state = Store.token();
        c.st.lastUser = null;
        JsonObject out = o("id", f.id, "status", "COMPLETED", "authorizeResponse", o("code", f.code, "state", f.state));
        if (!warned && f.user.has("daysToExpire")) {
            out.add("daysToExpire", f.user.get("daysToExpire"));
        }
        return out;
    }

    /** F: exchanges the code for the PingAccess session cookie. */
    private static Object oidcCallback(Ctx c) {
        String code = c.query.getOrDefault("code", "");
        for (Store.Flow f : c.st.flows.values()) {
            if (f.authenticated && code.equals(f.code) && c.query.getOrDefault("state", "").equals(f.state)) {
                f.code = null;
                f.pa = Store.token();
                c.st.paSessions.put(f.pa, f.user);
                c.st.lastUser = f.user;
                c.cookie("PA.mbr-userdata", f.pa);
                return o("id", f.id, "status", "COMPLETED");
            }
        }
        c.status = 401;
        return o("error", "invalid_grant", "error_description", "Unknown or used authorization code");
    }

    /** G: ends the PingAccess session and the Ping flow named by the cookies. */
    private static Object logout(Ctx c) {
        JsonObject u = c.st.paSessions.remove(c.cookies.getOrDefault("PA.mbr-userdata", ""));
        Store.Flow f = c.st.flowByPf(c.cookies.get("PF"));
        if (f != null) {
            c.st.flows.remove(f.id);
            if (f.pa != null) {
                u = c.st.paSessions.remove(f.pa);
            }
        }
        if (u == null || u == c.st.lastUser) {
            c.st.lastUser = null;
        }
        c.header("Set-Cookie", "PA.mbr-userdata=; Path=/; Max-Age=0");
        return o("status", "LOGGED_OUT");
    }

    /**
     * C: the member's global profile for the PingAccess session. Without one, a signed-in Ping flow
     * gets the 401 with the authorization URL and a nonce cookie; a request without cookies falls back
     * to the latest session (the device's only one).
     */
    private static Object globalProfile(Ctx c) {
        JsonObject u = c.st.paSessions.get(c.cookies.getOrDefault("PA.mbr-userdata", ""));
        Store.Flow f = c.st.flowByPf(c.cookies.get("PF"));
        if (u == null && f != null && f.pa != null) {
            u = c.st.paSessions.get(f.pa);
        }
        if (u == null && !c.cookies.containsKey("PF") && !c.cookies.containsKey("PA.mbr-userdata")) {
            u = c.st.lastUser;
        }
        if (u == null) {
            String nonce = Store.token();
            if (f != null) {
                f.nonce = nonce;
            }
            c.cookie("nonce", nonce);
            c.status = 401;
            return o("authorizationUrl", base(c) + "domain/as/authorization.oauth2?client_id=" + s(c.st.settings(), "pfClientId")
                    + "&response_type=code&scope=openid%20profile&state=" + Store.token(),
                    "oidcAuthnResponseEndpoint", base(c) + "web/pa/oidc/cb");
        }
        if (u.has("emailVerified") && !u.get("emailVerified").getAsBoolean()) {
            JsonObject unverified = c.fail("FAILURE", "1", "606", "The sign-in email address is not verified");
            unverified.add("responseBody", o("bscusername", s(u, "username"), "bscMemberEmail", MemberRoutes.unverifiedEmail(c, u)));
            return unverified;
        }
        JsonObject hh = c.st.household(u);
        JsonObject p = Json.find(Store.people(hh), "memberIdentifier", s(u, "person"));
        LocalDate dob = Json.date(s(p, "memberDateOfBirth"));
        JsonObject body = Json.merge(o("bscuid", s(u, "uid"), "bscusername", s(u, "username"), "bscMemberEmail", s(p, "memberEmailAddress"),
                "bscdateofbirth", dob == null ? "" : Json.fmt(dob, "yyyy-MM-dd'T'00:00:00"), "bscDigitalProfileActivationStatusCode", "ACTIVE",
                "bscEmailVerificationTimestamp", s(u, "emailVerifiedAt"), "nsaccountlock", "false"), Json.obj(u, "profile"));
        // Each plan membership of the user: the household and person of the user, then those of "otherPlans".
        JsonArray plans = Json.a(plan(u, hh, p, 1));
        for (JsonObject other : objs(arrAt(u, "otherPlans"))) {
            JsonObject ohh = Json.find(c.st.households(), "id", s(other, "household"));
            plans.add(plan(u, ohh, Json.find(Store.people(ohh), "memberIdentifier", s(other, "person")), plans.size() + 1));
        }
        body.add("planMembers", o("planMember", plans));
        // A deep link's call: the app sends the link's encrypted claim number or message id (both
        // as encryptedClaimNumber); the link whose data carries it holds the number it stands for.
        String encrypted = c.headers.getOrDefault("encryptedclaimnumber", "");
        for (JsonObject link : objs(arrAt(c.st.data, "links"))) {
            if (!encrypted.isEmpty() && (encrypted.equals(s(link, "data.claimNumber")) || encrypted.equals(s(link, "data.messageID")))) {
                body.add("memberDeepLink", Json.obj(link, "memberDeepLink"));
            }
        }
        return c.ok(body);
    }

    /** One plan membership (subscriber and group), described by its medical eligibility, else the first one. */
    private static JsonObject plan(JsonObject u, JsonObject hh, JsonObject p, int sequence) {
        List<JsonObject> elig = objs(arrAt(p, "memberCoverageEligibilities.memberCoverageEligibility"));
        JsonObject e = elig.stream().filter(x -> "M".equals(s(x, "productCategoryCode"))).findFirst()
                .orElse(elig.isEmpty() ? new JsonObject() : elig.get(0));
        LocalDate start = Json.date(s(e, "eligibilityEffectiveDate"));
        return o("planSequenceNumber", String.valueOf(sequence), "bscMemberIdentifier", s(p, "memberIdentifier"),
                "bscSubscriberId", s(p, "subscriberIdentifier"), "bscGroupNumber", s(p, "groupNumber"),
                "bscMemeCk", s(p, "memeCk"), "externalUserId", s(u, "uid"),
                "isRecentCoverage", s(e, "isRecentCoverage"), "isActiveToday", s(e, "isActiveToday"),
                "isFutureActive", String.valueOf(start != null && start.isAfter(LocalDate.now())),
                "isRestricted", s(p, "isRestricted"), "eligibilityEffectiveDate", s(e, "eligibilityEffectiveDate"),
                "eligibilityTerminationDate", s(e, "eligibilityTerminationDate"), "productCategoryCode", s(e, "productCategoryCode"),
                "productCategoryDescription", s(e, "productCategoryDescription"), "productIdentifier", s(e, "productIdentifier"),
                "memberLineOfBusinessCode", s(p, "memberLineOfBusinessCode"), "productLineOfBusinessCode", e.get("productLineOfBusinessCode"),
                "consumerPlanName", s(e, "consumerPlanName"), "planDescription", s(e, "planDescription"),
                "messageUnreadCount", String.valueOf(Store.unread(hh)), "isEpRegistered", "Y", "epMemberStatus", "N");
    }
}
