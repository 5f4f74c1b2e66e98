/*
 * Dialog fragment with one text field and cancel and confirm buttons, set up through an
 * EditDialogData passed to show. show keeps the data in a field and adds the fragment in a
 * transaction. onCreateView inflates the layout, applies the data's colors, hint and prefilled
 * text, wires both buttons and opens the keyboard after a short delay. Both buttons dismiss first,
 * then call the matching listener if the data and the listener are present. The confirm button
 * also hands over the field's current text and then hides the keyboard.
 */
package com.caltabex.robot.girl.dialog;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.caltabex.robot.girl.R;
import com.fast.library.tools.TaskEngine;
import com.fast.library.utils.KeyBoardUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;

import java.util.TimerTask;

public class EditDialogFragment extends DialogFragment {

    private EditText etText;
    private Button btnCancel, btnConfirm;

    /**
     * Held only in this field; when it is null, initView applies no styling and both buttons only
     * dismiss.
     */
    private EditDialogData mDialogData;

    /**
     * commitAllowingStateLoss lets the transaction go through even after the host's state is
     * saved, where a plain commit would throw; the fragment tag is the class's simple name.
     */
    public void show(FragmentManager manager, EditDialogData data) {
        this.mDialogData = data;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_edit,container);
        initView(view);
        return view;
    }

    public void initView(View view) {
        etText = (EditText) view.findViewById(R.id.et_text);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        if (mDialogData != null) {
            // A color of 0 means unset, so the layout's own colors stay in place.
            if (mDialogData.hintColor != 0) {
                etText.setHintTextColor(UIUtils.getColor(mDialogData.hintColor));
            }
            if (mDialogData.textColor != 0) {
                etText.setTextColor(UIUtils.getColor(mDialogData.textColor));
            }
            if (StringUtils.isNotEmpty(mDialogData.hintText)) {
                etText.setHint(mDialogData.hintText);
            }
            if (StringUtils.isNotEmpty(mDialogData.text)) {
                etText.setText(mDialogData.text);
                // Moves the cursor to the end of the prefilled text.
                etText.setSelection(etText.getText().toString().length());
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDialogData != null) {
                    if (mDialogData.cancelListener != null) {
                        mDialogData.cancelListener.onClick(v);
                    }
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDialogData != null) {
                    if (mDialogData.confirmListener != null) {
                        // Passes this fragment and the field's current text, which may be empty;
                        // the keyboard is hidden only after the listener returns.
                        mDialogData.confirmListener.confirm(EditDialogFragment.this, etText.getText().toString());
                    }
                }
                KeyBoardUtils.hiddenSoftInput(etText);
            }
        });

        // Opens the soft keyboard on the field 200 ms after setup instead of at once, and is
        // scheduled again each time the view is created.
        TaskEngine.getInstance().schedule(new TimerTask() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(etText);
            }
        },200L);

    }

    /**
     * Fluent holder whose setters return this; unset colors stay 0 and unset strings stay null,
     * and initView skips both.
     */
    public static class EditDialogData {
        public String hintText;
        @ColorRes
        public int hintColor;
        public String text;
        @ColorRes
        public int textColor;
        public View.OnClickListener cancelListener;
        public OnConfirmListener confirmListener;

        public EditDialogData setHint(String hint) {
            this.hintText = hint;
            return this;
        }

        public EditDialogData setHintColor(@ColorRes int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        public EditDialogData setTextColor(@ColorRes int textColor) {
            this.textColor = textColor;
            return this;
        }

        public EditDialogData setText(String text) {
            this.text = text;
            return this;
        }

        public EditDialogData setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public EditDialogData setConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }
    }

    /**
     * Receives the dismissed fragment and the entered text.
     */
    public interface OnConfirmListener {
        void confirm(DialogFragment dialog, String text);
    }
}
