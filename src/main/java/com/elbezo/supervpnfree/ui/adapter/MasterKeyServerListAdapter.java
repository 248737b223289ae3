/*
 * Binds a list of server entries into RecyclerView rows, each showing a flag, a title, an optional
 * subtitle, an optional group label, a paid badge and a selected or unselected background. refresh
 * copies a caller's list into the adapter's own list, and setSelectServer records the chosen
 * entry. Neither call notifies the view, so the caller must trigger a redraw afterwards before
 * rows change. While binding, update matches each row's web id against the recorded selection. Row
 * clicks go to the listener set with setmClickListener, which must be set before holders are
 * created because each holder keeps the listener it was built with.
 */
package com.elbezo.supervpnfree.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;
import com.elbezo.supervpnfree.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MasterKeyServerListAdapter extends RecyclerView.Adapter<MasterKeyServerListAdapter.ServerNodeViewHolder> {
    /**
     * Used by the holders to open asset files and to load the background drawables during binding.
     */
    private Context mContext;

    public MasterKeyServerListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mClickListener;

    public void setmClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * The adapter's own copy of the rows. refresh replaces its contents but never swaps the list
     * object itself.
     */
    private List<MasterNewServerModel> mServers = new ArrayList<>();
    /**
     * The entry whose row gets the selected background and check mark. When it is null, every row
     * is drawn unselected.
     */
    private MasterNewServerModel mSelectServer;

    @Override
    public ServerNodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates without attaching (attachToRoot false), because RecyclerView adds the row to
        // the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.masterkey_item_server_node, viewGroup, false);
        // Passes the listener as it is right now. A listener set later does not reach holders that
        // were already created.
        return new ServerNodeViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(ServerNodeViewHolder serverNodeViewHolder, int position) {
        try {
            // Any exception thrown while binding is printed and swallowed, so the row keeps
            // whatever a recycled view last showed.
            serverNodeViewHolder.update(mServers.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh(List<MasterNewServerModel> servers) {
        // A null or empty list leaves the previous rows in place. For example, refresh(emptyList)
        // still shows the old servers.
        if (servers != null && servers.size() > 0) {
            mServers.clear();
            mServers.addAll(servers);
        }
    }

    public void setSelectServer(MasterNewServerModel mSelectServer) {
        this.mSelectServer = mSelectServer;
    }

    /**
     * Returns null for any position outside the list. With 3 servers, position 3 fails the size
     * check and position -1 throws inside get, is caught, and also gives null.
     */
    public MasterNewServerModel getServer(int position) {
        try {
            if (position < mServers.size()) {
                return mServers.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mServers.size();
    }

    /**
     * Decodes the whole asset only to test whether it exists. A missing file raises IOException,
     * which is caught, so the method returns null. A file that does not decode also yields null.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }


    /**
     * Declared as an inner class so binding can read mContext, mSelectServer and the asset helper
     * of the enclosing adapter.
     */
    public final class ServerNodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView serverNodeName;
        private OnItemClickListener mListener;
        public TextView serverNodeNameTwo;
        public ImageView serverNodeFlagImg;
        public TextView serverNodeType;
        public ImageView masterPayNodeImg;
        public ImageView masterSelectImg;
        public ConstraintLayout re_item_server;

        public ServerNodeViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            serverNodeFlagImg = (ImageView) itemView.findViewById(R.id.server_node_flag_img);
            re_item_server = (ConstraintLayout) itemView.findViewById(R.id.item_server_master);
            serverNodeName = (TextView) itemView.findViewById(R.id.server_node_name);
            serverNodeNameTwo = (TextView) itemView.findViewById(R.id.server_node_name_2);
            serverNodeType = (TextView) itemView.findViewById(R.id.server_node_type);
            masterPayNodeImg = (ImageView) itemView.findViewById(R.id.master_paynode_img);
            masterSelectImg = (ImageView) itemView.findViewById(R.id.master_select_img);

            // Only the row container reacts to clicks; taps elsewhere in the item view are not
            // reported.
            re_item_server.setOnClickListener(this::onClick);
            this.mListener = listener;


        }

        public void update(MasterNewServerModel masterServerModel) {


            // Builds the flag file name from the country code, for example "de" becomes "de.png".
            // If that asset decodes, Glide loads it from the asset folder; otherwise it fetches
            // the same file name from the remote flag URL.
            String image = masterServerModel.getCountryCode() + ".png";
            Bitmap bitImag = getImageFromAssetsFile(image);
            if (bitImag != null) {
                Glide.with(serverNodeFlagImg.getContext()).load("file:///android_asset/" + masterServerModel.getCountryCode() + ".png").into(serverNodeFlagImg);
            } else {
                Glide.with(serverNodeFlagImg.getContext()).load("https://cdn.example/flags/circle/" + masterServerModel.getCountryCode() + ".png").into(serverNodeFlagImg);
            }
            serverNodeName.setText(masterServerModel.getTitle());
            // A null or empty subtitle hides its view with GONE, so it takes up no space.
            if (TextUtils.isEmpty(masterServerModel.getSubtitle())) {
                serverNodeNameTwo.setVisibility(View.GONE);
            } else {
                serverNodeNameTwo.setVisibility(View.VISIBLE);
                serverNodeNameTwo.setText(masterServerModel.getSubtitle());
            }

            // Each branch sets both the background and the check mark, so a recycled row never
            // keeps the highlight from the server it showed before.
            if (mSelectServer == null) {
                re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.server_node_bg_unselect_img));
                masterSelectImg.setVisibility(View.GONE); //选中框
            } else if (masterServerModel.getWebId().equals(mSelectServer.getWebId())) {
                re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.server_node_bg_select_img));
                masterSelectImg.setVisibility(View.VISIBLE);
            } else {
                re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.server_node_bg_unselect_img));
                masterSelectImg.setVisibility(View.GONE);
            }
            // Boolean.TRUE.equals treats a null group flag as false and hides the label.
            if (Boolean.TRUE.equals(masterServerModel.getGroupShow())) {
                serverNodeType.setVisibility(View.VISIBLE);
                serverNodeType.setText(masterServerModel.getGroupname());
            } else {
                serverNodeType.setVisibility(View.GONE);
            }

            // VIP state 1 hides the paid badge on every row. For other states it shows only when
            // the list type is set and not 0.
            if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
                masterPayNodeImg.setVisibility(View.GONE);

            } else {

                if (masterServerModel.getListType() == null || masterServerModel.getListType() == 0) {
                    masterPayNodeImg.setVisibility(View.GONE);

                } else {
                    masterPayNodeImg.setVisibility(View.VISIBLE);

                }

            }


            // Replaces the touch listener on every bind. It shrinks the container and its children
            // to 98% on press and restores 100% on release or cancel.
            re_item_server.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    re_item_server.setScaleX(0.98F);
                    re_item_server.setScaleY(0.98F);

                    serverNodeFlagImg.setScaleX(0.98F);
                    serverNodeFlagImg.setScaleY(0.98F);
                    serverNodeName.setScaleX(0.98F);
                    serverNodeName.setScaleY(0.98F);
                    serverNodeNameTwo.setScaleX(0.98F);
                    serverNodeNameTwo.setScaleY(0.98F);
                    masterPayNodeImg.setScaleX(0.98F);
                    masterPayNodeImg.setScaleY(0.98F);
                    masterSelectImg.setScaleX(0.98F);
                    masterSelectImg.setScaleY(0.98F);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    re_item_server.setScaleX(1F);
                    re_item_server.setScaleY(1F);

                    serverNodeFlagImg.setScaleX(1F);
                    serverNodeFlagImg.setScaleY(1F);

                    serverNodeName.setScaleX(1F);
                    serverNodeName.setScaleY(1F);
                    serverNodeNameTwo.setScaleX(1F);
                    serverNodeNameTwo.setScaleY(1F);

                    masterPayNodeImg.setScaleX(1F);
                    masterPayNodeImg.setScaleY(1F);

                    masterSelectImg.setScaleX(1F);
                    masterSelectImg.setScaleY(1F);

                }
                // Returning false leaves the event unconsumed, so the container's click listener
                // still fires after the press effect.
                return false;
            });


        }

        @Override
        public void onClick(View view) {
            // Sends the holder's position, which the caller can pass to getServer to get the
            // tapped entry.
            mListener.onItemClick(view, getPosition());
        }
    }
}
