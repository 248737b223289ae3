/*
 * Maps sixteen layout resources to their generated binding classes, and maps their root-view tags
 * back to those resources. getDataBinder turns an R.layout id into a local code 1–16 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag is the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from
 * tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString names variable ids
 * from InnerBrLookup, and collectDependencies adds the base adapters mapper. The two tables and
 * the switch cases must list the same layouts with the same tag strings, or the two directions
 * disagree.
 */
package com.elbezo.supervpnfree;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.databinding.ActivityMasterFirstGuideBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterNavigationWebViewBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyBugFlowBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyFlowSignPageBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyPermissionGuideBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyPremiumBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyProtocolBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyRegisterBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeySecondGuideBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyServerSelectBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeySigninBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyWebviewBindingImpl;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyWelcomeBindingImpl;
import com.elbezo.supervpnfree.databinding.MasterNavigationPageBindingImpl;
import com.elbezo.supervpnfree.databinding.NavDrawerHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no state of their own, since every lookup table is static and shared, so any
 * number of mapper objects behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * reserved to mean "layout not handled by this mapper".
   */
  private static final int LAYOUT_ACTIVITYMASTERFIRSTGUIDE = 1;

  private static final int LAYOUT_ACTIVITYMASTERNAVIGATIONWEBVIEW = 2;

  private static final int LAYOUT_ACTIVITYMASTERKEYBUGFLOW = 3;

  private static final int LAYOUT_ACTIVITYMASTERKEYFLOWSIGNPAGE = 4;

  private static final int LAYOUT_ACTIVITYMASTERKEYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMASTERKEYPERMISSIONGUIDE = 6;

  private static final int LAYOUT_ACTIVITYMASTERKEYPREMIUM = 7;

  private static final int LAYOUT_ACTIVITYMASTERKEYPROTOCOL = 8;

  private static final int LAYOUT_ACTIVITYMASTERKEYREGISTER = 9;

  private static final int LAYOUT_ACTIVITYMASTERKEYSECONDGUIDE = 10;

  private static final int LAYOUT_ACTIVITYMASTERKEYSERVERSELECT = 11;

  private static final int LAYOUT_ACTIVITYMASTERKEYSIGNIN = 12;

  private static final int LAYOUT_ACTIVITYMASTERKEYWEBVIEW = 13;

  private static final int LAYOUT_ACTIVITYMASTERKEYWELCOME = 14;

  private static final int LAYOUT_MASTERNAVIGATIONPAGE = 15;

  private static final int LAYOUT_NAVDRAWERHEADER = 16;

  /**
   * Keys are R.layout resource ids and values are the local codes above. The capacity of 16
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Adding a layout here also needs a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. Otherwise the id is recognised but falls through the switch, or the tag
    // cannot be resolved back.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_master_first_guide, LAYOUT_ACTIVITYMASTERFIRSTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_master_navigation_web_view, LAYOUT_ACTIVITYMASTERNAVIGATIONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_bug_flow, LAYOUT_ACTIVITYMASTERKEYBUGFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_flow_sign_page, LAYOUT_ACTIVITYMASTERKEYFLOWSIGNPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_main, LAYOUT_ACTIVITYMASTERKEYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_permission_guide, LAYOUT_ACTIVITYMASTERKEYPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_premium, LAYOUT_ACTIVITYMASTERKEYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_protocol, LAYOUT_ACTIVITYMASTERKEYPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_register, LAYOUT_ACTIVITYMASTERKEYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_second_guide, LAYOUT_ACTIVITYMASTERKEYSECONDGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_server_select, LAYOUT_ACTIVITYMASTERKEYSERVERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_signin, LAYOUT_ACTIVITYMASTERKEYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_webview, LAYOUT_ACTIVITYMASTERKEYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_welcome, LAYOUT_ACTIVITYMASTERKEYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_navigation_page, LAYOUT_MASTERNAVIGATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_drawer_header, LAYOUT_NAVDRAWERHEADER);
  }

  /**
   * Builds the binding for a single root view. For example, layoutId
   * R.layout.activity_masterkey_main looks up local code 5. The tag must then equal
   * "layout/activity_masterkey_main_0", and if it does, a new ActivityMasterkeyMainBindingImpl is
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table yields 0, skips the whole block and ends in the null return
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. A known layout whose root view
      // has no tag throws, rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMASTERFIRSTGUIDE: {
          // Only the exact string with the _0 suffix is accepted. Any other tag, including another
          // layout's tag, throws IllegalArgumentException with the received value in the message.
          if ("layout/activity_master_first_guide_0".equals(tag)) {
            return new ActivityMasterFirstGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_master_first_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERNAVIGATIONWEBVIEW: {
          if ("layout/activity_master_navigation_web_view_0".equals(tag)) {
            return new ActivityMasterNavigationWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_master_navigation_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYBUGFLOW: {
          if ("layout/activity_masterkey_bug_flow_0".equals(tag)) {
            return new ActivityMasterkeyBugFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_bug_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYFLOWSIGNPAGE: {
          if ("layout/activity_masterkey_flow_sign_page_0".equals(tag)) {
            return new ActivityMasterkeyFlowSignPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_flow_sign_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYMAIN: {
          if ("layout/activity_masterkey_main_0".equals(tag)) {
            return new ActivityMasterkeyMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYPERMISSIONGUIDE: {
          if ("layout/activity_masterkey_permission_guide_0".equals(tag)) {
            return new ActivityMasterkeyPermissionGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_permission_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYPREMIUM: {
          if ("layout/activity_masterkey_premium_0".equals(tag)) {
            return new ActivityMasterkeyPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYPROTOCOL: {
          if ("layout/activity_masterkey_protocol_0".equals(tag)) {
            return new ActivityMasterkeyProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYREGISTER: {
          if ("layout/activity_masterkey_register_0".equals(tag)) {
            return new ActivityMasterkeyRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYSECONDGUIDE: {
          if ("layout/activity_masterkey_second_guide_0".equals(tag)) {
            return new ActivityMasterkeySecondGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_second_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYSERVERSELECT: {
          if ("layout/activity_masterkey_server_select_0".equals(tag)) {
            return new ActivityMasterkeyServerSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_server_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYSIGNIN: {
          if ("layout/activity_masterkey_signin_0".equals(tag)) {
            return new ActivityMasterkeySigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYWEBVIEW: {
          if ("layout/activity_masterkey_webview_0".equals(tag)) {
            return new ActivityMasterkeyWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYWELCOME: {
          if ("layout/activity_masterkey_welcome_0".equals(tag)) {
            return new ActivityMasterkeyWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_MASTERNAVIGATIONPAGE: {
          if ("layout/master_navigation_page_0".equals(tag)) {
            return new MasterNavigationPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for master_navigation_page is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVDRAWERHEADER: {
          if ("layout/nav_drawer_header_0".equals(tag)) {
            return new NavDrawerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_drawer_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, because each local code 1–16 has a case that either
    // returns a binding or throws.
    return null;
  }

  /**
   * Variant for layouts inflated into several root views. A null or empty array returns null at
   * once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The switch below has no cases, so even a known
      // layout with a tagged first view ends in the null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. A null or unknown tag gives 0, and
   * "layout/nav_drawer_header_0" gives R.layout.nav_drawer_header.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The unboxing is guarded so that an absent key returns 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id. Only 0 is present, giving "_all", and
   * SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the mapper from androidx.databinding.library.baseAdapters,
   * which is why the list capacity is 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a static nested class, its table is built on first access by convertBrIdToString rather
   * than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 and name "_all" mirror BR._all, so the two must change together.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the same tag strings getDataBinder compares against, and values are R.layout ids. So
   * a tag passed through getLayoutId and then INTERNAL_LAYOUT_ID_LOOKUP reaches the same local
   * code its case expects.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 16 equals the number of tags put in the static block below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key must match the literal in the corresponding getDataBinder case character for
      // character. A mismatch makes getLayoutId resolve a tag that getDataBinder then rejects.
      sKeys.put("layout/activity_master_first_guide_0", R.layout.activity_master_first_guide);
      sKeys.put("layout/activity_master_navigation_web_view_0", R.layout.activity_master_navigation_web_view);
      sKeys.put("layout/activity_masterkey_bug_flow_0", R.layout.activity_masterkey_bug_flow);
      sKeys.put("layout/activity_masterkey_flow_sign_page_0", R.layout.activity_masterkey_flow_sign_page);
      sKeys.put("layout/activity_masterkey_main_0", R.layout.activity_masterkey_main);
      sKeys.put("layout/activity_masterkey_permission_guide_0", R.layout.activity_masterkey_permission_guide);
      sKeys.put("layout/activity_masterkey_premium_0", R.layout.activity_masterkey_premium);
      sKeys.put("layout/activity_masterkey_protocol_0", R.layout.activity_masterkey_protocol);
      sKeys.put("layout/activity_masterkey_register_0", R.layout.activity_masterkey_register);
      sKeys.put("layout/activity_masterkey_second_guide_0", R.layout.activity_masterkey_second_guide);
      sKeys.put("layout/activity_masterkey_server_select_0", R.layout.activity_masterkey_server_select);
      sKeys.put("layout/activity_masterkey_signin_0", R.layout.activity_masterkey_signin);
      sKeys.put("layout/activity_masterkey_webview_0", R.layout.activity_masterkey_webview);
      sKeys.put("layout/activity_masterkey_welcome_0", R.layout.activity_masterkey_welcome);
      sKeys.put("layout/master_navigation_page_0", R.layout.master_navigation_page);
      sKeys.put("layout/nav_drawer_header_0", R.layout.nav_drawer_header);
    }
  }
}
