/*
 * Shows a mixed list where an item with a non-empty title becomes a section header (view type 1)
 * and any other item becomes a server row. A server row shows a flag, an icon, a name, free or VIP
 * badges, a "new" marker and a loading animation while the item is checked. The constructor
 * registers the adapter with the main activity, whose onConnectState callback unchecks a position
 * and redraws. select checks one row and unchecks all the others. Binding a checked row also
 * stores a clicked flag for its web id in user settings, which hides that row's "new" marker from
 * then on.
 */
package com.elbezo.supervpnfree.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.ui.ActivityMasterKeyMainPage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NavigationNodeListAdapter extends RecyclerView.Adapter<NavigationNodeListAdapter.ViewHolder> implements ActivityMasterKeyMainPage.OnConnectStateListener {
    /**
     * Stays null until setNavigationDataList first runs; after that the same list object is
     * refilled in place.
     */
    private List<MasterNavigationDataModel> navigationItemDataModelList;
    private Context mContext;

    @Override
    public void onConnectState(Boolean isConnected, int position) {
        // With no data loaded there is nothing to uncheck, so the callback returns without
        // redrawing.
        if (navigationItemDataModelList == null || navigationItemDataModelList.size() == 0) {
            return;
        }
        // Clears the checked flag only at the reported position. On the redraw that row takes the
        // unchecked branch, which cancels its animation.
        navigationItemDataModelList.get(position).setCheck(false);
        this.notifyDataSetChanged();
    }

    private ActivityMasterKeyMainPage mActivity;

    public NavigationNodeListAdapter(Context context, ActivityMasterKeyMainPage mainActivity) {
        this.mActivity = mainActivity;
        // After this call the activity holds a reference to this adapter and calls onConnectState
        // on it.
        mainActivity.setOnConnectStateListener(NavigationNodeListAdapter.this::onConnectState);
        this.mContext = context;
    }


    /**
     * Null or empty input leaves the current rows unchanged and causes no redraw.
     */
    public void setNavigationDataList(List<MasterNavigationDataModel> navigationItemDataModelList) {
        if (this.navigationItemDataModelList == null) {
            this.navigationItemDataModelList = new ArrayList<>();
        }
        if (navigationItemDataModelList != null && navigationItemDataModelList.size() > 0) {
            if (this.navigationItemDataModelList.size() > 0) {
                this.navigationItemDataModelList.clear();
            }
            this.navigationItemDataModelList.addAll(navigationItemDataModelList);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public NavigationNodeListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Receives the value from getItemViewType: 1 inflates the header layout, and any other
        // value inflates the row layout.
        if (viewType == 1) {
            //标题布局
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.master_navigation_title_item, viewGroup, false);
        } else {
            //item布局
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.master_navigation_item, viewGroup, false);
        }

        // The view type is passed on so the holder looks up only the views that exist in the
        // inflated layout.
        return new NavigationNodeListAdapter.ViewHolder(view, mClickListener, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        //根据数据源中当前位置的list对象判断是否是标题数据
        if (!TextUtils.isEmpty(navigationItemDataModelList.get(position).getTitle())) {
            // For example, a title of "Europe" gives 1, while a null or "" title gives 2.
            // onBindViewHolder runs the same test, so a header holder only ever receives header
            // data.
            return 1;
        } else {
            return 2;
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private NavigationNodeListAdapter.OnItemClickListener mClickListener;

    public void setmClickListener(NavigationNodeListAdapter.OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {


        // This test must match getItemViewType, because a header holder has null row fields and a
        // row holder has a null title field.
        if (!TextUtils.isEmpty(navigationItemDataModelList.get(position).getTitle())) {
            //如果数据源有title，设置标题
            viewHolder.master_navigation_title.setText(navigationItemDataModelList.get(position).getTitle());

        } else {
            //item布局正常处理
            String image = navigationItemDataModelList.get(position).getNode().getCountryCode() + ".png";
            // The flag uses the node's country code. It loads from assets when the file decodes,
            // and otherwise falls back to the circular remote flag.
            Bitmap bitImag = getImageFromAssetsFile(image);
            if (bitImag != null) {
                Glide.with(viewHolder.master_navigation_flag.getContext()).load("file:///android_asset/" + navigationItemDataModelList.get(position).getNode().getCountryCode() + ".png").into(viewHolder.master_navigation_flag);
            } else {
                Glide.with(viewHolder.master_navigation_flag.getContext()).load("https://cdn.example/flags/circle/" + navigationItemDataModelList.get(position).getNode().getCountryCode() + ".png").into(viewHolder.master_navigation_flag);
            }
            // The icon uses the item's own icon name and falls back to the rectangular remote
            // image folder.
            String imageIcon = navigationItemDataModelList.get(position).getIcon() + ".png";
            Bitmap bitImagIcon = getImageFromAssetsFile(imageIcon);
            if (bitImagIcon != null) {
                Glide.with(viewHolder.master_navigation_icon_img.getContext()).load("file:///android_asset/" + navigationItemDataModelList.get(position).getIcon() + ".png").into(viewHolder.master_navigation_icon_img);
            } else {
                Glide.with(viewHolder.master_navigation_icon_img.getContext()).load("https://cdn.example/flags/rectangular/" + navigationItemDataModelList.get(position).getIcon() + ".png").into(viewHolder.master_navigation_icon_img);
            }


            viewHolder.master_navigation_country_name.setText(navigationItemDataModelList.get(position).getNode().getTitle());

            int isNew = navigationItemDataModelList.get(position).getNew();
            int isPay = navigationItemDataModelList.get(position).getPay();

//            0 代表免费   1 代表付费

            if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 0) {

                // With VIP state 0, a pay value of 1 shows the VIP badge and any other value shows
                // the free badge. INVISIBLE keeps the badge's space, so the layout does not shift.
                if (isPay == 1) {
                    viewHolder.master_navigation_free_img.setVisibility(View.INVISIBLE);
                    viewHolder.master_navigation_vip_img.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.master_navigation_free_img.setVisibility(View.VISIBLE);
                    viewHolder.master_navigation_vip_img.setVisibility(View.INVISIBLE);
                }

            } else {
                // Any VIP state other than 0 hides both badges.
                viewHolder.master_navigation_free_img.setVisibility(View.INVISIBLE);
                viewHolder.master_navigation_vip_img.setVisibility(View.INVISIBLE);
            }

            if (isNew == 1) {

                // The flag is read under the web id converted to a string. The "new" marker shows
                // only if this entry has never been bound while checked.
                if (!MasterAppUserSettingsKey.INSTANCE.getIsClick("" + navigationItemDataModelList.get(position).getWebId())) {
                    viewHolder.master_navigation_new.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.master_navigation_new.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.master_navigation_new.setVisibility(View.INVISIBLE);
            }


            if (navigationItemDataModelList.get(position).getCheck()) {

                // Stores the clicked flag the first time a checked row is bound, so the marker
                // stays hidden on later binds and after the list reloads.
                MasterAppUserSettingsKey.INSTANCE.setIsClick("" + navigationItemDataModelList.get(position).getWebId(), true);
                viewHolder.master_navigation_new.setVisibility(View.INVISIBLE);
                // Cancels before setting the animation so the loading animation restarts from its
                // first frame on each bind of a checked row.
                viewHolder.itemAnim.cancelAnimation();
                viewHolder.itemAnim.setAnimation("master_item_loading.json");
                viewHolder.itemAnim.playAnimation();
            } else {
                // Cancels on unchecked rows so a recycled view stops an animation left from a row
                // that was checked.
                viewHolder.itemAnim.cancelAnimation();
            }
        }


    }


    @Override
    public int getItemCount() {
        // Returns 0 until setNavigationDataList first runs, so the methods that read the list are
        // not reached before then.
        return navigationItemDataModelList == null ? 0 : navigationItemDataModelList.size();
    }


    /**
     * Only the fields for the inflated layout are filled: header holders have just the title, and
     * row holders have everything else.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView master_navigation_title;

        public ConstraintLayout con_root;
        private LottieAnimationView itemAnim;
        private ImageView master_navigation_free_img;
        private ImageView master_navigation_vip_img;
        private ImageView master_navigation_icon_img;
        private ImageView master_navigation_flag;
        public TextView master_navigation_country_name;
        private ImageView master_navigation_new;

        private NavigationNodeListAdapter.OnItemClickListener mListener;

        public ViewHolder(View itemView, NavigationNodeListAdapter.OnItemClickListener listener, int viewType) {
            super(itemView);

            if (viewType == 1) {
                master_navigation_title = (TextView) itemView.findViewById(R.id.master_navigation_title);

            } else {

                con_root = (ConstraintLayout) itemView.findViewById(R.id.con_root);
                master_navigation_country_name = (TextView) itemView.findViewById(R.id.master_navigation_country_name);
                master_navigation_new = (ImageView) itemView.findViewById(R.id.master_navigation_new);
                master_navigation_flag = (ImageView) itemView.findViewById(R.id.master_navigation_flag);
                master_navigation_icon_img = (ImageView) itemView.findViewById(R.id.master_navigation_icon_img);
                master_navigation_vip_img = (ImageView) itemView.findViewById(R.id.master_navigation_vip_img);
                master_navigation_free_img = (ImageView) itemView.findViewById(R.id.master_navigation_free_img);
                itemAnim = (LottieAnimationView) itemView.findViewById(R.id.master_navigation_item_anim);
                // Only row holders get a click listener, so headers never report clicks.
                con_root.setOnClickListener(this::onClick);
            }
            this.mListener = listener;

        }

        @Override
        public void onClick(View view) {
            mListener.onItemClick(view, getPosition());
        }
    }

    /**
     * Works like the asset helper in the server list adapter: it returns the decoded asset, or
     * null when the file is missing or does not decode.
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
     * With four rows and position 2 unchecked, this sets row 2 to checked and rows 0, 1 and 3 to
     * unchecked. If row 2 is already checked, no flags change, but the list still redraws.
     */
    public void select(int position) {
        if (!navigationItemDataModelList.get(position).getCheck()) {
            navigationItemDataModelList.get(position).setCheck(true);

            for (int i = 0; i < navigationItemDataModelList.size(); i++) {
                if (i != position) {
                    navigationItemDataModelList.get(i).setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
