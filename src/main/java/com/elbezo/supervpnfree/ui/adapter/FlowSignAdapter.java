/*
 * Binds a list of flow card models to RecyclerView rows, styling each row by the model's state and
 * by its position and labelling it with a day. The list must be set through setFlowCardList before
 * the RecyclerView asks for getItemCount. setmClickListener must be called before rows are
 * created, because each ViewHolder keeps the listener it gets at creation. Taps on a row's
 * background are forwarded with the holder's position.
 */
package com.elbezo.supervpnfree.ui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel;
import com.elbezo.supervpnfree.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlowSignAdapter extends RecyclerView.Adapter<FlowSignAdapter.ViewHolder> {
    private List<MasterFlowCardModel> mFlowCardModels;
    private Context mContext;
    private OnItemClickListener mClickListener;

    /**
     * Stores the caller's list reference and does not notify the RecyclerView, so the caller has
     * to trigger the refresh.
     */
    public void setFlowCardList(List<MasterFlowCardModel> flowCardModels) {
        if (mFlowCardModels == null) {
            mFlowCardModels = new ArrayList<>();
        }
        mFlowCardModels = flowCardModels;
    }

    public FlowSignAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.master_flow_sign_item, parent, false);
        return new ViewHolder(v, mClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A model whose state is true gets the highlighted card with the claim text on the button.
        // Otherwise row 0 gets the today style with a check mark, and every other row is greyed
        // out.
        if (mFlowCardModels.get(position).getState()) {
            holder.flow_bg.setBackground(mContext.getDrawable(R.drawable.ace_flow_item_bg));
            holder.master_flow_img.setImageResource(R.drawable.master_flow_shoot_green);
            holder.claim_btn.setBackground(mContext.getDrawable(R.drawable.ace_flow_receive_bg));
            holder.claim_btn.setTextColor(mContext.getResources().getColor(R.color.key_color_ffffff));
            holder.master_flow_num.setTextColor(mContext.getResources().getColor(R.color.master_5957D4));
            holder.claim_btn.setText(mContext.getString(R.string.master_claim_flow));
        } else {
            if (position == 0) {
//                今日 未领取
                holder.flow_bg.setBackground(mContext.getDrawable(R.drawable.ace_flow_today_item_bg));
                holder.master_flow_img.setImageResource(R.drawable.master_flow_shoot_green);
                holder.claim_btn.setBackground(mContext.getDrawable(R.drawable.ace_flow_today_receive_bg));
                holder.claim_btn.setTextColor(mContext.getResources().getColor(R.color.key_color_ffffff));
                holder.master_flow_num.setTextColor(mContext.getResources().getColor(R.color.master_5957D4));
                holder.claim_btn.setText("✓");
            } else {
//其他天 未领取
                holder.flow_bg.setBackground(mContext.getDrawable(R.drawable.ace_flow_item_unreceive_bg));
                holder.master_flow_img.setImageResource(R.drawable.master_flow_shoot_gray);
                holder.claim_btn.setBackground(mContext.getDrawable(R.drawable.ace_flow_unreceive_bg));
                holder.claim_btn.setTextColor(mContext.getResources().getColor(R.color.master_B8B8B8));
                holder.master_flow_num.setTextColor(mContext.getResources().getColor(R.color.master_798797));
                holder.claim_btn.setText(mContext.getString(R.string.master_claim_flow));
            }

        }
        // Day label by position: row 0 shows the model's card time, row 1 the tomorrow string, and
        // rows 2 and 3 a month/day date counted from now. Rows from 4 on are not given a label
        // here.
        if (position == 0) {
            holder.master_flow_day.setText(mFlowCardModels.get(position).getCardtime() + "");
        } else if (position == 1) {
            holder.master_flow_day.setText(mContext.getString(R.string.master_flow_sign_tomorrow));
        } else if (position == 2) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");//设置格式
            Date date = new Date();
            // Adds 2 × DAY_IN_MILLIS (172,800,000 ms) to the current time, so the label shows the
            // date two days ahead, formatted in the device's default time zone and locale; row 3
            // does the same with 3 days.
            date.setTime(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 2);
            holder.master_flow_day.setText(dateFormat.format(date));
        } else if (position == 3) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");//设置格式
            Date date = new Date();
            date.setTime(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 3);
            holder.master_flow_day.setText(dateFormat.format(date));
        }


        holder.master_flow_num.setText(mFlowCardModels.get(position).getFlownum());


    }

    @Override
    public int getItemCount() {
        return mFlowCardModels.size();
    }

    /**
     * Looks up the row's views once; only flow_bg gets a click listener, so taps reach the
     * listener only through that view.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;
        private TextView master_flow_day;
        private TextView master_flow_num;
        private TextView claim_btn;
        private ConstraintLayout flow_bg;
        private ImageView master_flow_img;


        public ViewHolder(View itemView, OnItemClickListener listenter) {
            super(itemView);
            this.mListener = listenter;
            this.flow_bg = itemView.findViewById(R.id.flow_bg);
            this.master_flow_day = itemView.findViewById(R.id.master_flow_day);
            this.master_flow_img = itemView.findViewById(R.id.master_flow_img);
            this.master_flow_num = itemView.findViewById(R.id.master_flow_num);
            this.claim_btn = itemView.findViewById(R.id.claim_btn);
            this.flow_bg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition is read at tap time, so it gives the holder's position then, not the
            // position it was bound at.
            mListener.onItemClick(v, getPosition());
        }
    }


    /**
     * Callback for row taps, given the tapped view and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
