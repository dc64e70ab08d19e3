/*
 * Collects a bank account holder's first and last name, routing number and account number,
 * validates them as the user moves between fields, and submits them as a check account once all
 * four pass. The account type, checking or savings, comes from the static flag set before the view
 * is built, and it also picks the toolbar title and the analytics labels. Whether the account is
 * saved, made the default, or used only for this payment is read from and written to static flags
 * on AutoPayHelper, which other screens share. Results come back through the wallet-funding and
 * list callbacks, which dismiss the loading dialog and route to the next screen or show an error
 * banner.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.view.ViewCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.CheckDetail;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.PridaliaWalletHelper;
import app.banner.BannerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.pridalia.callback.ListCallback;
import app.pridalia.callback.WalletFundingCallback;
import app.dialog2.DialogManager;
import app.pridalia.AddBankAccountHandler;
import app.pridalia.PridaliaFundingHandler;
import app.logging.LoggerProvider;
import app.payment.presenter.BillingFragment;
import tracing.ClickTracer;

import java.util.List;

/**
 * A billing fragment that is also the callback object handed to both submit handlers, so one
 * instance receives either the wallet-funding result or the list result for the request it
 * started.
 */
public class AddBankAccountFragment extends BillingFragment implements WalletFundingCallback, ListCallback {

  /**
   * Static, so the value set through setCheckingAccount is shared by every instance and stays
   * until it is set again. It must be set before onCreateView runs, because the toolbar title, the
   * analytics labels and the funding account type sent on submit all read it.
   */
  public static boolean isCheckingAccount;
  /**
   * Root of the inflated layout. The error banner attaches to it, so banners can only be shown
   * after onCreateView has stored it.
   */
  private View contentView;
  private CustomFontTextView defaultMethodText, saveMethodText;
  private CheckBox defaultMethodCheckbox, saveMethodCheckbox;
  private CustomFontButton addAccountButton;

  /**
   * Listener for the "use my details" checkbox. Checking it copies the member's first and last
   * name from the MemberInfo singleton and hides both name errors; if there is no instance,
   * nothing changes. Unchecking it empties both name fields but leaves any visible error views and
   * tints as they were.
   */
  private static void onAccountCheckedChanged(CustomFontEditText firstNameEditTxt, CustomFontEditText lastNameEditTxt, CustomFontTextView errorFirstName, CustomFontTextView errorLastName, CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      MemberInfo configMemberInfo = MemberInfo.getInstance();
      if (configMemberInfo != null) {
        firstNameEditTxt.setText(configMemberInfo.getMbrFirstName());
        lastNameEditTxt.setText(configMemberInfo.getMbrLastName());
        errorFirstName.setVisibility(View.GONE);
        errorLastName.setVisibility(View.GONE);
      }
    } else {
      firstNameEditTxt.setText("");
      lastNameEditTxt.setText("");
    }
  }

  /**
   * A name passes only if it is non-null, not blank by AppUtil's test, and at least two characters
   * long counting every character. For example, "A" fails on length and "Al" passes.
   */
  private boolean isValidName(Editable name) {
    return name != null && !AppUtil.isNullOrBlank(name.toString()) && name.length() >= 2;
  }

  /**
   * Only the length is checked here, with a minimum of four characters and no upper bound. "123"
   * fails and "1234" passes.
   */
  private boolean isValidAccountNumber(Editable accountNumber) {
    return accountNumber != null && accountNumber.length() >= 4;
  }

  /**
   * The length must be exactly nine characters. "12345678" fails with eight and "123456789"
   * passes. The content itself is not checked here.
   */
  private boolean isValidRoutingNumber(Editable routingNumber) {
    return routingNumber != null && routingNumber.length() == 9;
  }

  /**
   * Also unchecks the default box. Once listeners are bound, that can fire onDefaultMethodChecked
   * and clear AutoPayHelper.isBillingLoaded.
   */
  private void showDefaultMethodOption() {
    defaultMethodCheckbox.setVisibility(View.VISIBLE);
    defaultMethodText.setVisibility(View.VISIBLE);
    defaultMethodCheckbox.setChecked(false);
  }

  /**
   * GONE removes the default option from the layout entirely. The save option is hidden with
   * INVISIBLE instead, which keeps its space.
   */
  private void hideDefaultMethodOption() {
    defaultMethodCheckbox.setVisibility(View.GONE);
    defaultMethodText.setVisibility(View.GONE);
  }

  /**
   * Unchecking the box here can, once listeners are bound, run onSaveMethodChecked, which clears
   * AutoPayHelper.isReferenceIdLoaded and hides the default option.
   */
  private void showSaveMethodOption() {
    saveMethodCheckbox.setVisibility(View.VISIBLE);
    saveMethodText.setVisibility(View.VISIBLE);
    saveMethodCheckbox.setChecked(false);
  }

  private void hideSaveMethodOption() {
    saveMethodCheckbox.setVisibility(View.INVISIBLE);
    saveMethodText.setVisibility(View.INVISIBLE);
  }

  /**
   * Syncs the save and default options with the shared AutoPayHelper flags. It runs once from
   * bindViews and again on every onResume. When a check or card payment is due, saving is forced
   * on, and for a registered autopay the billing flag is also forced on with both options hidden.
   * Otherwise the save option is shown and the button reads "next". Listeners are bound last, so
   * the final setChecked mirrors the flag through onSaveMethodChecked whenever it changes the
   * box's state.
   */
  private void refreshOptionVisibility() {
    if (AutoPayHelper.isCheckPaymentDue || AutoPayHelper.isCardPaymentDue) {
      AutoPayHelper.isReferenceIdLoaded = true;
      // Registered autopay: save and billing are both forced on and neither choice is offered.
      // Unregistered: the default option is offered only for a due check payment, and billing
      // starts off.
      if (AutoPayHelper.isAutoPayRegistered) {
        AutoPayHelper.isBillingLoaded = true;
        hideSaveMethodOption();
        hideDefaultMethodOption();
      } else {
        if (AutoPayHelper.isCheckPaymentDue) {
          showDefaultMethodOption();
        }
        AutoPayHelper.isBillingLoaded = false;
      }
    } else {
      if (AutoPayHelper.isAutoPayRegistered) {
        hideDefaultMethodOption();
      }
      boolean saveChosen = AutoPayHelper.isReferenceIdLoaded;
      showSaveMethodOption();
      AutoPayHelper.isReferenceIdLoaded = saveChosen;
      addAccountButton.setText(getString(R.string.next));
    }
    bindCheckedListeners();
    saveMethodCheckbox.setChecked(AutoPayHelper.isReferenceIdLoaded);
  }

  /**
   * Falls back to the string resource when AppUtil has no message under the
   * "AddPaymentMethod_Default" key, and dismisses the loader so the banner is not covered.
   */
  private void showServiceFailedError() {
    hideLoading();
    showBanner(
        AppUtil.getErrorMessageOrDefault(
            "AddPaymentMethod_Default",
            AppController
                .getInstance()
                .getString(R.string.add_payment_method_service_failed)));
  }

  /**
   * A new BannerView is created on each call and bound to contentView. It shows only the body
   * text, with no title and no button.
   */
  private void showBanner(String error) {
    BannerView bannerView = new BannerView(getContext());
    bannerView.setBannerView(contentView);
    bannerView.setBannerTitleVisibility(false);
    bannerView.setBannerBodyText(error);
    bannerView.setBannerVisibility(View.VISIBLE);
    bannerView.setBannerButtonVisibilty(false);
  }

  /**
   * Both checkboxes get listeners here, after refreshOptionVisibility has set its first states. As
   * a result the initial setup does not feed back into the flags, except through the final
   * setChecked.
   */
  private void bindCheckedListeners() {
    saveMethodCheckbox.setOnCheckedChangeListener(this::onSaveMethodChecked);
    defaultMethodCheckbox.setOnCheckedChangeListener(AddBankAccountFragment::onDefaultMethodChecked);
  }

  /**
   * Finds every view and wires the listeners. It calls refreshOptionVisibility as soon as the
   * option checkboxes and the button are assigned, because that method uses those fields. Each
   * field's floating header is VISIBLE while the field has text and INVISIBLE when it is empty;
   * its error view is managed by the matching focus handler.
   */
  private void bindViews(View view) {
    CustomFontTextView firstNameOnAccountHeader = view.findViewById(R.id.first_name_on_account_header);
    CustomFontEditText firstNameOnAccountEditTxt = view.findViewById(R.id.first_name_on_account_edit_txt);
    CustomFontTextView lastNameOnAccountHeader = view.findViewById(R.id.last_name_on_account_header);
    CustomFontEditText lastNameOnAccountEditTxt = view.findViewById(R.id.last_name_on_account_edit_txt);
    CustomFontTextView routingNumberHeader = view.findViewById(R.id.routing_number_header);
    CustomFontEditText routingNumberEditTxt = view.findViewById(R.id.routing_number_edit_txt);
    CustomFontTextView accountNumberHeader = view.findViewById(R.id.account_number_header);
    CustomFontEditText accountNumberEditTxt = view.findViewById(R.id.account_number_edit_txt);
    CustomFontTextView errorOnFirstName = view.findViewById(R.id.error_first_name_on_account);
    CustomFontTextView errorOnLastName = view.findViewById(R.id.error_last_name_on_account);
    CustomFontTextView errorRoutingNumber = view.findViewById(R.id.error_routing_number);
    CustomFontTextView errorAccountNumber = view.findViewById(R.id.error_account_number);
    saveMethodCheckbox = view.findViewById(R.id.card_save_method_checkbox);
    saveMethodText = view.findViewById(R.id.card_save_method_txt);
    defaultMethodCheckbox = view.findViewById(R.id.card_default_method_checkbox);
    defaultMethodText = view.findViewById(R.id.card_default_method_txt);
    CheckBox useDetailBoxTxt = view.findViewById(R.id.account_checkbox);
    addAccountButton = view.findViewById(R.id.btn_add_account);
    firstNameOnAccountEditTxt.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    refreshOptionVisibility();
    firstNameOnAccountEditTxt.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            if (firstNameOnAccountEditTxt.getText() != null && firstNameOnAccountEditTxt.getText().toString().length() > 0) {
              firstNameOnAccountHeader.setVisibility(View.VISIBLE);
            } else {
              firstNameOnAccountHeader.setVisibility(View.INVISIBLE);
            }
          }
        });
    // The error view, field and header are captured here, so the shared focus handlers can work on
    // whichever field lost or gained focus.
    firstNameOnAccountEditTxt.setOnFocusChangeListener(
        (v, hasFocus) -> onFirstNameFocusChanged(errorOnFirstName, firstNameOnAccountEditTxt, firstNameOnAccountHeader, v, hasFocus));
    lastNameOnAccountEditTxt.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            if (lastNameOnAccountEditTxt.getText() != null && lastNameOnAccountEditTxt.getText().toString().length() > 0) {
              lastNameOnAccountHeader.setVisibility(View.VISIBLE);
            } else {
              lastNameOnAccountHeader.setVisibility(View.INVISIBLE);
            }
          }
        });
    lastNameOnAccountEditTxt.setOnFocusChangeListener(
        (v, hasFocus) -> onLastNameFocusChanged(errorOnLastName, lastNameOnAccountEditTxt, lastNameOnAccountHeader, v, hasFocus));
    routingNumberEditTxt.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            if (routingNumberEditTxt.getText() != null && routingNumberEditTxt.getText().toString().length() > 0) {
              routingNumberHeader.setVisibility(View.VISIBLE);
            } else {
              routingNumberHeader.setVisibility(View.INVISIBLE);
            }
          }
        });
    routingNumberEditTxt.setOnFocusChangeListener(
        (v, hasFocus) -> onRoutingNumberFocusChanged(errorRoutingNumber, routingNumberEditTxt, routingNumberHeader, v, hasFocus));
    accountNumberEditTxt.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            if (accountNumberEditTxt.getText() != null && accountNumberEditTxt.getText().toString().length() > 0) {
              accountNumberHeader.setVisibility(View.VISIBLE);
            } else {
              accountNumberHeader.setVisibility(View.INVISIBLE);
            }
          }
        });
    accountNumberEditTxt.setOnFocusChangeListener(
        (v, hasFocus) -> onAccountNumberFocusChanged(errorAccountNumber, accountNumberEditTxt, accountNumberHeader, v, hasFocus));
    // A static method is enough for this listener, because every view it touches is passed in as
    // an argument.
    useDetailBoxTxt.setOnCheckedChangeListener(
        (buttonView, isChecked) ->
            AddBankAccountFragment.onAccountCheckedChanged(
                firstNameOnAccountEditTxt,
                lastNameOnAccountEditTxt,
                errorOnFirstName,
                errorOnLastName,
                buttonView,
                isChecked));
    // On submit, all four fields are checked together. If every check passes, the details are
    // sent; otherwise each failing field is marked, so several errors can show at once.
    addAccountButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // exitClick is in the finally block, so the enter and exit calls stay paired even if
            // the handler throws.
            ClickTracer.enterClick(v);
            try {
              if (isCheckingAccount) {
                trackEvent("Payment Center", "Add Payment Method: Payment Method Details: Checking");
              } else {
                trackEvent("Payment Center", "Add Payment Method: Payment Method Details: Savings");
              }
              // Uses the same rules as the focus handlers, so a field the user never focused on is
              // still validated here.
              if (isValidName(firstNameOnAccountEditTxt.getText())
                  && isValidName(lastNameOnAccountEditTxt.getText())
                  && isValidAccountNumber(accountNumberEditTxt.getText())
                  && isValidRoutingNumber(routingNumberEditTxt.getText())) {
                // Shown before the request. Every success and error callback in this class
                // dismisses it.
                showLoading();
                CheckDetail checkDetail = new CheckDetail();
                checkDetail.setCheckAccountNumber(accountNumberEditTxt.getText().toString());
                checkDetail.setFirstName(firstNameOnAccountEditTxt.getText().toString());
                checkDetail.setLastName(lastNameOnAccountEditTxt.getText().toString());
                // The account type is always "Personal". The funding type is "Checking" or
                // "Saving", chosen by the static flag.
                checkDetail.setCheckAccountType("Personal");
                if (isCheckingAccount) {
                  checkDetail.setFundingAccountType("Checking");
                } else {
                  checkDetail.setFundingAccountType("Saving");
                }
                checkDetail.setRoutingNumber(routingNumberEditTxt.getText().toString());
                // Stored on AutoPayHelper before the request, so it is available beyond this
                // fragment.
                AutoPayHelper.setCheckDetail(checkDetail);
                // When the user chose to save, or a check or card payment is due, the account goes
                // to AddBankAccountHandler. Otherwise a funding token is requested for the unsaved
                // account, with null as the second argument. Both calls pass this fragment as the
                // callback.
                if (AutoPayHelper.isReferenceIdLoaded || AutoPayHelper.isCheckPaymentDue || AutoPayHelper.isCardPaymentDue) {
                  AddBankAccountHandler.getInstance().execute(AddBankAccountFragment.this, checkDetail);
                } else {
                  PridaliaFundingHandler.getInstance().requestFundingToken(AddBankAccountFragment.this, null, checkDetail);
                }
              } else {
                // Error views and red tints are set here but not cleared; focusing the field
                // resets them.
                if (!isValidName(firstNameOnAccountEditTxt.getText())) {
                  errorOnFirstName.setVisibility(View.VISIBLE);
                  ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
                  ViewCompat.setBackgroundTintList(firstNameOnAccountEditTxt, colorStateList);
                }
                if (!isValidName(lastNameOnAccountEditTxt.getText())) {
                  errorOnLastName.setVisibility(View.VISIBLE);
                  ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
                  ViewCompat.setBackgroundTintList(lastNameOnAccountEditTxt, colorStateList);
                }
                if (!isValidRoutingNumber(routingNumberEditTxt.getText())) {
                  errorRoutingNumber.setVisibility(View.VISIBLE);
                  ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
                  ViewCompat.setBackgroundTintList(routingNumberEditTxt, colorStateList);
                }
                if (!isValidAccountNumber(accountNumberEditTxt.getText())) {
                  errorAccountNumber.setVisibility(View.VISIBLE);
                  ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
                  ViewCompat.setBackgroundTintList(accountNumberEditTxt, colorStateList);
                }
              }
            } finally {
              ClickTracer.exitClick();
            }
          }
        });
  }

  /**
   * Keeps AutoPayHelper.isReferenceIdLoaded equal to the save box. Checking it offers the default
   * option only when autopay is not registered.
   */
  private void onSaveMethodChecked(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      AutoPayHelper.isReferenceIdLoaded = true;
      if (!AutoPayHelper.isAutoPayRegistered) showDefaultMethodOption();
    } else {
      AutoPayHelper.isReferenceIdLoaded = false;
      hideDefaultMethodOption();
      // Unchecking the default box also clears AutoPayHelper.isBillingLoaded through
      // onDefaultMethodChecked, so a hidden default cannot stay selected.
      defaultMethodCheckbox.setChecked(false);
    }
  }

  /**
   * Mirrors the default box straight into AutoPayHelper.isBillingLoaded.
   */
  private static void onDefaultMethodChecked(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) AutoPayHelper.isBillingLoaded = true;
    else AutoPayHelper.isBillingLoaded = false;
  }

  /**
   * Gaining focus clears the error and restores the gray tint, so the user can type without a
   * stale warning. Losing focus updates the header and runs isValidName, showing or clearing the
   * error and tint to match.
   */
  private void onFirstNameFocusChanged(CustomFontTextView firstNameError, CustomFontEditText firstNameEditTxt, CustomFontTextView firstNameHeader, View v, boolean hasFocus) {
    if (hasFocus) {
      firstNameError.setVisibility(View.GONE);
      ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
      ViewCompat.setBackgroundTintList(firstNameEditTxt, colorStateList);
    } else {
      if (firstNameEditTxt.getText() != null) {
        if (firstNameEditTxt.getText().toString().length() > 0) {
          firstNameHeader.setVisibility(View.VISIBLE);
        } else {
          firstNameHeader.setVisibility(View.INVISIBLE);
        }
        if (!isValidName(firstNameEditTxt.getText())) {
          firstNameError.setVisibility(View.VISIBLE);
          ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
          ViewCompat.setBackgroundTintList(firstNameEditTxt, colorStateList);
        } else {
          firstNameError.setVisibility(View.GONE);
          ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
          ViewCompat.setBackgroundTintList(firstNameEditTxt, colorStateList);
        }
      } else {
        firstNameHeader.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Follows the same gain and lose-focus rules as the first-name handler, applied to the last-name
   * views.
   */
  private void onLastNameFocusChanged(CustomFontTextView lastNameError, CustomFontEditText lastNameEditTxt, CustomFontTextView lastNameHeader, View v, boolean hasFocus) {
    if (hasFocus) {
      lastNameError.setVisibility(View.GONE);
      ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
      ViewCompat.setBackgroundTintList(lastNameEditTxt, colorStateList);
    } else {
      if (lastNameEditTxt.getText() != null) {
        if (lastNameEditTxt.getText().toString().length() > 0) {
          lastNameHeader.setVisibility(View.VISIBLE);
        } else {
          lastNameHeader.setVisibility(View.INVISIBLE);
        }
        if (!isValidName(lastNameEditTxt.getText())) {
          lastNameError.setVisibility(View.VISIBLE);
          ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
          ViewCompat.setBackgroundTintList(lastNameEditTxt, colorStateList);
        } else {
          lastNameError.setVisibility(View.GONE);
          ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
          ViewCompat.setBackgroundTintList(lastNameEditTxt, colorStateList);
        }
      } else {
        lastNameHeader.setVisibility(View.INVISIBLE);
      }
      lastNameEditTxt.getText().toString();
    }
  }

  /**
   * Follows the same focus pattern, with isValidRoutingNumber as the test. Each time the field
   * loses focus with an invalid value, it logs a form-error analytics event.
   */
  private void onRoutingNumberFocusChanged(CustomFontTextView routingNumberError, CustomFontEditText routingNumberEditTxt, CustomFontTextView routingNumberHeader, View v, boolean hasFocus) {
    if (hasFocus) {
      routingNumberError.setVisibility(View.GONE);
      ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
      ViewCompat.setBackgroundTintList(routingNumberEditTxt, colorStateList);
    } else {
      if (routingNumberEditTxt.getText() != null && routingNumberEditTxt.getText().toString().length() > 0)
        routingNumberHeader.setVisibility(View.VISIBLE);
      else {
        routingNumberHeader.setVisibility(View.INVISIBLE);
      }
      if (routingNumberEditTxt.getText() != null && !isValidRoutingNumber(routingNumberEditTxt.getText())) {
        routingNumberError.setVisibility(View.VISIBLE);
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
        ViewCompat.setBackgroundTintList(routingNumberEditTxt, colorStateList);
        trackEvent("Form Error", "Tell us a routing number that has 9 digits");
      } else {
        routingNumberError.setVisibility(View.GONE);
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
        ViewCompat.setBackgroundTintList(routingNumberEditTxt, colorStateList);
      }
    }
  }

  /**
   * Follows the same focus pattern, with isValidAccountNumber as the test. Each time the field
   * loses focus with an invalid value, it logs a form-error analytics event.
   */
  private void onAccountNumberFocusChanged(CustomFontTextView accountNumberError, CustomFontEditText accountNumberEditTxt, CustomFontTextView accountNumberHeader, View v, boolean hasFocus) {
    if (hasFocus) {
      accountNumberError.setVisibility(View.GONE);
      ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
      ViewCompat.setBackgroundTintList(accountNumberEditTxt, colorStateList);
    } else {
      if (accountNumberEditTxt.getText() != null && accountNumberEditTxt.getText().toString().length() > 0)
        accountNumberHeader.setVisibility(View.VISIBLE);
      else {
        accountNumberHeader.setVisibility(View.INVISIBLE);
      }
      if (accountNumberEditTxt.getText() != null && !isValidAccountNumber(accountNumberEditTxt.getText())) {
        accountNumberError.setVisibility(View.VISIBLE);
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_error_text));
        ViewCompat.setBackgroundTintList(accountNumberEditTxt, colorStateList);
        trackEvent("Form Error", "Tell us an account number that has 4-17 digits");
      } else {
        accountNumberError.setVisibility(View.GONE);
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.color_verylightgray));
        ViewCompat.setBackgroundTintList(accountNumberEditTxt, colorStateList);
      }
    }
  }

  /**
   * Passes the hosting activity to DialogManager, which posts the loading dialog on the UI thread.
   */
  public void showLoading() {
    DialogManager.getInstance().showLoadingOnUiThread(getActivity());
  }

  public void hideLoading() {
    DialogManager.getInstance().dismissIfActive(getActivity());
  }

  /**
   * Success callback for a funding account that was added. It clears the cached wallet, so the new
   * account is fetched again, and sets the pending and editing flags before routing. A due check
   * payment finishes the activity after a local broadcast, a due card payment opens the autopay
   * setup, and any other case opens the payment screen with this account.
   */
  @Override
  public void onFundingAccountLoaded(WalletFundingAccount webFundingAccount) {
    trackAction("Payment Methods: Add Success");
    PridaliaWalletHelper.getInstance().clearCache();
    AutoPayHelper.isPaymentPending = true;
    AutoPayHelper.isEditingAutoPay = true;
    hideLoading();
    // isPaymentFailed is set to true on this path. The success text is stored before the
    // broadcast, so listeners can read it.
    if (AutoPayHelper.isCheckPaymentDue) {
      AutoPayHelper.isPaymentFailed = true;
      setSuccessMessage(webFundingAccount);
      Intent intent = new Intent("COM.BSC.BSCA.CEM.UTIL.WALLET_BROADCAST");
      LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext())
          .sendBroadcast(intent);
      getActivity().finish();
    } else if (AutoPayHelper.isCardPaymentDue) {
      AutoPaySetupFragment autoPaySetupFragment = new AutoPaySetupFragment();
      autoPaySetupFragment.setWalletFundingAccount(webFundingAccount);
      openFragment(autoPaySetupFragment);
      // Cleared after navigation, so later successes no longer take the autopay setup route.
      AutoPayHelper.isCardPaymentDue = false;

    } else {
      // The display name of the new account is stored for later screens, and lastPaymentText is
      // passed to the payment fragment through setListener.
      AutoPayHelper.nextDueText = PridaliaWalletHelper.getInstance().getDisplayName(webFundingAccount);
      MakePaymentFragment makePaymentFragment = new MakePaymentFragment();
      makePaymentFragment.setFundingAccount(webFundingAccount);
      makePaymentFragment.setListener(AutoPayHelper.lastPaymentText);
      openFragment(makePaymentFragment);
    }
    LoggerProvider.logger.d("AddPaymentBankAccount", "add payment method success");
  }

  /**
   * Builds the confirmation text in AutoPayHelper.autoPayDateText. The label is the funding method
   * when the bank name is blank, and the bank account type otherwise. Example: bank present, type
   * "Checking", last four "1234" gives "Checking ****1234 was successfully added.". A null account
   * leaves the text unchanged.
   */
  private void setSuccessMessage(WalletFundingAccount webFundingAccount) {
    if (webFundingAccount != null) {
      String fundingMethod = "";
      if (AppUtil.isNullOrBlank(webFundingAccount.getBankName())) {
        fundingMethod =
            (!AppUtil.isNullOrBlank(webFundingAccount.getFundingMethod()))
                ? webFundingAccount
                .getFundingMethod()
                : "";
      } else {
        fundingMethod =
            (!AppUtil.isNullOrBlank(webFundingAccount.getBankAccountType()))
                ? webFundingAccount
                .getBankAccountType()
                : "";
      }
      // When the chosen field is blank, the label falls back to "Account". Without last-four
      // digits, only the label is stored.
      if (fundingMethod.isEmpty()) fundingMethod = "Account";
      if (!AppUtil.isNullOrBlank(webFundingAccount.getFundingAccountLastFourDigit())) {
        AutoPayHelper.autoPayDateText =
            fundingMethod
                + " ****"
                + webFundingAccount.getFundingAccountLastFourDigit()
                + " was successfully added.";
      } else AutoPayHelper.autoPayDateText = fundingMethod;
    }
  }

  /**
   * Chooses the banner by the exception's category. Categories 4, 6 and 7 to 11 show messages from
   * AppUtil, keyed by name with string-resource fallbacks. Category 28 shows the exception's own
   * user message. Category 2 and any other value show the generic service-failure banner. Each
   * branch dismisses the loader.
   */
  @Override
  public void onFundingAccountError(PridaliaException webServiceException) {
    trackEvent("Payment Center", "Payment Failed");
    Log.e("AddPaymentBankAccount", "errorCode " + webServiceException.getCategory());
    switch (webServiceException.getCategory()) {
      case 4:
        hideLoading();
        showBanner(
            AppUtil.getErrorMessageOrDefault(
                "AddPaymentMethod_Duplicate",
                AppController
                    .getInstance()
                    .getString(R.string.add_payment_method_service_duplicate_card)));
        trackAction("Payment Methods: Error: Already added that payment method");
        break;
      case 6:
        hideLoading();
        showBanner(
            AppUtil.getErrorMessageOrDefault(
                "AddPaymentMethod_missing",
                AppController
                    .getInstance()
                    .getString(R.string.add_card_error_field_missing)));
        trackAction("Payment Methods: Error: Account Not Valid");
        break;
      case 10:
      case 7:
      case 8:
      case 9:
      case 11:
        hideLoading();
        showBanner(
            AppUtil.getErrorMessageOrDefault(
                "AddPaymentMethod_general",
                AppController
                    .getInstance()
                    .getString(
                        R.string.schedule_payments_something_went_wrong)));
        trackAction("Payment Methods: Error: Account Not Valid");
        break;
      case 28:
        hideLoading();
        showBanner(webServiceException.getUserMessage());
        break;
      // Uses the same banner as the default case, but only this category records an analytics
      // action.
      case 2:
        showServiceFailedError();
        trackAction("Payment Methods: Error: Unable to add payment method");
        break;
      default:
        showServiceFailedError();
        break;
    }
    LoggerProvider.logger.i("AddPaymentBankAccount", "Checking account method failed to add");
  }

  /**
   * Result callback for the list request. It reads only the first element and casts it to String,
   * so the list must hold at least one element. A due card payment opens the host on the autopay
   * setup target; otherwise it opens on the payment target, with the amount from
   * AutoPayHelper.lastPaymentText.
   */
  @Override
  public void onListLoaded(List response) {
    hideLoading();
    // An account typed in the flow and not saved pays by its own token, not from the wallet.
    AutoPayHelper.isAutoPayEligible = false;
    // The same first element goes into both nextDueText and the ADD_CARD extra.
    AutoPayHelper.nextDueText = (String) response.get(0);
    Intent intent = new Intent(getActivity(), MakeAPaymentActivity.class);
    intent.putExtra("ADD_CARD", (String) response.get(0));
    if (AutoPayHelper.isCardPaymentDue) {
      intent.putExtra("TARGET_SCREEN", "SETUP_AUTO_PAY");
    } else {
      intent.putExtra("TARGET_SCREEN", "MAKE_PAYMENT");
      intent.putExtra("SECURITY_CODE_ENTERED", true);
      intent.putExtra("NEW_PAYMENT_AMOUNT", AutoPayHelper.lastPaymentText);
    }
    startActivity(intent);
    Log.e("AddPaymentBankAccount", "success");
  }

  /**
   * The exception's user message is shown as is, without an AppUtil lookup or a fallback string.
   */
  @Override
  public void onListError(PridaliaException webServiceException) {
    hideLoading();
    showBanner(webServiceException.getUserMessage());
    LoggerProvider.logger.i("AddPaymentBankAccount", "failure");
  }

  /**
   * The layout is inflated without attaching to the container, because the fragment system adds
   * the returned view itself. bindViews must come before the return, since the callbacks rely on
   * contentView and the bound fields.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.fragment_payment_using_bank_account, container, false);
    bindViews(contentView);
    // The toolbar is set only when the host is MakeAPaymentActivity; under any other host, the
    // title is left alone.
    if (getActivity() instanceof MakeAPaymentActivity) {
      if (isCheckingAccount)
        ((MakeAPaymentActivity) getActivity()).setupToolbar(getString(R.string.new_checking_account), true, true, false, "AddPaymentBankAccount");
      else
        ((MakeAPaymentActivity) getActivity()).setupToolbar(getString(R.string.new_savings_account), true, true, false, "AddPaymentBankAccount");
    }
    return contentView;
  }

  /**
   * Records the screen view with the checking or savings label. It then reapplies the option
   * state, because the shared AutoPayHelper flags may have changed while the fragment was paused.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (isCheckingAccount)
      AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: Payment Center: Make a Payment: Add Payment Method: Payment Details: Checking", "Payment Center", "Make a Payment", "myblueshield");

    else
      AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: Payment Center: Make a Payment: Add Payment Method: Payment Details: Savings", "Payment Center", "Make a Payment", "myblueshield");
    refreshOptionVisibility();
  }

  /**
   * Sends an event under the fixed "Payment Center" category and "Payment Methods" section, with
   * the given label.
   */
  private void trackAction(String label) {
    AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Methods", label, "myblueshield: Payment Center: Make a Payment: Add Payment Method: Payment Details");
  }

  /**
   * Unlike trackAction, the caller picks the category, while the section is fixed to "Make a
   * Payment".
   */
  private void trackEvent(String category, String action) {
    AnalyticsTracker.getInstance().trackScreenEvent(category, "Make a Payment", action, "myblueshield: Payment Center: Make a Payment: Add Payment Method: Payment Details");
  }

  /**
   * Writes the static flag, so it affects every instance and must be called before the view is
   * created to change the title.
   */
  public void setCheckingAccount(boolean checkingAccount) {
    isCheckingAccount = checkingAccount;
  }
}
