/*
 * Main screen that loads the device's videos, shows them grouped into folders, and lets the user
 * search, play, select, delete and inspect them. onCreate starts the native banner ad, sets up the
 * toolbar and search box, then initData leads to initViews and checkPermissionsAndLoad. That
 * either starts a MediaLoader at once or asks for permissions, and the permission result starts
 * the load instead. The loader calls back onDataLoaded, which refreshes the GroupDataHolder's
 * collections and calls loadVideoGroups; that fills the static GroupRegistry.groups, builds a new
 * static videoAdapter and the search adapter. The bottom-menu buttons then read that shared
 * adapter and group list each time they are clicked.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import adapters.SearchResultsAdapter;
import adapters.VideoGroupAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.pelnotra.musicmedia.hdvideoplayer.MusicApplication;
import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.AppSettings;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.GroupRegistry;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.Ui.BaseActivity1;
import com.pelnotra.musicmedia.hdvideoplayer.newMethord1.DataLoader;
import com.pelnotra.musicmedia.hdvideoplayer.newMethord1.GroupDataHolder;
import com.pelnotra.musicmedia.hdvideoplayer.newMethord1.MediaLoader;
import com.pelnotra.musicmedia.hdvideoplayer.widgets1.ClearableAutoCompleteTextView;

import models.AlbumItem;
import models.FolderItem;
import models.VideoItem;

import utils.GroupUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements DataLoader.DataLoadListener so that the MediaLoader started with this as its listener
 * can hand its results to onDataLoaded.
 */
public class MainActivity1 extends BaseActivity1
    implements DataLoader.DataLoadListener {
  public static boolean isSelectMode = false;

  /**
   * Static and replaced twice: once in initViews before any data exists, then again on every
   * loadVideoGroups. The click handlers read this field when clicked, so they always reach the
   * adapter that was set most recently.
   */
  public static VideoGroupAdapter videoAdapter;
  public static boolean isFirstRun = true;
  public static Uri lastUri;
  // Sorting Comparators
  public static Comparator<VideoItem> sortByName =
      new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem le, VideoItem ri) {
          // Case-insensitive, so "clip" and "Clip" compare as equal and keep their relative order
          // in a stable sort.
          return le.name.compareToIgnoreCase(ri.name);
        }
      };
  public static Comparator<VideoItem> sortByCountDesc =
      new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem le, VideoItem ri) {
          // Higher count first: counts 3 and 7 give 7 - 3 = 4 > 0, so the item with 7 is placed
          // first.
          return ri.count - le.count;
        }
      };
  public static Comparator<AlbumItem> sortByBucketName =
          new Comparator<AlbumItem>() {
            @Override
            public int compare(AlbumItem le, AlbumItem ri) {
              // Orders albums alphabetically by getName, ignoring case.
              return le.getName().compareToIgnoreCase(ri.getName());
            }
          };
  /**
   * Largest size first. Sizes are read as long, so files of 2 GB and more sort too.
   */
  public static Comparator<VideoItem> sortBySizeDesc =
      new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem le, VideoItem ri) {
          // The size field is text and is parsed on every comparison. A value that is not a
          // decimal number makes parseLong throw NumberFormatException out of the sort. Example:
          // "2147483648" against "1024" puts the 2 GB file first.
          return Long.compare(Long.parseLong(ri.size), Long.parseLong(le.size));
        }
      };
  public static Comparator<VideoItem> sortByTitle =
      new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem le, VideoItem ri) {
          // Alphabetical by title, ignoring case.
          return le.title.compareToIgnoreCase(ri.title);
        }
      };
  public static Comparator<VideoItem> sortByDateDesc =
      new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem le, VideoItem ri) {
          // Compares dateTaken as text with the arguments reversed. It gives newest first only
          // when the text order of the values matches time order, for example epoch milliseconds
          // that all have the same number of digits.
          return ri.dateTaken.compareToIgnoreCase(le.dateTaken);
        }
      };
  public static Comparator<VideoItem> sortByRecentFirst =
      new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem le, VideoItem ri) {
          // Explicit comparisons instead of subtraction, so long timestamps cannot overflow an int
          // result. Example: 200 against 100 returns -1, so the item with 200 sorts first.
          if (le.timestamp > ri.timestamp) return -1;
          else {
            return (le.timestamp < ri.timestamp) ? 1 : 0;
          }
        }
      };
  public static Comparator<VideoItem> sortByResolution =
      new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem le, VideoItem ri) {
          // Logs the area difference on every comparison, so a large sort writes one log line per
          // compare.
          Log.e(
              "sortingresolution", String.valueOf(ri.width * ri.height - le.width * le.height));
          // Larger pixel area first: 1920x1080 = 2073600 against 1280x720 = 921600 gives a
          // positive result, so the 1080p item leads.
          return (ri.width * ri.height) - (le.width * le.height);
        }
      };
  ImageView allSelectButton;
  ImageView deleteButton;
  ImageView propertiesButton;
  /**
   * Set only by onDataLoaded and read by loadVideoGroups; it stays null until the first load
   * finishes.
   */
  GroupDataHolder groupData;
  Context context;
  LinearLayout bottomMenu;
  LinearLayout fabLayout;
  LinearLayout lastPlayLayout;
  MediaLoader mediaLoader;
  SearchResultsAdapter searchAdapter;
  /**
   * This same list object is passed to SearchResultsAdapter in loadVideoGroups. It is later
   * cleared and refilled with the picked video and its duplicates when a suggestion is chosen.
   */
  ArrayList<VideoItem> searchResults;
  /**
   * Read from AppSettings in onCreate.
   */
  boolean isRestored = false;
  AppSettings prefs;
  /**
   * Rebuilt from the group map's keys on each loadVideoGroups.
   */
  ArrayList<String> groupNames = new ArrayList<>();
  ArrayList<VideoItem> videoList;
  public ClearableAutoCompleteTextView searchBox;
  private LinearLayout nativeAdView;
  private ProgressBar loader;
  private boolean isLoading = false;
  private LinearLayout noMediaLayout;
  private RecyclerView albumRecyclerView;
  private NativeBannerAd nativeBannerAd;
  private NativeAdLayout nativeAdContainer;

  private RelativeLayout toolbar2;
  public ImageView searchIcon;

  /**
   * Picks the unit by floor(log10(size) / log10(1024)). Example: 1536 gives 1.06, so unit index 1
   * and "1.5 KB"; 1023 gives index 0 and "1,023 B". A size of zero or below returns "0" without a
   * unit and never reaches log10.
   */
  public static String formatFileSize(long size) {
    if (size <= 0) return "0";
    final String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};
    int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
    return new DecimalFormat("#,##0.#")
            .format(size / Math.pow(1024, digitGroups))
            + " "
            + units[digitGroups];
  }

  /**
   * Relies on VideoItem's equals and hashCode: an item goes into duplicates the second time
   * HashSet.add reports it as already present. Example: [a, b, a, a] yields {a} once. An empty
   * list yields an empty set.
   */
  public static Set<VideoItem> findDuplicates(List<VideoItem> list) {

    Set<VideoItem> duplicates = new HashSet<>();
    Set<VideoItem> uniques = new HashSet<>();

    for (VideoItem t : list) {
      if (!uniques.add(t)) {
        duplicates.add(t);
      }
    }
    return duplicates;
  }

  /**
   * Only called from onAdLoaded, and only for the ad instance currently held. It binds that ad to
   * a freshly inflated layout inside nativeAdContainer.
   */
  private void showNativeAd(NativeBannerAd nativeBannerAd) {
    // Detaches views bound by an earlier call before the container is emptied and a new layout is
    // bound.
    nativeBannerAd.unregisterView();

    nativeAdContainer.removeAllViews();

    LayoutInflater inflater = LayoutInflater.from(this);
    nativeAdView =
        (LinearLayout)
            inflater.inflate(
                R.layout.fb_banner_native_ads, nativeAdContainer, false);
    nativeAdContainer.addView(nativeAdView);

    RelativeLayout adChoicesContainer =
        nativeAdView.findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView =
        new AdOptionsView(this, nativeBannerAd, nativeAdContainer);
    adChoicesContainer.removeAllViews();
    // Index 0 places the ad-choices view first inside its container, after any old one is removed.
    adChoicesContainer.addView(adOptionsView, 0);

    TextView nativeAdTitle =
        nativeAdView.findViewById(R.id.native_ad_title);
    TextView nativeAdSocialContext =
        nativeAdView.findViewById(R.id.native_ad_social_context);
    TextView sponsoredLabel =
        nativeAdView.findViewById(R.id.native_ad_sponsored_label);
    AdIconView nativeAdIconView =
        nativeAdView.findViewById(R.id.native_icon_view);
    Button nativeAdCallToAction =
        nativeAdView.findViewById(R.id.native_ad_call_to_action);

    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
    nativeAdCallToAction.setVisibility(
        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

    // Only the title and the button react to clicks; the icon view is passed separately as the
    // ad's icon.
    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);

    nativeBannerAd.registerViewForInteraction(
        nativeAdView, nativeAdIconView, clickableViews);
  }

  /**
   * Adds the permission to the list when it is not yet granted. Returns false only in that case and
   * only when no rationale should be shown, which covers the first request and "don't ask again".
   * Below API 23 nothing is added and the result is always true.
   */
  private boolean addIfMissingPermission(List<String> list, String permission) {
    // Below API 23 this condition is false, so the list stays unchanged and the method falls
    // through to true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
      list.add(permission);
      // Returns false only for a missing permission for which Android advises no rationale.
      if (!shouldShowRequestPermissionRationale(permission)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Both lists must exist before initViews runs, because loading starts from there and
   * loadVideoGroups appends to searchResults.
   */
  private void initData() {
    videoList = new ArrayList<>();
    searchResults = new ArrayList<>();

    initViews();
  }

  @SuppressLint("WrongConstant")
  private void initViews() {
    this.bottomMenu = findViewById(R.id.lin_bottom_menu);
    loader = findViewById(R.id.images_loader);
    this.noMediaLayout = findViewById(R.id.noMediaLayout);
    fabLayout = findViewById(R.id.lin_fab_button);
    lastPlayLayout = findViewById(R.id.lin_last_play);
    allSelectButton = findViewById(R.id.menu_allselect);
    deleteButton = findViewById(R.id.menu_delete);
    propertiesButton = findViewById(R.id.menu_share);
    albumRecyclerView = findViewById(R.id.album_recyclerview);
    // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
    albumRecyclerView.setHasFixedSize(true);
    // Keeps up to 20 off-screen item views so they can be shown again without rebinding.
    albumRecyclerView.setItemViewCacheSize(20);

    albumRecyclerView.setDrawingCacheEnabled(true);
    albumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    // A grid with one column, so folders appear as a single vertical list. this.context was
    // already set in onCreate before initData.
    albumRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 1));
    lastPlayLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Resumes the last played video only when some groups are loaded; otherwise a toast is
            // shown.
            if (GroupRegistry.groups.size() > 0) {
              // Proceeds when either saved preference is non-empty. Integer.valueOf then needs
              // LAST_POSITON1 to hold a decimal number, or it throws NumberFormatException.
              if (!PrefHelper.getString(MainActivity1.this.context, "LAST_POSITON1")
                      .isEmpty()
                  || !PrefHelper.getString(MainActivity1.this.context, "LAST_GROUP_POSITON1")
                      .isEmpty()) {
                Intent intent =
                    new Intent(MainActivity1.this.context, VideoPlayActivity1.class);
                intent.putExtra(
                    "position",
                    Integer.valueOf(
                        PrefHelper.getString(MainActivity1.this.context, "LAST_POSITON1")));
                intent.putExtra(
                    "group",
                    PrefHelper.getString(MainActivity1.this.context, "LAST_GROUP_POSITON1"));
                // The "lastplay" type and the loadad flag tell VideoPlayActivity1 how to interpret
                // position and group. Request code 200 comes back to onActivityResult, which only
                // defers to the superclass.
                intent.putExtra("type", "lastplay");
                intent.putExtra("loadad", true);
                MainActivity1.this.startActivityForResult(intent, 200);
              }
            } else {
              Toast.makeText(
                      MainActivity1.this.getApplicationContext(),
                      "No any video available for playback",
                      Toast.LENGTH_SHORT)
                  .show();
            }
          }
        });

    // Gives the static field an adapter before any data exists, so selection handlers and
    // onBackPressed have something to call; loadVideoGroups replaces it.
    videoAdapter = new VideoGroupAdapter(this);
    // Permission check and load come before the button wiring; the buttons only read the adapter
    // once they are clicked.
    checkPermissionsAndLoad();
    setupActionButtons();
  }

  /**
   * Collects every permission not yet granted. It returns early when none are missing. Both
   * remaining branches issue the same requestPermissions call for the whole missing list with
   * request code 1, which onRequestPermissionsResult handles. deniedNames only decides which
   * branch runs.
   */
  private void requestStoragePermissions() {
    List<String> deniedNames = new ArrayList<>();
    List<String> missingPermissions = new ArrayList<>();
    if (!addIfMissingPermission(
        missingPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      deniedNames.add("Read Storage");
    }
    if (!addIfMissingPermission(missingPermissions, "android.permission.READ_PHONE_STATE")) {
      deniedNames.add("Phone state");
    }
    if (missingPermissions.size() <= 0) {
      return;
    }
    if (deniedNames.size() > 0) {
      for (int i = 0; i < 1; i++) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          requestPermissions(
              missingPermissions.toArray(new String[missingPermissions.size()]), 1);
        }
      }
      return;
    }
    Log.e("outsiceforloop0", "forloop");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(
          missingPermissions.toArray(new String[missingPermissions.size()]), 1);
    }
  }

  /**
   * Shown from onRequestPermissionsResult on API 23+ when the app cannot modify system settings.
   * It cannot be cancelled, and OK opens the system write-settings screen for this package.
   */
  private void showWriteSettingsDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Important!");
    builder.setCancelable(false);
    builder.setMessage(
        "Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
    builder.setPositiveButton(
        "OK",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String packageName = MainActivity1.this.getPackageName();
            Intent intent =
                new Intent(
                    "android.settings.action.MANAGE_WRITE_SETTINGS",
                    Uri.parse("package:" + packageName));
            // Sets the same package URI that the constructor already received.
            intent.setData(Uri.parse("package:" + MainActivity1.this.getPackageName()));
            MainActivity1.this.startActivity(intent);
          }
        });

    builder.show();
  }

  /**
   * The placement id comes from a string resource. Loading is asynchronous: the listener shows the
   * cv_native_ad card on success and hides it on error.
   */
  private void loadNativeBannerAd() {
    this.nativeBannerAd =
        new NativeBannerAd(
            this, getString(R.string.fb_banner_native));
    this.nativeBannerAd.setAdListener(new NativeAdListener() {
          @Override
          public void onMediaDownloaded(Ad ad) {}

          @Override
          public void onError(Ad ad, AdError error) {
            Log.e("diversity", "onError: " + error.getErrorMessage());
            MainActivity1.this.findViewById(R.id.cv_native_ad)
                .setVisibility(View.GONE);
          }

          @Override
          public void onAdLoaded(Ad ad) {
            Log.e("divrsity", "onAdLoaded: " + ad);
            MainActivity1.this.findViewById(R.id.cv_native_ad)
                .setVisibility(View.VISIBLE);
            // Binds only if the loaded ad is the instance this activity still holds.
            if (MainActivity1.this.nativeBannerAd != null
                && MainActivity1.this.nativeBannerAd == ad) {
              MainActivity1.this.showNativeAd(MainActivity1.this.nativeBannerAd);
            }
          }

          @Override
          public void onAdClicked(Ad ad) {}

          @Override
          public void onLoggingImpression(Ad ad) {}
        });

    this.nativeBannerAd.loadAd();
  }

  @Override
  public void setupToolbar(int title, boolean showHome) {
    toolbar2 = findViewById(R.id.toolbar);
    searchIcon = toolbar2.findViewById(R.id.search_icon);
    searchBox = toolbar2.findViewById(R.id.search_box);
    searchBox.setVisibility(View.VISIBLE);
    searchBox.setOnClearListener(
        new ClearableAutoCompleteTextView.OnClearListener() {
          @Override
          public void onClear() {
            // Empty text means the user pressed clear with nothing typed, so the whole search bar
            // is hidden.
            if (searchBox.getText().toString().equals("")) {
              toolbar2.setVisibility(View.GONE);
            } else {
              searchBox.setText("");
            }
          }
        });
    searchBox.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.e("positionofsearch", String.valueOf(videoList));
            searchAdapter.getFilter();
            // position indexes the adapter's current filtered items. The picked item goes first in
            // searchResults, followed by any items that appear twice among the adapter's items.
            VideoItem videoItem = searchAdapter.items.get(position);

            searchResults.clear();
            searchResults.add(videoItem);
            Set<VideoItem> duplicates =
                MainActivity1.findDuplicates(searchAdapter.getItems());
            searchResults.addAll(duplicates);
            Intent intent =
                new Intent(MainActivity1.this, VideoPlayActivity1.class);
            intent.putExtra("pos", position);
            intent.putExtra("data", MainActivity1.this.searchResults);
            intent.putExtra("type", "file");
            MainActivity1.this.startActivityForResult(intent, 200);
            // Marks in the shared registry that this playback started from search.
            GroupRegistry.fromSearch = true;
            searchBox.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            searchBox.setText("");
          }
        });
  }

  /**
   * The bottom menu is visible only while the adapter reports at least one selected group. For
   * example, a count of 0 after clearSelection hides it.
   */
  public void updateBottomMenu(Context context) {
    int visibility;
    if (videoAdapter.getSelectedCount() > 0) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    this.bottomMenu.setVisibility(visibility);
    if (this.bottomMenu.getVisibility() == View.VISIBLE) {
      int size = videoAdapter.getSelectedCount();
      StringBuilder sb = new StringBuilder();
      sb.append(String.valueOf(size));
      sb.append(" selected");
    }
  }

  @Override
  public void onDataLoaded(GroupDataHolder data) {
    groupData = data;
    if (groupData.getGroupNames() != null) {
      groupData.getGroupNames().clear();
    }

    groupData.getGroupNames().addAll(groupData.getGroupNameSource());
    if (groupData.getGroups() != null) {
      groupData.getGroups().clear();
    }

    groupData.getGroups().putAll(groupData.getGroupSource());
    if (groupData.getAllVideos() != null) {
      groupData.getAllVideos().clear();
    }

    groupData.getAllVideos().addAll(groupData.getVideoSource());

    groupData.setGroupedItems(GroupUtils.group(groupData.getGroups()));
    loadVideoGroups();
  }

  /**
   * Removes the MediaStore Files rows whose _data column equals the file's canonical path. If no
   * row matches and the absolute path differs, for example through a symlink or "..", it retries
   * with the absolute path. An IOException from getCanonicalPath falls back to the absolute path.
   */
  public void deleteFromMediaStore(File file) {
    ContentResolver contentResolver =
        MusicApplication.getInstance().getApplicationContext().getContentResolver();
    String canonicalPath;
    try {
      canonicalPath = file.getCanonicalPath();
    } catch (Exception e) {
      canonicalPath = file.getAbsolutePath();
    }
    // The "external" Files table covers every media type on external storage, not only videos.
    Uri contentUri = MediaStore.Files.getContentUri("external");
    int delete = contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath});
    if (delete == 0) {
      String absolutePath = file.getAbsolutePath();
      if (!absolutePath.equals(canonicalPath)) {
        contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
        Log.e("TAG", "deleteFiles:--------- " + absolutePath);
      }
    }
  }

  /**
   * Only wraps the path in a File for deleteFromMediaStore.
   */
  public void deletePath(String path) {
    File file = new File(path);
    deleteFromMediaStore(file);
  }

  /**
   * Toggle views when search / search button pressed
   */
  @SuppressLint("WrongConstant")
  protected void toggleSearchMode(boolean back) {
    if (back) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setDisplayShowHomeEnabled(false);
      searchBox.setText("");
      searchBox.setVisibility(View.GONE);
      searchIcon.setVisibility(View.VISIBLE);
    } else {

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      searchIcon.setVisibility(View.GONE);
      searchBox.setVisibility(View.VISIBLE);
      searchBox.requestFocus();
    }
  }

  /**
   * Below API 23 permissions are granted at install time, so loading starts at once. On newer
   * versions both permissions must be granted. Otherwise a request is
   * issued and false is returned, and loading resumes in onRequestPermissionsResult.
   */
  public boolean checkPermissionsAndLoad() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      // MEDIA_TYPE_VIDEO restricts the loader to MediaStore video entries.
      this.mediaLoader = new MediaLoader(this, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    } else if (androidx.core.content.ContextCompat.checkSelfPermission(
            getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
        != PackageManager.PERMISSION_GRANTED
        || androidx.core.content.ContextCompat.checkSelfPermission(
                getApplicationContext(), "android.permission.READ_PHONE_STATE")
            != PackageManager.PERMISSION_GRANTED) {
      requestStoragePermissions();

      return false;
    } else {
      this.mediaLoader = new MediaLoader(this, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }
    // Passes this as the listener, so the results arrive in onDataLoaded.
    this.mediaLoader.load(this);
    return true;
  }

  /**
   * Wires the select-all, delete and properties buttons. Each handler reads the static
   * videoAdapter and GroupRegistry.groups at click time, so they act on the most recent load.
   */
  public void setupActionButtons() {
    allSelectButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Toggle: when every group is already selected, the selection is cleared; otherwise
            // each index from 0 to size - 1 is selected, and the bottom menu is shown once a
            // selection exists.
            if (MainActivity1.videoAdapter.getSelectedCount()
                == GroupRegistry.groups.size()) {
              MainActivity1.videoAdapter.clearSelection();
            } else {
              for (int i = 0; i < GroupRegistry.groups.size(); i++) {
                MainActivity1.videoAdapter.setSelected(i, true);
                boolean hasSelection = MainActivity1.videoAdapter.getSelectedCount() > 0;
                if (hasSelection && MainActivity1.this.bottomMenu.getVisibility() == View.GONE) {
                  MainActivity1.this.bottomMenu.setVisibility(View.VISIBLE);
                } else if (!hasSelection
                    && MainActivity1.this.bottomMenu.getVisibility() == View.VISIBLE) {
                  MainActivity1.this.bottomMenu.setVisibility(View.GONE);
                }
                if (MainActivity1.this.bottomMenu.getVisibility() == View.VISIBLE) {
                  int selectedCount = MainActivity1.videoAdapter.getSelectedCount();
                  StringBuilder sb = new StringBuilder();
                  sb.append(String.valueOf(selectedCount));
                  sb.append(" selected");
                }
              }
            }
          }
        });
    deleteButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AlertDialog.Builder builder =
                new AlertDialog.Builder(MainActivity1.this.context);
            builder.setTitle(" Delete ");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Turns the adapter's sparse selection into an array of group positions.
                    SparseBooleanArray selectedPositions =
                        MainActivity1.videoAdapter.getSelectedPositions();
                    int[] selected = new int[selectedPositions.size()];
                    StringBuilder sb = new StringBuilder();
                    for (int index = 0; index < selectedPositions.size(); index++) {
                      if (selectedPositions.valueAt(index)) {
                        selected[index] = selectedPositions.keyAt(index);
                        sb.append(selectedPositions.keyAt(index));
                        sb.append(":");
                      }
                    }
                    // The snapshot keeps get(selected[index]) pointing at the groups as they were
                    // listed when the dialog was confirmed, while GroupRegistry.groups shrinks.
                    ArrayList<FolderItem> groupsCopy = new ArrayList<>();
                    groupsCopy.addAll(GroupRegistry.groups);
                    for (int index = 0; index < selected.length; index++) {
                      int videoIndex = 0;
                      // Visits every video of the group. An existing regular file has its
                      // MediaStore entry removed; any other path shows a toast. The per-video
                      // catch lets one failure leave the remaining videos processed.
                      while (videoIndex < groupsCopy.get(selected[index]).getVideos().size()) {
                        try {
                          File file =
                              new File(
                                  groupsCopy.get(selected[index]).getVideos().get(videoIndex).path);
                          if (file.exists() && file.isFile()) {
                            MainActivity1.this.deletePath(file.getAbsolutePath());
                          } else {
                            Toast.makeText(
                                    MainActivity1.this.getApplicationContext(),
                                    "not exits ",
                                    Toast.LENGTH_SHORT)
                                .show();
                          }
                        } catch (Exception e) {
                          Log.e("TAG", "onClick: errror " + e);
                        }
                        videoIndex++;
                      }
                      // remove by item so earlier removals do not shift the later indices
                      GroupRegistry.groups.remove(groupsCopy.get(selected[index]));
                    }
                    // Hands the reduced list to the adapter and hides the bottom menu; the
                    // selection is cleared only when some groups remain.
                    MainActivity1.videoAdapter.updateData(GroupRegistry.groups);
                    MainActivity1.this.bottomMenu.setVisibility(View.GONE);
                    if (GroupRegistry.groups.size() > 0) {
                      MainActivity1.videoAdapter.clearSelection();
                    }
                  }
                });
            builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                  }
                });
            builder.create().show();
          }
        });
    propertiesButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Builds a properties dialog for the selection: the total byte size and the video
            // count across the selected groups.
            SparseBooleanArray selectedPositions =
                MainActivity1.videoAdapter.getSelectedPositions();
            int[] selected = new int[selectedPositions.size()];
            ArrayList<FolderItem> selectedGroups = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedPositions.size(); i++) {
              if (selectedPositions.valueAt(i)) {
                selected[i] = selectedPositions.keyAt(i);
                sb.append(selectedPositions.keyAt(i));
                sb.append(":");
                selectedGroups.add(GroupRegistry.groups.get(i));
              }
            }
            // Sizes are summed as long, so totals above 2 GB do not overflow.
            long totalSize = 0;
            int videoCount = 0;
            for (int index = 0; index < selected.length; index++) {
              int videoIndex = 0;
              while (videoIndex < GroupRegistry.groups.get(selected[index]).getVideos().size()) {
                totalSize +=
                    Long.parseLong(
                        GroupRegistry.groups
                            .get(selected[index])
                            .getVideos()
                            .get(videoIndex)
                            .size);
                videoIndex++;
              }
              videoCount += GroupRegistry.groups.get(selected[index]).getVideos().size();
            }
            // A custom layout wrapped in a scroll view; the Ok callback is empty.
            MaterialDialog dialog =
                new MaterialDialog.Builder(MainActivity1.this.context)
                    .title("Properties")
                    .customView(
                        R.layout.multiselectitem_detail_dialog,
                        true)
                    .positiveText("Ok")
                    .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                          @Override
                          public void onClick(MaterialDialog shownDialog, DialogAction action) {}
                        })
                    .build();
            dialog.getActionButton(DialogAction.POSITIVE);
            TextView containText = (TextView) dialog.findViewById(R.id.contain_name);
            TextView totalSizeText = (TextView) dialog.findViewById(R.id.totalsize_name);
            new DecimalFormat("###,###,###").format(totalSize);
            StringBuilder countText = new StringBuilder();
            countText.append(String.valueOf(videoCount));
            countText.append(" videos");
            containText.setText(countText.toString());
            // Example: three videos totalling 1572864 bytes show "3 videos" and "1.5 MB".
            totalSizeText.setText(MainActivity1.formatFileSize(totalSize));
            dialog.show();
            // Clearing the selection makes updateBottomMenu see a count of 0 and hide the menu.
            MainActivity1.videoAdapter.clearSelection();
            MainActivity1.this.updateBottomMenu(MainActivity1.this.getApplicationContext());
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
  }

  /**
   * In selection mode, back clears the selection instead of leaving the screen. That happens only
   * when groups exist; with none, back does nothing.
   */
  @Override
  public void onBackPressed() {
    if (!videoAdapter.isSelectionMode()) {
      super.onBackPressed();
      return;
    }
    if (GroupRegistry.groups.size() > 0) {
      videoAdapter.clearSelection();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    nativeAdContainer = findViewById(R.id.native_banner_ad_container);
    loadNativeBannerAd();

    context = this;
    prefs = new AppSettings(getApplicationContext());
    isRestored = prefs.isRestored();
    setupToolbar(R.string.app_name, true);
    initData();
    // The search box and its item listener are set a second time here, replacing the one from
    // setupToolbar; the clear listener of setupToolbar stays.
    searchBox = findViewById(R.id.search_box);
    searchBox.setCompoundDrawablePadding(10);
    searchBox.setVisibility(View.VISIBLE);
    searchBox.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.e("positionofsearch", String.valueOf(videoList));
            searchAdapter.getFilter();
            VideoItem videoItem = searchAdapter.items.get(position);

            searchResults.clear();
            searchResults.add(videoItem);
            Set<VideoItem> duplicates =
                MainActivity1.findDuplicates(searchAdapter.getItems());
            searchResults.addAll(duplicates);
            Intent intent =
                new Intent(MainActivity1.this, VideoPlayActivity1.class);
            intent.putExtra("pos", position);
            intent.putExtra("data", searchResults);
            intent.putExtra("type", "file");
            startActivityForResult(intent, 200);
            GroupRegistry.fromSearch = true;
            searchIcon.setVisibility(View.VISIBLE);
            InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            searchBox.setText("");
          }
        });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Clearing first keeps items from being added twice when the menu is recreated.
    menu.clear();
    getMenuInflater().inflate(R.menu.menu_album_list_settings, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      toggleSearchMode(true);
      searchBox.clearComposingText();
      getSupportActionBar().setHomeButtonEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setDisplayShowHomeEnabled(false);
      // Handled here: BaseActivity1 would finish the screen on home.
      return true;
    } else if (itemId == R.id.menu_search) {
      toggleSearchMode(false);

      if (toolbar2.getVisibility() == View.GONE) {
        InputMethodManager imm =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);

        toolbar2.setVisibility(View.VISIBLE);

      } else {
        toolbar2.setVisibility(View.GONE);
        InputMethodManager imm =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
      }
    } else if (itemId == R.id.menu_settings) {
      startActivity(new Intent(this, SettingActivity11.class));
    }
    // The search and settings branches still fall through to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.e("requestcode", String.valueOf(grantResults));
    // A cancelled request delivers empty arrays, which the length check guards against. Only the
    // first result is read; it belongs to WRITE_EXTERNAL_STORAGE whenever that permission was
    // among those requested.
    if (permissions.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      this.mediaLoader = new MediaLoader(this, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
      this.mediaLoader.load(this);
    }

    // On API 23+ the write-settings dialog is shown after every permission result, as long as the
    // app cannot write system settings.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
      return;
    }
    showWriteSettingsDialog();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /** The ad and its listener hold this activity, so they go with it. */
  @Override
  protected void onDestroy() {
    nativeBannerAd.destroy();
    super.onDestroy();
  }

  /**
   * Builds one FolderItem per map key. The bucket id, folder name and display name come from the
   * group's first video, so each group must hold at least one video or get(0) throws. The static
   * registry gets a new list, the RecyclerView a new adapter, and the search box a suggestion
   * adapter.
   */
  public void loadVideoGroups() {
    groupNames = new ArrayList<>();
    groupNames.addAll(groupData.getGroups().keySet());

    HashMap<String, List<VideoItem>> groupedItems = groupData.getGroups();
    ArrayList<FolderItem> folders = new ArrayList<FolderItem>();

    for (String key : groupedItems.keySet()) {
      List<VideoItem> groupItems = groupedItems.get(key);
      ArrayList<VideoItem> videosList = new ArrayList<>();
      videosList.addAll(groupItems);
      FolderItem folder = new FolderItem();
      folder.setKey(key);
      folder.setVideos(videosList);
      // Both the bucket id and the folder name take the first video's bucketId.
      folder.setBucketId(groupItems.get(0).bucketId);
      folder.setFolderName(groupItems.get(0).bucketId);
      folder.setCount(String.valueOf(groupItems.size()));
      folder.setDisplayName(groupItems.get(0).name);

      folders.add(folder);
    }
    GroupRegistry.groups = new ArrayList<>();
    GroupRegistry.groups.clear();
    GroupRegistry.groups.addAll(folders);
    loader.setVisibility(View.GONE);
    videoAdapter = new VideoGroupAdapter(this, context, GroupRegistry.groups);
    albumRecyclerView.setAdapter(videoAdapter);
    albumRecyclerView.addOnItemTouchListener(
        new RecyclerView.OnItemTouchListener() {
          @Override
          public void onTouchEvent(
              RecyclerView recyclerView, MotionEvent motionEvent) {}

          @Override
          public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

          @Override
          public boolean onInterceptTouchEvent(
              RecyclerView recyclerView, MotionEvent motionEvent) {
            // During a drag the parent is told not to steal the gesture, and returning false
            // leaves the touch with the RecyclerView.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
              recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
          }
        });

    updateBottomMenu(getApplicationContext());
    videoAdapter.refresh();

    videoList = new ArrayList<>();

    // Appends every loaded video to searchResults, the list that backs the suggestion adapter
    // created next.
    searchResults.addAll(groupData.getAllVideos());
    searchAdapter = new SearchResultsAdapter(getApplicationContext(), searchResults);
    searchBox.setAdapter(searchAdapter);
  }
}
