/*
 * Shows a form dialog for adding or editing one print account: a carrier, a user name and a
 * password. When built with a null account, it creates a fresh PrintAccount and lets the user pick
 * a carrier from a spinner. With an existing account, the carrier is shown as fixed text and only
 * the credentials are prefilled. The save button checks the carrier, the user name and the
 * password in that order. Once all three are non-empty, it writes the inputs into the account and
 * hands that same object to the listener set through setSaveListener. The dialog never dismisses
 * itself; the listener decides when to close it.
 */
package com.selmerex.android.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;

import java.util.ArrayList;

/**
 * <p>
 * Description: 编辑电子面单对话框
 */

public class PrintAccountDialog extends Dialog {

    /**
     * Read only when save is clicked, so it can be set before or after show(); if it is null, a
     * valid save still updates the account but nothing else happens.
     */
    private SaveListener saveListener;
    private Context context;
    /**
     * Null means add mode until onCreate replaces it with a new PrintAccount; in edit mode the
     * caller's own object is changed in place by a save.
     */
    private PrintAccount account;
    private TextView titleView;
    private Spinner carrierSpinner;
    private EditText accountInput;
    private EditText passwordInput;
    /**
     * Holds the last values read from the inputs on a save click; each is assigned only once the
     * earlier checks have passed.
     */
    private String username;
    private String password;
    /**
     * The five carriers offered in add mode, in a fixed order; spinner positions index straight
     * into this list.
     */
    private ArrayList<String> carrierNames;
    private TextView carrierLabel;

    public PrintAccountDialog(Context context, PrintAccount account) {
        super(context);
        this.context = context;
        this.account = account;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.dialog_print_account);

        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        carrierSpinner = (Spinner) findViewById(AppResources.IdRes.spinner_carrier);
        carrierLabel = (TextView) findViewById(AppResources.IdRes.tv_carrier);
        accountInput = (EditText) findViewById(AppResources.IdRes.et_account);
        passwordInput = (EditText) findViewById(AppResources.IdRes.et_password);

        // The title is chosen from the constructor argument, before the null account is replaced
        // below.
        titleView.setText(account == null ? "新增电子面单" : "编辑电子面单");

        carrierNames = new ArrayList<>();
        carrierNames.add(ExpCompanyEnum.HTKY.getShortName());
        carrierNames.add(ExpCompanyEnum.ZTO.getShortName());
        carrierNames.add(ExpCompanyEnum.YTO.getShortName());
        carrierNames.add(ExpCompanyEnum.STO.getShortName());
        carrierNames.add(ExpCompanyEnum.YUNDA.getShortName());

        // This null check must run before the replacement on the next line, because account is
        // never null afterwards and the add/edit choice would be lost.
        if (account == null) {
            account = new PrintAccount();
            carrierSpinner.setVisibility(View.VISIBLE);
            carrierLabel.setVisibility(View.GONE);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, AppResources.LayoutRes.spinner_item, carrierNames);
            arrayAdapter.setDropDownViewResource(AppResources.LayoutRes.spinner_dropdown_item);
            carrierSpinner.setAdapter(arrayAdapter);
            // Each selection copies the short name and the code of the chosen carrier into the
            // account, and the save check later reads that carrier code.
            carrierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String shortName = carrierNames.get(position);
                    account.setCarrierName(shortName);
                    account.setCarrierCode(ExpCompanyEnum.getEnumByShortName(shortName).getCode());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The listener is attached first, so the default first entry can be written to the
            // account when the spinner reports its selection.
            carrierSpinner.setSelection(0);
            if (!TextUtils.isEmpty(account.getCarrierCode())) {
                ExpCompanyEnum carrier = ExpCompanyEnum.getEnum(account.getCarrierCode());
                if (carrier != null) {
                    String shortName = carrier.getShortName();
                    for (int i = 0; i < carrierNames.size(); i++) {
                        if (TextUtils.equals(carrierNames.get(i), shortName)) {
                            carrierSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }

        } else {
            // Existing accounts cannot change carrier: the spinner is hidden and gets no listener,
            // so the carrier fields stay as they were given.
            carrierSpinner.setVisibility(View.GONE);
            carrierLabel.setVisibility(View.VISIBLE);
            carrierLabel.setText(account.getCarrierName());
        }
        // Only non-empty stored values are copied into the inputs.
        if (!TextUtils.isEmpty(account.getUserName())) {
            accountInput.setText(account.getUserName());
        }
        if (!TextUtils.isEmpty(account.getPassword())) {
            passwordInput.setText(account.getPassword());
        }
        findViewById(AppResources.IdRes.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first missing field and show one toast; for example, an
                // empty user name with an empty password reports only the user name.
                if (TextUtils.isEmpty(account.getCarrierCode())) {
                    ToastUtils.showShort(context, "请选择快递公司");
                } else {
                    username = accountInput.getText().toString();
                    if (TextUtils.isEmpty(username)) {
                        ToastUtils.showShort(context, "请输入账号");
                    } else {
                        password = passwordInput.getText().toString();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtils.showShort(context, "请输入密码");
                        } else {
                            // User name and password are written into the account only after all
                            // three checks pass, so a rejected attempt leaves them unchanged.
                            account.setUserName(username);
                            account.setPassword(password);
                            if (saveListener != null) {
                                saveListener.onSave(v, account);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface SaveListener {
        void onSave(View view, PrintAccount account);
    }
}
