/*
 * Shows purchasable products as selectable RecyclerView rows and keeps a single selection through
 * each model's check flag. onBindViewHolder fills in the name, prices, unit and an optional
 * discount tag, then styles the row as selected or normal from that flag. select(int) moves the
 * flag and rebinds every row. Row taps go to the listener set by setmClickListener, which must be
 * set before rows are created because each holder keeps the listener it got then.
 */
package com.elbezo.supervpnfree.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel;
import com.elbezo.supervpnfree.R;

import java.util.ArrayList;
import java.util.List;

public class MasterKeyPremiumProductAdapter extends RecyclerView.Adapter<MasterKeyPremiumProductAdapter.ViewHolder> {
    private List<BugVipProductMasterModel> mPayProductList;
    private Context mContext;
    private OnItemClickListener mClickListener;

    /**
     * Keeps the caller's list itself, so check flags changed by select are visible to the caller
     * as well.
     */
    public MasterKeyPremiumProductAdapter(Context context, List<BugVipProductMasterModel> bugvipProducts) {
        this.mContext = context;
        if (mPayProductList == null) {
            mPayProductList = new ArrayList<>();
        }
        mPayProductList = bugvipProducts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.masterkey_item_premium_product, parent, false);
        return new ViewHolder(v, mClickListener);
    }

    public void setmClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_product_name.setVisibility(View.VISIBLE);
        holder.tv_original_price.setVisibility(View.VISIBLE);
        String thirdPartyId = mPayProductList.get(position).getThirdPartyId();
        // Only a product whose third-party id is exactly vipfor1year shows the average price, and
        // every other row hides it, so a recycled row does not keep it visible. isEmpty also
        // covers a null id.
        if (!TextUtils.isEmpty(thirdPartyId) && thirdPartyId.equals("vipfor1year")) {
            holder.tv_average_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_average_price.setVisibility(View.GONE);
        }
        holder.tv_product_name.setText(mPayProductList.get(position).getName());
        // A null or empty discount hides the save tag; otherwise the tag shows the discount text
        // exactly as given.
        if (TextUtils.isEmpty(mPayProductList.get(position).getDiscount())) {
            holder.tv_save.setVisibility(View.GONE);
        } else {
            holder.tv_save.setVisibility(View.VISIBLE);
            holder.tv_save.setText(mPayProductList.get(position).getDiscount());
        }

        holder.tv_original_price.setText(mPayProductList.get(position).getCostPrice());
        holder.tv_original_point_price.setText(mPayProductList.get(position).getPoint());
        holder.tv_original_price_danwei.setText(mPayProductList.get(position).getDanwei());

        holder.tv_average_price.setText(mPayProductList.get(position).getRealMoney());



        // The checked row is set pressed and focusable and gets the selected background; every
        // other row is reset to normal, so a recycled holder never keeps an old highlight.
        if (mPayProductList.get(position).getCheck()) {
            holder.re_root.setFocusable(true);
            holder.re_root.setPressed(true);
            holder.re_root.setBackground(mContext.getDrawable(R.drawable.bg_item_product_selected));

        } else {
            holder.re_root.setFocusable(false);
            holder.re_root.setPressed(false);
            holder.re_root.setBackground(mContext.getDrawable(R.drawable.bg_item_product_normal));

        }
    }

    @Override
    public int getItemCount() {
        return mPayProductList.size();
    }

    /**
     * Checks the given row and unchecks all the others, keeping one selection; for example, with
     * row 0 checked, select(2) leaves only row 2 checked. Selecting a row that is already checked
     * changes no flags. notifyDataSetChanged runs in both cases and rebinds every row.
     */
    public void select(int postion) {

        if (!mPayProductList.get(postion).getCheck()) {
            mPayProductList.get(postion).setCheck(true);
            for (int i = 0; i < mPayProductList.size(); i++) {
                if (i != postion) {
                    mPayProductList.get(i).setCheck(false);
                }

            }

        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once; only re_root is clickable, and its clicks go through the
     * method reference to onClick.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;
        public RelativeLayout re_root;
        public TextView tv_product_name;
        public TextView tv_save;
        public TextView tv_original_price;
        public TextView tv_average_price;
        public TextView tv_original_point_price;
        public TextView tv_original_price_danwei;


        public ViewHolder(@NonNull View itemView, OnItemClickListener listenter) {
            super(itemView);
            this.mListener = listenter;
            this.re_root = itemView.findViewById(R.id.re_root);
            this.tv_product_name = itemView.findViewById(R.id.tv_product_name);
            this.tv_save = itemView.findViewById(R.id.tv_save);
            this.tv_original_price = itemView.findViewById(R.id.tv_original_price);
            this.tv_average_price = itemView.findViewById(R.id.tv_average_price);
            this.tv_original_point_price = itemView.findViewById(R.id.tv_original_point_price);
            this.tv_original_price_danwei = itemView.findViewById(R.id.tv_original_price_danwei);
            this.re_root.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {

            // Forwards the tap with getPosition, read when the tap happens.
            mListener.onItemClick(v, getPosition());
        }
    }

    /**
     * Callback for row taps, given the tapped view and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
