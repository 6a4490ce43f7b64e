package com.github.kr328.clash.design;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.databinding.DesignLuxAboutBindingImpl;
import com.github.kr328.clash.design.databinding.DesignLuxAppsUsingBindingImpl;
import com.github.kr328.clash.design.databinding.DesignLuxMainBindingImpl;
import com.github.kr328.clash.design.databinding.DesignLuxPrivacyConsentBindingImpl;
import com.github.kr328.clash.design.databinding.DesignLuxProxyBindingImpl;
import com.github.kr328.clash.design.databinding.DesignLuxResultBindingImpl;
import com.github.kr328.clash.design.databinding.DesignLuxSplashBindingImpl;
import com.github.kr328.clash.design.databinding.DesignLuxWebBindingImpl;
import com.github.kr328.clash.design.databinding.ItemAppsUsingBindingImpl;
import com.github.kr328.clash.design.databinding.ItemChannelCountryBindingImpl;
import com.github.kr328.clash.design.databinding.ItemChannelRegionBindingImpl;
import com.github.kr328.clash.design.databinding.LuxDialogFetchStatusBindingImpl;
import com.privomex.master.ae.safe.best.free.vpn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's generated layout resource ids to their binding classes and defers other
 * layouts to dependency mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder reads 0 as a layout outside this table.
   */
  private static final int LAYOUT_DESIGNLUXABOUT = 1;

  private static final int LAYOUT_DESIGNLUXAPPSUSING = 2;

  private static final int LAYOUT_DESIGNLUXMAIN = 3;

  private static final int LAYOUT_DESIGNLUXPRIVACYCONSENT = 4;

  private static final int LAYOUT_DESIGNLUXPROXY = 5;

  private static final int LAYOUT_DESIGNLUXRESULT = 6;

  private static final int LAYOUT_DESIGNLUXSPLASH = 7;

  private static final int LAYOUT_DESIGNLUXWEB = 8;

  private static final int LAYOUT_ITEMAPPSUSING = 9;

  private static final int LAYOUT_ITEMCHANNELCOUNTRY = 10;

  private static final int LAYOUT_ITEMCHANNELREGION = 11;

  private static final int LAYOUT_LUXDIALOGFETCHSTATUS = 12;

  /**
   * The capacity of 12 equals the number of layouts registered in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_about, LAYOUT_DESIGNLUXABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_apps_using, LAYOUT_DESIGNLUXAPPSUSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_main, LAYOUT_DESIGNLUXMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_privacy_consent, LAYOUT_DESIGNLUXPRIVACYCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_proxy, LAYOUT_DESIGNLUXPROXY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_result, LAYOUT_DESIGNLUXRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_splash, LAYOUT_DESIGNLUXSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.design_lux_web, LAYOUT_DESIGNLUXWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_apps_using, LAYOUT_ITEMAPPSUSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_country, LAYOUT_ITEMCHANNELCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_region, LAYOUT_ITEMCHANNELREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lux_dialog_fetch_status, LAYOUT_LUXDIALOGFETCHSTATUS);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Mappers of the other modules, consulted for layout ids this table does not contain.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.kr328.clash.common.DataBinderMapperImpl());
    result.add(new com.github.kr328.clash.core.DataBinderMapperImpl());
    result.add(new com.github.kr328.clash.service.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table yields 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view must carry the tag that data binding writes into the layout. A view without
        // a tag cannot be matched to a binding.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DESIGNLUXABOUT: {
          // The _0 suffix names the only registered variant of each layout. Any other tag on a
          // known layout is rejected instead of being bound.
          if("layout/design_lux_about_0".equals(tag)) {
            return new DesignLuxAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_about is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNLUXAPPSUSING: {
          if("layout/design_lux_apps_using_0".equals(tag)) {
            return new DesignLuxAppsUsingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_apps_using is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNLUXMAIN: {
          if("layout/design_lux_main_0".equals(tag)) {
            return new DesignLuxMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNLUXPRIVACYCONSENT: {
          if("layout/design_lux_privacy_consent_0".equals(tag)) {
            return new DesignLuxPrivacyConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_privacy_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNLUXPROXY: {
          if("layout/design_lux_proxy_0".equals(tag)) {
            return new DesignLuxProxyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_proxy is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNLUXRESULT: {
          if("layout/design_lux_result_0".equals(tag)) {
            return new DesignLuxResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNLUXSPLASH: {
          if("layout/design_lux_splash_0".equals(tag)) {
            return new DesignLuxSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DESIGNLUXWEB: {
          if("layout/design_lux_web_0".equals(tag)) {
            return new DesignLuxWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for design_lux_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSUSING: {
          if("layout/item_apps_using_0".equals(tag)) {
            return new ItemAppsUsingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_apps_using is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELCOUNTRY: {
          if("layout/item_channel_country_0".equals(tag)) {
            return new ItemChannelCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELREGION: {
          if("layout/item_channel_region_0".equals(tag)) {
            return new ItemChannelRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_region is invalid. Received: " + tag);
        }
        case  LAYOUT_LUXDIALOGFETCHSTATUS: {
          if("layout/lux_dialog_fetch_status_0".equals(tag)) {
            return new LuxDialogFetchStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lux_dialog_fetch_status is invalid. Received: " + tag);
        }
      }
    }
    // Returning null lets the caller try the dependency mappers for this layout.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty view array yields null before any lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here is bound from several root views, so after the tag check a multi-view request
    // always returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.areaName, "areaName");
      sKeys.put(BR.clashRunning, "clashRunning");
      sKeys.put(BR.insets, "insets");
      sKeys.put(BR.profileName, "profileName");
      sKeys.put(BR.self, "self");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/design_lux_about_0", R.layout.design_lux_about);
      sKeys.put("layout/design_lux_apps_using_0", R.layout.design_lux_apps_using);
      sKeys.put("layout/design_lux_main_0", R.layout.design_lux_main);
      sKeys.put("layout/design_lux_privacy_consent_0", R.layout.design_lux_privacy_consent);
      sKeys.put("layout/design_lux_proxy_0", R.layout.design_lux_proxy);
      sKeys.put("layout/design_lux_result_0", R.layout.design_lux_result);
      sKeys.put("layout/design_lux_splash_0", R.layout.design_lux_splash);
      sKeys.put("layout/design_lux_web_0", R.layout.design_lux_web);
      sKeys.put("layout/item_apps_using_0", R.layout.item_apps_using);
      sKeys.put("layout/item_channel_country_0", R.layout.item_channel_country);
      sKeys.put("layout/item_channel_region_0", R.layout.item_channel_region);
      sKeys.put("layout/lux_dialog_fetch_status_0", R.layout.lux_dialog_fetch_status);
    }
  }
}
