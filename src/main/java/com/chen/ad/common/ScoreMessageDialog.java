/*
 * A dialog with a title, a message and two buttons, put together by a builder. The Builder's
 * constructor inflates the layout and finds its four views at once, so the text setters change
 * them right away. Click listeners are only stored until create() attaches them. The style, layout
 * and view ids are resolved from resource names through ResourceUtil.
 */
package com.chen.ad.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chen.common.ResourceUtil;

public class ScoreMessageDialog extends Dialog {
    public ScoreMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds one dialog from its constructor, so create() returns the same instance each time it is
     * called.
     */
    public static class Builder
    {
        public ScoreMessageDialog mDialog;
        public Builder(Context context)
        {
            int nDialogStype = ResourceUtil.getStyleId(context , "stype_ad_game_dialog");
            mDialog = new ScoreMessageDialog(context, nDialogStype);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(ResourceUtil.getLayoutId(context , "game_layout_message_score"), null, false);
            // Attaching the layout here is what lets the findViewById calls on the dialog below
            // find its children; create() later sets the same view as the content.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int nTitleId = ResourceUtil.getId(context , "game_layout_message_score_title_id");
            mTitleTextView = mDialog.findViewById(nTitleId);

            int nContentId = ResourceUtil.getId(context , "game_layout_message_score_content_id");
            mContentTextView = mDialog.findViewById(nContentId);

            int nBtnTopId = ResourceUtil.getId(context , "game_layout_message_score_btn_top_id");
            mBtnTop = mDialog.findViewById(nBtnTopId);

            int nBtnDownId = ResourceUtil.getId(context , "game_layout_message_score_btn_down_id");
            mBtnDown = mDialog.findViewById(nBtnDownId);
        }



        View mLayout;
        public TextView mTitleTextView;
        public TextView mContentTextView;
        public Button mBtnTop;
        public Button mBtnDown;

        public View.OnClickListener mBtnTopClickListener;
        public View.OnClickListener mBtnDownClickListener;
        public Builder setTitle(String sTitle)
        {
            mTitleTextView.setText(sTitle);
            return this;
        }

        public Builder setContent(String sContent)
        {
            mContentTextView.setText(sContent);
            return  this;
        }

        public Builder setButtonTop(String sName, View.OnClickListener clickListener)
        {
            mBtnTop.setText(sName);
            this.mBtnTopClickListener = clickListener;
            return this;
        }

        /**
         * Keeps the button text that the layout already has.
         */
        public Builder setButtonTop(View.OnClickListener clickListener)
        {
            this.mBtnTopClickListener = clickListener;
            return this;
        }

        public Builder setButtonDown(String sName, View.OnClickListener clickListener)
        {
            mBtnDown.setText(sName);
            this.mBtnDownClickListener = clickListener;
            return this;
        }

        public Builder setButtonDown(View.OnClickListener clickListener)
        {
            this.mBtnDownClickListener = clickListener;
            return this;
        }

        public ScoreMessageDialog create()
        {
            // A listener left unset is null here, and nothing in this class dismisses the dialog
            // on a click.
            mBtnTop.setOnClickListener(this.mBtnTopClickListener);
            mBtnDown.setOnClickListener(this.mBtnDownClickListener);
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // The back key can cancel the dialog, but a touch outside it does not.
            mDialog.setCanceledOnTouchOutside(false);

            return  mDialog;
        }
    }
}
