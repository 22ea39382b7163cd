package com.peldelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peldelix.fragments.BankTransferFragment;
import com.peldelix.fragments.CashChequeFragment;
import com.peldelix.fragments.CashPaymentFragment;
import com.peldelix.fragments.MySubscriptionsFragment;
import com.peldelix.fragments.MyTransactionsFragment;
import com.peldelix.fragments.PaymentDetailFragment;
import com.peldelix.fragments.PaymentWebview;
import com.peldelix.fragments.SubscriptionFragment;
import com.peldelix.fragments.WeeklySubscriptionFragment;
import com.peldelix.network.CashChequeCall;
import com.peldelix.popups.BankListPopupBankTransfer;
import com.peldelix.popups.CountryListPopup;
import com.peldelix.popups.CountryListPopupBankTransfer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.android.inappbiling.InAppPurchaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of section 7: subscribe, pay (in-app, web page, bank accounts page, cash or cheque, bank
 * transfer), the weekly and in-app screens, my subscriptions and my transactions.
 */
public class SubscriptionJobsTest extends AppTest {

	private SubscriptionActivity sa;

	private View shown(Class<? extends Fragment> type) throws Exception {
		return shown(sa, type).getView();
	}

	/** Waits until a list shows {@code count} rows (at least one when 0), and returns it. */
	static ListView rows(View root, int listId, final int count) throws Exception {
		final ListView list = (ListView) root.findViewById(listId);
		waitFor("the rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return count == 0 ? list.getChildCount() > 0 : list.getChildCount() == count;
			}
		});
		return list;
	}

	/** Ticks the rows of a list popup with these names, scrolls them off and presses its OK button. */
	private static void pick(Dialog popup, String... names) throws Exception {
		ListView list = rows(popup.getWindow().getDecorView(), R.id.countryNameListView, 0);
		List<String> wanted = Arrays.asList(names);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (wanted.contains(text(list.getChildAt(i), R.id.countryListCountryName))) {
				list.getChildAt(i).findViewById(R.id.countryListCheckBox).performClick();
			}
		}
		scrollToEnd(list);
		popup.findViewById(R.id.countryNameOkBtn).performClick();
	}

	/** Taps the row of a list whose text view {@code id} reads {@code name}. */
	private static void tap(View root, int listId, int id, String name) throws Exception {
		ListView list = rows(root, listId, 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), id).equals(name)) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Clicks a view, once what is queued has run, and returns the toast it gives. */
	private static String toastOf(View root, int id) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowToast.reset();
		root.findViewById(id).performClick();
		return toast();
	}

	/** Opens the Subscribe tab. */
	private View subscribeTab() throws Exception {
		sa.findViewById(R.id.subscribeTextView).performClick();
		return shown(SubscriptionFragment.class);
	}

	/** Chooses on the Subscribe tab and presses Next: the payment details of the new subscription, once loaded. */
	private View pay(String[] countries, String category, String period) throws Exception {
		View root = subscribeTab();
		root.findViewById(R.id.subscriptionCountryTextView).performClick();
		pick(dialog(CountryListPopup.class), countries);
		root.findViewById(R.id.subscriptionFragmentCategoryEditText).performClick();
		pick(dialog(CountryListPopup.class), category.split(","));
		root.findViewById(R.id.subscriptionFragmentPeriodEditText).performClick();
		pick(dialog(CountryListPopup.class), period);
		root.findViewById(R.id.subscriptionFragmentNextBtn).performClick();
		View payment = shown(PaymentDetailFragment.class);
		rows(payment, R.id.payment_detail_gridview, 0); // the lines are in before a method is tapped
		return payment;
	}

	/** Opens an overflow menu entry. */
	private View menu(int item, Class<? extends Fragment> type) throws Exception {
		sa.findViewById(R.id.headerOverFlow).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return shown(type);
	}

	/** Runs the purchase screen the app started and hands its result back: "SKU: toast". */
	private String buy() throws Exception {
		Intent buy = shadowOf(sa).getNextStartedActivityForResult().intent;
		InAppPurchaseActivity iap = start(InAppPurchaseActivity.class, buy);
		ShadowToast.reset();
		shadowOf(sa).receiveResult(buy, shadowOf(iap).getResultCode(), shadowOf(iap).getResultIntent());
		return buy.getStringExtra("SKU_ID") + ": " + toast();
	}

	/** The text the screen hands to the share sheet, waiting for it. */
	private String shared() throws Exception {
		waitFor("the share sheet", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(sa).peekNextStartedActivity() != null;
			}
		});
		Intent chooser = shadowOf(sa).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String url(View web) {
		return shadowOf((WebView) web.findViewById(R.id.webview_payment)).getLastLoadedUrl();
	}

	/** Job 1: the lists, the in-app lines and banners, the three checks in order, then Next. */
	@Test
	public void subscribeOpensThePaymentDetails() throws Exception {
		sa = loggedIn();
		View root = subscribeTab();
		final ViewPager banners = (ViewPager) root.findViewById(R.id.pager);
		waitFor("the banners", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return banners.getAdapter() != null && banners.getAdapter().getCount() == 2;
			}
		});
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_subscribeWeekly).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_subscribePrivate).getVisibility());

		assertEquals(sa.getString(R.string.pleaseSelectSubscriptionCountry), toastOf(root, R.id.subscriptionFragmentNextBtn));
		assertEquals(sa.getString(R.string.pleaseSelectCountryFirst), toastOf(root, R.id.subscriptionFragmentCategoryEditText));
		root.findViewById(R.id.subscriptionCountryTextView).performClick();
		pick(dialog(CountryListPopup.class), "Saudi Arabia", "Kuwait");
		assertEquals("Saudi Arabia,Kuwait", text(root, R.id.subscriptionCountryTextView));
		assertEquals(sa.getString(R.string.pleaseSelectSubscriptionCategory), toastOf(root, R.id.subscriptionFragmentNextBtn));
		root.findViewById(R.id.subscriptionFragmentCategoryEditText).performClick();
		Dialog categories = dialog(CountryListPopup.class);
		// the categories of both countries, each with its monthly price
		assertEquals("Monthly cost - 100 for SA", text(rows(categories.getWindow().getDecorView(), R.id.countryNameListView, 0)
				.getChildAt(0), R.id.monthlyCost));
		pick(categories, "Tenders");
		assertEquals(sa.getString(R.string.pleaseSelectSubscriptionPeriod), toastOf(root, R.id.subscriptionFragmentNextBtn));
		root.findViewById(R.id.subscriptionFragmentPeriodEditText).performClick();
		Dialog periods = dialog(CountryListPopup.class);
		View box = rows(periods.getWindow().getDecorView(), R.id.countryNameListView, 0).getChildAt(0).findViewById(R.id.countryListCheckBox);
		box.performClick();
		box.performClick(); // unticked again: the pick ticks it once more
		pick(periods, "3 Months");
		assertEquals("3 Months", text(root, R.id.subscriptionFragmentPeriodEditText));
		root.findViewById(R.id.subscriptionFragmentNextBtn).performClick();
		View payment = shown(PaymentDetailFragment.class);
		ListView lines = rows(payment, R.id.payment_detail_gridview, 1);
		assertEquals("Tenders", text(lines.getChildAt(0), R.id.payment_detail_category));
		assertEquals("300 SR", text(payment, R.id.payment_detail_total_cost));
	}

	/**
	 * Job 2: the lines, the total and the methods; in-app refuses two lines, a web method opens the
	 * server's payment page (its file input picks a file), the bank-accounts method its page, and
	 * in-app with one line ends unpaid.
	 */
	@Test
	public void payOffersEachMethod() throws Exception {
		sa = loggedIn();
		View payment = pay(new String[] {"Saudi Arabia"}, "Tenders,Auctions", "6 Months");
		ListView lines = rows(payment, R.id.payment_detail_gridview, 2);
		assertEquals("Saudi Arabia Tenders 6 " + sa.getString(R.string.months) + " 600",
				text(lines.getChildAt(0), R.id.payment_detail_country) + " " + text(lines.getChildAt(0), R.id.payment_detail_category)
						+ " " + text(lines.getChildAt(0), R.id.payment_detail_duration) + " " + text(lines.getChildAt(0), R.id.payment_detail_cost));
		assertEquals("1020 SR", text(payment, R.id.payment_detail_total_cost));
		assertEquals(6, rows(payment, R.id.payment_mode_list, 6).getCount());

		ShadowToast.reset();
		tap(payment, R.id.payment_mode_list, R.id.payment_method_name, "In-app purchase");
		assertEquals(sa.getString(R.string.inAppWarning), toast());
		tap(payment, R.id.payment_mode_list, R.id.payment_method_name, "Credit card");
		View page = shown(PaymentWebview.class);
		assertTrue(url(page).contains("/PaymentPage?intTransactionId="));
		// the page's file input opens a chooser, and the picked file goes back to the page
		WebView web = (WebView) page.findViewById(R.id.webview_payment);
		final Uri[][] picked = new Uri[1][];
		assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				picked[0] = value;
			}
		}, null));
		Intent chooser = shadowOf(sa).getNextStartedActivityForResult().intent;
		Uri receipt = Uri.parse("content://com.example.files/receipt.pdf");
		shadowOf(sa).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(receipt));
		assertEquals(receipt, picked[0][0]);
		sa.onBackPressed();
		tap(shown(PaymentDetailFragment.class), R.id.payment_mode_list, R.id.payment_method_name, "Bank accounts");
		assertTrue(url(shown(PaymentWebview.class)).endsWith("/BankAccounts.html"));

		payment = pay(new String[] {"Saudi Arabia"}, "Tenders", "12 Months");
		tap(payment, R.id.payment_mode_list, R.id.payment_method_name, "In-app purchase");
		assertEquals("com.peldelix.tenders.oneyear: Purchase Failed", buy());
	}

	/**
	 * Job 3: cash or cheque: the address check (Back during the lookup sends nothing), the request,
	 * then the mode and message; the invoice is shared; a request still runs when the screen is
	 * recreated.
	 */
	@Test
	public void payByCashOrCheque() throws Exception {
		sa = loggedIn();
		tap(pay(new String[] {"Saudi Arabia"}, "Auctions", "3 Months"), R.id.payment_mode_list, R.id.payment_method_name, "Cash or cheque");
		View cash = shown(CashPaymentFragment.class);
		assertEquals("Olaya Street, Riyadh 12211, Saudi Arabia", text(cash, R.id.tv_companyAddress));
		assertEquals(sa.getString(R.string.pleaseFillTheField), toastOf(cash, R.id.btn_submit));
		((TextView) cash.findViewById(R.id.et_yourAddress)).setText("King Fahd Road, Riyadh");
		cash.findViewById(R.id.btn_submit).performClick();
		sa.onBackPressed(); // Back before the address is looked up
		tap(shown(PaymentDetailFragment.class), R.id.payment_mode_list, R.id.payment_method_name, "Cash or cheque");
		cash = shown(CashPaymentFragment.class);
		((TextView) cash.findViewById(R.id.et_yourAddress)).setText("King Fahd Road, Riyadh");
		cash.findViewById(R.id.btn_submit).performClick();
		View cheque = shown(CashChequeFragment.class);
		cheque.findViewById(R.id.rl_cashPayment).performClick();
		((TextView) cheque.findViewById(R.id.et_message)).setText("Please collect it at noon");
		cheque.findViewById(R.id.btn_submit).performClick();
		String invoice = shared();
		assertTrue(invoice, invoice.contains("Saudi Arabia, Auctions, 3 months: 210 SR\nTotal: 210 SR\nPayment: Cash"));

		// the phone turns while a request runs
		sa.onBackPressed();
		cash = shown(CashPaymentFragment.class);
		((TextView) cash.findViewById(R.id.et_yourAddress)).setText("King Fahd Road, Riyadh");
		cash.findViewById(R.id.btn_submit).performClick();
		waitFor("the request", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sa.progressBarDialog.isShowing();
			}
		});
		sa.recreate();
		answered(CashChequeCall.class);
	}

	/** Job 4: bank transfer: a country found by the search, one of its accounts and its details; the invoice is shared. */
	@Test
	public void payByBankTransfer() throws Exception {
		sa = loggedIn();
		tap(pay(new String[] {"Saudi Arabia"}, "Tenders", "3 Months"), R.id.payment_mode_list, R.id.payment_method_name, "Bank transfer");
		View bank = shown(BankTransferFragment.class);
		bank.findViewById(R.id.ll_country).performClick();
		View countries = dialog(CountryListPopupBankTransfer.class).getWindow().getDecorView();
		((TextView) countries.findViewById(R.id.countryNameSearchEditText)).setText("Emirates");
		tap(countries, R.id.countryNameListView, R.id.tv_nationality, "United Arab Emirates");
		bank.findViewById(R.id.ll_bankName).performClick();
		tap(dialog(BankListPopupBankTransfer.class).getWindow().getDecorView(), R.id.countryNameListView, R.id.tv_nationality, "Emirates NBD");
		final TextView iban = (TextView) bank.findViewById(R.id.tv_iban);
		waitFor("the account", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return iban.getText().length() > 0;
			}
		});
		assertEquals("United Arab Emirates Emirates NBD 1015012345601 AE070260001015012345601", text(bank, R.id.CountryTextView) + " "
				+ text(bank, R.id.tv_bankName) + " " + text(bank, R.id.tv_AccountNo) + " " + iban.getText());
		bank.findViewById(R.id.btn_sendAccountDetails).performClick();
		String invoice = shared();
		assertTrue(invoice, invoice.contains("Total: 300 SR\nPayment: Bank transfer to Peldelix Trading Est., Emirates NBD"));
		// a bank that a search finds is the bank taken
		bank.findViewById(R.id.ll_country).performClick();
		((TextView) countries.findViewById(R.id.countryNameSearchEditText)).setText("Saudi");
		tap(countries, R.id.countryNameListView, R.id.tv_nationality, "Saudi Arabia");
		bank.findViewById(R.id.ll_bankName).performClick();
		View banks = dialog(BankListPopupBankTransfer.class).getWindow().getDecorView();
		((TextView) banks.findViewById(R.id.countryNameSearchEditText)).setText("Rajhi");
		tap(banks, R.id.countryNameListView, R.id.tv_nationality, "Al Rajhi Bank");
		assertEquals("Al Rajhi Bank", text(bank, R.id.tv_bankName));
	}

	/** Job 5: the public and the private weekly lines each try their weekly product, which billing leaves unpaid. */
	@Test
	public void weeklySubscriptionEndsUnpaid() throws Exception {
		sa = loggedIn();
		subscribeTab().findViewById(R.id.tv_subscribeWeekly).performClick();
		View weekly = shown(WeeklySubscriptionFragment.class);
		assertEquals(View.VISIBLE, weekly.findViewById(R.id.ll_publicInapp).getVisibility());
		weekly.findViewById(R.id.rb_auction).performClick();
		weekly.findViewById(R.id.btn_subscribe).performClick();
		String failed = ": " + sa.getString(R.string.purchaseFailed);
		assertEquals("com.peldelix.auctions.weekly" + failed, buy());

		subscribeTab().findViewById(R.id.tv_subscribePrivate).performClick();
		weekly = shown(WeeklySubscriptionFragment.class);
		assertEquals(View.GONE, weekly.findViewById(R.id.ll_publicInapp).getVisibility());
		weekly.findViewById(R.id.rb_privateTenders).performClick();
		weekly.findViewById(R.id.btn_subscribe).performClick();
		assertEquals("com.peldelix.private_tenders.weekly" + failed, buy());
	}

	/** Job 6: my subscriptions with their status; "are you sure?", then the change is sent and shown. */
	@Test
	public void mySubscriptionsSwitchStatus() throws Exception {
		sa = loggedIn();
		pay(new String[] {"Saudi Arabia"}, "Tenders,Auctions", "3 Months");
		View screen = menu(R.id.mySubscriptionContainer, MySubscriptionsFragment.class);
		ListView list = rows(screen, R.id.lv_mySubscription, 2);
		assertEquals("Auctions", text(list.getChildAt(0), R.id.tv_categoryName));
		assertEquals("Saudi Arabia, 3 months, 210 SR. Payment pending.", text(list.getChildAt(0), R.id.tv_categoryDesciption));
		assertEquals(sa.getString(R.string.unsubscribe), text(list.getChildAt(0), R.id.tv_subscriptionStatus));

		list.getChildAt(0).findViewById(R.id.tv_subscriptionStatus).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(sa.getString(R.string.areYouSure), shadowOf(sure).getMessage().toString());
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(sa.getString(R.string.subscribe), text(rows(screen, R.id.lv_mySubscription, 2).getChildAt(0), R.id.tv_subscriptionStatus));
		waitFor("the server's change", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return service(sa, "GetMySubscriptions").contains("\"intSubscriptionStatus\":2");
			}
		});
		screen = menu(R.id.mySubscriptionContainer, MySubscriptionsFragment.class);
		list = rows(screen, R.id.lv_mySubscription, 2);
		assertEquals(sa.getString(R.string.subscribe), text(list.getChildAt(0), R.id.tv_subscriptionStatus));
		assertEquals(sa.getString(R.string.unsubscribe), text(list.getChildAt(1), R.id.tv_subscriptionStatus));

		list.getChildAt(0).findViewById(R.id.tv_subscriptionStatus).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(sa.getString(R.string.unsubscribe), text(rows(screen, R.id.lv_mySubscription, 2).getChildAt(0), R.id.tv_subscriptionStatus));
	}

	/** Job 7: my transactions list a started payment, and "send" shares its invoice. */
	@Test
	public void myTransactionsShareTheInvoice() throws Exception {
		sa = loggedIn();
		tap(pay(new String[] {"Saudi Arabia"}, "Real Estate", "6 Months"), R.id.payment_mode_list, R.id.payment_method_name, "Credit card");
		shown(PaymentWebview.class);
		ListView list = rows(menu(R.id.myTransactionContainer, MyTransactionsFragment.class), R.id.lv_myTransaction, 1);
		View row = list.getChildAt(0);
		assertEquals("420 SR " + sa.getString(R.string.pending) + " Credit card",
				text(row, R.id.tv_price) + " " + text(row, R.id.tv_status) + " " + text(row, R.id.tv_paymentType));
		row.findViewById(R.id.tv_send).performClick();
		String invoice = shared();
		assertTrue(invoice, invoice.contains("Saudi Arabia, Real Estate, 6 months: 420 SR\nTotal: 420 SR\nPayment: Credit card"));
	}
}
