package com.zalvitro.qds.ridingmaster.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;

/**
 * Bottom sheet of choices: an optional title, one row per item added, and a cancel row.
 * Use: {@code new ActionSheetDialog(ctx).builder()}, then the chainable setters and
 * addSheetItem calls, then {@link #show()}. Tapping an item dismisses the sheet and then calls the
 * item's listener; the cancel row only dismisses it.
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout itemContent;
    private int itemCount = 0;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog: full screen width, sitting at the bottom of the window.
     */
    public ActionSheetDialog builder() {
        // builder() must run first, because every setter and show() uses the views and dialog made
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        txtTitle = (TextView) view.findViewById(R.id.action_sheet_title);
        itemContent = (LinearLayout) view.findViewById(R.id.action_sheet_items);
        TextView txtCancel = (TextView) view.findViewById(R.id.action_sheet_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is assigned below before the sheet can be shown, so it is set by the
                // time this click arrives.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // START gravity with x 0 and a MATCH_PARENT width puts the sheet edge to edge along the
        // bottom.
        window.setGravity(Gravity.START | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return this;
    }

    /**
     * Shows a title line above the items.
     */
    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Adds a row. The listener's {@code which} is the row's place in the order added,
     * counted from 1.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // Each row captures its own number. The first row added gets 1 and the third gets 3. The
        // count never resets.
        final int which = ++itemCount;
        float density = context.getResources().getDisplayMetrics().density;
        // A divider goes before every row except the first, so no line sits above the top row.
        if (which > 1) {
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.gray_cc));
            // The divider is half a dp, but at least 1px. Density 4 gives 2px, and density 1 gives
            // 0, which becomes 1px.
            itemContent.addView(line, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2))));
        }
        TextView item = new TextView(context);
        item.setText(strItem);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(color.getColor());
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so anything the listener opens
                // does not appear over the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // Rows are 48dp high, for example 144px at density 3.
        itemContent.addView(item, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Blue is the opaque ARGB colour 0xFF037BFF.
         */
        Black(Color.BLACK), Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }
}
