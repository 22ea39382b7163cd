package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Payment of a subscription. Billing and the payment page are outside, so no payment completes: each
 * request is a row of {@link Store#TRANSACTIONS} that stays pending (status 1) and tells the user by
 * a "Payment" notification. A row: userId, subscriptionId, paymentMethodId (0 cash or cheque),
 * paymentType, amount (SR), status (1 pending, 2 completed, 3 cancelled), date, invoice, and what the
 * request adds (location, paymentMode, message, bankAccountId).
 */
final class PaymentHandlers {

	/** The path of the payment page the server serves. */
	static final String PAYMENT_PAGE = "/PaymentPage";
	/** CashChequePaymentMode's Result: Description is the invoice to share. */
	static final int SHARE_INVOICE = 420;

	private PaymentHandlers() {
	}

	static void register(final BackendServer server) {
		// The lines of one of the user's subscriptions; decPrice is the line's price for its period,
		// decTotalPrice the subscription's total. -1: no such subscription.
		server.add("GetUserSubscriptionDetail", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intUserSubscriptionId");
				List<Row> lines = lines(call, user);
				List<Object> list = new ArrayList<Object>();
				for (Row line : lines) {
					list.add(Json.obj("strCountryNameEn", call.store.row("countries", line.str("countryId")).str("nameEn"),
							"strCategoryNameEn", call.store.row("categories", line.str("categoryId")).str("nameEn"),
							"intSubscriptionMonth", line.num("months"), "decPrice", line.str("total"),
							"decTotalPrice", String.valueOf(total(lines))));
				}
				return list;
			}
		});
		server.add("GetAllPaymentMethods", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row method : call.store.table("paymentMethods")) {
					list.add(Json.obj("intPaymentMethodId", method.id(), "strPaymentMethodName", method.str("nameEn"),
							"strLogo", method.str("logo")));
				}
				return list;
			}
		});
		// A payment through the payment page: a pending transaction and the page's URL.
		// -1 no such subscription, -2 a method without a payment page (in-app, bank accounts).
		server.add("InitiatePayment", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intUserSubscriptionId", "intPaymentMethodId");
				List<Row> lines = lines(call, user);
				Row method = call.store.row("paymentMethods", call.param("intPaymentMethodId"));
				if (method == null || method.id() == 1 || method.id() == 8) {
					throw new Status(-2, "This payment method has no payment page");
				}
				Row transaction = transaction(call, user, lines, method.id(), method.str("nameEn"), new Row());
				return Json.obj("IntTransactionId", transaction.id(), "StrUrl", "http://127.0.0.1:" + server.port()
						+ PAYMENT_PAGE + "?intTransactionId=" + transaction.id());
			}
		});
		// A cash or cheque payment request; Result is its transaction id. -1 no such subscription.
		server.add("CashChequePayment", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intUserSubscriptionId", "strLocation");
				Row transaction = transaction(call, user, lines(call, user), 0, "Cash or cheque", new Row()
						.set("location", call.param("strLocation")).set("latitude", call.param("strLatitude"))
						.set("longitude", call.param("strLongitude")));
				return Status.obj(transaction.id(), "Your request is recorded; please choose cash or cheque");
			}
		});
		// The mode (1 cash, 2 cheque) and message of a cash or cheque request; Result 420 with the
		// invoice. -1 no such transaction of the user, -101 unknown mode.
		server.add("CashChequePaymentMode", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intTransactionId", "intPaymentMode");
				Row transaction = call.store.row(Store.TRANSACTIONS, call.param("intTransactionId"));
				if (transaction == null || !transaction.is("userId", user.id) || !transaction.is("paymentMethodId", 0)) {
					throw new Status(-1, "No such cash or cheque request");
				}
				String mode = call.param("intPaymentMode").trim();
				if (!mode.matches("[12]")) {
					throw new Status(ManageSubscriptionHandlers.INVALID, "Unknown payment mode");
				}
				transaction.set("paymentMode", mode).set("message", call.param("strMessage"))
						.set("paymentType", mode.equals("1") ? "Cash" : "Cheque");
				transaction.set("invoice", invoice(call.store, transaction, SubscriptionHandlers.lines(call.store, user,
						transaction.str("subscriptionId"))));
				return Status.obj(SHARE_INVOICE, transaction.str("invoice"));
			}
		});
		// The countries that have bank accounts.
		server.add("BankTransferCountries", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row country : call.store.table("countries")) {
					if (!call.store.rows("banks", "countryId", country.id()).isEmpty()) {
						list.add(Json.obj("intCountryId", country.id(), "strCountryNameEn", country.str("nameEn"),
								"strCountryNameAr", country.str("nameAr"), "strCountryFlagUrl", country.str("flag"),
								"CountryCode", country.num("dialCode")));
					}
				}
				return list;
			}
		});
		// The bank accounts in a country, named by their bank.
		server.add("BankTransferAllAccounts", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				call.require("intCountryId");
				List<Object> list = new ArrayList<Object>();
				for (Row bank : call.store.rows("banks", "countryId", call.param("intCountryId").trim())) {
					for (Row account : call.store.rows("bankAccounts", "bankId", bank.id())) {
						list.add(Json.obj("intBankAccountId", account.id(), "strBankAccountName", bank.str("nameEn")));
					}
				}
				return list;
			}
		});
		// One bank account's details. -1: no such account.
		server.add("BankTransferSelectedAccount", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				call.require("intBankAccountId");
				Row account = account(call);
				Row bank = call.store.row("banks", account.str("bankId"));
				return Json.list(Json.obj("intBankAccountId", account.id(), "strBankAccountName", account.str("accountName"),
						"strBankLogoUrl", bank.str("logo"), "strAccountNo", account.str("accountNo"),
						"strBranchName", account.str("branch"), "strIBAN", account.str("iban"),
						"strSwiftCode", account.str("swift")));
			}
		});
		// A bank transfer request: Result 1 with the pending transaction's id and invoice.
		// -1 no such subscription or account.
		server.add("BankTransferInitiatePayment", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intUserSubscriptionId", "intBankAccountId");
				List<Row> lines = lines(call, user);
				Row account = account(call);
				Row transaction = transaction(call, user, lines, 5, "Bank transfer", new Row().set("bankAccountId", account.id()));
				return Json.obj("Result", 1, "Description", "Your bank transfer request is recorded; please send the invoice with your transfer",
						"intTransactionId", transaction.id(), "Invoice", transaction.str("invoice"));
			}
		});
		// The user's transactions, newest first.
		server.add("GetMyTransactions", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row transaction : call.store.rows(Store.TRANSACTIONS, "userId", user.id)) {
					list.add(Json.obj("intTransactionId", transaction.id(), "intStatus", transaction.num("status"),
							"dtTransactionDate", transaction.str("date"), "decAmount", transaction.str("amount") + " SR",
							"PaymentType", transaction.str("paymentType"), "Invoice", transaction.str("invoice"),
							"Status", statusText(transaction)));
				}
				Collections.reverse(list);
				return list;
			}
		});
		// The payment page (GET): what is to be paid, and that the payment stays pending.
		server.addPage(PAYMENT_PAGE, new Handler() {
			@Override
			public Object handle(Call call) {
				Row transaction = call.store.row(Store.TRANSACTIONS, call.param("intTransactionId"));
				if (transaction == null) {
					return "<!DOCTYPE html><html><body><h1>Payment</h1><p>No such payment.</p></body></html>";
				}
				return "<!DOCTYPE html><html><body><h1>Payment #" + transaction.id() + "</h1><p>"
						+ escape(transaction.str("paymentType")) + ": " + transaction.str("amount") + " SR for subscription #"
						+ transaction.str("subscriptionId") + ".</p><p>Status: " + statusText(transaction)
						+ ". The payment provider is not reachable from this server, so the payment stays pending.</p>"
						+ "<pre>" + escape(transaction.str("invoice")) + "</pre></body></html>";
			}
		});
	}

	/** The lines of the subscription in intUserSubscriptionId; stops with -1 when the user has none such. */
	private static List<Row> lines(Call call, Store.User user) {
		List<Row> lines = SubscriptionHandlers.lines(call.store, user, call.param("intUserSubscriptionId"));
		if (lines.isEmpty()) {
			throw new Status(-1, "No such subscription");
		}
		return lines;
	}

	private static Row account(Call call) {
		Row account = call.store.row("bankAccounts", call.param("intBankAccountId"));
		if (account == null) {
			throw new Status(-1, "No such bank account");
		}
		return account;
	}

	private static int total(List<Row> lines) {
		int total = 0;
		for (Row line : lines) {
			total += line.num("total");
		}
		return total;
	}

	/**
	 * Records a pending payment of a subscription, with its invoice, and notifies the user.
	 */
	private static Row transaction(Call call, Store.User user, List<Row> lines, int methodId, String type, Row row) {
		row.set("userId", user.id).set("subscriptionId", lines.get(0).str("subscriptionId")).set("paymentMethodId", methodId)
				.set("paymentType", type).set("amount", total(lines)).set("status", 1).set("date", Store.now());
		call.store.add(Store.TRANSACTIONS, row);
		row.set("invoice", invoice(call.store, row, lines));
		call.store.notify(user.id, "Payment", row.str("subscriptionId"), "Your payment #" + row.id() + " of "
				+ row.str("amount") + " SR (" + type + ") is pending");
		return row;
	}

	/**
	 * The invoice text of a transaction: its subscription's lines, the total and how it is paid.
	 */
	private static String invoice(Store store, Row transaction, List<Row> lines) {
		StringBuilder text = new StringBuilder("Peldelix invoice #").append(transaction.id()).append(", ")
				.append(transaction.str("date")).append("\nSubscription #").append(transaction.str("subscriptionId")).append(':');
		for (Row line : lines) {
			text.append("\n- ").append(store.row("countries", line.str("countryId")).str("nameEn")).append(", ")
					.append(store.row("categories", line.str("categoryId")).str("nameEn")).append(", ")
					.append(line.str("months")).append(" months: ").append(line.str("total")).append(" SR");
		}
		text.append("\nTotal: ").append(transaction.str("amount")).append(" SR\nPayment: ").append(transaction.str("paymentType"));
		Row account = store.row("bankAccounts", transaction.str("bankAccountId"));
		if (account != null) {
			text.append(" to ").append(account.str("accountName")).append(", ")
					.append(store.row("banks", account.str("bankId")).str("nameEn")).append(", IBAN ").append(account.str("iban"));
		}
		return text.append("\nStatus: ").append(statusText(transaction)).toString();
	}

	private static String statusText(Row transaction) {
		switch (transaction.num("status")) {
		case 2:
			return "Completed";
		case 3:
			return "Cancelled";
		default:
			return "Pending";
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
