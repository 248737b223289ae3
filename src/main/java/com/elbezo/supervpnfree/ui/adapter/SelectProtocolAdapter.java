/*
 * Shows protocol names with a checkbox that is ticked when selectStatus is 1. select makes one
 * protocol the only one with status 1 and redraws. Row-background clicks go to the listener set
 * through setmClickListener.
 */
package com.elbezo.supervpnfree.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel;
import com.elbezo.supervpnfree.R;

import java.util.ArrayList;
import java.util.List;

public class SelectProtocolAdapter extends RecyclerView.Adapter<SelectProtocolAdapter.ViewHolder> {


    private List<MasterProtocolModel> mProtocolNameModelsList;

    public SelectProtocolAdapter(List<MasterProtocolModel> protocolNameList) {
        mProtocolNameModelsList = new ArrayList<>();
        if (mProtocolNameModelsList == null) {
            mProtocolNameModelsList = new ArrayList<>();
        }
        // The field holds the caller's list itself, not a copy. select therefore changes the
        // caller's model objects, and changes the caller makes to the list show after the next
        // redraw.
        mProtocolNameModelsList = protocolNameList;
    }

    @Override
    public SelectProtocolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protocol, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_protocol_name.setText(mProtocolNameModelsList.get(position).getProtocolName());
        holder.item_protocol_name.setText(mProtocolNameModelsList.get(position).getProtocolName());
        // Only a status of 1 ticks the box; 0 or any other value leaves it unticked.
        holder.item_protocol_selected.setChecked(mProtocolNameModelsList.get(position).getSelectStatus() == 1);
    }

    @Override
    public int getItemCount() {
        return mProtocolNameModelsList.size();
    }

    /**
     * With statuses [1, 0, 0], select(2) gives [0, 0, 1]. select(2) again changes nothing because
     * the row is already 1, but still redraws.
     */
    public void select(int position) {
        if (!(mProtocolNameModelsList.get(position).getSelectStatus() == 1)) {
            mProtocolNameModelsList.get(position).setSelectStatus(1);

            for (int i = 0; i < mProtocolNameModelsList.size(); i++) {
                if (i != position) {
                    mProtocolNameModelsList.get(i).setSelectStatus(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox item_protocol_selected;
        public TextView item_protocol_name;

        public ViewHolder(View itemView) {
            super(itemView);

            RelativeLayout lin_bg = (RelativeLayout) itemView.findViewById(R.id.lin_bg);
            item_protocol_selected = (AppCompatCheckBox) itemView.findViewById(R.id.item_protocol_selected);
            item_protocol_name = (TextView) itemView.findViewById(R.id.item_protocol_name);

            lin_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads mClickListener when the click happens, so a listener set after the
                    // holders were built still receives clicks.
                    mClickListener.onItemClick(view, getPosition());
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mClickListener;

    public void setmClickListener(SelectProtocolAdapter.OnItemClickListener listener) {
        this.mClickListener = listener;
    }
}
