// Part of the stand-in for the app's backend (see BackendServer): the telehealth SDK's registration.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Json.a;
import static backend.Json.arr;
import static backend.Json.arrAt;
import static backend.Json.find;
import static backend.Json.o;
import static backend.Json.objs;
import static backend.Json.s;

/**
 * Registration of the telehealth SDK's server (prefix sdk/): a member of the health plan whom the
 * app's SSO token names but who has no telehealth account yet activates one (MembersSdk's
 * startRegistration). The member finds their company, then signs up with a user name, email and
 * password, or logs in to the account they have; either answer carries the session (as token_login's
 * does) and the dashboard. The requests carry the SSO token in their buttons' data.
 */
final class Registration {
    private Registration() {
    }

    static void register(Map<String, BackendServer.Route> r) {
        r.put("sdk/screens/sdk/registration", Registration::start);
        r.put("sdk/screens/sdk/registrations_search_results", Registration::signUpForm);
        r.put("sdk/screens/sdk/sign_up", Registration::signUp);
        r.put("sdk/screens/sdk/login", Registration::login);
    }

    /** The SSO token's grant (sso/token for the signed-in app member), else 401. */
    static JsonObject grant(Ctx c) {
        Telehealth.checkApiKey(c);
        JsonObject grant = c.st.tokens.get(c.q("sso_token"));
        if (grant == null || !"sso".equals(s(grant, "kind"))) {
            throw new Store.Halt(401, o("error_code", 1, "error", "The authentication token passed is not valid."));
        }
        return grant;
    }

    /** Whether the member the SSO token names has a telehealth account. */
    static boolean registered(Ctx c, JsonObject grant) {
        return find(arrAt(Telehealth.tele(c, c.st.grantUser(grant)), "members"), "memberIdentifier", s(grant, "member")) != null;
    }

    /** A button posting to the path with the SSO token, the busy indicator shown while it waits. */
    static JsonObject submit(String name, String title, String path, String ssoToken) {
        JsonObject b = Telehealth.post(name, title, path);
        b.getAsJsonObject("action").add("data", o("sso_token", ssoToken, "showHUD", true));
        return b;
    }

    static JsonObject selector(String name, String title, String selector) {
        return o("type", "callToActionButton", "name", name, "title", title, "action", o("type", "selector", "value", selector));
    }

    /**
     * The registration's screens for a member without an account: how to activate (find the
     * company, or log in to an account), the company search and the login; a registered member
     * gets the screen the registration leads to.
     */
    static Object start(Ctx c) {
        JsonObject grant = grant(c);
        if (registered(c, grant)) {
            return Telehealth.screen(c, s(c.json(), "post_registration_path"));
        }
        String token = c.q("sso_token");
        String brand = s(Telehealth.catalogOf(c, "account"), "brand");
        JsonObject callType = Telehealth.page("ActivationCallType", "Activate " + brand, "HaveCodeViewController", o(), a(
                Telehealth.field("formTextLabel", "intro", "Activate your " + brand + " account to see a doctor by video or phone.", null),
                o("type", "callToActionButton", "name", "findCompany", "title", "Find my company",
                        "action", o("type", "screen", "value", "ActivationLookup")),
                selector("login", "I already have an account", "toggleLoginActivate")));
        JsonObject lookup = Telehealth.page("ActivationLookup", "Your company", "EmployerSearchViewController", o(), a(
                Json.merge(Telehealth.input("company", "Company", "Type your company's name"), o("params", "TDFieldOptionSearch")),
                submit("continue", "Continue", "/screens/sdk/registrations_search_results", token)));
        JsonObject login = Telehealth.page("AuthorizationLogin", "Your account", "LoginViewController", o(), a(
                Telehealth.input("username", "User name", "User name"),
                Json.merge(Telehealth.input("password", "Password", "Password"), o("params", "TDFieldOptionPassword")),
                submit("nextButton", "Log in", "/screens/sdk/login", token),
                selector("activate", "Activate an account", "toggleLoginActivate")));
        return o("valid", true, "registered", false, "screens", a(callType, lookup, login), "data", o());
    }

    /** The sign-up form for the company the member picked (its tag_name and tag_id). */
    static Object signUpForm(Ctx c) {
        grant(c);
        JsonObject company = find(Telehealth.catalog(c, "companies"), "tag_id", c.q("tag_id"));
        if (company == null) {
            c.status = 422;
            return o("error_code", 2, "error", "A valid company name must be selected", "message", "A valid company name must be selected");
        }
        JsonObject form = Telehealth.page("ActivationAccount", "Create your account", "ActivationAccountViewController", o("company", company), a(
                Telehealth.field("formTextLabel", "company", "Company: " + s(company, "tag_name"), null),
                Telehealth.input("username", "User name", "Choose a user name"),
                Telehealth.input("email", "Email", "Your email"),
                Json.merge(Telehealth.input("password", "Password", "At least 8 characters"), o("params", "TDFieldOptionPassword")),
                submit("signUpButton", "Create account", "/screens/sdk/sign_up", c.q("sso_token"))));
        return o("valid", true, "screens", a(form), "data", form.get("data"));
    }

    /**
     * Creates the member's telehealth account (the household's telehealth data, the member, their
     * login) and answers as a login does.
     */
    static Object signUp(Ctx c) {
        JsonObject grant = grant(c);
        JsonObject user = c.st.grantUser(grant);
        if (registered(c, grant)) {
            return error(c, "You already have an account. Log in instead.");
        }
        String username = c.q("username").trim();
        if (username.isEmpty() || c.q("email").isEmpty() || c.q("password").length() < 8) {
            return error(c, "Enter a user name, your email and a password of at least 8 characters.");
        }
        for (JsonObject hh : objs(c.st.households())) {
            if (find(arrAt(hh, "telehealth.logins"), "username", username) != null) {
                return error(c, "That user name is taken. Choose another one.");
            }
        }
        JsonObject company = find(Telehealth.catalog(c, "companies"), "tag_id", c.q("tag_id"));
        JsonObject person = find(Store.people(c.st.household(user)), "memberIdentifier", s(grant, "member"));
        JsonObject hh = c.st.household(user);
        if (!hh.has("telehealth")) {
            JsonObject account = Telehealth.catalogOf(c, "account");
            hh.add("telehealth", o("personId", Integer.parseInt(c.st.next("")), "brand", s(account, "brand"),
                    "contactPhone", s(account, "contactPhone"), "contactEmail", s(account, "contactEmail")));
        }
        JsonObject t = hh.getAsJsonObject("telehealth");
        String dob = s(person, "memberDateOfBirth");
        JsonObject member = o("member_id", Integer.parseInt(c.st.next("")), "memberIdentifier", s(grant, "member"),
                "first_nm", s(person, "memberFirstName"), "last_nm", s(person, "memberLastName"), "user_nm", username, "email", c.q("email"),
                "phone_number", "", "dob", dob.length() == 8 ? dob.substring(0, 4) + "-" + dob.substring(4, 6) + "-" + dob.substring(6) : dob,
                "gender", s(person, "memberGenderCode"), "preferred_language", "en", "company", company == null ? null : company.get("tag_name"));
        arr(t, "members").add(member);
        arr(t, "logins").add(o("username", username, "password", c.q("password"), "memberIdentifier", s(grant, "member")));
        return session(c, user, t, member.deepCopy());
    }

    /** Logs in to the member's account with its user name and password. */
    static Object login(Ctx c) {
        JsonObject grant = grant(c);
        JsonObject user = c.st.grantUser(grant);
        JsonObject t = Telehealth.tele(c, user);
        JsonObject login = find(arrAt(t, "logins"), "username", c.q("username").trim());
        if (login == null || !s(login, "password").equals(c.q("password"))) {
            c.status = 401;
            return o("error_code", 3, "error", "Invalid username and/or password.");
        }
        return session(c, user, t, Telehealth.member(t, s(login, "memberIdentifier")));
    }

    /** The session of the member (token_login's authentication and member) and their dashboard, as a new flow. */
    static JsonObject session(Ctx c, JsonObject user, JsonObject t, JsonObject member) {
        JsonObject dashboard = Telehealth.dashboard(c, user, t, member);
        dashboard.addProperty("params", "TDScreenOptionStartNewFlow");
        return o("valid", true, "registered", true, "authentication", Telehealth.jwt(c, user, t, member), "member", member,
                "screens", a(dashboard), "data", dashboard.get("data"));
    }

    static JsonObject error(Ctx c, String message) {
        c.status = 422;
        return o("error_code", 2, "error", message, "message", message);
    }
}
