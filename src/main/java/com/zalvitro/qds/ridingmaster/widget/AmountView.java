package com.zalvitro.qds.ridingmaster.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalvitro.qds.ridingmaster.R;

/**
 * Quantity stepper: a "-" button, a number field and a "+" button. The amount starts at 1 and
 * always stays within 1..goods_storage; the field may also be typed into, and a typed value
 * outside that range is corrected to the nearest bound. The listener hears every change of the
 * amount, whether it came from a button or from typing.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private int amount = 1;
    /**
     * Upper bound of the amount. Until setGoods_storage is called it is 1, so "+" does nothing.
     */
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;

    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.amount_value);
        btnDecrease = (Button) findViewById(R.id.amount_decrease);
        btnIncrease = (Button) findViewById(R.id.amount_increase);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        // The text is set before the watcher is added, so the starting 1 is not reported.
        etAmount.setText(String.valueOf(amount));
        etAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * Sets the upper bound; a current amount above it is lowered to it (and reported).
     */
    public void setGoods_storage(int goods_storage) {
        // A bound below 1 is raised to 1, because the amount can never go below 1.
        this.goods_storage = Math.max(1, goods_storage);
        if (amount > this.goods_storage) {
            // This goes through afterTextChanged, which updates amount and tells the listener.
            etAmount.setText(String.valueOf(this.goods_storage));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.amount_decrease) {
            // The buttons only write the field. amount changes when afterTextChanged handles the
            // new text.
            if (amount > 1) {
                etAmount.setText(String.valueOf(amount - 1));
            }
        } else if (id == R.id.amount_increase) {
            if (amount < goods_storage) {
                etAmount.setText(String.valueOf(amount + 1));
            }
        }
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every change of the field ends here: an empty field is left alone while the user types
     * (the amount keeps its last value); anything else is clamped to 1..goods_storage, written
     * back if it had to change, and reported when the amount differs from the last one.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Empty text appears, for example, after deleting every digit. amount keeps its value and
        // the listener hears nothing.
        if (text.isEmpty()) {
            return;
        }
        // The field takes digits only, at most 6 of them (view_amount.xml), so this parses.
        int value = Integer.parseInt(text);
        // With goods_storage 5, a typed 9 becomes 5 and a typed 0 becomes 1.
        int clamped = Math.max(1, Math.min(value, goods_storage));
        String clampedText = String.valueOf(clamped);
        // This also catches leading zeros: "03" clamps to 3 and is rewritten as "3".
        if (!clampedText.equals(text)) {
            // Writing the corrected text calls this method again with a valid value.
            etAmount.setText(clampedText);
            // The cursor moves to the end, so typing continues after the corrected number.
            etAmount.setSelection(clampedText.length());
            return;
        }
        // Rewriting the current value reports nothing. Only a real change reaches the listener.
        if (clamped != amount) {
            amount = clamped;
            if (mListener != null) {
                mListener.onAmountChange(this, amount);
            }
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
