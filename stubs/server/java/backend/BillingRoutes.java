// Part of the stand-in for the app's backend (see BackendServer): premium billing and payments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

import static backend.Json.a;
import static backend.Json.arr;
import static backend.Json.arrAt;
import static backend.Json.filter;
import static backend.Json.find;
import static backend.Json.num;
import static backend.Json.o;
import static backend.Json.obj;
import static backend.Json.objs;
import static backend.Json.s;

/**
 * Billing and payment paths of the backend stand-in (premium bills and the Pridalia wallet):
 * bills and payment history from the household's billing data; wallet items, one-time, scheduled
 * and automatic payments are recorded in memory and listed back.
 */
final class BillingRoutes {
    private BillingRoutes() {
    }

    static void register(Map<String, BackendServer.Route> r) {
        r.put("sec/member/billing/info/v2", c -> {
            JsonObject customer = bills(c);
            return o("getBillingInfoResponse", billingOk(c, o("customer", a(customer)), arrAt(customer, "billing").size() > 0));
        });
        r.put("sec/member/payment/info/v2", c -> {
            JsonObject history = paymentHistory(c);
            return o("getPaymentDetails", billingOk(c, o("customer", history), arrAt(history, "payments").size() > 0));
        });
        r.put("sec/pridalia/session/token/v2", pay(c -> o("accessToken", c.st.grant(MemberRoutes.user(c), "pridalia"),
                "sessionToken", c.st.grant(MemberRoutes.user(c), "pridalia-session"))));
        r.put("sec/pridalia/billing/account/v2", pay(BillingRoutes::billingAccount));
        r.put("sec/pridalia/wallet/get/v2", pay(c -> o("walletProfile", obj(billing(c), "walletProfile"), "walletFundingAccounts", wallet(c))));
        r.put("sec/pridalia/wallet/item/insert/v2", BillingRoutes::addWalletItem);
        r.put("sec/pridalia/wallet/item/update/v2", BillingRoutes::updateWalletItem);
        r.put("sec/pridalia/wallet/item/delete/v2", BillingRoutes::deleteWalletItem);
        r.put("sec/pridalia/funding/account/v2", BillingRoutes::validateFunding);
        r.put("sec/pridalia/payments/v2", BillingRoutes::payNow);
        r.put("sec/pridalia/schedule/payment/insert/v2", BillingRoutes::schedule);
        r.put("sec/pridalia/schedule/payment/get/v2", pay(c -> o("scheduledPayments", filter(arrAt(billing(c), "scheduled"), p -> "ACTIVE".equals(s(p, "status"))))));
        r.put("sec/pridalia/schedule/payment/delete/v2", BillingRoutes::cancelScheduled);
        r.put("sec/pridalia/autopayment/get/v2", pay(c -> o("autoPayRegistrations", arrAt(billing(c), "autopay"))));
        r.put("sec/pridalia/autopayment/insert/v2", BillingRoutes::enrollAutoPay);
        r.put("sec/pridalia/autopayment/update/v2", BillingRoutes::enrollAutoPay);
        r.put("sec/pridalia/autopayment/delete/v2", BillingRoutes::cancelAutoPay);
        r.put("sec/fiserv/paymentStatusCheckAndUpdateFacets/v2", BillingRoutes::paymentStatus);
    }

    /** Billing-service envelope: the app reads remarks.message, code 200, or 404 when nothing was found. */
    static JsonObject billingOk(Ctx c, JsonObject body, boolean found) {
        JsonObject out = c.ok(body);
        out.getAsJsonObject("responseHeader").getAsJsonObject("transactionNotification").getAsJsonObject("remarks")
                .add("message", o("code", found ? "200" : "404", "description", found ? "Success" : "No records found"));
        return out;
    }

    interface Body {
        JsonObject build(Ctx c);
    }

    /** Pridalia success: AIP envelope with result {statusCode 0} in the body. */
    static BackendServer.Route pay(Body b) {
        return c -> c.ok(withResult(b.build(c), "0", "Success"));
    }

    static JsonObject withResult(JsonObject body, String code, String message) {
        body.add("result", o("statusCode", code, "statusMessages", a(o("code", code, "message", message, "description", message))));
        return body;
    }

    /** Pridalia failure: statusCode 1 with the numeric code in the remarks and the result. */
    static JsonObject payFail(Ctx c, String code, String message) {
        JsonObject out = c.fail(code, message);
        out.add("responseBody", withResult(new JsonObject(), code, message));
        return out;
    }

    static JsonObject billing(Ctx c) {
        JsonObject b = obj(c.hh(), "billing");
        if (b.size() == 0) {
            throw new Store.Halt(200, payFail(c, "404", "The member has no premium billing account"));
        }
        return b;
    }

    /** The billing customer with the bills due in the requested period. */
    static JsonObject bills(Ctx c) {
        JsonObject customer = obj(billing(c), "customer").deepCopy();
        customer.add("billing", filter(arrAt(customer, "billing"), b -> Json.within(s(b, "billDueDate"), c.q("startDate"), c.q("endDate"))));
        return customer;
    }

    static JsonObject currentBill(Ctx c) {
        JsonArray bills = arrAt(obj(billing(c), "customer"), "billing");
        JsonObject current = find(bills, "currentBillIndicator", "Y");
        return current != null ? current : bills.size() > 0 ? bills.get(0).getAsJsonObject() : new JsonObject();
    }

    /** Payments received within the requested number of months, newest first. */
    static JsonObject paymentHistory(Ctx c) {
        JsonObject b = billing(c);
        int months = c.q("numberOfMonths").isEmpty() ? 12 : (int) num(c.q("numberOfMonths"));
        String from = Json.fmt(LocalDate.now().minusMonths(months), "yyyy-MM-dd");
        JsonArray payments = filter(arrAt(b, "payments"), p -> Json.within(s(p, "paymentReceivedDate"), from, null));
        java.util.List<JsonObject> sorted = objs(payments);
        sorted.sort((x, y) -> String.valueOf(Json.date(s(y, "paymentReceivedDate"))).compareTo(String.valueOf(Json.date(s(x, "paymentReceivedDate")))));
        JsonObject customer = obj(b, "customer");
        return o("customerIdentification", a(o("id", s(customer, "id"), "idType", s(customer, "idType"))),
                "payments", Json.el(sorted), "type", o("group", s(c.person(), "groupNumber"), "subscriber", s(c.person(), "subscriberIdentifier")));
    }

    static JsonObject billingAccount(Ctx c) {
        JsonObject b = billing(c);
        JsonObject bill = currentBill(c);
        double due = num(s(bill, "currentBalance"));
        double pastDue = num(s(obj(b, "customer"), "pastDue"));
        JsonObject account = o("billingAccountDetail", o("billingAccountLookupResponse", o("billingAccount", s(b, "billingAccount"),
                "presentmentData", o("balancePresentment", o("dueDate", s(bill, "billDueDate"), "currentDue", num(s(bill, "currentChargeAmount")),
                        "balanceDue", due, "pastDue", pastDue), "customPresentment", a(o("customDataName", "invoiceId", "customDataValue", s(bill, "billingInvoiceId")))),
                "isAccountFound", true)));
        if (!"false".equals(c.q("includeScheduledPayments"))) {
            account.add("scheduledPayments", filter(arrAt(b, "scheduled"), p -> "ACTIVE".equals(s(p, "status"))));
        }
        if (!"false".equals(c.q("includeFundingAccounts"))) {
            account.add("walletFundingAccounts", wallet(c));
        }
        return o("billingAccountResponse", account);
    }

    // ---- wallet --------------------------------------------------------------------------------

    /** The wallet's items; a card whose expiration date has passed is marked Expired. */
    static JsonArray wallet(Ctx c) {
        JsonArray wallet = arrAt(billing(c), "wallet");
        for (JsonObject w : objs(wallet)) {
            if ("CREDIT".equals(s(w, "fundingCategory")) && !s(w, "expirationDate").isEmpty() && !notExpired(s(w, "expirationDate"))) {
                w.addProperty("status", "Expired");
            }
        }
        return wallet;
    }

    static boolean luhn(String number) {
        String d = number.replaceAll("\\D", "");
        int sum = 0;
        for (int i = 0; i < d.length(); i++) {
            int n = d.charAt(d.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (n * 2 > 9 ? n * 2 - 9 : n * 2) : n;
        }
        return d.length() >= 13 && sum % 10 == 0;
    }

    static String cardBrand(String number) {
        String d = number.replaceAll("\\D", "");
        return d.startsWith("4") ? "VISA" : d.matches("^(5[1-5]|2[2-7]).*") ? "MASTERCARD" : d.matches("^3[47].*") ? "AMEX"
                : d.matches("^6(011|5).*") ? "DISCOVER" : "UNKNOWN";
    }

    /** ABA routing checksum. */
    static boolean routing(String number) {
        String d = number.replaceAll("\\D", "");
        if (d.length() != 9) {
            return false;
        }
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (d.charAt(i) - '0') * w[i % 3];
        }
        return sum % 10 == 0;
    }

    /** MM/YY or MM/YYYY (or MMYY) not in the past. */
    static boolean notExpired(String exp) {
        String d = exp.replaceAll("\\D", "");
        if (d.length() != 4 && d.length() != 6) {
            return false;
        }
        int month = Integer.parseInt(d.substring(0, 2));
        int year = Integer.parseInt(d.substring(2));
        year = year < 100 ? 2000 + year : year;
        LocalDate now = LocalDate.now();
        return month >= 1 && month <= 12 && (year > now.getYear() || (year == now.getYear() && month >= now.getMonthValue()));
    }

    /** Card or bank check of the request; returns the new wallet entry, or null with the reason in why[0]. */
    static JsonObject fundingAccount(Ctx c, String[] why) {
        JsonObject body = obj(c.json(), "requestBody");
        JsonObject card = obj(body, "cardDetail");
        JsonObject check = obj(body, "checkDetail");
        if (card.size() > 0) {
            String number = s(card, "cardNumber");
            if (!luhn(number)) {
                why[0] = "INVALID_CARD_NUMBER";
                return null;
            }
            if (!notExpired(s(card, "expirationDate"))) {
                why[0] = "CARD_EXPIRED";
                return null;
            }
            return o("nickName", s(body, "nickName").isEmpty() ? cardBrand(number) + " " + Json.last4(number) : s(body, "nickName"),
                    "status", "ACTIVE", "fundingAccountType", "CREDIT", "fundingAccountLastFourDigit", Json.last4(number),
                    "fundingMethod", cardBrand(number), "fundingCategory", "CREDIT", "expirationDate", s(card, "expirationDate"),
                    "zipCode", s(card, "zipCode"), "firstName", s(card, "firstName"), "lastName", s(card, "lastName"));
        }
        if (check.size() > 0) {
            if (!routing(s(check, "routingNumber"))) {
                why[0] = "INVALID_ROUTING_NUMBER";
                return null;
            }
            if (s(check, "checkAccountNumber").replaceAll("\\D", "").length() < 4) {
                why[0] = "INVALID_ACCOUNT_NUMBER";
                return null;
            }
            String bank = s(obj(c.st.data, "banks"), s(check, "routingNumber"));
            return o("nickName", s(body, "nickName").isEmpty() ? (bank.isEmpty() ? "Bank" : bank) + " " + Json.last4(s(check, "checkAccountNumber")) : s(body, "nickName"),
                    "status", "ACTIVE", "fundingAccountType", s(check, "fundingAccountType").isEmpty() ? "ACH" : s(check, "fundingAccountType"),
                    "bankAccountType", s(check, "checkAccountType").isEmpty() ? "CHECKING" : s(check, "checkAccountType"),
                    "fundingAccountLastFourDigit", Json.last4(s(check, "checkAccountNumber")), "fundingMethod", "ACH", "fundingCategory", "BANK",
                    "bankName", bank, "firstName", s(check, "firstName"), "lastName", s(check, "lastName"));
        }
        why[0] = "NO_FUNDING_DETAILS";
        return null;
    }

    static JsonObject cardValidation(JsonObject account) {
        return o("expirationDateState", "VALID", "securityCodeValidationState", "VALID", "zipCodeValidationState", "VALID",
                "fundingMethodDetail", o("fundingCategory", s(account, "fundingCategory"), "fundingMethod", s(account, "fundingMethod"),
                        "fundingCardType", s(account, "fundingAccountType")), "blocked", false, "accountValid", true);
    }

    /** Adds a card or bank account to the wallet; a card already there answers status message 148. */
    static Object addWalletItem(Ctx c) {
        String[] why = new String[1];
        JsonObject account = fundingAccount(c, why);
        if (account == null) {
            return payFail(c, "400", why[0]);
        }
        JsonArray wallet = arr(billing(c), "wallet");
        boolean isCard = "CREDIT".equals(s(account, "fundingCategory"));
        for (JsonObject w : objs(wallet)) {
            if (s(w, "fundingAccountLastFourDigit").equals(s(account, "fundingAccountLastFourDigit")) && s(w, "fundingMethod").equals(s(account, "fundingMethod"))) {
                JsonObject dup = o("walletFundingAccount", w.deepCopy());
                if (isCard) {
                    dup.add("cardValidationDetail", cardValidation(w));
                }
                return c.ok(withResult(dup, "148", "The payment method is already in the wallet"));
            }
        }
        boolean makeDefault = "true".equals(c.q("isDefaultFundingSource")) || wallet.size() == 0;
        if (makeDefault) {
            objs(wallet).forEach(w -> w.addProperty("defaultFundingSourceFlag", false));
        }
        String token = c.q("fundingAccountToken").isEmpty() ? c.st.next("FAT") : c.q("fundingAccountToken");
        account.addProperty("fundingAccountToken", token);
        account.addProperty("referenceId", c.st.next("REF"));
        account.addProperty("displayOrder", wallet.size() + 1);
        account.addProperty("defaultFundingSourceFlag", makeDefault);
        wallet.add(account);
        JsonObject body = o("walletFundingAccount", account.deepCopy());
        body.add("cardValidationDetail", isCard ? cardValidation(account) : new com.google.gson.JsonPrimitive(""));
        return c.ok(withResult(body, "0", "Added"));
    }

    static JsonObject walletItem(Ctx c) {
        JsonObject w = find(arrAt(billing(c), "wallet"), "fundingAccountToken", c.q("fundingAccountToken"));
        if (w == null) {
            throw new Store.Halt(200, payFail(c, "404", "No wallet item with that token"));
        }
        return w;
    }

    static Object updateWalletItem(Ctx c) {
        JsonObject w = walletItem(c);
        String[][] fields = {{"nickName", "nickName"}, {"updatedExpirationDate", "expirationDate"}, {"updatedZipcode", "zipCode"},
            {"updatedFundingAccountType", "fundingAccountType"}};
        for (String[] f : fields) {
            if (!c.q(f[0]).isEmpty()) {
                w.addProperty(f[1], c.q(f[0]));
            }
        }
        if (!c.q("updatedExpirationDate").isEmpty() && !notExpired(c.q("updatedExpirationDate"))) {
            return payFail(c, "400", "CARD_EXPIRED");
        }
        if (!c.q("updatedExpirationDate").isEmpty()) {
            w.addProperty("status", "ACTIVE");
        }
        if ("true".equals(c.q("isDefaultFundingSource"))) {
            objs(arrAt(billing(c), "wallet")).forEach(x -> x.addProperty("defaultFundingSourceFlag", x == w));
        }
        return c.ok(withResult(new JsonObject(), "0", "Updated"));
    }

    /** Removes a wallet item unless a scheduled or automatic payment still uses it. */
    static Object deleteWalletItem(Ctx c) {
        JsonObject w = walletItem(c);
        String token = s(w, "fundingAccountToken");
        boolean scheduled = objs(arrAt(billing(c), "scheduled")).stream().anyMatch(p -> "ACTIVE".equals(s(p, "status")) && token.equals(s(p, "fundingAccount.fundingAccountToken")));
        boolean auto = objs(arrAt(billing(c), "autopay")).stream().anyMatch(p -> token.equals(s(p, "fundingAccount.fundingAccountToken")));
        JsonObject flags = o("scheduledPaymentReferenceFound", scheduled, "recurringPaymentReferenceFound", false, "autoPaymentReferenceFound", auto);
        if (scheduled || auto) {
            JsonObject out = c.fail("409", "The payment method is used by a payment");
            out.add("responseBody", withResult(flags, "409", "The payment method is used by a payment"));
            return out;
        }
        arr(billing(c), "wallet").remove(w);
        return c.ok(withResult(flags, "0", "Deleted"));
    }

    /** Validates card or bank details and returns them with a funding token, inside the validation result; the token pays like a wallet item. */
    static Object validateFunding(Ctx c) {
        String[] why = new String[1];
        JsonObject account = fundingAccount(c, why);
        JsonObject result = o("summaryValidationState", account == null ? "INVALID" : "VALID",
                "cardValidationDetail", account == null ? o("accountValid", false, "blocked", false, "expirationDateState", why[0]) : cardValidation(account));
        if (account == null) {
            JsonObject out = c.fail("400", why[0]);
            out.add("responseBody", withResult(o("fundingAccountValidationResult", result), "400", why[0]));
            return out;
        }
        JsonObject validated = Json.merge(o("fundingAccountToken", c.st.next("FAT")), account);
        arr(billing(c), "validated").add(validated);
        result.add("fundingAccount", validated.deepCopy());
        return c.ok(withResult(o("fundingAccountValidationResult", result), "0", "Valid"));
    }

    /** The wallet item or validated token a payment uses. */
    static JsonObject payingAccount(Ctx c) {
        JsonObject w = find(arrAt(billing(c), "wallet"), "fundingAccountToken", c.q("fundingAccountToken"));
        if (w == null) {
            w = find(arrAt(billing(c), "validated"), "fundingAccountToken", c.q("fundingAccountToken"));
        }
        if (w == null) {
            throw new Store.Halt(200, payFail(c, "404", "Unknown funding account"));
        }
        return w;
    }

    /** One-time payment: recorded in the payment history and the amount paid, and taken off the current balance and the past-due amount. */
    static Object payNow(Ctx c) {
        double amount = num(c.q("paymentAmount"));
        JsonObject w = payingAccount(c);
        JsonObject bill = currentBill(c);
        double balance = num(s(bill, "currentBalance"));
        // The app takes more than $0.00 up to $17,999.00 (more than the balance too) and knows the
        // service's codes 144 (below the minimum) and 143 (above the maximum) for the rest.
        if (amount <= 0 || amount > 17999) {
            String why = amount <= 0 ? "Payment amount is below minimum" : "Payment amount is above maximum";
            JsonObject out = c.fail("422", why);
            out.add("responseBody", withResult(o("paymentAmountValidationState", "INVALID"), amount <= 0 ? "144" : "143", why));
            return out;
        }
        String today = Json.now("MM/dd/yyyy");
        if (!"true".equals(c.q("allowDuplicatePayment")) && objs(arrAt(billing(c), "payments")).stream()
                .anyMatch(p -> today.equals(s(p, "paymentReceivedDate")) && num(s(p, "paymentAmount")) == amount)) {
            String why = "Duplicate Payment information received from user.";
            JsonObject out = c.fail("422", why);
            out.add("responseBody", withResult(new JsonObject(), "104", why));
            return out;
        }
        String confirmation = c.st.next("CNF");
        arr(billing(c), "payments").add(o("paymentMethodCode", "CREDIT".equals(s(w, "fundingCategory")) ? "C" : "B", "confirmationNumber", confirmation,
                "paymentReasonCodeDescription", "Premium payment", "reversalIndicator", "N", "paymentStatus", "POSTED",
                "checkNumber", s(w, "fundingAccountLastFourDigit"), "paymentTypeCode", "P", "paymentCreateDate", today, "paymentReceivedDate", today,
                "paymentUpdateDate", today, "paymentAmount", Json.money(amount), "paymentReceiptId", c.st.next("RCP"), "paymentReasonCode", "PREM",
                "billing", o("receiptInputInvoiceId", s(bill, "billingInvoiceId")), "fundingAccountLastFourDigit", s(w, "fundingAccountLastFourDigit"),
                "fundingMethod", s(w, "fundingMethod"), "fundingCategory", s(w, "fundingCategory")));
        bill.addProperty("currentBalance", Json.money(balance - amount));
        bill.addProperty("outstandingBalanceAmount", Json.money(Math.max(0, num(s(bill, "outstandingBalanceAmount")) - amount)));
        JsonObject customer = obj(billing(c), "customer");
        customer.addProperty("pastDue", Json.money(Math.max(0, num(s(customer, "pastDue")) - amount)));
        customer.addProperty("cumulativePaidAmount", Json.money(num(s(customer, "cumulativePaidAmount")) + amount));
        return c.ok(withResult(o("confirmationCode", confirmation, "paymentAuthorizationStatus", "APPROVED", "fundingMethod", s(w, "fundingMethod"),
                "paymentDateTimeStamp", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "paymentAmountValidationState", "VALID"), "0", "Approved"));
    }

    static Object schedule(Ctx c) {
        double amount = num(c.q("paymentAmount"));
        JsonObject w = payingAccount(c);
        LocalDate date = Json.date(c.q("paymentScheduleDate"));
        if (amount <= 0 || date == null || date.isBefore(LocalDate.now())) {
            return payFail(c, "422", amount <= 0 ? "The payment amount must be positive" : "The payment date must be today or later");
        }
        String ref = c.st.next("SCH");
        arr(billing(c), "scheduled").add(o("billingAccount", s(billing(c), "billingAccount"), "status", "ACTIVE", "referenceId", ref,
                "referenceCode", ref.substring(3), "paymentAmount", Json.money(amount), "feeAmount", "0.00", "emailAddress", c.q("emailAddress"),
                "addDate", Json.now("MM/dd/yyyy"), "lastUpdatedDate", Json.now("MM/dd/yyyy"), "paymentDate", Json.fmt(date, "yyyy-MM-dd"),
                "paymentMethodCode", "CREDIT".equals(s(w, "fundingCategory")) ? "C" : "B", "paymentTypeCode", "SCHEDULED",
                "fundingAccount", funding(w)));
        return c.ok(withResult(o("referenceId", ref, "referenceCode", ref.substring(3), "paymentAmountValidationState", "VALID",
                "billingAccountValidity", o("billingAccountValidationResponse", o("tooManyPayments", false, "tooManyAttempts", false,
                        "hasBlockingSourceDetails", false, "isAccountAcceptable", true, "blockingSourceDetails", a()), "billingAccountFound", true),
                "fundingAccountTokenValidationResult", o("tokenState", "VALID", "fundingAccountToken", o("token", s(w, "fundingAccountToken"),
                        "fundingAccountLastFourDigits", s(w, "fundingAccountLastFourDigit"), "fundingAccountCategory", s(w, "fundingCategory"),
                        "fundingAccountType", s(w, "fundingAccountType"), "bankAccountType", s(w, "bankAccountType")))), "0", "Scheduled"));
    }

    static JsonObject funding(JsonObject w) {
        return o("fundingAccountToken", s(w, "fundingAccountToken"), "fundingAccountLastFourDigit", s(w, "fundingAccountLastFourDigit"),
                "fundingMethod", s(w, "fundingMethod"), "fundingCategory", s(w, "fundingCategory"));
    }

    static Object cancelScheduled(Ctx c) {
        JsonObject p = find(arrAt(billing(c), "scheduled"), "referenceId", c.q("referenceId"));
        if (p == null || !"ACTIVE".equals(s(p, "status"))) {
            return payFail(c, "404", "No scheduled payment " + c.q("referenceId"));
        }
        p.addProperty("status", "CANCELLED");
        p.addProperty("lastUpdatedDate", Json.now("MM/dd/yyyy"));
        return c.ok(withResult(new JsonObject(), "0", "Cancelled"));
    }

    /** Enrols (or changes) automatic payment from a wallet item; one registration per billing account. */
    static Object enrollAutoPay(Ctx c) {
        JsonObject w = payingAccount(c);
        JsonArray autopay = arr(billing(c), "autopay");
        JsonObject reg = c.q("referenceId").isEmpty() ? null : find(autopay, "referenceId", c.q("referenceId"));
        if (reg == null && autopay.size() > 0) {
            reg = autopay.get(0).getAsJsonObject();
        }
        if (reg == null) {
            reg = o("billingAccount", s(billing(c), "billingAccount"), "referenceId", c.st.next("AUTO"), "addDate", Json.now("MM/dd/yyyy"));
            autopay.add(reg);
        }
        reg.addProperty("status", "ACTIVE");
        reg.addProperty("referenceCode", s(reg, "referenceId").substring(4));
        reg.addProperty("emailAddress", c.q("emailAddress"));
        reg.addProperty("lastUpdatedDate", Json.now("MM/dd/yyyy"));
        reg.add("fundingAccount", funding(w));
        reg.add("paymentCustomList", arrAt(c.json(), "requestBody.paymentCustomList").deepCopy());
        reg.addProperty("maxAllowedPaymentAmount", c.q("maxAllowedPaymentAmount"));
        reg.addProperty("doNotPayOverMaxAmount", "true".equalsIgnoreCase(c.q("doNotPayOverMaxAmount")) || "Y".equalsIgnoreCase(c.q("doNotPayOverMaxAmount")));
        reg.addProperty("autoPaymentDatePreference", "DUE_DATE");
        return c.ok(withResult(o("autoPayRegistrations", a(reg.deepCopy())), "0", "Enrolled"));
    }

    static Object cancelAutoPay(Ctx c) {
        JsonObject reg = find(arrAt(billing(c), "autopay"), "referenceId", c.q("referenceId"));
        if (reg == null) {
            return payFail(c, "404", "No automatic payment " + c.q("referenceId"));
        }
        arr(billing(c), "autopay").remove(reg);
        return c.ok(withResult(o("referenceId", s(reg, "referenceId")), "0", "Cancelled"));
    }

    /** Finds a recent payment of the amount from the account ending in the given digits. */
    static Object paymentStatus(Ctx c) {
        double amount = num(c.q("paymentAmount"));
        String last4 = c.q("fundingAccountLastFourDigit");
        int minutes = c.q("duration").isEmpty() ? 60 : (int) num(c.q("duration"));
        String since = Json.fmt(LocalDate.now().minusDays(Math.max(1, minutes / 1440)), "yyyy-MM-dd");
        for (JsonObject p : objs(arrAt(billing(c), "payments"))) {
            if (num(s(p, "paymentAmount")) == amount && last4.equals(s(p, "fundingAccountLastFourDigit")) && Json.within(s(p, "paymentReceivedDate"), since, null)) {
                return c.ok(withResult(o("paymentDetails", o("billingAccount", s(billing(c), "billingAccount"), "fundingMethod", s(p, "fundingMethod"),
                        "fundingCategory", s(p, "fundingCategory"), "paymentAmount", amount, "feeAmount", 0, "paymentDate", s(p, "paymentReceivedDate"),
                        "fundingAccountLastFourDigit", last4, "confirmationCode", s(p, "confirmationNumber"), "paymentStatus", s(p, "paymentStatus"),
                        "depositAmount", amount, "uiChannel", c.q("uiChannel"))), "0", "Found"));
            }
        }
        return payFail(c, "404", "No matching payment");
    }
}
