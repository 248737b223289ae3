/*
 * Holds typed references to the views of the activity_masterkey_main layout, plus two nested
 * bindings for the layouts it includes, so callers reach each view through a field instead of a
 * lookup by id. A concrete subclass finds the views in the inflated tree and passes them all to
 * the protected constructor, which stores each one in a final field. Every static inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in the
 * base bind with the same id. Where no component is given, DataBindingUtil.getDefaultComponent is
 * used.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.opensource.svgaplayer.SVGAImageView;
import com.elbezo.supervpnfree.R;

/**
 * Each field is assigned exactly once in the constructor and is final, so a reference stays valid
 * for the whole life of the binding and always points at the same view object.
 */
public abstract class ActivityMasterkeyMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clStreamPanel;

  /**
   * Root of the layout: ActivityMasterkeyMainBindingImpl takes it from slot 0 of the mapped array,
   * the slot that holds the root view itself.
   */
  @NonNull
  public final DrawerLayout drawer;

  /**
   * Nested binding for the included nav_drawer_header layout, which sits inside navView; its views
   * are reached through this binding, not through fields of this class.
   */
  @NonNull
  public final NavDrawerHeaderBinding drawerContent;

  /**
   * Nested binding for the included master_navigation_page layout, which sits inside
   * navNavigationView.
   */
  @NonNull
  public final MasterNavigationPageBinding drawerNavigation;

  @NonNull
  public final ImageView ivHeaderVipState;

  /**
   * Typed as RelativeLayout despite the iv prefix, so code that treats it as an ImageView fails
   * with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout ivLogo;

  @NonNull
  public final ImageView ivPremiumLogo;

  @NonNull
  public final ImageView ivRing1Point;

  @NonNull
  public final ImageView ivRing1State;

  @NonNull
  public final ImageView ivRing2Connecting;

  @NonNull
  public final ImageView ivServerSwitch;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RelativeLayout keyBugvipPremium;

  @NonNull
  public final LinearLayout linDownload;

  @NonNull
  public final LinearLayout linUpload;

  @NonNull
  public final RelativeLayout linkBtnBlackspot;

  @NonNull
  public final LinearLayout llHeaderPanel;

  @NonNull
  public final LottieAnimationView lottieBtnDisconnectBtn;

  @NonNull
  public final LottieAnimationView lottieRing1Point;

  @NonNull
  public final LottieAnimationView lottieRing1Success;

  @NonNull
  public final LottieAnimationView lottieRing2Idle;

  @NonNull
  public final LottieAnimationView lottieStreamDown;

  @NonNull
  public final LottieAnimationView lottieStreamUp;

  @NonNull
  public final RelativeLayout masterConSelectCountry;

  @NonNull
  public final SVGAImageView masterHomeBgSvga;

  @NonNull
  public final ImageView masterNavigationArrow;

  @NonNull
  public final LottieAnimationView masterNavigationArrowAnim;

  @NonNull
  public final RelativeLayout masterNavigationBtn;

  /**
   * Container for the master_navigation_page include, whose binding is drawerNavigation.
   */
  @NonNull
  public final NavigationView navNavigationView;

  /**
   * Container for the nav_drawer_header include, whose binding is drawerContent; a separate
   * NavigationView from navNavigationView.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout rlControlBtnPanel;

  @NonNull
  public final RelativeLayout rlLinkBtnBlackspotPanel;

  @NonNull
  public final ImageView rlLinkBtnBlackspotPanelBg;

  @NonNull
  public final RelativeLayout rlPremiumPanel;

  @NonNull
  public final RelativeLayout rlStartPanel;

  @NonNull
  public final RelativeLayout rlValidUntilPanel;

  @NonNull
  public final ImageView serverNodeFlagImg;

  @NonNull
  public final SVGAImageView svgaRkIn;

  @NonNull
  public final SVGAImageView svgaRkOut;

  @NonNull
  public final SVGAImageView svgaRkWait;

  @NonNull
  public final TextView tvConStatus;

  /**
   * A Chronometer (a TextView subclass) rather than a plain TextView, so it can count elapsed time
   * by itself once started from a base time.
   */
  @NonNull
  public final Chronometer tvConTime;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadUnit;

  @NonNull
  public final TextView tvServerCountrySelected;

  @NonNull
  public final TextView tvTimesBtn;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadUnit;

  @NonNull
  public final TextView tvValidUntil;

  @NonNull
  public final View vMiddle;

  /**
   * The parameter order must match the cast order in ActivityMasterkeyMainBindingImpl, since
   * nothing here checks it; _localFieldCount sizes the base class's table of observed objects, and
   * the subclass passes 2 for the two nested bindings.
   */
  protected ActivityMasterkeyMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clStreamPanel, DrawerLayout drawer, NavDrawerHeaderBinding drawerContent,
      MasterNavigationPageBinding drawerNavigation, ImageView ivHeaderVipState,
      RelativeLayout ivLogo, ImageView ivPremiumLogo, ImageView ivRing1Point, ImageView ivRing1State,
      ImageView ivRing2Connecting, ImageView ivServerSwitch, ImageView ivStart,
      RelativeLayout keyBugvipPremium, LinearLayout linDownload, LinearLayout linUpload,
      RelativeLayout linkBtnBlackspot, LinearLayout llHeaderPanel,
      LottieAnimationView lottieBtnDisconnectBtn, LottieAnimationView lottieRing1Point,
      LottieAnimationView lottieRing1Success, LottieAnimationView lottieRing2Idle,
      LottieAnimationView lottieStreamDown, LottieAnimationView lottieStreamUp,
      RelativeLayout masterConSelectCountry, SVGAImageView masterHomeBgSvga,
      ImageView masterNavigationArrow, LottieAnimationView masterNavigationArrowAnim,
      RelativeLayout masterNavigationBtn, NavigationView navNavigationView, NavigationView navView,
      RelativeLayout rlControlBtnPanel, RelativeLayout rlLinkBtnBlackspotPanel,
      ImageView rlLinkBtnBlackspotPanelBg, RelativeLayout rlPremiumPanel,
      RelativeLayout rlStartPanel, RelativeLayout rlValidUntilPanel, ImageView serverNodeFlagImg,
      SVGAImageView svgaRkIn, SVGAImageView svgaRkOut, SVGAImageView svgaRkWait, TextView tvConStatus,
      Chronometer tvConTime, TextView tvDownload, TextView tvDownloadUnit,
      TextView tvServerCountrySelected, TextView tvTimesBtn, TextView tvUpload, TextView tvUploadUnit,
      TextView tvValidUntil, View vMiddle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clStreamPanel = clStreamPanel;
    this.drawer = drawer;
    this.drawerContent = drawerContent;
    this.drawerNavigation = drawerNavigation;
    this.ivHeaderVipState = ivHeaderVipState;
    this.ivLogo = ivLogo;
    this.ivPremiumLogo = ivPremiumLogo;
    this.ivRing1Point = ivRing1Point;
    this.ivRing1State = ivRing1State;
    this.ivRing2Connecting = ivRing2Connecting;
    this.ivServerSwitch = ivServerSwitch;
    this.ivStart = ivStart;
    this.keyBugvipPremium = keyBugvipPremium;
    this.linDownload = linDownload;
    this.linUpload = linUpload;
    this.linkBtnBlackspot = linkBtnBlackspot;
    this.llHeaderPanel = llHeaderPanel;
    this.lottieBtnDisconnectBtn = lottieBtnDisconnectBtn;
    this.lottieRing1Point = lottieRing1Point;
    this.lottieRing1Success = lottieRing1Success;
    this.lottieRing2Idle = lottieRing2Idle;
    this.lottieStreamDown = lottieStreamDown;
    this.lottieStreamUp = lottieStreamUp;
    this.masterConSelectCountry = masterConSelectCountry;
    this.masterHomeBgSvga = masterHomeBgSvga;
    this.masterNavigationArrow = masterNavigationArrow;
    this.masterNavigationArrowAnim = masterNavigationArrowAnim;
    this.masterNavigationBtn = masterNavigationBtn;
    this.navNavigationView = navNavigationView;
    this.navView = navView;
    this.rlControlBtnPanel = rlControlBtnPanel;
    this.rlLinkBtnBlackspotPanel = rlLinkBtnBlackspotPanel;
    this.rlLinkBtnBlackspotPanelBg = rlLinkBtnBlackspotPanelBg;
    this.rlPremiumPanel = rlPremiumPanel;
    this.rlStartPanel = rlStartPanel;
    this.rlValidUntilPanel = rlValidUntilPanel;
    this.serverNodeFlagImg = serverNodeFlagImg;
    this.svgaRkIn = svgaRkIn;
    this.svgaRkOut = svgaRkOut;
    this.svgaRkWait = svgaRkWait;
    this.tvConStatus = tvConStatus;
    this.tvConTime = tvConTime;
    this.tvDownload = tvDownload;
    this.tvDownloadUnit = tvDownloadUnit;
    this.tvServerCountrySelected = tvServerCountrySelected;
    this.tvTimesBtn = tvTimesBtn;
    this.tvUpload = tvUpload;
    this.tvUploadUnit = tvUploadUnit;
    this.tvValidUntil = tvValidUntil;
    this.vMiddle = vMiddle;
  }

  /**
   * Inflates with no parent and without attaching, via the component overload, so the caller must
   * add the returned root view (for example with setContentView).
   */
  @NonNull
  public static ActivityMasterkeyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a non-null root with attachToRoot false lets layout parameters come from root without
   * adding the view to it.
   */
  @NonNull
  public static ActivityMasterkeyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths with an explicit component meet here or in the next overload;
   * inflateInternal inflates the layout and returns the binding created for it.
   */
  @NonNull
  @Deprecated
  public static ActivityMasterkeyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMasterkeyMainBinding>inflateInternal(inflater, R.layout.activity_masterkey_main, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ActivityMasterkeyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMasterkeyMainBinding>inflateInternal(inflater, R.layout.activity_masterkey_main, null, false, component);
  }

  /**
   * Binds an already inflated view tree; view should be the root of activity_masterkey_main for
   * the cast in the next overload to succeed.
   */
  public static ActivityMasterkeyMainBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind looks the binding up by layout id, and the result is cast to this type.
   */
  @Deprecated
  public static ActivityMasterkeyMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMasterkeyMainBinding)bind(component, view, R.layout.activity_masterkey_main);
  }
}
