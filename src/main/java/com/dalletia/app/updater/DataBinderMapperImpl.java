/*
 * Resolves Android data binding objects for this module's nine updater layouts. A layout resource
 * id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 9. The root
 * view's tag must then equal the expected "layout/<name>_0" string before the matching binding
 * class is built; otherwise an exception is thrown. getLayoutId works in the reverse direction,
 * from tag string to resource id, and convertBrIdToString names the two binding variable ids.
 * Layouts not listed here give null or 0, and collectDependencies supplies the mappers of two
 * further modules.
 */
package com.dalletia.app.updater;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers used only inside this mapper as switch labels; each value is distinct and
   * nonzero.
   */
  private static final int LAYOUT_APPUPDATERACTIVITYUPDATEVERSION = 1;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOAD = 2;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE = 3;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK = 4;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK = 5;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADON = 6;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK = 7;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEINFO = 8;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEVERSION = 9;

  /**
   * Maps a resource id to its local constant; the capacity of 9 matches the nine entries. Local
   * constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not from this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Filled once when the class is initialized, before any method here can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_activity_update_version, LAYOUT_APPUPDATERACTIVITYUPDATEVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download, LAYOUT_APPUPDATERDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_complete, LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_disconnect_network, LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_no_network, LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_on, LAYOUT_APPUPDATERDIALOGDOWNLOADON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_weak_network, LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_info, LAYOUT_APPUPDATERDIALOGUPGRADEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_version, LAYOUT_APPUPDATERDIALOGUPGRADEVERSION);
  }

  /**
   * Single-root path. For example, a view inflated from app_updater_dialog_download maps to 2, and
   * its tag must be "layout/app_updater_dialog_download_0". The view is then wrapped in a
   * one-element array because that binding class takes View[]. Only the activity_update_version
   * and dialog_upgrade_version bindings take a single View.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and fall through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is a hard error rather than a null result, since by this point the layout is
      // known to belong to this mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPUPDATERACTIVITYUPDATEVERSION: {
          // The tag is compared by equals against the literal, so a tag that is not a String also
          // fails and reaches the IllegalArgumentException.
          if ("layout/app_updater_activity_update_version_0".equals(tag)) {
            return new AppUpdaterActivityUpdateVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_updater_activity_update_version is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if ("layout/app_updater_dialog_download_0".equals(tag)) {
            return new AppUpdaterDialogDownloadBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if ("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if ("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if ("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if ("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if ("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if ("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEVERSION: {
          if ("layout/app_updater_dialog_upgrade_version_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_version is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table; every known id either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root path: a null or empty array returns null before any lookup, and the tag is read
   * from views[0] only. Only the seven layouts whose bindings take View[] have cases here. For
   * app_updater_activity_update_version (1) or app_updater_dialog_upgrade_version (9), the
   * null-tag check still applies, but the switch then matches nothing and the method returns null
   * without comparing the tag's value.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if ("layout/app_updater_dialog_download_0".equals(tag)) {
            return new AppUpdaterDialogDownloadBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if ("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if ("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if ("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if ("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if ("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if ("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids outside the table and for constants 1 and 9, which have no case in this
    // overload.
    return null;
  }

  /**
   * Reverse lookup: for example, "layout/app_updater_dialog_download_on_0" yields the resource id
   * of app_updater_dialog_download_on, while null or unknown tags yield 0. tmpVal is unboxed only
   * after the null check, which avoids a NullPointerException on a miss.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Id 0 gives "_all" and 1 gives "viewModel"; SparseArray.get returns null for any other id, and
   * that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the base view module and of the library's base adapters; the list is
   * sized for exactly those two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs the first time sKeys is read, so the name table is built
   * only once convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Same holder pattern, for tag-to-resource lookups. Its keys are the same "_0" tag strings that
   * getDataBinder compares against, so both tables must be kept in step when a layout is added or
   * renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/app_updater_activity_update_version_0", com.dalletia.app.updater.R.layout.app_updater_activity_update_version);
      sKeys.put("layout/app_updater_dialog_download_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download);
      sKeys.put("layout/app_updater_dialog_download_complete_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_complete);
      sKeys.put("layout/app_updater_dialog_download_disconnect_network_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_disconnect_network);
      sKeys.put("layout/app_updater_dialog_download_no_network_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_no_network);
      sKeys.put("layout/app_updater_dialog_download_on_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_on);
      sKeys.put("layout/app_updater_dialog_download_weak_network_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_weak_network);
      sKeys.put("layout/app_updater_dialog_upgrade_info_0", com.dalletia.app.updater.R.layout.app_updater_dialog_upgrade_info);
      sKeys.put("layout/app_updater_dialog_upgrade_version_0", com.dalletia.app.updater.R.layout.app_updater_dialog_upgrade_version);
    }
  }
}
